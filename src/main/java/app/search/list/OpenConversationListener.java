/*
 * Click handler that opens the conversation screen from the search2 screen. It builds an explicit
 * Intent and starts it with a custom transition in which the new screen enters from the right and
 * the old one leaves to the left.
 */
package app.search.list;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.search.search2;

import java.util.Objects;

public final class OpenConversationListener implements View.OnClickListener {
    public final search2 screen;

    public OpenConversationListener(search2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.screen;
        // Fails fast with a NullPointerException when the listener was built with a null screen,
        // before any Intent is created.
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, conversation.class);
        // The transition bundle is built from the application context, and its animation resources
        // are fixed for this listener.
        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_right, R.anim.out_left);
        activity.startActivity(intent, activityOptions.toBundle());
    }

}
