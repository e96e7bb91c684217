/*
 * Lists the signed-in chef's own recipes and offers a button to start adding a new one. The list
 * is loaded with a GET keyed by the user id from the "Mypref" preferences and parsed into
 * recipeList. Only after that parse is the list handed to a ChefRecipeListAdapter. A touch
 * listener on the RecyclerView catches taps on rows and opens IngradientsImageActivity with that
 * recipe's fields as extras. Errors and replies without a success status leave the list empty and
 * are at most logged.
 */
package jaldetia.slimdown.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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
import jaldetia.slimdown.activities.AddDetailActivity;
import jaldetia.slimdown.activities.IngradientsImageActivity;
import jaldetia.slimdown.adapters.ChefRecipeListAdapter;
import jaldetia.slimdown.getset.ChefdetailGetset;
import jaldetia.slimdown.utils.RecyclerItemClickListener;

/**
 * The signed-in chef's own recipes, and the way to add one.
 */
public class EditchefRecipeFragment extends Fragment {

    private static final String TAG = "EditchefRecipeFragment";
    /**
     * Shared by three parts: the response handler fills it, the adapter shows it, and the click
     * handler indexes it by row position.
     */
    private final ArrayList<ChefdetailGetset> recipeList = new ArrayList<>();
    private RecyclerView rec_recipes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_chef_recipe, container, false);
        rec_recipes = view.findViewById(R.id.rec_recipes);
        rec_recipes.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registered before any adapter exists; clicks only arrive once rows are shown, so each
        // position indexes an entry already in recipeList.
        rec_recipes.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ChefdetailGetset recipe = recipeList.get(position);
                Intent intent = new Intent(getActivity(), IngradientsImageActivity.class);
                // A recipe with no link opens in the image layout and one with a link opens in the
                // video layout; the link itself is passed along as well.
                intent.putExtra("layout", recipe.getLink().isEmpty() ? "image" : "video");
                intent.putExtra("link", recipe.getLink());
                intent.putExtra("id", recipe.getId());
                intent.putExtra("recipe_name", recipe.getRecipe_name());
                intent.putExtra("recipe_image", recipe.getRecipe_image());
                startActivity(intent);
            }
        }));
        view.findViewById(R.id.btn_add_recipe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddDetailActivity.class));
            }
        });
        String url = getString(R.string.link) + getString(R.string.servicepath) + "user_recipe.php?user_id="
                + getActivity().getSharedPreferences("Mypref", Context.MODE_PRIVATE).getString("userid", "");
        MyApplication.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    // A status other than "Success" stops here without touching the list, so it
                    // stays blank.
                    if (!jsonObject.getString("status").equals("Success")) {
                        return;
                    }
                    // Each recipe object must carry all six keys read below. A missing key throws
                    // an exception that is only logged, and recipes parsed before it stay in
                    // recipeList with no adapter set.
                    JSONArray recipes = jsonObject.getJSONArray("recipe");
                    for (int i = 0; i < recipes.length(); i++) {
                        JSONObject json = recipes.getJSONObject(i);
                        ChefdetailGetset recipe = new ChefdetailGetset();
                        recipe.setId(json.getString("id"));
                        recipe.setRecipe_name(json.getString("recipe_name"));
                        recipe.setRecipe_image(json.getString("recipe_image"));
                        recipe.setLike(json.getString("like"));
                        recipe.setView(json.getString("view"));
                        recipe.setLink(json.getString("link"));
                        recipeList.add(recipe);
                    }
                    // The adapter is attached only after parsing finishes. It takes the
                    // RecyclerView's context, which is still available even if the fragment has
                    // been detached by the time the reply arrives.
                    rec_recipes.setAdapter(new ChefRecipeListAdapter(rec_recipes.getContext(), recipeList));
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        }));
        return view;
    }
}
