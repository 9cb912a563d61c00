/*
 * Robolectric tests for sign-in and the store, run against StandInServer. They cover which phone
 * forms LogIn accepts, which message each kind of server failure brings, how SmsCodeReader picks a
 * code from an SMS text, and how PriceResponseListener shows a price or an error. Each test starts
 * from Host.prepare and a reset server.
 */
package app.account;

import static com.brabemex.brabemex.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.CodeSend;
import com.brabemex.brabemex.profile.LogIn;
import com.brabemex.brabemex.profile.Market;
import com.brabemex.brabemex.profile.SignInTest;
import com.brabemex.brabemex.profile.profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The rules the sign-in and the store rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    @Before
    public void setUp() {
        Host.prepare();
        StandInServer.reset();
    }

    @After
    public void tearDown() {
        // priceText changes the static baseId, so it is set back to 7 after every test so later
        // tests see the grade they expect.
        MainActivity.baseId = 7;
    }

    /**
     * Builds a fully set-up LogIn screen with both fields filled.
     */
    static LogIn logIn(String name, String phone) {
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        logIn.nameInput.setText(name);
        logIn.phoneInput.setText(phone);
        return logIn;
    }

    /**
     * The toast may come from a request that finishes later, so the check polls until the latest
     * toast has the text or await gives up.
     */
    static void toast(String text) {
        assertTrue(text, await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void phoneNumberPattern() {
        LogIn logIn = logIn("", "");
        // Rejected forms include a number one digit too short and one too long, a wrong prefix,
        // the country code with a leading zero kept, Persian digits, and spaces. Each one sets the
        // field error and keeps the progress bar hidden.
        for (String bad : new String[] {"0912123456", "091212345678", "08121234567", "+9809121234567", "۰۹۱۲۱۲۳۴۵۶۷", "0912 123 4567"}) {
            logIn.phoneInput.setText(bad);
            logIn.LoginBtn.performClick();
            assertEquals(bad, "لطفا اعداد انگلیسی تایپ کنید", String.valueOf(logIn.phoneInput.getError()));
            assertEquals(View.GONE, logIn.progressBar.getVisibility());
        }
        // Accepted forms are eleven digits with a leading 0, +98 followed by ten digits, or ten
        // bare digits.
        for (String good : new String[] {"09121234567", "+989121234567", "9121234567"}) {
            // The loop above left an error on the field, so it is cleared to prove this number
            // sets none.
            logIn.phoneInput.setError(null);
            logIn.phoneInput.setText(good);
            logIn.LoginBtn.performClick();
            assertNull(good, logIn.phoneInput.getError());
            assertEquals(View.VISIBLE, logIn.progressBar.getVisibility());
            // Waiting for the request to end keeps it from overlapping the next click.
            assertTrue(await(() -> logIn.progressBar.getVisibility() == View.GONE));
        }
    }

    @Test
    public void registrationErrorMessagesByKind() {
        LogIn first = logIn("Ali", "09123334455");
        first.NewLoginBtn.performClick();
        // The first registration succeeds and starts the next screen, so the same phone is
        // registered when the second attempt comes.
        assertTrue(await(() -> shadowOf(first).peekNextStartedActivity() != null));
        // 500 on registering: the phone is registered already.
        logIn("Ali", "09123334455").NewLoginBtn.performClick();
        toast("با این شماره تلفن قبلا ثبت نام کرده اید");
        // Another server error (404, an unknown phone logging in).
        logIn("", "09129998877").LoginBtn.performClick();
        toast("The server could not be found. Please try again later");
        // No connection.
        StandInServer.stop();
        try {
            logIn("", "09123334455").LoginBtn.performClick();
            toast("خطا در اتصال به اینترنت");
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void smsCodeReaderTakesTheLastFiveDigitNumber() {
        CodeSend codeSend = Robolectric.buildActivity(CodeSend.class, new Intent().putExtra("ROL", 1)).setup().get();
        SmsCodeReader reader = new SmsCodeReader(codeSend);
        // When the text has two five-digit numbers, the last one, 67890, wins.
        reader.extractCode("کد 12345 باطل شد، کد جدید: 67890 نمونه");
        assertEquals("67890", codeSend.editText.getText().toString());
        // Digits separated by punctuation still count as separate numbers, so 98765 is taken.
        reader.extractCode("54321-98765.");
        assertEquals("98765", codeSend.editText.getText().toString());
        // A six-digit number and digits joined to letters are not five-digit codes, so the field
        // is cleared.
        reader.extractCode("کد تایید شما: 123456 و code24680");
        assertEquals("", codeSend.editText.getText().toString());
        // Each five-digit code went out twice (the field's watcher and the reader), the empty one once: all wrong here.
        assertTrue(await(() -> ShadowToast.shownToastCount() == 5));
    }

    @Test
    public void priceText() {
        MainActivity.baseId = 10;
        profile profile = SignInTest.signIn("Mina", "09131112233");
        profile.findViewById(R.id.MarketTextView).performClick();
        Market market = (Market) Host.next(profile);
        // Polling on the buy button waits for the store's first price answer to arrive.
        assertTrue(await(market.buybtn::isEnabled));
        PriceResponseListener listener = new PriceResponseListener(market);
        listener.onResponse("{\"price\":\"35000\"}");
        // 35000 is shown in thousands: 35000 / 1000 = 35.
        assertEquals("فقط 35 هزار تومان ", market.price.getText().toString());
        // No price in the answer: the error dialog, whose button leads back to the profile.
        listener.onResponse("{\"message\":\"Unauthenticated.\"}");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getContentText().startsWith("خطای اتصال به اینترنت"));
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(profile.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());
    }
}
