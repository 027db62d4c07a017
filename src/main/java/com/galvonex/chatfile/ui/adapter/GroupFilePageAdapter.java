package com.galvonex.chatfile.ui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galvonex.chatfile.ui.base.BaseGroupFileFragment;

import java.util.List;

/** The tabs of the group-file screen (all files, media), one page each. */
public class GroupFilePageAdapter extends FragmentPagerAdapter {
    private final List<BaseGroupFileFragment> fragments;

    public GroupFilePageAdapter(FragmentManager fm, List<BaseGroupFileFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public BaseGroupFileFragment getItem(int position) {
        return fragments.get(position);
    }

    /** The page shown: after a recreate, the fragment that the fragment manager kept, not the new one. */
    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
        BaseGroupFileFragment fragment = (BaseGroupFileFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** Whether the page shown (the one whose menu shows) lists nothing. */
    public boolean isCurrentPageEmpty() {
        for (BaseGroupFileFragment fragment : fragments) {
            if (fragment.isMenuVisible()) {
                return fragment.isListEmpty();
            }
        }
        return true;
    }

    public void release() {
        fragments.clear();
    }
}
