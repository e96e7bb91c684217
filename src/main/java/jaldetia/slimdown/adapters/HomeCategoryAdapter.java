/*
 * Lists category names in a RecyclerView and asks for more categories when the user scrolls to the
 * end. A scroll listener set up in the constructor calls OnLoadMoreListener once and then sets
 * isLoading. The flag stays set until the caller appends the new page with addItem and calls
 * setLoaded. Binding only fills in the name, with a fixed colour and typeface.
 */
package jaldetia.slimdown.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.activities.MainActivity;
import jaldetia.slimdown.getset.CategoryGetSet;
import jaldetia.slimdown.utils.UtilHelper;

public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean isLoading;
    private final Activity activity;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Public and final: the adapter keeps the caller's list itself, and addItem appends to that
     * same object.
     */
    public final ArrayList<CategoryGetSet> categoryGetSetArrayList;

    public HomeCategoryAdapter(Activity activity, RecyclerView recyclerView, ArrayList<CategoryGetSet> categoryGetSetArrayList) {
        this.activity = activity;
        this.categoryGetSetArrayList = categoryGetSetArrayList;

        // Requires a LinearLayoutManager to be set on the RecyclerView already, since the end
        // check uses its first visible position.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int visibleThreshold = linearLayoutManager
                                .getChildCount();

                        int totalItemCount = linearLayoutManager
                                .getItemCount();

                        int firstVisibleItem = linearLayoutManager
                                .findFirstVisibleItemPosition();

                        // Logs the loading flag and the three counts on every scroll event.
                        Log.e("Check", isLoading + "  Total Item Count " + totalItemCount + "firstVisibleItem " + firstVisibleItem + "visible threshold " + visibleThreshold);

                        // The page size comes from the static MainActivity.numberOfRecord; with
                        // fewer items than that, the end check is skipped.
                        if (totalItemCount >= MainActivity.numberOfRecord) {

                            // The end counts as reached when the first visible position plus the
                            // attached child count equals the total. For example, a first visible
                            // position of 12, 8 children and 20 items triggers a load.
                            if (!isLoading
                                    && totalItemCount == firstVisibleItem + visibleThreshold) {

                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }

                                // Set even if no listener is registered, which keeps further
                                // requests off until setLoaded.
                                isLoading = true;
                            }
                        }
                    }
                });
    }

    /**
     * Appends the whole batch and reports it as inserted from i on. An empty batch is ignored.
     */
    public void addItem(ArrayList<CategoryGetSet> categoryGetSets, int i) {
        if (categoryGetSets.size() != 0) {

            categoryGetSetArrayList.addAll(categoryGetSets);
            // i should be the size before addAll, since the batch is placed at the end; for
            // example, 8 old items and 4 new ones means i is 8.
            notifyItemRangeInserted(i, categoryGetSets.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        view = layoutInflater.inflate(R.layout.cell_category_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the name changes per row; the colour #2B2B2B and the Quicksand_Light typeface from
        // UtilHelper are the same for every row.
        CategoryGetSet categoryGetSet = categoryGetSetArrayList.get(position);

        ((MyViewHolder) holder).txt_catName.setText(categoryGetSet.getName());
        ((MyViewHolder) holder).txt_catName.setTextColor(Color.parseColor("#2B2B2B"));
        ((MyViewHolder) holder).txt_catName.setTypeface(UtilHelper.Quicksand_Light(activity));
    }

    @Override
    public int getItemCount() {

        return categoryGetSetArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_catName;
        ImageView img_pink;

        MyViewHolder(View v) {
            super(v);

            img_pink = v.findViewById(R.id.img_pink);
            txt_catName = v.findViewById(R.id.txt_catName);


        }
    }

    /**
     * Call once the requested page has been added, so that the next scroll to the end can ask
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
