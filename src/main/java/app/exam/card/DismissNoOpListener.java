package app.exam.card;

import speech.recognition.CompletionCallback;

public final class DismissNoOpListener implements CompletionCallback {

    /**
     * One shared instance is enough because onComplete() here does nothing.
     */
    public static final DismissNoOpListener INSTANCE = new DismissNoOpListener();

    @Override
    public final void onComplete() {
    }
}
