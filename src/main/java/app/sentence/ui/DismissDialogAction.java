/*
 * Dismiss callback that closes the dialog reached through the DialogTask's outer object.
 */
package app.sentence.ui;

import com.brabemex.brabemex.conversation.sentence.Sentences;

import app.common.DismissCallback;

public final class DismissDialogAction implements DismissCallback {

    public final Sentences.DialogTask holder;

    public DismissDialogAction(Sentences.DialogTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss() {
        holder.outer.dialog.dismiss();
    }
}
