/*
 * Drives the exam screen of grade 7, lesson 1 under Robolectric, where each test opens it from the
 * conversation list after Host.prepare. One test answers every card through its fragment and
 * checks the card titles, the sound, the feedback animations, the progress and the pass. Another
 * feeds outcomes straight into onAction to show which dialog each tally of right and wrong answers
 * brings, and in what order the rules apply. A third swaps in Resources so that one sentence fails
 * the word filter. The helpers count the SweetAlertDialogs shown, so a run of answers can be read
 * as no outcome yet or as the title of the dialog it ended in.
 */
package com.brabemex.brabemex.conversation.exam;

import static app.exam.card.ExamCardFragmentTest.answer;
import static app.exam.card.ExamCardFragmentTest.card;
import static app.exam.card.ExamCardFragmentTest.check;
import static app.exam.card.ExamCardFragmentTest.kind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.conversation.download.CardType;
import app.exam.card.ExamCardFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.ConversationTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    static String[] titles = {"جمله را بسازید", "جای خالی را پر کنید", "گوش کن و بنویس", "گوش کن و بگو", "معنی درست را انتخاب کن"};

    /**
     * Resolves a resource id by its name at run time, so the test can walk numbered resources such
     * as s_7_1_1, s_7_1_2 and so on; getIdentifier gives 0 when no such name exists.
     */
    static int id(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    @Test
    public void examOfFiveCardKindsPassesAndMarksLessonDone() {
        Host.prepare();
        Activity list = ConversationTest.openConversation();
        Exam exam = (Exam) ConversationTest.open(list, 0, 2);
        Host.idle(100);
        // Four sentences with five card kinds each make the 20 pages of the pager.
        assertEquals(4, exam.sentences.size());
        assertEquals(20, exam.pager.getAdapter().getCount());
        Map<String, Set<CardType>> kinds = new HashMap<>();
        boolean mistaken = false, listened = false;
        List<MediaPlayer> created = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded, so the newest one is the one the
        // play button just made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        // Only 19 pages are answered, because the 19th answer already ends the exam, as the
        // onAction test shows.
        for (int page = 0; page < 19; page++) {
            ExamCardFragment card = card(exam, page);
            kinds.computeIfAbsent(card.title, t -> EnumSet.noneOf(CardType.class)).add(kind(card));
            assertEquals(titles[kind(card).ordinal()], ((TextView) card.getView().findViewById(R.id.ExamTitle)).getText().toString());
            boolean right = true;
            if (!listened && kind(card) == CardType.write) {
                // Listen and write: the play button plays this sentence's own sound.
                card.getView().findViewById(R.id.SentencePlay).performClick();
                MediaPlayer sound = created.get(created.size() - 1);
                assertTrue(sound.isPlaying());
                int n = 1;
                // A write card's title is its sentence text, so the n whose s_7_1_n string matches
                // it picks the m_7_1_n sound that should be playing.
                while (!exam.getString(id(exam, "s_7_1_" + n, "string")).equals(card.title))
                    n++;
                assertEquals(DataSource.toDataSource(exam, Uri.parse("android.resource://com.brabemex.brabemex/" + id(exam, "m_7_1_" + n, "raw"))),
                        shadowOf(sound).getDataSource());
                listened = true;
            }
            // Only the first empty or translate card takes the unchosen check and then a wrong
            // answer, which is why the final tally is one wrong and 18 right.
            if (!mistaken && (kind(card) == CardType.empty || kind(card) == CardType.translate)) {
                check(card);  // nothing chosen: a prompt, and the card stays
                assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText().contains("انتخاب کن"));
                // Nothing has been recorded yet, so the cross animation must still be hidden.
                assertEquals(View.INVISIBLE, exam.cancelAnimation.getVisibility());
                mistaken = true;
                right = false;
            }
            answer(card, right);
            check(card);
            assertEquals(View.VISIBLE, (right ? exam.checkAnimation : exam.cancelAnimation).getVisibility());
            final int next = page + 1;
            // The pager moves on after the animation, so the test polls until it shows page + 1;
            // the progress then equals the number of cards answered.
            assertTrue(Host.await(() -> exam.pager.getCurrentItem() == next));
            assertEquals(next, exam.progressBar.getProgress());
        }
        assertEquals(1, exam.wrongCount);
        assertEquals(18, exam.correctCount);
        SweetAlertDialog passed = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("آفرین ", passed.getTitleText());
        // A pass stores Exam_7_1 as true in MySharedPref, which is what later marks the lesson as
        // done.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).getBoolean("Exam_7_1", false));
        passed.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(Host.next(exam) instanceof com.brabemex.brabemex.conversation.conversation);
        assertEquals(4, kinds.size());
        for (Set<CardType> set : kinds.values())
            assertTrue(set.size() >= 4);  // five kinds per sentence; the 20th card stays unanswered
    }

    /**
     * Counts the SweetAlertDialogs shown so far, so report can tell whether its answers brought up
     * a new one.
     */
    static int alerts() {
        int n = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            n += d instanceof SweetAlertDialog ? 1 : 0;
        return n;
    }

    /** Reports the answers (1 right, 0 wrong, 2 a say card that did not match) as the cards do. */
    static String report(Exam exam, int... answers) {
        int before = alerts();
        for (int answer : answers)
            exam.onAction(answer);
        // Gives null when no new alert appeared, otherwise the title of the newest one, which
        // names the outcome.
        return alerts() == before ? null : ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText();
    }

    /**
     * Builds count copies of one answer; for example, times(14, 2) is fourteen say cards that did
     * not match.
     */
    static int[] times(int count, int answer) {
        int[] all = new int[count];
        Arrays.fill(all, answer);
        return all;
    }

    @Test
    public void onActionOrderEarlyQuitThenSecondDialogThenPass() {
        Host.prepare();
        Activity list = ConversationTest.openConversation();
        android.content.SharedPreferences prefs = list.getSharedPreferences("MySharedPref", 0);

        // Four wrong with fewer than two right: the early quit, before any other outcome.
        Exam exam = (Exam) ConversationTest.open(list, 0, 2);
        assertEquals(null, report(exam, 1, 0, 0, 0));
        // One right and three wrong show nothing, and the fourth wrong brings the early quit
        // dialog.
        assertEquals("خوبی مهندس ؟", report(exam, 0));
        // A newly opened exam starts from zero counts, so each scenario below uses its own
        // instance.
        exam = (Exam) ConversationTest.open(list, 0, 2);
        report(exam, 1);
        report(exam, times(14, 2));  // say cards that did not match count as answers, not as wrong
        assertEquals(15, exam.answeredCount);
        assertEquals(0, exam.wrongCount);
        // The early quit rule is checked before the pass: with one right, the fourth wrong wins
        // even on the 19th answer, and nothing is stored.
        assertEquals("خوبی مهندس ؟", report(exam, 0, 0, 0, 0));  // the 19th answer, yet no pass
        assertFalse(prefs.getBoolean("Exam_7_1", false));

        // Two right: more than five wrong gives the second dialog, also on the 19th answer.
        exam = (Exam) ConversationTest.open(list, 0, 2);
        assertEquals(null, report(exam, 1, 1, 0, 0, 0, 0, 0));
        // Two right and five wrong show nothing, and the sixth wrong brings the second dialog.
        assertEquals("بد نبود", report(exam, 0));
        exam = (Exam) ConversationTest.open(list, 0, 2);
        report(exam, times(11, 2));
        // 11 + 8 makes 19 answers, with two right and six wrong, and the second dialog wins over
        // the pass.
        assertEquals("بد نبود", report(exam, 1, 1, 0, 0, 0, 0, 0, 0));
        assertFalse(prefs.getBoolean("Exam_7_1", false));

        // Otherwise the 19th answer (five per sentence, less one) passes.
        exam = (Exam) ConversationTest.open(list, 0, 2);
        assertEquals(null, report(exam, times(13, 1)));
        // 13 right and 5 wrong are 18 answers; five wrong is not more than five, so no dialog
        // comes.
        assertEquals(null, report(exam, 0, 0, 0, 0, 0));
        // The 19th answer passes even though it is an unmatched say card.
        assertEquals("آفرین ", report(exam, 2));
        assertTrue(prefs.getBoolean("Exam_7_1", false));

        Host.idle(3000);  // the check and cross animations end, as a user waits for them
        // The back key finishes the exam and leads back to the conversation screen; imageView23
        // does the same below.
        exam.onBackPressed();
        assertTrue(exam.isFinishing());
        assertTrue(Host.next(exam) instanceof com.brabemex.brabemex.conversation.conversation);
        exam = (Exam) ConversationTest.open(list, 0, 2);
        exam.findViewById(R.id.imageView23).performClick();
        assertTrue(Host.next(exam) instanceof com.brabemex.brabemex.conversation.conversation);
    }

    /** An exam whose lesson has a one-word sentence (2) and one whose punctuation joins two words (3). */
    public static class OneWordExam extends Exam {
        /**
         * Cached on first use, so every getResources call returns the same overriding instance.
         */
        Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources r = super.getResources();
                // Built from the real resources' assets, display metrics and configuration, so all
                // other lookups behave as before.
                resources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only the strings of sentences 2 and 3 are replaced; every other id falls
                        // through to the real value.
                        return id == R.string.s_7_1_2 ? "Hi!" : id == R.string.s_7_1_3 ? "Good-bye, Ali." : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void wordFilterKeepsOnlySentencesOfMoreThanOneWord() {
        Host.prepare();
        // The activity is built directly rather than from the list, so these statics select grade
        // 7, lesson 1 as a lesson tap would.
        MainActivity.baseId = 7;
        MainActivity.defaultLevel = 1;  // as a tap on lesson 1's exam sets it
        Exam exam = Robolectric.buildActivity(OneWordExam.class).setup().get();
        // Sentence 2 is dropped, and so are its translation and its audio name, which keeps the
        // three lists aligned by index; "Good-bye, Ali." is kept.
        assertEquals(Arrays.asList(exam.getString(R.string.s_7_1_1), "Good-bye, Ali.", exam.getString(R.string.s_7_1_4)), exam.sentences);
        assertEquals(Arrays.asList(exam.getString(R.string.y_7_1_1), exam.getString(R.string.y_7_1_3), exam.getString(R.string.y_7_1_4)),
                exam.translations);
        assertEquals(Arrays.asList("m_7_1_1", "m_7_1_3", "m_7_1_4"), exam.audioNames);
        // Three sentences give 3 × 5 = 15 pages, and the progress maximum is one less, as 19 of 20
        // was above.
        assertEquals(15, exam.pager.getAdapter().getCount());
        assertEquals(14, exam.progressBar.getMax());
    }
}
