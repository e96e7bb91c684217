package jaldetia.slimdown.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jaldetia.slimdown.R;

/**
 * Backs a list over a plain string array, with one cell_serving_items row per entry.
 */
public class CustomPopupListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater  inflter;
    String[] countryList;

    public CustomPopupListAdapter(Context applicationContext, String[] catList) {
        this.context = applicationContext;
        this.countryList = catList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return countryList.length;
    }

    /**
     * getItem always returns null, so callers must read countryList by index.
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
        // A fresh row is inflated on every call, and the index must lie within countryList.
        view = inflter.inflate(R.layout.cell_serving_items, null);
        TextView txt_catName=view.findViewById(R.id.serving);
        txt_catName.setText(countryList[i]);

        return view;
    }
}
