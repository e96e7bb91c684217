/*
 * Shows search results as rows with a recipe image, chef, name, like count and favourite buttons,
 * and mixes in ad rows wherever the list holds null. A scroll listener set up in the constructor
 * calls OnLoadMoreListener when the last item comes into view. It then makes no further calls
 * until the caller runs setLoaded, and the caller appends the new rows through addItem. Each bind
 * reads the favourite state from the local SQLite table recipe_detail. Taps are passed by position
 * to the CustomFavoriteListener.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.SearchGetSet;
import jaldetia.slimdown.interfaces.CustomFavoriteListener;
import jaldetia.slimdown.utils.SqliteHelper;
import jaldetia.slimdown.utils.UtilHelper;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SearchGetSet> searchList;
    private Context mcontext;
    private SqliteHelper sqliteHelper;
    private SQLiteDatabase db1;
    private CustomFavoriteListener listener;
    /**
     * Starts at 5, but onScrolled overwrites it with the number of laid-out rows before using it.
     */
    private int visibleThreshold = 5;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a load-more call fires until setLoaded. While true, further scrolling
     * makes no new requests.
     */
    private boolean isLoading;
    /**
     * AD is used for null list entries and CONTENT for every other entry, as getItemViewType
     * decides.
     */
    private static final int AD = 0;
    private static final int CONTENT = 1;

    public SearchListAdapter(RecyclerView recyclerView, Context mcontext, ArrayList<SearchGetSet> searchList) {
        this.mcontext = mcontext;
        this.searchList = searchList;


        // The RecyclerView must already have a LinearLayoutManager set, because the scroll check
        // depends on its position queries.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Counts the rows currently laid out, which is used as the window size for the
                // bottom test.
                visibleThreshold = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Fires only when the list holds at least numberOfRecord items and no load is
                // pending, and the last laid-out row is the last item. For example, with 20 items,
                // first visible 15 and 5 rows laid out, 15 + 5 == 20 fires, while first visible 14
                // does not.
                if (totalItemCount >= mcontext.getResources().getInteger(R.integer.numberOfRecord) && !isLoading && (totalItemCount == (firstVisibleItem + visibleThreshold))) {

                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so requests stay blocked until
                    // setLoaded.
                    isLoading = true;
                }
            }
        });


    }

    public void setCustomFavoriteListener(CustomFavoriteListener listener) {
        this.listener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The caller must call this once a page has arrived, or no later scroll will ask for more.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * rowCount must be the list size before the append, because the range insert is reported as
     * starting there. An empty batch changes nothing.
     */
    public void addItem(ArrayList<SearchGetSet> filterList, int rowCount) {

        if (filterList.size() != 0) {
            searchList.addAll(filterList);
            notifyItemRangeInserted(rowCount, filterList.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Content rows get the recipe layout. Ad rows get the AdMob layout when the
        // show_admmob_ads string is "yes", and the Facebook native layout otherwise.
        if (viewType == CONTENT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_search_items, parent, false);
            return new ItemViewHolder(view);
        } else {
            if (mcontext.getString(R.string.show_admmob_ads).equals("yes")) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_admob, parent, false);
                return new ViewHolderAdMob(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_facebook_native, parent, false);
                return new FacebookNativeAdViewholder(view);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks an ad slot, so callers insert nulls where ads should appear.
        return searchList.get(position) == null ? AD : CONTENT;
    }

    /**
     * Replaces the list reference and redraws every row. The caller's new list then becomes the
     * one that addItem appends to.
     */
    public void updateList(ArrayList<SearchGetSet> searchList) {
        this.searchList = searchList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows get no binding here, so their holders are never cast to ItemViewHolder.
        if (getItemViewType(position) != AD) {
            ((ItemViewHolder) holder).rele_favorite.setVisibility(View.VISIBLE);

            SearchGetSet recipe = searchList.get(position);
            // The image URL is the link string resource plus "image/recipe/" plus the recipe's
            // image name.
            String fulllink = mcontext.getString(R.string.link) + "image/recipe/";

            ((ItemViewHolder) holder).chef_name.setText(recipe.getChef_name());
            ((ItemViewHolder) holder).chef_name.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
            ((ItemViewHolder) holder).txt_recipename.setText(recipe.getRec_name());

            // The listener only toggles the loading animation, hiding it on success and showing it
            // on failure. Returning false in both cases leaves Glide to put the result into
            // rec_img itself.
            Glide.with(mcontext)
                    .load(fulllink + recipe.getRec_image())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ((ItemViewHolder) holder).content_load.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ((ItemViewHolder) holder).content_load.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(((ItemViewHolder) holder).rec_img);


            // A numeric like count is formatted by UtilHelper.formatValue. A count that does not
            // parse, or is null, is shown raw, so "abc" shows as "abc Likes".
            try {
                ((ItemViewHolder) holder).txt_likes.setText(UtilHelper.formatValue(Double.parseDouble(recipe.getLikes())) + " Likes");

            } catch (Exception e) {
                Log.e("SearchListAdapter", "onBindViewHolder: " + e.getMessage());
                ((ItemViewHolder) holder).txt_likes.setText("" + recipe.getLikes() + " Likes");
            }

            sqliteHelper = new SqliteHelper(mcontext);
            db1 = sqliteHelper.getWritableDatabase();

            // A row for this recipe id in recipe_detail means it is a favourite, so the
            // unfavourite button shows in place of the like button.
            Cursor cursor1 = db1.rawQuery("SELECT * FROM recipe_detail Where recipe_id =?;", new String[]{String.valueOf(recipe.getId())});

            // The cursor and the database are closed in both branches, once the visibility has
            // been chosen.
            if (cursor1.moveToFirst()) {
                ((ItemViewHolder) holder).btn_unfavorite.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).btn_like.setVisibility(View.GONE);
                cursor1.close();
                db1.close();

            } else {
                ((ItemViewHolder) holder).btn_like.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).btn_unfavorite.setVisibility(View.GONE);
                cursor1.close();
                db1.close();
            }

            // The handlers are attached again on every bind, so they report the position of this
            // bind.
            applyClickEvents(((ItemViewHolder) holder), position);
        }
    }

    /**
     * Each button flips which of the pair is visible straight away, without waiting on the
     * listener. setCustomFavoriteListener must have been called before any tap, since every
     * handler calls the listener.
     */
    private void applyClickEvents(final ItemViewHolder holder, final int position) {

        holder.btn_like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onFavoriteClicked(position);
                holder.btn_unfavorite.setVisibility(View.VISIBLE);
                holder.btn_like.setVisibility(View.GONE);
            }
        });

        holder.btn_unfavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onUnfavoriteClicked(position);
                holder.btn_unfavorite.setVisibility(View.GONE);
                holder.btn_like.setVisibility(View.VISIBLE);
            }
        });

        holder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView chef_name, txt_likes, txt_recipename;
        ImageView rec_img;
        RelativeLayout rele_favorite;
        Button btn_unfavorite, btn_like;
        CardView card_main;
        /**
         * The loading animation, whose visibility the Glide listener sets for the image request.
         */
        LottieAnimationView content_load;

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
            content_load = itemView.findViewById(R.id.content_load);

        }
    }

    /**
     * Implemented by the screen that owns the list. It should fetch the next page, append it with
     * addItem and then call setLoaded.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
