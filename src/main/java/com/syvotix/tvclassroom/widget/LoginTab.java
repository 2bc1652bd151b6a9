/*
 * CheckableTab variant for the login screen that always scales on focus, uses a light-white title
 * colour and switches between fixed gradient and gray-stroke backgrounds instead of the styled
 * background attributes.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.syvotix.tvclassroom.R;

public class LoginTab extends CheckableTab {

    public LoginTab(@NonNull Context context) {
        this(context, null);
    }

    public LoginTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView.setTextColor(getResources().getColor(R.color.tc_textColor_light_white));
        // Set after super returns, so it overrides any animEnable attribute.
        animEnable = true;
    }

    @Override
    public void setCheckState(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (checked) {
            checkedBgView.setBackground(getResources().getDrawable(R.drawable.tc_bg_gradient));
        } else {
            checkedBgView.setBackground(getResources().getDrawable(R.drawable.tc_bg_gray_stroke));
        }
    }
}
