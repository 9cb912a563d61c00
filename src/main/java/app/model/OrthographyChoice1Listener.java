/*
 * Click listener for choice 1 of an Orthography2 quiz. If correctIndex is 1, it fills the blank,
 * then records a correct answer and opens the result once letterIndex equals wordLength, or else
 * shows the letters again. Otherwise it vibrates for 100 ms and counts a mistake.
 */
package app.model;

import android.view.View;

import com.brabemex.brabemex.vocab.practice.Orthography2;
import com.brabemex.brabemex.vocab.vocab;

public final class OrthographyChoice1Listener implements View.OnClickListener {
    public final Orthography2 orthography;

    public OrthographyChoice1Listener(Orthography2 orthography) {
        this.orthography = orthography;
    }

    @Override
    public final void onClick(View v) {
        if (orthography.correctIndex == 1) {
            orthography.fillBlank(orthography.correctIndex);
            if (orthography.letterIndex == orthography.wordLength) {
                vocab.practiceSession.answer(true);
                orthography.openResult();
            } else {
                orthography.showLetters();
            }
        } else {                // Wrong choice
            {
                orthography.vibrator.vibrate(100);
                orthography.mistakeCount++;
                // Starting from 0, the fourth wrong tap is the first to pass this check and ends
                // the word as a wrong answer.
                if (orthography.mistakeCount > 3) {
                    vocab.practiceSession.answer(false);
                    orthography.openResult();
                }
            }
        }
    }
}
