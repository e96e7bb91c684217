/*
 * Feeds a view pager the three pages of a recipe's details, creating a new fragment for each
 * position and reading each tab title from string resources through the stored context. getItem
 * and getPageTitle share the same position order, so each tab's title matches its page.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jaldetia.slimdown.R;
import jaldetia.slimdown.fragments.IngradientFragment;
import jaldetia.slimdown.fragments.Recipe_IngradientFragment;
import jaldetia.slimdown.fragments.ReviewsFragment;

/**
 * The recipe detail's three tabs: 0 ingredients, 1 directions, 2 reviews.
 */
public class ViewPager_IngradintAdapter extends FragmentPagerAdapter {
    private final Context mcontext;

    public ViewPager_IngradintAdapter(FragmentManager fm, Context mcontext) {
        super(fm);
        this.mcontext = mcontext;
    }

    @Override
    public Fragment getItem(int position) {
        // The default branch covers position 2; because getCount returns 3, the pager never asks
        // for a higher position.
        switch (position) {
            case 0:
                return new IngradientFragment();
            case 1:
                return new Recipe_IngradientFragment();
            default:
                return new ReviewsFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mcontext.getString(R.string.tab_ingredients);
            case 1:
                return mcontext.getString(R.string.tab_directions);
            default:
                return mcontext.getString(R.string.tab_reviews);
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle: a higher count with no new case would
        // make every extra position show another reviews page.
        return 3;
    }
}
