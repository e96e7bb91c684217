/*
 * Shows one recipe's ingredients tab inside IngradientsImageActivity. It takes the time, servings
 * and nutrition flag from that host, and the ingredient and nutrition lists from MyApplication.
 * onCreateView must run first, because it sets servings, ingradientList, adapter and txt_serving,
 * which the popup, rescale and the plus and minus callbacks all use later. Picking a count in the
 * popup rewrites each row's qty from the kept list and refreshes the adapter. Plus writes the
 * row's current qty into the ingradients table of SqliteHelper, and minus deletes by the row's
 * direction_id.
 */
package jaldetia.slimdown.fragments;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;
import jaldetia.slimdown.activities.IngradientsImageActivity;
import jaldetia.slimdown.adapters.CustomPopupListAdapter;
import jaldetia.slimdown.adapters.IngradientsListAdapter;
import jaldetia.slimdown.adapters.NutritionListAdapter;
import jaldetia.slimdown.getset.RecipeGetSet;
import jaldetia.slimdown.interfaces.CustomplusMinusListener;
import jaldetia.slimdown.utils.SqliteHelper;

/**
 * The ingredients tab: time, servings (a popup rescales every quantity), the ingredients with
 * plus and minus for the shopping list, and the nutrition rows when the recipe has them.
 */
public class IngradientFragment extends Fragment implements CustomplusMinusListener {

    /**
     * The popup's choices; the clicked position indexes this array, so the popup can only offer
     * counts 1 to 10.
     */
    private static final String[] SERVINGS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    private ArrayList<RecipeGetSet> ingradientList;
    private IngradientsListAdapter adapter;
    private TextView txt_serving;
    /**
     * The recipe's own serving count, used as the divisor in rescale; it stays 1 when the host's
     * text does not parse, so quantities are then scaled as if the recipe served one.
     */
    private double servings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ingradient, container, false);
        // The cast ties this fragment to IngradientsImageActivity; any other host throws
        // ClassCastException here.
        IngradientsImageActivity host = (IngradientsImageActivity) getActivity();
        MyApplication mApp = MyApplication.getInstance();
        TextView txt_time = view.findViewById(R.id.txt_time);
        txt_time.setText(getString(R.string.time) + ": " + host.getTime());
        try {
            servings = Double.parseDouble(host.getServings());
        } catch (Exception e) {
            // Only the divisor falls back; the label set below still shows the host's raw text.
            servings = 1;
        }
        txt_serving = view.findViewById(R.id.txt_serving);
        txt_serving.setText(getString(R.string.servings) + ": " + host.getServings());
        txt_serving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServings();
            }
        });

        // A missing list becomes an empty one, so the adapter and rescale never receive null.
        ingradientList = mApp.getIngradientList() == null ? new ArrayList<RecipeGetSet>() : mApp.getIngradientList();
        RecyclerView rec_ingredients = view.findViewById(R.id.rec_ingredients);
        rec_ingredients.setLayoutManager(new LinearLayoutManager(host));
        adapter = new IngradientsListAdapter(host, ingradientList);
        adapter.setCustomplusMinusListener(this);
        rec_ingredients.setAdapter(adapter);

        // The nutrition header and its list are set up only when the host's nutriid is exactly "1"
        // and MyApplication holds a nutrition list.
        if ("1".equals(host.getNutriid()) && mApp.getNutritionList() != null) {
            view.findViewById(R.id.txt_nutrition).setVisibility(View.VISIBLE);
            RecyclerView rec_nutrition = view.findViewById(R.id.rec_nutrition);
            rec_nutrition.setLayoutManager(new LinearLayoutManager(host));
            rec_nutrition.setAdapter(new NutritionListAdapter(host, mApp.getNutritionList()));
        }
        return view;
    }

    private void showServings() {
        final ListPopupWindow popup = new ListPopupWindow(getActivity());
        popup.setAnchorView(txt_serving);
        popup.setAdapter(new CustomPopupListAdapter(getActivity(), SERVINGS));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rescale(SERVINGS[position]);
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Quantities are worked out from the kept copy, so choosing again never compounds.
     */
    private void rescale(String count) {
        ArrayList<RecipeGetSet> kept = MyApplication.getInstance().getIngradientMultyList();
        DecimalFormat format = new DecimalFormat("#.##");
        // Stops at the shorter of the two lists and skips every row when the kept list is null;
        // the label and the refresh below still run in that case.
        for (int i = 0; kept != null && i < kept.size() && i < ingradientList.size(); i++) {
            try {
                // Example: kept qty "250", recipe servings 2 and chosen "3" give 250 × 3 / 2 =
                // 375, shown as "375"; kept "1" with servings 3 and chosen "2" gives 0.666…, shown
                // as "0.67".
                double qty = Double.parseDouble(kept.get(i).getQty()) * Double.parseDouble(count) / servings;
                ingradientList.get(i).setQty(format.format(qty));
            } catch (NumberFormatException e) {
                // A quantity that is not a number is put back unchanged from the kept list.
                ingradientList.get(i).setQty(kept.get(i).getQty());
            }
        }
        txt_serving.setText(getString(R.string.servings) + ": " + count);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlusClicked(int position) {
        RecipeGetSet ingradient = ingradientList.get(position);
        ContentValues cv = new ContentValues();
        // The shopping list keys each entry by direction_id, and onMinusClicked deletes on the
        // same column.
        cv.put("item_id", ingradient.getDirection_id());
        cv.put("ingradient_name", ingradient.getIngredients());
        // Stores the quantity as currently shown, so after a rescale the rescaled value is saved.
        cv.put("qty", ingradient.getQty());
        SQLiteDatabase db = new SqliteHelper(getActivity()).getWritableDatabase();
        // Each tap inserts a new row with its own autoincrement id, so tapping plus twice stores
        // the ingredient twice.
        db.insert("ingradients", null, cv);
        db.close();
    }

    @Override
    public void onMinusClicked(int position) {
        SQLiteDatabase db = new SqliteHelper(getActivity()).getWritableDatabase();
        // Removes every row with this item_id, including repeats left by several plus taps.
        db.delete("ingradients", "item_id = ?", new String[]{ingradientList.get(position).getDirection_id()});
        db.close();
    }
}
