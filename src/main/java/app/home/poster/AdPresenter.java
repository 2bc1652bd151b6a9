/*
 * Shows a single fixed advertising poster. Each holder inflates the ad row layout and loads a
 * bundled drawable into its poster image. On click it records the click, opens AdRegisterActivity
 * and reports the view click to the analytics helper. No item data is read, so the holder is fully
 * set up as soon as it is created.
 */
package app.home.poster;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.other.AdRegisterActivity;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.thread.ImageLoader;
import app.tracking.ClickTracker;

public class AdPresenter extends BasePresenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.poster_row_ad, parent, false);
        // AdViewHolder is a plain Presenter.ViewHolder rather than a BaseViewHolder, so the
        // inherited bind step hands it no ItemActionListener; its own click listener handles all
        // of its clicks.
        return new AdViewHolder(view);
    }

    public class AdViewHolder extends ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
            TvPosterView posterView = (TvPosterView) itemView;
            ImageLoader.load(R.drawable.ad_recommend, posterView.getImageView());
            posterView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ClickTracker.trackClick(v, "首页横幅广告");
                    Context context = v.getContext();
                    if (context != null) {
                        Intent intent = new Intent(context, AdRegisterActivity.class);
                        context.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
