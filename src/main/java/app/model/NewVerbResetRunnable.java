/*
 * Task that, when run, calls startPractice on the NewVerb given at construction and holds no other
 * state.
 */
package app.model;

import com.brabemex.brabemex.vocab.practice.NewVerb;

public final class NewVerbResetRunnable implements Runnable {
    public final NewVerb verb;

    public NewVerbResetRunnable(NewVerb verb) {
        this.verb = verb;
    }

    @Override
    public final void run() {
        verb.startPractice();
    }
}
