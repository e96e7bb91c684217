/*
 * Gathers the basic fields of a new recipe and writes them into the host AddDetailActivity's
 * detail map before moving to the next page. Each time the view is created, the categories for the
 * spinner are fetched with a Volley GET and parsed into catList. The spinner's selected index is
 * then mapped back to a category id through that same list. Until the fetch succeeds, catList
 * stays empty and the next button does nothing, so a failed or slow request keeps the user on this
 * page.
 */
package jaldetia.slimdown.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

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
import jaldetia.slimdown.activities.AddDetailActivity;
import jaldetia.slimdown.adapters.CustomAdapter;
import jaldetia.slimdown.getset.CategoryGetSet;

/**
 * First page of a new recipe: name, category, time, servings, calories, description and an
 * optional video link.
 */
public class AddRecipedetailFragment extends Fragment {

    /**
     * Holds the categories in the same order as the spinner's adapter, so a spinner position
     * indexes straight into this list.
     */
    private final ArrayList<CategoryGetSet> catList = new ArrayList<>();
    private Spinner spinner_category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_recipe_detail, container, false);
        final AddDetailActivity host = (AddDetailActivity) getActivity();
        spinner_category = view.findViewById(R.id.spinner_category);
        final EditText edt_name = view.findViewById(R.id.edt_name);
        final EditText edt_hours = view.findViewById(R.id.edt_hours);
        final EditText edt_minutes = view.findViewById(R.id.edt_minutes);
        final EditText edt_servings = view.findViewById(R.id.edt_servings);
        final EditText edt_calories = view.findViewById(R.id.edt_calories);
        final EditText edt_desc = view.findViewById(R.id.edt_desc);
        final EditText edt_link = view.findViewById(R.id.edt_link);
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Six fields must be filled. edt_link is left out of the check, so the video link
                // is optional and is stored as whatever was typed, even when nothing was.
                if (!host.checkFilled(edt_name, edt_hours, edt_minutes, edt_servings, edt_calories, edt_desc)
                        || catList.isEmpty()) {
                    return;
                }
                host.detail.put("name", edt_name.getText().toString().trim());
                // Relies on the spinner order matching catList; for example, picking the third
                // entry reads catList.get(2).getId().
                host.detail.put("cat_id", catList.get(spinner_category.getSelectedItemPosition()).getId());
                host.detail.put("hours", edt_hours.getText().toString().trim());
                host.detail.put("minute", edt_minutes.getText().toString().trim());
                host.detail.put("servings", edt_servings.getText().toString().trim());
                host.detail.put("calories", edt_calories.getText().toString().trim());
                host.detail.put("description", edt_desc.getText().toString().trim());
                host.detail.put("link", edt_link.getText().toString().trim());
                host.next();
            }
        });
        getCategories();
        return view;
    }

    private void getCategories() {
        String url = getString(R.string.link) + getString(R.string.servicepath) + "category.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON array whose first object holds a "category" array of objects
                    // that each have an id and a name. Any missing key throws a JSONException,
                    // which is only logged and leaves the spinner without an adapter.
                    JSONArray categories = new JSONArray(response).getJSONObject(0).getJSONArray("category");
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject json = categories.getJSONObject(i);
                        CategoryGetSet category = new CategoryGetSet();
                        category.setId(json.getString("id"));
                        category.setName(json.getString("name"));
                        catList.add(category);
                    }
                    // The reply can arrive after the fragment has been detached, when getActivity
                    // would return null, so isAdded guards the spinner update.
                    if (isAdded()) {
                        spinner_category.setAdapter(new CustomAdapter(getActivity(), catList));
                    }
                } catch (JSONException e) {
                    Log.e("AddRecipedetail", "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("AddRecipedetail", "onErrorResponse: " + error.getMessage());
            }
        });
        // Queued on the app-wide request queue; the callbacks run later, after onCreateView has
        // already returned the view.
        MyApplication.getInstance().getRequestQueue().add(stringRequest);
    }
}
