/*
 * Shows the full detail screen for one recipe, chosen by intent extras. It picks a layout, either
 * an image header or an embedded YouTube player, then requests the recipe's details with Volley.
 * When the response arrives, it fills the header views and stores the ingredient, direction and
 * nutrition lists on the MyApplication singleton. Only after those lists are stored does it attach
 * the tabbed pager. Like and unlike icons show short animated dialogs, and like also calls a
 * server endpoint. The intent extras must be read before the layout is chosen, and views are bound
 * in init() before any response can be delivered.
 */
package jaldetia.slimdown.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;
import jaldetia.slimdown.adapters.ViewPager_IngradintAdapter;
import jaldetia.slimdown.fragments.IngradientFragment;
import jaldetia.slimdown.getset.NutritionGetSet;
import jaldetia.slimdown.getset.RecipeGetSet;
import jaldetia.slimdown.utils.SqliteHelper;
import jaldetia.slimdown.utils.UtilHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own YouTube init listener, page-change listener for the pager, and click listener
 * for the like and unlike icons.
 */
public class IngradientsImageActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    RelativeLayout ingradient_image;
    private YouTubePlayerFragment playerFragment;
    private YouTubePlayer mPlayer;
    private AppBarLayout appbar;
    RelativeLayout rele_video;
    XTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Filled from intent extras in getIntents(). Any of them is null when the launching intent
     * leaves that extra out.
     */
    private String recipe_id, recipe_name, image, appearence_layout, link, key;
    private static final String TAG = "IngradientImageActivity";
    private MyApplication mApp;
    private ImageView back_video, icon_unlike, icon_like, back;
    ArrayList<RecipeGetSet> recipeDetails;
    private ProgressDialog progressDialog;
    /**
     * Filled only by a successful details response, so the getters that return them give null
     * before then.
     */
    private String time, servings, like, likes, nutritionId;
    private SqliteHelper sqliteHelper;
    /**
     * Each pass of the ingredient loop adds a new object to ingradientList and to
     * ingradientListforMultiply, and adds an object to ingradientListUpdate. All three lists start
     * empty in onCreate, so a single response fills them from zero.
     */
    private ArrayList<RecipeGetSet> ingradientList;
    private ArrayList<NutritionGetSet> nutricianList;
    private ArrayList<RecipeGetSet> ingradientListforMultiply;
    private ArrayList<RecipeGetSet> ingradientListUpdate;
    private ArrayList<RecipeGetSet> directionList;
    public TextView txt_name, txt_likes, txt_kcls;
    private TextView txt_views, txt_ratting, txt_location, txt_chefname;
    public FloatingActionButton btn_add;
    /**
     * Shared by like and unlike. Each click replaces it with a new dialog, and the timer and
     * response callbacks dismiss whichever dialog the field holds at that moment.
     */
    private Dialog dialog_main;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because appearence_layout decides which content view is inflated below.
        getIntents();
        mApp = MyApplication.getInstance();
        ingradientList = new ArrayList<>();
        ingradientListforMultiply = new ArrayList<>();
        ingradientListUpdate = new ArrayList<>();
        directionList = new ArrayList<>();
        nutricianList = new ArrayList<>();

        // Three cases. "image" uses the image layout with a toolbar and a back view. Any other
        // non-null value uses the video layout and starts the YouTube player. A null value uses
        // the image layout with only the like icons wired up.
        if (appearence_layout != null) {
            if (appearence_layout.equals("image")) {
                setContentView(R.layout.activity_ingradients);
                Toolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.leftarrow, null));
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                icon_unlike = findViewById(R.id.icon_unlike);
                icon_like = findViewById(R.id.icon_like);
                back = findViewById(R.id.back);
                icon_unlike.setOnClickListener(this);
                icon_like.setOnClickListener(this);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                setContentView(R.layout.ingradient_video);
                playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
                // Initialization is asynchronous. The player arrives later in
                // onInitializationSuccess, or onInitializationFailure is called instead.
                playerFragment.initialize(getString(R.string.youtube_key), this);
                // Keeps the player fragment across configuration changes. This is why
                // onInitializationSuccess can be told wasRestored and resume playback instead of
                // reloading.
                playerFragment.setRetainInstance(true);
                Toolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back3, null));
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        } else {
            setContentView(R.layout.activity_ingradients);
            icon_unlike = findViewById(R.id.icon_unlike);
            icon_like = findViewById(R.id.icon_like);
            icon_unlike.setOnClickListener(this);
            icon_like.setOnClickListener(this);
        }
        recipeDetails = new ArrayList<>();
        // Without a connection, no request is sent and only a toast is shown. The header views
        // stay unfilled and the pager never gets an adapter.
        if (UtilHelper.checkInternet(IngradientsImageActivity.this)) {
            getRecipedetails();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        // Runs after the request is queued. Volley delivers responses on the main thread, so the
        // response cannot arrive until onCreate returns, and by then these views are bound.
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPlayer stays null in the image layouts or after a failed init, so release runs only for
        // a player that was handed over.
        if (mPlayer != null) {
            mPlayer.release();
        }
        // An answer still on its way is dropped, so it never touches this destroyed screen.
        mApp.getRequestQueue().cancelAll(this);
    }


    private void getRecipedetails() {

        // Cancelable, so the user can dismiss it. The request keeps running either way.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // Built from the string resources link and servicepath plus the endpoint and the intent's
        // recipe id.
        String url = getResources().getString(R.string.link) + getResources().getString(R.string.servicepath) + "recipe_detail_all.php?id=" + recipe_id;

        Log.e(TAG, "getRecipedetails: " + url);

        RequestQueue queue = MyApplication.getInstance().getRequestQueue();

        // Expects a JSON array whose first element carries "status" and, on success, a "recipe"
        // object. Any missing key throws JSONException and goes to the catch below, and the header
        // stays unfilled.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "getRecipedetails: " + response);
                progressDialog.dismiss();

                String recipeId, recipeName, calories, recipeImage, recipeRatting, views, chefName, location, IngradintName,
                        qty, id, direction, direction_id;

                try {
                    JSONArray jArr = null;
                    JSONObject jObj = null;
                    jArr = new JSONArray(response);
                    jObj = jArr.getJSONObject(0);
                    String status = jObj.getString("status");

                    // Only the exact string "Success" is accepted. Any other status shows the
                    // no_data toast and leaves the pager without an adapter.
                    if (status.equals("Success")) {

                        JSONObject jsonObjcat = jObj.getJSONObject("recipe");
                        recipeId = jsonObjcat.getString("id");
                        recipeName = jsonObjcat.getString("name");
                        time = jsonObjcat.getString("time");
                        servings = jsonObjcat.getString("servings");
                        calories = jsonObjcat.getString("calories");
                        jsonObjcat.getString("link");
                        recipeImage = jsonObjcat.getString("image");
                        views = jsonObjcat.getString("view");
                        like = jsonObjcat.getString("like");
                        chefName = jsonObjcat.getString("chef_name");
                        location = jsonObjcat.getString("location");
                        recipeRatting = jsonObjcat.getString("ratting");
                        jsonObjcat.getString("description");
                        nutritionId = jsonObjcat.getString("nutrition");
                        Bundle bundle = new Bundle();
                        bundle.putString("serving", servings);
                        new IngradientFragment().setArguments(bundle);



                        JSONArray ingradientNames = jsonObjcat.getJSONArray("ingredients");
                        // The setters on mApp run on every pass with the same list objects. After
                        // the loop, the application object holds the complete lists.
                        for (int j = 0; j < ingradientNames.length(); j++) {
                            JSONObject jsonObj = ingradientNames.getJSONObject(j);

                            id = jsonObj.getString("id");
                            IngradintName = jsonObj.getString("ingredients");
                            qty = jsonObj.getString("qty");

                            RecipeGetSet recipeGetSet = new RecipeGetSet();
                            recipeGetSet.setDirection_id(id);
                            recipeGetSet.setIngredients(IngradintName);
                            recipeGetSet.setQty(qty);
                            ingradientList.add(recipeGetSet);
                            mApp.setIngradientList(ingradientList);
                            RecipeGetSet recipeMultiply = new RecipeGetSet();
                            recipeMultiply.setDirection_id(id);
                            recipeMultiply.setIngredients(IngradintName);
                            recipeMultiply.setQty(qty);
                            ingradientListforMultiply.add(recipeMultiply);
                            mApp.setIngradientMultyList(ingradientListforMultiply);
                            RecipeGetSet recipeGetSet1 = new RecipeGetSet();
                            recipeGetSet1.setDirection_id(id);
                            recipeGetSet1.setIngredients(IngradintName);
                            recipeGetSet1.setQty(qty);

                            ingradientListUpdate.add(recipeMultiply);

                            mApp.setAddingradiList(ingradientListUpdate);

                        }

                        // Each direction keeps its server id in direction_id, which is the same
                        // field the ingredient loop uses for ingredient ids.
                        JSONArray jsonDirection = jsonObjcat.getJSONArray("directions");
                        for (int i = 0; i < jsonDirection.length(); i++) {
                            JSONObject jsonObj = jsonDirection.getJSONObject(i);

                            direction_id = jsonObj.getString("id");
                            direction = jsonObj.getString("directions");

                            RecipeGetSet recipeDirectionSet = new RecipeGetSet();
                            recipeDirectionSet.setDirection_id(direction_id);
                            recipeDirectionSet.setDirection(direction);

                            directionList.add(recipeDirectionSet);
                            if (directionList != null) {
                                mApp.setArrayListData(directionList);
                            }

                        }

                        // Nutrition rows are read only when the "nutrition" flag is the string
                        // "1". Otherwise nutricianList stays empty and setNutritionList is not
                        // called from here.
                        if (nutritionId.equals("1")) {

                            JSONArray jsonNurtition = jsonObjcat.getJSONArray("nutrition_detail");
                            for (int i = 0; i < jsonNurtition.length(); i++) {
                                JSONObject jsonObj = jsonNurtition.getJSONObject(i);
                                String nutri_title = jsonObj.getString("name");
                                String nutri_value = jsonObj.getString("value");

                                NutritionGetSet nutritionGetSet = new NutritionGetSet();
                                nutritionGetSet.setNutriTittle(nutri_title);
                                nutritionGetSet.setNutriValue(nutri_value);
                                nutricianList.add(nutritionGetSet);

                                if (nutricianList != null) {
                                    mApp.setNutritionList(nutricianList);
                                }
                            }
                        }

                        // One summary entry is added to recipeDetails per successful response.
                        RecipeGetSet setsDAta = new RecipeGetSet();
                        setsDAta.setId(recipeId);
                        setsDAta.setShoping_name(recipeName);
                        setsDAta.setTime(time);
                        setsDAta.setServings(servings);
                        setsDAta.setCalories(calories);
                        setsDAta.setView(views);
                        setsDAta.setLike(like);
                        setsDAta.setLocation(location);
                        recipeDetails.add(setsDAta);
                        // Rounds the rating to two decimals. For example, "4.567" becomes 456.7,
                        // which rounds to 457, which gives 4.57. Text that is not a number throws,
                        // and the catch shows the raw string instead.
                        double reciperatting = 0.00;
                        try {
                            reciperatting = Math.round(Double.parseDouble(recipeRatting) * 100);
                            reciperatting = reciperatting / 100.0;
                            txt_ratting.setText("" + reciperatting);
                        } catch (Exception e) {
                            txt_ratting.setText(recipeRatting);
                        }
                        // Only the "image" layout loads the header picture; the null-layout case
                        // skips it.
                        if ("image".equals(appearence_layout)) {
                            ImageView img = findViewById(R.id.recipe_image);
                            // Recipe images are served from the image/recipe/ folder under the
                            // base link, and the file name comes from the response.
                            String url = getString(R.string.link) + "image/recipe/";
                            Glide.with(IngradientsImageActivity.this).load(url + recipeImage).into(img);
                        }
                        txt_name.setText(recipeName);
                        txt_likes.setText(like + " " + getString(R.string.likes));
                        txt_likes.setTypeface(UtilHelper.Quicksand_Bold(IngradientsImageActivity.this));
                        txt_views.setText(views + " " + getString(R.string.views));
                        txt_views.setTypeface(UtilHelper.Quicksand_Medium(IngradientsImageActivity.this));
                        txt_location.setText(location);
                        txt_chefname.setText(chefName);
                        txt_kcls.setText(calories + " " + getString(R.string.kcls));

                        // A non-null "key" extra opens the pager on the third page (index 2),
                        // which is also the only page that shows btn_add. Without the extra, the
                        // pager stays on the first page.
                        if (key != null) {
                            // The pager is set up only here, after all lists are stored on mApp,
                            // so the adapter is attached only once the data exists.
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                            viewPager.setCurrentItem(2);

                        } else {
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                        }

                    } else {
                        Toast.makeText(IngradientsImageActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("", "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("", "onResponse: " + error.getMessage());
            }
        });
        // Timeout of 3000 ms with zero retries, so a slow server gets exactly one attempt before
        // the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // The tag lets onDestroy cancel this request with cancelAll(this).
        stringRequest.setTag(this);
        queue.add(stringRequest);
    }


    /**
     * Returns the raw "layout" extra: "image", another value, or null.
     */
    public String getlayout() {
        return appearence_layout;
    }

    /**
     * Reads the launching intent's extras into fields. An extra that is absent leaves its field
     * null.
     */
    private void getIntents() {
        Intent intent = getIntent();
        recipe_id = intent.getStringExtra("id");
        recipe_name = intent.getStringExtra("recipe_name");
        image = intent.getStringExtra("recipe_image");
        appearence_layout = intent.getStringExtra("layout");
        link = intent.getStringExtra("link");
        key = intent.getStringExtra("key");

    }

    /**
     * Returns the recipe id from the intent. It is also the id sent to both server endpoints.
     */
    public String getRecipeid() {
        return recipe_id;
    }

    /**
     * Returns the response's "nutrition" flag ("1" means nutrition rows were read), or null before
     * a successful response.
     */
    public String getNutriid() {
        return nutritionId;
    }

    public String getTime() {
        return time;
    }


    public String getLink() {
        return link;
    }

    /**
     * Looks up views by id in whichever layout onCreate inflated. An id that the layout lacks
     * gives a null field.
     */
    private void init() {
        ingradient_image = findViewById(R.id.ingradient_image);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        txt_name = findViewById(R.id.txt_name);
        btn_add = findViewById(R.id.btn_review);
        txt_likes = findViewById(R.id.txt_likes);
        txt_kcls = findViewById(R.id.txt_kcls);
        txt_views = findViewById(R.id.txt_views);
        txt_ratting = findViewById(R.id.txt_ratting);
        txt_location = findViewById(R.id.txt_location);
        txt_chefname = findViewById(R.id.txt_chefname);


    }

    /**
     * If a fake drag is in progress, it only ends that drag and attaches nothing. Otherwise it
     * installs the adapter and registers this activity for page events.
     */
    private void setupViewPager(ViewPager viewPager) {
        if (viewPager.isFakeDragging()) {
            viewPager.endFakeDrag();
        } else {
            viewPager.setAdapter(new ViewPager_IngradintAdapter(getSupportFragmentManager(), this));
            viewPager.addOnPageChangeListener(this);
        }
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored so that onDestroy can release it.
        mPlayer = player;
        // Lets the player rotate the screen when going fullscreen, keep landscape fullscreen, and
        // manage system UI while fullscreen.
        mPlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
        mPlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
        mPlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
        // A restored player already holds its video, so it only resumes. A fresh player must load
        // one.
        if (!wasRestored) {
            try {
                // the video id is whatever follows the first '=' of the link
                String url = link.substring(link.indexOf("=") + 1);
                player.loadVideo(url);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "onInitializationSuccess: " + e.getMessage());
            }
        } else {
            player.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Leaves no player, so onDestroy has nothing to release.
        mPlayer = null;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Hides the soft keyboard on every scroll callback, so a field typed into on one page does
        // not keep the keyboard open while moving to another page.
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
        // btn_add is visible only at position 2. Positions past 2 fall through the switch and
        // leave its visibility unchanged.
        switch (position) {
            case 0:
                btn_add.setVisibility(View.GONE);
                break;
            case 1:
                btn_add.setVisibility(View.GONE);
                break;
            case 2:
                btn_add.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the "servings" text from the response, or null before a successful response.
     */
    public String getServings() {
        return servings;
    }

    @Override
    public void onClick(View v) {

        // Only the two like icons register this listener. Any other id is ignored.
        switch (v.getId()) {
            case R.id.icon_like:
                getLike();
                break;
            case R.id.icon_unlike:
                unlike();
                break;
        }
    }

    /**
     * Works only on the screen: it swaps the icons back, shows the unlike animation, and dismisses
     * it after 1000 ms. It sends no server request and leaves the likes count as it is.
     */
    private void unlike() {
        icon_like.setVisibility(View.VISIBLE);
        icon_unlike.setVisibility(View.GONE);
        dialog_main = new Dialog(this);
        dialog_main.setContentView(R.layout.unlikedialoge);
        LottieAnimationView lottieAnimationView = dialog_main.findViewById(R.id.content_load);
        lottieAnimationView.animate().setDuration(2500L);
        dialog_main.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog_main.isShowing()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog_main.show();
        // Timer runs its task on a background thread, once, 1000 ms after scheduling. It is
        // cancelled inside the task, so its thread does not linger.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog_main.dismiss();
                timer.cancel();

            }
        }, 1000);
    }

    /**
     * Shows the like animation right away, then sends the recipe id to add_like. The dialog is
     * removed 1000 ms after any response, or at once on a network error or a parse failure.
     */
    private void getLike() {
        dialog_main = new Dialog(this);
        dialog_main.setContentView(R.layout.likedialoge);
        LottieAnimationView lottieAnimationView = dialog_main.findViewById(R.id.content_load);
        lottieAnimationView.animate().setDuration(2000L);
        dialog_main.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog_main.isShowing()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog_main.show();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "add_like.php?id=" + recipe_id;
        Log.e(TAG, "getLike: " + url);
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dialog_main.dismiss();
                        timer.cancel();

                    }
                }, 1000);
                Log.e(TAG, "onResponse: " + response);
                String status;
                try {
                    JSONArray jArr = null;
                    JSONObject jObj = null;
                    jArr = new JSONArray(response);
                    jObj = jArr.getJSONObject(0);
                    status = jObj.getString("status");
                    if (status.equals("Success")) {
                        // The "is_like" value from the server becomes the displayed likes count.
                        // After that, the icons switch to the unlike state.
                        JSONObject like = jObj.getJSONObject("like");
                        String is_like = like.getString("is_like");

                        txt_likes.setText(is_like + " " + getString(R.string.likes));
                        txt_likes.setTypeface(UtilHelper.Quicksand_Bold(IngradientsImageActivity.this));
                        icon_unlike.setVisibility(View.VISIBLE);
                        icon_like.setVisibility(View.GONE);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onResponseError: " + e.getMessage());
                    {
                        if (dialog_main.isShowing()) {
                            dialog_main.dismiss();
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
                if (dialog_main.isShowing()) {
                    dialog_main.dismiss();
                }

            }
        });
        // This request gets no tag, so cancelAll(this) in onDestroy does not cover it.
        queue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();

    }
}
