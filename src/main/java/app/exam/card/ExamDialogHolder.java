/*
 * An abstract base for a recognizer setup listener. It keeps the ExamCardFragment it was made for,
 * so subclasses can act on that card through getOuter.
 */
package app.exam.card;

import speech.recognition.SetupListener;

/**
 * A say card's recognizer setup listener. DialogDismissListener reaches the card through
 * getOuter() to close its loading dialog once the recognizer is ready.
 */
public abstract class ExamDialogHolder implements SetupListener {

    private final ExamCardFragment outer;

    public ExamDialogHolder(ExamCardFragment outer) {
        this.outer = outer;
    }

    public final ExamCardFragment getOuter() {
        return outer;
    }
}
