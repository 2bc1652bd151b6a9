/*
 * Hosts two tabs above a ViewPager of user pages and keeps tab selection, pager position and focus
 * in step under remote control. Focusing a tab selects it and jumps the pager to the matching page
 * without animation. Changing the page by other means updates the tab selection in the other
 * direction. dispatchKeyEvent makes the other tab unfocusable on a right press and restores it on
 * down or up, depending on which tab holds focus.
 */
package com.syvotix.tv.childenglish.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;

import app.ui.user.UserTabPagerAdapter;

public class UserActivity extends BaseActivity implements View.OnFocusChangeListener {

    public TextView firstTab;
    public TextView secondTab;
    /**
     * Last tab that gained focus, set by onFocusChange; dispatchKeyEvent checks that it still
     * holds focus before acting.
     */
    public View focusedView = null;
    public ViewPager viewPager;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events act, so each press changes focusability once rather than on both
        // down and up.
        if (focusedView != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (focusedView.isFocused() && focusedView.getId() == R.id.me_tab) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // With the second tab unfocusable, a right press from the first tab cannot
                    // land on it.
                    secondTab.setFocusable(false);
                    secondTab.setFocusableInTouchMode(false);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // A down press from the first tab makes the second tab focusable again.
                    secondTab.setFocusable(true);
                    secondTab.setFocusableInTouchMode(true);
                }
            } else if (focusedView.isFocused() && focusedView.getId() == R.id.fav_tab) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Mirror of the first-tab case: right hides the first tab from focus search,
                    // and up restores it.
                    firstTab.setFocusable(false);
                    firstTab.setFocusableInTouchMode(false);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    firstTab.setFocusable(true);
                    firstTab.setFocusableInTouchMode(true);
                }
            }
        }
        // These changes run before the default dispatch, so the focus search for this same key
        // press already sees them.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        focusedView = firstTab;
        firstTab = (TextView) findViewById(R.id.me_tab);
        secondTab = (TextView) findViewById(R.id.fav_tab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        firstTab.setSelected(true);
        UserTabPagerAdapter adapter = new UserTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps the tab highlight in sync when the page changes without a tab gaining focus;
        // positions other than 0 and 1 leave the selection unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    firstTab.setSelected(true);
                    secondTab.setSelected(false);
                } else if (position == 1) {
                    firstTab.setSelected(false);
                    secondTab.setSelected(true);
                }
            }
        });
        firstTab.setOnFocusChangeListener(this);
        secondTab.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focusedView = view;
            switch(view.getId()) {
                case R.id.me_tab:
                    firstTab.setSelected(true);
                    secondTab.setSelected(false);
                    // Passing false switches pages without the scroll animation, so the page
                    // follows focus immediately.
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.fav_tab:
                    firstTab.setSelected(false);
                    secondTab.setSelected(true);
                    viewPager.setCurrentItem(1, false);
                    break;
                default:
                    break;
            }
        }
        // The cast relies on this listener being registered only on the two TextView tabs; the
        // focused tab's text grows from 18 to 19.
        TextView textView = (TextView) view;
        textView.setTextSize(hasFocus ? 19 : 18);
    }
}
