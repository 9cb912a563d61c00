/*
 * On click, opens the vocab screen from the profile screen through
 * ActivityTransitions.startWithAnimations. It uses the in_right and out_left animations, the same
 * pair as the conversation button.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import app.common.util.strings.ActivityTransitions;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.profile;
import com.brabemex.brabemex.vocab.vocab;

public final class OpenVocabClickListener implements View.OnClickListener {
    public final profile profile;
    public OpenVocabClickListener(final profile profile) {
        this.profile = profile;
    }
    @Override
    public final void onClick(View v) {
        profile profile = this.profile;
        Intent VocabIntent = new Intent(profile, vocab.class);
        ActivityTransitions.startWithAnimations(profile, R.anim.in_right, R.anim.out_left, VocabIntent);
    }
}
