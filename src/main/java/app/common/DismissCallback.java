/*
 * A single-method listener; Sentences.Audio.play calls it from the player's completion listener
 * once the sentence has played.
 */
package app.common;

/**
 * Called once when something finishes, such as a sentence's audio, so the listener can close its
 * dialog or report it.
 */
public interface DismissCallback {
    void onDismiss();
}
