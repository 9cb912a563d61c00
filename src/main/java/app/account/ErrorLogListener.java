/*
 * Volley error callback shared as one stateless instance. A failed request ends here, and nothing
 * is shown to the user.
 */
package app.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.brabemex.brabemex.profile.Market;

public final class ErrorLogListener implements Response.ErrorListener {
    public static final ErrorLogListener instance = new ErrorLogListener();
    public ErrorLogListener() {
    }

    // The error is ignored; only Market's static state is read.
    @Override
    public final void onErrorResponse(VolleyError error) {
        int state = Market.state;
    }
}
