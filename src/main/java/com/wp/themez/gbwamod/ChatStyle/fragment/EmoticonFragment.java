/*
 * Builds a ViewPager whose page count is the length of FixedStyles.relation_key. Page i is made by
 * RelationFragment.newInstance(i) and titled with the i-th entry of emoticon_titles, and the tab
 * strip is then linked to the pager.
 */
package com.wp.themez.gbwamod.ChatStyle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wp.themez.gbwamod.ChatStyle.others.FixedStyles;
import com.wp.themez.gbwamod.R;

/**
 * One tab and page per emoticon category of FixedStyles.relation_key, each page a RelationFragment.
 */
public class EmoticonFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_emoticon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // emoticon_titles needs at least relation_key.length entries, or getPageTitle throws for
        // the later pages.
        final String[] titles = getResources().getStringArray(R.array.emoticon_titles);
        ViewPager pager = view.findViewById(R.id.pager);
        // Not the state-saving adapter: this fragment is re-added with a fresh child manager, where
        // the pages' saved state could no longer be found.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The pager calls getItem only when it holds no fragment for that position, so
                // each call returns a new page. Only the visible page reaches RESUMED; the others
                // stay at STARTED.
                return RelationFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return FixedStyles.relation_key.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
