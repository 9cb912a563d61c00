/*
 * Checks what the first launch of MainActivity does. It looks at the words it stores for every
 * grade, the lesson list it opens after a delay, and the purchase answer it gets from the
 * StandInServer for the chosen grade. The user is registered and the purchase marked on the server
 * first. The token goes into SharedPreferences as the app keeps it. A second launch then switches
 * the grade.
 */
package com.brabemex.brabemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.VerbRecord;

import com.brabemex.brabemex.vocab.vocab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Job 1: the first launch seeds the shipped words, reads the grade, asks the server about the purchase and opens the lesson list. */
    @Test
    public void startSeedsWordsReadsGradeAsksServerAndOpensLessonList() throws Exception {
        // Media information and the server are set up, and the server's earlier users and
        // purchases cleared.
        Host.prepare();
        StandInServer.reset();
        String token = Host.signUp("Sara", "09120000001");
        // The server records grade 8 as bought for this token, while the app stays on grade 7 at
        // first.
        StandInServer.markPurchase(token, 8);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // The name and token the app reads in order to ask the server about purchases.
        prefs.edit().putString("UserName", "Sara").putString("UserToken", token).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no Base_ID stored, the app starts on grade 7.
        assertEquals(7, (int) MainActivity.baseId);
        for (int grade = 7; grade <= 12; grade++) {
            for (int n = 1; n <= 10; n++) {
                // Each grade's words start 2000 ids apart: grade 9, word 3 is at (9 - 7) × 2000 +
                // 3 - 1 = 4002.
                VerbRecord row = MainActivity.lessonStore.getVerb((grade - 7) * 2000 + n - 1);
                assertEquals(text(main, "v_" + grade + "_1_" + n), row.verb);
                assertEquals(text(main, "t_" + grade + "_1_" + n), row.trans);
                assertEquals(0, row.status);
            }
        }
        // The lesson list is not started during setup but after a delay.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // After one idled second the lesson list has been started.
        Host.idle(1000);
        assertEquals(vocab.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The user picks grade 8, which the server knows as bought: the answer marks it in the prefs.
        prefs.edit().putInt("Base_ID", 8).commit();
        // A new MainActivity reads the stored grade 8 and asks the server about it.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(8, (int) MainActivity.baseId);
        // The server's answer arrives on another thread, so await runs the looper until Shop8 is
        // stored as 10.
        assertTrue(Host.await(() -> prefs.getInt("Shop8", 0) == 10));
        assertTrue(MainActivity.shopPurchased);
        // Grade 7 is not marked, since only grade 8 was bought.
        assertEquals(0, prefs.getInt("Shop7", 0));
    }

    static String text(Context context, String name) {
        // Looks a string resource up by name; getIdentifier gives 0 for an unknown name and
        // getString(0) then throws.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

}
