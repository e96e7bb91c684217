/*
 * Collects ingredient rows for a recipe being built in AddDetailActivity. Each added row goes
 * straight into the host's ingredients list, which IngradientAdapter also displays, so the host
 * and the adapter share the same data. A tap on a row's edit control comes back through the
 * adapter's listener and opens host.editRow. That editor's RowEditor answer then replaces or
 * removes the row through the adapter. The next button hands control back to the host to move the
 * flow on.
 */
package jaldetia.slimdown.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldetia.slimdown.R;
import jaldetia.slimdown.activities.AddDetailActivity;
import jaldetia.slimdown.adapters.IngradientAdapter;
import jaldetia.slimdown.getset.IngradientGetSet;
import jaldetia.slimdown.interfaces.CustomButtonListener;

/**
 * Second page of a new recipe: quantity and name of each ingredient.
 */
public class AddIngradientFragment extends Fragment implements CustomButtonListener {

    private AddDetailActivity host;
    private IngradientAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_rows, container, false);
        // The cast assumes this page is only ever hosted by AddDetailActivity; any other activity
        // would throw a ClassCastException here.
        host = (AddDetailActivity) getActivity();
        final EditText edt_first = view.findViewById(R.id.edt_first);
        final EditText edt_second = view.findViewById(R.id.edt_second);
        RecyclerView rec_list = view.findViewById(R.id.rec_list);
        rec_list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter is given the host's list itself, so appending to host.ingredients and then
        // calling notifyDataSetChanged is enough to show a new row.
        adapter = new IngradientAdapter(host, host.ingredients);
        adapter.setCustomButtonListener(this);
        rec_list.setAdapter(adapter);
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkFilled gates the add: only when it returns true are the trimmed texts
                // stored and both fields cleared for the next row.
                if (host.checkFilled(edt_first, edt_second)) {
                    host.ingredients.add(row(edt_first.getText().toString().trim(), edt_second.getText().toString().trim()));
                    adapter.notifyDataSetChanged();
                    edt_first.setText("");
                    edt_second.setText("");
                }
            }
        });
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.next();
            }
        });
        return view;
    }

    /**
     * Builds one row, with the first input stored as the value (the quantity) and the second as
     * the ingredient name.
     */
    private static IngradientGetSet row(String qty, String name) {
        IngradientGetSet ingradient = new IngradientGetSet();
        ingradient.setValue(qty);
        ingradient.setIngradiant_name(name);
        return ingradient;
    }

    @Override
    public void onEditClicked(final int position) {
        // The position comes from the adapter's click, and the row's current value and name
        // prefill the editor.
        IngradientGetSet ingradient = host.ingredients.get(position);
        host.editRow(ingradient.getValue(), ingradient.getIngradiant_name(), new AddDetailActivity.RowEditor() {
            @Override
            public void onUpdate(String first, String second) {
                adapter.UpdateData(position, row(first, second));
            }

            @Override
            public void onDelete() {
                adapter.Deletedata(position);
            }
        });
    }
}
