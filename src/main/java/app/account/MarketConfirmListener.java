/*
 * Handles the confirm button of the error dialog that MarketErrorListener builds, by opening
 * profile with fade animations. Market is not finished, and the dialog is not dismissed here.
 */
package app.account;

import android.app.ActivityOptions;
import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.Market;
import com.brabemex.brabemex.profile.profile;

public final class MarketConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final Market market;

    public MarketConfirmListener(com.brabemex.brabemex.profile.Market market) {
        this.market = market;
    }

    @Override
    public final void onClick(SweetAlertDialog it) {
        Market owner = this.market;
        Market screen = owner;
        owner.startActivity(new Intent(screen, profile.class), ActivityOptions.makeCustomAnimation(screen.getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle());
    }
}
