/*
 * Closes the result screen once its final animation ends. It releases both sounds held by
 * ResultShow, then replaces the screen with the practice activity matching
 * vocab.practiceSession.mode. Every mode uses the blink enter and fade_out2 exit animations. Each
 * PracticeMode constant maps to one activity class, so a new mode needs a new case here or no
 * transition happens.
 */
package app.model;

import android.content.Intent;
import android.view.animation.Animation;

import app.common.util.strings.ActivityTransitions;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.practice.Bubble;
import com.brabemex.brabemex.vocab.practice.NewVerb;
import com.brabemex.brabemex.vocab.practice.Orthography1;
import com.brabemex.brabemex.vocab.practice.Orthography2;
import com.brabemex.brabemex.vocab.practice.ResultShow;
import com.brabemex.brabemex.vocab.practice.TrueFalse;
import com.brabemex.brabemex.vocab.practice.TrueIcon1;
import com.brabemex.brabemex.vocab.practice.TrueIcon2;
import com.brabemex.brabemex.vocab.vocab;

public class ResultShowNavigationListener implements Animation.AnimationListener {

    public final ResultShow resultShow;

    public ResultShowNavigationListener(ResultShow resultShow) {
        this.resultShow = resultShow;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Precondition: both sounds are non-null. The fields are nulled after release, so this
        // callback must run at most once for each ResultShow.
        resultShow.trueSound.release();
        resultShow.trueSound = null;
        resultShow.falseSound.release();
        resultShow.falseSound = null;
        // Only the target class differs between cases; for example, Bubble_Mode opens
        // Bubble.class. A null mode throws NullPointerException at this switch.
        switch (vocab.practiceSession.mode) {
            case NewVerb_Mode:
                    ActivityTransitions.replaceWithAnimations(resultShow, R.anim.blink, R.anim.fade_out2, new Intent(resultShow, NewVerb.class));
                break;
            case TrueIcon1_Mode:
                    ActivityTransitions.replaceWithAnimations(resultShow, R.anim.blink, R.anim.fade_out2, new Intent(resultShow, TrueIcon1.class));
                break;
            case TrueIcon2_Mode:
                    ActivityTransitions.replaceWithAnimations(resultShow, R.anim.blink, R.anim.fade_out2, new Intent(resultShow, TrueIcon2.class));
                break;
            case TrueFalse_Mode:
                    ActivityTransitions.replaceWithAnimations(resultShow, R.anim.blink, R.anim.fade_out2, new Intent(resultShow, TrueFalse.class));
                break;
            case Orthography1_Mode:
                    ActivityTransitions.replaceWithAnimations(resultShow, R.anim.blink, R.anim.fade_out2, new Intent(resultShow, Orthography1.class));
                break;
            case Orthography2_Mode:
                    ActivityTransitions.replaceWithAnimations(resultShow, R.anim.blink, R.anim.fade_out2, new Intent(resultShow, Orthography2.class));
                break;
            case Bubble_Mode:
                    ActivityTransitions.replaceWithAnimations(resultShow, R.anim.blink, R.anim.fade_out2, new Intent(resultShow, Bubble.class));
                break;

        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
