/*
 * Completion callback that closes the loading dialog reached through the owner's getOuter(), so
 * the dialog stays up until onComplete runs.
 */
package app.exam.card;

import speech.recognition.CompletionCallback;

public final class DialogDismissListener implements CompletionCallback{

    public final ExamDialogHolder owner;

    @Override
    public final void onComplete() {
        owner.getOuter().loadingDialog.dismiss();
    }

    public DialogDismissListener(ExamDialogHolder owner) {
        this.owner = owner;
    }
}
