/*
 * Activity that switches fragments inside R.id.container by hiding and showing instead of
 * replacing them. showFragment adds a fragment the first time and records it in fragments. It then
 * hides every other recorded fragment and shows the chosen one. The list lives as long as the
 * activity and is cleared in onDestroy.
 */
package com.syvotix.tvclassroom.base;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syvotix.tvclassroom.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class FragmentControlActivity extends BaseActivity {

    /**
     * Only fragments in this list are hidden by showFragment; addFragment skips null but does not
     * filter duplicates.
     */
    public List<Fragment> fragments;

    {
        fragments = new ArrayList<>();
    }

    public void addFragment(Fragment fragment){
        if(fragment != null){
            fragments.add(fragment);
        }
    }

    public void showFragment(Fragment fragment){
        // Example: with [A, B] recorded, showFragment(C) adds C to the container and list, hides A
        // and B, and shows C; a later showFragment(A) adds nothing, hides B and C, and shows A.
        if (!fragment.isAdded() && !fragments.contains(fragment)){
            // commitAllowingStateLoss lets the change run even after the activity state was saved,
            // but then the change is not kept in that saved state.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
            addFragment(fragment);
        }
        for (int i = 0; i < fragments.size(); i++){
            Fragment element = fragments.get(i);
            if (fragment == element){
                continue;
            }
            getSupportFragmentManager().beginTransaction().hide(element).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().show(fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragments.clear();
    }

}
