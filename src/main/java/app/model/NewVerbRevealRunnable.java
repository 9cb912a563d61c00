package app.model;

import android.view.View;

import com.brabemex.brabemex.vocab.practice.NewVerb;

/**
 * Posted task that makes the touch animation visible before calling playAnimation on it.
 */
public final class NewVerbRevealRunnable implements Runnable {
    public final NewVerb verb;

    public NewVerbRevealRunnable(NewVerb verb) {
        this.verb = verb;
    }

    @Override
    public final void run() {
        verb.touchAnimation.setVisibility(View.VISIBLE);
        verb.touchAnimation.playAnimation();
    }
}
