/*
 * Supplies the pager's pages: each position gets a new fragment from FragmentFactories.factories,
 * and page titles come from the given array.
 */
package org.cynera.andinfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    private final String[] tabTitles;

    public TabPagerAdapter(MainActivity activity, FragmentManager fm, String[] titles) {
        super(fm);
        this.activity = activity;
        this.tabTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactories.factories[position].create();
    }

    @Override
    public int getCount() {
        // The count is one less than the number of titles, so the last title is never requested,
        // and factories needs at least this many entries.
        return this.tabTitles.length - 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabTitles[position];
    }
}
