/*
 * Animator listener that acts when the sentence animation ends. It hides the animation view and
 * overlay, then plays the audio of the sentence item at currentIndex, if that item has any.
 * AudioFinishLogger is the callback for the end of playback.
 */
package app.sentence.ui;

import android.animation.Animator;
import android.view.View;

import com.brabemex.brabemex.conversation.sentence.Sentences;

import java.io.IOException;

public class SentenceAnimatorListener implements Animator.AnimatorListener {

    public final Sentences sentences;

    public SentenceAnimatorListener(Sentences sentences) {
        this.sentences = sentences;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        try {
            sentences.animationView.setVisibility(View.INVISIBLE);
            sentences.animationOverlay.setVisibility(View.INVISIBLE);

            // Items without audio just stay silent. An IOException from play is only printed, and
            // the views stay hidden.
            if (sentences.sentenceItems.get(sentences.currentIndex).content.audio != null ) {
                sentences.sentenceItems.get(sentences.currentIndex).content.audio.play(AudioFinishLogger.INSTANCE);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
