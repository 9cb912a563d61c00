/*
 * Stores seek bar moves in Sentences.seekValue. Only moves made by the user count, and touch start
 * and stop are ignored.
 */
package app.sentence.ui;

import android.widget.SeekBar;

import com.brabemex.brabemex.conversation.sentence.Sentences;

public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final Sentences sentences;

    public SeekBarProgressListener(Sentences sentences) {
        this.sentences = sentences;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The value is offset by 990, so progress 10 stores 1000.
            sentences.seekValue = progress + 990;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
