/*
 * Supplies the four pages of a swipe pager, in the order AddRecipedetailFragment,
 * AddIngradientFragment, AddRecipedirectionFragment, AddNutritionFragment. Each call to getItem
 * builds a new fragment, and FragmentStatePagerAdapter saves and drops the pages that leave the
 * screen.
 */
package jaldetia.slimdown.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import jaldetia.slimdown.fragments.AddIngradientFragment;
import jaldetia.slimdown.fragments.AddNutritionFragment;
import jaldetia.slimdown.fragments.AddRecipedetailFragment;
import jaldetia.slimdown.fragments.AddRecipedirectionFragment;

public class MyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must equal the number of cases in getItem, because the pager asks only for positions 0 to
     * NUM_ITEMS - 1.
     */
    private static int NUM_ITEMS = 4;

    public MyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AddRecipedetailFragment();

            case 1:
                return new AddIngradientFragment();

            case 2:
                return new AddRecipedirectionFragment();

            case 3:
                return new AddNutritionFragment();
            default:
                // Never reached while getCount returns 4, since the pager only asks for positions
                // 0 to 3.
                return null;
        }
    }

}
