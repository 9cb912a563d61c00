/*
 * Click listener that ignores which view was clicked and always calls selectBubble(3) on the
 * Bubble given to its constructor.
 */
package app.model;

import android.view.View;

import com.brabemex.brabemex.vocab.practice.Bubble;

public final class BubbleChoice3Listener implements View.OnClickListener {
    public final Bubble bubble;

    public BubbleChoice3Listener(Bubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onClick(View v) {
        bubble.selectBubble(3);
    }
}
