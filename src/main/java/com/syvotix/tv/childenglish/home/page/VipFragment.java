/*
 * VIP zone page built like the common category page. It uses the same layout, the same main card
 * with ten posters, the same focus rules and the same load-and-paint flow through the base class.
 * The only difference is the main card, which opens VipBrowserActivity with no extras. Its cache
 * key depends on the type passed to newInstance, and type 6 selects the VIP key.
 */
package com.syvotix.tv.childenglish.home.page;

import core.common.app.base.util.NetworkHelper;
import core.common.app.base.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.browser.VipBrowserActivity;
import com.syvotix.tv.childenglish.widget.HomeMainCard;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.syvotix.tv.netrepository.model.HomeAlbums;

/**
 * VIP专区的page
 */
public class VipFragment extends BaseHomeFragment implements View.OnClickListener {

    /**
     * Index i is poster i, album i after sorting, and the click index in onPosterClicked, so the
     * order must match the layout positions.
     */
    public final int[] ids = {
            R.id.poster_1,
            R.id.poster_2,
            R.id.poster_3,
            R.id.poster_4,
            R.id.poster_5,
            R.id.poster_6,
            R.id.poster_7,
            R.id.poster_8,
            R.id.poster_9,
            R.id.poster_10
    };
    /**
     * Assigned in onViewCreated; setFocusUpId and isFragmentReady use it without a null check.
     */
    public HomeMainCard mainCard;
    /**
     * Applied to the main card only in onViewCreated, so setTitle must be called before the view
     * is created.
     */
    public String title;
    public View rootView;

    public static VipFragment newInstance(int pendingFocusId, int type) {
        VipFragment fragment = new VipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragment.setPendingFocusId(pendingFocusId);
        return fragment;
    }

    @Override
    public void setFocusUpId(int id) {
        mainCard.setNextFocusUpId(id);
        for (int i = 0; i < posters.size(); i++) {
            // Only the main card and the posters at indexes 2, 3, 4 and 7 get the upward target,
            // matching the common page.
            if (i == 2 || i == 3 || i == 4 || i == 7) {
                posters.get(i)
                        .setNextFocusUpId(id);
            }
        }
    }

    @Override
    public boolean isFragmentReady() {
        // Ready means focus is on the main card or on one of the first two posters.
        return mainCard.isFocused() || (posters.size() > 0 && posters.get(0)
                .isFocused()) || (posters.size() > 0 && posters.get(1)
                .isFocused());
    }

    @Override
    public boolean isFragmentVisible() {
        // Checks the last poster (index 9 with ten ids); the result is false while posters is
        // empty.
        boolean result = false;
        if (posters.size() > 0) {
            TvPosterView poster = posters.get(posters.size() - 1);
            if (poster != null) {
                result = poster.isFocused();
            }
        }
        return result;
    }

    @Override
    public void onFirstVisible() {
        if (mainCard != null) {
            mainCard.requestFocus();
        }
    }

    @Override
    public void onVisibleAgain() {
        if (posters.size() > 0) {
            TvPosterView poster = posters.get(posters.size() - 1);
            if (poster != null) {
                poster.requestFocus();
            }
        }
    }

    @Override
    public void focusCard() {
        if (mainCard != null) {
            mainCard.requestFocus();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onAlbumsLoaded(HomeAlbums albums) {
        super.onAlbumsLoaded(albums);
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
    }

    @Override
    public void onClick(View v) {
        if (!NetworkHelper.isNetworkAvailable(getContext())) {
            ToastHelper.show(getContext(), getResources().getString(R.string.tip_netword_anomaly));
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.main_card:
                // Unlike the common page, no category type or title is passed to the browser.
                Intent intent = new Intent(getContext(), VipBrowserActivity.class);
                startActivity(intent);
                break;

            default:
                onPosterClicked(id, ids);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // This page shares fragment_common with CommonFragment, so that layout must hold
            // main_card and all ten poster ids.
            rootView = inflater.inflate(R.layout.fragment_common, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainCard = view.findViewById(R.id.main_card);
        mainCard.setTitle(title);
        mainCard.setOnClickListener(this);
        // Clearing stops a second onViewCreated on the reused root from doubling the list.
        posters.clear();
        for (int i : ids) {
            TvPosterView poster = view.findViewById(i);
            poster.setOnClickListener(this);
            posters.add(poster);
        }
        // Albums are requested for this page's type only after the posters exist to receive them.
        presenter.loadAlbums(type);
    }
}
