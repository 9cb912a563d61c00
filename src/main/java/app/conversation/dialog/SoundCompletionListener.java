package app.conversation.dialog;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;

import app.common.util.strings.ActivityTransitions;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.conversation.dialog.dialog_show;

/**
 * Chains playback: each finished sound either schedules the next message or marks the dialog as
 * done.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final dialog_show activity;

    @Override
    public final void onCompletion(MediaPlayer m) {
        Handler handler;
        int i;
        // While sentences remain, the next MessageTick runs 800 ms later.
        if (this.activity.messageIndex < dialog_show.totalSentences) {
            handler = new Handler();
            i = 800;
            handler.postDelayed(new MessageTick(this.activity), (long) i);
        } else {
            // All sentences played: remember this dialog as finished
            StringBuilder sb = ActivityTransitions.createKeyBuilder("Dialog_");
            sb.append(MainActivity.baseId.toString());
            sb.append("_");
            sb.append(MainActivity.defaultLevel.toString());
            String dialog = sb.toString();
            // Mode 0 is MODE_PRIVATE, the same file and mode SoundDownloader uses.
            SharedPreferences sharedPref = this.activity.getSharedPreferences("MySharedPref", 0);
            SharedPreferences.Editor edits = sharedPref.edit();
            edits.putBoolean(dialog, true);
            edits.apply();
        }
    }

    public SoundCompletionListener(dialog_show a) {
        this.activity = a;
    }
}
