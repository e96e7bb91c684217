/*
 * Reuses the shared add-rows layout for the nutrition entries of a recipe being built in
 * AddDetailActivity. It relabels the two inputs and turns the next button into a submit button.
 * Rows are appended to the host's nutrition list, which NutritionListAdapter shows directly.
 * Submit hands everything collected to the host. Unlike the ingredient and direction pages, no
 * edit listener is attached here, so rows can only be added.
 */
package jaldetia.slimdown.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldetia.slimdown.R;
import jaldetia.slimdown.activities.AddDetailActivity;
import jaldetia.slimdown.adapters.NutritionListAdapter;
import jaldetia.slimdown.getset.NutritionGetSet;

/**
 * Last page of a new recipe: nutrition name and value rows, then the submit.
 */
public class AddNutritionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_rows, container, false);
        final AddDetailActivity host = (AddDetailActivity) getActivity();
        final EditText edt_first = view.findViewById(R.id.edt_first);
        final EditText edt_second = view.findViewById(R.id.edt_second);
        // The layout's inputs are shared with the other pages, so their hints are set here to a
        // nutrition name and a nutrition value.
        edt_first.setHint(R.string.nutrition_name);
        edt_second.setHint(R.string.nutrition_value);
        RecyclerView rec_list = view.findViewById(R.id.rec_list);
        rec_list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter wraps host.nutrition itself, so after each add the notify call is what
        // refreshes the visible list.
        final NutritionListAdapter adapter = new NutritionListAdapter(host, host.nutrition);
        rec_list.setAdapter(adapter);
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host.checkFilled(edt_first, edt_second)) {
                    NutritionGetSet nutrition = new NutritionGetSet();
                    nutrition.setNutriTittle(edt_first.getText().toString().trim());
                    nutrition.setNutriValue(edt_second.getText().toString().trim());
                    host.nutrition.add(nutrition);
                    adapter.notifyDataSetChanged();
                    edt_first.setText("");
                    edt_second.setText("");
                }
            }
        });
        Button btn_next = view.findViewById(R.id.btn_next);
        // This is the same button that acts as next on the other pages; here its label and its
        // action both become submit, and it ends the flow through host.submit.
        btn_next.setText(R.string.submit);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.submit();
            }
        });
        return view;
    }
}
