/*
 * Callbacks through which ProfilePresenter reports whether the profile was loaded and stored.
 */
package app.media.presenter;

public interface ProfileView  {

    void onUserInfoLoaded();

    void onUserInfoFailed();

}
