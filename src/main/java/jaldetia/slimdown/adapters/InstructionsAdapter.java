/*
 * Shows recipe directions as a numbered list in which each row's edit icon reports its position to
 * a CustomButtonListener. UpdateData and Deletedata edit the held list and then redraw every row,
 * so the numbers follow the new order.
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

public class InstructionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CustomButtonListener listener;

    Context mcontext;
    /**
     * This is the caller's list itself, so the edits below change it too.
     */
    ArrayList<IngradientGetSet> directionList;


    /**
     * Set this before an edit icon is tapped; the handler calls it directly.
     */
    public void setCustomButtonListener(CustomButtonListener eventListener) {
        this.listener = eventListener;
    }

    public InstructionsAdapter(Context mcontext, ArrayList<IngradientGetSet> directionList) {
        this.mcontext = mcontext;
        this.directionList = directionList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.instructions_items, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IngradientGetSet ingradientGetSet = directionList.get(position);
        // Numbering starts at 1: row 0 reads "1." followed by a space and its direction text.
        int count = position + 1;

        String pos = count + ".";
        ((ItemViewHolder) holder).txt_gradname.setText(pos + " " + ingradientGetSet.getDirectionname());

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

        return directionList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_gradname, txt_pos;
        ImageView edit;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_gradname = itemView.findViewById(R.id.txt_gradname);
            edit = itemView.findViewById(R.id.edit);

        }
    }

    /**
     * The replacement is appended after the removal, so the edited step moves to the end and the
     * steps after it shift up by one. For example, editing step 2 of 4 makes it step 4.
     */
    public void UpdateData(int position, IngradientGetSet obj) {

        directionList.remove(position);

        directionList.add(obj);

        notifyItemChanged(position);
        // notifyDataSetChanged rebinds every row, which renumbers the steps and renews the
        // positions held by the edit handlers.
        notifyDataSetChanged();

    }

    /**
     * Deleting shifts each later step up by one, and the full refresh renumbers them; an index
     * outside the list throws IndexOutOfBoundsException.
     */
    public void Deletedata(int position) {

        directionList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }
}
