/*
 * Shows categories as rows with a name and a picture that Glide fetches from a server address.
 * Each bind builds the image URL from the link string resource, a fixed category folder and the
 * item's image name. A Glide listener then shows or hides a Lottie loading view depending on
 * whether the picture arrived. The adapter only reads the list it was given and has no method that
 * changes it.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.CategoryGetSet;

public class CategoriessAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mcontext;
    /**
     * The caller's list reference is kept as it is, and nothing here adds to it or notifies, so
     * any change to it must be followed by a notify call from outside.
     */
    private ArrayList<CategoryGetSet> catList;

    public CategoriessAdapter(Context mcontext, ArrayList<CategoryGetSet> catList) {
        this.mcontext = mcontext;
        this.catList = catList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_category_items, viewGroup, false);

        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final CategoryGetSet getSet = catList.get(position);
         // Example: an image name of cat1.jpg gives the link string followed by
         // image/category/cat1.jpg; the name is appended as is.
         String Resimg = mcontext.getString(R.string.link) + "image/category/";


        ((ItemViewHolder) holder).cat_name.setText(getSet.getName());

        // Glide's into cancels any earlier request on the same ImageView, so a recycled holder
        // stops receiving the previous row's callbacks once it is rebound.
        Glide.with(mcontext).load(Resimg + getSet.getImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ((ItemViewHolder) holder).content_load.setVisibility(View.VISIBLE);
                // Returning false lets Glide still apply its own failure handling to the target;
                // the Lottie view stays visible until a later load on this holder succeeds.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ((ItemViewHolder) holder).content_load.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into cat_image itself, so this
                // listener only has to hide the loading view.
                return false;
            }
        }).into(((ItemViewHolder) holder).cat_image);
    }



    @Override
    public int getItemCount() {
        return catList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView cat_name;
        ImageView cat_image;
        LottieAnimationView content_load;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            cat_name = itemView.findViewById(R.id.cat_name);
            cat_image = itemView.findViewById(R.id.cat_image);
            content_load=itemView.findViewById(R.id.content_load);
        }
    }
}
