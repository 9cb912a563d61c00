/*
 * Stops the study timer, speech and any practice sound in one call before the app's screens close.
 * stop reads MainActivity.studyTimer and MainActivity.tts with no null check, so both must be set
 * before it runs.
 */
package app.common;

import android.media.MediaPlayer;

import com.brabemex.brabemex.MainActivity;

/**
 * What the vocab screen's back key stops before it closes every screen: the study timer's
 * ticking, speech, and the sound a practice screen has started.
 */
public final class AppShutdown {
    /**
     * The practice sound that may still be playing (NewVerb's music); null until one is created.
     */
    public static MediaPlayer sound;

    private AppShutdown() {
    }

    public static void stop() {
        // A pausedAt other than -1 ends the timer's loop; removing the posted tick ends it now.
        MainActivity.studyTimer.pausedAt = System.currentTimeMillis();
        MainActivity.studyTimer.handler.removeCallbacks(MainActivity.studyTimer);
        MainActivity.tts.stop();
        // Only a created player that is still playing is stopped; while sound is null this step is
        // skipped.
        if (sound != null && sound.isPlaying()) {
            sound.stop();
        }
    }
}
