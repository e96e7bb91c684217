/*
 * Shows chefs as rows with a round profile picture, name, description, average rating and recipe
 * count. Each bind loads the picture with Glide from the link string resource plus a chef folder
 * and the chef's image name, and shows or hides a Lottie loading view depending on the result. The
 * rating arrives as a string, is parsed and cut to at most two decimals, and both counts get their
 * suffix words from resources.
 */
package jaldetia.slimdown.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.ChefGetSet;

public class ChefListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mcontext;
    /**
     * Kept as the same list reference the caller passed in; nothing in this class changes it or
     * sends a notify call.
     */
    private ArrayList<ChefGetSet> Cheflist;

    public ChefListAdapter(Context mcontext, ArrayList<ChefGetSet> Cheflist) {
        this.mcontext = mcontext;
        this.Cheflist = Cheflist;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_chef_items, viewGroup, false);

        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final ChefGetSet getSet = Cheflist.get(position);
         // Example: an image name of c7.png loads from the link string followed by
         // image/chef/c7.png.
         String Resimg = mcontext.getString(R.string.link) + "image/chef/";



        ((ItemViewHolder) holder).chef_name.setText(getSet.getName());

        // Glide's into cancels the holder's earlier request on chef_profile, so a recycled row
        // does not get the previous chef's picture or callbacks.
        Glide.with(mcontext).load(Resimg + getSet.getImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ((ItemViewHolder) holder).content_load.setVisibility(View.VISIBLE);
                // Returning false lets Glide go on with its own failure handling; the loading view
                // stays visible until a later load on this holder succeeds.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ((ItemViewHolder) holder).content_load.setVisibility(View.GONE);
                // Returning false lets Glide set the drawable into chef_profile itself, so this
                // listener only hides the loading view.
                return false;
            }
        }).into(((ItemViewHolder) holder).chef_profile);

        ((ItemViewHolder) holder).chef_detail.setText(getSet.getDetail());

        // The pattern keeps at most two decimals and drops trailing zeros, rounding half-even:
        // 4.567 becomes 4.57 and 3.0 becomes 3. The decimal separator follows the default locale,
        // so it may be a comma.
        DecimalFormat precision = new DecimalFormat("##.##");
        // A null or non-numeric rating string makes parseDouble throw, and nothing in this method
        // catches it, so the bind for that row fails.
        String rat_count = precision.format(Double.parseDouble(getSet.getRat_count()));

        ((ItemViewHolder) holder).chef_rating.setText(rat_count + " " + mcontext.getResources().getString(R.string.ratings));

        ((ItemViewHolder) holder).rec_count.setText(getSet.getRes_count()+" "+mcontext.getResources().getString(R.string.recipes));

    }



    @Override
    public int getItemCount() {
        return Cheflist.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView chef_name;
        CircleImageView chef_profile;
        TextView chef_rating;
        TextView rec_count;
        TextView chef_detail;

        LottieAnimationView content_load;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            chef_name = itemView.findViewById(R.id.chef_name);
            chef_profile = itemView.findViewById(R.id.chef_profile);
            chef_rating = itemView.findViewById(R.id.chef_rating);
            rec_count = itemView.findViewById(R.id.rec_count);
            chef_detail = itemView.findViewById(R.id.chef_detail);
            content_load=itemView.findViewById(R.id.content_load);
        }
    }
}
