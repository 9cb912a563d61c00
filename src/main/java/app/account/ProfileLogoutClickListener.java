/*
 * Acts on the profile account control according to MainActivity.hasUserName. With no user name it
 * opens LogIn with fade animations; otherwise it asks for confirmation before logging out.
 */
package app.account;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.LogIn;
import com.brabemex.brabemex.profile.profile;

public final class ProfileLogoutClickListener implements View.OnClickListener {
    public final profile profile;

    public ProfileLogoutClickListener(com.brabemex.brabemex.profile.profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View it) {
        profile owner = this.profile;
        if (!MainActivity.hasUserName) {
            owner.startActivity(
                    new Intent(owner, LogIn.class),
                    ActivityOptions.makeCustomAnimation(
                            owner.getApplicationContext(),
                            R.anim.fade_in,
                            R.anim.fade_out).toBundle());
        } else {
            // Only the confirm button runs LogoutConfirmListener. The cancel button just dismisses
            // the dialog with animation and leaves the stored user untouched.
            new SweetAlertDialog(owner, SweetAlertDialog.WARNING_TYPE).setTitleText("خارج شدن از حساب کاربری").setContentText("آیا مطمئن هستید؟").setConfirmText("بله").setConfirmClickListener(new LogoutConfirmListener(owner)).setCancelButton("خیر", SweetAlertDialog::dismissWithAnimation).show();
        }
    }
}
