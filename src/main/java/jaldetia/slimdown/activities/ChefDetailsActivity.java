/*
 * Shows one chef's profile and a tabbed pager, and lets the signed-in user follow or unfollow that
 * chef. onCreate reads the stored user id, then the Intent extras, then builds the views and
 * pager, and then fetches the chef's record. Fields filled from the Intent are drawn at once and
 * later overwritten by the server reply. Two public getters hand the chef id and description to
 * other components. The follow button either sends a follow request on its own short-lived Volley
 * queue or, with no usable user id, sends the user to login.
 */
package jaldetia.slimdown.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;
import jaldetia.slimdown.adapters.ViewPagerAdapters;
import jaldetia.slimdown.fragments.RecipesFragment;
import jaldetia.slimdown.utils.AdManager;
import jaldetia.slimdown.utils.UtilHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChefDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences sharedPreferences;
    /**
     * Description from the launching Intent's "desc" extra; null until getIntents runs, and
     * returned by getChefInfo.
     */
    private String details;
    TextView
            txt_name,
            txt_recipes,
            txt_rating;
    private ImageView
            back;
    private TextView
            txt_following,
            txt_country;
    private CircleImageView
            profile_image;
    private ImageView
            ad_detail;
    /**
     * Filled from Intent extras in getIntents; name is overwritten by the chef-detail reply, and
     * follow_status is set only by a follow reply.
     */
    private String
            id,
            name,
            rating,
            recipes,
            image,
            userId,
            follow_status;
    /**
     * Public so other classes holding this activity can reach the pager.
     */
    public ViewPager
            viewPager;
    XTabLayout
            tabLayout;
    Button btn_follow;

    private static final String TAG = "ChefDetailsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_details);

        // "userid" in the "Mypref" store; a missing key gives null, which onClick treats as not
        // signed in.
        sharedPreferences = getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", null);

        // Order matters: init loads the profile image from the extras and getChefDetail builds its
        // URL from id, so the extras must be read first.
        getIntents();
        init();
        getChefDetail();
    }

    /**
     * Returns the chef id from the Intent; null if called before onCreate has run getIntents.
     */
    public String getMyid() {
        return id;
    }

    public String getChefInfo() {
        Log.e("checkdetail", "getChefInfo:>>> " + details);
        return details;
    }

    /**
     * GETs the chef record by id on the shared application queue and refreshes the header views
     * when status is "Success". Any other status leaves the Intent-based values on screen. JSON
     * errors and network errors are only logged.
     */
    private void getChefDetail() {

        String url = getString(R.string.link) + getString(R.string.servicepath) + "chef_detailById.php?chef_id=" + id;
        Log.e(TAG, "getChefDetail: " + url);
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);
                        try {
                            // The reply is a JSON array whose first object holds "status" and, on
                            // success, a nested "chef" object.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            String status = jsonObject.getString("status");
                            if (status.equals("Success")) {
                                JSONObject json = jsonObject.getJSONObject("chef");

                                // These getString calls discard their values but still throw
                                // JSONException when the key is absent, which skips every view
                                // update below.
                                json.getString("id");
                                String chefImage = json.getString("image");
                                json.getString("desc");
                                String chefRating = json.getString("ratting");
                                String chefRecipes = json.getString("recipe");
                                name = json.getString("name");
                                json.getString("user_id");
                                String country = json.getString("country");
                                String follow = json.getString("followers");

                                txt_name.setText(name);
                                Glide.with(ChefDetailsActivity.this).
                                        load(getString(R.string.link) + "image/chef/" + chefImage).into(profile_image);

                                txt_following.setText(follow + " Followers");
                                // Rounds to one decimal place: "4.26" becomes 42.6, rounds to 43
                                // and is divided by 10 to give 4.3.
                                double rat = Math.round(Double.parseDouble(chefRating) * 10);
                                rat = rat / 10;

                                txt_rating.setText(rat + " " + getString(R.string.ratings));
                                txt_recipes.setText(chefRecipes + " " + getString(R.string.recipes));
                                txt_country.setText("from " + country);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "onErrorResponse: " + e.getMessage());

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "onErrorResponse: " + error.getMessage());
                    }
                });
        // Tagging with the activity lets onDestroy cancel this request so its reply does not reach
        // a destroyed screen.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only requests tagged with this activity on the shared queue. The follow request
        // goes on a separate queue and carries no tag, so this does not reach it.
        MyApplication.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Reads the chef extras into fields; any missing extra stays null, and a null id ends up as
     * the text "null" in both request URLs.
     */
    private void getIntents() {

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        rating = intent.getStringExtra("rating");
        recipes = intent.getStringExtra("recipes");
        details = intent.getStringExtra("desc");
        image = intent.getStringExtra("image");
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("desc", details);
        RecipesFragment myFragment = new RecipesFragment();
        myFragment.setArguments(bundle);
        Log.e("checkdetail", "getChefInfo:>>> " + details);

    }

    /**
     * Binds the views, shows the Intent's image as a placeholder until the server reply, and wires
     * the pager to the tab strip.
     */
    private void init() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        ad_detail = findViewById(R.id.ad_detail);
        txt_name = findViewById(R.id.txt_name);
        txt_recipes = findViewById(R.id.txt_recipes);
        txt_rating = findViewById(R.id.txt_rating);
        txt_following = findViewById(R.id.txt_following);
        profile_image = findViewById(R.id.profile_image);
        txt_country = findViewById(R.id.txt_country);

        Glide.with(ChefDetailsActivity.this)
                .load(getString(R.string.link) + "image/chef/" + image).into(profile_image);

        btn_follow = findViewById(R.id.btn_follow);
        btn_follow.setOnClickListener(ChefDetailsActivity.this);

        back = findViewById(R.id.back);

        setupViewPager(viewPager);
        // Opens on the second page, index 1, rather than the first.
        viewPager.setCurrentItem(1);

        back.setOnClickListener(this);
        // Runs after the adapter is set, so the tab strip takes its tabs from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);

        if (follow_status != null) {

            if (follow_status.equals("follow")) {
                btn_follow.setText(getString(R.string.unfollow));
            } else {
                btn_follow.setText(getString(R.string.follow));
            }
        }
    }

    /**
     * Sets a fresh adapter only when no fake drag is running. During a fake drag it only ends the
     * drag and leaves the adapter unchanged.
     */
    private void setupViewPager(ViewPager viewPager) {

        if (!viewPager.isFakeDragging()) {
            ViewPagerAdapters adapter = new ViewPagerAdapters(getSupportFragmentManager(), ChefDetailsActivity.this);
            viewPager.setAdapter(adapter);
        } else {
            viewPager.endFakeDrag();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.btn_follow:

                // A null id or the stored value "delete" counts as signed out: login opens and
                // this screen finishes.
                if (Objects.equals(userId, null) || Objects.equals(userId, "delete")) {
                    Intent intent = new Intent(ChefDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (UtilHelper.checkInternet(ChefDetailsActivity.this)) {

                        getFollowUnfollow();

                    } else {
                        Toast.makeText(ChefDetailsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }

                // The ad counter is raised and an interstitial requested on every follow tap,
                // whichever branch ran above.
                AdManager.increaseCount(ChefDetailsActivity.this);
                AdManager.showInterstial(ChefDetailsActivity.this);
                break;
        }
    }

    /**
     * POSTs the chef and user ids as query parameters with no body. The reply's "status" of
     * "follow" means the user now follows the chef. The button then reads unfollow; any other
     * status gives the follow label. The follower count comes from the reply in both cases.
     */
    private void getFollowUnfollow() {

        String url = getString(R.string.link) + getString(R.string.servicepath) + "follow_chef.php?chef_id=" + id + "&user_id=" + userId;
        Log.e(TAG, "getFollowUnfollow: " + url);
        // A new queue is made for each tap rather than the shared one, and the finish listener
        // below stops it.
        final RequestQueue requestQueue = Volley.newRequestQueue(ChefDetailsActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            String status = jsonObject.getString("status");
                            if (status.equals("Success")) {
                                JSONObject jobj = jsonObject.getJSONObject("follow");

                                String follow = jobj.getString("follow");
                                // Stored so the button label follows the last server answer.
                                follow_status = jobj.getString("status");
                                if (follow_status.equals("follow")) {
                                    btn_follow.setText(getString(R.string.unfollow));
                                    txt_following.setText(follow + " Followers");
                                    Toast.makeText(ChefDetailsActivity.this, getString(R.string.followed), Toast.LENGTH_SHORT).show();
                                } else {
                                    btn_follow.setText(getString(R.string.follow));
                                    txt_following.setText(follow + " Followers");
                                    Toast.makeText(ChefDetailsActivity.this, getString(R.string.unfollowed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "onResponse: " + e.getMessage());

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "onErrorResponse: " + error.getMessage());
                    }
                });
        requestQueue.add(stringRequest);
        // Once the follow request finishes, this queue's response cache is emptied and its threads
        // are stopped.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {

            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.getCache().clear();
                requestQueue.stop();
            }
        });
    }

    /**
     * The default handling finishes this screen first; ChefActivity is then started and finish is
     * called again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ChefDetailsActivity.this, ChefActivity.class);
        startActivity(intent);
        finish();
    }
}
