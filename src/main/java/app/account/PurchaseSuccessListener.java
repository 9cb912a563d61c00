/*
 * Marks the current grade as bought on any successful Volley reply, whatever its body holds. It
 * stores 10 under "Shop" plus the grade id, sets MainActivity.shopPurchased, and switches the
 * Market screen to its purchased look.
 */
package app.account;

import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.profile.Market;

public final class PurchaseSuccessListener implements Response.Listener {
    public final Market market;
    public PurchaseSuccessListener(final Market market) {
        this.market = market;
    }

    @Override
    public final void onResponse(Object response) {
        Market market = this.market;
        try {
            SharedPreferences userSharedPreferences = market.getSharedPreferences("MySharedPref", 0);
            SharedPreferences.Editor sharedPreferencesEditor = userSharedPreferences.edit();
            // Saving comes first, so if a view update below throws, the purchase mark is still
            // kept. A null baseId throws here, and then nothing is saved.
            sharedPreferencesEditor.putInt("Shop" + MainActivity.baseId.toString(), 10);
            sharedPreferencesEditor.apply();
            MainActivity.shopPurchased = true;
            market.statusText.setText("این پایه خریداری شده است");
            market.buybtn.setVisibility(View.INVISIBLE);
            market.price.setVisibility(View.INVISIBLE);
            market.imageView17.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }
}
