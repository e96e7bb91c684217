/*
 * Keeps one app-wide object reachable through getInstance and holds the lists that one screen
 * stores for others to read back, along with a Volley queue that is built on first use.
 * getInstance returns null until onCreate has run. The setters keep the caller's list reference
 * rather than a copy, so later changes to that list show through every getter. The queue is built
 * on the first getRequestQueue call, and every later call returns that same queue.
 */
package jaldetia.slimdown;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

import jaldetia.slimdown.getset.NutritionGetSet;
import jaldetia.slimdown.getset.RecipeGetSet;

/**
 * Holds the opened recipe's lists for the fragments of its detail screen, and the one request
 * queue that every screen sends through.
 */
public class MyApplication extends Application {

    /**
     * Set once in onCreate, which runs before any activity starts, so activities can always reach
     * it.
     */
    private static MyApplication instance;
    private ArrayList<RecipeGetSet> ingradientList;
    private ArrayList<RecipeGetSet> ingradientMultyList;
    private ArrayList<RecipeGetSet> addingradiList;
    private ArrayList<RecipeGetSet> arrayListData;
    private ArrayList<NutritionGetSet> nutritionList;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Firebase is set up here, before any screen of the app is created.
        FirebaseApp.initializeApp(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** Started on first use; its dispatcher threads then serve every later request. */
    public RequestQueue getRequestQueue() {
        // This check is not synchronized, so it relies on being called from one thread, as the
        // activities do from the main thread.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public ArrayList<RecipeGetSet> getIngradientList() {
        return ingradientList;
    }

    public void setIngradientList(ArrayList<RecipeGetSet> ingradientList) {
        this.ingradientList = ingradientList;
    }

    public ArrayList<RecipeGetSet> getIngradientMultyList() {
        return ingradientMultyList;
    }

    public void setIngradientMultyList(ArrayList<RecipeGetSet> ingradientMultyList) {
        this.ingradientMultyList = ingradientMultyList;
    }

    public void setAddingradiList(ArrayList<RecipeGetSet> addingradiList) {
        this.addingradiList = addingradiList;
    }

    public ArrayList<RecipeGetSet> getArrayListData() {
        return arrayListData;
    }

    public void setArrayListData(ArrayList<RecipeGetSet> arrayListData) {
        this.arrayListData = arrayListData;
    }

    public ArrayList<NutritionGetSet> getNutritionList() {
        return nutritionList;
    }

    public void setNutritionList(ArrayList<NutritionGetSet> nutritionList) {
        this.nutritionList = nutritionList;
    }
}
