/*
 * Recommendation home page, with history, favourite and VIP entry views plus six posters. It
 * follows the same load and paint flow as the other pages through BaseHomeFragment. Every click
 * first checks the network. History and favourite then need a login and otherwise call
 * promptLogin; VIP opens the payment screen, and posters go to onPosterClicked. The focus hooks
 * use the history view as the entry point and the last poster as the return point.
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
import com.syvotix.tv.childenglish.fav_history.FavouriteActivity;
import com.syvotix.tv.childenglish.fav_history.HistoryActivity;
import com.syvotix.tv.childenglish.login.LoginActivity;
import com.syvotix.tv.childenglish.vip.VipPayActivity;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.syvotix.tv.netrepository.model.HomeAlbums;

/**
 * 推荐页
 */
public class RecommendFragment extends BaseHomeFragment implements View.OnClickListener {

    /**
     * These views are found in onViewCreated; setFocusUpId and isFragmentReady use them without
     * null checks.
     */
    public View historyView;
    public View favouriteView;
    public View vipView;
    public View rootView;

    /**
     * There are only six ids, so at most the first six sorted albums are shown or can be opened
     * from this page.
     */
    public final int[] ids = {
            R.id.poster_1,
            R.id.poster_2,
            R.id.poster_3,
            R.id.poster_4,
            R.id.poster_5,
            R.id.poster_6
    };

    public static RecommendFragment newInstance(int pendingFocusId, int type) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragment.setPendingFocusId(pendingFocusId);
        return fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void setFocusUpId(int id) {
        historyView.setNextFocusUpId(id);
        for (int i = 0; i < posters.size(); i++) {
            // Only the history view and the posters at indexes 0, 2 and 5 get the given upward
            // target.
            if (i == 0 || i == 2 || i == 5) {
                posters.get(i)
                        .setNextFocusUpId(id);
            }
        }
    }

    @Override
    public boolean isFragmentReady() {
        // Unlike the card pages, readiness depends only on the three entry views, never on a
        // poster.
        return historyView.isFocused() || favouriteView.isFocused() || vipView.isFocused();
    }

    @Override
    public boolean isFragmentVisible() {
        // The last poster is index 5 once all six are added; the result is false while posters is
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
        // The null check covers calls made before onViewCreated assigns historyView.
        if (historyView != null) {
            historyView.requestFocus();
        }
    }

    @Override
    public void onVisibleAgain() {
        // On return, focus goes to the last poster, which is the one isFragmentVisible tests.
        if (posters.size() > 0) {
            TvPosterView poster = posters.get(posters.size() - 1);
            if (poster != null) {
                poster.requestFocus();
            }
        }
    }

    @Override
    public void focusCard() {
        if (historyView != null) {
            historyView.requestFocus();
        }
    }

    @Override
    public void onAlbumsLoaded(HomeAlbums albums) {
        super.onAlbumsLoaded(albums);
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
    }

    public void promptLogin() {
        // The tip is shown first, then the login screen is started on top of this page.
        ToastHelper.show(getActivity(), getResources().getString(R.string.tip_login_needed));
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the switch, so even the history, favourite and VIP
        // entries only show the network toast when offline.
        if (!NetworkHelper.isNetworkAvailable(getContext())) {
            ToastHelper.show(getContext(), getResources().getString(R.string.tip_netword_anomaly));
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.history:
                // A login is needed for history and favourite, but not for the VIP entry below.
                if (NetworkHelper.isLoggedIn()) {
                    Intent intent = new Intent(getContext(), HistoryActivity.class);
                    startActivity(intent);
                } else {
                    promptLogin();
                }
                break;

            case R.id.favourite:
                if (NetworkHelper.isLoggedIn()) {
                    Intent intent = new Intent(getContext(), FavouriteActivity.class);
                    startActivity(intent);
                } else {
                    promptLogin();
                }
                break;

            case R.id.vip:
                Intent intent = new Intent(getContext(), VipPayActivity.class);
                startActivity(intent);
                break;

            default:
                onPosterClicked(id, ids);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is reused when the view is recreated, which is why posters is cleared
        // before being refilled.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        historyView = view.findViewById(R.id.history);
        favouriteView = view.findViewById(R.id.favourite);
        vipView = view.findViewById(R.id.vip);
        historyView.setOnClickListener(this);
        favouriteView.setOnClickListener(this);
        vipView.setOnClickListener(this);
        // Clearing keeps posters at exactly six entries when onViewCreated runs again on the
        // reused root.
        posters.clear();
        for (int i : ids) {
            TvPosterView poster = view.findViewById(i);
            poster.setOnClickListener(this);
            posters.add(poster);
        }
        // The load starts after the posters are registered, so painting by index finds them.
        presenter.loadAlbums(type);
    }
}
