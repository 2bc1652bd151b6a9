/*
 * Loads a page of history through the shared API service and hands either the parsed result or a
 * failure message to a HistoryView. The view is kept for the presenter's whole life, and each
 * callback still checks it for null.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.HistoryOpenClass;

import app.api.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryPresenter implements HistoryContract {

    private HistoryView view;

    public HistoryPresenter(HistoryView view) {
        this.view = view;
    }

    public void loadHistory(int page, int pageSize) {
        ApiClient.getInstance().getService().getHistory(page, pageSize, 1).enqueue(new Callback<HistoryOpenClass>() {
            @Override
            public void onResponse(Call<HistoryOpenClass> call, Response<HistoryOpenClass> response) {

                // Returning early when no view is attached skips all parsing, since nothing else
                // here uses the response.
                if (view == null) {
                    return;
                }

                HistoryOpenClass historyOpenClass = response.body();

                // The failure message depends on the case. A body with a non-zero error code shows
                // the server's own message, and a missing body uses a fixed fallback text.
                if (historyOpenClass == null || historyOpenClass.getErrorCode() != 0) {
                    if (historyOpenClass != null) {
                        view.onHistoryFailed(historyOpenClass.getMsg());
                    } else {
                        view.onHistoryFailed("获取数据失败");
                    }
                }else {
                    view.onHistoryLoaded(historyOpenClass);
                }
            }

            @Override
            public void onFailure(Call<HistoryOpenClass> call, Throwable t) {
                if (view != null) {
                    // On a transport failure the throwable's message is passed through, and this
                    // can be null if the exception carries none.
                    view.onHistoryFailed(t.getMessage());
                }
            }
        });
    }
}
