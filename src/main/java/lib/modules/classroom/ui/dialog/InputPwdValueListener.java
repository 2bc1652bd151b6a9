/*
 * Moves focus to the password dialog's confirm button whenever the watched keyboard height drops
 * to 0.
 */
package lib.modules.classroom.ui.dialog;

import com.syvotix.tvclassroom.ui.dialog.InputPwdDialog;

/**
 * When the keyboard of the youth password check closes, the remote's focus goes to its confirm
 * button.
 */
public class InputPwdValueListener implements InputHelper.Listener {

    private final InputPwdDialog dialog;

    public InputPwdValueListener(InputPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onKeyboardHeight(int height) {
        // Only 0 counts; a resize of an open keyboard leaves focus alone.
        if (height == 0) {
            dialog.confirmButton.requestFocus();
        }
    }
}
