/*
 * Supplies a view pager with the two pages of a chef's profile, building a new fragment for each
 * position and reading each tab title from string resources through the context given at
 * construction.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jaldetia.slimdown.R;
import jaldetia.slimdown.fragments.ChefInfoFragment;
import jaldetia.slimdown.fragments.RecipesFragment;

/**
 * The chef profile's two tabs: position 0 chef info, position 1 the chef's recipes.
 */
public class ViewPagerAdapters extends FragmentPagerAdapter {
    /**
     * Kept only for tab titles, because getPageTitle needs a context to read string resources.
     */
    private final Context mcontext;

    public ViewPagerAdapters(FragmentManager fm, Context mcontext) {
        super(fm);
        this.mcontext = mcontext;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1, and any other value, gives the recipes page; with getCount fixed at 2 the
        // pager only asks for positions 0 and 1.
        if (position == 0) {
            return new ChefInfoFragment();
        }
        return new RecipesFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mcontext.getString(position == 0 ? R.string.chef_info : R.string.tab_recipes);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
