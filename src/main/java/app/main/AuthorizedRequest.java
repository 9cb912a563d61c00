/*
 * A Volley string request that sends an Authorization bearer header built from the UserToken value
 * stored in MySharedPref.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import com.brabemex.brabemex.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class AuthorizedRequest extends StringRequest {
    public final MainActivity activity;

    public AuthorizedRequest(MainActivity activity, int method, String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is returned, so the parent's headers are not merged in and Authorization is
        // the only header this method supplies.
        Map<String, String> headers = new HashMap<>();
        SharedPreferences sharedPref = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // The token is read on every getHeaders call rather than in the constructor, so Volley
        // sends whatever token is stored when the request goes out.
        String userToken = sharedPref.getString("UserToken", "");
        headers.put("Authorization", "Bearer " + userToken);

        return headers;
    }
}
