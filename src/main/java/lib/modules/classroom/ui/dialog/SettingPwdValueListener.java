/*
 * Moves focus to the setting dialog's confirm button whenever InputHelper reports a keyboard
 * height of 0.
 */
package lib.modules.classroom.ui.dialog;

import com.syvotix.tvclassroom.ui.dialog.SettingPwdDialog;

/**
 * When the keyboard of the youth password setting closes, the remote's focus goes to its confirm
 * button.
 */
public class SettingPwdValueListener implements InputHelper.Listener {

    private final SettingPwdDialog dialog;

    public SettingPwdValueListener(SettingPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onKeyboardHeight(int height) {
        // Any nonzero height, including a resize, leaves focus where it is.
        if (height == 0) {
            dialog.confirmButton.requestFocus();
        }
    }
}
