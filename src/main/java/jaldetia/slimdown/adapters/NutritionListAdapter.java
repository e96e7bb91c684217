/*
 * Binds NutritionGetSet entries into rows of a title and a value, one row per entry in list order.
 * A null or empty value shows the dash string instead. Rows 0, 2 and 5 are drawn black and bold,
 * and all other rows are reset to the layout's own colour and medium font. The reset matters
 * because recycled views keep the styling of the row they showed before. Each holder records that
 * original colour when it is created.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.NutritionGetSet;
import jaldetia.slimdown.utils.UtilHelper;

public class NutritionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as given, so getItemCount and onBindViewHolder read the caller's list directly.
     */
    private ArrayList<NutritionGetSet> nutriList;
    /**
     * Supplies the dash string, the black colour and the fonts. The inner holder also uses it when
     * it is constructed.
     */
    private Context mcontext;

    public NutritionListAdapter(Context mcontext, ArrayList<NutritionGetSet> nutriList) {
        this.mcontext = mcontext;
        this.nutriList = nutriList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_nutrition_items, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into the list, since there are no header or footer rows.
        NutritionGetSet nutrition = nutriList.get(position);
        ((ItemViewHolder) holder).nutri_tittle.setText(nutrition.getNutriTittle());

        try {
            // A null value shows the dash, and any other value is shown as it is. If a step here
            // throws, the catch shows the raw value instead, and the check after styling still
            // replaces a null value with the dash.
            if (nutrition.getNutriValue() == null) {
                ((ItemViewHolder) holder).nutri_value.setText(mcontext.getString(R.string.dash));
            } else {
                ((ItemViewHolder) holder).nutri_value.setText(nutrition.getNutriValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((ItemViewHolder) holder).nutri_value.setText(nutrition.getNutriValue());
        }

        // Only positions 0, 2 and 5 get black text and the bold font. Other rows get the holder's
        // own colour and the medium font back, whatever row the view showed before.
        if (position == 0) {
            ((ItemViewHolder) holder).nutri_tittle.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
            ((ItemViewHolder) holder).nutri_tittle.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
        } else if (position == 2) {
            ((ItemViewHolder) holder).nutri_tittle.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
            ((ItemViewHolder) holder).nutri_tittle.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
        } else if (position == 5) {
            ((ItemViewHolder) holder).nutri_tittle.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTextColor(mcontext.getResources().getColor(R.color.black));
            ((ItemViewHolder) holder).nutri_value.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
            ((ItemViewHolder) holder).nutri_tittle.setTypeface(UtilHelper.Quicksand_Bold(mcontext));
        } else {
            ((ItemViewHolder) holder).nutri_tittle.setTextColor(((ItemViewHolder) holder).plainColor);
            ((ItemViewHolder) holder).nutri_value.setTextColor(((ItemViewHolder) holder).plainColor);
            ((ItemViewHolder) holder).nutri_value.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
            ((ItemViewHolder) holder).nutri_tittle.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
        }

        // A final pass covers the empty string, which the first check lets through. For example, a
        // value of "" ends up showing the dash rather than a blank cell.
        if (nutrition.getNutriValue() == null || nutrition.getNutriValue().isEmpty()) {
            ((ItemViewHolder) holder).nutri_value.setText(mcontext.getString(R.string.dash));
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, so an empty list shows no rows.
        return nutriList.size();
    }

    /**
     * Non-static, so its constructor can read the adapter's mcontext to load fonts.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nutri_value, nutri_tittle;
        ColorStateList plainColor;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nutri_tittle = itemView.findViewById(R.id.nutri_tittle);
            nutri_value = itemView.findViewById(R.id.nutri_value);
            // Taken from the freshly inflated title before any bind can turn it black. The else
            // branch in onBindViewHolder uses it to restore plain rows.
            plainColor = nutri_tittle.getTextColors();
            // Gives every new view the medium font. onBindViewHolder then sets the font again for
            // each row.
            nutri_value.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
            nutri_tittle.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
        }
    }
}
