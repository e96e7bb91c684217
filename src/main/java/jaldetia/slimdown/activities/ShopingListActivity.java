/*
 * Reads every row of the local ingradients table once in onCreate into shoppingList and shows it.
 * The adapter's button removes a row through onEditClicked. A removal deletes from the table
 * first, then from the adapter, and then refreshes the empty text, which shows whenever the list
 * has no rows.
 */
package jaldetia.slimdown.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jaldetia.slimdown.R;
import jaldetia.slimdown.adapters.ShoppingListAdapter;
import jaldetia.slimdown.getset.RecipeGetSet;
import jaldetia.slimdown.interfaces.CustomButtonListener;
import jaldetia.slimdown.utils.SqliteHelper;

/**
 * The shopping list: the ingredients stored in table ingradients from a recipe's ingredients tab.
 */
public class ShopingListActivity extends AppCompatActivity implements CustomButtonListener {

    RecyclerView rec_shopping;
    TextView txt_empty;
    ArrayList<RecipeGetSet> shoppingList = new ArrayList<>();
    private ShoppingListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoping_list);
        rec_shopping = findViewById(R.id.rec_shopping);
        txt_empty = findViewById(R.id.txt_empty);
        ImageView icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SQLiteDatabase db = new SqliteHelper(this).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ingradients", null);
        // On an empty table moveToNext is false straight away, so the list stays empty and the
        // empty text shows.
        while (cursor.moveToNext()) {
            RecipeGetSet item = new RecipeGetSet();
            // item_id is kept in the direction_id field, and onEditClicked deletes by that value.
            item.setDirection_id(cursor.getString(cursor.getColumnIndexOrThrow("item_id")));
            item.setIngredients(cursor.getString(cursor.getColumnIndexOrThrow("ingradient_name")));
            item.setQty(cursor.getString(cursor.getColumnIndexOrThrow("qty")));
            shoppingList.add(item);
        }
        cursor.close();
        db.close();
        rec_shopping.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShoppingListAdapter(this, shoppingList);
        adapter.setCustomButtonListener(this);
        rec_shopping.setAdapter(adapter);
        showEmpty();
    }

    private void showEmpty() {
        // Reads shoppingList, so it reflects a removal only after that row has left this list.
        txt_empty.setVisibility(shoppingList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The delete icon: the row leaves the table and the list.
     */
    @Override
    public void onEditClicked(int position) {
        SQLiteDatabase db = new SqliteHelper(this).getWritableDatabase();
        // This deletes every row with that item_id, not just one.
        db.delete("ingradients", "item_id = ?", new String[]{shoppingList.get(position).getDirection_id()});
        db.close();
        // showEmpty below reads shoppingList, so it is correct only if Deletedata removes the row
        // from that same list.
        adapter.Deletedata(position);
        showEmpty();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
