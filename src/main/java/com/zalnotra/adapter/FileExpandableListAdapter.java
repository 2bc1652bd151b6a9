/*
 * Shows two lists of ShareDoc as expandable groups by keeping one FileListAdapter per group and
 * forwarding child counts, items and row views to it. setData keeps the given lists for getGroup,
 * the getters and the header counts, while each row adapter gets its own copy. So the rows follow
 * later changes to those lists only after another setData, though the headers read the kept lists
 * on each redraw. Group 0 always maps to the class rows, and the second group exists only while
 * the admin list is non-empty.
 */
package com.zalnotra.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * The course file list of the classroom in two groups: the class's own documents, then the
 * company's (shown only when there are some). Rows are {@link FileListAdapter} rows.
 */
public class FileExpandableListAdapter extends BaseExpandableListAdapter {
    protected final Activity activity;
    protected final FileListAdapter classRows;
    protected final FileListAdapter adminRows;
    /**
     * Start empty so getGroupCount and the headers work before the first setData.
     */
    private List<ShareDoc> classList = new ArrayList<>();
    private List<ShareDoc> adminList = new ArrayList<>();

    public FileExpandableListAdapter(Activity activity) {
        this.activity = activity;
        classRows = new FileListAdapter(activity);
        adminRows = new FileListAdapter(activity);
    }

    public List<ShareDoc> getClassList() {
        return classList;
    }

    public List<ShareDoc> getAdminList() {
        return adminList;
    }

    public void setData(List<ShareDoc> classDocs, List<ShareDoc> adminDocs) {
        classList = classDocs;
        adminList = adminDocs;
        // Copied, so setData needs non-null lists; the row adapters hold lists separate from the
        // ones getClassList and getAdminList return.
        classRows.fileList = new ArrayList<>(classDocs);
        adminRows.fileList = new ArrayList<>(adminDocs);
        notifyDataSetChanged();
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        // Both row adapters share one popup window.
        classRows.popupWindow = popupWindow;
        adminRows.popupWindow = popupWindow;
    }

    /** The document shown changed: its row shows it. */
    public void updateDoc(ShareDoc doc) {
        // Redraws every group and row, so a document object already held in a row list shows its
        // new state.
        notifyDataSetChanged();
    }

    private FileListAdapter rows(int group) {
        return group == 0 ? classRows : adminRows;
    }

    @Override
    public int getGroupCount() {
        // With an empty admin list only group 0 shows, e.g. 3 class docs and 0 admin docs give one
        // group.
        return adminList.isEmpty() ? 1 : 2;
    }

    @Override
    public int getChildrenCount(int group) {
        return rows(group).getCount();
    }

    @Override
    public Object getGroup(int group) {
        return group == 0 ? classList : adminList;
    }

    @Override
    public Object getChild(int group, int child) {
        return rows(group).getItem(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        // Ids are plain positions, which is why hasStableIds is false.
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; the title shows its group's
        // document count in full-width brackets, e.g. （3） for three class documents.
        TextView title = view instanceof TextView ? (TextView) view : new TextView(activity);
        title.setText(group == 0 ? "（" + classList.size() + "）" : "（" + adminList.size() + "）");
        return title;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        return rows(group).getView(child, view, parent);
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }
}
