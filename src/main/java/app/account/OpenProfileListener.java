/*
 * SweetAlert confirm handler that opens the profile screen from Market with fade animations.
 * PriceResponseListener attaches it to its connection-error dialog, so confirming that error leads
 * to the profile screen.
 */
package app.account;

import android.app.ActivityOptions;
import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.Market;
import com.brabemex.brabemex.profile.profile;

public final class OpenProfileListener implements SweetAlertDialog.OnSweetClickListener {
    public final Market market;
    public OpenProfileListener(final Market market) {
        this.market = market;
    }
    @Override
    public final void onClick(SweetAlertDialog sDialog) {
        Market market = this.market;
            // The dialog itself is not dismissed here; a new activity is simply started on top of
            // it.
            Intent ProfileIntent = new Intent(market, profile.class);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(market.getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
            market.startActivity(ProfileIntent, options.toBundle());
    }
}
