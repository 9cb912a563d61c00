/*
 * Click handler that leaves a Sentences screen for the conversation screen. Before it switches, it
 * stops every audio player and empties the sentence items, texts, translations and player lists,
 * so nothing keeps playing or stays held once the conversation activity starts with fade
 * animations.
 */
package app.sentence.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.conversation.sentence.Sentences;

public final class BackToConversationClickListener implements View.OnClickListener {

    public final Sentences sentences;

    public BackToConversationClickListener(Sentences sentences) {
        this.sentences = sentences;
    }

    @Override
    public final void onClick(View view) {
        // Players are stopped before the list is cleared, because after clear() they can no longer
        // be reached to stop them.
        for (int i = 0; i < sentences.players.size(); i++) {
            sentences.players.get(i).stop();
        }

        sentences.sentenceItems.clear();
        sentences.sentenceTexts.clear();
        sentences.sentenceTranslations.clear();
        sentences.players.clear();

        Intent intent = new Intent(sentences, conversation.class);
        ActivityOptions opts =
                ActivityOptions.makeCustomAnimation(sentences.getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        sentences.startActivity(intent, opts.toBundle());
    }
}
