/*
 * Media completion listener whose only action is to throw NullPointerException when it was built
 * with a null Sentences.
 */
package app.sentence.ui;

import android.media.MediaPlayer;

import com.brabemex.brabemex.conversation.sentence.Sentences;

import java.util.Objects;

public final class SentenceCompletionListener implements MediaPlayer.OnCompletionListener {

    public final Sentences sentences;

    public SentenceCompletionListener(Sentences sentences) {
        this.sentences = sentences;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Objects.requireNonNull(sentences);
    }
}
