/*
 * Lists one recipe's reviews, fetched with Volley, and lets the user post a new one. onCreateView
 * reads the recipe id from IngradientsImageActivity, attaches the adapter to reviewList, takes
 * over the host's btn_add and starts the first fetch. The add button opens a dialog; non-empty
 * text and the rounded star rating go to addReview. When that post succeeds, getReviews runs
 * again, so the list is refreshed from the server rather than edited locally. onDestroyView
 * cancels the requests tagged with this fragment.
 */
package jaldetia.slimdown.fragments;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.willy.ratingbar.ScaleRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;
import jaldetia.slimdown.activities.IngradientsImageActivity;
import jaldetia.slimdown.adapters.ReviewsAdapter;
import jaldetia.slimdown.getset.ReviewGetSet;

/**
 * The reviews tab: the recipe's reviews from the server; the activity's review button adds one.
 */
public class ReviewsFragment extends Fragment {

    private static final String TAG = "ReviewsFragment";
    /**
     * Final and shared with the adapter; it is cleared and refilled in place, so the adapter's
     * reference stays valid.
     */
    private final ArrayList<ReviewGetSet> reviewList = new ArrayList<>();
    private ReviewsAdapter adapter;
    private TextView txt_empty;
    /**
     * Read once per view creation and put into both URLs as it is, without encoding.
     */
    private String recipeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reviews, container, false);
        IngradientsImageActivity host = (IngradientsImageActivity) getActivity();
        recipeId = host.getRecipeid();
        txt_empty = view.findViewById(R.id.txt_empty);
        RecyclerView rec_reviews = view.findViewById(R.id.rec_reviews);
        rec_reviews.setLayoutManager(new LinearLayoutManager(host));
        adapter = new ReviewsAdapter(host, reviewList);
        rec_reviews.setAdapter(adapter);
        // Replaces whatever listener the host's button had; each new view of this tab sets it
        // again.
        host.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewDialog();
            }
        });
        getReviews();
        return view;
    }

    private void getReviews() {
        String url = getString(R.string.link) + getString(R.string.servicepath) + "reviews.php?recipe_id=" + recipeId;
        MyApplication.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The answer must be a JSON array whose first object carries status and, on
                    // success, a review array; any other shape ends in the JSONException branch
                    // and is only logged.
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    // The list is cleared before the status check, so an answer whose status is
                    // not "Success" empties it and shows the empty text.
                    reviewList.clear();
                    if (jsonObject.getString("status").equals("Success")) {
                        JSONArray reviews = jsonObject.getJSONArray("review");
                        for (int i = 0; i < reviews.length(); i++) {
                            JSONObject json = reviews.getJSONObject(i);
                            ReviewGetSet review = new ReviewGetSet();
                            review.setTitle(json.getString("title"));
                            // The JSON key is ratting, and the value is kept as a string.
                            review.setRatting(json.getString("ratting"));
                            review.setReview(json.getString("review"));
                            reviewList.add(review);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty text follows the list after each parsed answer; a network error
                    // leaves both as they were.
                    txt_empty.setVisibility(reviewList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged; the user sees no message when a fetch fails.
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        }));
    }

    private void showReviewDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_review);
        final ScaleRatingBar rate = dialog.findViewById(R.id.rate);
        final EditText edt_review = dialog.findViewById(R.id.edt_review);
        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String review = edt_review.getText().toString().trim();
                // Text of only whitespace counts as empty after trim, and the dialog stays open so
                // the user can type.
                if (review.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.review_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Math.round on the float rating sends a whole number: 3.5 stars becomes 4, and
                // 2.4 becomes 2.
                addReview(Math.round(rate.getRating()), review);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void addReview(int ratting, String review) {
        // An absent userid is sent as an empty string.
        String userId = getActivity().getSharedPreferences("Mypref", Context.MODE_PRIVATE).getString("userid", "");
        // All values travel in the query string of a POST; the user id and review text go through
        // Uri.encode so spaces and ampersands survive, and the rating is a plain int.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "add_review.php?recipe_id=" + recipeId
                + "&user_id=" + Uri.encode(userId) + "&ratting=" + ratting + "&review=" + Uri.encode(review);
        MyApplication.getInstance().getRequestQueue().add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any answer counts as success; the body is not read before the toast and the
                // refetch.
                Toast.makeText(getActivity(), getString(R.string.review_added), Toast.LENGTH_SHORT).show();
                getReviews();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), getString(R.string.no_response), Toast.LENGTH_SHORT).show();
            }
        })).setTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that lands after the tab is gone is dropped; the tab asks again when it is back.
        MyApplication.getInstance().getRequestQueue().cancelAll(this);
    }
}
