/*
 * Opens the phone dialer, prefilled with a fixed number, when a view is clicked.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brabemex.brabemex.profile.profile;

public final class DialClickListener implements View.OnClickListener {
    public final profile profile;
    public DialClickListener(final profile profile) {
        this.profile = profile;
    }
    @Override
    public final void onClick(View v) {
        profile profile = this.profile;
        // The DIAL action only fills in the number and leaves pressing call to the user, so no
        // call permission is needed.
        Intent dialIntent = new Intent("android.intent.action.DIAL");
        final String dialValue = "09000000000";
        dialIntent.setData(Uri.parse("tel:" + dialValue));
        profile.startActivity(dialIntent);
    }
}
