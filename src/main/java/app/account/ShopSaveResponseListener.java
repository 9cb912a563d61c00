/*
 * Reply handler for the purchase-status inquiry. Any successful reply, whatever its body, stores
 * 10 under "Shop" plus the grade id and sets MainActivity.shopPurchased, so PurchaseStatusChecker
 * stops asking for that grade.
 */
package app.account;

import android.content.SharedPreferences;

import com.android.volley.Response;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.profile.profile;

public final class ShopSaveResponseListener implements Response.Listener {
    public final profile profile;
    public ShopSaveResponseListener(final profile profile) {
        this.profile = profile;
    }
    @Override
    public final void onResponse(Object response) {
        profile profile = this.profile;
        try {
            SharedPreferences purchaseSharedPreferences = profile.getSharedPreferences("MySharedPref", 0);
            SharedPreferences.Editor sharedPreferencesEditor = purchaseSharedPreferences.edit();
            sharedPreferencesEditor.putInt("Shop" + MainActivity.baseId.toString(), 10);
            // apply writes to storage in the background, while the static flag below changes at
            // once. A failure before this point, such as a null baseId, is swallowed and leaves
            // both unchanged.
            sharedPreferencesEditor.apply();
            MainActivity.shopPurchased = true;
        } catch (Exception ignored) {
        }
    }
}
