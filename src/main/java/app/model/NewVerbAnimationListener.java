/*
 * Animation listener for a NewVerb screen in which only the end callback acts: it speaks the
 * current item's verb through the shared MainActivity text-to-speech engine, then makes the verb's
 * touch animation visible and plays it.
 */
package app.model;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.vocab.practice.NewVerb;
import com.brabemex.brabemex.vocab.vocab;

public class NewVerbAnimationListener implements Animation.AnimationListener {

    public final NewVerb verb;

    public NewVerbAnimationListener(NewVerb verb) {
        this.verb = verb;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // QUEUE_FLUSH drops any speech still queued, so the verb is heard at once.
        MainActivity.tts.speak(vocab.currentItem.verb, TextToSpeech.QUEUE_FLUSH, null);
        verb.touchAnimation.setVisibility(View.VISIBLE);
        verb.touchAnimation.playAnimation();
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
