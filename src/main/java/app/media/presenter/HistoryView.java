/*
 * Callbacks through which HistoryPresenter delivers history data or a failure message.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.HistoryOpenClass;

public interface HistoryView  {

    void onHistoryLoaded(HistoryOpenClass result);

    void onHistoryFailed(String message);
}
