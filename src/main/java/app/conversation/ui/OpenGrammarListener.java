/*
 * Click listener on the conversation screen that opens the grammar screen with the in_right and
 * out_left animations. The Intent uses the activity itself as its context, while the animation
 * options are built from its application context.
 */
package app.conversation.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.grammar.grammar;

public final class OpenGrammarListener implements View.OnClickListener {
    public final conversation activity;

    public OpenGrammarListener(conversation conversation) {
        this.activity = conversation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        Intent intent = new Intent(activity, grammar.class);
        activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity.getApplicationContext(),
                R.anim.in_right, R.anim.out_left).toBundle());
    }
}
