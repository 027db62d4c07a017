/*
 * Serves the page fragments from the activity's shared SparseArray to a ViewPager, reading items
 * by valueAt and titles by key, which agree because the keys run from 0 in order.
 */
package com.galvonex.search.home;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import searchpage.SearchPageItem;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<SearchPageItem> pageItems;

    public SearchPagerAdapter(FragmentManager fm, SparseArray<SearchPageItem> pageItems) {
        super(fm);
        this.pageItems = pageItems;
    }

    @Override
    public Fragment getItem(int idx) {
        return pageItems.valueAt(idx).page;
    }

    @Override
    public int getCount() {
        return pageItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageItems.get(position).title;
    }

    /**
     * Leaving out the super call means pages are not detached when they fall outside the offscreen
     * range, so their views stay.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
