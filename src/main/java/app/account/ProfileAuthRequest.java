/*
 * Authorised Volley string request used from the profile screen. It behaves like MarketAuthRequest
 * but reads the token through the profile activity.
 */
package app.account;

import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import com.brabemex.brabemex.profile.profile;

import java.util.HashMap;
import java.util.Map;

public class ProfileAuthRequest extends StringRequest {
    public final profile profile;
    public ProfileAuthRequest(final profile profile, int method, String url, final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.profile = profile;
    }

    // Sends the stored user token as a bearer header.
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> parameters = new HashMap<>();
        // Uses the same MySharedPref store and UserToken key as the Market requests, so one saved
        // token serves both screens.
        SharedPreferences userSharedPreferences = profile.getSharedPreferences("MySharedPref", 0);
        String userToken = userSharedPreferences.getString("UserToken", "");
        parameters.put("Authorization", "Bearer " + userToken);
        return parameters;
    }
}
