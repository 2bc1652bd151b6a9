/*
 * Binds a list of past open classes to RecyclerView rows inflated from item_open_class, filling
 * title, live time, teacher, two formatted synopses and a cover image, and always labelling the
 * action button for playback. setData replaces the list and addData appends to it, each followed
 * by the matching change notification. The adapter stores a click listener and a left-focus target
 * id that every view holder reads: the focus id is copied once when a holder is constructed, so
 * setFocusLeftId must run before rows are created, while the listener is looked up at click time.
 */
package app.ui.openclass;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.netrepository.model.HistoryOpenClass;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.thread.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.syvotix.tv.childenglish.R;

public class HistoryClassAdapter extends RecyclerView.Adapter<HistoryClassAdapter.HistoryClassViewHolder> {

    /***********************************************辅助类*******************************************/
    public class HistoryClassViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView teacherView;
        public TextView synopsisView;
        public TextView descriptionView;
        public ImageView imageView;
        public Button actionButton;

        public HistoryClassViewHolder(@NonNull View itemView) {
            super(itemView);

            // 左侧焦点
            itemView.setNextFocusLeftId(focusLeftId);
            // 组件获取
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            teacherView = itemView.findViewById(R.id.teacher);
            synopsisView = itemView.findViewById(R.id.synopsis);
            descriptionView = itemView.findViewById(R.id.description);
            imageView = itemView.findViewById(R.id.image);
            actionButton = itemView.findViewById(R.id.action);
            // 条目点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the rows exist still
                    // receives clicks; NO_POSITION means the holder's item was removed or a data
                    // change is still pending, so no index is passed on.
                    if (itemClickListener != null) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                    // Analytics tracking runs on every click, including ones dropped because no
                    // listener is set or the position is unknown.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /***********************************************常量&变量****************************************/
    public List<HistoryOpenClass.BodyBean.OCClassListBean> classes = new ArrayList<>();

    /**
     * Only the view holder constructor reads this, so changing it later does not affect rows that
     * already exist.
     */
    public int focusLeftId;
    public OnItemClickListener itemClickListener;

    /***********************************************重写父类方法*************************************/
    @NonNull
    @Override
    public HistoryClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_class, parent, false);
        return new HistoryClassViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryClassViewHolder holder, int position) {
        HistoryOpenClass.BodyBean.OCClassListBean bean = getItem(position);
        // getItem returns null past the end of the list; the row is then left showing whatever it
        // was last bound to.
        if (bean == null) {
            return;
        }

        holder.titleView.setText(bean.getCourseTtile());
        holder.timeView.setText(bean.getLiveTime());
        holder.teacherView.setText(bean.getTeachName());
        // The teacher synopsis is substituted into the title_teacher_synopsis template, and the
        // class synopsis is handled the same way in the next line.
        holder.synopsisView.setText(String.format(holder.itemView.getContext().getString(R.string.title_teacher_synopsis), bean.getTeachSynopsis()));
        holder.descriptionView.setText(String.format(holder.itemView.getContext().getString(R.string.title_class_synopsis), bean.getSynopsis()));
        ImageLoader.load(bean.getCourseImg(), holder.imageView);
        holder.actionButton.setText(holder.actionButton.getResources().getString(R.string.history_playback));
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    /***********************************************自定义方法***************************************/
    public HistoryOpenClass.BodyBean.OCClassListBean getItem(int position) {
        // Positions at or past the end give null instead of throwing; with 3 classes, getItem(3)
        // returns null.
        if (position < classes.size()) {
            return classes.get(position);
        }
        return null;
    }

    public void setFocusLeftId(int id) {
        focusLeftId = id;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setData(List<HistoryOpenClass.BodyBean.OCClassListBean> data) {
        // The caller's list is kept as is, not copied, so a later addData appends to that same
        // list; a null list would make getItemCount throw.
        classes = data;
        notifyDataSetChanged();
    }

    public void addData(List<HistoryOpenClass.BodyBean.OCClassListBean> data) {
        // The inserted range starts at the old size: with 5 classes and 3 new ones, positions 5 to
        // 7 are announced as inserted.
        int posStart = classes.size();
        classes.addAll(data);
        notifyItemRangeInserted(posStart, data.size());
    }
}
