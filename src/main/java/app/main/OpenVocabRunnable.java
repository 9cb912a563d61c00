/*
 * Runnable that starts the vocab screen from MainActivity with a fade_in and fade_out transition,
 * so whoever runs it decides when the screen opens.
 */
package app.main;

import android.app.ActivityOptions;
import android.content.Intent;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

public final class OpenVocabRunnable implements Runnable {
    public final MainActivity activity;

    public OpenVocabRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, vocab.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        activity.startActivity(intent, options.toBundle());
    }
}
