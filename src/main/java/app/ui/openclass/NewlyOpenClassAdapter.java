/*
 * Binds a list of upcoming open classes to RecyclerView rows that use the same item_open_class
 * layout and the same holder wiring as the history list. While binding, the action button is
 * chosen from the sign-up flag and from how far away the class start is. setData replaces the list
 * and addData appends to it, each with its matching notification. The left-focus id is copied into
 * each holder when it is constructed, so it must be set before rows are created, while the click
 * listener is read at click time.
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
import com.syvotix.tv.netrepository.model.NewlyOpenClass;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.Logger;
import app.thread.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.syvotix.tv.childenglish.R;

public class NewlyOpenClassAdapter extends RecyclerView.Adapter<NewlyOpenClassAdapter.NewlyOpenClassViewHolder> {

    /***********************************************辅助类*******************************************/
    public class NewlyOpenClassViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView teacherView;
        public TextView synopsisView;
        public TextView descriptionView;
        public ImageView imageView;
        public Button actionButton;

        public NewlyOpenClassViewHolder(@NonNull View itemView) {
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
                    // Clicks pass on the current adapter position only when a listener exists and
                    // the holder is still bound to an item.
                    if (itemClickListener != null) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                    // Analytics tracking runs for every click, whether or not it was forwarded.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /***********************************************常量&变量****************************************/
    public List<NewlyOpenClass.BodyBean.OpenClassListBean> classes = new ArrayList<>();

    /**
     * Only the holder constructor reads this, so changing it later leaves existing rows with the
     * old target.
     */
    public int focusLeftId;
    public OnItemClickListener itemClickListener;

    /***********************************************重写父类方法*************************************/
    @NonNull
    @Override
    public NewlyOpenClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_class, parent, false);
        return new NewlyOpenClassViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NewlyOpenClassViewHolder holder, int position) {
        NewlyOpenClass.BodyBean.OpenClassListBean bean = getItem(position);
        // getItem returns null past the end of the list, and the row then keeps its previous
        // contents.
        if (bean == null) {
            return;
        }

        holder.titleView.setText(bean.getTitle());
        holder.timeView.setText(bean.getDateTime());
        holder.teacherView.setText(bean.getTeachName());
        holder.synopsisView.setText(String.format(holder.itemView.getContext().getString(R.string.title_teacher_synopsis), bean.getTeachSynopsis()));
        holder.descriptionView.setText(String.format(holder.itemView.getContext().getString(R.string.title_class_synopsis), bean.getSynopsis()));
        ImageLoader.load(bean.getPathImg(), holder.imageView);
        // Every branch sets both the text and the background, so a recycled row never keeps a
        // button state from another class.
        if (bean.getSignUp() == 1) {
            // The start time is compared directly with System.currentTimeMillis, so it must be
            // epoch milliseconds for the difference to mean anything.
            long startTime = bean.getLongDateTime();
            long currTime = System.currentTimeMillis();
            long diff = startTime - currTime;
            Logger.log("上课时间=" + startTime + ", 当前时间=" + currTime + ", 相差=" + diff);
            // The threshold is 10 minutes, or 600000 ms: a class starting in 15 minutes (diff
            // 900000) shows the signed-up label, while one starting in 5 minutes, or already
            // started (negative diff), shows enter classroom.
            if (diff > 10 * 60 * 1000) {
                holder.actionButton.setText(holder.actionButton.getResources().getString(R.string.has_signed_up));
                holder.actionButton.setBackgroundResource(R.drawable.bg_btn_signup);
            } else {
                holder.actionButton.setText(holder.actionButton.getResources().getString(R.string.enter_classroom));
                holder.actionButton.setBackgroundResource(R.drawable.bg_btn_save);
            }
        } else {
            // Any sign-up value other than 1 falls through to the sign-up button.
            holder.actionButton.setText(holder.actionButton.getResources().getString(R.string.sign_up));
            holder.actionButton.setBackgroundResource(R.drawable.bg_btn_save);
        }
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    /***********************************************自定义方法***************************************/
    public NewlyOpenClass.BodyBean.OpenClassListBean getItem(int position) {
        // Positions at or past the end return null; with 2 classes, getItem(2) is null.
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

    public void setData(List<NewlyOpenClass.BodyBean.OpenClassListBean> data) {
        // The list reference is kept rather than copied, so addData later appends to the caller's
        // list.
        classes = data;
        notifyDataSetChanged();
    }

    public void addData(List<NewlyOpenClass.BodyBean.OpenClassListBean> data) {
        // With 4 existing classes and 6 added, positions 4 to 9 are announced as inserted.
        int posStart = classes.size();
        classes.addAll(data);
        notifyItemRangeInserted(posStart, data.size());
    }
}
