/*
 * Click listener on the conversation screen that opens the profile screen with the in_left and
 * out_right animations. The Intent uses the activity itself as its context, while the animation
 * options are built from its application context.
 */
package app.conversation.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.profile.profile;

public final class OpenProfileListener implements View.OnClickListener {
    public final conversation activity;

    public OpenProfileListener(conversation conversation) {
        this.activity = conversation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        Intent intent = new Intent(activity, profile.class);
        activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity.getApplicationContext(),
                R.anim.in_left, R.anim.out_right).toBundle());
    }
}
