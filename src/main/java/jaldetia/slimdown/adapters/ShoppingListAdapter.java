/*
 * Binds RecipeGetSet items into rows that read as quantity then ingredient. Every bind redraws the
 * tick icons and the strike-through from checkedList, so a recycled view never carries over
 * another item's state. The row, the untick icon and the tick icon each change that set and update
 * the view together. The delete icon reports the row's position to a CustomButtonListener.
 * notifyData swaps in a new list, and Deletedata removes one entry.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.RecipeGetSet;
import jaldetia.slimdown.interfaces.CustomButtonListener;

/**
 * Shopping rows made of quantity plus ingredient. Tapping a row strikes it through; the adapter
 * keeps which items are ticked.
 */
public class ShoppingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so Deletedata changes the caller's list as well.
     */
    private ArrayList<RecipeGetSet> shoppingList;
    private Context mcontext;
    private CustomButtonListener listener;
    // The items ticked off, so a row shows its own item's state whichever view it gets.
    private final HashSet<RecipeGetSet> checkedList = new HashSet<>();

    public void setCustomButtonListener(CustomButtonListener listener) {
        this.listener = listener;
    }

    public ShoppingListAdapter(Context mcontext, ArrayList<RecipeGetSet> shoppingList) {
        this.mcontext = mcontext;
        this.shoppingList = shoppingList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_shopping_items, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecipeGetSet item = shoppingList.get(position);

        String ingredient = item.getIngredients();
        String Ing_final;

        // The quantity, a space, then the ingredient, so qty "2" with ingredient "eggs" reads "2
        // eggs".
        Ing_final = item.getQty() + " ";
        Ing_final = Ing_final.concat(ingredient);

        ((ItemViewHolder) holder).shoping_name.setText(Ing_final);
        // A lookup by RecipeGetSet's equals and hashCode, so ticks follow the item and not the row
        // position. For example, after Deletedata moves an item up a row, it stays struck through.
        boolean checked = checkedList.contains(item);
        ((ItemViewHolder) holder).uncheck.setVisibility(checked ? View.GONE : View.VISIBLE);
        ((ItemViewHolder) holder).check.setVisibility(checked ? View.VISIBLE : View.GONE);
        ((ItemViewHolder) holder).shoping_name.setPaintFlags(checked
                ? ((ItemViewHolder) holder).shoping_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : ((ItemViewHolder) holder).shoping_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        ((ItemViewHolder) holder).main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap toggles on whichever icon is visible, so the row and its two icons
                // end in the same state. Only the strike-through flag is changed.
                if (((ItemViewHolder) holder).uncheck.isShown()) {
                    ((ItemViewHolder) holder).uncheck.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).check.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).shoping_name.setPaintFlags(((ItemViewHolder) holder).shoping_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Add and remove on a set are idempotent, so tapping the row and then an icon
                    // cannot leave a duplicate tick.
                    checkedList.add(item);
                } else {
                    ((ItemViewHolder) holder).uncheck.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).check.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).shoping_name.setPaintFlags(((ItemViewHolder) holder).shoping_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    checkedList.remove(item);
                }
            }
        });

        ((ItemViewHolder) holder).uncheck.setOnClickListener(new View.OnClickListener() {
            // Only ticks, since the untick icon is visible only while the item is unticked.
            @Override
            public void onClick(View v) {
                ((ItemViewHolder) holder).uncheck.setVisibility(View.GONE);
                ((ItemViewHolder) holder).check.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).shoping_name.setPaintFlags(((ItemViewHolder) holder).shoping_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                checkedList.add(item);
            }
        });

        ((ItemViewHolder) holder).check.setOnClickListener(new View.OnClickListener() {
            // Only unticks, the mirror of the untick icon's handler.
            @Override
            public void onClick(View v) {
                ((ItemViewHolder) holder).uncheck.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).check.setVisibility(View.GONE);
                ((ItemViewHolder) holder).shoping_name.setPaintFlags(((ItemViewHolder) holder).shoping_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                checkedList.remove(item);
            }
        });

        // Attached on each bind, so the delete handler reports the position of this bind.
        applyClickEvents(((ItemViewHolder) holder), position);
    }

    private void applyClickEvents(final ItemViewHolder holder, final int position) {

        holder.icon_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the delete tap through onEditClicked. setCustomButtonListener must be
                // called first, since the handler calls the listener without a check.
                listener.onEditClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shoppingList.size();
    }

    /**
     * Ticks are not cleared, so items in the new list that equal ticked ones stay struck through.
     */
    public void notifyData(ArrayList<RecipeGetSet> shoppingList) {
        // replace the adapter list
        Log.d("notifyData ", "" + shoppingList.size());
        this.shoppingList = shoppingList;
        notifyDataSetChanged();
    }

    public void Deletedata(int position) {
        // Removing shifts every later item up by one, and the full refresh that follows rebinds
        // all rows at their new positions.
        shoppingList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView shoping_name;
        ImageView uncheck, check, icon_delete;
        RelativeLayout lay_txt, main;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            shoping_name = itemView.findViewById(R.id.shoping_name);
            uncheck = itemView.findViewById(R.id.uncheck);
            check = itemView.findViewById(R.id.check);
            icon_delete = itemView.findViewById(R.id.icon_delete);
            lay_txt = itemView.findViewById(R.id.lay_txt);
            main = itemView.findViewById(R.id.main);
        }
    }
}
