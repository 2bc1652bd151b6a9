/*
 * Defers loading until three flags agree: the page is visible to the user, its view has been
 * created and isResumed is false. setUserVisibleHint and onActivityCreated both check these
 * through tryLazyLoad, and subclasses set isResumed with onResumeFragment and onPauseFragment.
 */
package com.syvotix.tv.childenglish.home.page2.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseLazyFragment extends Fragment {
    /**
     * Becomes true once content is in place. onPauseFragment and onDestroy reset it so a later
     * check can load again.
     */
    public boolean isResumed;
    public boolean isViewCreated;
    public boolean isUserVisible;
    
    public BaseLazyFragment() {
        isResumed = false;
        isViewCreated = false;
        isUserVisible = false;
    }
    
    // Loads only once the page is visible, its view exists and nothing is loaded yet.
    public void tryLazyLoad() {
        if (isUserVisible && !isResumed && isViewCreated) {
            lazyLoad();
        }
    }
    
    public void onPauseFragment() {
        isResumed = false;
    }
    
    public void onResumeFragment() {
        isResumed = true;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLazyLoad();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
    }
    
    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is updated before the check, so becoming visible can start the load.
        isUserVisible = isVisibleToUser;
        tryLazyLoad();
    }
    
    public abstract void lazyLoad();
}
