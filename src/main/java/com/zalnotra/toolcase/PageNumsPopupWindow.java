/*
 * Shows a focusable popup list of page numbers above an anchor view and reports which page was
 * tapped. The constructor builds the window and adapter once. The list only gets real content when
 * showPopup is called: it copies the bean's page count into pageCount and refreshes the adapter,
 * which reads pageCount for its row count. A row tap passes the 1-based page and the bean from the
 * latest showPopup to the listener, then closes the window.
 */
package com.zalnotra.toolcase;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.bean.ShowPageBean;
import com.zalnotra.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 页码显示的popupwindow
 */
public class PageNumsPopupWindow {

    public Context context;
    public PopupWindow popupWindow;
    public PageNumAdapter adapter;
    /**
     * Row count read by the adapter; it starts at 1, so the list shows a single row until the
     * first showPopup.
     */
    public int pageCount = 1;
    public ShowPageBean pageBean;

    /**
     * 初始化弹出菜单
     */
    public PageNumsPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    public PageSelectListener listener;

    public void setListener(PageSelectListener listener) {
        this.listener = listener;
    }

    public final void initView() {
        // This layout only supplies the list container; the adapter inflates each row separately.
        View contanerView = LayoutInflater.from(context).inflate(R.layout.item_page_list, null, false);
        ListView listView = contanerView.findViewById(R.id.page_listview);
        adapter = new PageNumAdapter();
        listView.setAdapter(adapter);
        contanerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contanerView);
        // A fully transparent background leaves all drawing to the inflated layout, and
        // setFocusable(true) below gives the window focus while it is open.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

    }


    /**
     * 显示弹出菜单
     */
    public void showPopup(View view, int halfSize, ShowPageBean page) {
        if (popupWindow == null) {
            return;
        }
        pageCount = page.getFiledata().getPagenum();
        this.pageBean = page;
        // The adapter is notified right after pageCount changes, so the list is rebuilt with the
        // new row count before the window is measured below.
        adapter.notifyDataSetChanged();
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // The gap between the popup and the anchor's top edge is half the amount by which halfSize
        // exceeds the anchor height.
        int y = (halfSize - viewHeight) / 2;
        // The window is measured again here because the row count may have changed since initView.
        popupWindow.getContentView().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int popWindowWidth = popupWindow.getContentView().getMeasuredWidth();
        int popWindowHeight = popupWindow.getContentView().getMeasuredHeight();
        // showAsDropDown offsets start from the anchor's bottom-left corner. Example: anchor 100
        // wide and 40 high, popup 60 wide and 300 high, halfSize 200. Then x = 50 - 30 = 20, which
        // centers the popup horizontally. Then y = 80, so yoff = -(80 + 40 + 300 + 3) = -423,
        // which puts the popup's bottom 83 px above the anchor's top.
        popupWindow.showAsDropDown(view, (viewWidth / 2) - (popWindowWidth / 2), -(y + viewHeight + popWindowHeight + 3));
    }


    /**
     * 隐藏弹出菜单
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public class PageNumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object getItem(int position) {
            return pageCount;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PageNumViewHolder holder;
            if (convertView == null) {
                // Rows are recycled through convertView, and the holder stored as the tag spares a
                // findViewById on each bind.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_page_list_tv, null, false);
                holder = new PageNumViewHolder();
                holder.textView = convertView.findViewById(R.id.page_list_tv);
                convertView.setTag(holder);
            } else {
                holder = (PageNumViewHolder) convertView.getTag();
            }
            holder.textView.setText(String.valueOf(position + 1));
            // A fresh click listener is set on every bind, so the captured position always matches
            // the row the recycled view now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The window closes only when a listener is set; otherwise the tap is only
                    // tracked.
                    if (listener != null) {
                        listener.onPageSelected(position + 1, pageBean);
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        public class PageNumViewHolder {
            public TextView textView;
        }
    }

    public interface PageSelectListener {
        /**
         * page is 1-based; pageBean is the bean passed to the latest showPopup.
         */
        void onPageSelected(int page, ShowPageBean pageBean);
    }

}
