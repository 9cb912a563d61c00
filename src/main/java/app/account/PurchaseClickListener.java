/*
 * Handles the purchase button on the profile screen. A user with a user name goes to the Market
 * screen with a fade; anyone else gets a dialog asking them to sign in first.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import app.common.util.strings.ActivityTransitions;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.Market;
import com.brabemex.brabemex.profile.profile;

public final class PurchaseClickListener implements View.OnClickListener {
    public final profile profile;
    public PurchaseClickListener(final profile profile) {
        this.profile = profile;
    }
    @Override
    public final void onClick(View v) {
        profile profile = this.profile;
        // The gate is the static MainActivity.hasUserName flag, not a fresh check of the stored
        // token.
        if (MainActivity.hasUserName) {
            Intent PurchaseIntent = new Intent(profile, Market.class);
            ActivityTransitions.startWithAnimations(profile, R.anim.fade_in, R.anim.fade_out, PurchaseIntent);
        } else {
            new SweetAlertDialog(profile, 4)
                    .setTitleText("نمونه")
                    .setContentText("برای خرید نرم افزار ابتدا باید وارد حساب کاربری خود شوید")
                    .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();
        }
    }
}
