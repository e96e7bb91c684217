/*
 * Shows a list of recipe categories as rows that display only each category's name, with one fixed
 * text color and the typeface from UtilHelper.Quicksand_Light. The caller's list is both the data
 * source and the place where new data goes: addItem appends a batch of categories to it and tells
 * the RecyclerView which range appeared. A load-more listener and a loading flag can be stored,
 * and setLoaded clears the flag.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.CategoryGetSet;
import jaldetia.slimdown.utils.UtilHelper;

public class AddRecipeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and kept exactly as passed to the constructor, so the caller and the adapter work on
     * the same list; a change made to it directly needs a matching notify call before the
     * RecyclerView shows it.
     */
    public final ArrayList<CategoryGetSet> categoryGetSetArrayList;
    private final Context activity;
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;


    public AddRecipeCategoryAdapter(Context activity, ArrayList<CategoryGetSet> categoryGetSetArrayList) {
        this.activity = activity;
        this.categoryGetSetArrayList = categoryGetSetArrayList;


    }

    /**
     * New items always go to the end of the list, so position must be the list size before the
     * call for the insert notice to match; e.g. with 10 items and 4 new ones, position 10
     * announces rows 10 to 13.
     */
    public void addItem(ArrayList<CategoryGetSet> categorygetset, int position) {
        // An empty batch adds nothing and sends no notice.
        if (categorygetset.size() != 0) {
            categoryGetSetArrayList.addAll(categorygetset);
            notifyItemRangeInserted(position, categorygetset.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_category_home, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryGetSet catSet = categoryGetSetArrayList.get(position);

        // The cast holds because onCreateViewHolder only ever builds a MyViewHolder, whatever the
        // view type.
        MyViewHolder myViewHolder=(MyViewHolder) holder;
        myViewHolder.txt_catName.setText(catSet.getName());
        // Color and typeface are set again on every bind, so recycled rows always end up looking
        // the same.
        myViewHolder.txt_catName.setTextColor(Color.parseColor("#2B2B2B"));
        myViewHolder.txt_catName.setTypeface(UtilHelper.Quicksand_Light(activity));


    }

    @Override
    public int getItemCount() {
        return categoryGetSetArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_pink;
        TextView txt_catName;

        MyViewHolder(View itemView) {
            super(itemView);
            img_pink=itemView.findViewById(R.id.img_pink);
            txt_catName = itemView.findViewById(R.id.txt_catName);

        }
    }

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
