/*
 * Asks the server to start a password reset for an entered email and reports the server's message
 * in a toast. The button checks only that the field is not empty, then sends a GET with the
 * encoded email on the application's shared Volley queue. A dialog stays on screen while the
 * request runs, and each reply path dismisses it. On "Success" the user is sent to login; other
 * outcomes keep the user on this screen.
 */
package jaldetia.slimdown.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {

    private static final String TAG = "ForgotPassword";
    EditText edt_email;
    RelativeLayout btn_signup;
    String email;
    TextInputLayout input_user;
    /**
     * Waiting dialog with a transparent window background, shown in sendemail and dismissed by
     * each reply path.
     */
    Dialog dialog_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        dialog_main = new Dialog(this);
        dialog_main.setContentView(R.layout.dialoge);
        dialog_main.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog_main.isShowing()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        init();
    }

    private void init() {
        input_user = findViewById(R.id.input_user);
        edt_email = findViewById(R.id.edt_email);
        btn_signup = findViewById(R.id.btn_signup);

        // Only an empty field is rejected here; the error text is the R.string.email resource.
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!edt_email.getText().toString().isEmpty()) {
                    email = edt_email.getText().toString();
                    sendemail(email);
                } else {
                    edt_email.setError(getString(R.string.email));
                }
            }
        });
    }

    private boolean emailValidator(EditText email_id) {
        String emailToText = email_id.getText().toString();
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(emailToText);
        return matcher.matches();
    }

    /**
     * The reply is a JSON array whose first object carries "status" and either "response" or
     * "error".
     */
    private void sendemail(String email) {

        dialog_main.show();
        String url = getString(R.string.link) + getString(R.string.servicepath) + "forgotpassword.php?email=" + Uri.encode(email);
        Log.e(TAG, "sendemail: " + url);
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: "+response);

                        dialog_main.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            String status = jsonObject.getString("status");
                            // A status other than "Success" or "Failed" only dismisses the dialog
                            // and shows nothing.
                            if (status.equals("Success")) {
                                String data = jsonObject.getString("response");
                                Toast.makeText(ForgotPassword.this, data, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ForgotPassword.this, LoginActivity.class);
                                // CLEAR_TOP reuses a login screen already on the back stack and
                                // removes the screens above it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else if (status.equals("Failed")) {
                                dialog_main.dismiss();
                                String data = jsonObject.getString("error");
                                Toast.makeText(ForgotPassword.this, data, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing key gives the same toast as a network
                            // failure.
                            Log.e(TAG, "onResponse: "+e.getMessage() );
                            Toast.makeText(ForgotPassword.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "onErrorResponse: "+error.getMessage() );
                        dialog_main.dismiss();
                        Toast.makeText(ForgotPassword.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                    }
                });
        // The request has no tag, so it is not cancelled when this activity closes.
        requestQueue.add(stringRequest);
    }
}
