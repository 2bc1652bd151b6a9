/*
 * Hosts a booking screen with two main tabs, teacher and time, each showing its own fragment, plus
 * a teacher filter panel that slides over the screen. Focusing a main tab checks it and, after a
 * 150 ms debounce through the handler, shows the matching fragment, which is created on first use.
 * Clicking a filter tab updates the checks in its group. Any change schedules a reload 500 ms
 * later, and a further change inside that window replaces it. The reload maps the checked tabs to
 * request id strings and a readable description, then passes both to the time fragment.
 */
package com.syvotix.tvclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.FragmentControlActivity;
import com.syvotix.tvclassroom.ui.fragment.BookTeacherFragment;
import com.syvotix.tvclassroom.ui.fragment.BookTimeFragment;
import com.syvotix.tvclassroom.widget.CheckableTab;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the focus listener itself, so both main tabs share one onFocusChange.
 */
public class BookActivity extends FragmentControlActivity implements View.OnFocusChangeListener {
    public ViewGroup mainContainer;
    public CheckableTab teacherTab, timeTab;
    /**
     * onFocusChange compares each tab's index with its position here, so teacher must stay first
     * and time second.
     */
    public List<CheckableTab> mainTabs = new ArrayList<>();
    /**
     * Each filter list holds its tabs in the order of the matching id array, so a tab's index
     * equals its position; selectSingleTab and toggleMultiSelect rely on this.
     */
    public List<CheckableTab> sexTabs = new ArrayList<>();
    public List<CheckableTab> characterTabs = new ArrayList<>();
    public List<CheckableTab> styleTabs = new ArrayList<>();
    public List<CheckableTab> cameraTabs = new ArrayList<>();
    public ViewGroup teacherSelectLayout;
    public BookTeacherFragment teacherFragment;
    public BookTimeFragment timeFragment;
    private static final int MSG_CHANGE_TAB = 1;
    private static final int MSG_ITEM_FOCUS = 2;
    /**
     * An id's position becomes its tab's index, and the query methods turn that index into a
     * request value, with index 0 meaning "all" in each group; reordering these arrays changes
     * what is sent.
     */
    public int[] sexIds = {R.id.sex_all, R.id.sex_1, R.id.sex_2};
    public int[] characterIds = {
            R.id.character_all, R.id.character_1, R.id.character_2, R.id.character_3, R.id.character_4};
    public int[] styleIds = {
            R.id.style_all, R.id.style_1, R.id.style_2, R.id.style_3, R.id.style_4, R.id.style_5};
    public int[] cameraIds = {R.id.camera_all, R.id.camera_1, R.id.camera_2};
    /**
     * Read by onBackPressed to decide whether Back closes the filter panel or the activity.
     */
    public boolean teacherSelectShown = false;
    /**
     * Lets onFocusChange skip posting another fragment switch when the same main tab regains
     * focus.
     */
    public View lastFocusedView;
    /**
     * Display text for the current filter choices; each ends in a comma when non-empty. The query
     * methods write these, and the handler reads them to build the description.
     */
    public String cameraText = "", sexText = "", characterText = "", styleText = "";

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHANGE_TAB) {
                // These locals shadow the text fields and receive request ids, while each query
                // call also rewrites its own text field. All four calls must therefore run before
                // the description below is built.
                String cameraText = queryCameraText(cameraTabs);
                String sexText = querySexText(sexTabs);
                String characterText = queryCharacterText(characterTabs);
                String styleText = queryStyleText(styleTabs);
                Logger.log("请求参数：" + sexText + "/" + cameraText + "/" + characterText + "/" + styleText);
                // The description joins the fields in the order sex, character, style, camera.
                // Example: male plus the 沉稳 and 热情 characters, with style and camera on "all",
                // gives 男, + 沉稳, 热情, + empty + empty = 男,沉稳, 热情, which the next line trims.
                String describtion = (TextUtils.isEmpty(BookActivity.this.sexText) ? "" : BookActivity.this.sexText)
                        + (TextUtils.isEmpty(BookActivity.this.characterText) ? "" : BookActivity.this.characterText)
                        + (TextUtils.isEmpty(BookActivity.this.styleText) ? "" : BookActivity.this.styleText)
                        + (TextUtils.isEmpty(BookActivity.this.cameraText) ? "" : BookActivity.this.cameraText);
                // Only one trailing comma is removed; if every group is on "all", the description
                // is empty.
                if (describtion.endsWith(",")) describtion = describtion.substring(0, describtion.length() - 1);
                Logger.log("请求参数描述：" + BookActivity.this.sexText + "-" + BookActivity.this.cameraText + "-"
                        + BookActivity.this.characterText + "-" + BookActivity.this.styleText);
                // Dereferences timeFragment, so a filter reload only works once the time fragment
                // exists.
                timeFragment.loadTeachers(sexText, cameraText, characterText, styleText, describtion);
            } else if (msg.what == MSG_ITEM_FOCUS) {
                // msg.obj is the boxed view id posted by onFocusChange.
                selectTab((int) msg.obj);
            }
        }
    };

    /**
     * Reverses showTeacherSelect. Focus is handed back to the main container, and the panel slides
     * up by its own height over 300 ms instead of being made invisible. The panel then stops
     * accepting focus, and focus moves to the time fragment's selector, so timeFragment must not
     * be null.
     */
    public final void hideTeacherLayout() {
        mainContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        teacherSelectLayout.animate().translationY(-teacherSelectLayout.getHeight()).setDuration(300).start();
        teacherSelectLayout.setFocusable(false);
        teacherSelectLayout.setFocusableInTouchMode(false);
        // Blocking descendants keeps D-pad focus search out of the filter tabs while the panel is
        // moved away.
        teacherSelectLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        teacherSelectShown = false;
        timeFragment.focusTeacherSelector();
    }

    /**
     * Must run after setContentView, because it looks up views. Sex and camera allow one choice;
     * character and style allow several. Each camera tab acts as the panel's bottom row: Down
     * closes the panel instead of moving focus.
     */
    public final void initTeacherSelect() {
        teacherSelectLayout = (ViewGroup) findViewById(R.id.teacher_select_layout);
        bindTabGroup(sexIds, sexTabs, true);
        bindTabGroup(characterIds, characterTabs, false);
        bindTabGroup(styleIds, styleTabs, false);
        bindTabGroup(cameraIds, cameraTabs, true);
        for (CheckableTab cameraTab : cameraTabs) {
            cameraTab.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key press is consumed; the matching key release passes through
                    // unhandled.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            hideTeacherLayout();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The panel's own descendant focusability is opened before requestFocus, because a parent that
     * blocks descendants refuses focus for its children. The request would otherwise fail and
     * leave focus where it was.
     */
    public void showTeacherSelect() {
        mainContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        teacherSelectLayout.setVisibility(View.VISIBLE);
        teacherSelectLayout.setFocusable(true);
        teacherSelectLayout.setFocusableInTouchMode(true);
        teacherSelectLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        sexTabs.get(0).requestFocus();
        teacherSelectLayout.animate().translationY(0).setDuration(300).start();
        teacherSelectShown = true;
    }

    /**
     * Runs before the focused view sees the key. While the time tab is checked, Right makes the
     * teacher tab unfocusable, so focus search cannot land on it. Up on the focused time tab makes
     * it focusable again. Every event is still passed on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (timeTab.isChecked() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                teacherTab.setFocusable(false);
                teacherTab.setFocusableInTouchMode(false);
            } else if (timeTab.isFocused() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                teacherTab.setFocusable(true);
                teacherTab.setFocusableInTouchMode(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The first Back closes the filter panel if it is open; only a Back with the panel closed
     * finishes normally.
     */
    @Override
    public void onBackPressed() {
        if (teacherSelectShown) {
            hideTeacherLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_book);
        initTabs(savedInstanceState);
        initTeacherSelect();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            int index = ((CheckableTab) v).getIndex();
            for (int i = 0; i < mainTabs.size(); i++) {
                mainTabs.get(i).setCheckState(index == i);
            }
            if (lastFocusedView != v) {
                handler.removeMessages(MSG_ITEM_FOCUS);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_ITEM_FOCUS, v.getId()), 150);
            }
            lastFocusedView = v;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (teacherFragment != null) {
            getSupportFragmentManager().putFragment(outState, BookTeacherFragment.class.getSimpleName(), teacherFragment);
        }
        if (timeFragment != null) {
            getSupportFragmentManager().putFragment(outState, BookTimeFragment.class.getSimpleName(), timeFragment);
        }
        super.onSaveInstanceState(outState);
        Logger.log("--------->onSaveInstanceState");
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * On restore, the saved fragments are read back into the fields and reattached, so selectTab
     * reuses them instead of creating new instances.
     */
    public final void initTabs(Bundle savedInstanceState) {
        mainContainer = (ViewGroup) findViewById(R.id.main_container);
        teacherTab = (CheckableTab) findViewById(R.id.tab_book_teacher);
        timeTab = (CheckableTab) findViewById(R.id.tab_book_time);
        mainTabs.add(teacherTab);
        mainTabs.add(timeTab);
        teacherTab.setOnFocusChangeListener(this);
        timeTab.setOnFocusChangeListener(this);
        if (savedInstanceState != null) {
            Logger.log("not init ,get cache fragment");
            teacherFragment = (BookTeacherFragment)
                    getSupportFragmentManager().getFragment(savedInstanceState, BookTeacherFragment.class.getSimpleName());
            timeFragment = (BookTimeFragment)
                    getSupportFragmentManager().getFragment(savedInstanceState, BookTimeFragment.class.getSimpleName());
            addFragment(teacherFragment);
            addFragment(timeFragment);
        }
        // Right on the time tab tries to move focus into the fragment's day list. Returning that
        // result lets default focus search handle the key when the fragment is missing or refuses
        // focus.
        timeTab.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return timeFragment != null && timeFragment.requestDayFocus();
                }
                return false;
            }
        });
    }

    /**
     * Maps a main tab's view id to its fragment and creates each fragment only once; any other id
     * does nothing.
     */
    public final void selectTab(int id) {
        if (id == R.id.tab_book_teacher) {
            if (teacherFragment == null) {
                teacherFragment = BookTeacherFragment.newInstance();
            }
            showFragment(teacherFragment);
        } else if (id == R.id.tab_book_time) {
            if (timeFragment == null) {
                timeFragment = BookTimeFragment.newInstance();
            }
            showFragment(timeFragment);
        }
    }

    /**
     * Returns false when the clicked tab was already checked, so clicking the current choice again
     * schedules no reload. Otherwise it checks the tab and unchecks the rest by comparing each
     * position with the tab's index; clicking index 2, for example, leaves only position 2
     * checked.
     */
    public final boolean selectSingleTab(CheckableTab tab, List<CheckableTab> tabs) {
        if (!tab.isChecked()) {
            tab.setCheckState(true);
            int index = tab.getIndex();
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setCheckState(i == index);
            }
            return true;
        }
        return false;
    }

    /**
     * Sets each tab's index to its array position and starts with the first tab checked, so every
     * group begins with exactly one check. Clicks apply the group's selection rule. On a change
     * they restart a 500 ms timer, so several quick clicks produce a single reload.
     */
    public final void bindTabGroup(int[] ids, final List<CheckableTab> tabs, final boolean singleSelect) {
        for (int i = 0; i < ids.length; i++) {
            CheckableTab tab = (CheckableTab) findViewById(ids[i]);
            tab.setIndex(i);
            if (i == 0) tab.setCheckState(true);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CheckableTab tab = (CheckableTab) v;
                    boolean checkChanged = singleSelect
                            ? selectSingleTab(tab, tabs)
                            : toggleMultiSelect(tab, tabs);
                    if (checkChanged) {
                        handler.removeMessages(MSG_CHANGE_TAB);
                        handler.sendEmptyMessageDelayed(MSG_CHANGE_TAB, 500);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tabs.add(tab);
        }
    }

    /**
     * Keeps the group in one of two states: only "all" checked, or at least one other tab checked
     * with "all" cleared. Clicking "all" while it is checked does nothing and returns false.
     * Example: with 1 and 3 checked, clicking 3 leaves 1 checked and "all" off; clicking 1 next
     * turns "all" back on.
     */
    public final boolean toggleMultiSelect(CheckableTab tab, List<CheckableTab> tabs) {
        boolean stateChanged = false;
        if (tab.getIndex() != 0 || !tab.isChecked()) {
            tab.setCheckState(!tab.isChecked());
            // "全部"仅在其余都未选中时选中
            boolean noneChecked = true;
            if (tab.getIndex() == 0) {
                //选中"全部"，其余全部置为非选中
                Logger.log("多选状态下，选择了:'全部'，其余全部置为非选中");
                for (int i = 1; i < tabs.size(); i++) {
                    tabs.get(i).setCheckState(false);
                }
            } else {
                for (int i = 1; i < tabs.size(); i++) {
                    if (tabs.get(i).isChecked()) {
                        noneChecked = false;
                        break;
                    }
                }
                tabs.get(0).setCheckState(noneChecked);
            }
            stateChanged = true;
        }
        return stateChanged;
    }

    /**
     * Returns the comma-joined ids of the checked tabs and stores their labels in characterText.
     * Example: tabs 1 and 4 checked give ids 5,11 and text 沉稳, 严谨, after the trailing space is
     * cut. With only "all" checked, the id is -1, and the one-space content fails the length test,
     * so the text falls back to empty.
     */
    public final String queryCharacterText(List<CheckableTab> tabs) {
        String mappedId = "-1", mappedText = "";
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder contentBuilder = new StringBuilder();
        for (CheckableTab tab : tabs) {
            if (tab.isChecked()) {
                int index = tab.getIndex();
                switch (index) {
                    case 0:
                        //全部
                        mappedId = "-1";
                        mappedText = "";
                        break;
                    case 1:
                        mappedId = "5";
                        mappedText = "沉稳,";
                        break;
                    case 2:
                        mappedId = "6";
                        mappedText = "热情,";
                        break;
                    case 3:
                        mappedId = "7";
                        mappedText = "随和,";
                        break;
                    case 4:
                        mappedId = "11";
                        mappedText = "严谨,";
                        break;
                }
                idBuilder.append(mappedId).append(",");
                contentBuilder.append(mappedText).append(" ");
            }
        }
        characterText = contentBuilder.length() > 1 ? contentBuilder.toString().substring(0, contentBuilder.length() - 1) :
                mappedText;
        // With no tab checked, the builder is empty and the default -1 is returned.
        return idBuilder.length() > 0 ? idBuilder.toString().substring(0, idBuilder.length() - 1) : mappedId;
    }

    /**
     * Meant for a single choice, so at most one tab should be checked; if several were, the last
     * one's id and text win. sexText is written only for a checked tab, so with none checked it
     * keeps its previous value.
     */
    public final String querySexText(List<CheckableTab> tabs) {
        String mappedId = "-1", mappedText = "";
        for (CheckableTab tab : tabs) {
            if (tab.isChecked()) {
                int index = tab.getIndex();
                switch (index) {
                    case 0:
                        //全部
                        mappedId = "-1";
                        mappedText = "";
                        break;
                    case 1:
                        mappedId = "1";
                        mappedText = "男,";
                        break;
                    case 2:
                        mappedId = "0";
                        mappedText = "女,";
                        break;
                }
                sexText = mappedText;
            }
        }
        return mappedId;
    }

    /**
     * As in querySexText, with no tab checked it returns -1 and leaves cameraText unchanged.
     */
    public final String queryCameraText(List<CheckableTab> tabs) {
        String mappedId = "-1";
        for (CheckableTab tab : tabs) {
            if (tab.isChecked()) {
                int index = tab.getIndex();
                switch (index) {
                    case 0:
                        //全部
                        mappedId = "-1";
                        cameraText = "";
                        break;
                    case 1:
                        mappedId = "1";
                        cameraText = "有摄像头,";
                        break;
                    case 2:
                        mappedId = "0";
                        cameraText = "无摄像头,";
                        break;
                }
            }
        }
        return mappedId;
    }

    /**
     * Works like queryCharacterText with five labelled options; for example, tabs 2 and 5 give ids
     * 92,88. Here the trim tests for length above 0, so with only "all" checked the single space
     * is cut to an empty string; the result is the same empty text.
     */
    public final String queryStyleText(List<CheckableTab> tabs) {
        String mappedId = "-1", mappedText = "";
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder contentBuilder = new StringBuilder();
        for (CheckableTab tab : tabs) {
            if (tab.isChecked()) {
                int index = tab.getIndex();
                switch (index) {
                    case 0:
                        //全部
                        mappedId = "-1";
                        mappedText = "";
                        break;
                    case 1:
                        mappedId = "102";
                        mappedText = "课堂活跃,";
                        break;
                    case 2:
                        mappedId = "92";
                        mappedText = "善于引导,";
                        break;
                    case 3:
                        mappedId = "68";
                        mappedText = "肢体语言丰富,";
                        break;
                    case 4:
                        mappedId = "26";
                        mappedText = "善于拓展,";
                        break;
                    case 5:
                        mappedId = "88";
                        mappedText = "善于纠错,";
                        break;
                }
                idBuilder.append(mappedId).append(",");
                contentBuilder.append(mappedText).append(" ");
            }
        }
        styleText = contentBuilder.length() > 0 ? contentBuilder.toString().substring(0, contentBuilder.length() - 1) :
                mappedText;
        return idBuilder.length() > 0 ? idBuilder.toString().substring(0, idBuilder.length() - 1) : mappedId;
    }

    /**
     * Launches this activity and copies extras onto the intent only when they are non-null.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, BookActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
