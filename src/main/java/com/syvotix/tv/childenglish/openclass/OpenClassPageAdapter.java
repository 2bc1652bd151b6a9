/*
 * Backs the pager with a list of fragment instances in the order they were added. The page count
 * is the list size, and each position returns the stored instance, which the activity casts by
 * index.
 */
package com.syvotix.tv.childenglish.openclass;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OpenClassPageAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public OpenClassPageAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
