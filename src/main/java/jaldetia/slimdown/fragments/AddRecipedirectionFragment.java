/*
 * Collects the ordered steps of a new recipe into the host AddDetailActivity's directions list,
 * reusing the add-rows layout with only its second input shown. Each step is stored as an
 * IngradientGetSet whose direction name holds the text. InstructionsAdapter displays that same
 * list. Tapping edit opens the host's row editor, and its update or delete answer is applied at
 * the same position through the adapter.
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
import jaldetia.slimdown.adapters.InstructionsAdapter;
import jaldetia.slimdown.getset.IngradientGetSet;
import jaldetia.slimdown.interfaces.CustomButtonListener;

/**
 * Third page of a new recipe: the steps, in order.
 */
public class AddRecipedirectionFragment extends Fragment implements CustomButtonListener {

    private AddDetailActivity host;
    private InstructionsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_rows, container, false);
        host = (AddDetailActivity) getActivity();
        // The first input is hidden because a step has only one text, which is why checkFilled
        // below is called with the second field alone.
        view.findViewById(R.id.edt_first).setVisibility(View.GONE);
        final EditText edt_second = view.findViewById(R.id.edt_second);
        edt_second.setHint(R.string.direction);
        RecyclerView rec_list = view.findViewById(R.id.rec_list);
        rec_list.setLayoutManager(new LinearLayoutManager(host));
        adapter = new InstructionsAdapter(host, host.directions);
        adapter.setCustomButtonListener(this);
        rec_list.setAdapter(adapter);
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host.checkFilled(edt_second)) {
                    // Appending keeps the steps in the order they were entered, so a step's list
                    // index is its place in the recipe.
                    host.directions.add(row(edt_second.getText().toString().trim()));
                    adapter.notifyDataSetChanged();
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
     * Only the direction name is set; the value and ingredient name of these rows are left unset.
     */
    private static IngradientGetSet row(String step) {
        IngradientGetSet direction = new IngradientGetSet();
        direction.setDirectionname(step);
        return direction;
    }

    @Override
    public void onEditClicked(final int position) {
        // null is passed as the first value because steps have no first field, and the editor's
        // first result is ignored in onUpdate.
        host.editRow(null, host.directions.get(position).getDirectionname(), new AddDetailActivity.RowEditor() {
            @Override
            public void onUpdate(String first, String second) {
                adapter.UpdateData(position, row(second));
            }

            @Override
            public void onDelete() {
                adapter.Deletedata(position);
            }
        });
    }
}
