/*
 * Shows a chef's recipes as rows with an image, a name, and like and view counts. onBindViewHolder
 * builds the image URL from the link string resource plus a recipe folder. It then parses the like
 * and view strings into numbers for UtilHelper.formatValue and falls back to the raw strings when
 * that fails. updateList swaps in a new list and redraws every row.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.ChefdetailGetset;
import jaldetia.slimdown.utils.UtilHelper;

public class ChefRecipeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int AD = 0;
    private static final int LIST_AD_DELTA = 5;
    private static final int CONTENT = 1;
    private Context mcontext;
    /**
     * Replaced as a whole by updateList; the adapter keeps whichever reference it was last given.
     */
    private ArrayList<ChefdetailGetset> recipeList;

    public ChefRecipeListAdapter(Context mcontext, ArrayList<ChefdetailGetset> recipeList) {
        this.mcontext = mcontext;
        this.recipeList = recipeList;

        Log.e("", "ChefRecipeListAdapter: "+recipeList);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_chefrecipes_items, viewGroup, false);

        return new ItemViewHolder(view);

    }

    /**
     * notifyDataSetChanged rebinds every visible row without item animations, because nothing
     * tells the RecyclerView which rows differ.
     */
    public void updateList(ArrayList<ChefdetailGetset> recipeList) {
        this.recipeList = recipeList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Example: a recipe image name of r.png loads from the link string followed by
        // image/recipe/r.png.
        final String Resimage = mcontext.getString(R.string.link) + "image/recipe/";
        final ChefdetailGetset recipe = recipeList.get(position);


        ((ItemViewHolder) holder).recipe_name.setText(recipe.getRecipe_name());
        ((ItemViewHolder) holder).recipe_name.setTypeface(UtilHelper.Quicksand_Medium(mcontext));

        // Glide's into cancels the holder's earlier request, so a recycled row does not receive
        // the old recipe's image.
        Glide.with(mcontext).load(Resimage + recipe.getRecipe_image()).into(((ItemViewHolder) holder).rec_image);


        // Any exception, such as from a null or non-numeric count, lands in the catch. Because
        // likes is set before the view count is parsed, a bad view count also resets likes to its
        // raw string: a like of 12 with a view of abc shows both unformatted.
        try {

            ((ItemViewHolder) holder).txt_likes.setText(UtilHelper.formatValue(Double.parseDouble(recipe.getLike())) + " " + "Likes");
            ((ItemViewHolder) holder).txt_views.setText(UtilHelper.formatValue(Double.parseDouble(recipe.getView())) + " " + mcontext.getResources().getString(R.string.views));

        } catch (Exception e) {

            ((ItemViewHolder) holder).txt_likes.setText(recipe.getLike() + " " + "Likes");
            ((ItemViewHolder) holder).txt_views.setText(recipe.getView() + " " + mcontext.getResources().getString(R.string.views));

        }

    }


    @Override
    public int getItemCount() {
        return recipeList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView rec_image;
        TextView txt_likes;
        TextView txt_views;
        TextView recipe_name;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            recipe_name = itemView.findViewById(R.id.recipe_name);
            txt_likes = itemView.findViewById(R.id.txt_likes);
            txt_views = itemView.findViewById(R.id.txt_views);
            rec_image = itemView.findViewById(R.id.rec_image);

        }
    }
}
