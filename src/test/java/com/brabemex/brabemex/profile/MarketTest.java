/*
 * Tests the store screen, opened from the signed-in profile, for the grade in MainActivity.baseId.
 * It shows the grade's price once the server answers, sends the buyer to a payment page in a
 * browser tab that carries the user's bearer token, checks the purchase again each time the user
 * comes back, and stores Shop plus the grade number as 10 once the grade is bought. When the
 * server fails, an error dialog leads back to the profile. StandInServer is reset before each
 * test, and baseId, a static that outlives the test, is put back to 7 after it.
 */
package com.brabemex.brabemex.profile;

import static com.brabemex.brabemex.Host.await;
import static com.brabemex.brabemex.profile.SignInTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The store (issue 11, job 5): price, payment page in a browser tab, purchase seen on return, server error. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    @Before
    public void setUp() {
        Host.prepare();
        StandInServer.reset();
    }

    @After
    public void tearDown() {
        MainActivity.baseId = 7;
    }

    /**
     * The market is built from the very intent the profile started, so whatever the profile put
     * into it reaches the screen under test.
     */
    static ActivityController<Market> open(profile from) {
        from.findViewById(R.id.MarketTextView).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Market.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Market.class, intent).setup();
    }

    @Test
    public void storeJob() {
        // Set before signing in, so the store opens for grade 8.
        MainActivity.baseId = 8;
        profile profile = SignInTest.signIn("Reza", "09351112233");
        ActivityController<Market> controller = open(profile);
        Market market = controller.get();
        assertEquals("خرید پایه هشتم", market.statusText.getText().toString());
        // The buy button becomes enabled only once the price has arrived from the server, so the
        // test polls for it.
        assertTrue(await(market.buybtn::isEnabled));
        assertEquals("فقط 49 هزار تومان ", market.price.getText().toString());

        // Buying asks for the payment page and opens it in a browser tab with the token.
        market.buybtn.performClick();
        // The payment page is requested from the server first, so the browser intent starts later.
        assertTrue(await(() -> shadowOf(market).peekNextStartedActivity() != null));
        Intent tab = shadowOf(market).getNextStartedActivity();
        assertEquals("https://service.example/pay?base=8", tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
        String token = prefs().getString("UserToken", "");
        // The token saved under UserToken at sign-in is passed as a Bearer Authorization header in
        // the browser's header bundle.
        assertEquals("Bearer " + token, tab.getBundleExtra("com.android.browser.headers").getString("Authorization"));

        // Back from the unpaid tab the grade stays for sale; once the billing side has it bought, the next return shows it.
        controller.pause().stop().restart().start().resume();
        Host.idle(50);
        // The purchase is not yet recorded, so Shop8 stays unset and the button stays visible.
        assertEquals(0, prefs().getInt("Shop8", 0));
        assertEquals(View.VISIBLE, market.buybtn.getVisibility());
        StandInServer.markPurchase(token, 8);
        controller.pause().stop().restart().start().resume();
        // The recheck is asynchronous; 10 is the value stored for a bought grade.
        assertTrue(await(() -> prefs().getInt("Shop8", 0) == 10));
        assertEquals("این پایه خریداری شده است", market.statusText.getText().toString());
        assertEquals(View.INVISIBLE, market.buybtn.getVisibility());
        assertEquals(View.INVISIBLE, market.price.getVisibility());

        // Another grade while the server fails: its dialog leads back to the profile.
        MainActivity.baseId = 9;
        StandInServer.setFailing(true);
        Market failing = open(profile).get();
        assertEquals("خرید پایه نهم", failing.statusText.getText().toString());
        // The error text is set only after the failed request, so the test waits for it before
        // reading it.
        assertTrue(await(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText() != null));
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText().startsWith("خطای اتصال به اینترنت"));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(profile.class.getName(), shadowOf(failing).getNextStartedActivity().getComponent().getClassName());
        // A failed request stores nothing for grade 9.
        assertEquals(0, prefs().getInt("Shop9", 0));
    }
}
