/*
 * Lists the recipes saved in the local recipe_detail SQLite table and reacts to the list adapter's
 * favorite, unfavorite and item callbacks. A background task reads every row, then on the main
 * thread swaps them into favoriteList and attaches a new adapter. Unfavoriting deletes the row and
 * reruns that task. Inserting reads the same position-indexed list, so the positions the adapter
 * reports must match favoriteList.
 */
package jaldetia.slimdown.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.adapters.FavoriteListAdapter;
import jaldetia.slimdown.getset.RecipeGetSet;
import jaldetia.slimdown.interfaces.CustomFavoriteListener;
import jaldetia.slimdown.utils.AdManager;
import jaldetia.slimdown.utils.SqliteHelper;
import jaldetia.slimdown.utils.UtilHelper;

public class FavoriteActivity extends AppCompatActivity implements CustomFavoriteListener {

    /**
     * Shared with the adapter; the same list instance is cleared and refilled, never replaced.
     */
    ArrayList<RecipeGetSet> favoriteList;
    RecyclerView recycle_favorite;
    ImageView icon_back;
    private ProgressDialog progressDialog;
    private SQLiteDatabase db1;
    private SqliteHelper sqliteHelper;
    private FavoriteListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        favoriteList = new ArrayList<>();
        init();
        // The local table is read only when checkInternet passes; otherwise a toast is shown and
        // no adapter is attached.
        if (UtilHelper.checkInternet(FavoriteActivity.this)) {
            new getFavoriteList().execute();
        } else {
            Toast.makeText(FavoriteActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void init() {
        recycle_favorite = findViewById(R.id.recycle_favorite);
        icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Copies the item at position into a new recipe_detail row; failures are logged and the list
     * is not reloaded.
     */
    @Override
    public void onFavoriteClicked(int position) {

        sqliteHelper = new SqliteHelper(FavoriteActivity.this);
        db1 = sqliteHelper.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("recipe_id", favoriteList.get(position).getId());
            cv.put("recipe_name", favoriteList.get(position).getTitle());
            cv.put("chef_name", favoriteList.get(position).getTxtOwnerName());
            cv.put("likes", favoriteList.get(position).getLike());
            cv.put("recipe_image", favoriteList.get(position).getImage());
            cv.put("yt_link", favoriteList.get(position).getLink());

            db1.insert("recipe_detail", null, cv);
            db1.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FavoriteActivity", "onFavoriteClicked: " + e.getMessage());
        }
    }

    @Override
    public void onUnfavoriteClicked(int position) {

        sqliteHelper = new SqliteHelper(FavoriteActivity.this);
        db1 = sqliteHelper.getWritableDatabase();
        db1.delete("recipe_detail", "recipe_id = ?",
                new String[]{String.valueOf(favoriteList.get(position).getId())});
        if (UtilHelper.checkInternet(FavoriteActivity.this)) {
            // The list is emptied at once; the task refills it on the main thread when it ends.
            favoriteList.clear();
            new getFavoriteList().execute();
        } else {
            Toast.makeText(FavoriteActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        db1.close();
        // Tells the adapter about the cleared list before the task refills it. When offline the
        // list is not cleared, so the deleted item stays visible.
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the recipe screen: an empty link picks the image layout, anything else the video
     * layout with the link passed on. This activity then finishes.
     */
    @Override
    public void onItemClicked(int position) {
        Intent intent = new Intent(FavoriteActivity.this, IngradientsImageActivity.class);

        if (favoriteList.get(position).getLink().isEmpty()) {
            intent.putExtra("layout", "image");
        } else {
            intent.putExtra("layout", "video");
            intent.putExtra("link", favoriteList.get(position).getLink());
        }
        intent.putExtra("id", favoriteList.get(position).getId());
        intent.putExtra("recipe_name", favoriteList.get(position).getTitle());
        intent.putExtra("recipe_image", favoriteList.get(position).getImage());
        startActivity(intent);
        AdManager.increaseCount(FavoriteActivity.this);
        AdManager.showInterstial(FavoriteActivity.this);
        finish();
    }

    /**
     * Does not call the default handling, so this activity stays on the back stack under
     * MainActivity, which CLEAR_TOP brings forward.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FavoriteActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Reads all recipe_detail rows on a background thread, then puts them in favoriteList and
     * builds a new adapter on the main thread.
     */
    private class getFavoriteList extends AsyncTask<String, String, String> {
        // Read off the main thread, handed to favoriteList only in onPostExecute.
        private final ArrayList<RecipeGetSet> rows = new ArrayList<>();

        /**
         * Shows a modal dialog that can't be cancelled; onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FavoriteActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            sqliteHelper = new SqliteHelper(FavoriteActivity.this);
            SQLiteDatabase db = sqliteHelper.getWritableDatabase();
            try {
                // Reads columns by name, so the column order in the table does not matter.
                Cursor cursor = db.rawQuery("select * from recipe_detail", null);
                Log.e("FavoriteActivity", cursor + "");
                Log.d("FavoriteActivity", cursor.getCount() + "");

                // For an empty table rows stays empty, and onPostExecute still attaches an adapter
                // over an empty list.
                if (cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            RecipeGetSet recipeGetSet = new RecipeGetSet();
                            //get the object from particular coloum

                            String like = cursor.getString(cursor.getColumnIndex("likes"));
                            String id = cursor.getString(cursor.getColumnIndex("recipe_id"));
                            String title = cursor.getString(cursor.getColumnIndex("recipe_name"));
                            String name = cursor.getString(cursor.getColumnIndex("chef_name"));
                            String image = cursor.getString(cursor.getColumnIndex("recipe_image"));
                            String link = cursor.getString(cursor.getColumnIndex("yt_link"));

                            recipeGetSet.setLike(like);
                            recipeGetSet.setId(id);
                            recipeGetSet.setTitle(title);
                            recipeGetSet.setTxtOwnerName(name);
                            recipeGetSet.setLink(link);
                            recipeGetSet.setImage(image);

                            rows.add(recipeGetSet);
                        } while (cursor.moveToNext());
                    }
                }
                cursor.close();
                db.close();
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            // Cleared here as well, because onUnfavoriteClicked only clears when it starts a
            // reload.
            favoriteList.clear();
            favoriteList.addAll(rows);

            LinearLayoutManager layoutManager = new LinearLayoutManager(FavoriteActivity.this);
            recycle_favorite.setLayoutManager(layoutManager);
            recycle_favorite.setItemAnimator(new DefaultItemAnimator());

            // A new layout manager and adapter are built on each load, and the listener is set
            // again on the new adapter.
            adapter = new FavoriteListAdapter(recycle_favorite, FavoriteActivity.this, favoriteList);
            recycle_favorite.setAdapter(adapter);
            adapter.setCustomFavoriteListener(FavoriteActivity.this);
        }
    }
}
