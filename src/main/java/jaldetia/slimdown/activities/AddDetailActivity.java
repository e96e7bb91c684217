/*
 * Collects a recipe in a ViewPager and sends it in one form POST. submit reads the public detail
 * map and the three row lists, so whatever fills them must do so before submit is called. The
 * pages move on with next, check their EditTexts with checkFilled, and change or remove a row
 * through editRow and a RowEditor callback. Because the data lives in this activity, it survives
 * page switches and is read only once, at submit. A Success reply leads to MainActivity, and back
 * also leads there, discarding what was entered.
 */
package jaldetia.slimdown.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;
import jaldetia.slimdown.adapters.MyPagerAdapter;
import jaldetia.slimdown.getset.IngradientGetSet;
import jaldetia.slimdown.getset.NutritionGetSet;

/**
 * Adds a recipe in four pages (details, ingredients, directions, nutrition) and sends it to the
 * server under the signed-in user's chef.
 */
public class AddDetailActivity extends AppCompatActivity {

    private static final String TAG = "AddDetailActivity";
    /**
     * Any entry here counts as a filled details page in submit, and every entry is sent as its own
     * POST field.
     */
    public final HashMap<String, String> detail = new HashMap<>();
    /**
     * Each row is sent as one "value|name" line.
     */
    public final ArrayList<IngradientGetSet> ingredients = new ArrayList<>();
    public final ArrayList<IngradientGetSet> directions = new ArrayList<>();
    public final ArrayList<NutritionGetSet> nutrition = new ArrayList<>();
    ViewPager viewPager;
    private ProgressDialog progressDialog;

    /** Edits row values in dialog_edit_row: update gives the new values, delete removes the row. */
    public interface RowEditor {
        void onUpdate(String first, String second);

        void onDelete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_detail);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        ImageView icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void next() {
        // There is no bound check here: ViewPager clamps an index past the last page, so calling
        // this on the last page stays on that page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /** Returns false, after a message naming the empty fields, when a field is empty. */
    public boolean checkFilled(EditText... fields) {
        ArrayList<CharSequence> missing = new ArrayList<>();
        for (EditText field : fields) {
            // Hidden fields are skipped, so a one-value row whose first field editRow set to GONE
            // passes with only its second field filled. Text of only spaces counts as empty.
            if (field.getVisibility() == View.VISIBLE && field.getText().toString().trim().isEmpty()) {
                // The field's hint stands as its name in the message. For example, empty fields
                // hinted "Qty" and "Name" give field_required filled with "Qty, Name".
                missing.add(field.getHint());
            }
        }
        if (!missing.isEmpty()) {
            Toast.makeText(this, getString(R.string.field_required, TextUtils.join(", ", missing)), Toast.LENGTH_SHORT).show();
        }
        // Any EditText calls can pass here, and an empty argument list returns true.
        return missing.isEmpty();
    }

    /** first is null for rows that have only one value. */
    public void editRow(String first, String second, final RowEditor editor) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_edit_row);
        final EditText edt_first = dialog.findViewById(R.id.edt_first);
        final EditText edt_second = dialog.findViewById(R.id.edt_second);
        // A null first marks a one-value row such as a direction: its first field is hidden and
        // the second field takes the direction hint.
        if (first == null) {
            edt_first.setVisibility(View.GONE);
            edt_second.setHint(R.string.direction);
        }
        // When first is null, this sets empty text on the hidden field, and that empty text is
        // then passed as first to onUpdate.
        edt_first.setText(first);
        edt_second.setText(second);
        dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until the shown fields are filled.
                if (checkFilled(edt_first, edt_second)) {
                    editor.onUpdate(edt_first.getText().toString().trim(), edt_second.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for no confirmation and skips validation.
                editor.onDelete();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void submit() {
        ArrayList<String> missing = new ArrayList<>();
        // Only emptiness is checked, not which keys are present, so the recipe-name message stands
        // for the whole details page.
        if (detail.isEmpty()) {
            missing.add(getString(R.string.recipe_name));
        }
        if (ingredients.isEmpty()) {
            missing.add(getString(R.string.tab_ingredients));
        }
        if (directions.isEmpty()) {
            missing.add(getString(R.string.tab_directions));
        }
        if (!missing.isEmpty()) {
            Toast.makeText(this, getString(R.string.field_required, TextUtils.join(", ", missing)), Toast.LENGTH_SHORT).show();
            return;
        }
        // A copy, so user_id and the three row texts stay out of detail.
        final Map<String, String> params = new HashMap<>(detail);
        // This is an empty string when Mypref holds no userid, the key that LoginActivity writes
        // on sign-in.
        params.put("user_id", getSharedPreferences("Mypref", MODE_PRIVATE).getString("userid", ""));
        StringBuilder rows = new StringBuilder();
        for (IngradientGetSet row : ingredients) {
            // One line per row: a value of "2" and a name of "eggs" give "2|eggs\n".
            rows.append(row.getValue()).append('|').append(row.getIngradiant_name()).append('\n');
        }
        params.put("ingredients", rows.toString());
        // The builder is reused, and clearing it keeps the ingredient lines out of the directions
        // text.
        rows.setLength(0);
        for (IngradientGetSet row : directions) {
            rows.append(row.getDirectionname()).append('\n');
        }
        params.put("directions", rows.toString());
        rows.setLength(0);
        for (NutritionGetSet row : nutrition) {
            // Nutrition is not required above, so an empty list is sent as an empty string.
            rows.append(row.getNutriTittle()).append('|').append(row.getNutriValue()).append('\n');
        }
        params.put("nutrition", rows.toString());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "add_recipe.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // Only the first object of the reply array is read. Any status but Success
                    // shows the same no_response message as a network error.
                    if (new JSONArray(response).getJSONObject(0).getString("status").equals("Success")) {
                        Toast.makeText(AddDetailActivity.this, getString(R.string.recipe_added), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(AddDetailActivity.this, MainActivity.class));
                        // This form closes, so back from MainActivity does not return to it.
                        finish();
                    } else {
                        Toast.makeText(AddDetailActivity.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Unreadable JSON is only logged: the dialog is already gone, no message
                    // appears and the screen stays as it was.
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(AddDetailActivity.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads the body through this when it sends, so params must be complete
                // before the request is added.
                return params;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the screens above a MainActivity that is already in the back stack,
        // instead of stacking another one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
