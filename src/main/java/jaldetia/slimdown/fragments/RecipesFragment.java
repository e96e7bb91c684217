/*
 * Lists one chef's recipes. onCreateView reads the chef id from the hosting ChefDetailsActivity
 * and, when a network connection is available, requests chef_recipe.php through Volley while a
 * progress dialog shows. A successful response is parsed into ChefdetailGetset items in
 * chefRecipeList, and only then does setUpList attach the adapter and the row click listener.
 * Tapping a row opens IngradientsImageActivity for that recipe and stores a chef id in the MyPref
 * preferences. The request is tagged with the fragment so that onDestroyView can cancel it before
 * its callbacks reach a view that is gone.
 */
package jaldetia.slimdown.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;
import jaldetia.slimdown.activities.ChefDetailsActivity;
import jaldetia.slimdown.activities.IngradientsImageActivity;
import jaldetia.slimdown.adapters.ChefRecipeListAdapter;
import jaldetia.slimdown.getset.ChefdetailGetset;
import jaldetia.slimdown.utils.RecyclerItemClickListener;
import jaldetia.slimdown.utils.UtilHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class RecipesFragment extends Fragment {


    private View view;
     RecyclerView recipe_recyclerview;
     ArrayList<ChefdetailGetset> chefRecipeList ;
    private ProgressDialog progressDialog;
    private ChefRecipeListAdapter adapter;
    private SharedPreferences sharedPreferences;
    /**
     * Chef id taken from the host activity; it is the value sent in the request URL.
     */
    private String idv;
    /**
     * Set only through setChefId and used only when written to preferences on a row click, never
     * in the request.
     */
    private String id;

    public RecipesFragment() {
    }

    public void setChefId(String id){
        this.id =id;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recipes, container, false);
        // The cast requires the host to be ChefDetailsActivity; any other host throws
        // ClassCastException.
        idv = ((ChefDetailsActivity)getActivity()).getMyid();
        sharedPreferences = view.getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // A fresh list for each created view, so the entries the response appends never add onto
        // an earlier view's list.
        chefRecipeList = new ArrayList<>();
        init();

        // When offline, only a toast is shown: no request is made and no adapter is attached, so
        // the list stays empty.
        if (UtilHelper.checkInternet(view.getContext())){
            getRecipeList();
        }else{
            Toast.makeText(view.getContext(), getString(R.string.no_network),Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void getRecipeList() {
        progressDialog = new ProgressDialog(view.getContext());
        // Cancelable, so back can close the dialog while the request keeps running and still
        // delivers its callback.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // With idv "7" the URL ends in chef_recipe.php?id=7; idv is appended as it is, without URL
        // encoding.
        String url = getString(R.string.link) + getString(R.string.servicepath) +"chef_recipe.php?id="+idv;
        Log.e("Recipefragment", "getRecipeList: "+ url );
        // The app's one request queue; onDestroyView cancels what this fragment still waits for.
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Recipefragment", "getRecipeList: "+response );
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            // Expects a JSON array whose first object carries status and, on
                            // Success, a recipe array, as in
                            // [{"status":"Success","recipe":[...]}]. A body that is not such an
                            // array, or an entry missing any of the six keys read below, throws
                            // JSONException and ends in the catch.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String status = jsonObject.getString("status");
                            if (status.equals("Success")) {

                                JSONArray recipe = jsonObject.getJSONArray("recipe");
                                for (int i = 0; i < recipe.length(); i++) {
                                    JSONObject jsonObject1 = recipe.getJSONObject(i);
                                    String id = jsonObject1.getString("id");
                                    String recipe_name = jsonObject1.getString("recipe_name");
                                    String recipe_image = jsonObject1.getString("recipe_image");
                                    String like = jsonObject1.getString("like");
                                    // This local string hides the view field inside the loop only;
                                    // after the loop, view again means the inflated layout.
                                    String view = jsonObject1.getString("view");
                                    String link = jsonObject1.getString("link");

                                    ChefdetailGetset getSet= new ChefdetailGetset();
                                    getSet.setId(id);
                                    getSet.setRecipe_name(recipe_name);
                                    getSet.setRecipe_image(recipe_image);
                                    getSet.setLike(like);
                                    getSet.setView(view);
                                    getSet.setLink(link);

                                    chefRecipeList.add(getSet);
                                }
                                // The adapter is built only after every entry has been added, so
                                // it starts with the full list.
                                setUpList();
                            } else{
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                // Any status other than Success shows the no-data message and
                                // leaves the RecyclerView without an adapter.
                                Toast.makeText(view.getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                            }
                                                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("", "onResponse: "+e.getMessage() );
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // A parse failure may come after some entries were already appended,
                            // but setUpList is not reached, so none of them are shown.
                            Toast.makeText(view.getContext(), getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only close the dialog and log; the user sees no
                // message.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("", "onResponse: "+error. getMessage() );

            }
        });

        // Tagging with the fragment itself lets cancelAll(this) in onDestroyView find this
        // request.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request once the view is destroyed, so its listeners are not
        // delivered against a destroyed view.
        MyApplication.getInstance().getRequestQueue().cancelAll(this);
    }

    private void setUpList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recipe_recyclerview.setLayoutManager(linearLayoutManager);
        recipe_recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChefRecipeListAdapter(view.getContext(), chefRecipeList);
        recipe_recyclerview.setAdapter(adapter);
        // Each row tap reads the tapped entry from chefRecipeList by position, so the list and the
        // adapter must stay in the same order.
        recipe_recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(view.getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent u = new Intent(view.getContext(), IngradientsImageActivity.class);

                // An empty link selects the image layout and any other selects video; unlike the
                // card fragment, the link extra is always put, even when empty, and the like count
                // goes along too.
                if (chefRecipeList.get(position).getLink().isEmpty()) {
                    u.putExtra("layout", "image");

                } else {
                    u.putExtra("layout", "video");
                }
                u.putExtra("link", chefRecipeList.get(position).getLink());
                u.putExtra("id", chefRecipeList.get(position).getId());
                u.putExtra("recipe_name", chefRecipeList.get(position).getRecipe_name());
                u.putExtra("recipe_image", chefRecipeList.get(position).getRecipe_image());
                u.putExtra("like", chefRecipeList.get(position).getLike());
                startActivity(u);

                // Saved after the activity starts, and apply writes asynchronously. id is null
                // unless setChefId was called.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("chefId", id);
                editor.apply();
            }
        }));
    }

    private void init() {
        recipe_recyclerview = view.findViewById(R.id.recipe_recyclerview);
    }


}
