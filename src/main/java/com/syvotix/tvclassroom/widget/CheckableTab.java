/*
 * Focusable tab with an optional icon and a title; its checked state swaps the background of an
 * inner checked_bg view between two drawables. Attributes from R.styleable.CheckableTab supply the
 * text, colour, size, icon, both backgrounds, index and whether focus scales the content. Checked
 * state is separate from focus: callers or subclasses drive it through setCheckState, and
 * onFocusChanged only runs the scale animation.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

import app.common.DensityUtil;

public class CheckableTab extends FrameLayout {
    /**
     * Current checked state; setCheckState compares against it and does nothing when the value is
     * unchanged.
     */
    public boolean checked;
    public boolean animEnable;

    public int index;
    public String text;
    public int textColor;
    public float textSize;

    public Drawable icon;
    public Drawable checkedBackground;
    public Drawable normalBackground;

    public View contentView;
    public View checkedBgView;

    public ImageView imageView;
    public TextView titleView;

    public CheckableTab(@NonNull Context context) {
        this(context, null);
    }

    public CheckableTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckableTab);
        // resetState overwrites this attribute value at the end of the constructor, so every tab
        // starts unchecked.
        checked = typedArray.getBoolean(R.styleable.CheckableTab_checked, false);
        animEnable = typedArray.getBoolean(R.styleable.CheckableTab_animEnable, false);
        index = typedArray.getInt(R.styleable.CheckableTab_index, 0);
        textColor = typedArray.getColor(R.styleable.CheckableTab_textColor, getResources().getColor(R.color.tc_white));
        // getDimension returns pixels, and the constructor sets this size directly on the title's
        // paint.
        textSize = typedArray.getDimension(R.styleable.CheckableTab_textSize, DensityUtil.sp2px(context, 22));
        text = typedArray.getString(R.styleable.CheckableTab_text);
        icon = typedArray.getDrawable(R.styleable.CheckableTab_icon);
        checkedBackground = typedArray.getDrawable(R.styleable.CheckableTab_checkedBackground);
        normalBackground = typedArray.getDrawable(R.styleable.CheckableTab_normalBackground);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.tc_custom_checkable_tab, this, true);
        contentView = findViewById(R.id.content);
        checkedBgView = findViewById(R.id.checked_bg);
        imageView = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);

        // With no icon attribute, the image view is set to GONE and takes no space in the layout.
        if (icon == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageDrawable(icon);
        }
        titleView.setText(text);
        titleView.getPaint().setTextSize(textSize);
        titleView.setTextColor(textColor);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setClickable(true);
        setBackground(getResources().getDrawable(R.drawable.tc_sl_login_tab));

        resetState();
    }

    public void resetState() {
        // 避免首次被错误的更改状态
        checked = true;
        setCheckState(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (animEnable) {
            if (gainFocus) {
                // With animEnable set, the content grows to 110% on focus and goes back to 100%
                // when focus leaves.
                contentView.animate().scaleX(1.1f).scaleY(1.1f).start();
            } else {
                contentView.animate().scaleX(1f).scaleY(1f).start();
            }
        }
    }

    public void setCheckState(boolean checked) {
        // Repeated calls with the same state return early, so backgrounds changed by setCheckedBg
        // or setNormalBg appear only at the next real state change.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (checked) {
            checkedBgView.setBackground(checkedBackground);
        } else {
            checkedBgView.setBackground(normalBackground);
        }
    }

    public void setCheckedBg(@DrawableRes int resId) {
        checkedBackground = getResources().getDrawable(resId);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNormalBg(@DrawableRes int resId) {
        normalBackground = getResources().getDrawable(resId);
    }

    public void setText(String text) {
        this.text = text;
        titleView.setText(text);
    }

    /**
     * Changes only the title view; the textColor field keeps its attribute value.
     */
    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Size is in pixels and is set on the paint, as in the constructor.
     */
    public void setTextSize(float size) {
        titleView.getPaint().setTextSize(size);
    }
}
