/*
 * Lists teachers as BookItemView rows with photo, name and up to five subjects. The adapter owns
 * its list and changes it through setTeachers, appendTeachers, removeTeacher and clear, each
 * paired with the matching notify call. The two focus ids come from the constructor, where -1
 * means none: the left one is set on each new holder, and the up one only on the row bound at
 * position 0. Clicks report the row position to the listener.
 */
package app.classroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.TeacherBean;
import com.syvotix.tvclassroom.widget.BookItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {

    /**
     * Owned by the adapter; entries are copied in and read back by position through getTeacher.
     */
    public List<TeacherBean.BodyBean> teachers = new ArrayList<>();
    public OnItemClickListener2 listener;
    /**
     * -1 leaves that focus direction to the system default.
     */
    public int focusUpId, focusLeftId;

    public TeacherAdapter(int focusUpId, int focusLeftId) {
        this.focusUpId = focusUpId;
        this.focusLeftId = focusLeftId;
    }

    public void clear() {
        teachers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    public void appendTeachers(List<TeacherBean.BodyBean> remotes) {

        // Empty input returns early; with 8 teachers and 4 new ones, rows 8 to 11 are reported as
        // inserted.
        if (remotes.isEmpty()) return;

        int currentSize = teachers.size();
        teachers.addAll(remotes);

        //更新老师信息
        notifyItemRangeInserted(currentSize, remotes.size());
    }


    /**
     * The argument must be non-null; its entries are copied and every row rebinds.
     */
    public void setTeachers(List<TeacherBean.BodyBean> teachers) {
        if (!this.teachers.isEmpty()) {
            this.teachers.clear();
        }
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.tc_item_view_book, parent, false);

        return new TeacherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position) {

        // Only the first row points D-pad up at focusUpId; a recycled holder drops it.
        if (position == 0) {
            if (focusUpId != -1) {
                holder.bookView.setNextFocusUpId(focusUpId);
            }
        } else {
            holder.bookView.setNextFocusUpId(View.NO_ID);
        }

        TeacherBean.BodyBean teacherBean = teachers.get(position);
        holder.bookView.loadHeaderImage(teacherBean.getTutorPic(),teacherBean.getSex());
        List<String> subjects = teacherBean.getSubjects();
        StringBuilder builder = new StringBuilder();
        //老师先介绍最多五门课程
        int maxSize = 5;
        // Caps the subject count at five: 7 subjects show the first 5, and 3 subjects show all 3.
        // subjects must be non-null.
        if (subjects.size() <= maxSize) {
            maxSize = subjects.size();
        }
        for (int i = 0; i < maxSize; i++) {
            // No separator after the last item, so ["Math", "Art"] gives "Math, Art"; an empty
            // list gives "".
            if (i == maxSize - 1)
                builder.append(subjects.get(i));
            else {
                builder.append(subjects.get(i));
                builder.append(", ");
            }
        }
        holder.bookView.setTeacherIntroduce(builder.toString());
        holder.bookView.setTeacherName(teacherBean.getFullName());
    }

    public class TeacherViewHolder extends RecyclerView.ViewHolder {

        public BookItemView bookView;

        public TeacherViewHolder(@NonNull View itemView) {
            super(itemView);
            bookView = (BookItemView) itemView;
            // Set once when the holder is created, so every row shares the same left target.
            if (focusLeftId != -1) {
                bookView.setNextFocusLeftId(focusLeftId);
            }
            bookView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // -1 means the holder has no position, so no click is reported; the tracking
                    // call still runs.
                    int index = getAdapterPosition();
                    if (listener != null && index != -1) {
                        listener.onItemClick(v, index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * 删除老师
     *
     * @param position 要删除老师的位置
     */
    public void removeTeacher(int position) {

        // Positions at or beyond the list size are ignored without notifying.
        if (position < teachers.size()) {
            teachers.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * 返回指定位置的老师信息
     */
    public TeacherBean.BodyBean getTeacher(int position) {
        return teachers.get(position);
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

}
