/*
 * Singleton dismiss callback that prints a fixed line to standard output.
 */
package app.sentence.ui;

import app.common.DismissCallback;

public final class AudioFinishNotifier implements DismissCallback {

    public static final AudioFinishNotifier INSTANCE = new AudioFinishNotifier();

    @Override
    public final void onDismiss() {
        System.out.println("Audio finish!");
    }
}
