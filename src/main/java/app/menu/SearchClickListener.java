/*
 * Click handler kept by the vocab screen that opens search2, using the in_left/out_right pair, the
 * reverse of the conversation and grammar listeners.
 */
package app.menu;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.search.search2;
import com.brabemex.brabemex.vocab.vocab;

import java.util.Objects;

public final class SearchClickListener implements View.OnClickListener {
   public final vocab vocabScreen;

   @Override
   public final void onClick(View view) {
      Activity activity = this.vocabScreen;
      // Throws NullPointerException before launching if the listener was built with a null vocab
      // screen.
      Objects.requireNonNull(activity);
      activity.startActivity(new Intent(activity, search2.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_left, R.anim.out_right).toBundle());
   }

   public SearchClickListener(vocab vocabScreen) {
      this.vocabScreen = vocabScreen;
   }
}
