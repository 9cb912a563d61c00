package com.brabemex.brabemex.vocab.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import app.practice.PracticeSession;
import app.practice.VerbItem;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.VocabTest;
import com.brabemex.brabemex.vocab.vocab;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NewVerbTest {

    @Before
    public void prepare() {
        Host.prepare();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // VerbItem's saves land before the next step reads tbl_verb
    }

    /** Job 3: tap the first part, drop one word as known and one as new, see the result, and find the progress after a restart. */
    @Test
    public void practisingAPartAnswersByDropAndKeepsTheProgress() {
        vocab list = VocabTest.launch();
        VocabTest.part(list, 0, 0).layout.performClick();
        assertSame(vocab.sessions.get(0), vocab.practiceSession);
        NewVerb screen = (NewVerb) Host.next(list);
        assertEquals(word(screen, "v_7_1_1"), vocab.currentItem.verb);

        drop(screen, screen.topLayout);
        Host.idle(100);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(word(screen, "v_7_1_2"), vocab.currentItem.verb);
        assertEquals(View.VISIBLE, screen.icon.getVisibility());

        drop(screen, screen.butLayout);
        ActivityController<ResultShow> shown = Robolectric.buildActivity(ResultShow.class, shadowOf(screen).getNextStartedActivity()).create();
        ResultShow result = shown.get();
        assertEquals(View.VISIBLE, result.checkAnim.getVisibility());
        assertEquals(View.INVISIBLE, result.cancelAnim.getVisibility());
        assertTrue(result.trueSound.isPlaying());
        shown.start().resume().visible(); // the animations run to their end
        assertEquals(word(screen, "v_7_1_2"), result.verbText.getText().toString());
        assertEquals(TrueIcon1.class.getName(), VocabTest.nextClass(result));

        assertEquals(3, MainActivity.lessonStore.getVerb(0).status);
        assertEquals(1, MainActivity.lessonStore.getVerb(1).status);
        list = VocabTest.launch();
        assertEquals(7, VocabTest.part(list, 0, 0).progressBar.getProgress());
        VocabTest.part(list, 0, 0).layout.performClick();
        assertEquals(TrueIcon1.class.getName(), VocabTest.nextClass(list));

        // The screen's music players are let go when the screen is destroyed.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Robolectric.buildActivity(NewVerb.class).setup().pause().stop().destroy();
        assertEquals(2, players.size());
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    /** A wrong answer shows the cross with its sound; when the last new word is dropped as known, NewVerb opens the session's practice screen. */
    @Test
    public void wrongAnswerShowsTheCrossAndTheLastNewWordHandsOverToPractice() {
        VocabTest.launch();
        for (VerbItem item : vocab.sessions.get(0).items) {
            item.status = item.position < 8 ? 3 : item.position == 8 ? 1 : 0;
            VerbItem.saveItem(item);
        }
        vocab list = VocabTest.launch();
        VocabTest.part(list, 0, 0).layout.performClick();
        assertEquals(TrueIcon1.class.getName(), VocabTest.nextClass(list));

        PracticeSession session = vocab.practiceSession;
        vocab.currentItem = session.currentItem();
        session.answer(false);
        Intent wrong = new Intent(list, ResultShow.class).putExtra("BackgroundId", R.drawable.p_true_icon_1).putExtra("ColorId", "#3A7A02");
        ActivityController<ResultShow> shown = Robolectric.buildActivity(ResultShow.class, wrong).create();
        ResultShow result = shown.get();
        assertEquals(View.INVISIBLE, result.checkAnim.getVisibility());
        assertEquals(View.VISIBLE, result.cancelAnim.getVisibility());
        assertTrue(result.falseSound.isPlaying());
        shown.start().resume().visible(); // the animations run to their end
        assertEquals(TrueIcon1.class.getName(), VocabTest.nextClass(result));

        session.answer(true);
        session.answer(true);
        VocabTest.part(list, 0, 0).layout.performClick();
        NewVerb screen = (NewVerb) Host.next(list);
        assertEquals(word(screen, "v_7_1_10"), vocab.currentItem.verb);
        drop(screen, screen.topLayout);
        Host.idle(100);
        assertEquals(TrueIcon2.class.getName(), VocabTest.nextClass(screen));
    }

    /** A drag as a phone delivers it: the finger goes down on the picture, the drag starts, and it ends over the target. */
    static void drop(NewVerb screen, View target) {
        screen.icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        screen.topLayout.dispatchDragEvent(event(DragEvent.ACTION_DRAG_STARTED));
        screen.butLayout.dispatchDragEvent(event(DragEvent.ACTION_DRAG_STARTED));
        target.dispatchDragEvent(event(DragEvent.ACTION_DRAG_ENTERED));
        target.dispatchDragEvent(event(DragEvent.ACTION_DROP));
        screen.topLayout.dispatchDragEvent(event(DragEvent.ACTION_DRAG_ENDED));
        screen.butLayout.dispatchDragEvent(event(DragEvent.ACTION_DRAG_ENDED));
    }

    static DragEvent event(int action) {
        return DragEvent.obtain(action, 1, 1, 0, 0, 0, null, null, null, null, null, true);
    }

    static String word(NewVerb screen, String name) {
        return screen.getString(screen.getResources().getIdentifier(name, "string", screen.getPackageName()));
    }
}
