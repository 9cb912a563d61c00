// Stand-in for the speech recognizer's completion callback, which no registry serves here.
package speech.recognition;

/**
 * SpeechRecognizer.recognize calls onComplete() once it is ready for the words it was given.
 */
public interface CompletionCallback {
    void onComplete();
}
