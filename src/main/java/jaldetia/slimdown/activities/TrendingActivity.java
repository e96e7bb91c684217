/*
 * Pages through a server recipe list whose kind a subclass picks by overriding listType and
 * listTitle. Each page is appended to searchList through the adapter's load-more callback. page
 * counts the pages received and word holds the search text; both go into every request. The
 * ingredient type also shows a search box, which restarts paging from page 0. Each reply is parsed
 * into SearchGetSet rows with a null after every fifth recipe, and then the adapter is told
 * whether to accept more load-more calls. Favorite taps add to or delete from the local
 * recipe_detail table, and an item tap opens the recipe's image or video screen.
 */
package jaldetia.slimdown.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;
import jaldetia.slimdown.adapters.SearchListAdapter;
import jaldetia.slimdown.getset.SearchGetSet;
import jaldetia.slimdown.interfaces.CustomFavoriteListener;
import jaldetia.slimdown.utils.AdManager;
import jaldetia.slimdown.utils.SqliteHelper;
import jaldetia.slimdown.utils.UtilHelper;

/**
 * The server's recipes, most liked first, a page of numberOfRecord at a time; every fifth recipe
 * is followed by an ad row (null). MostPopularActivity and IngredientsByRecipe ask for other lists.
 */
public class TrendingActivity extends AppCompatActivity implements CustomFavoriteListener {

    private static final String TAG = "TrendingActivity";
    RecyclerView rec_search;
    EditText edt_ingredient;
    ArrayList<SearchGetSet> searchList = new ArrayList<>();
    private SearchListAdapter adapter;
    /**
     * Stays empty for the liked and viewed lists, so q is sent empty for them; only the ingredient
     * search sets it.
     */
    private String word = "";
    /**
     * Zero-based page number sent with each request. It goes up only after a page has parsed.
     */
    private int page;

    /**
     * Read in onCreate and again in every request, so a subclass must return the same value each
     * time.
     */
    protected String listType() {
        return "liked";
    }

    protected int listTitle() {
        return R.string.nav_trending;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        TextView txt_title = findViewById(R.id.txt_title);
        // listTitle must be a string resource id, because it is passed to setText as one.
        txt_title.setText(listTitle());
        ImageView icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rec_search = findViewById(R.id.rec_search);
        rec_search.setLayoutManager(new LinearLayoutManager(this));
        // Click callbacks index searchList by position, so the adapter must show it in the same
        // order, null ad rows included.
        adapter = new SearchListAdapter(rec_search, this, searchList);
        adapter.setCustomFavoriteListener(this);
        adapter.setOnLoadMoreListener(new SearchListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getRecipes();
            }
        });
        rec_search.setAdapter(adapter);
        // Only the ingredient list waits for a word; the other types load their first page at
        // once.
        if (listType().equals("ingredient")) {
            findViewById(R.id.lay_search).setVisibility(View.VISIBLE);
            edt_ingredient = findViewById(R.id.edt_ingredient);
            Button btn_search = findViewById(R.id.btn_search);
            btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    word = edt_ingredient.getText().toString().trim();
                    // An empty word shows a message and leaves the current results in place.
                    if (word.isEmpty()) {
                        Toast.makeText(TrendingActivity.this, getString(R.string.ingredient_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A new search resets to page 0 and clears the shown rows before asking again.
                    page = 0;
                    searchList.clear();
                    adapter.notifyDataSetChanged();
                    getRecipes();
                }
            });
        } else {
            getRecipes();
        }
    }

    private void getRecipes() {
        // Without a connection nothing is sent and page does not change.
        if (!UtilHelper.checkInternet(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // This same limit is sent in the URL and compared below with the number of recipes
        // returned.
        final int limit = getResources().getInteger(R.integer.numberOfRecord);
        // The liked list's first load asks for search.php?type=liked&q=&page=0&limit= followed by
        // the resource value.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "search.php?type=" + listType()
                + "&q=" + Uri.encode(word) + "&page=" + page + "&limit=" + limit;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    // A status other than Success shows no_data and leaves both page and the
                    // loading state as they were.
                    if (!jsonObject.getString("status").equals("Success")) {
                        Toast.makeText(TrendingActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray recipes = jsonObject.getJSONArray("recipe");
                    ArrayList<SearchGetSet> pageList = new ArrayList<>();
                    for (int i = 0; i < recipes.length(); i++) {
                        JSONObject json = recipes.getJSONObject(i);
                        SearchGetSet recipe = new SearchGetSet();
                        recipe.setId(json.getString("id"));
                        recipe.setRec_name(json.getString("name"));
                        recipe.setRec_image(json.getString("image"));
                        recipe.setChef_name(json.getString("chef_name"));
                        recipe.setLikes(json.getString("like"));
                        recipe.setLink(json.getString("link"));
                        // A missing key on any recipe throws before addItem, so the whole page is
                        // dropped and page does not advance.
                        pageList.add(recipe);
                        // i counts within this page only. Indexes 4, 9, 14 and so on get a null
                        // after them, so 12 recipes become 14 rows: five, ad, five, ad, two.
                        if (i % 5 == 4) {
                            pageList.add(null);
                        }
                    }
                    // Only the first page warns when it is empty; an empty later page is silent.
                    if (page == 0 && recipes.length() == 0) {
                        Toast.makeText(TrendingActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                    // Added at the current end of searchList, whose size includes the null ad
                    // rows.
                    adapter.addItem(pageList, searchList.size());
                    page++;
                    // A short page is the last: the adapter stays loading, so no more is asked.
                    if (recipes.length() == limit) {
                        adapter.setLoaded();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged; page does not advance.
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });
        MyApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void onFavoriteClicked(int position) {
        // position must point at a recipe row, because ad rows are null.
        SearchGetSet recipe = searchList.get(position);
        ContentValues cv = new ContentValues();
        cv.put("recipe_id", recipe.getId());
        cv.put("recipe_name", recipe.getRec_name());
        cv.put("chef_name", recipe.getChef_name());
        cv.put("likes", recipe.getLikes());
        cv.put("recipe_image", recipe.getRec_image());
        cv.put("yt_link", recipe.getLink());
        SQLiteDatabase db = new SqliteHelper(this).getWritableDatabase();
        // Nothing checks first for an existing row with this recipe_id.
        db.insert("recipe_detail", null, cv);
        db.close();
    }

    @Override
    public void onUnfavoriteClicked(int position) {
        SQLiteDatabase db = new SqliteHelper(this).getWritableDatabase();
        // This deletes every row with this recipe_id.
        db.delete("recipe_detail", "recipe_id = ?", new String[]{searchList.get(position).getId()});
        db.close();
    }

    @Override
    public void onItemClicked(int position) {
        SearchGetSet recipe = searchList.get(position);
        Intent intent = new Intent(this, IngradientsImageActivity.class);
        // An empty link picks the image layout; any other link picks the video layout and is
        // passed on.
        if (recipe.getLink().isEmpty()) {
            intent.putExtra("layout", "image");
        } else {
            intent.putExtra("layout", "video");
            intent.putExtra("link", recipe.getLink());
        }
        intent.putExtra("id", recipe.getId());
        intent.putExtra("recipe_name", recipe.getRec_name());
        intent.putExtra("recipe_image", recipe.getRec_image());
        startActivity(intent);
        AdManager.increaseCount(this);
        AdManager.showInterstial(this);
        // Finishing drops the loaded pages, so reaching this list again starts from page 0.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity, whichever screen opened this list.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
