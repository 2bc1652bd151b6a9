/*
 * Callback for toolbar actions, for the deselection of a tool by its action code, and for
 * notes-panel changes.
 */
package app.classroom.listener;

/**
 * Actions of the classroom's floating toolbar and notes panel.
 */
public interface ClassEventListener {
    void onToolbarAction(int action);

    void onToolDeselected(int action);

    void onNotesStateChanged();
}
