/*
 * Dismiss callback that closes the dialog reached through a LoaderDialogTask's parent and then its
 * outer object.
 */
package app.sentence.ui;

import com.brabemex.brabemex.conversation.sentence.Sentences;

import app.common.DismissCallback;

public final class DismissNestedDialogAction implements DismissCallback {

    public final Sentences.Loader.LoaderDialogTask holder;

    public DismissNestedDialogAction(Sentences.Loader.LoaderDialogTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss() {
        holder.parent.outer.dialog.dismiss();
    }
}
