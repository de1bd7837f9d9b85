/*
 * Supplies a ViewPager with four tab pages, with the title and the fragment for each tab chosen by
 * position. Tab 1 takes its title from AdConfig, and the other tabs use fixed titles.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.AdConfig;
import app.quotes.ui.ApiConstants;
import app.quotes.ui.CategoryFragment;
import app.quotes.ui.CategoryQuotesFragment;
import app.quotes.ui.PopularQuotesFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public int getCount() {
        // Must match the positions 0 to 3 handled below; any other position gets an empty title
        // and a null fragment.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position checks are independent ifs in the order 0, 1, 3, 2, but each matches only
        // one position, so the order does not change the result.
        String title = "";
        if (position == 0) {

            title = "Category";
        }
        if (position == 1) {

            title = AdConfig.getTabTitle();
        }
        if (position == 3) {

            title = "Premium";
        }
        if (position == 2) {

            title = "Trading";
        }
        return title;
    }

    /**
     * The mapping is: 0 to CategoryFragment, 1 to ApiConstants, 2 to PopularQuotesFragment and 3
     * to CategoryQuotesFragment. It matches the tab titles at the same positions.
     */
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {

            fragment = new CategoryFragment();
        }
        if (position == 1) {

            fragment = new ApiConstants();
        }
        if (position == 3) {

            fragment = new CategoryQuotesFragment();
        }
        if (position == 2) {

            fragment = new PopularQuotesFragment();
        }
        return fragment;
    }
}
