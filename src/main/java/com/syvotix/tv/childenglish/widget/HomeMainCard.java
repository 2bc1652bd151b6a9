/*
 * Vertical, centred, focusable card whose icon, background and title come from custom XML
 * attributes, with the shared focus animation on focus changes. setTitle can replace the title
 * later, while the icon and background stay as set at construction.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;

import app.common.FocusUtil;

public class HomeMainCard extends LinearLayout {

    public TextView mTitle;

    public HomeMainCard(Context context) {
        this(context, null);
    }

    public HomeMainCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMainCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.item_home_maincard_icon, this, true);
        mTitle = (TextView) findViewById(R.id.txt_title);
        ImageView icon = (ImageView) findViewById(R.id.img_maincard);

        // When an attribute is missing, getDrawable and getString return null, so the card gets no
        // background, icon or text for it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeMainCard);
        Drawable image = array.getDrawable(R.styleable.HomeMainCard_img);
        Drawable bg = array.getDrawable(R.styleable.HomeMainCard_back);
        String title = array.getString(R.styleable.HomeMainCard_title);
        // The array is recycled once all three values are read, and nothing reads from it
        // afterwards.
        array.recycle();

        setBackground(bg);
        mTitle.setText(title);
        icon.setImageDrawable(image);
        setFocusable(true);
        setClickable(true);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        FocusUtil.animateFocus(this, gainFocus);
    }
}
