package com.talmeno.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmeno.interfaces.FragmentUserVisibleHint;

/**
 * Stand-in for the whiteboard SDK's drawing surface fragment: a plain white area (the web
 * whiteboard is not rebuilt) that tells its callback once it is shown.
 */
public class FaceShareFragment extends Fragment {
    private FragmentUserVisibleHint callback;

    public void setFragmentUserVisibleHint(FragmentUserVisibleHint callback) {
        this.callback = callback;
        if (callback != null && isResumed()) {
            callback.setUserVisibleHint();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout surface = new FrameLayout(inflater.getContext());
        surface.setBackgroundColor(0xFFFFFFFF);
        return surface;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) {
            callback.setUserVisibleHint();
        }
    }
}
