/*
 * Home page for an ordinary category, with one main card and ten posters. newInstance stores the
 * type as an argument and records the pending focus id. onViewCreated finds the views, registers
 * this fragment for clicks, rebuilds posters and asks the presenter to load albums for the type.
 * The main card opens BrowserActivity with a category number and title derived from type, and
 * poster clicks go to the base onPosterClicked. The focus hooks move focus to the main card or the
 * last poster.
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
import com.syvotix.tv.childenglish.browser.BrowserActivity;
import com.syvotix.tv.childenglish.widget.HomeMainCard;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.syvotix.tv.netrepository.model.HomeAlbums;

/**
 * 普通type的page
 */
public class CommonFragment extends BaseHomeFragment implements View.OnClickListener {

    /**
     * The order here defines everything else: index i is poster i in posters, album i after
     * sorting, and the click index in onPosterClicked.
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
     * Assigned in onViewCreated; setFocusUpId and isFragmentReady use it without a null check, so
     * they depend on the view having been created.
     */
    public HomeMainCard mainCard;
    /**
     * The title is copied to the main card only in onViewCreated, so setTitle has to come before
     * view creation for it to show.
     */
    public String title;
    public View rootView;

    public static CommonFragment newInstance(int pendingFocusId, int type) {
        CommonFragment fragment = new CommonFragment();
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
            // Only the main card and the posters at indexes 2, 3, 4 and 7 get the given upward
            // target; the other posters keep whatever upward target they already had.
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
        // Visible means focus is on the last poster, which is index 9 once all ten are added; this
        // is false while posters is empty.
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
        // On first showing, focus goes to the main card; the null check covers calls made before
        // the view exists.
        if (mainCard != null) {
            mainCard.requestFocus();
        }
    }

    @Override
    public void onVisibleAgain() {
        // On return, focus goes to the last poster, the same one isFragmentVisible checks.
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
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                // The category number is not the type: getCategoryType maps 2→1, 3→2, 4→3, 5→4,
                // and anything else to 1.
                intent.putExtra("category_type", getCategoryType(type));
                intent.putExtra("category", getTitleForType(type));
                startActivity(intent);
                break;

            default:
                onPosterClicked(id, ids);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so
        // onViewCreated can run more than once on the same views.
        if (rootView == null) {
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
        // Without clearing, a second onViewCreated would leave 20 entries, and the last poster
        // used by the focus hooks would be a duplicate.
        posters.clear();
        for (int i : ids) {
            TvPosterView poster = view.findViewById(i);
            poster.setOnClickListener(this);
            posters.add(poster);
        }
        // Loading starts only after posters is filled, so onAlbumsLoaded has views to paint.
        presenter.loadAlbums(type);
    }

    /**
     * Only types 2–5 have titles; type 1, type 6 and any other value give an empty string.
     */
    public final String getTitleForType(int type) {
        switch (type) {
            case 2:
                return getResources().getString(R.string.title_song);

            case 3:
                return getResources().getString(R.string.title_education);

            case 4:
                return getResources().getString(R.string.title_cartoon);

            case 5:
                return getResources().getString(R.string.title_school);

            default:
                return "";

        }
    }

    /**
     * Types 1 and 2, like any unknown type, all map to category 1.
     */
    public final int getCategoryType(int type) {
        switch (type) {
            case 1:// 推荐
                return 1;

            case 2:// 儿歌
                return 1;

            case 3:// 少儿教育
                return 2;

            case 4:// 少儿动画
                return 3;

            case 5:// 中小学
                return 4;

            default:
                return 1;
        }
    }
}
