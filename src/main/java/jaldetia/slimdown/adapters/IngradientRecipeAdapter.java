/*
 * Shows a read-only, numbered list of recipe directions, one RecipeGetSet per row, with no click
 * handling. updateList swaps in a new list and redraws every row.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.RecipeGetSet;

public class IngradientRecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;

    private ArrayList<RecipeGetSet> recipeList;

    public IngradientRecipeAdapter(Context mcontext, ArrayList<RecipeGetSet> recipeList) {
        this.mcontext = mcontext;
        this.recipeList = recipeList;

        // Logs the list's string form when the adapter is created.
        Log.e("", "IngradientRecipeAdapter: " + this.recipeList);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cell_ingradientrecipe_items, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Takes the new list by reference; the previous list is no longer read.
     */
    public void updateList(ArrayList<RecipeGetSet> recipeList) {
        this.recipeList = recipeList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The number shown is position + 1. The int addition runs before the string join, so
        // position 0 shows "1." and not "01.".
        RecipeGetSet recipeGetSet = recipeList.get(position);

        ((ItemViewHolder) holder).txt_gradname.setText(recipeGetSet.getDirection());
        ((ItemViewHolder) holder).txt_pos.setText(position + 1 + ".");

    }

    @Override
    public int getItemCount() {

        return recipeList.size();
    }

    /**
     * Caches the direction text and number views from cell_ingradientrecipe_items once per holder.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_gradname, txt_pos;
        ImageView edit;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_gradname = itemView.findViewById(R.id.txt_gradname);
            edit = itemView.findViewById(R.id.edit);
            txt_pos = itemView.findViewById(R.id.txt_pos);

        }
    }
}
