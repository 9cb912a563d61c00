// Stand-in for the speech recognizer's setup listener, which no registry serves here.
package speech.recognition;

import edu.cmu.pocketsphinx.Config;

/**
 * SpeechRecognizer.setup calls onConfigure with the settings first, then onSetupDone.
 */
public interface SetupListener {
    void onSetupDone(boolean isSuccess);

    void onConfigure(Config config);
}
