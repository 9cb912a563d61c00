/*
 * Runnable that, while the dialog is active, posts the first message and starts the first sound,
 * then advances messageIndex by one.
 */
package app.conversation.dialog;

import com.brabemex.brabemex.conversation.dialog.dialog_show;

public final class DialogTick implements Runnable {
    public final dialog_show activity;

    @Override
    public final void run() {
        dialog_show dialog = this.activity;
        if (dialog.isActive) {
            dialog.adapter.addToStart(dialog.messages.get(0), true);
            // Example: with 3 players and messageIndex 1, player 0 starts and messageIndex becomes
            // 2.
            if (dialog.players.size() > dialog.messageIndex) {
                dialog.players.get(0).start();
            }

            dialog.messageIndex = dialog.messageIndex + 1;
        }

    }

    public DialogTick(dialog_show dialog) {
        this.activity = dialog;
    }
}
