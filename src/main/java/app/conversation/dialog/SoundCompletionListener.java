/*
 * Completion callback for a dialog sound: while sentences remain it schedules the next
 * MessageTick, and once they are used up it stores a finished flag for this dialog in the app
 * preferences.
 */
package app.conversation.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;

import app.common.util.strings.ActivityTransitions;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.conversation.dialog.dialog_show;

public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final dialog_show activity;

    @Override
    public final void onCompletion(MediaPlayer m) {
        // messageIndex already points at the next sentence because each tick increments it after
        // starting a sound; e.g. with totalSentences 5 and messageIndex 3, message 3 is posted
        // next.
        if (this.activity.messageIndex < dialog_show.totalSentences) {
            // The 800 ms pause separates the end of one sound from the next message.
            new Handler().postDelayed(new MessageTick(this.activity), 800);
        } else {
            // All sentences played: remember this dialog as finished
            StringBuilder sb = ActivityTransitions.createKeyBuilder("Dialog_");
            // The key is the Dialog_ builder followed by baseId, an underscore and defaultLevel,
            // so each base and level pair has its own flag.
            sb.append(MainActivity.baseId.toString());
            sb.append("_");
            sb.append(MainActivity.defaultLevel.toString());
            String doneKey = sb.toString();
            // The same file and mode SoundDownloader uses.
            SharedPreferences sharedPref = this.activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor edits = sharedPref.edit();
            edits.putBoolean(doneKey, true);
            edits.apply();
        }
    }

    public SoundCompletionListener(dialog_show activity) {
        this.activity = activity;
    }
}
