/*
 * Binds the views of a layout that adds a side panel, a student area and whiteboard containers to
 * the shared classroom views.
 */
package classroom.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalnotra.R;

public class SideLayoutHolder extends ClassroomViewHolder {

    public View sideView;
    public RelativeLayout studentsLayout;
    public View studentView;
    public RelativeLayout parentLayout;
    public RelativeLayout whiteboardLayout;
    public RelativeLayout whiteboardContainerLayout;

    /**
     * Assigns rootView before calling bindViews because every lookup starts from it, so all fields
     * are bound once construction returns.
     */
    public SideLayoutHolder(View rootView) {
        this.rootView = rootView;
        bindViews();
    }

    @Override
    public void bindViews() {
        // The superclass runs first, so the shared views bind before the side and whiteboard
        // views, which are all searched from rootView.
        super.bindViews();
        sideView = rootView.findViewById(R.id.side_view);
        studentsLayout = rootView.findViewById(R.id.rel_students);
        studentView = rootView.findViewById(R.id.v_student);
        parentLayout = rootView.findViewById(R.id.rel_parent);
        whiteboardLayout = rootView.findViewById(R.id.rel_wb);
        whiteboardContainerLayout = rootView.findViewById(R.id.rel_wb_container);
        FrameLayout protogenesis = rootView.findViewById(R.id.wb_protogenesis);
    }

}
