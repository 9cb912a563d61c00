/*
 * Opens the profile screen from LogIn with a fade-in and fade-out transition. LogIn is not
 * finished, so pressing back from profile returns to it.
 */
package app.account;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.LogIn;
import com.brabemex.brabemex.profile.profile;

public final class LoginToProfileListener implements View.OnClickListener {
    public final LogIn activity;

    public LoginToProfileListener(LogIn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View output) {
        LogIn login = this.activity;
        login.startActivity(
                new Intent(login, profile.class),
                ActivityOptions.makeCustomAnimation(
                        login.getApplicationContext(),
                        R.anim.fade_in,
                        R.anim.fade_out).toBundle());
    }
}
