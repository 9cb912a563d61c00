/*
 * Runnable that asks the server whether the current grade has been bought, unless a stored
 * purchase mark already says so. It builds a fixed inquiry URL from MainActivity.baseId and sends
 * an authorised GET through ProfileAuthRequest. On any reply, ShopSaveResponseListener stores the
 * mark and sets MainActivity.shopPurchased. Errors go to ProfileErrorListener and change nothing.
 */
package app.account;

import android.content.SharedPreferences;

import app.common.util.strings.ActivityTransitions;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.profile.profile;

public final class PurchaseStatusChecker implements Runnable {
    public final profile profile;
    public PurchaseStatusChecker(final profile profile) {
        this.profile = profile;
    }
    @Override
    public final void run() {
        profile profile = this.profile;
        int state = profile.state;
        SharedPreferences purchaseSharedPreferences = profile.getSharedPreferences("MySharedPref", 0);
        // The "Shop" prefix matches the key that ShopSaveResponseListener and
        // PurchaseSuccessListener write: "Shop" followed by the grade id, such as "Shop9".
        StringBuilder builder = ActivityTransitions.createKeyBuilder("Shop");
        String getPurchaseStatusUrl;
        // Asks the server only while this grade is not stored as bought (10).
        if (ActivityTransitions.getInt(MainActivity.baseId, builder, purchaseSharedPreferences, 0) != 10) {
            // Ids 7 to 12 each map to their own inquiry URL; for example, baseId 10 selects the
            // URL for that grade.
            if (MainActivity.baseId == 7) {
                getPurchaseStatusUrl = "https://learn.example/api/inquiry?lesson=زبان انگلیسی&base=پایه هفتم";
            } else if (MainActivity.baseId == 8) {
                getPurchaseStatusUrl = "https://learn.example/api/inquiry?lesson=زبان انگلیسی&base=پایه هشتم";
            } else if (MainActivity.baseId == 9) {
                getPurchaseStatusUrl = "https://learn.example/api/inquiry?lesson=زبان انگلیسی&base=پایه نهم";
            } else if (MainActivity.baseId == 10) {
                getPurchaseStatusUrl = "https://learn.example/api/inquiry?lesson=زبان انگلیسی&base=پایه دهم";
            } else if (MainActivity.baseId == 11) {
                getPurchaseStatusUrl = "https://learn.example/api/inquiry?lesson=زبان انگلیسی&base=پایه یازدهم";
            } else if (MainActivity.baseId == 12) {
                getPurchaseStatusUrl = "https://learn.example/api/inquiry?lesson=زبان انگلیسی&base=پایه دوازدهم";
            } else {
                getPurchaseStatusUrl = "";
            }
            // Only spaces become %20; for example, the space inside the lesson name is escaped,
            // and other characters are left as they are.
            String url = getPurchaseStatusUrl.replaceAll(" ", "%20");
            ProfileAuthRequest request = new ProfileAuthRequest(
                    profile,
                    0,
                    url,
                    new ShopSaveResponseListener(profile),
                    ProfileErrorListener.instance
            );
            final int timeout = 10000;
            // Same retry schedule as the price request: 10 s, then 30 s, 90 s and 270 s across up
            // to four tries.
            request.setRetryPolicy(new DefaultRetryPolicy(timeout, 3, 2.0F));
            Volley.newRequestQueue(profile).add(request);
        }
    }
}
