/*
 * Feeds category names to an AdapterView, one row per entry in the given list, using the
 * cell_addrecipe_category_items layout.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.CategoryGetSet;

public class CustomAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<CategoryGetSet> catList;

    public CustomAdapter(Context applicationContext,
                         ArrayList<CategoryGetSet> catList) {
        this.context = applicationContext;
        this.catList = catList;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return catList.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so callers have to read catList
     * by index.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call instead of reusing view. The null root means the
        // layout's own root layout parameters are not applied.
        view = inflater.inflate(R.layout.cell_addrecipe_category_items, null);
        final CategoryGetSet catSet = catList.get(i);
        TextView txt_catName=view.findViewById(R.id.txt_catName);
        txt_catName.setText(catSet.getName());

        return view;
    }
}
