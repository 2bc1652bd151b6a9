/*
 * Shows three fixed-size dialogs built from layouts: a reminder with an optional cancel button, a
 * booking confirmation naming teacher and time, and a booking result notice. Each one inflates its
 * layout and wires its buttons to dismiss the dialog; confirm or OK also calls the optional
 * ConfirmListener. It then sets the window size in dp and shows the dialog. Cancelling calls
 * nothing back.
 */
package app.thread;

import app.common.DensityUtil;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

public class DialogUtil {

    public static void showReminderDialog(Context context, String msg, boolean showCancel, final ConfirmListener listener) {
        final Dialog dialog = new Dialog(context);

        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature has to run before setContentView, so the title is removed before the
            // layout is attached.
            window.requestFeature(Window.FEATURE_NO_TITLE);

            View layout = LayoutInflater.from(context).inflate(R.layout.tc_dialog_common_reminder, null);

            TextView tvContent = layout.findViewById(R.id.tv_content);
            tvContent.setText(msg);

            layout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isShowing check makes a click after dismissal do nothing, so the
                    // listener runs at most once per dialog; here it runs before dismiss.
                    if (dialog.isShowing()) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        dialog.dismiss();
                    }
                }
            });

            Button btnCancel = layout.findViewById(R.id.cancel);
            // GONE rather than INVISIBLE, so a hidden cancel button takes no space in the layout.
            if (showCancel) {
                btnCancel.setVisibility(View.VISIBLE);
            } else {
                btnCancel.setVisibility(View.GONE);
            }

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(layout);

            //设置对话框宽高
            WindowManager.LayoutParams params = window.getAttributes();
            // Sizes are converted from dp, so the dialog keeps the same dp dimensions on screens
            // of any density.
            params.width = DensityUtil.dp2px(context, 300);
            params.height = DensityUtil.dp2px(context, 180);
        }
        // When the dialog has no window, none of the setup above runs and an empty dialog is
        // shown.
        dialog.show();

    }

    public static void showBookResultDialog(Context context, String teacher, String time, final ConfirmListener listener) {
        // Uses the TransparentDialog style, unlike the other two dialogs.
        final Dialog dialog = new Dialog(context, R.style.TransparentDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);

            View layout = LayoutInflater.from(context).inflate(R.layout.tc_dialog_book_result, null);

            Button btnOK = layout.findViewById(R.id.dialog_btn_ok);
            TextView tvTeacher = layout.findViewById(R.id.teacher);
            TextView tvTime = layout.findViewById(R.id.time);
            layout.findViewById(R.id.dialog_btn_ok);

            tvTeacher.setText(teacher);
            tvTime.setText(time);

            // OK takes focus at once, so key input reaches it without moving focus first.
            btnOK.requestFocus();
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the dialog is dismissed before the listener runs, the reverse of the
                    // order in the other two dialogs.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                }
            });
            dialog.setContentView(layout);

            //设置对话框宽高
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.dp2px(context, 260);
            params.height = DensityUtil.dp2px(context, 203);

        }
        dialog.show();
    }

    public static void showBookConfirmDialog(Context context, String teacher, String time, final ConfirmListener listener) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);

            View layout = LayoutInflater.from(context).inflate(R.layout.tc_dialog_book_confirm, null);

            TextView tvTeacher = layout.findViewById(R.id.book_teacher);
            // Teacher and time are shown after fixed label prefixes via String.format.
            tvTeacher.setText(String.format("上课老师：%s", teacher));
            TextView tvTime = layout.findViewById(R.id.book_time);
            tvTime.setText(String.format("上课时间：%s", time));

            layout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        dialog.dismiss();
                    }
                }
            });

            layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(layout);

            //设置对话框宽高
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.dp2px(context, 300);
            params.height = DensityUtil.dp2px(context, 180);
        }
        dialog.show();
    }

    /**
     * Called only when confirm or OK is pressed while the dialog is showing.
     */
    public interface ConfirmListener {

        void onConfirm();
    }

}
