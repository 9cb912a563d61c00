/*
 * Click handler that opens the vocabulary screen from the search2 screen. It starts an explicit
 * Intent with a custom transition in which the new screen slides in from the right and the current
 * one slides out to the left.
 */
package app.search.list;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.search.search2;
import com.brabemex.brabemex.vocab.vocab;

import java.util.Objects;

public final class OpenVocabListener implements View.OnClickListener {
    public final search2 screen;

    public OpenVocabListener(search2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.screen;
        // Stops with a NullPointerException when no screen was supplied, before the Intent is
        // built.
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, vocab.class);
        // The same right-to-left transition as the grammar and conversation listeners.
        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_right, R.anim.out_left);
        activity.startActivity(intent, activityOptions.toBundle());
    }

}
