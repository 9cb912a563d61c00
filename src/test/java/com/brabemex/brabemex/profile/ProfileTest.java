/*
 * Tests the profile screen and the grade choice under Robolectric. The helpers start the app, move
 * to the profile tab, and sign in through LogIn and CodeSend using the code the server sent by
 * SMS. They are public so other tests can reuse them. The main test goes through the signed-out
 * and signed-in states, the about dialog, the guide, support by email and phone, the purchase
 * check on opening, and a grade change that restarts the app. The second test checks that list
 * entries 0 to 5 map to grades 7 to 12 and that the grade already in use changes nothing. The
 * app's statics are reset around each test because the process is shared.
 */
package com.brabemex.brabemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import app.account.BaseChoiceDialogListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Profile (issue 11, job 3) and the grade choice's mapping. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        Host.prepare();
        StandInServer.reset();
        vocab.vocabLoaded = false; // a fresh process: no grade's sessions are loaded yet
    }

    /** Puts back the app's statics as a new process has them, since they outlive a test here. */
    @After
    public void tearDown() {
        freshProcess();
    }

    /**
     * Puts back a new process's values: grade 7, and the download, purchase, user name and vocab
     * loaded flags all false.
     */
    public static void freshProcess() {
        MainActivity.baseId = 7;
        MainActivity.downloadDone = false;
        MainActivity.shopPurchased = false;
        MainActivity.hasUserName = false;
        vocab.vocabLoaded = false;
    }

    /**
     * The same preferences file the app uses, opened in private mode (0), so tests can read what
     * the screens stored.
     */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0);
    }

    /** Opens the screen that the given one starts once the server has answered. */
    public static Activity following(Activity from) {
        // The next screen starts only after the server replies, so the test waits until an
        // activity has been started.
        assertTrue(Host.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        return Host.next(from);
    }

    /** Signs in from the signed-out profile: its button, LogIn, then CodeSend with the SMS's code; returns the profile that opens. */
    public static profile signIn(profile screen, String name, String phone) {
        // Both SMS permissions are granted on the application before LogIn opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_SMS", "android.permission.READ_SMS");
        screen.loginTextView.performClick();
        LogIn logIn = (LogIn) Host.next(screen);
        logIn.nameInput.setText(name);
        logIn.phoneInput.setText(phone);
        logIn.NewLoginBtn.performClick();
        CodeSend codeSend = (CodeSend) following(logIn);
        List<StandInServer.Sms> sent = StandInServer.sentMessages();
        // Takes the newest SMS the server sent and keeps only its digits; for example, a text with
        // the code 1234 in it gives "1234".
        codeSend.editText.setText(sent.get(sent.size() - 1).text().replaceAll("\\D", ""));
        return (profile) following(codeSend);
    }

    /** Starts the app and goes from vocab to the profile tab. */
    static profile openProfile() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives MainActivity time to start vocab, whose profile button then opens the profile.
        Host.idle(1500);
        Activity vocabScreen = Host.next(main);
        vocabScreen.findViewById(R.id.ProfileBtn).performClick();
        return (profile) Host.next(vocabScreen);
    }

    @Test
    public void profileJob() {
        String phone = "09351112233";
        profile screen = openProfile();
        // Signed out, the name view shows a single space.
        assertEquals(" ", screen.userNameView.getText().toString());
        assertEquals("وارد شدن به حساب کاربری", screen.loginTextView.getText().toString());
        assertEquals("پایه هفتم", screen.gradeTextView.getText().toString());

        // Signed out, the button opens LogIn; registering with the SMS's code leads back here, signed in.
        screen = signIn(screen, "Reza", phone);
        assertEquals("Reza", screen.userNameView.getText().toString());
        assertEquals("خارج شدن از حساب کاربری", screen.loginTextView.getText().toString());

        // The about dialog, dismissed by its button.
        screen.findViewById(R.id.AboutTextView).performClick();
        SweetAlertDialog about = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.getContentText().startsWith("این نرم افزار در جهت تقویت زبان انگلیسی"));
        about.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Lets the dialog finish closing before it is checked.
        Host.idle(1000);
        assertFalse(about.isShowing());

        // The guide; its back key and its back button lead to the profile.
        screen.findViewById(R.id.GuidTextView).performClick();
        Guid guide = (Guid) Host.next(screen);
        guide.onBackPressed();
        // getNextStartedActivity consumes each intent, so the second check sees only what the back
        // button started.
        assertEquals(profile.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.backbtn2).performClick();
        assertEquals(profile.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Support by email (a chooser of mail apps) and by phone.
        screen.findViewById(R.id.EmailTextView).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SENDTO intent, whose scheme-specific part is the mail
        // address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@service.example", mail.getData().getSchemeSpecificPart());
        screen.findViewById(R.id.ContactTextView).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09000000000", dial.getData().toString());

        // The purchase check on opening: unpaid, nothing is stored; once the server has the purchase, Shop7 = 10.
        assertEquals(0, prefs().getInt("Shop7", 0));
        // The purchase is recorded for this phone; going away to grammar and back opens a new
        // profile, whose opening check stores Shop7 as 10.
        StandInServer.markPurchase(phone, 7);
        screen.findViewById(R.id.GrammarBtn).performClick();
        Activity grammarScreen = Host.next(screen);
        grammarScreen.findViewById(R.id.ProfileBtn).performClick();
        screen = (profile) Host.next(grammarScreen);
        assertTrue(Host.await(() -> prefs().getInt("Shop7", 0) == 10));

        // Another grade: Base_ID is stored and the app starts again at MainActivity, with grade 10's lessons.
        screen.findViewById(R.id.BaseBoxTextView).performClick();
        // Item 3 is the fourth grade in the list, so Base_ID becomes 7 + 3 = 10.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(10, prefs().getInt("Base_ID", 0));
        Activity main = Host.next(screen);
        assertEquals(MainActivity.class, main.getClass());
        Host.idle(1500);
        Activity vocabScreen = Host.next(main);
        // The first word of the first vocab session is grade 10's first word, which shows the
        // restart loaded the new grade.
        assertEquals(main.getString(R.string.v_10_1_1), vocab.sessions.get(0).getItem(0).verb);
        vocabScreen.findViewById(R.id.ProfileBtn).performClick();
        screen = (profile) Host.next(vocabScreen);
        assertEquals("پایه دهم", screen.gradeTextView.getText().toString());
    }

    @Test
    public void gradeChoiceMapsToBaseId() {
        String[] names = {"پایه هفتم", "پایه هشتم", "پایه نهم", "پایه دهم", "پایه یازدهم", "پایه دوازدهم"};
        // Starting at 12 means every choice in the loop differs from the grade in use, since each
        // round's grade is the previous choice.
        MainActivity.baseId = 12; // the app runs with grade 12
        profile screen = Robolectric.buildActivity(profile.class).setup().get();
        // Each entry, chosen while another grade is in use, stores its grade and restarts the app.
        for (int which = 0; which < 6; which++) {
            // Set to true each round, so the assertion below shows that the choice cleared it.
            vocab.vocabLoaded = true;
            screen.findViewById(R.id.BaseBoxTextView).performClick();
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(names[which], dialog.getItems()[which].toString());
            dialog.clickOnItem(which);
            // Entry which maps to grade 7 + which; for example, entry 5 gives 12.
            assertEquals(7 + which, prefs().getInt("Base_ID", 0));
            assertEquals(7 + which, (int) MainActivity.baseId);
            assertFalse(vocab.vocabLoaded);
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // The grade in use (12 now), or no entry at all, changes nothing.
        vocab.vocabLoaded = true;
        prefs().edit().putInt("Base_ID", 99).apply();
        // Entry 5 is grade 12, which is already in use, and 6 lies past the six entries; neither
        // writes the preference, clears the flag or starts an activity.
        new BaseChoiceDialogListener(screen).onClick(null, 5);
        new BaseChoiceDialogListener(screen).onClick(null, 6);
        assertEquals(99, prefs().getInt("Base_ID", 0));
        assertTrue(vocab.vocabLoaded);
        // Earlier restarts were consumed in the loop, so null means these two calls started
        // nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
