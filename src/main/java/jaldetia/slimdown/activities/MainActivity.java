/*
 * Home screen of the recipe app, which loads categories and recipes from the server and routes the
 * navigation drawer to the other screens. onCreate reads the login state from the "Mypref"
 * preferences, sets up Firebase and the notification channel, then init() builds the views. If the
 * device is online it fetches the category list, which fills both the tab strip and a horizontal
 * category list. The first category's recipes are then loaded into a scaling ViewPager of
 * Menufragment pages, and choosing another tab reloads the pager for that category. The views and
 * lists from init() must exist before islogin() and the network callbacks run, and the progress
 * dialog created by the category request is dismissed by setCategoryAdapter() or by that request's
 * failure paths.
 */
package jaldetia.slimdown.activities;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidkun.xtablayout.XTabLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jinqiu.view.scaleviewpager.ScaleViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;
import jaldetia.slimdown.adapters.HomeCategoryAdapter;
import jaldetia.slimdown.fragments.Menufragment;
import jaldetia.slimdown.getset.CategoryGetSet;
import jaldetia.slimdown.getset.RecipeGetSet;
import jaldetia.slimdown.utils.AdManager;
import jaldetia.slimdown.utils.UtilHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick can dispatch by view id for the drawer rows, the
 * find-recipe text and the sidebar icon; the sign-out row is the exception and gets its own
 * listener in islogin().
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    String TAG = MainActivity.class.getSimpleName();
    private DrawerLayout mDrawerLayout;
    /**
     * True while the drawer is open. Only the drawer toggle callbacks write it, so it also follows
     * swipes, and the sidebar click reads it to choose between opening and closing the drawer.
     */
    private boolean mSlideState;
    private ActionBarDrawerToggle mDrawerToggle;
    private ImageView img_sidebar;
    XTabLayout tabs;
    /**
     * Drawer rows; whether rele_signup or rele_sigout shows is decided in islogin() from the
     * stored userid.
     */
    RelativeLayout rele_popular, rele_favorite, category_rele, rele_shopping, rele_search, ad_recipee, rel_chef, rele_signup, rele_sigout;
    ScaleViewPager viewPager;
    ProgressDialog progressDialog;
    RecyclerView rec_mainCategory;
    /**
     * Filled in server order in the same loop that adds the tabs, so tab position i and list index
     * i name the same category; onTabSelected relies on this.
     */
    ArrayList<CategoryGetSet> categoryGetSetArrayList;
    /**
     * Holds the recipes of the category loaded last; each getRecipeList response clears and
     * refills it before the pager fragments are built from it.
     */
    ArrayList<RecipeGetSet> recipeGetSetArrayList;

    HomeCategoryAdapter Categoryadapter;
    TextView txt_findRecipe, txt_header_title;

    public static int numberOfRecord = 0;
    /**
     * Static, so the value outlives a single instance of this activity within the process; in the
     * code here only the category adapter's load-more callback raises it.
     */
    public static int pageCount = 0;
    /**
     * After a recipe load this holds the link of the last recipe parsed.
     */
    private String link;
    /**
     * Replaced by a new adapter on every successful recipe load, so pages from the previous
     * category are dropped along with the old adapter.
     */
    ViewPagerAdapter adapter;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // "Mypref" in MODE_PRIVATE is the same file the logout handler edits, so both
        // read and write the same userid.
        sharedPreferences = getSharedPreferences("Mypref", MODE_PRIVATE);
        // The token request completes asynchronously and its result is only logged.
        initFirebase();
        createNotificationChannelId();
        // Lets Firebase Messaging create its token on its own, without an explicit registration
        // call.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // The drawer starts closed, so the first sidebar tap opens it.
        mSlideState = false;
        // init() must run before islogin(), which changes the sign-in rows found in SetNavInit(),
        // and before the fetch, which clears the list init() creates.
        init();
        islogin();
        // Offline, only a toast is shown and nothing retries, so the tabs and pager stay empty
        // until the activity is created again.
        if (UtilHelper.checkInternet(this)) {
            getMainCategoryFromServer();
        } else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        // Applies the tab font to whatever tabs exist now; the category response calls it again
        // once the tabs have been added.
        setCustomFont();

    }

    /**
     * On failure the listener logs a warning and returns. On success it formats the token into a
     * string resource and logs it; nothing else keeps or sends the token.
     */
    private void initFirebase() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // Log the token
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.d(TAG, msg);

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the interstitial setup happens before any drawer click can call
        // AdManager.showInterstial.
        AdManager.setUpInterstial(this);
    }

    /**
     * Notification channels exist only from API 26 (O), so on older devices this does nothing.
     * IMPORTANCE_LOW makes notifications on this channel show without sound.
     */
    private void createNotificationChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Three states come from "userid": absent leaves both sign-in rows as the layout has them;
     * "delete", which logout writes, hides sign-out; any other value hides sign-up and shows a
     * working sign-out row. NewApi is suppressed for Objects.equals, which needs API 19.
     */
    @SuppressLint("NewApi")
    private void islogin() {
        if (sharedPreferences.getString("userid", null) != null) {

            if (Objects.equals(sharedPreferences.getString("userid", null), "delete")) {
                rele_sigout.setVisibility(View.GONE);
            } else {
                rele_signup.setVisibility(View.GONE);
                rele_sigout.setVisibility(View.VISIBLE);
                // The sign-out listener is attached only in the logged-in branch; SetNavInit()
                // does not register this row, so onClick has no case for it.
                rele_sigout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Two steps on one dialog: the first confirm turns the warning into a
                        // success message through changeAlertType, and only the second confirm
                        // logs out.
                        SweetAlertDialog sDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
                        sDialog.setContentText(getString(R.string.logout))
                                .setConfirmText(getString(R.string.yes_logout))
                                .showCancelButton(true)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        sDialog.setTitleText(getString(R.string.success))
                                                .setContentText(getString(R.string.logout_successfull))
                                                .setConfirmText(getString(R.string.ok))
                                                .showCancelButton(false)
                                                .setCancelClickListener(null)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        // The userid is overwritten with the marker "delete"
                                                        // rather than removed, so both islogin() and the
                                                        // ad_recipee case treat the user as logged out.
                                                        // apply() updates the in-memory preferences at once,
                                                        // so the new instance started below already sees the
                                                        // change.
                                                        SharedPreferences.Editor editor = getSharedPreferences("Mypref", MODE_PRIVATE).edit();
                                                        editor.putString("delete", "delete");
                                                        editor.putString("userid", "delete");
                                                        editor.apply();
                                                        // Restarting this activity reruns islogin() on fresh
                                                        // views, and finish() removes the old instance so
                                                        // back does not return to the logged-in state.
                                                        Intent i = new Intent(MainActivity.this, MainActivity.class);
                                                        startActivity(i);
                                                        finish();
                                                    }
                                                })
                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    }
                                })
                                .show();
                    }
                });
            }
        }

    }


    /**
     * Shows a non-cancelable "Please Wait" dialog that stays up until setCategoryAdapter() or one
     * of the failure paths dismisses it. The category list is cleared first so its entries come
     * only from this response.
     */
    private void getMainCategoryFromServer() {

        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        categoryGetSetArrayList.clear();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "category.php";
        Log.e(TAG, "getMainCategoryFromServer: " + url);

        // The app's one RequestQueue, shared by every screen.
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Only the first element of the response array is read; any others are
                            // ignored.
                            JSONObject mainJson = jsonArray.getJSONObject(0);

                            // The body must be a JSON array whose first object has status
                            // "Success" and at least one category. Anything else shows the toast. A
                            // missing key or a non-array body throws JSONException and gets the
                            // same toast.
                            if (mainJson.getString("status").equals("Success") && mainJson.getJSONArray("category").length() > 0) {
                                JSONArray categoryArray = mainJson.getJSONArray("category");

                                for (int i = 0; i < categoryArray.length(); i++) {

                                    JSONObject categoryJson = categoryArray.getJSONObject(i);
                                    CategoryGetSet categoryGetSet = new CategoryGetSet();
                                    // Adding the tab and the list entry in the same iteration
                                    // keeps tab i and category i aligned. For example, the third
                                    // category parsed becomes tab index 2 and list index 2.
                                    categoryGetSet.setId(categoryJson.getString("id"));
                                    categoryGetSet.setName(categoryJson.getString("name"));
                                    String name = categoryJson.getString("name");
                                    tabs.addTab(tabs.newTab().setText(name));
                                    categoryGetSetArrayList.add(categoryGetSet);
                                }
                                // setCategoryAdapter() attaches the tab listener only after all
                                // tabs exist. The first category's recipes are then requested
                                // directly below, not through a tab event.
                                setCategoryAdapter();
                                setCustomFont();
                                // There is at least one category here, as the check above asks.
                                getRecipeList(String.valueOf(categoryGetSetArrayList.get(0).getId()));

                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(MainActivity.this, "No Response From Server", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            // A malformed body, a missing key or a non-array response ends up
                            // here: the dialog is dismissed so the screen is not blocked, and the
                            // same toast as the status failure is shown.
                            e.printStackTrace();
                            Log.e(TAG, "onResponse: " + e.getMessage());
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "No Response From Server", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog is dismissed and the error is logged, but
                // no toast is shown, unlike the recipe request's error path.
                progressDialog.dismiss();
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });

        queue.add(stringRequest);

    }

    /**
     * Subclasses the toggle so the open and close callbacks keep mSlideState in step with the
     * drawer, whether it moves by tap or by swipe.
     */
    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            // Called when a drawer has settled in a completely open state.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mSlideState = true;
                // The drawer view is enabled while open and disabled when closed.
                // invalidateOptionsMenu() then asks for the options menu to be rebuilt.
                drawerView.setEnabled(true);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                view.setEnabled(false);
                mSlideState = false;
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Without this registration none of the callbacks above would fire, and mSlideState would
        // stay false.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }


    /**
     * The category id is appended as the cat_id query parameter without encoding; for id "7" the
     * request ends in "home_page.php?cat_id=7". The same method serves the first load and every
     * later tab change.
     */
    private void getRecipeList(String id) {
        String url = getString(R.string.link) + getString(R.string.servicepath) + "home_page.php?cat_id=" + id;
        Log.e(TAG, "getRecipeList,id " + url);

        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);
                        // The list is cleared on any response, even a failed status or unparsable
                        // JSON. The pager keeps its previous adapter in those cases, because a new
                        // adapter is built only on success.
                        recipeGetSetArrayList.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject mainJson = jsonArray.getJSONObject(0);

                            // Unlike the category call, an empty "recipe" array is accepted here
                            // and produces an adapter with no pages.
                            if (mainJson.getString("status").equals("Success")) {
                                JSONArray recipeArray = mainJson.getJSONArray("recipe");

                                for (int i = 0; i < recipeArray.length(); i++) {

                                    JSONObject recipeJson = recipeArray.getJSONObject(i);
                                    RecipeGetSet recipeGetSet = new RecipeGetSet();
                                    recipeGetSet.setDescription(recipeJson.getString("description"));
                                    recipeGetSet.setId(recipeJson.getString("id"));
                                    recipeGetSet.setImage(recipeJson.getString("image"));
                                    recipeGetSet.setMinutes(recipeJson.getString("minute"));
                                    recipeGetSet.setHours(recipeJson.getString("hours"));

                                    recipeGetSet.setTxtOwnerName(recipeJson.getString("chef_name"));
                                    recipeGetSet.setTitle(recipeJson.getString("name"));
                                    // The field is overwritten on each iteration, so after the
                                    // loop it holds the last recipe's link.
                                    link = recipeJson.getString("link");
                                    recipeGetSet.setLink(link);
                                    recipeGetSet.setLike(recipeJson.getString("like"));
                                    recipeGetSetArrayList.add(recipeGetSet);
                                }


                                // Each fragment gets its recipe data through init() right after it
                                // is created, before the pager is given the adapter and can attach
                                // the fragment.
                                adapter = new ViewPagerAdapter(getSupportFragmentManager());
                                for (int i = 0; i < recipeGetSetArrayList.size(); i++) {
                                    Menufragment frag = new Menufragment();
                                    adapter.addFragment(frag, "id", "FragmentName", "id", 0);
                                    frag.init(recipeGetSetArrayList.get(i).getTxtOwnerName(), recipeGetSetArrayList.get(i).getImage(), recipeGetSetArrayList.get(i).getTitle(), recipeGetSetArrayList.get(i).getHours(), recipeGetSetArrayList.get(i).getMinutes(), recipeGetSetArrayList.get(i).getTxtOwnerName(), recipeGetSetArrayList.get(i).getDescription(), recipeGetSetArrayList.get(i).getId(), recipeGetSetArrayList.get(i).getLink(), recipeGetSetArrayList.get(i).getLike());

                                }
                                // Attaching a new adapter replaces the previous category's pages.
                                viewPager.setAdapter(adapter);
                                // setOffscreenPageLimit(3) keeps up to three pages on each side of
                                // the current one alive. setCurrentItem(1) starts on the second
                                // recipe, so with several recipes a neighbour shows on each side
                                // of the centred page.
                                viewPager.setCoverWidth(28);
                                viewPager.setOffscreenPageLimit(3);
                                viewPager.setCurrentItem(1);
                            } else {
                                Toast.makeText(MainActivity.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });
        // A 3000 ms timeout with 0 retries means a slow server produces one error toast after
        // about three seconds instead of repeated attempts. The backoff multiplier has no effect
        // when there are no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    /**
     * Finds the header, tabs, pager and category list, sets the bold Quicksand typeface on the two
     * header texts, creates both data lists, then sets up the drawer and its rows. The network
     * callbacks depend on everything created here.
     */
    public void init() {
        img_sidebar = findViewById(R.id.img_sidebar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        viewPager = findViewById(R.id.viewpager);
        tabs = findViewById(R.id.tabs);
        categoryGetSetArrayList = new ArrayList<>();
        recipeGetSetArrayList = new ArrayList<>();

        txt_header_title = findViewById(R.id.txt_header_title);
        rec_mainCategory = findViewById(R.id.rec_mainCategory);
        txt_header_title.setTypeface(UtilHelper.Quicksand_Bold(MainActivity.this));
        txt_findRecipe = findViewById(R.id.txt_findRecipe);
        txt_findRecipe.setTypeface(UtilHelper.Quicksand_Bold(MainActivity.this));
        txt_findRecipe.setOnClickListener(this);
        setupDrawer();
        img_sidebar.setOnClickListener(this);
        // Registers this activity as click handler for every drawer row except rele_sigout, which
        // islogin() wires.
        SetNavInit();
    }

    private void SetNavInit() {
        category_rele = findViewById(R.id.category_rele);
        ad_recipee = findViewById(R.id.ad_recipee);
        rel_chef = findViewById(R.id.rel_chef);
        rele_shopping = findViewById(R.id.rele_shopping);
        rele_search = findViewById(R.id.rele_search);
        rele_popular = findViewById(R.id.rele_popular);
        rele_favorite = findViewById(R.id.rele_favorite);
        rele_signup = findViewById(R.id.rele_signup);
        rele_sigout = findViewById(R.id.rele_sigout);
        category_rele.setOnClickListener(this);
        ad_recipee.setOnClickListener(this);
        rel_chef.setOnClickListener(this);
        rele_shopping.setOnClickListener(this);
        rele_search.setOnClickListener(this);
        rele_popular.setOnClickListener(this);
        rele_favorite.setOnClickListener(this);
        rele_signup.setOnClickListener(this);

    }

    /**
     * Called only from the category success branch. Logging get(0) here is safe because that
     * branch already checked the list holds at least one entry.
     */
    public void setCategoryAdapter() {
        rec_mainCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rec_mainCategory.setItemAnimator(new DefaultItemAnimator());
        Categoryadapter = new HomeCategoryAdapter(this, rec_mainCategory, categoryGetSetArrayList);
        Categoryadapter.setOnLoadMoreListener(new HomeCategoryAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // only advances the page counter
                pageCount++;
            }
        });
        rec_mainCategory.setAdapter(Categoryadapter);
        Categoryadapter.notifyDataSetChanged();
        Log.e(TAG, "setCategoryAdapter: " + categoryGetSetArrayList.get(0).getId());
        // Ends the non-cancelable wait dialog shown by getMainCategoryFromServer().
        progressDialog.dismiss();


        // The selected position is used directly as an index into categoryGetSetArrayList, which
        // works because tabs and list entries were added together in the same order.
        tabs.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Every tab event walks the tab views again and resets their typeface.
                setCustomFont();
                getRecipeList(String.valueOf(categoryGetSetArrayList.get(tabs.getSelectedTabPosition()).getId()));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                setCustomFont();
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                setCustomFont();
            }
        });


    }

    /**
     * Walks the tab layout's first child as the strip of tabs, and each tab's direct children,
     * giving every TextView found there the light Quicksand typeface; text views nested deeper are
     * not reached. With no tabs yet, the outer loop runs zero times.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(UtilHelper.Quicksand_Light(MainActivity.this));
                }
            }
        }

    }

    /**
     * Most destinations close the drawer, start the target, count and show an interstitial through
     * AdManager, then finish(), so back from there does not return here. The shopping and sign-up
     * rows skip the ad calls. KITKAT is required because of Objects.equals in the add-recipe case.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_rele:
                Intent intent = new Intent(MainActivity.this, CategoriesActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(intent);
                AdManager.increaseCount(MainActivity.this);
                AdManager.showInterstial(this);
                finish();
                break;
            case R.id.txt_findRecipe:
                Intent i = new Intent(MainActivity.this, MostPopularActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(i);
                AdManager.increaseCount(MainActivity.this);
                AdManager.showInterstial(this);
                finish();
                break;

            case R.id.img_sidebar:
                if (mSlideState) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.ad_recipee:
                // A user counts as logged in when userid exists and is not the "delete" marker
                // written by logout.
                String id = sharedPreferences.getString("userid", null);

                if (!Objects.equals(id, null) && !Objects.equals(id, "delete")) {
                    String name = sharedPreferences.getString("username", null);
                    // A null or empty username opens AddDetailActivity and finishes. A non-empty
                    // username opens ChefDetailEditActivity without finishing, so back returns to
                    // this screen.
                    if (name != null) {
                        if (name.isEmpty()) {
                            startActivity(new Intent(MainActivity.this, AddDetailActivity.class));
                            AdManager.increaseCount(MainActivity.this);
                            AdManager.showInterstial(this);
                            finish();
                        } else {
                            startActivity(new Intent(MainActivity.this, ChefDetailEditActivity.class));
                            AdManager.increaseCount(MainActivity.this);
                            AdManager.showInterstial(this);
                        }
                    } else {

                        startActivity(new Intent(MainActivity.this, AddDetailActivity.class));
                        AdManager.increaseCount(MainActivity.this);
                        AdManager.showInterstial(this);
                        finish();
                    }
                } else {
                    Intent LOGIN = new Intent(MainActivity.this, LoginActivity.class);
                    // The "addrecipe" extra separates this route into LoginActivity from the
                    // sign-up row, which passes "main".
                    LOGIN.putExtra("key", "addrecipe");
                    mDrawerLayout.closeDrawer(Gravity.START);
                    startActivity(LOGIN);
                    finish();
                }

                break;

            case R.id.rel_chef:
                Intent i1 = new Intent(MainActivity.this, ChefActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(i1);
                AdManager.increaseCount(MainActivity.this);
                AdManager.showInterstial(this);
                finish();
                break;

            case R.id.rele_shopping:
                Intent i2 = new Intent(MainActivity.this, ShopingListActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(i2);
                finish();
                break;

            case R.id.rele_search:
                Intent i3 = new Intent(MainActivity.this, TrendingActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(i3);
                AdManager.increaseCount(MainActivity.this);
                AdManager.showInterstial(this);
                finish();
                break;

            case R.id.rele_popular:
                Intent i4 = new Intent(MainActivity.this, IngredientsByRecipe.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(i4);
                AdManager.increaseCount(MainActivity.this);
                AdManager.showInterstial(this);
                finish();
                break;

            case R.id.rele_favorite:
                Intent i5 = new Intent(MainActivity.this, FavoriteActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                // With FLAG_ACTIVITY_CLEAR_TOP, if FavoriteActivity is already in the task, the
                // activities above it are cleared and that instance comes to the front.
                i5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i5);
                AdManager.increaseCount(MainActivity.this);
                AdManager.showInterstial(this);
                finish();
                break;
            case R.id.rele_signup:
                Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
                intentLogin.putExtra("key", "main");
                startActivity(intentLogin);
                finish();
                break;
        }
    }

    /**
     * super is never called, so back always opens a confirm dialog. "Yes" calls finishAffinity(),
     * which finishes this activity and those below it in the task with the same affinity, and
     * "Cancel" only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.quite));
        pDialog.setConfirmButton(getString(R.string.yes), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                finishAffinity();
            }
        });
        pDialog.setCancelButton(getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismiss();
            }
        });
        // Not cancelable, so pressing back or tapping outside cannot close the dialog; one of its
        // two buttons must be used.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Pages come from a list of fragments that getRecipeList builds in full before the adapter is
     * set on the pager. Titles sit in a parallel list at the same index.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from this adapter's own fragments, so a later load that clears the
            // shared recipe list does not change it behind the pager's back.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String pickup_latlong, String title, String address, int size) {
            // Both lists are appended together, so the fragment and the title at index i always
            // belong to the same page.
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = recipeGetSetArrayList.indexOf(object);
            if (index == 1) {
                index = POSITION_NONE;
            }

            return index;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title stored by addFragment at the same index; getRecipeList passes
            // "FragmentName" for every page.
            return mFragmentTitleList.get(position);
        }


    }

}
