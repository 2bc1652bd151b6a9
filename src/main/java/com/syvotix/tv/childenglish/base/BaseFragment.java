/*
 * Decides, when the page becomes visible, whether to run the first-load hook or the repeat-load
 * hook. A prepare method clears dataLoaded and picks which hook runs, and markDataLoaded stops
 * further calls.
 */
package com.syvotix.tv.childenglish.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public boolean firstLoad = true;

    /**
     * Starts true, so setUserVisibleHint calls neither hook until prepareFirstLoad or
     * prepareLazyLoad has run; until markDataLoaded is called, every visible hint calls the hook
     * again.
     */
    public boolean dataLoaded = true;

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void prepareFirstLoad() {
        dataLoaded = false;
        setFirstLoad(true);
    }

    public void markDataLoaded() {
        dataLoaded = true;
    }

    public void prepareLazyLoad() {
        dataLoaded = false;
        setFirstLoad(false);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Load pending data once the page becomes visible
        if (isVisibleToUser) {
            if (!dataLoaded) {
                if (firstLoad) {
                    onFirstVisible();
                } else {
                    onVisibleAgain();
                }
            }
        }
    }

    public abstract void onFirstVisible();

    public abstract void onVisibleAgain();

    public abstract boolean isFragmentReady();

    public abstract boolean isFragmentVisible();
}
