/*
 * Runs the second half of the result screen after its first animation ends. It plays R.anim.emp on
 * the result icon for 1500 ms. When that ends, it stops and hides the check and cancel animations
 * and the result icon, fills the tinted icon, verb and translation from vocab.currentItem, shows
 * them and speaks the verb. It then plays the same animation on the tinted icon, whose end goes to
 * ResultShowNavigationListener. All state sits in public ResultShow fields, and both listener
 * levels overwrite zoomAnimation.
 */
package app.model;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.practice.ResultShow;
import com.brabemex.brabemex.vocab.vocab;

public class ResultShowAnimationListener implements Animation.AnimationListener {
    public final ResultShow resultShow;

    public ResultShowAnimationListener(ResultShow resultShow) {
        this.resultShow = resultShow;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A new Animation is loaded here and stored in resultShow.zoomAnimation; the inner
        // listener later replaces it with another new one.
        resultShow.zoomAnimation = AnimationUtils.loadAnimation(resultShow.getApplicationContext(), R.anim.emp);
        resultShow.zoomAnimation.setDuration(1500);
        resultShow.resultIcon.startAnimation(resultShow.zoomAnimation);
        resultShow.zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                final ResultShow show = resultShow;
                // Each animation is paused and cancelled before it is hidden, so no frames keep
                // running behind the invisible view.
                show.checkAnim.pauseAnimation();
                show.checkAnim.cancelAnimation();
                show.cancelAnim.pauseAnimation();
                show.cancelAnim.cancelAnimation();
                show.checkAnim.setVisibility(View.INVISIBLE);
                show.cancelAnim.setVisibility(View.INVISIBLE);
                // clearAnimation detaches the finished zoom from resultIcon so the hide below
                // takes effect on a view with no animation attached.
                show.resultIcon.clearAnimation();
                show.resultIcon.setVisibility(View.INVISIBLE);
                // The image is fetched by the current item's dbId, so vocab.currentItem must still
                // hold the item that was just answered.
                show.tintedIcon.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));
                show.verbText.setText(vocab.currentItem.verb);
                show.transText.setText(vocab.currentItem.translation);
                show.verbText.setVisibility(View.VISIBLE);
                show.transText.setVisibility(View.VISIBLE);
                show.tintedIcon.setVisibility(View.VISIBLE);
                show.iconBox.setVisibility(View.VISIBLE);
                MainActivity.tts.speak(vocab.currentItem.verb, TextToSpeech.QUEUE_FLUSH, null);

                // This second 1500 ms zoom acts on the tinted icon, so the screen spends about
                // 3000 ms in the two zooms before it navigates away.
                show.zoomAnimation = AnimationUtils.loadAnimation(show.getApplicationContext(), R.anim.emp);
                show.zoomAnimation.setDuration(1500);
                show.tintedIcon.startAnimation(show.zoomAnimation);
                show.zoomAnimation.setAnimationListener(new ResultShowNavigationListener(show));
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
