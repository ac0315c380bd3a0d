/*
 * Pager adapter for two tabs titled from TAB_TITLES. Each position gets a new
 * SubTeamMemberListFragment created without arguments.
 */
package com.zalbeto.forge.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalbeto.forge.R;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_TITLES = new int[]{R.string.tab_approved, R.string.tab_pending_approval};

    private final Context context;

    public TabsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // position is not used, so both tabs create the same fragment type with identical state.
        return new SubTeamMemberListFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //returns title based on the position which is also the index of the item
        return context.getResources().getString(TAB_TITLES[position]);
    }

    /**
     * Must stay equal to TAB_TITLES.length; a larger count would make getPageTitle index past the
     * array.
     */
    @Override
    public int getCount() {
        //shows only 2 pages
        return 2;
    }
}
