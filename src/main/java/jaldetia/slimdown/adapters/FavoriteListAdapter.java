/*
 * Shows favourite recipe cards in a RecyclerView and asks for more rows as the user scrolls to the
 * end. The constructor attaches a scroll listener that calls OnLoadMoreListener once and then sets
 * isLoading. That flag blocks further requests until the caller appends the new page through
 * addItem and calls setLoaded. Each bind reads the local recipe_detail table to choose between the
 * like and the unfavorite button, and taps are reported to the CustomFavoriteListener by row
 * position. The list passed in is held by reference, so addItem also grows the caller's list.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.RecipeGetSet;
import jaldetia.slimdown.interfaces.CustomFavoriteListener;
import jaldetia.slimdown.utils.SqliteHelper;
import jaldetia.slimdown.utils.UtilHelper;

public class FavoriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CustomFavoriteListener listener;
    private Context mcontext;

    /**
     * The click handlers call the listener directly, so set it before any row can be tapped.
     */
    public void setCustomFavoriteListener(CustomFavoriteListener eventListener) {
        this.listener = eventListener;
    }

    /**
     * Held by reference: addItem appends to this same list, while updateList swaps in another one.
     */
    private ArrayList<RecipeGetSet> favoriteList;

    /**
     * True from the moment a load-more request fires until setLoaded is called; while it is true
     * the scroll listener requests nothing.
     */
    private boolean isLoading;
    /**
     * Starts at 5 but is overwritten on every scroll event with the number of child views the
     * layout manager currently holds.
     */
    private int visibleThreshold = 5;
    private SQLiteDatabase db1;
    private SqliteHelper sqliteHelper;

    public FavoriteListAdapter(RecyclerView recyclerView, Context mcontext, ArrayList<RecipeGetSet> favoriteList) {
        this.mcontext = mcontext;
        this.favoriteList = favoriteList;

        // The cast expects a LinearLayoutManager to be set on the RecyclerView before the adapter
        // is built, because the end check uses findFirstVisibleItemPosition.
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

                        visibleThreshold = linearLayoutManager
                                .getChildCount();

                        int totalItemCount = linearLayoutManager
                                .getItemCount();

                        // The last visible position is estimated as the first visible position
                        // plus the attached child count. For example, with 20 items, a first
                        // visible position of 16 and 4 children the sum is 20, which equals the
                        // total, so the end is reached.
                        int lastVisibleItem = linearLayoutManager
                                .findFirstVisibleItemPosition()
                                + visibleThreshold;

                        // Lists with fewer items than the numberOfRecord integer resource never
                        // trigger a load.
                        if (totalItemCount >= mcontext.getResources().getInteger(R.integer.numberOfRecord)) {

                            if (!isLoading
                                    && totalItemCount == lastVisibleItem) {

                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }

                                // This is set even when no listener is registered, so no later
                                // scroll asks again until setLoaded runs.
                                isLoading = true;
                            }
                        }
                    }
                });
    }

    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Call this after the requested page has been added; it re-arms the scroll trigger.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Appends every item and reports them as inserted from i on. An empty batch changes nothing.
     */
    public void addItem(ArrayList<RecipeGetSet> recipeList, int i) {
        if (recipeList.size() != 0) {
            favoriteList.addAll(recipeList);
            // i should be the size before addAll, because the batch lands at the end. For example,
            // 10 old rows plus a batch of 5 means i is 10 and rows 10 to 14 are reported.
            notifyItemRangeInserted(i, recipeList.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cell_search_items, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every row; later addItem calls append to this new
     * list.
     */
    public void updateList(ArrayList<RecipeGetSet> favoriteList) {
        this.favoriteList = favoriteList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecipeGetSet recipeGetSet = favoriteList.get(position);
        // The image URL is the link string resource, then image/recipe/, then the recipe's image
        // name.
        final String imageurl = mcontext.getString(R.string.link) + "image/recipe/";

        ((ItemViewHolder) holder).chef_name.setText(recipeGetSet.getTxtOwnerName());
        ((ItemViewHolder) holder).txt_recipename.setText(recipeGetSet.getTitle());
        Glide.with(mcontext).load(imageurl + recipeGetSet.getImage()).into(((ItemViewHolder) holder).rec_img);

        // The like count arrives as a string. If it parses as a double it is shown through
        // UtilHelper.formatValue; otherwise the raw text is shown with the same suffix.
        try {

            ((ItemViewHolder) holder).txt_likes.setText(UtilHelper.formatValue(Double.parseDouble(recipeGetSet.getLike())) + " Likes");

        } catch (Exception e) {
            Log.e("FavoritelistAdapater", "onBindViewHolder: " + e.getMessage());
            ((ItemViewHolder) holder).txt_likes.setText(recipeGetSet.getLike() + " Likes");

        }

        // A helper and a writable database are opened on every bind and closed in both branches
        // below. A row in recipe_detail with this recipe id shows unfavorite and hides like; no
        // row does the reverse.
        sqliteHelper = new SqliteHelper(mcontext);
        db1 = sqliteHelper.getWritableDatabase();
        String query = "SELECT * FROM recipe_detail Where recipe_id = ?;";

        Cursor cursor2 = db1.rawQuery(query, new String[]{String.valueOf(recipeGetSet.getId())});
        if (cursor2.moveToFirst()) {

            ((ItemViewHolder) holder).btn_unfavorite.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).btn_like.setVisibility(View.GONE);

            cursor2.close();
            db1.close();

        } else {

            ((ItemViewHolder) holder).btn_like.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).btn_unfavorite.setVisibility(View.GONE);
            cursor2.close();
            db1.close();
        }

        // Handlers are set again on each bind because a holder can be reused for another position.
        applyClickEvents(((ItemViewHolder) holder), position);

    }

    /**
     * Each handler passes the position captured at this bind. The like and unfavorite handlers
     * swap the two buttons locally without querying recipe_detail; the next bind reads the table
     * again and shows what it finds there.
     */
    private void applyClickEvents(final ItemViewHolder holder, final int position) {

        holder.btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onFavoriteClicked(position);
                holder.btn_unfavorite.setVisibility(View.VISIBLE);
                holder.btn_like.setVisibility(View.GONE);


            }
        });

        holder.btn_unfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onUnfavoriteClicked(position);
                holder.btn_unfavorite.setVisibility(View.GONE);
                holder.btn_like.setVisibility(View.VISIBLE);
            }
        });

        holder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the card passes the position captured at bind time.
                listener.onItemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return favoriteList.size();
    }

    /**
     * Caches the views of cell_search_items once per holder so that binds reuse them.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView chef_name, txt_likes, txt_recipename;
        ImageView rec_img;
        RelativeLayout rele_favorite;
        Button btn_unfavorite, btn_like;
        CardView card_main;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);


            chef_name = itemView.findViewById(R.id.chef_name);
            txt_likes = itemView.findViewById(R.id.txt_likes);
            txt_recipename = itemView.findViewById(R.id.txt_recipename);
            rec_img = itemView.findViewById(R.id.rec_img);
            rele_favorite = itemView.findViewById(R.id.rele_favorite);
            btn_unfavorite = itemView.findViewById(R.id.btn_unfavorite);
            btn_like = itemView.findViewById(R.id.btn_like);
            card_main = itemView.findViewById(R.id.card_main);

        }

    }
}
