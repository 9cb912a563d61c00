/*
 * Runnable that, while the dialog is active, adds the message at messageIndex to the start of the
 * adapter and starts the matching sound if one exists, then advances messageIndex.
 * SoundCompletionListener schedules it 800 ms after a sound ends.
 */
package app.conversation.dialog;

import com.brabemex.brabemex.conversation.dialog.dialog_show;

public final class MessageTick implements Runnable {
    public final dialog_show activity;

    @Override
    public final void run() {
        dialog_show dialog = this.activity;
        if (dialog.isActive) {
            // messageIndex must be below messages.size(), or get throws; sounds are optional, so a
            // message without a player is still shown.
            dialog.adapter.addToStart(dialog.messages.get(dialog.messageIndex), true);
            if (dialog.players.size() > dialog.messageIndex) {
                dialog.players.get(dialog.messageIndex).start();
            }

            dialog.messageIndex = dialog.messageIndex + 1;
        }

    }

    public MessageTick(dialog_show dialog) {
        this.activity = dialog;
    }
}
