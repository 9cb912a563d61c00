package app.model;

import android.view.View;

import com.brabemex.brabemex.vocab.practice.TrueFalse;
import com.brabemex.brabemex.vocab.vocab;

/**
 * Answering true counts as correct exactly when randomChoice is 0; the result always opens.
 */
public final class TrueFalseTrueListener implements View.OnClickListener {
    public final TrueFalse trueFalse;

    public TrueFalseTrueListener(TrueFalse trueFalse) {
        this.trueFalse = trueFalse;
    }

    @Override
    public final void onClick(View v) {
        vocab.practiceSession.answer(trueFalse.randomChoice == 0);
        trueFalse.openResult();
    }
}
