/*
 * Shows DeviceBean entries as image-and-title tiles and passes clicks to an OnItemClickListener2.
 * Binding sets D-pad focus rules based on position % 3 and position < 3, which fit rows of three
 * tiles. Tiles in the first column send left focus to the recommend tab. The first row swallows up
 * presses, and every later row swallows down presses. A focused tile shows its frame, a QR image
 * taken from DeviceCatalog.qrCodeImages at the same position, and one more icon. The list is the
 * caller's own object, so changes to it need the caller to notify the adapter.
 */
package app.classroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.DeviceBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.config.DeviceCatalog;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {


    /**
     * Assigned directly from the constructor without copying; it must be non-null because
     * getItemCount calls size on it.
     */
    public List<DeviceBean> devices;
    public OnItemClickListener2 listener;

    public DeviceAdapter(List<DeviceBean> lists) {
        devices = lists;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DeviceAdapter.DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.tc_item_view_device, parent, false);

        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceAdapter.DeviceViewHolder holder, int position) {

        DeviceBean device = devices.get(position);
        holder.image.setImageResource(device.getDrawable());
        holder.title_view.setText(device.getTitle());
        // Only the last tile gets the keyboard background; with 4 devices, positions 0 to 2 use
        // the camera background and position 3 uses the keyboard one.
        if (position != devices.size() - 1) {
            holder.title_view.setBackgroundResource(R.drawable.tc_bg_device_camera);
        } else {
            holder.title_view.setBackgroundResource(R.drawable.tc_bg_device_keyboard);
        }

        //设备焦点模态
        if (position % 3 == 0) {
            // Positions 0, 3, 6 and so on, the left column of a three-wide row.
            holder.itemView.setNextFocusLeftId(R.id.tab_device_recommend);
        }
        if (position < 3) {
            // First-row tiles consume the key-down of DPAD_UP, so focus cannot leave upward; the
            // matching key-up and all other keys pass on.
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    }
                    return false;
                }
            });
        } else {

            // Every tile from position 3 on consumes DPAD_DOWN key-downs; with 6 devices,
            // positions 3 to 5 all keep focus from moving down.
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        /**
         * codeImage and jdImage are only made visible while the tile holds focus.
         */
        public ImageView image, codeImage, jdImage;
        public TextView title_view;
        public View focus_frame;


        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            title_view = itemView.findViewById(R.id.title);
            focus_frame = itemView.findViewById(R.id.focus_frame);
            codeImage = itemView.findViewById(R.id.image_code);
            jdImage = itemView.findViewById(R.id.ic_jd);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // -1 means the holder has no adapter position, for example after removal; the
                    // analytics tracking call still runs when no listener fires.
                    if (listener != null && getAdapterPosition() != -1) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        focus_frame.setVisibility(View.VISIBLE);
                        // qrCodeImages is indexed by the adapter position, so it needs at least as
                        // many entries as there are devices.
                        codeImage.setImageResource(DeviceCatalog.qrCodeImages[getAdapterPosition()]);
                        codeImage.setVisibility(View.VISIBLE);
                        jdImage.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the views' space, so the tile layout
                        // does not shift when focus moves away.
                        focus_frame.setVisibility(View.INVISIBLE);
                        codeImage.setVisibility(View.INVISIBLE);
                        jdImage.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
