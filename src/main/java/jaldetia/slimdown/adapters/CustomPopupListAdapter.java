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
    LayoutInflater inflater;
    String[] servingList;

    public CustomPopupListAdapter(Context applicationContext, String[] servingList) {
        this.context = applicationContext;
        this.servingList = servingList;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return servingList.length;
    }

    /**
     * getItem always returns null, so callers must read servingList by index.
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
        // A fresh row is inflated on every call, and the index must lie within servingList.
        view = inflater.inflate(R.layout.cell_serving_items, null);
        TextView txt_serving=view.findViewById(R.id.serving);
        txt_serving.setText(servingList[i]);

        return view;
    }
}
