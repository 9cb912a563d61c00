// Stand-in for the speech recognizer (a wrapper over pocketsphinx), which no registry serves here.
// The microphone and the recognizer are a device, so this plain stand-in hears the phrase that a
// test or the start runner puts on it with setHeardPhrase.
package speech.recognition;

import android.content.Context;

import edu.cmu.pocketsphinx.Config;

import java.io.IOException;
import java.util.Collections;

public class SpeechRecognizer {

    /** The error code listen reports when it heard nothing. */
    private static final int NOTHING_HEARD = 522;
    /** The code with which listen reports that its listening time is over. */
    private static final int LISTENING_DONE = 200;

    private static String heardPhrase;
    private static boolean setupWorks = true;

    public RecognitionListener recognitionListener;
    public int timeoutMs;
    public final Core recognizerCore = new Core();
    /** The words that recognize was given to listen for. */
    public String[] expectedWords;

    public SpeechRecognizer(Context context) {
    }

    /** What the host's microphone holds; null or empty when it holds nothing. */
    public static void setHeardPhrase(String phrase) {
        heardPhrase = phrase;
    }

    /** Whether the host's microphone and recognizer can be set up; true unless a test says otherwise. */
    public static void setSetupWorks(boolean works) {
        setupWorks = works;
    }

    /** Calls listener.onConfigure with the settings, then onSetupDone with whether the setup worked. */
    public void setup(SetupListener listener) {
        listener.onConfigure(new Config());
        listener.onSetupDone(setupWorks);
    }

    /** Keeps the expected words and calls done. */
    public void recognize(String[] expectedWords, String[] complete, CompletionCallback done) {
        this.expectedWords = expectedWords;
        done.onComplete();
    }

    /**
     * Listens for up to ms milliseconds: reports the phrase that the microphone holds through
     * onResult with full confidence, or NOTHING_HEARD through onError when it holds none. After a
     * result it reports LISTENING_DONE through onError, which the caller treats as the end of listening.
     */
    public void listen(int ms) {
        if (heardPhrase == null || heardPhrase.isEmpty()) {
            recognitionListener.onError("nothing heard in " + ms + " ms", NOTHING_HEARD);
            return;
        }
        recognitionListener.onEndOfSpeech();
        recognitionListener.onResult(heardPhrase, Collections.singletonList(heardPhrase),
                Collections.singletonList(1.0));
        recognitionListener.onError("listening done", LISTENING_DONE);
    }

    /** The recognizer's core; its writer, when set, records each result. The stand-in sets none. */
    public static class Core {
        public ResultWriter writer;
    }

    public interface ResultWriter {
        void write(RecognitionListener.ResultHandler result) throws IOException;
    }
}
