/*
 * Lets the signed-in chef view and edit their name, country and description. When the view is
 * created, it sends a GET for the user id stored in the "Mypref" preferences and fills the three
 * fields with the current values. The save button POSTs the edited values back. A successful save
 * also updates the stored username, so anything that later reads that preference gets the new
 * name. Load failures are only logged, while a failed save shows a toast.
 */
package jaldetia.slimdown.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import jaldetia.slimdown.MyApplication;
import jaldetia.slimdown.R;

/**
 * The signed-in chef's name, country and description, loaded from the server and saved back.
 */
public class EditchefInfoFragment extends Fragment {

    private static final String TAG = "EditchefInfoFragment";
    private EditText edt_name, edt_country, edt_desc;
    /**
     * The same preferences supply the user id for both requests and receive the new username after
     * a successful save.
     */
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_chef_info, container, false);
        sharedPreferences = getActivity().getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        edt_name = view.findViewById(R.id.edt_name);
        edt_country = view.findViewById(R.id.edt_country);
        edt_desc = view.findViewById(R.id.edt_desc);
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required; the country and description can be saved empty.
                if (edt_name.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.name_empty), Toast.LENGTH_SHORT).show();
                } else {
                    save();
                }
            }
        });
        // The user id is sent in the query string, and an unset preference sends an empty id.
        String url = getString(R.string.link) + getString(R.string.servicepath) + "chef_detailByUser.php?user_id="
                + sharedPreferences.getString("userid", "");
        MyApplication.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    // The fields are filled only when the status equals "Success"; any other
                    // status leaves them blank without telling the user.
                    if (jsonObject.getString("status").equals("Success")) {
                        JSONObject chef = jsonObject.getJSONObject("chef");
                        edt_name.setText(chef.getString("name"));
                        edt_country.setText(chef.getString("country"));
                        edt_desc.setText(chef.getString("desc"));
                    }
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

    private void save() {
        // The answer may land after this page is gone, so it speaks through the field's screen.
        final Context context = edt_name.getContext();
        // Built once before the request is sent and returned by getParams, so the values sent are
        // the ones read at the moment of the tap, even if the fields change while the request is
        // pending. The success handler also reads the saved name from this map.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", sharedPreferences.getString("userid", ""));
        params.put("name", edt_name.getText().toString().trim());
        params.put("country", edt_country.getText().toString().trim());
        params.put("desc", edt_desc.getText().toString().trim());
        String url = getString(R.string.link) + getString(R.string.servicepath) + "edit_chef.php";
        MyApplication.getInstance().getRequestQueue().add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONArray(response).getJSONObject(0).getString("status").equals("Success")) {
                        // Takes the name from params rather than from the field, so the stored
                        // username matches what was sent.
                        sharedPreferences.edit().putString("username", params.get("name")).apply();
                        Toast.makeText(context, context.getString(R.string.saved), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, such as a timeout or a server error code, shows the
                // no-response message; a JSON parse failure in onResponse is only logged.
                Toast.makeText(context, context.getString(R.string.no_response), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley's StringRequest sends these pairs as the form-encoded body of the POST.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}
