/*
 * Checks that both fields are filled and sends them as query parameters of a POST to the login
 * service. On a Success reply it saves the user's id and name, then moves on. The reply is a JSON
 * array whose first object holds a status and then either a user object or an error text, which is
 * shown as is. goOn chooses the next screen from key, which is read once in onCreate, and always
 * closes this screen. Unreadable replies and network failures both end in the same no_response
 * message.
 */
package jaldetia.slimdown.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;

/**
 * Signs the user in against the server, stores userid and username in "Mypref", then goes on by
 * the "key" extra: "main" to home, "addrecipe" to adding a recipe, none back to the caller.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    EditText edt_email, edt_password;
    /**
     * Null when the caller passed no "key" extra; both goOn and onBackPressed branch on it.
     */
    private String key;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        key = getIntent().getStringExtra("key");
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        ImageView icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView txt_forgot = findViewById(R.id.txt_forgot);
        txt_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPassword.class));
            }
        });
        Button btn_signin = findViewById(R.id.btn_signin);
        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are emptiness checks without trimming, so an email of only spaces still
                // goes to the server. The error shown is the field's own label.
                if (edt_email.getText().toString().isEmpty()) {
                    edt_email.setError(getString(R.string.email));
                } else if (edt_password.getText().toString().isEmpty()) {
                    edt_password.setError(getString(R.string.password));
                } else {
                    login(edt_email.getText().toString(), edt_password.getText().toString());
                }
            }
        });
    }

    private void login(String email, String password) {
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so back cannot dismiss it while the request is out.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "login.php?email=" + Uri.encode(email)
                + "&password=" + Uri.encode(password);
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    if (jsonObject.getString("status").equals("Success")) {
                        JSONObject user = jsonObject.getJSONObject("user");
                        SharedPreferences.Editor editor = getSharedPreferences("Mypref", MODE_PRIVATE).edit();
                        // userid is the value AddDetailActivity sends as user_id. username holds
                        // the same name that is passed to goOn.
                        editor.putString("userid", user.getString("id"));
                        editor.putString("username", user.getString("name"));
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so the next screen already reads the new values.
                        editor.apply();
                        goOn(user.getString("name"));
                    } else {
                        // A reply without an error key throws here and ends in the catch below
                        // with no_response.
                        Toast.makeText(LoginActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse: " + e.getMessage());
                    Toast.makeText(LoginActivity.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(stringRequest);
    }

    /**
     * The same choice as the add-recipe row of MainActivity: a user without a chef name adds a
     * recipe, a chef opens their own page.
     */
    private void goOn(String username) {
        // Any other key, including null, starts nothing, so finish simply shows the screen that
        // opened login again.
        if ("main".equals(key)) {
            startActivity(new Intent(this, MainActivity.class));
        } else if ("addrecipe".equals(key)) {
            // An empty name opens AddDetailActivity; any non-empty name opens
            // ChefDetailEditActivity.
            startActivity(new Intent(this, username.isEmpty() ? AddDetailActivity.class : ChefDetailEditActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // With any key set, back opens MainActivity before closing. With no key, it only closes,
        // showing the caller again.
        if (key != null) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
