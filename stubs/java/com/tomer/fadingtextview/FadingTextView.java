// Stand-in for the FadingTextView library, which no registry serves here.
package com.tomer.fadingtextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows its texts in turn, one every timeout, from resume() until pause().
 */
public class FadingTextView extends TextView {

    /** True while the texts take turns. */
    private boolean shown;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] texts = {};
    private int timeout = 15000;
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (shown && texts.length > 0) {
                setText(texts[position]);
                position = (position + 1) % texts.length;
                handler.postDelayed(this, timeout);
            }
        }
    };

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
        position = 0;
    }

    /** Milliseconds each text stays. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Starts the turns from the text at the current position. */
    public void resume() {
        shown = true;
        handler.removeCallbacks(next);
        next.run();
    }

    /** Stops on the text shown. */
    public void pause() {
        shown = false;
        handler.removeCallbacks(next);
    }
}
