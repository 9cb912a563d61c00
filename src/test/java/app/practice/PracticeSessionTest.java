/*
 * Checks the rules of a practice session under a fixed Joda clock, with store saves running at
 * once. Each test builds the first part's session and drives it only through answer(true) and
 * answer(false). It then reads the session's mode, state and indexes, and the words as the session
 * holds them and as the store keeps them. The helpers dismiss nine new words to put the tenth into
 * practice, and move the clock to test how long a word must wait before its level can rise again.
 */
package app.practice;

import static app.model.PracticeMode.Orthography1_Mode;
import static app.model.PracticeMode.Orthography2_Mode;
import static app.model.PracticeMode.TrueFalse_Mode;
import static app.model.PracticeMode.TrueIcon1_Mode;
import static app.model.PracticeMode.TrueIcon2_Mode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.data.VerbRecord;
import app.model.PracticeMode;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;

import java.util.Arrays;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The rules of a practice session: the ladder of answers, new words, bubble rounds and the Leitner wait. */
@RunWith(RobolectricTestRunner.class)
public class PracticeSessionTest {
    /**
     * Built fresh before each test; its setup gives the session its context, baseId and the static
     * lessonStore.
     */
    Activity main;

    @Before
    public void start() {
        // Every session date is read from this fixed moment until a test moves it or stopClock
        // frees it.
        setClock(new LocalDateTime(2024, 1, 8, 23, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // saves finish before the next step
        Host.prepare();
        // The activity must exist before firstPart(), which passes it and MainActivity.baseId to
        // the session.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopClock() {
        // Returns Joda to the system clock so the fixed time cannot leak into other tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    static void setClock(LocalDateTime now) {
        // The local time is turned into millis in the default time zone.
        DateTimeUtils.setCurrentMillisFixed(now.toDateTime().getMillis());
    }

    /** The first part's session, built as the lesson list builds it. */
    PracticeSession firstPart() {
        return new PracticeSession(main, MainActivity.baseId, 1, 1, 10, 1);
    }

    /** Dismisses nine new words (a false marks them known) and takes the tenth into practice. */
    static VerbItem lastWordInPractice(PracticeSession session) {
        // Nine wrong answers while the words are new dismiss them as known.
        for (int i = 0; i < 9; i++) {
            session.answer(false);
        }
        // The tenth word is accepted, so it becomes the session's current practice item.
        session.answer(true);
        return session.currentItem();
    }

    static VerbRecord stored(VerbItem item) {
        // Reads the stored row by dbId, so asserts can compare the item in memory with what was
        // saved.
        return MainActivity.lessonStore.getVerb(item.dbId);
    }

    @Test
    public void answersClimbAndFallOnTheLadder() {
        PracticeSession session = firstPart();
        VerbItem word = lastWordInPractice(session);
        // The first word, dismissed with a wrong answer, is stored with status 3.
        assertEquals(3, stored(session.getItem(0)).status);
        assertEquals(TrueIcon1_Mode, session.mode);

        // Records the mode after each right answer, so modes[s] is the mode on rung s + 1.
        PracticeMode[] modes = new PracticeMode[11];
        for (int stage = 0; stage < 11; stage++) {
            session.answer(true);
            assertEquals(word, session.currentItem());
            modes[stage] = session.mode;
            // Every right answer is saved straight away, one rung higher each time, from 1 up to
            // 11.
            assertEquals(stage + 1, stored(word).baseStage);
        }
        // The mode follows the rung: climbing to rung 10 gave Orthography1, and falling back to
        // rung 10 gives it again.
        assertEquals(Arrays.asList(TrueIcon2_Mode, TrueIcon2_Mode, TrueFalse_Mode, TrueIcon1_Mode, TrueIcon2_Mode,
                TrueFalse_Mode, Orthography1_Mode, TrueIcon2_Mode, Orthography2_Mode, Orthography1_Mode, Orthography2_Mode),
                Arrays.asList(modes));
        // A wrong answer from rung 11 drops one rung to 10.
        session.answer(false);
        assertEquals(10, word.baseStage);
        assertEquals(Orthography1_Mode, session.mode);
        // Two wrong answers: 10 to 9, then 9 to 8.
        for (int stage = 10; stage > 8; stage--) {
            session.answer(false);
        }
        session.answer(false); // a wrong answer on rung 8 steps back to 7, as on every other rung
        assertEquals(7, word.baseStage);
        assertEquals(7, stored(word).baseStage);
        assertEquals(Orthography1_Mode, session.mode);
        // Seven more wrong answers step the word from rung 7 down to 0.
        for (int stage = 7; stage > 0; stage--) {
            session.answer(false);
        }
        session.answer(false); // rung 0 is the floor
        assertEquals(0, word.baseStage);
        // At the floor the level is 0 and the mode is TrueIcon1 again, as when the word entered
        // practice.
        assertEquals(0, word.level);
        assertEquals(TrueIcon1_Mode, session.mode);
    }

    @Test
    public void everyThirdAnswerBringsANewWordThenABubbleRound() {
        PracticeSession session = firstPart();
        // A new session with unanswered words is Ready.
        assertEquals(ReviewStatus.Ready, session.getStatus());
        StringBuilder states = new StringBuilder();
        // The first letter of each state name after every answer builds a string that shows the
        // order of the steps.
        for (int answer = 0; answer < 11; answer++) {
            session.answer(true);
            states.append(session.state.name().charAt(0));
        }
        // N: a new word shown, P: practice, B: bubble round
        assertEquals("PPPNPPPNPBP", states.toString());
        // After these answers three words are in practice and words 3 to 9 are still new, so new
        // words are taken in index order.
        assertEquals(3, session.practiceIndexes.size());
        assertEquals(Arrays.asList(3, 4, 5, 6, 7, 8, 9), session.newIndexes);
        // The bubble gap is not fixed, so only its range is checked: any value from 2 to 6 except
        // 4.
        assertNotEquals(4, session.bubbleGap);
        assertTrue(session.bubbleGap >= 2 && session.bubbleGap <= 6);
    }

    @Test
    public void aWordWaitsLevelSquaredDaysBeforeItsLevelRises() {
        PracticeSession session = firstPart();
        VerbItem word = lastWordInPractice(session);
        for (int stage = 0; stage < 12; stage++) {
            session.answer(true);
        }
        // Twelve right answers climb from rung 0 past the top rung and raise the level.
        assertEquals(1, word.level); // level 0 waits no time
        assertEquals(2, stored(word).status);
        assertEquals(1, stored(word).learnCount);
        assertEquals("08/01/2024 23:00", stored(word).lastDate); // the wait starts now: day, month, year, hour and minute
        assertEquals(ReviewStatus.Enough, session.getStatus());
        // A level-1 word waits 1 × 1 day, that is 24 hours, before it comes back.
        assertEquals(24, session.minRemainingHours());

        setClock(new LocalDateTime(2024, 1, 9, 22, 0)); // 23 hours on: still waiting
        // After 23 of the 24 hours the new session still has nothing ready.
        assertEquals(ReviewStatus.Enough, firstPart().getStatus());

        setClock(new LocalDateTime(2024, 1, 10, 0, 0)); // 25 hours on: back in practice
        // Past 24 hours the session is Ready again, with the waiting word as its current item.
        session = firstPart();
        assertEquals(ReviewStatus.Ready, session.getStatus());
        word = session.currentItem();
        assertEquals(1, word.status);
        for (int stage = 0; stage < 12; stage++) {
            session.answer(true);
        }
        // A second full climb after the wait raises the level to 2 and counts a second learn.
        assertEquals(2, word.level);
        assertEquals(2, stored(word).learnCount);

        // reviewed again at once: the climb is not stored and the level stays, as level 2 waits 96 hours
        for (int stage = 0; stage < 12; stage++) {
            session.answer(true);
        }
        assertEquals(2, word.level);
        assertEquals(0, word.baseStage);
        // 2 × 2 days = 96 hours; the too-early climb did not restart or change the stored wait.
        assertEquals(96, session.minRemainingHours());
        assertEquals(2, stored(word).learnCount);
    }
}
