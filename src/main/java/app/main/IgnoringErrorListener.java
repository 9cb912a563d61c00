/*
 * Shared, stateless Volley error listener that drops every error, so a request using it fails with
 * no feedback or retry.
 */
package app.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoringErrorListener implements Response.ErrorListener {

    public static final IgnoringErrorListener INSTANCE = new IgnoringErrorListener();

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError it) {
        // Errors are ignored.
    }
}
