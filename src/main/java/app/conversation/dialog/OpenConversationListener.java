/*
 * Click handler that silences the dialog's sounds and opens the conversation activity with a fade
 * transition.
 */
package app.conversation.dialog;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.conversation.dialog.dialog_show;

public final class OpenConversationListener implements View.OnClickListener {
    public final dialog_show activity;

    @Override
    public final void onClick(View view) {
        dialog_show dialog = this.activity;

        // Every player is stopped first so no sound keeps playing once the conversation screen is
        // in front.
        for (int i = 0; i < dialog.players.size(); ++i) {
            dialog.players.get(i).stop();
        }

        Intent intent = new Intent(dialog, conversation.class);
        // Fade in is for the new screen and fade out for the old one; the bundle carries both to
        // startActivity.
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(dialog.getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
        dialog.startActivity(intent, bndlanimation);
    }

    public OpenConversationListener(dialog_show dialog) {
        this.activity = dialog;
    }
}
