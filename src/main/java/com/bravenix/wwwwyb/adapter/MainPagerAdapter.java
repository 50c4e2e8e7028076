/*
 * Serves a fixed set of fragment pages to a ViewPager by index; pages are appended with add, and
 * the page count is simply the number added.
 */
package com.bravenix.wwwwyb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pages, in the order they were added.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list = new ArrayList<Fragment>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds a page at the end. Called before the adapter is set on the ViewPager.
     */
    public void add(Fragment fragment) {
        list.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, which is the list size.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
