/*
 * Lists lesson entries in StudyItemView rows, in one of two modes chosen at construction. The
 * adapter owns its list. replaceLessons and clear refresh everything, appendLessons notifies only
 * the inserted range, and setLessons notifies nothing. In completedMode a row shows the class end
 * time and a tab text that depends on whether the tool is A-Classroom. Otherwise A-Classroom and
 * ClassIn rows get a purple background, a playback tab and are made clickable, while other rows
 * hide the tab and are made unclickable. Clicks report the row position to the listener.
 */
package app.classroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.LessonBean;
import com.syvotix.tvclassroom.widget.StudyItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonViewHolder> {

    /**
     * Owned by the adapter: entries are copied in by addAll, but getLessons hands out this live
     * list.
     */
    public List<LessonBean.BodyBean> lessons = new ArrayList<>();
    public OnItemClickListener2 listener;
    public boolean completedMode;


    public LessonAdapter(boolean completedMode) {
        this.completedMode = completedMode;
    }

    /**
     * bodies must be non-null; the whole list is swapped and every row rebinds.
     */
    public void replaceLessons(List<LessonBean.BodyBean> bodies) {
        if (!lessons.isEmpty()) {
            lessons.clear();
        }
        lessons.addAll(bodies);

        notifyDataSetChanged();
    }

    public void clear() {
        lessons.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    public void appendLessons(List<LessonBean.BodyBean> remotes) {

        // Empty input returns early; otherwise with 10 lessons and 5 new ones, rows 10 to 14 are
        // reported as inserted.
        if (remotes.isEmpty()) return;

        int currentSize = lessons.size();
        lessons.addAll(remotes);

        notifyItemRangeInserted(currentSize, remotes.size());
    }

    /**
     * Sends no change notification, so the caller must notify the adapter or call this before the
     * list is attached.
     */
    public void setLessons(List<LessonBean.BodyBean> lessons) {

        if (!this.lessons.isEmpty()) {
            this.lessons.clear();
        }

        this.lessons.addAll(lessons);
    }

    @NonNull
    @Override
    public LessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.tc_item_view_study, parent, false);
        return new LessonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonViewHolder holder, int position) {
        LessonBean.BodyBean body = lessons.get(position);

        holder.studyItemView.loadHeaderImage(body.getTutorPic(), body.getSex());
        holder.studyItemView.setStudyTool(body.getClassTool());
        // Class time, then five spaces, then the course id label and value in one line.
        holder.studyItemView.setStudyTime(body.getClassTime() + "     课程ID: " + body.getCLID());
        holder.studyItemView.setLesson(body.getCourseName());
        holder.studyItemView.setTeacher(body.getFullName());

        //设置状态
        if (completedMode) {
            holder.studyItemView.setReadyTime(body.getClassEndTime());
            // Case-sensitive exact match on the class tool, which must be non-null.
            if (body.getClassTool().equals("A-Classroom")) {
                holder.studyItemView.setTabText(holder.studyItemView.getResources().getString(R.string.tc_enter_classroom));
                holder.studyItemView.setEnterRoom(true);
            } else {
                holder.studyItemView.setTabText(holder.studyItemView.getResources().getString(R.string.tc_change_tool));
                holder.studyItemView.setEnterRoom(false);
            }
        } else {
            // A-Classroom must match exactly, while ClassIn matches in any letter case.
            if (body.getClassTool().equals("A-Classroom") || body.getClassTool().equalsIgnoreCase("ClassIn")) {
                holder.studyItemView.setBackground(holder.studyItemView.getContext().getResources().getDrawable(R.drawable.tc_item_view_purple_normal));
                holder.studyItemView.showTab();
                holder.studyItemView.setTabText(holder.studyItemView.getResources().getString(R.string.tc_class_playback));
                // Holders are recycled between both kinds of row, so clickability and background
                // are set on every bind.
                if (!holder.studyItemView.isClickable()) {
                    holder.studyItemView.setClickable(true);
                }
            } else {
                holder.studyItemView.setBackground(holder.studyItemView.getContext().getResources().getDrawable(R.drawable.tc_sl_item_view_study));
                holder.studyItemView.hideTab();
                if (holder.studyItemView.isClickable()) {
                    holder.studyItemView.setClickable(false);
                }
            }
        }
    }

    /**
     * 返回指定位置的课程
     */
    public LessonBean.BodyBean getLesson(int position) {
        return lessons.get(position);
    }

    /**
     * Returns the internal list itself; changes made through it bypass the adapter's
     * notifications.
     */
    public List<LessonBean.BodyBean> getLessons() {

        return lessons;
    }


    public class LessonViewHolder extends RecyclerView.ViewHolder {

        public StudyItemView studyItemView;


        public LessonViewHolder(@NonNull View itemView) {
            super(itemView);
            studyItemView = (StudyItemView) itemView;

            // Applied once per holder, so it follows completedMode as it was when the holder was
            // created.
            if (completedMode) {
                studyItemView.setBackground(studyItemView.getContext().getResources().getDrawable(R.drawable.tc_item_view_purple_normal));
                studyItemView.setNextFocusLeftId(R.id.tab_useful);
            } else {
                studyItemView.setNextFocusLeftId(R.id.tab_completed);
            }

            studyItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // -1 means the holder is not bound to a position, so no click is reported; the
                    // tracking call still runs.
                    int index = getAdapterPosition();
                    if (listener != null && index != -1) {
                        listener.onItemClick(v, index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }
}
