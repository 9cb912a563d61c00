package app.exam.card;

import c.e.a.a_2;

public final class DialogDismissListener implements a_2{

    public final ExamDialogHolder owner;

    @Override
    public final void a() {
        // Dismisses the dialog reached through owner.getOuter(). The owner must not be null.
        owner.getOuter().dialog.dismiss();
    }

    public DialogDismissListener(ExamDialogHolder owner) {
        this.owner = owner;
    }
}
