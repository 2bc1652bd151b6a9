/*
 * Binds each chat line to an inflated row. The main text is the line's time text, followed for
 * non-system lines by the sender name and a colon, and then the content. showTranslation then sets
 * the translation row and its divider from the line's translated flag. Rows are recycled, so every
 * view is set again on each call.
 */
package app.classroom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.tools.HttpTextView;

import java.util.ArrayList;

import app.classroom.bean.ChatMessage;

/**
 * The classroom chat list: system lines as they are, others as "name: text" with time, and a
 * line's translation under it once it has one.
 */
public class MessageAdapter extends BaseAdapter {
    private final ArrayList<ChatMessage> messages;
    private final Activity activity;

    public MessageAdapter(ArrayList<ChatMessage> messages, Activity activity) {
        this.messages = messages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with attachToRoot false, so the list, not the inflater, adds the row to the
            // parent.
            view = LayoutInflater.from(activity).inflate(R.layout.tk_item_chat_message, parent, false);
        }
        ChatMessage message = messages.get(position);
        HttpTextView text = view.findViewById(R.id.txt_ch_msg);
        // For example, a system line reads "10:05 Welcome" and a chat line reads "10:05 <sender>:
        // hi".
        if (message.isSystemMessage()) {
            text.setText(message.getTimeText() + " " + message.getContent());
        } else {
            text.setText(message.getTimeText() + " " + message.getSenderName() + ": " + message.getContent());
        }
        showTranslation(message, position, text, (TextView) view.findViewById(R.id.txt_eng_msg),
                (ImageView) view.findViewById(R.id.img_translation), view.findViewById(R.id.view));
        return view;
    }

    /** Shows the line's translation and its divider if it has one; the translate button otherwise. */
    public void showTranslation(ChatMessage message, int position, HttpTextView text, TextView translationText,
                                ImageView translateButton, View divider) {
        boolean translated = message.isTranslated();
        translationText.setVisibility(translated ? View.VISIBLE : View.GONE);
        divider.setVisibility(translated ? View.VISIBLE : View.GONE);
        // The text is cleared for untranslated lines so that a recycled row does not keep the
        // translation of the line it showed before.
        translationText.setText(translated ? message.getTranslation() : "");
        // The translate button is hidden whether or not the line is translated, and position and
        // text are not read here.
        translateButton.setVisibility(View.GONE);
    }
}
