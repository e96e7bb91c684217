/*
 * Shows an editable ingredient list in which each row reads the value followed by the name. Each
 * row's edit icon reports its position to a CustomButtonListener. UpdateData and Deletedata change
 * the held list in place and then redraw every row.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.IngradientGetSet;
import jaldetia.slimdown.interfaces.CustomButtonListener;

public class IngradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CustomButtonListener listener;

    Context mcontext;
    /**
     * This is the caller's list itself, so edits made here change it too.
     */
    ArrayList<IngradientGetSet> ingradientList;


    /**
     * Set this before any row can be tapped; the edit handler calls it directly.
     */
    public void setCustomButtonListener(CustomButtonListener eventListener) {
        this.listener = eventListener;
    }

    public IngradientAdapter(Context mcontext, ArrayList<IngradientGetSet> ingradientList) {
        this.mcontext = mcontext;
        this.ingradientList = ingradientList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.indradient_items, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IngradientGetSet ingradientGetSet = ingradientList.get(position);
        String ingrd = ingradientGetSet.getIngradiant_name();
        String qty = ingradientGetSet.getValue();
        // The value and the name are joined with one space; for example, value 200 and name sugar
        // give "200 sugar".
        String quantity = (qty + " ").concat(ingrd);

        ((ItemViewHolder) holder).txt_gradname.setText(quantity);

        applyClickEvents(((ItemViewHolder) holder), position);
    }

    private void applyClickEvents(final ItemViewHolder holder, final int position) {
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onEditClicked(position);

            }
        });

    }

    @Override
    public int getItemCount() {

        return ingradientList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_gradname;
        ImageView edit;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_gradname = itemView.findViewById(R.id.txt_gradname);
            edit = itemView.findViewById(R.id.edit);

        }
    }

    /**
     * The old entry is removed and the new one is appended at the end, so the edited item moves to
     * the last row. For example, editing row 1 of three items leaves it at row 2.
     */
    public void UpdateData(int position, IngradientGetSet obj) {

        ingradientList.remove(position);

        ingradientList.add(obj);

        notifyItemChanged(position);
        // The full refresh rebinds every row, which also renews the positions captured by the edit
        // handlers.
        notifyDataSetChanged();

    }

    /**
     * A position outside the list makes ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void Deletedata(int position) {

        ingradientList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }
}
