/*
 * Focusable home-screen card that inflates its own layout for a background image, title, update
 * time and VIP badge, and offers a setter for each. It clips its children to a rounded rectangle.
 * Focus changes toggle the title's selected state and run the shared focus animation, and the clip
 * path is rebuilt whenever the size changes.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.thread.ImageLoader;
import app.common.FocusUtil;

import com.syvotix.tv.childenglish.R;

public class HomeItemView extends FrameLayout {

    public ImageView ivVip;
    public ImageView ivBg;
    public TextView tvTitle;
    public TextView tvTime;
    public Path path=new Path();

    public HomeItemView(@NonNull Context context) {
        this(context, null);
    }

    public HomeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attach set to true places the layout's views inside this card, so the
        // lookups below search those children.
        LayoutInflater.from(context).inflate(com.syvotix.tv.childenglish.R.layout.item_home, this, true);
        tvTime = (TextView) findViewById(com.syvotix.tv.childenglish.R.id.tv_time);
        tvTitle = (TextView) findViewById(R.id.title);
        ivBg = (ImageView) findViewById(R.id.image);
        ivVip = (ImageView) findViewById(com.syvotix.tv.childenglish.R.id.vip);
        setClickable(true);
        setFocusable(true);
    }

    public void setItemTitleTextColor(int res) {
        tvTitle.setTextColor(res);
    }

    public void setItemTitleBg(int res) {
        tvTitle.setBackgroundResource(res);
    }

    public void setItemTitle(String text) {
        tvTitle.setText(text);
    }

    public void setUpdateTime(String time) {
        // An empty or null time hides the label with INVISIBLE, which keeps its space in the
        // layout; the text is set either way.
        if (TextUtils.isEmpty(time)) {
            tvTime.setVisibility(INVISIBLE);
        } else {
            tvTime.setVisibility(VISIBLE);
        }
        tvTime.setText(time);
    }

    public void setIvBg(String url) {
        ImageLoader.load(url,ivBg);
    }

    public void setVipVisible(boolean visible) {
        ivVip.setVisibility(visible?VISIBLE:INVISIBLE);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // A TextView uses the selected state to scroll text ellipsized as marquee; the state is
        // cleared again on focus loss.
        if (gainFocus) {
            tvTitle.setSelected(true);
        }else {
            tvTitle.setSelected(false);
        }
        FocusUtil.animateFocus(this, gainFocus);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Only children are clipped here; the card's own background is drawn outside dispatchDraw
        // and keeps square corners.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectF=new RectF(0,0,w,h);
        // The corner radius is read from a dimension resource on every size change, and reset
        // clears the previous rounded rect before the new one is added.
        float v = getResources().getDimension(com.syvotix.tv.childenglish.R.dimen.dp10);
        path.reset();
        path.addRoundRect(rectF,v,v, Path.Direction.CCW);
    }
}
