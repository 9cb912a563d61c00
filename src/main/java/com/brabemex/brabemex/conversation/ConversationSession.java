/*
 * Stops speech from the shared text-to-speech engine when the conversation screen is left.
 */
package com.brabemex.brabemex.conversation;

import com.brabemex.brabemex.MainActivity;

/**
 * What the conversation screen's back key stops before the vocab screen opens: speech still
 * playing from the shared text-to-speech engine. The sentence sounds belong to their own screens,
 * which stop them when they are left.
 */
public final class ConversationSession {
    private ConversationSession() {
    }

    public static void close() {
        // The null check lets close run even if the engine has not been created yet.
        if (MainActivity.tts != null) {
            MainActivity.tts.stop();
        }
    }
}
