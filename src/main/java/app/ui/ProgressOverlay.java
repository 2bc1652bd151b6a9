/*
 * Adds a centered loading box to a given FrameLayout, hidden at first. show makes it visible, sets
 * its title and starts an endless spin on the progress view. hide makes it invisible and stops the
 * spin but leaves the box in the container. dismiss stops the spin and removes the box from the
 * container.
 */
package app.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvotix.tv.uilib.R;

import app.common.DensityUtil;

public class ProgressOverlay {
    public FrameLayout container;
    public View overlayView; //overlay View
    public View progressView;
    public TextView titleView;
    public RotateAnimation spinner;

    public ProgressOverlay(FrameLayout container) {
        this.container = container;
        overlayView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.progress_view, null, false);
        overlayView.setFocusable(false);
        overlayView.setFocusableInTouchMode(false);
        //默认隐藏
        overlayView.setVisibility(View.INVISIBLE);

        // The box is 190 by 130 dp, converted to pixels for this screen's density.
        int width = DensityUtil.dp2px(container.getContext(), 190);
        int height = DensityUtil.dp2px(container.getContext(), 130);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        this.container.addView(overlayView, params);
    }

    public void show(String title) {

        // A repeat call while visible returns early, so the title is not updated and no second
        // animation starts.
        if (overlayView.getVisibility() == View.VISIBLE) return;

        overlayView.setVisibility(View.VISIBLE);

        progressView = overlayView.findViewById(R.id.progress);
        titleView = overlayView.findViewById(R.id.title);
        titleView.setText(title);
        // Turns about the view's own center once every 1000 ms, and a repeat count of -1 makes it
        // spin until cancelled.
        spinner = new RotateAnimation(0.f, 360.f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(-1);
        spinner.setRepeatMode(Animation.RESTART);
        progressView.startAnimation(spinner);
    }


    public void dismiss() {
        if (spinner != null) {
            spinner.cancel();
        }
        // Cleared whether or not it was running, so a later hide has nothing to cancel.
        spinner = null;
        container.removeView(overlayView);
    }

    public void hide() {
        overlayView.setVisibility(View.INVISIBLE);
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

}
