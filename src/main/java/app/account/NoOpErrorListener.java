package app.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.brabemex.brabemex.profile.Market;

public final class NoOpErrorListener implements Response.ErrorListener {
    /**
     * A single shared instance is used. It holds no state.
     */
    public static final NoOpErrorListener instance = new NoOpErrorListener();

    // The error is ignored; only Market's static field is read
    @Override
    public final void onErrorResponse(VolleyError it) {
        int i = Market.defaultValue;
    }
}
