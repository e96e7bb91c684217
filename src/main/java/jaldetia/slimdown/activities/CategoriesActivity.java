/*
 * Fetches the category list once in onCreate if the network check passes, and shows it in a
 * two-column grid. The GET reply is a JSON array whose first object holds a status and, on
 * Success, a category array. Each entry of that array becomes a CategoryGetSet in catList, which a
 * new adapter then shows. Without a connection, only a message appears and nothing is requested.
 * Back always opens MainActivity and closes this screen.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import jaldetia.slimdown.adapters.CategoriessAdapter;
import jaldetia.slimdown.getset.CategoryGetSet;
import jaldetia.slimdown.utils.UtilHelper;

/**
 * Shows every category with its picture.
 */
public class CategoriesActivity extends AppCompatActivity {

    private static final String TAG = "CategoriesActivity";
    RecyclerView rec_category;
    /**
     * Filled only by the response handler. The adapter is set after the loop, so it sees the whole
     * list at once.
     */
    ArrayList<CategoryGetSet> catList = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        rec_category = findViewById(R.id.rec_category);
        rec_category.setLayoutManager(new GridLayoutManager(this, 2));
        ImageView icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (UtilHelper.checkInternet(this)) {
            // This runs once per creation, so the list is not reloaded while the screen stays
            // open.
            getCategories();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void getCategories() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "category.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // Only the first element of the top-level array is read.
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    if (jsonObject.getString("status").equals("Success")) {
                        JSONArray categories = jsonObject.getJSONArray("category");
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject json = categories.getJSONObject(i);
                            CategoryGetSet category = new CategoryGetSet();
                            // A missing id, name or image key throws and leaves the loop. Earlier
                            // categories stay in catList, but no adapter is set, so the grid stays
                            // empty.
                            category.setId(json.getString("id"));
                            category.setName(json.getString("name"));
                            category.setImage(json.getString("image"));
                            catList.add(category);
                        }
                        // If the category array is empty, the grid is empty and no message is
                        // shown.
                        rec_category.setAdapter(new CategoriessAdapter(CategoriesActivity.this, catList));
                    } else {
                        Toast.makeText(CategoriesActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Only logged: the user sees the dialog close and nothing else.
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A network error is only logged, so the grid stays empty with no message to the
                // user.
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });
        MyApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity rather than to whichever screen opened this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
