// Stand-in for android.support.v17.leanback.widget.PresenterSelector (Android leanback library, not
// served by the registry). Written from this project's callers; not the library's code.
package android.support.v17.leanback.widget;

/** Picks the Presenter for an item. */
public abstract class PresenterSelector {

    public abstract Presenter getPresenter(Object item);

    /** All presenters this selector can return, or null when it does not know them in advance. */
    public Presenter[] getPresenters() {
        return null;
    }
}
