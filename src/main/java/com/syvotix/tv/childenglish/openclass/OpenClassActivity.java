/*
 * Hosts the open-class screen, where a row of tab labels drives a ViewPager of list fragments. The
 * Newly list sits at index 0, History at 1, and MyOpenClassFragment at 2 when logged in. Focus
 * landing on a tab selects it and switches the page, and a click on a tab refreshes its list. A
 * right-key press from a tab is swallowed when that tab's list is empty. onResume adds the third
 * page after a login, and a sign-up success on the first page refreshes the third.
 */
package com.syvotix.tv.childenglish.openclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.common.LoginChecker;
import app.common.Logger;

/**
 * 公开课主界面
 */
@Route(path = "/app/openclass")
public class OpenClassActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener, NewlyOpenClassFragment.OnSignUpSuccessListener {
    public OpenClassPageAdapter pageAdapter;
    public ViewPager viewPager;
    public TextView lastFocusedTab;
    public LinearLayout tabContainer;
    public TextView myTab;
    public MyOpenClassFragment myClassFragment;

    public final void initViews() {
        tabContainer = findViewById(R.id.tabContainer);
        TextView newlyTab = findViewById(R.id.tvTabNewly);
        TextView historyTab = findViewById(R.id.tvTabHistory);
        myTab = findViewById(R.id.tvTabMyClass);
        viewPager = findViewById(R.id.viewPager);
        newlyTab.setOnFocusChangeListener(this);
        historyTab.setOnFocusChangeListener(this);
        myTab.setOnFocusChangeListener(this);
        newlyTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        pageAdapter = new OpenClassPageAdapter(getSupportFragmentManager());
        NewlyOpenClassFragment frgNewly = new NewlyOpenClassFragment();
        frgNewly.setTabViewId(R.id.tvTabNewly);
        frgNewly.setSignUpListener(this);
        pageAdapter.addFragment(frgNewly);
        BaseOpenClassFragment frgHistory = new HistoryOpenClassFragment();
        frgHistory.setTabViewId(R.id.tvTabHistory);
        pageAdapter.addFragment(frgHistory);
        // The third page exists only when logged in at creation. Otherwise its tab stays
        // invisible, which also keeps it out of focus, and onResume may add the page later.
        if (LoginChecker.isLoggedIn()) {
            myTab.setVisibility(View.VISIBLE);
            myClassFragment = new MyOpenClassFragment();
            myClassFragment.setTabViewId(R.id.tvTabMyClass);
            pageAdapter.addFragment(myClassFragment);
        } else {
            myTab.setVisibility(View.INVISIBLE);
        }
        viewPager.setAdapter(pageAdapter);
        // A limit of 2 keeps all three pages alive beside the current one, so switching tabs does
        // not rebuild the lists.
        viewPager.setOffscreenPageLimit(2);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View focusView = tabContainer.findFocus();
            // The casts rely on the page order built in initViews: index 0 is the Newly fragment,
            // 1 the History fragment and 2 the My fragment. Returning true consumes the key, so
            // focus stays on the tab rather than moving into an empty list.
            if (null != focusView && pageAdapter.getCount() > 0) {
                if (focusView.getId() == R.id.tvTabNewly) {
                    NewlyOpenClassFragment frgNewly = (NewlyOpenClassFragment) pageAdapter.getItem(0);
                    if (frgNewly.isListEmpty())
                        return true;
                } else if (focusView.getId() == R.id.tvTabHistory) {
                    HistoryOpenClassFragment frgHistory = (HistoryOpenClassFragment) pageAdapter.getItem(1);
                    if (frgHistory.isListEmpty())
                        return true;
                } else if (focusView.getId() == R.id.tvTabMyClass) {
                    MyOpenClassFragment frgMine = (MyOpenClassFragment) pageAdapter.getItem(2);
                    if (frgMine.isListEmpty())
                        return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int index = -1;
        switch (v.getId()) {
            case R.id.tvTabNewly:
                index = 0;
                break;
            case R.id.tvTabHistory:
                index = 1;
                break;
            case R.id.tvTabMyClass:
                index = 2;
                break;
        }
        // The bound check skips the My tab before its page exists.
        if (index != -1 && index < pageAdapter.getCount()) {
            Fragment fragment = pageAdapter.getItem(index);
            if (fragment instanceof BaseOpenClassFragment)
                ((BaseOpenClassFragment) fragment).refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_class_layout);
        initViews();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gain is handled: the previous tab is deselected, this one selected, and the
        // pager jumps without animation.
        if (hasFocus) {
            int id = v.getId();
            if (null != lastFocusedTab)
                lastFocusedTab.setSelected(false);
            v.setSelected(true);
            switch (id) {
                case R.id.tvTabNewly:
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.tvTabHistory:
                    viewPager.setCurrentItem(1, false);
                    break;
                case R.id.tvTabMyClass:
                    viewPager.setCurrentItem(2, false);
                    break;
            }
            lastFocusedTab = (TextView) v;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs when returning from login. With fewer than 3 pages and a logged-in user, the My tab
        // and its fragment are added. The adapter is told to recount its pages whenever fewer than
        // 3 pages exist.
        if (pageAdapter.getCount() < 3) {
            if (LoginChecker.isLoggedIn()) {
                Logger.log("resume and login, add tab mine");
                myTab.setVisibility(View.VISIBLE);
                myClassFragment = new MyOpenClassFragment();
                myClassFragment.setTabViewId(R.id.tvTabMyClass);
                pageAdapter.addFragment(myClassFragment);
            }
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSignUpSuccess() {
        // myClassFragment stays null until a My page has been added, so in that case there is
        // nothing to refresh.
        if (null != myClassFragment) {
            myClassFragment.refresh();
        }
    }
}
