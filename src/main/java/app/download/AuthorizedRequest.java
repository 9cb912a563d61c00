/*
 * Volley string request that sends the token saved under "UserToken" in the "MySharedPref"
 * preferences as an Authorization bearer header. The downloader's context is used to open those
 * preferences. The token is read again on each getHeaders call, so a token saved after the request
 * was built is still sent.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

// Request that sends the stored user token as a bearer header
public class AuthorizedRequest extends StringRequest {

    /**
     * Supplies the context used to read the stored token.
     */
    public final LessonDownloader downloader;

    public AuthorizedRequest(LessonDownloader downloader, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.downloader = downloader;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map replaces the default headers on every call. When no token is stored, the
        // header is "Bearer " followed by an empty string.
        HashMap<String, String> params = new HashMap<>();
        SharedPreferences prefs = downloader.context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("UserToken", "");
        params.put("Authorization", "Bearer " + accessToken);
        return params;
    }
}
