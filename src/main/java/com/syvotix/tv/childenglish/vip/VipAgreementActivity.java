/*
 * Shows the VIP membership agreement screen by inflating its layout; the activity has no other
 * logic.
 */
package com.syvotix.tv.childenglish.vip;

import android.os.Bundle;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;

public class VipAgreementActivity extends BaseActivity {
    //VIP会员协议

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_agreement);
    }
}
