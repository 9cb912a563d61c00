/*
 * Starts profile from the LogIn screen with the same fade animations and leaves LogIn on the back
 * stack. No input field is read and nothing is stored.
 */
package app.account;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.LogIn;
import com.brabemex.brabemex.profile.profile;

public final class LoginToProfileSkipListener implements View.OnClickListener {
    public final LogIn activity;

    public LoginToProfileSkipListener(LogIn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View output) {
        // Both locals point at the same activity; the second name changes nothing.
        LogIn activity = this.activity;
        LogIn login = activity;
        login.startActivity(new Intent(login, profile.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle());
    }
}
