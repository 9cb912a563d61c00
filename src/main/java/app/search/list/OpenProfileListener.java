/*
 * Click handler that opens the profile screen from the search2 screen. Its transition runs the
 * opposite way to the other navigation listeners, with the new screen entering from the left and
 * the old one leaving to the right.
 */
package app.search.list;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.profile;
import com.brabemex.brabemex.search.search2;

import java.util.Objects;

public final class OpenProfileListener implements View.OnClickListener {
    public final search2 screen;

    public OpenProfileListener(search2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.screen;
        // A null screen raises a NullPointerException before the Intent is built.
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, profile.class);
        // The left-in and right-out pair sets the profile's mirrored direction against the other
        // screens.
        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_left, R.anim.out_right);
        activity.startActivity(intent, activityOptions.toBundle());
    }

}
