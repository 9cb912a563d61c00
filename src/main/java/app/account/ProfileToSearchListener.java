/*
 * Opens search2 from profile with the in_right and out_left slide animations. profile is not
 * finished and stays on the back stack, so back returns to it.
 */
package app.account;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.profile;
import com.brabemex.brabemex.search.search2;

public final class ProfileToSearchListener implements View.OnClickListener {
    public final profile profile;

    public ProfileToSearchListener(profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View output) {
        this.profile.startActivity(new Intent(this.profile, search2.class), ActivityOptions.makeCustomAnimation(this.profile.getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
    }
}
