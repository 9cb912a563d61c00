/*
 * On click, opens the Guid screen from the profile screen, handing the intent and the fade_in and
 * fade_out animations to ActivityTransitions.startWithAnimations.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import app.common.util.strings.ActivityTransitions;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.Guid;
import com.brabemex.brabemex.profile.profile;

public final class OpenGuidClickListener implements View.OnClickListener {
    public final profile profile;
    public OpenGuidClickListener(final profile profile) {
        this.profile = profile;
    }
    @Override
    public final void onClick(View v) {
        profile profile = this.profile;
        // The profile activity is both the intent's source context and the activity that starts
        // it.
        Intent GuidIntent = new Intent(profile, Guid.class);
        ActivityTransitions.startWithAnimations(profile, R.anim.fade_in, R.anim.fade_out, GuidIntent);
    }
}
