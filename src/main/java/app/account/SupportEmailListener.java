/*
 * Opens an app chooser for writing an email to the support address with a preset subject. Using
 * SENDTO with a mailto URI offers only apps that handle mail.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brabemex.brabemex.profile.profile;

public final class SupportEmailListener implements View.OnClickListener {
    public final profile profile;

    public SupportEmailListener(profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View output) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.fromParts("mailto", "support@service.example", null));
        intent.putExtra("android.intent.extra.SUBJECT", "Send From Application Android");
        this.profile.startActivity(Intent.createChooser(intent, "لطفا انتخاب کنید...  :"));
    }
}
