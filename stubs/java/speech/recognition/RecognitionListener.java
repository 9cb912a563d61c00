// Stand-in for the speech recognizer's listener, which no registry serves here.
package speech.recognition;

import java.util.List;

/**
 * What SpeechRecognizer.listen reports: onEndOfSpeech and onResult (the phrase, the best
 * hypotheses and their confidences from 0 to 1) when it heard something, onError otherwise.
 */
public interface RecognitionListener {
    void onHypothesis(String hypothesis);

    void onPartialResults(List<String> partialResults);

    void onResult(String result, List<String> nBestHypothesis, List<Double> confidences);

    void onError(String terms, int code);

    void onEndOfSpeech();

    /**
     * What a result writer (SpeechRecognizer.Core.writer) is handed to record a result.
     */
    final class ResultHandler {
        public static final ResultHandler instance = new ResultHandler();

        private ResultHandler() {
        }
    }
}
