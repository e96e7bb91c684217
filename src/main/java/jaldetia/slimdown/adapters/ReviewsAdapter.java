package jaldetia.slimdown.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.getset.ReviewGetSet;
import jaldetia.slimdown.utils.UtilHelper;

/**
 * Binds one review per row: a title, a star bar, a numeric rating and the review text.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ReviewGetSet> reviewList;
    private Context mcontext;

    public ReviewsAdapter(Context mcontext, ArrayList<ReviewGetSet> reviewList) {
        this.mcontext = mcontext;
        this.reviewList = reviewList;
        Log.e("", "ReviewsAdapter: " + reviewList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_reviews_items, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Takes the given list reference as is and redraws every row.
     */
    public void updateList(ArrayList<ReviewGetSet> reviewList) {
        this.reviewList = reviewList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ReviewGetSet review = reviewList.get(position);

        ((ItemViewHolder) holder).txt_tittle.setText(review.getTitle());
        ((ItemViewHolder) holder).txt_tittle.setTypeface(UtilHelper.Quicksand_Medium(mcontext));


        // The rating arrives as a string. The star bar accepts any float, but the text line parses
        // it as an integer. A value like "3.5" sets the stars, then throws and falls into the
        // catch, which shows the raw string.
        // A recycled row starts from no stars, so a rating that is no number shows none.
        ((ItemViewHolder) holder).rate.setRating(0);
        try {
            ((ItemViewHolder) holder).rate.setRating(Float.parseFloat(review.getRatting()));

            // For an integer rating, multiplying by 10 and dividing back leaves it unchanged: "4"
            // becomes 40, then 40 / 10 shows "4.0".
            double txtRating = Math.round(Integer.parseInt(review.getRatting()) * 10);

            ((ItemViewHolder) holder).txt_rating.setText("" + (txtRating / 10));

        } catch (Exception e) {
            ((ItemViewHolder) holder).txt_rating.setText(review.getRatting());
            // A null rating sets the stars to 0. Other parse failures keep whatever setRating
            // already applied: the parsed value, or the 0 set above.
            if (review.getRatting() == null) {
                ((ItemViewHolder) holder).rate.setRating(0);
            }
        }

        ((ItemViewHolder) holder).txt_review.setText(review.getReview());
        ((ItemViewHolder) holder).txt_rating.setTypeface(UtilHelper.Quicksand_Medium(mcontext));
        ((ItemViewHolder) holder).txt_review.setTypeface(UtilHelper.Quicksand_Regular(mcontext));
    }

    @Override
    public int getItemCount() {
        return reviewList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_tittle, txt_review, txt_rating;
        ScaleRatingBar rate;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_tittle = itemView.findViewById(R.id.txt_tittle);
            txt_review = itemView.findViewById(R.id.txt_review);
            txt_rating = itemView.findViewById(R.id.txt_rating);
            rate = itemView.findViewById(R.id.rate);
        }
    }
}
