/*
 * Builds the chat input in code as a white PopupWindow holding a single-line field and a send
 * button. Both the button and the keyboard's action key call send, which trims the text and passes
 * it to TKRoomManager.sendMessage. The field is cleared and the popup closed only when that call
 * returns 0, so a failed send keeps the text for another try. show places the popup at the bottom
 * of the given parent.
 */
package app.classroom.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;

import app.classroom.bean.ChatMessage;

/**
 * The chat input: a text field and a send button over the whiteboard. A sent line goes to the
 * room, which adds it to the chat list.
 */
public class InputPopup {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final EditText input;

    public InputPopup(Activity activity, ArrayList<ChatMessage> chatList) {
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        input = new EditText(activity);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setTextColor(Color.BLACK);
        // Width 0 with weight 1 lets the field take all the space the button leaves.
        layout.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText(android.R.string.ok);
        layout.addView(send);
        // The popup is focusable so the field can take keyboard input; a touch outside closes it.
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Any editor action sends, not only IME_ACTION_SEND, and returning true marks the
                // action handled.
                send();
                return true;
            }
        });
    }

    /** Shows the input along the bottom of {@code parent}, {@code width} wide. */
    public void show(int width, int height, View parent, View anchor, int offset, boolean notch) {
        // Math.max with WRAP_CONTENT (-2) lets MATCH_PARENT (-1) and any positive width through,
        // and turns anything below -2 into WRAP_CONTENT; for example, -5 becomes -2.
        popupWindow.setWidth(Math.max(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A finishing activity's window may already be gone, so the popup is not shown then; focus
        // is still requested.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, offset, 0);
        }
        input.requestFocus();
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Blank or all-space input is never sent; the message is addressed to "__all".
        if (!TextUtils.isEmpty(text) && TKRoomManager.getInstance().sendMessage(text, "__all", null) == 0) {
            input.setText("");
            popupWindow.dismiss();
        }
    }
}
