package app.model;

import android.view.View;

import com.brabemex.brabemex.vocab.practice.TrueIcon1;

/**
 * Posted task that shows the text and both icons, makes the main touch animation visible before playAnimation,
 * and pauses the top and bottom touch animations before hiding them.
 */
public final class TrueIcon1ShowRunnable implements Runnable {
    public final TrueIcon1 trueIcon1;

    public TrueIcon1ShowRunnable(TrueIcon1 trueIcon1) {
        this.trueIcon1 = trueIcon1;
    }

    @Override
    public final void run() {
        trueIcon1.touchAnimation.setVisibility(View.VISIBLE);
        trueIcon1.touchAnimation.playAnimation();
        trueIcon1.touchBottomAnimation.pauseAnimation();
        trueIcon1.touchBottomAnimation.setVisibility(View.INVISIBLE);
        trueIcon1.touchTopAnimation.pauseAnimation();
        trueIcon1.touchTopAnimation.setVisibility(View.INVISIBLE);
        trueIcon1.iconText.setVisibility(View.VISIBLE);
        trueIcon1.topIcon.setVisibility(View.VISIBLE);
        trueIcon1.buttonIcon.setVisibility(View.VISIBLE);
    }
}
