/*
 * Feeds a fragment pager with one page per entry in tabTitleIds, and creates a new fragment for
 * each requested position.
 */
package app.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.user.UserInfoFragment;
import com.syvotix.tv.childenglish.user.UserLikeFragment;

public class UserTabPagerAdapter extends FragmentPagerAdapter {

    public final int[] tabTitleIds = new int[] {
            R.string.user_info, R.string.user_favourite
    };

    public UserTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The switch is on the resource id at the position, not on the position itself, so
        // reordering the array reorders the pages; an id with no matching case yields null.
        switch (tabTitleIds[position]) {
            case R.string.user_info:
                return new UserInfoFragment();
            case R.string.user_favourite:
                return new UserLikeFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabTitleIds.length;
    }
}
