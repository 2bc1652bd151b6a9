/*
 * Serves home-page fragments to a pager in the order they were added, with each page position used
 * directly as an index into the list. Fragments are meant to be added before the pager reads the
 * count.
 */
package com.syvotix.tv.childenglish.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvotix.tv.childenglish.home.page2.fragments.BaseHomeFragment2;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends FragmentPagerAdapter {

    public List<BaseHomeFragment2> fragments = new ArrayList<>();

    public HomeAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(BaseHomeFragment2 fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

    public BaseHomeFragment2 getFragment(int i) {
        return fragments.get(i);
    }

}
