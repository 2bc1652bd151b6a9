/*
 * Focusable card showing a teacher's header image, name and introduction, plus a CheckableTab
 * label. The card takes focus itself instead of its children, and onFocusChanged copies focus onto
 * the tab's checked state so the tab background follows the highlighted card. The hint text is
 * hidden on creation and stays hidden unless something else shows it.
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

public class BookItemView extends RelativeLayout {

    public ImageView headerImage;
    public CheckableTab tabView;
    public TextView teacherNameView;
    public TextView teacherIntroView;
    public TextView hintView;

    public BookItemView(Context context) {
        this(context, null);
    }

    public BookItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_custom_book_view, this, true);
        tabView = (CheckableTab) findViewById(R.id.btn_book);
        headerImage = (ImageView) findViewById(R.id.image_header);
        teacherNameView = (TextView) findViewById(R.id.teacher_name);
        teacherIntroView = (TextView) findViewById(R.id.teacher_introduce);
        hintView = (TextView) findViewById(R.id.hint);

        hideHint();

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Blocking descendants keeps focus on the card, so the inner tab never gets focus directly
        // and changes only through setCheckState.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setClickable(true);
        setBackground(getResources().getDrawable(R.drawable.tc_item_view_purple_normal));
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Gaining focus checks the tab and losing it unchecks it; setCheckState ignores calls that
        // repeat the current value.
        if (gainFocus) {
            tabView.setCheckState(true);
        } else {
            tabView.setCheckState(false);
        }
    }

    public void setTabText(String text) {
        tabView.setText(text);
    }

    public void setTeacherName(String name) {
        teacherNameView.setText(name);
    }

    public void setTeacherIntroduce(String intro) {
        teacherIntroView.setText(intro);
    }

    public void hideHint() {
        hintView.setVisibility(INVISIBLE);
    }

    /**
     * Hands the url, the index and the target image view to ImageLoader.loadHeaderImage.
     */
    public void loadHeaderImage(String url, int index) {
        ImageLoader.loadHeaderImage(getContext(), url, index, headerImage);
    }
}
