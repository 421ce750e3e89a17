/*
 * Supplies the pages of a tabbed pager. getItem maps an index to a newly built fragment through
 * getFragment, and getCount returns the count given to the constructor. Indices 0 to 3 map to
 * New_RunFragment, Home_NewFragment, TaskFragment and MineFragment, in that order.
 */
package com.ixvitro.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvitro.app.fragment.Home_NewFragment;
import com.ixvitro.app.fragment.MineFragment;
import com.ixvitro.app.fragment.New_RunFragment;
import com.ixvitro.app.fragment.TaskFragment;

public class MainTabFragmentAdapter extends FragmentPagerAdapter {
    public static final int FRAGMENT_RUN=0;
    public static final int FRAGMENT_HOME=1;
    public static final int FRAGMENT_TASK=2;
    public static final int FRAGMENT_MINE=3;

    /**
     * getFragment returns null for any index above 3, so the count passed in should be at most 4.
     */
    private int mFragmentCount;

    public MainTabFragmentAdapter(FragmentManager fm, int mFragmentCount) {
        super(fm);
        this.mFragmentCount=mFragmentCount;
    }

    @Override
    public Fragment getItem(int i) {
        return getFragment(i);
    }

    @Override
    public int getCount() {
        return mFragmentCount;
    }

    /**
     * Builds a new instance on each call; FragmentPagerAdapter only calls getItem when it has no
     * fragment stored for that position.
     */
    private Fragment getFragment(int index){
        Fragment fragment=null;
        switch (index){
            case FRAGMENT_RUN:
                fragment=new New_RunFragment();
                break;
            case FRAGMENT_HOME:
                fragment=new Home_NewFragment();
                break;
            case FRAGMENT_TASK:
                fragment=new TaskFragment();
                break;
            case FRAGMENT_MINE:
                fragment=new MineFragment();
                break;
        }
        return fragment;
    }
}
