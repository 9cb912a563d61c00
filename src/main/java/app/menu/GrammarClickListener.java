/*
 * Click handler kept by the vocab screen that opens the grammar screen from it, passing the
 * in_right/out_left animation pair as the launch options bundle.
 */
package app.menu;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.grammar.grammar;
import com.brabemex.brabemex.vocab.vocab;

import java.util.Objects;

public final class GrammarClickListener implements View.OnClickListener {
   public final vocab vocabScreen;

   @Override
   public final void onClick(View view) {
      Activity activity = this.vocabScreen;
      // Throws NullPointerException before launching if the listener was built with a null vocab
      // screen.
      Objects.requireNonNull(activity);
      activity.startActivity(new Intent(activity, grammar.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
   }

   public GrammarClickListener(vocab vocabScreen) {
      this.vocabScreen = vocabScreen;
   }
}
