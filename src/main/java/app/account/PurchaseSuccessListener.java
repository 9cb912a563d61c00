package app.account;

import android.content.SharedPreferences;
import android.view.View;

import c.b.b.p;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.profile.Market;

public final class PurchaseSuccessListener implements p.b_2 {
    public final Market market;
    public PurchaseSuccessListener(final Market market) {
        this.market = market;
    }

    @Override
    public final void a(Object response) {
        Market market = this.market;
        try {
            SharedPreferences userSharedPreferences = market.getSharedPreferences("MySharedPref", 0);
            SharedPreferences.Editor sharedPreferencesEditor = userSharedPreferences.edit();
            sharedPreferencesEditor.putInt("Shop" + MainActivity.baseId.toString(), 10);
            sharedPreferencesEditor.apply();
            MainActivity.shopPurchased = true;
            market.statusText.setText("این پایه خریداری شده است");
            market.buyButton.setVisibility(View.INVISIBLE);
            market.priceText.setVisibility(View.INVISIBLE);
            market.purchasedIcon.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }
}
