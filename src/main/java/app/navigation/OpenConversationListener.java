/*
 * Opens the conversation screen from grammar with the in_left and out_right custom animations.
 * grammar is not finished, so it stays on the back stack.
 */
package app.navigation;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.grammar.grammar;

public class OpenConversationListener implements View.OnClickListener{

    public final grammar activity;

    public OpenConversationListener(grammar activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, conversation.class);

        // The bundle carries only the enter and exit animations; the intent itself has no extras
        // or flags.
        Bundle transitionBundle = ActivityOptions.makeCustomAnimation(
                activity.getApplicationContext(),
                R.anim.in_left,
                R.anim.out_right
        ).toBundle();

        activity.startActivity(intent, transitionBundle);
    }
}
