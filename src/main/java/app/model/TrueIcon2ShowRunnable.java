package app.model;

import android.view.View;

import com.brabemex.brabemex.vocab.practice.TrueIcon2;

/**
 * Posted task that shows the prompt text and all four icons, makes the main touch animation
 * visible before playAnimation, and pauses the two top and two bottom touch animations before hiding each.
 */
public final class TrueIcon2ShowRunnable implements Runnable {
    public final TrueIcon2 trueIcon2;

    public TrueIcon2ShowRunnable(TrueIcon2 trueIcon2) {
        this.trueIcon2 = trueIcon2;
    }

    @Override
    public final void run() {
        trueIcon2.promptText.setVisibility(View.VISIBLE);
        trueIcon2.topIcon1.setVisibility(View.VISIBLE);
        trueIcon2.topIcon2.setVisibility(View.VISIBLE);
        trueIcon2.buttonIcon1.setVisibility(View.VISIBLE);
        trueIcon2.buttonIcon2.setVisibility(View.VISIBLE);
        trueIcon2.touchAnimation.setVisibility(View.VISIBLE);
        trueIcon2.touchAnimation.playAnimation();
        trueIcon2.touchBottom1Animation.pauseAnimation();
        trueIcon2.touchBottom1Animation.setVisibility(View.INVISIBLE);
        trueIcon2.touchBottom2Animation.pauseAnimation();
        trueIcon2.touchBottom2Animation.setVisibility(View.INVISIBLE);
        trueIcon2.touchTop1Animation.pauseAnimation();
        trueIcon2.touchTop1Animation.setVisibility(View.INVISIBLE);
        trueIcon2.touchTop2Animation.pauseAnimation();
        trueIcon2.touchTop2Animation.setVisibility(View.INVISIBLE);
    }
}
