/*
 * Drives the exam screen's cards as a user would and checks how each card kind scores an answer.
 * The static helpers find a card fragment by its pager page and read its kind. They answer it
 * rightly or wrongly through its own widgets, and then check presses its answer button. They are
 * public so other tests can reuse them. One test answers every kind once right and once wrong and
 * follows the exam's counters, animations, sounds and page turn; the other makes the microphone
 * setup and a downloaded sound fail.
 */
package app.exam.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.conversation.download.CardType;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.ConversationTest;
import com.brabemex.brabemex.conversation.exam.Exam;

import speech.recognition.SpeechRecognizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ExamCardFragmentTest {

    /**
     * Relies on the tag that a FragmentPagerAdapter gives each page's fragment; findFragmentByTag
     * returns null for a page whose fragment has not been created yet.
     */
    public static ExamCardFragment card(Exam exam, int page) {
        return (ExamCardFragment) exam.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
    }

    public static CardType kind(ExamCardFragment card) {
        return ExamCardFragment.cardTypes.get(card.cardId);
    }

    /** The sentence as the cards spell it: letters, spaces and question marks, lower case. */
    static String[] words(ExamCardFragment card) {
        // Example: "Is it ready?" becomes ["is", "it", "ready?"]; a dash between spaces leaves two
        // spaces and so an empty word in the array.
        return card.title.replaceAll("[^a-zA-Z ?]", "").toLowerCase().trim().split(" ");
    }

    /**
     * Clicks the first option whose text equals text when same is true, or the first that differs
     * when same is false; if no option qualifies, nothing is clicked.
     */
    static void pick(ExamCardFragment card, String text, boolean same) {
        for (int i = 0; i < card.optionGroup.getChildCount(); i++) {
            RadioButton option = (RadioButton) card.optionGroup.getChildAt(i);
            if (option.getText().toString().equals(text) == same) {
                option.performClick();
                return;
            }
        }
    }

    /** Answers the card as a user would, rightly or wrongly, without pressing Check. */
    public static void answer(ExamCardFragment card, boolean right) {
        View view = card.getView();
        String[] words = words(card);
        // Each branch feeds the card the input its kind expects; the wrong answer is always built
        // from the same card so only its correctness differs.
        switch (kind(card)) {
            case build:
                for (int w = 0; w < words.length; w++) {
                    // A right answer taps the words in sentence order, a wrong one in reverse, so
                    // a one-word sentence is tapped rightly either way.
                    String word = words[right ? w : words.length - 1 - w];
                    for (TextView tile : card.buildViews) {
                        // Only visible tiles are considered and the break taps at most one tile
                        // per word.
                        if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(word)) {
                            tile.performClick();
                            break;
                        }
                    }
                }
                break;
            case empty:
                String[] shown = card.answerView.getText().toString().trim().split(" ");
                // The shown sentence must split into the same words as the title for gap to index
                // into words; with no gap indexOf gives -1 and words[-1] throws.
                int gap = java.util.Arrays.asList(shown).indexOf("______");
                pick(card, words[gap], right);
                break;
            case write:
                // The right text is typed in upper case, so this passes only if the card compares
                // without regard to case.
                card.inputEdit.setText(right ? card.title.toUpperCase() : "my name is");
                break;
            case say:
                // Unlike words(), question marks are stripped too, so the heard phrase has letters
                // and spaces only.
                SpeechRecognizer.setHeardPhrase(right ? card.title.replaceAll("[^a-zA-Z ]", "").toLowerCase().trim() : "my name is");
                view.findViewById(R.id.Mic).performClick();
                // The recognizer hands back its phrase before performClick returns, so the
                // listening dialog must already be closed here.
                org.junit.Assert.assertFalse(card.listeningDialog.isShowing());
                break;
            case translate:
                pick(card, card.description, right);
                break;
        }
    }

    public static void check(ExamCardFragment card) {
        // Must follow answer(); the exam then scores the card and turns the page by itself.
        card.getView().findViewById(R.id.AnsButton).performClick();
    }

    @Test
    public void eachCardKindTellsRightFromWrong() {
        Host.prepare();
        Activity list = ConversationTest.openConversation();
        Exam exam = (Exam) ConversationTest.open(list, 0, 2);
        Host.idle(100);
        Map<CardType, Integer> tries = new EnumMap<>(CardType.class);
        // Runs until all five kinds have been seen at least twice; the exam must offer that many
        // cards, or card() returns null past the created pages.
        for (int page = 0; tries.size() < 5 || tries.containsValue(1); page++) {
            ExamCardFragment card = card(exam, page);
            // merge returns the kind's running count, e.g. build, write, build gives 1, 1, 2, so
            // the second build card is answered wrongly and any third one rightly again.
            int tried = tries.merge(kind(card), 1, Integer::sum);
            boolean right = tried != 2;  // each kind's second card is answered wrongly
            // The counters are read before answering so only this card's change is asserted.
            int correct = exam.correctCount, wrong = exam.wrongCount;
            answer(card, right);
            check(card);
            assertEquals(correct + (right ? 1 : 0), exam.correctCount);
            // A say card that did not match shows the cross but counts no wrong answer.
            assertEquals(wrong + (right || kind(card) == CardType.say ? 0 : 1), exam.wrongCount);
            // Exactly one of the two marks is shown, the check mark for a right answer and the
            // cross for a wrong one.
            assertEquals(View.VISIBLE, (right ? exam.checkAnimation : exam.cancelAnimation).getVisibility());
            assertEquals(View.INVISIBLE, (right ? exam.cancelAnimation : exam.checkAnimation).getVisibility());
            assertTrue((right ? exam.correctPlayer : exam.wrongPlayer).isPlaying());
            // The lambda needs an effectively final copy of the next page number.
            final int next = page + 1;
            assertTrue(Host.await(() -> exam.pager.getCurrentItem() == next));
        }
    }

    /** A microphone that cannot be set up closes the say card's wait dialog; a downloaded sound that is missing is reported, not played. */
    @Test
    public void failedMicrophoneSetupAndMissingSoundLeaveTheCardsUsable() {
        Host.prepare();
        Activity list = ConversationTest.openConversation();
        list.getSharedPreferences("MySharedPref", 0).edit().putInt("ConDown7", 10).commit(); // the sounds count as downloaded
        // From here the recognizer's setup fails; the finally block turns it back on so a failed
        // assertion cannot leave it off for later tests.
        SpeechRecognizer.setSetupWorks(false);
        try {
            Exam exam = (Exam) ConversationTest.open(list, 0, 2);
            Host.idle(100);
            ExamCardFragment first = card(exam, 0);
            // Setting this path as a player's data source now throws, which the card must catch.
            ShadowMediaPlayer.addException(DataSource.toDataSource("/data/data/com.brabemex.brabemex/files/" + first.mp3File + ".mp3"),
                    new IOException("no such file"));
            List<MediaPlayer> created = new ArrayList<>();
            // Records every player created from now on, so the failing one can be inspected after
            // the card has dropped it.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
            first.getView().findViewById(R.id.SentencePlay).performClick();
            // The card reports the IOException's message in a toast instead of playing.
            assertEquals("Exception : no such file", ShadowToast.getTextOfLatestToast());
            // END means the failing player was released.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(created.get(0)).getState());

            ExamCardFragment say = null;
            // Each page is shown and idled so its fragment exists before it is read; without a say
            // card the loop reaches a null card and fails.
            for (int page = 0; say == null; page++) {
                exam.pager.setCurrentItem(page);
                Host.idle(100);
                say = kind(card(exam, page)) == CardType.say ? card(exam, page) : null;
            }
            // The wait dialog is closed even though the microphone could not be set up.
            assertFalse(say.loadingDialog.isShowing());
        } finally {
            SpeechRecognizer.setSetupWorks(true);
        }
    }
}
