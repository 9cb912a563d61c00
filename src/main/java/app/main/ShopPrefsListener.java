package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import c.b.b.p;

import com.brabemex.brabemex.MainActivity;

public final class ShopPrefsListener implements p.b_2 {
    public final MainActivity activity;

    public ShopPrefsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    // c.b.b.p.b_2
    public final void a(Object it) {
        try {
            SharedPreferences.Editor editor = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
            editor.putInt("Shop" + MainActivity.baseId.toString(), 10);
            editor.apply();
            MainActivity.shopPurchased = true;
        } catch (Exception ignored) {
        }
    }
}
