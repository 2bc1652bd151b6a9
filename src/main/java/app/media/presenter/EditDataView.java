/*
 * Callbacks through which EditDataPresenter reports whether a profile edit succeeded.
 */
package app.media.presenter;

public interface EditDataView  {
    void onEditSuccess();

    void onEditFailed();
}
