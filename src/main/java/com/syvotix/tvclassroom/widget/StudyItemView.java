/*
 * Focusable card for one study entry that inflates a header image, a tab button and text rows for
 * study time, teacher, lesson, tool and ready time; its setters write straight into these views.
 * The card itself takes focus instead of its children. Every focus change is mirrored into the
 * tab's checked state, so the tab highlights whichever card is selected. The header image is
 * loaded through ImageLoader, and enterRoom is a flag the card only stores for its callers.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

import app.thread.ImageLoader;

public class StudyItemView extends RelativeLayout {
    public CheckableTab tabButton;
    public ImageView headerImage;
    public TextView studyTimeView;
    public TextView teacherView;
    public TextView lessonView;
    public TextView studyToolView;
    public TextView readyTimeView;
    public boolean enterRoom = true;

    public StudyItemView(Context context) {
        this(context, null);
    }

    public StudyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_custom_study_view, this, true);

        tabButton = (CheckableTab) findViewById(R.id.btn_item);
        headerImage = (ImageView) findViewById(R.id.image_header);
        studyTimeView = (TextView) findViewById(R.id.my_study_time);
        teacherView = (TextView) findViewById(R.id.my_teacher);
        lessonView = (TextView) findViewById(R.id.my_lesson);
        studyToolView = (TextView) findViewById(R.id.my_study_tool);
        readyTimeView = (TextView) findViewById(R.id.my_ready_time);
        // The ready-time row starts hidden; setReadyTime only sets its text, and nothing in this
        // class makes the row visible.
        readyTimeView.setVisibility(INVISIBLE);

        TextView hintView = (TextView) findViewById(R.id.my_tool_hint);

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Blocking descendant focus makes D-pad focus land on the whole card rather than on the
        // tab button, which is what lets onFocusChanged drive the tab state.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setClickable(true);
    }

    public void loadHeaderImage(String url, int size) {
        ImageLoader.loadHeaderImage(getContext(), url, size, headerImage);
    }

    public boolean isEnterRoom() {
        return enterRoom;
    }

    public void setEnterRoom(boolean isEnter) {
        this.enterRoom = isEnter;
    }

    /**
     * INVISIBLE keeps the tab's space, so hiding it does not move the other rows.
     */
    public void hideTab() {
        tabButton.setVisibility(INVISIBLE);
    }

    public void showTab() {
        tabButton.setVisibility(VISIBLE);
    }

    public void setStudyTime(String time) {
        studyTimeView.setText(time);
    }

    public void setTeacher(String teacher) {
        teacherView.setText(teacher);
    }

    public void setLesson(String lesson) {
        lessonView.setText(lesson);
    }

    public void setStudyTool(String studyTool) {
        studyToolView.setText(studyTool);
    }

    public void setReadyTime(String time) {
        readyTimeView.setText(time);
    }

    public void setTabText(String text) {
        tabButton.setText(text);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            tabButton.setCheckState(true);
        } else {
            tabButton.setCheckState(false);
        }
    }
}
