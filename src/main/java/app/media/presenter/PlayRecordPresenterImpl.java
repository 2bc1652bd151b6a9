/*
 * Keeps a viewer's video-related state in step with the server. It loads a category's video list,
 * reads and saves watch history, and reads or changes an album's favourite status for the current
 * user. The user-specific methods read the user id from PrefsHelper, encode it with ParamEncoder,
 * enqueue one Retrofit call and map the reply onto a PlayRecordView callback. The view is checked
 * again inside every callback, so detachView stops delivery of replies that are still in flight.
 */
package app.media.presenter;

import app.common.ErrorLog;
import app.common.PrefsHelper;
import app.common.ParamEncoder;
import app.api.ApiClient;
import com.syvotix.tv.netrepository.model.IsFavouriteResult;
import com.syvotix.tv.netrepository.model.MediaAddRecordBean;
import com.syvotix.tv.netrepository.model.MediaVideoHistoryBean;
import com.syvotix.tv.netrepository.model.VideoList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayRecordPresenterImpl implements PlayRecordPresenter {

    /**
     * Nullable; detachView clears it and every callback checks it.
     */
    public PlayRecordView view;

    public PlayRecordPresenterImpl(PlayRecordView view) {
        this.view = view;
    }


    /**
     * 加载视频相关内容
     * @param pageIndex 页码
     * @param pageSize  页尺寸
     */
    public void loadVideoList(int categoryId,int pageIndex, int pageSize) {
        // Code 0 delivers the list; a non-zero code, a null body or a transport failure all end in
        // onVideoListFailed. The reply is logged through ErrorLog before the view check.
        ApiClient.getInstance().getService().getVideoList(categoryId, pageIndex, pageSize, 1).enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                VideoList videoList = response.body();
                if (videoList != null) {
                    ErrorLog.write(videoList.toString());
                    if (view != null) {
                        if (videoList.getErrorCode() == 0) {
                            view.onVideoListLoaded(videoList);
                        } else {
                            view.onVideoListFailed();
                        }
                    }
                } else {
                    if (view != null) {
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

    /**
     * 取消收藏
     * @param albumId 专辑id
     */
    public void cancelCollect(String token, int albumId) {
        String uid = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));
        ApiClient.getInstance().getService().addCollect(uid, albumId).enqueue(new Callback<MediaAddRecordBean>() {
            @Override
            public void onResponse(Call<MediaAddRecordBean> call, Response<MediaAddRecordBean> response) {
                MediaAddRecordBean recordBean = response.body();
                if (view != null) {
                    // Success needs code 0, a body, and a Data value of exactly 1; any other Data
                    // value, such as 0, is reported as onCollectFailed.
                    if (recordBean != null && recordBean.getErrorCode() == 0 && recordBean.getBody() !=null && recordBean.getBody().getData() == 1) {
                        view.onCollectSucceeded();
                    } else {
                        view.onCollectFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<MediaAddRecordBean> call, Throwable t) {
                if (view != null) {
                    view.onCollectFailed();
                }
            }
        });
    }

    /**
     * 加载播放历史
     * @param videoId 视频id
     */
    public void loadHistory(String token, int videoId) {
        // The user id is read at call time, so a change of user between calls takes effect on the
        // next request.
        String uid = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));
        ApiClient.getInstance().getService().getVideoHistory(uid, videoId,1).enqueue(new Callback<MediaVideoHistoryBean>() {
            @Override
            public void onResponse(Call<MediaVideoHistoryBean> call, Response<MediaVideoHistoryBean> response) {
                MediaVideoHistoryBean videoHistoryBean = response.body();
                if (view != null) {
                    // All three checks must pass before the nested model is read, so the chain
                    // never dereferences a missing body or video model; otherwise onHistoryFailed
                    // is called.
                    if (videoHistoryBean != null && videoHistoryBean.getErrorCode() == 0
                            && videoHistoryBean.getBody() != null
                            && videoHistoryBean.getBody().getVideoModel() != null) {
                        // The episode is reduced by one before it reaches the view: a stored
                        // episode 3 arrives as 2, and episode 1 arrives as 0. The progress is
                        // passed through unchanged.
                        view.onHistoryLoaded(videoHistoryBean.getBody().getVideoModel().getVideoEpisode() - 1,
                                videoHistoryBean.getBody().getVideoModel().getPlayProgress());
                    } else {
                        view.onHistoryFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<MediaVideoHistoryBean> call, Throwable t) {
                if (view != null) {
                    // A transport failure goes to onHistoryFailed, just like a rejected reply.
                    view.onHistoryFailed();
                }
            }
        });
    }

    /**
     * 保存记录
     * @param videoId           视频id
     * @param videoEpisode      观看的集数
     * @param playProgress      播放进度
     * @param duration          播放该集的时长
     */
    public void saveRecord(String token, int videoId, int videoEpisode, long playProgress, int duration) {

        String uid = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));
        // The call is enqueued without waiting; the result arrives only through onRecordSaved or
        // onRecordSaveFailed.
        ApiClient.getInstance().getService().addPlayRecord(uid, 0, videoId, 0, 2).enqueue(new Callback<MediaAddRecordBean>() {
            @Override
            public void onResponse(Call<MediaAddRecordBean> call, Response<MediaAddRecordBean> response) {
                MediaAddRecordBean recordBean = response.body();
                if (view != null) {
                    // Same success rule as cancelCollect: Data must equal 1.
                    if (recordBean != null && recordBean.getErrorCode() == 0 && recordBean.getBody() != null &&
                            recordBean.getBody().getData() == 1) {
                        view.onRecordSaved();
                    } else {
                        view.onRecordSaveFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<MediaAddRecordBean> call, Throwable t) {
                // A transport failure is reported as onRecordSaveFailed, the same as a rejected
                // save.
                if (view != null) {
                    view.onRecordSaveFailed();
                }
            }
        });
    }

    /**
     * 验证专辑的收藏状态
     * @param albumId 专辑id
     */
    public void checkFavourite(String token, int albumId) {
        String uid = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));
        ApiClient.getInstance().getService().isFavourite(uid, albumId).enqueue(new Callback<IsFavouriteResult>() {
            @Override
            public void onResponse(Call<IsFavouriteResult> call, Response<IsFavouriteResult> response) {
                IsFavouriteResult result = response.body();
                if (view != null) {
                    // A missing body, a non-zero code and a transport failure all report false, so
                    // the view cannot tell an error apart from an album that is simply not a
                    // favourite.
                    if ( result != null && result.getErrorCode() == 0 && result.getBody() != null) {
                        // The boolean Data flag is passed on as the status.
                        if (result.getBody().isData()) {
                            view.onFavouriteChecked(true);
                        } else {
                            view.onFavouriteChecked(false);
                        }
                    } else {
                        view.onFavouriteChecked(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<IsFavouriteResult> call, Throwable t) {
                if (view != null) {
                    view.onFavouriteChecked(false);
                }
            }
        });
    }

    /**
     * After this, in-flight callbacks skip the view entirely, although loadVideoList still logs
     * its reply.
     */
    public void detachView() {
        this.view = null;
    }

}
