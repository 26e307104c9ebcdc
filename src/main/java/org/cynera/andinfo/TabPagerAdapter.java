package org.cynera.andinfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.al;

class TabPagerAdapter extends al {
    final MainActivity activity;
    private final String[] tabTitles;

    public TabPagerAdapter(MainActivity activity, ac fm, String[] titles) {
        super(fm);
        this.activity = activity;
        this.tabTitles = titles;
    }

    @Override
    public Fragment a(int position) {
        // Builds a new fragment on every call. The position must be a valid index into
        // FragmentFactories.factories.
        return FragmentFactories.factories[position].create();
    }

    @Override
    public int b() {
        // One fewer than the number of titles: 5 titles give 4.
        return this.tabTitles.length - 1;
    }

    @Override
    public CharSequence c(int position) {
        return this.tabTitles[position];
    }
}
