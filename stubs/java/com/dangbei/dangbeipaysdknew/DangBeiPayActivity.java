// Stand-in for com.dangbei.dangbeipaysdknew.DangBeiPayActivity (Dangbei payment SDK, not served by
// the registry). Billing is not rebuilt: this answers "cancelled". Written from this project's
// callers; not the SDK's code.
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The pay screen for one order (extra "order"). No payment can be made here: it finishes at once
 * with RESULT_CANCELED, unless a test has set another answer.
 */
public class DangBeiPayActivity extends Activity {

    private static volatile Integer testBack;

    /**
     * For tests only: with a value, the screen returns RESULT_OK with the order number as
     * "Out_trade_no" and this value as "back"; with null it returns RESULT_CANCELED again.
     */
    public static void setAnswerForTest(Integer back) {
        testBack = back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer back = testBack;
        if (back == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("Out_trade_no", getIntent().getStringExtra("order"));
            data.putExtra("back", back.intValue());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
