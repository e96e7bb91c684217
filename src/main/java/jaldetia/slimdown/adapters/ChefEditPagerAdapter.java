/*
 * Supplies a ViewPager with two fixed tabs: position 0 builds an EditchefInfoFragment and position
 * 1 an EditchefRecipeFragment, each titled from a string resource. getCount fixes the size at two,
 * so the null results of getItem and getPageTitle come only from a request outside that range.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import jaldetia.slimdown.R;
import jaldetia.slimdown.fragments.EditchefInfoFragment;
import jaldetia.slimdown.fragments.EditchefRecipeFragment;

public class ChefEditPagerAdapter extends FragmentPagerAdapter {
    private final Context mcontext;

    public ChefEditPagerAdapter(FragmentManager fm, Context mcontext) {
        super(fm);
        this.mcontext = mcontext;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Since super is not called, the fragments at positions 0 and 1 are never detached when
        // they scroll out of view and they keep their views; only a fragment at a position past
        // getCount is removed, through its own committed transaction.
        if (position >= getCount()) {
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        }
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new EditchefInfoFragment();
        } else if (position == 1) {
            return new EditchefRecipeFragment();
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0) {
            return mcontext.getString(R.string.chef_info);
        } else if (position == 1) {
            return mcontext.getString(R.string.tab_recipes);

        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
