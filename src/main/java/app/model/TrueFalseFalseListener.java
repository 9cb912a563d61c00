package app.model;

import android.view.View;

import com.brabemex.brabemex.vocab.practice.TrueFalse;
import com.brabemex.brabemex.vocab.vocab;

/**
 * Answering false counts as correct exactly when randomChoice is nonzero; the result always opens.
 */
public final class TrueFalseFalseListener implements View.OnClickListener {
    public final TrueFalse trueFalse;

    public TrueFalseFalseListener(TrueFalse trueFalse) {
        this.trueFalse = trueFalse;
    }

    @Override
    public final void onClick(View v) {
        vocab.practiceSession.answer(trueFalse.randomChoice != 0);
        trueFalse.openResult();
    }
}
