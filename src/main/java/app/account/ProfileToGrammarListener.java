/*
 * Opens grammar from profile with the in_right and out_left slide animations. profile is not
 * finished and stays on the back stack, so back returns to it.
 */
package app.account;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.grammar.grammar;
import com.brabemex.brabemex.profile.profile;

public final class ProfileToGrammarListener implements View.OnClickListener {
    public final profile profile;

    public ProfileToGrammarListener(profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View output) {
        this.profile.startActivity(new Intent(this.profile, grammar.class), ActivityOptions.makeCustomAnimation(this.profile.getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
    }
}
