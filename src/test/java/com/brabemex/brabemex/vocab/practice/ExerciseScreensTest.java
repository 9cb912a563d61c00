/*
 * Runs each exercise screen of the first part on its own. Before every test the app starts as a
 * new process, and the first session becomes vocab.practiceSession, as a tap on the part does.
 * open() feeds the session right answers until it asks for the wanted mode, and every screen reads
 * its word from that shared session. Each test answers once right and once wrong through the
 * screen's own gestures. result() then follows the started ResultShow, checks which animation it
 * shows against session.lastAnswer, and lets it move on.
 */
package com.brabemex.brabemex.vocab.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.View;

import app.model.PracticeMode;
import app.practice.PracticeSession;
import app.practice.VerbItem;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.vocab.vocab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowVibrator;

/** The exercise screens of a part: each takes a right and a wrong answer its way and opens ResultShow. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseScreensTest {
    /**
     * The session the screens read through vocab.practiceSession; tests also change its items and
     * indexes directly.
     */
    PracticeSession session;

    @Before
    public void openFirstPart() {
        Host.prepare();
        vocab.vocabLoaded = false; // a new process: the lesson list builds its sessions again
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(1000);
        Host.next(main);
        // what tapping the first part does (LessonClickListener)
        vocab.practiceSession = session = vocab.sessions.get(0);
    }

    /** Answers right until the session names the given screen, then opens that screen. */
    <T extends Activity> T open(Class<T> screen, PracticeMode mode) {
        // Each right answer moves the session on. The 300-step bound fails the test if the mode
        // never comes, instead of looping forever.
        for (int i = 0; session.mode != mode; i++) {
            assertTrue("mode not reached: " + mode, i < 300);
            session.answer(true);
        }
        // The screen is built only once the mode matches, so its setup reads the matching item.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Follows the screen to ResultShow and returns whether it shows the check (else the cross). */
    boolean result(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ResultShow.class.getName(), intent.getComponent().getClassName());
        // The activity is only created, not started, so the animation visibility is checked before
        // it can change. The start, resume and visible calls below then let it run.
        ActivityController<ResultShow> controller = Robolectric.buildActivity(ResultShow.class, intent).create();
        ResultShow show = controller.get();
        assertEquals(session.lastAnswer, show.checkAnim.getVisibility() == View.VISIBLE);
        assertEquals(!session.lastAnswer, show.cancelAnim.getVisibility() == View.VISIBLE);
        controller.start().resume().visible();
        Host.idle(4000); // the result plays, then the session's next screen is started
        assertNotNull(shadowOf(show).getNextStartedActivity());
        return session.lastAnswer;
    }

    /** A drag as the window delivers it: started to every view, dropped on the target, ended. */
    static void drop(View dragged, View target) {
        // Android delivers later drag events only to views that accepted DRAG_STARTED, so it goes
        // to the whole tree first, as the window does.
        target.getRootView().dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, dragged));
        // A target that is not shown gets no drop, as on a device.
        if (target.isShown()) target.dispatchDragEvent(drag(DragEvent.ACTION_DROP, dragged));
        target.getRootView().dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, dragged));
    }

    static DragEvent drag(int action, View dragged) {
        // Sets the dragged view as local state, so a drop listener can tell which view was
        // dragged.
        return DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).build();
    }

    @Test
    public void trueIcon1DragsTheWordOntoAPicture() {
        TrueIcon1 screen = open(TrueIcon1.class, PracticeMode.TrueIcon1_Mode);
        // randomSide 0 puts the word's own picture on top, so the word goes to topLayout;
        // otherwise it goes to buttonLayout.
        drop(screen.iconText, screen.randomSide == 0 ? screen.topLayout : screen.buttonLayout);
        assertTrue(result(screen));

        screen = open(TrueIcon1.class, PracticeMode.TrueIcon1_Mode);
        // The picture that is not the word's own, dropped on the word's layout, gives a wrong
        // answer.
        drop(screen.randomSide == 0 ? screen.buttonIcon : screen.topIcon, screen.textLayout);
        assertFalse(result(screen));
    }

    @Test
    public void trueIcon2DragsTheWordOntoOneOfFourPictures() {
        TrueIcon2 screen = open(TrueIcon2.class, PracticeMode.TrueIcon2_Mode);
        View[] layouts = {screen.topLayout1, screen.topLayout2, screen.buttonLayout1, screen.buttonLayout2};
        // choice indexes the four layouts in this order, so layouts[choice] holds the right
        // picture.
        drop(screen.promptText, layouts[screen.choice]);
        assertTrue(result(screen));

        screen = open(TrueIcon2.class, PracticeMode.TrueIcon2_Mode);
        View[] icons = {screen.topIcon1, screen.topIcon2, screen.buttonIcon1, screen.buttonIcon2};
        // (choice + 1) % 4 is always another picture; for example, choice 3 gives 0.
        drop(icons[(screen.choice + 1) % 4], screen.textLayout);
        assertFalse(result(screen));
    }

    @Test
    public void trueFalseJudgesTheWordWithItsOwnPicture() {
        TrueFalse screen = trueFalseWithOwnPicture();
        screen.trueIcon.performClick();
        assertTrue(result(screen));

        screen = trueFalseWithOwnPicture();
        screen.falseIcon.performClick();
        assertFalse(result(screen));
    }

    /** The screen shows the word's own picture or another word's; this takes one with its own. */
    TrueFalse trueFalseWithOwnPicture() {
        TrueFalse screen = open(TrueFalse.class, PracticeMode.TrueFalse_Mode);
        // randomChoice 0 means the word's own picture. Reopening without answering keeps the
        // session's mode, so open() builds a new screen at once with a fresh draw, and 40 tries
        // bound the loop.
        for (int tries = 0; screen.randomChoice != 0; tries++) {
            assertTrue(tries < 40);
            screen = open(TrueFalse.class, PracticeMode.TrueFalse_Mode);
        }
        return screen;
    }

    @Test
    public void orthography1TakesThePiecesInReadingOrder() {
        Orthography1 screen = open(Orthography1.class, PracticeMode.Orthography1_Mode);
        String word = session.currentItem().verb;
        // positions lists the piece views in the word's reading order, so dropping them in turn
        // spells the word.
        for (int piece : screen.positions) {
            drop(screen.icons[piece], screen.mainText);
        }
        assertEquals(word, screen.mainText.getText().toString());
        assertTrue(result(screen));

        screen = open(Orthography1.class, PracticeMode.Orthography1_Mode);
        for (int tries = 0; screen.positions.size() < 2; tries++) {
            assertTrue(tries < 40);
            screen = open(Orthography1.class, PracticeMode.Orthography1_Mode); // a word cut in one piece has no wrong order
        }
        // With two or more pieces, the last piece in reading order is always a wrong first drop.
        View last = screen.icons[screen.positions.get(screen.positions.size() - 1)];
        // Three wrong drops leave the screen open; the fourth, below, ends the round with the
        // cross.
        for (int mistake = 1; mistake <= 3; mistake++) {
            drop(last, screen.mainText);
            assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        }
        drop(last, screen.mainText);
        assertFalse(result(screen));

        // A long word is cut into no more than the seven pieces the screen has.
        String longWord = "internationalization";
        VerbItem item = session.currentItem();
        // Swaps a 20-letter word in for the current item, keeping its other fields, then builds
        // the screen directly on it.
        session.items.set(session.currentIndex, new VerbItem(item.dbId, item.position, longWord, item.translation,
                "08/01/2024 23:01", item.level, item.baseStage, item.status));
        screen = Robolectric.buildActivity(Orthography1.class).setup().get();
        assertTrue(screen.positions.size() <= 7);
        StringBuilder pieces = new StringBuilder();
        for (int piece : screen.positions) {
            pieces.append(screen.texts[piece].getText());
        }
        // Joined in reading order, the pieces give back the whole word, so the cut loses or
        // repeats nothing.
        assertEquals(longWord, pieces.toString());
    }

    @Test
    public void orthography2TapsTheLettersInOrder() {
        Orthography2 screen = open(Orthography2.class, PracticeMode.Orthography2_Mode);
        String word = screen.word;
        for (int letter = 0; letter < word.length(); letter++) {
            // correctIndex points at the next right letter among the answers and moves after each
            // tap, so tapping it word.length times spells the word.
            screen.answerTexts[screen.correctIndex].performClick();
        }
        assertEquals(word, screen.mainText.getText().toString());
        assertTrue(result(screen));

        screen = open(Orthography2.class, PracticeMode.Orthography2_Mode);
        for (int mistake = 1; mistake <= 4; mistake++) {
            // (correctIndex + 1) % 5 is one of the five answers other than the right one. Four
            // such taps end the round and leave a dash at the start of mainText.
            screen.answerTexts[(screen.correctIndex + 1) % 5].performClick();
        }
        assertTrue(screen.mainText.getText().toString().startsWith("-"));
        assertFalse(result(screen));

        // Back leaves the exercise for the lesson list and closes it.
        screen = open(Orthography2.class, PracticeMode.Orthography2_Mode);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(vocab.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bubbleMatchesEachWordWithItsPicture() {
        Bubble screen = open(Bubble.class, PracticeMode.Bubble_Mode);
        int[] view = new int[6]; // the view that holds each slot
        for (int i = 0; i < 6; i++) {
            // slotIndex maps each view to a slot, and this loop inverts it: slotIndex {2, 0, 1,
            // ...} gives view[2] = 0, view[0] = 1, view[1] = 2. Slots 0 to 2 hold the words and
            // slots 3 to 5 their pictures, in the same order.
            view[screen.slotIndex[i]] = i;
        }
        screen.wordViews[view[0]].performClick();
        screen.wordViews[view[4]].performClick(); // another word's picture
        ShadowVibrator vibrator = shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE));
        // A wrong match vibrates for 100 ms and leaves the word on screen.
        assertEquals(100, vibrator.getMilliseconds());
        assertEquals(View.VISIBLE, screen.wordViews[view[0]].getVisibility());
        for (int pair = 0; pair < 3; pair++) {
            // Clicking the picture and then its word hides the pair; the third pair finishes the
            // round.
            screen.wordViews[view[pair + 3]].performClick();
            screen.wordViews[view[pair]].performClick();
            assertEquals(View.INVISIBLE, screen.wordViews[view[pair]].getVisibility());
        }
        assertTrue(result(screen));

        // With fewer than three words in practice the round takes the current word and the two after it, wrapping round.
        session.practiceIndexes.clear();
        session.currentIndex = session.items.size() - 1;
        screen = Robolectric.buildActivity(Bubble.class).setup().get();
        assertEquals(session.items.get(session.items.size() - 1), screen.choices.get(0));
        assertEquals(session.items.get(0), screen.choices.get(1));
        assertEquals(session.items.get(1), screen.choices.get(2));
    }
}
