/*
 * On click, goes from the Market screen to the profile screen with a fade. It builds the animation
 * options itself instead of using ActivityTransitions.
 */
package app.account;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.Market;
import com.brabemex.brabemex.profile.profile;

public final class OpenProfileClickListener implements View.OnClickListener {
    public final Market market;
    public OpenProfileClickListener(final Market market) {
        this.market = market;
    }
    @Override
    public final void onClick(View v) {
        Market market = this.market;
        Intent ProfileIntent = new Intent(market, profile.class);
        // makeCustomAnimation takes the enter animation first and the exit animation second. The
        // animations apply only because the bundle is passed to startActivity.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(market.getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        market.startActivity(ProfileIntent, options.toBundle());
    }
}
