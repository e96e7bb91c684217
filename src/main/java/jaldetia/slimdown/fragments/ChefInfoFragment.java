/*
 * Shows the chef description held by the hosting ChefDetailsActivity. The inflated layout's root
 * is itself the TextView, so it is cast, filled and returned directly, and any host other than
 * ChefDetailsActivity fails the cast.
 */
package jaldetia.slimdown.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jaldetia.slimdown.R;
import jaldetia.slimdown.activities.ChefDetailsActivity;

/**
 * The chef info tab of a chef's profile.
 */
public class ChefInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView txt_info = (TextView) inflater.inflate(R.layout.fragment_chef_info, container, false);
        txt_info.setText(((ChefDetailsActivity) getActivity()).getChefInfo());
        return txt_info;
    }
}
