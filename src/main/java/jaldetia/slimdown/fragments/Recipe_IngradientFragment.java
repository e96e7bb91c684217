/*
 * Shows a vertical RecyclerView list backed by the list that MyApplication returns from
 * getArrayListData. onCreateView inflates the layout, reads the recipe id from the host activity,
 * finds the RecyclerView in init and then builds the list in setUpList. init must run first,
 * because setUpList uses the view it finds.
 */
package jaldetia.slimdown.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;
import jaldetia.slimdown.activities.IngradientsImageActivity;
import jaldetia.slimdown.adapters.IngradientRecipeAdapter;
import jaldetia.slimdown.getset.RecipeGetSet;

/**
 * A simple {@link Fragment} subclass.
 */
public class Recipe_IngradientFragment extends Fragment {

    /**
     * Lists the recipe's directions from the list held by MyApplication rather than from this
     * fragment's own data.
     */
    private View view;
    RecyclerView recipe_recycle;
    private String id;
    private MyApplication mApp;
    private IngradientRecipeAdapter adapter;
    ArrayList<RecipeGetSet> recipeList;

    public Recipe_IngradientFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recipe__ingradient, container, false);
        mApp = MyApplication.getInstance();
        recipeList = new ArrayList<>();
        // The cast requires the host to be IngradientsImageActivity; any other host throws
        // ClassCastException here.
        id = ((IngradientsImageActivity) getActivity()).getRecipeid();

        init();
        setUpList();
        return view;
    }

    private void setUpList() {

        // Replaces the empty list made in onCreateView; if the application returns null, the
        // RecyclerView gets no layout manager or adapter and stays blank.
        recipeList = mApp.getArrayListData();
        if (recipeList != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            recipe_recycle.setLayoutManager(linearLayoutManager);
            recipe_recycle.setItemAnimator(new DefaultItemAnimator());
            adapter = new IngradientRecipeAdapter(view.getContext(), recipeList);
            recipe_recycle.setAdapter(adapter);
        }

    }


    private void init() {
        recipe_recycle = view.findViewById(R.id.recipe_recycle);
    }
}
