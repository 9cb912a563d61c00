/*
 * Singleton dismiss callback that prints a fixed line to standard output.
 */
package app.sentence.ui;

import app.common.DismissCallback;

public final class AudioFinishLogger implements DismissCallback {

    public static final AudioFinishLogger INSTANCE = new AudioFinishLogger();

    @Override
    public final void onDismiss() {
        System.out.println("Audio finish!");
    }
}
