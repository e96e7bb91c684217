/*
 * Opens recipe.db at version 1 and builds both tables when the file is first created; callers such
 * as IngradientFragment open a writable database for each action and close it afterwards.
 */
package jaldetia.slimdown.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store: recipe_detail holds the favourite recipes, ingradients the shopping list.
 */
public class SqliteHelper extends SQLiteOpenHelper {

    public SqliteHelper(Context context) {
        super(context, "recipe.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recipe_detail (id INTEGER PRIMARY KEY AUTOINCREMENT, recipe_id TEXT, "
                + "recipe_name TEXT, chef_name TEXT, likes TEXT, recipe_image TEXT, yt_link TEXT)");
        // id autoincrements, so several rows can share an item_id, and a delete by item_id removes
        // them all.
        db.execSQL("CREATE TABLE ingradients (id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, "
                + "ingradient_name TEXT, qty TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
