/*
 * Builds a focusable VIP purchase card from a layout. At construction it fills the title, current
 * price, struck-through original price, validity text, button label and corner badge from XML
 * attributes. The recommended flag picks one of two background drawables, first at construction
 * and later through isVipRecommend, which repaints only when the flag actually changes. setKeepVip
 * switches the button label between two string resources, and focus changes go to FocusUtil for
 * animation.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;

import app.common.FocusUtil;

public class VipCardView extends FrameLayout{

    public ImageView mBackground;
    public ImageView mCorner;
    public TextView mTitle;
    public TextView mCurrentPrice;
    public TextView mOriginPrice;
    public TextView mValidDate;
    public TextView mBtnConfirm;

    public boolean isVipRecommend;

    public VipCardView(@NonNull Context context) {
        this(context, null);
    }

    public VipCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position, so each index must match that attribute's index in the
        // VipCardView styleable: 0 button text, 1 corner, 2 current price, 3 original price, 4
        // title, 5 valid date, 6 recommended flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VipCardView);
        Drawable corner = a.getDrawable(1);
        String title = a.getString(4);
        String currentPrice = a.getString(2);
        String originPrice = a.getString(3);
        String validDate = a.getString(5);
        String confirm = a.getString(0);
        // Defaults to a normal, non-recommended card when the attribute is absent.
        isVipRecommend = a.getBoolean(6, false);
        a.recycle();

        // VIP card layout
        LayoutInflater.from(context).inflate(R.layout.card_vip, this, true);
        mBackground = (ImageView) findViewById(R.id.bg_vip_card);
        mCorner = (ImageView) findViewById(R.id.vipCorner);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mCurrentPrice = (TextView) findViewById(R.id.tv_current_price);
        mOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        // Draws a line through the original price to set it apart from the current price.
        mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mValidDate = (TextView) findViewById(R.id.tv_valid_date);
        mBtnConfirm = (TextView) findViewById(R.id.btn_confirm);

        // Without a corner attribute the badge is hidden, but it keeps its layout space.
        if(corner == null){
            mCorner.setVisibility(INVISIBLE);
        }else{
            mCorner.setImageDrawable(corner);
        }
        // A missing string attribute comes back null and is passed straight to setText, which
        // shows it as empty text.
        mTitle.setText(title);
        mCurrentPrice.setText(currentPrice);
        mOriginPrice.setText(originPrice);
        mValidDate.setText(validDate);
        mBtnConfirm.setText(confirm);

        // Applies the XML flag once; later changes go through isVipRecommend.
        refreshVipState(isVipRecommend);

        setFocusable(true);
        setClickable(true);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        FocusUtil.animateFocus(this, gainFocus);
    }

    // recommended and normal card backgrounds
    private void refreshVipState(boolean isVipRecommend) {
        if (isVipRecommend) {
            mBackground.setImageResource(R.drawable.bg_vip_recommend);
        } else {
            mBackground.setImageResource(R.drawable.bg_vip);
        }
    }

    public void isVipRecommend(boolean isVipRecommend){
        // Equal values are skipped, so the same background drawable is never reloaded.
        if(isVipRecommend != this.isVipRecommend){
            this.isVipRecommend = isVipRecommend;
            refreshVipState(isVipRecommend);
        }
    }

    /**
     * Replaces whatever button text came from XML with one of two fixed strings.
     */
    public void setKeepVip(boolean isKeepVip){
        if(isKeepVip){
            mBtnConfirm.setText(R.string.keep_vip);
        }else{
            mBtnConfirm.setText(R.string.get_vip);
        }
    }
}
