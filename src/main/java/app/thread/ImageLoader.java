/*
 * Wraps Glide for the app's image views. Login images load without disk cache and report the
 * outcome to a LoginActivity callback. Avatars fall back to a default picture chosen by sex. Plain
 * loads bind to the view and take an optional listener or LoadCallback. An activity's requests can
 * be paused and resumed together.
 */
package app.thread;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.ui.activity.LoginActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载
 */
public class ImageLoader {

    /**
     * The callback's flag means failure: onResult(false) once the image is ready, onResult(true)
     * when loading fails. With disk caching off, each call fetches the path again.
     */
    public static void loadImage(Context context, String path, ImageView view, final LoginActivity.LoginCallback callback) {
        Glide.with(context)
                .load(path)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        // Returning false lets Glide still put the image, or the error, into the
                        // view itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        return false;
                    }
                })
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate())
                .into(view);
    }

    public static void loadHeaderImage(Context context, String url, int sex, ImageView view) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .error(sex == 1 ? R.drawable.tc_header_default_man : R.drawable.tc_header_default_female))
                .into(view);
    }

    /**
     * Told whether an image arrived; a failure leaves the view to Glide's usual error handling.
     */
    public interface LoadCallback {
        void onSuccess(Drawable drawable);

        void onFailure();
    }

    public static void load(String url, ImageView view) {
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide.with(view).load(url).into(view);
    }

    public static void load(int resId, ImageView view) {
        Glide.with(view).load(resId).into(view);
    }

    public static void load(String url, ImageView view, RequestListener<Drawable> listener) {
        Glide.with(view).load(url).listener(listener).into(view);
    }

    public static void load(String url, ImageView view, final LoadCallback callback) {
        // Adapts LoadCallback to a RequestListener. callback is called without a null check, so it
        // must not be null.
        load(url, view, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onSuccess(resource);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onFailure();
                return false;
            }
        });
    }

    /**
     * Holds back the activity's image requests, e.g. while a grid scrolls.
     */
    public static void pauseRequests(Activity activity) {
        Glide.with(activity).pauseRequests();
    }

    public static void resumeRequests(Activity activity) {
        // Undoes pauseRequests and restarts the activity's held requests.
        Glide.with(activity).resumeRequests();
    }
}
