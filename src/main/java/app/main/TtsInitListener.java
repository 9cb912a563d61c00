/*
 * Text-to-speech init callback: unless the engine reports ERROR, it sets the shared
 * MainActivity.tts engine to UK English.
 */
package app.main;

import android.speech.tts.TextToSpeech;

import com.brabemex.brabemex.MainActivity;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public static final TtsInitListener INSTANCE = new TtsInitListener();

    @Override
    public final void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            MainActivity.tts.setLanguage(Locale.UK);
        }
    }
}
