/*
 * Task that, when run, makes the held NewVerb's icon visible and changes nothing else.
 */
package app.model;

import android.view.View;

import com.brabemex.brabemex.vocab.practice.NewVerb;

public final class NewVerbShowRunnable implements Runnable {
    public final NewVerb verb;

    public NewVerbShowRunnable(NewVerb verb) {
        this.verb = verb;
    }

    @Override
    public final void run() {
        verb.icon.setVisibility(View.VISIBLE);
    }
}
