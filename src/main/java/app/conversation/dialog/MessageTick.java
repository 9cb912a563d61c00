package app.conversation.dialog;

import com.brabemex.brabemex.conversation.dialog.dialog_show;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

/**
 * Shows the message at messageIndex, plays its sound if one exists, then advances the index.
 */
public final class MessageTick implements Runnable {
    public final dialog_show activity;

    @Override
    public final void run() {
        dialog_show dialog = this.activity;
        if (dialog.isActive) {
            ((MessagesListAdapter) dialog.adapter).m((com.stfalcon.chatkit.commons.models.IMessage) dialog.messages.get(dialog.messageIndex), true);
            // A message with no matching player still advances the index, so the sequence does not
            // stall.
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
