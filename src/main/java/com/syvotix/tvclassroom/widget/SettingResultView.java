/*
 * Compound result row that inflates an icon, a main title, a subtitle and a hint line. It fills
 * the three texts from XML attributes and then switches between a pass look and a failed look
 * through setState. The hint text comes from the hint_failed attribute and is made visible only in
 * the failed state.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

public class SettingResultView extends LinearLayout {
    public ImageView resultIcon;
    public TextView mainTitleView;
    public TextView subTitleView;
    public TextView hintView;

    public SettingResultView(Context context) {
        this(context, null);
    }

    public SettingResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_custom_setting_result_view, this, true);

        resultIcon = (ImageView) findViewById(R.id.image);
        mainTitleView = (TextView) findViewById(R.id.main_title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        hintView = (TextView) findViewById(R.id.hint_result);

        // Attributes are read after the child views are found; a missing attribute gives null,
        // which leaves the corresponding TextView empty.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingResultView);
        String mainTitle = array.getString(R.styleable.SettingResultView_main_title);
        String subTitle = array.getString(R.styleable.SettingResultView_sub_title);
        String hintText = array.getString(R.styleable.SettingResultView_hint_failed);
        // The TypedArray is recycled right after the three reads and before any text is set, so it
        // must not be used past this point.
        array.recycle();

        mainTitleView.setText(mainTitle);
        subTitleView.setText(subTitle);
        hintView.setText(hintText);
    }

    public void setState(boolean isPass) {
        if (isPass) {
            resultIcon.setImageResource(R.drawable.tc_result_pass);
            // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift
            // between the pass and failed states.
            hintView.setVisibility(INVISIBLE);
        } else {
            resultIcon.setImageResource(R.drawable.tc_result_failed);
            hintView.setVisibility(VISIBLE);
        }
    }
}
