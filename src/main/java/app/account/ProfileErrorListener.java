/*
 * Single shared Volley error callback for the purchase-status request. A failure is dropped, so
 * the stored purchase mark stays unchanged and the next check asks the server again.
 */
package app.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.brabemex.brabemex.profile.profile;

public final class ProfileErrorListener implements Response.ErrorListener {
    public static final ProfileErrorListener instance = new ProfileErrorListener();
    public ProfileErrorListener() {
    }

    // The error is ignored; only profile's static state is read.
    @Override
    public final void onErrorResponse(VolleyError error) {
        int state = profile.state;
    }
}
