/*
 * Pages a walkthrough, building one WalkthroughItemFragment from each string in the list. Each
 * page object is also registered with the JazzyViewPager under its position.
 */
package com.cyretra.essenzaapp.data.models.viewmodels;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyretra.essenzaapp.views.WalkthroughItemFragment;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;

import java.util.ArrayList;

public class WalkthroughPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> items;
    private JazzyViewPager viewPager;

    public WalkthroughPagerAdapter(FragmentManager fm, ArrayList<String> items, JazzyViewPager viewPager) {
        super(fm);
        this.items = items;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is a new fragment built from the string at that position.
        return WalkthroughItemFragment.newInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        // JazzyViewPager looks up page objects by position for its transition effects, so each
        // instantiated page is registered with it here.
        viewPager.setObjectForPosition(obj, position);

        return obj;
    }
}
