/*
 * Walks the grammar tab under Robolectric. The app starts at MainActivity, moves on to vocab, and
 * from there grammar is reached from each other tab's bar and left again through every tab,
 * checking the exact class of each screen that starts. At the end the back key on grammar leads to
 * vocab.
 */
package com.brabemex.brabemex.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.profile.profile;
import com.brabemex.brabemex.search.search2;
import com.brabemex.brabemex.vocab.vocab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Grammar tab (issue 11, job 2): reached from each tab bar; its own tabs and back key lead on. */
@RunWith(RobolectricTestRunner.class)
public class GrammarTest {
    /** Taps the tab with the given id and opens the screen it starts, which must be of the given kind. */
    static Activity tap(Activity from, int tab, Class<? extends Activity> expected) {
        // Clicks the tab, then Host.next takes the activity it started; the class must match
        // exactly, not just be a subclass.
        from.findViewById(tab).performClick();
        Activity next = Host.next(from);
        assertEquals(expected, next.getClass());
        return next;
    }

    @Test
    public void grammarTabJob() {
        Host.prepare();
        vocab.vocabLoaded = false; // a fresh process: the grade's sessions are not loaded yet
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives MainActivity time to start vocab before the next started activity is read.
        Host.idle(1500);
        Activity screen = Host.next(main);
        assertEquals(vocab.class, screen.getClass());

        // vocab -> grammar -> conversation -> grammar -> search -> grammar -> profile -> grammar -> vocab
        screen = tap(screen, R.id.GrammarBtn, grammar.class);
        screen = tap(screen, R.id.ConversationBtn, conversation.class);
        screen = tap(screen, R.id.GrammarBtn, grammar.class);
        screen = tap(screen, R.id.SearchBtn, search2.class);
        screen = tap(screen, R.id.GrammarBtn, grammar.class);
        screen = tap(screen, R.id.ProfileBtn, profile.class);
        screen = tap(screen, R.id.GrammarBtn, grammar.class);
        tap(screen, R.id.VocabBtn, vocab.class);

        // The back key closes grammar and leads to vocab.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Closing grammar also starts vocab, so the back key does not just fall back to whatever
        // screen came before.
        assertEquals(vocab.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
