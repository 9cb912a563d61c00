/*
 * Click listener on the conversation screen that opens search2 with the in_left and out_right
 * animations. The Intent uses the activity itself as its context, while the animation options are
 * built from its application context.
 */
package app.conversation.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.search.search2;

public final class OpenSearchListener implements View.OnClickListener {
    public final conversation activity;

    public OpenSearchListener(conversation conversation) {
        this.activity = conversation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        Intent intent = new Intent(activity, search2.class);
        activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity.getApplicationContext(),
                R.anim.in_left, R.anim.out_right).toBundle());
    }
}
