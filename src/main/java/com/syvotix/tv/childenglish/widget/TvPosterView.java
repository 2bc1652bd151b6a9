/*
 * Builds a focusable rounded card for TV screens that holds a poster image and a VIP corner badge
 * inflated from a layout. The poster can be set from an XML attribute at construction, or later
 * through getImageView. Focus changes are passed to FocusUtil for the focus animation. setVipState
 * only switches the badge's visibility.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.syvotix.tv.childenglish.R;

import app.common.FocusUtil;

public class TvPosterView extends CardView {

    public ImageView mPoster;
    public ImageView mVipCorner;

    public TvPosterView(@NonNull Context context) {
        this(context, null);
    }

    public TvPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int cardViewStyle) {
        super(context, attrs, cardViewStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TvPosterView);
        // Reads the first attribute of the TvPosterView styleable by index. It is null when the
        // attribute is absent, and then the layout's own image stays.
        Drawable posterDrawable = a.getDrawable(0);
        a.recycle();

        // poster layout
        LayoutInflater.from(context).inflate(R.layout.card_tv_poster, this, true);
        mPoster = (ImageView) findViewById(R.id.iv_poster);
        mVipCorner = (ImageView) findViewById(R.id.vipCorner);
        if (posterDrawable != null) {
            mPoster.setImageDrawable(posterDrawable);
        }

        // Focusable and clickable, so D-pad navigation can land on the card and select it.
        setFocusable(true);
        setClickable(true);

        // corner radius dimension
        setRadius(getResources().getDimensionPixelOffset(R.dimen.card_corner));
        // Turns off the extra inner padding that CardView can add to keep content clear of the
        // rounded corners.
        setPreventCornerOverlap(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, hence the version check; zero elevation
            // removes the card's shadow.
            setElevation(0f);
        }
    }

    public ImageView getImageView() {
        return mPoster;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        FocusUtil.animateFocus(this, gainFocus);
    }

    public void setVipState(boolean isVip) {
        if (isVip) {
            mVipCorner.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the badge's layout space, so the poster does not shift.
            mVipCorner.setVisibility(INVISIBLE);
        }
    }
}
