/*
 * Groups four video requests against the shared API service: loading an album's video list,
 * reporting a play, adding a viewing-history record and reading back the last play position. Only
 * the list and last-position requests report to the VideoListView. The play report and the history
 * record only write to ErrorLog. Every view call is guarded by a null check, so after detachView
 * late responses are ignored.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.MediaAddRecordBean;
import com.syvotix.tv.netrepository.model.MediaVideoHistoryBean;
import com.syvotix.tv.netrepository.model.VideoList;

import okhttp3.ResponseBody;

import app.api.ApiClient;
import app.common.ErrorLog;
import app.common.ParamEncoder;
import app.common.PrefsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoHistoryPresenter implements VideoHistoryContract {

    private VideoListView view;

    public VideoHistoryPresenter(VideoListView view) {
        this.view = view;
    }

    public void loadVideoList(int albumId, int page, int pageSize) {
        // A null body fails, the body is then logged, and error code 0 selects onVideoListLoaded
        // while any other code selects onVideoListFailed.
        ApiClient.getInstance().getService().getVideoList(albumId, page, pageSize, 1).enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                VideoList videos = response.body();

                if (videos == null) {
                    if (view != null) {
                        view.onVideoListFailed();
                    }
                    return;
                }

                // The log line runs before the view check, so it is written even after detachView.
                ErrorLog.log(videos.toString());

                if (view != null) {
                    if (videos.getErrorCode() == 0) {
                        view.onVideoListLoaded(videos);
                    } else {
                        view.onVideoListFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                if (view != null) {
                    view.onVideoListFailed();
                }
            }
        });
    }

    public void reportPlayRecord(int albumId, int videoType) {
        // The success callback is empty, so a play report's outcome, including a server-side error
        // code, is never checked; only transport failures are logged.
        ApiClient.getInstance().getService().reportPlayRecord(albumId, videoType, 2).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorLog.log(t.getMessage());
            }
        });
    }

    public void addHistoryRecord(String userId, int albumId, int ticketId, long startTime, int duration) {

        final String logintime = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));

        // ticketId is passed before albumId here, the reverse of this method's parameter order.
        // startTime is narrowed by an int cast, so a long outside the int range wraps:
        // 3,000,000,000 becomes -1,294,967,296.
        ApiClient.getInstance().getService().addHistory(logintime, ticketId, albumId, (int) startTime, duration).enqueue(new Callback<MediaAddRecordBean>() {
            @Override
            public void onResponse(Call<MediaAddRecordBean> call, Response<MediaAddRecordBean> response) {
                MediaAddRecordBean recordBean = response.body();

                // A null body is ignored silently, and a present body is only logged, whatever its
                // error code.
                if (recordBean == null) {
                    return;
                }
                ErrorLog.log(recordBean.toString());
            }

            @Override
            public void onFailure(Call<MediaAddRecordBean> call, Throwable t) {
                ErrorLog.log("add history failed");
            }
        });
    }

    public void loadVideoHistory(String userId, int ticketId) {

        final String logintime = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));

        ApiClient.getInstance().getService().getVideoHistory(logintime, ticketId, 1).enqueue(new Callback<MediaVideoHistoryBean>() {
            @Override
            public void onResponse(Call<MediaVideoHistoryBean> call, Response<MediaVideoHistoryBean> response) {

                MediaVideoHistoryBean videos = response.body();

                if (view != null) {
                    // Failure covers a missing body, a non-zero error code, a missing inner body
                    // or a missing video model. Only a complete chain reaches
                    // onPlayProgressLoaded.
                    if ((videos == null) || (videos.getErrorCode() != 0) || videos.getBody() == null || videos.getBody().getVideoModel() == null) {
                        view.onHistoryFailed();
                        return;
                    }

                    // The stored episode number is reduced by one before it reaches the view, so
                    // episode 3 arrives as 2; the play progress is passed unchanged.
                    view.onPlayProgressLoaded(videos.getBody().getVideoModel().getVideoEpisode() - 1, videos.getBody().getVideoModel().getPlayProgress());
                }
            }

            @Override
            public void onFailure(Call<MediaVideoHistoryBean> call, Throwable t) {
                if (view != null) {
                    view.onHistoryFailed();
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
