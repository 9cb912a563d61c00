/*
 * On any successful Volley response, records the purchase by storing 10 under Shop plus baseId in
 * MySharedPref and setting MainActivity.shopPurchased. StartDownloadRunnable checks that flag
 * before it downloads.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import com.brabemex.brabemex.MainActivity;

public final class ShopPrefsListener implements Response.Listener {
    public final MainActivity activity;

    public ShopPrefsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    // Response.Listener
    public final void onResponse(Object it) {
        // The response body is never read. Any exception is swallowed, and if one happens before
        // the flag is set, shopPurchased keeps its old value.
        try {
            SharedPreferences.Editor editor = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
            editor.putInt("Shop" + MainActivity.baseId.toString(), 10);
            editor.apply();
            MainActivity.shopPurchased = true;
        } catch (Exception ignored) {
        }
    }
}
