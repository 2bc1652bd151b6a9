/*
 * Wires the five whiteboard tool icons from ClassroomViews so that a click selects the clicked
 * icon and clears the others. Drawing permission shows or hides the tools layout. init must run
 * before setCanDraw has any effect, because the layout reference is only taken there.
 */
package app.classroom.view;

import android.app.Activity;
import android.view.View;

import app.classroom.view.holder.ClassroomViews;

/**
 * The whiteboard's pen tools (tools_include): shown only to whoever may draw; one tool is
 * selected at a time.
 */
public class PenToolbar {
    private final Activity activity;
    private final ClassroomViews views;
    private View toolsLayout;
    private View[] tools;
    private int width;
    private int height;

    public PenToolbar(Activity activity, ClassroomViews views, View root) {
        this.activity = activity;
        this.views = views;
    }

    public void init() {
        toolsLayout = views.toolsLayout;
        // Order matters: index 0, the default tool, starts selected.
        tools = new View[]{views.defaultToolIcon, views.penToolIcon, views.fontToolIcon, views.formToolIcon, views.eraserToolIcon};
        for (final View tool : tools) {
            tool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every icon is set, not just the previously selected one, so exactly one
                    // stays selected.
                    for (View other : tools) {
                        other.setSelected(other == v);
                    }
                }
            });
        }
        tools[0].setSelected(true);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCanDraw(boolean canDraw) {
        // Before init the layout is null and the call does nothing.
        if (toolsLayout != null) {
            toolsLayout.setVisibility(canDraw ? View.VISIBLE : View.GONE);
        }
    }
}
