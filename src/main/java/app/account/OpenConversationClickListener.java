/*
 * On click, moves from the profile screen to the conversation screen. It passes the intent and the
 * in_right and out_left animations to ActivityTransitions.startWithAnimations.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import app.common.util.strings.ActivityTransitions;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.profile.profile;

public final class OpenConversationClickListener implements View.OnClickListener {
    public final profile profile;
    public OpenConversationClickListener(final profile profile) {
        this.profile = profile;
    }
    @Override
    public final void onClick(View v) {
        profile profile = this.profile;
        Intent ConversationIntent = new Intent(profile, conversation.class);
        ActivityTransitions.startWithAnimations(profile, R.anim.in_right, R.anim.out_left, ConversationIntent);
    }
}
