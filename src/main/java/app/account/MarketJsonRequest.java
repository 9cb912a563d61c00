/*
 * Works like MarketAuthRequest, with the same stored bearer token, but declares its body as UTF-8
 * JSON. It does this both through getBodyContentType and through an explicit Content-Type header.
 */
package app.account;

import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import com.brabemex.brabemex.profile.Market;

import java.util.HashMap;
import java.util.Map;

public class MarketJsonRequest extends StringRequest {
    public final Market market;
    public MarketJsonRequest(final Market market, int method, String url, final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.market = market;
    }
    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> parameters = new HashMap<>();
        SharedPreferences userSharedPreferences = market.getSharedPreferences("MySharedPref", 0);
        String userToken = userSharedPreferences.getString("UserToken", "");
        parameters.put("Authorization", "Bearer " + userToken);
        // This header leaves out the charset that getBodyContentType declares. A change to the
        // body type has to be made in both places to keep them matching.
        parameters.put("Content-Type", "application/json");
        return parameters;
    }
}
