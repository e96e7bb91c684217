/*
 * Lists a recipe's ingredients as striped rows, each with a plus or a minus icon that reports the
 * row position to a CustomplusMinusListener. Every bind opens the local database and looks in the
 * ingradients table for a row whose item_id equals the entry's direction id. A match shows minus
 * and no match shows plus. Tapping an icon calls the listener and swaps the two icons at once; the
 * next bind reads the table again and shows what it then holds.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.RecipeGetSet;
import jaldetia.slimdown.interfaces.CustomplusMinusListener;
import jaldetia.slimdown.utils.SqliteHelper;
import jaldetia.slimdown.utils.UtilHelper;

public class IngradientsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CustomplusMinusListener listener;
    Context mcontext;
    /**
     * The caller's list, held by reference; UpdateData and Deletedata remove entries from it
     * directly.
     */
    ArrayList<RecipeGetSet> ingradientname;


    /**
     * The click handlers call the plus/minus listener directly, so set it first.
     */
    public void setCustomplusMinusListener(CustomplusMinusListener listener) {
        this.listener = listener;
    }

    public IngradientsListAdapter(Context mcontext, ArrayList<RecipeGetSet> ingradientname) {
        this.mcontext = mcontext;
        this.ingradientname = ingradientname;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cell_indradientlist_items, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecipeGetSet recipeGetSet = ingradientname.get(position);

        // A new helper and a writable database are opened for each bind. The cursor and the
        // database are closed only after the icon has been chosen below.
        SqliteHelper sqliteHelper = new SqliteHelper(mcontext);
        SQLiteDatabase db1 = sqliteHelper.getWritableDatabase();

        String query = "SELECT * FROM ingradients Where item_id = ?;";
        Cursor cursor2 = db1.rawQuery(query, new String[]{String.valueOf(recipeGetSet.getDirection_id())});

        // Even positions get white and odd ones get defaultwhite, so rows 0, 2 and 4 are white.
        if (position % 2 == 0) {

            ((ItemViewHolder) holder).main.setBackgroundColor(mcontext.getResources().getColor(R.color.white));

        } else {
            ((ItemViewHolder) holder).main.setBackgroundColor(mcontext.getResources().getColor(R.color.defaultwhite));
        }

        String ingrd = recipeGetSet.getIngredients();
        String qty = recipeGetSet.getQty();
        // The quantity comes first, then one space, then the ingredient name.
        String quantity = (qty + " ").concat(ingrd);
        ((ItemViewHolder) holder).txt_gradname.setText(quantity);
        ((ItemViewHolder) holder).txt_gradname.setTypeface(UtilHelper.Quicksand_Medium(mcontext));

        // Handlers are attached again on each bind because holders are reused for other positions.
        applyClickEvents(((ItemViewHolder) holder), position);

        if (cursor2.moveToFirst()) {

            ((ItemViewHolder) holder).minus.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).plus.setVisibility(View.GONE);

        } else {

            ((ItemViewHolder) holder).plus.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).minus.setVisibility(View.GONE);
        }

        cursor2.close();
        db1.close();
    }

    /**
     * Both handlers pass the position from the last bind and toggle the icons locally without
     * touching the table.
     */
    private void applyClickEvents(final ItemViewHolder holder, final int position) {

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onPlusClicked(position);
                holder.minus.setVisibility(View.VISIBLE);
                holder.plus.setVisibility(View.GONE);


            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onMinusClicked(position);
                holder.minus.setVisibility(View.GONE);
                holder.plus.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {

        return ingradientname.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_gradname, quantity;
        ImageView plus, minus;
        RelativeLayout main;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_gradname = itemView.findViewById(R.id.txt_gradname);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
            main = itemView.findViewById(R.id.main);


        }
    }

    /**
     * Removes the entry at position, then redraws every row.
     */
    public void UpdateData(int position, String obj) {

        ingradientname.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();

    }

    /**
     * Removes the entry; an index outside the list makes ArrayList.remove throw
     * IndexOutOfBoundsException.
     */
    public void Deletedata(int position) {

        ingradientname.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }
}
