/*
 * Loads the chef list from the server once on start and shows it in a vertical list. Tapping a row
 * passes that chef's fields to ChefDetailsActivity as extras. The GET reply is a JSON array whose
 * first object carries a status and, on Success, a chef array that is read into chefList. The
 * touch listener finds the tapped chef by position in chefList, so the rows must appear in list
 * order. Each tap also counts toward an interstitial ad and may show one, then closes this screen.
 */
package jaldetia.slimdown.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import jaldetia.slimdown.adapters.ChefListAdapter;
import jaldetia.slimdown.getset.ChefGetSet;
import jaldetia.slimdown.utils.AdManager;
import jaldetia.slimdown.utils.RecyclerItemClickListener;
import jaldetia.slimdown.utils.UtilHelper;

/**
 * Lists the chefs from the server; a tap opens the chef's profile.
 */
public class ChefActivity extends AppCompatActivity {

    private static final String TAG = "ChefActivity";
    RecyclerView rec_chef;
    /**
     * Shared between the response handler, which fills it, and the tap listener, which reads it by
     * position.
     */
    ArrayList<ChefGetSet> chefList = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef);
        rec_chef = findViewById(R.id.rec_chef);
        rec_chef.setLayoutManager(new LinearLayoutManager(this));
        ImageView icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rec_chef.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes chefList directly. Before the reply arrives there are no rows
                // to tap.
                ChefGetSet chef = chefList.get(position);
                Intent intent = new Intent(ChefActivity.this, ChefDetailsActivity.class);
                // Every extra is a string taken as is from the reply, including the rating and
                // recipe counts.
                intent.putExtra("id", chef.getId());
                intent.putExtra("name", chef.getName());
                intent.putExtra("rating", chef.getRat_count());
                intent.putExtra("recipes", chef.getRes_count());
                intent.putExtra("desc", chef.getDetail());
                intent.putExtra("image", chef.getImage());
                startActivity(intent);
                // The same order as TrendingActivity's item tap: the count goes up, then the ad is
                // asked for, both after the next screen has started.
                AdManager.increaseCount(ChefActivity.this);
                AdManager.showInterstial(ChefActivity.this);
                // This screen is finished, so it is not left under the chef's page in the back
                // stack.
                finish();
            }
        }));
        if (UtilHelper.checkInternet(this)) {
            getChefList();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void getChefList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "chef.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    if (jsonObject.getString("status").equals("Success")) {
                        // The same shape as the category reply: status and data in the first
                        // object of the array.
                        JSONArray chefs = jsonObject.getJSONArray("chef");
                        for (int i = 0; i < chefs.length(); i++) {
                            JSONObject json = chefs.getJSONObject(i);
                            ChefGetSet chef = new ChefGetSet();
                            chef.setId(json.getString("id"));
                            chef.setName(json.getString("name"));
                            chef.setImage(json.getString("image"));
                            chef.setDetail(json.getString("desc"));
                            // The server's keys differ from the field names: ratting feeds the
                            // rating count and recipe feeds the recipe count.
                            chef.setRat_count(json.getString("ratting"));
                            chef.setRes_count(json.getString("recipe"));
                            chefList.add(chef);
                        }
                        // A key missing partway through throws before this line, so the list then
                        // shows no rows at all.
                        rec_chef.setAdapter(new ChefListAdapter(ChefActivity.this, chefList));
                    } else {
                        Toast.makeText(ChefActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Unreadable JSON is only logged, so the user sees the dialog close and an
                    // empty list.
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only logged; the list stays empty with no message to the user.
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });
        MyApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity, whichever screen opened this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
