/*
 * Binds a list of shared documents to the rows of a file list, showing each file's type icon, its
 * name, whether it is the document on display, and a delete button that depends on the local
 * user's role. getView inflates or reuses a row through a ViewHolder and then wires two click
 * handlers. A row click switches the displayed document, and a delete click asks the whiteboard
 * config to remove the file from the room. Both handlers dismiss popupWindow when one has been
 * assigned. setFileIcon chooses the icon from the file name.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.manage.WhiteBoradConfig;
import com.talmeno.tools.ScreenScale;
import com.zalnotra.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velmeren.room.TKRoomManager;

import app.classroom.manage.RoomState;
import app.classroom.manage.RoomConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public class FileListAdapter extends BaseAdapter {

    /**
     * The owner assigns fileList and popupWindow directly; popupWindow stays null unless set, and
     * hideDelete hides the delete button on every row.
     */
    public Context                     context;
    public  ArrayList<ShareDoc> fileList;
    public PopupWindow                 popupWindow = null;
    public boolean                     hideDelete  = false;

    public FileListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stored as the row's tag, so recycled rows reuse these child views instead of looking them up
     * again.
     */
    public class ViewHolder {
        public ImageView fileTypeView;
        public ImageView eyeView;
        public ImageView deleteView;
        public TextView  fileNameView;
    }

    @Override public int getCount() {
        // A null list reports zero rows, so the list never asks getView for a row.
        return (fileList != null ? fileList.size() : 0);
    }

    @Override public Object getItem(int position) {
        // There is no bounds or null check; callers pass only positions below getCount.
        return fileList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        // With an empty list, the passed-in view is returned unchanged, which may be null.
        if (fileList.size() > 0) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                // Only freshly inflated rows are scaled, so a recycled row is never scaled a
                // second time.
                view = LayoutInflater.from(context).inflate(R.layout.tk_layout_file_list_item, null);
                holder.fileTypeView = view.findViewById(R.id.img_file_type);
                holder.fileNameView = view.findViewById(R.id.txt_file_name);
                holder.eyeView = view.findViewById(R.id.img_eye);
                holder.deleteView = view.findViewById(R.id.img_delete);
                ScreenScale.scaleView(view, "FilelistAdapter");
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // hideDelete only makes the button invisible here; the role check below shows it again
            // only when hideDelete is false.
            if (hideDelete) {
                holder.deleteView.setVisibility(View.INVISIBLE);
            }
            final ShareDoc shareDoc = fileList.get(position);

            if (shareDoc != null) {

                // File id 0 is the shared whiteboard pad, which cannot be deleted
                if (shareDoc.getFileid() == 0) {
                    // This renames the shared object itself, so setFileIcon then matches the
                    // share_pad string and picks the empty icon.
                    shareDoc.setFilename(context.getString(R.string.share_pad));
                    holder.deleteView.setVisibility(View.INVISIBLE);
                }
                    setFileIcon(shareDoc.getFilename(), holder.fileTypeView);
                    holder.fileNameView.setText(shareDoc.getFilename());
                // An open eye marks the row whose file id equals the current document's id; every
                // other row gets a closed eye.
                long fileId = WhiteBoradConfig.getsInstance().getCurrentFileDoc().getFileid();
                if (shareDoc.getFileid() == fileId) {
                    holder.eyeView.setImageResource(R.drawable.tk_openeyes);
                } else {
                    holder.eyeView.setImageResource(R.drawable.tk_closeeyes);
                }

                // For role 0, the delete button is removed for file id 0 and shown for other
                // files. Role 2 never sees it, and other roles keep the visibility set above.
                if (TKRoomManager.getInstance().getMySelf().role == 0) {
                    if (shareDoc.getFileid() == 0) {
                        holder.deleteView.setVisibility(View.GONE);
                    } else {
                        if (!hideDelete) {
                            holder.deleteView.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (TKRoomManager.getInstance().getMySelf().role == 2) {
                    holder.deleteView.setVisibility(View.GONE);
                }

                // Role 4 gets no click handlers at all.
                if (TKRoomManager.getInstance().getMySelf().role != 4) {
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {

                            // Clicking the document that is already displayed only records the
                            // click and changes nothing.
                            if (shareDoc.getFileid() ==
                                    WhiteBoradConfig.getsInstance().getCurrentFileDoc().getFileid
                                            ()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }


                            FileListAdapter.this.notifyDataSetChanged();
                            // Publish the page to everyone when syncing, otherwise switch locally
                            if (RoomConfig.syncEnabled) {
                                JSONObject msgObj = new JSONObject();
                                msgObj = Packager.pageSendData(shareDoc);
                                TKRoomManager.getInstance()
                                        .pubMsg("ShowPage", "DocumentFilePage_ShowPage", "__all",
                                                msgObj.toString(), true, null, null);
                            } else {
                                WhiteBoradConfig.getsInstance()
                                        .localChangeDoc(shareDoc, RoomConfig.syncEnabled);
                            }
                            // The popup is closed after a switch so the list is not left open over
                            // the new page.
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    holder.deleteView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            // The room id, file id and media flag identify the file to remove, and
                            // the sync flag is passed along.
                            WhiteBoradConfig.getsInstance()
                                    .delRoomFile(RoomState.getInstance().getRoomId(), shareDoc.getFileid(),
                                            shareDoc.isMedia(), RoomConfig.syncEnabled);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }

        return view;
    }

    /**
     * Extensions are compared case-insensitively and tested in order, so "Slides.PPTX" becomes
     * ".pptx" and gets the ppt icon. A null or empty name gets the whiteboard icon. A name that
     * matches none of the branches leaves the ImageView's current image untouched.
     */
    public final void setFileIcon(String filename, ImageView imageView) {


        if (filename == null || filename.isEmpty()) {
            imageView.setImageResource(R.drawable.tk_icon_whiteboard);
            return;
        }
        if (filename.toLowerCase().endsWith(".pptx") || filename.toLowerCase().endsWith(".ppt") ||
                filename.toLowerCase().endsWith(".pps")) {
            imageView.setImageResource(R.drawable.tk_icon_ppt);
        } else if (filename.toLowerCase().endsWith(".docx") ||
                filename.toLowerCase().endsWith(".doc")) {
            imageView.setImageResource(R.drawable.tk_icon_word);
        } else if (filename.toLowerCase().endsWith(".jpg") ||
                filename.toLowerCase().endsWith(".jpeg") ||
                filename.toLowerCase().endsWith(".png") ||
                filename.toLowerCase().endsWith(".gif") || filename.toLowerCase().endsWith(".bmp")) {
            imageView.setImageResource(R.drawable.tk_icon_images);
        } else if (filename.toLowerCase().endsWith(".xls") ||
                filename.toLowerCase().endsWith(".xlsx") ||
                filename.toLowerCase().endsWith(".xlt") || filename.toLowerCase().endsWith("xlsm")) {
            imageView.setImageResource(R.drawable.tk_icon_excel);
        } else if (filename.toLowerCase().endsWith(".pdf")) {
            imageView.setImageResource(R.drawable.tk_icon_pdf);
        } else if (filename.equals(context.getResources().getString(R.string.share_pad))) {
            imageView.setImageResource(R.drawable.tk_icon_empty);
        } else if (filename.toLowerCase().endsWith(".txt")) {
            imageView.setImageResource(R.drawable.tk_icon_text_pad);
        } else if (filename.toLowerCase().endsWith(".zip")){
            imageView.setImageResource(R.drawable.tk_icon_h5);
        }
    }

    /**
     * Returns the adapter's field as it stands, so the result is null until a popup has been
     * assigned.
     */
    public static PopupWindow getPopupWindow(FileListAdapter adapter) {
        return adapter.popupWindow;
    }

}
