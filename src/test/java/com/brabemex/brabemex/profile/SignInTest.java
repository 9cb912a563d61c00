/*
 * Drives the sign-in screens end to end under Robolectric against StandInServer. LogIn validates
 * the name and phone, and a registration or login request makes the server send an SMS code.
 * CodeSend takes that code either typed or read from an incoming SMS broadcast, then profile shows
 * the stored name and logs out. The helpers read the code back from the server's sent messages and
 * wait for the next started activity, because the server's answers arrive asynchronously. The
 * "MySharedPref" preferences carry the name and token between the screens.
 */
package com.brabemex.brabemex.profile;

import static java.nio.charset.StandardCharsets.UTF_16BE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.Host;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Sign-in (issue 11, job 4): LogIn, CodeSend with a typed or an SMS code, the profile, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() {
        // Resets the shared Host state and the server's users and sent messages, so a phone
        // registered in one test is new again in the next.
        Host.prepare();
        StandInServer.reset();
    }

    static SharedPreferences prefs() {
        // Uses the same file name and private mode (0) whose UserName and UserToken the assertions
        // read, so the tests see what the screens stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0);
    }

    /** The code in the last SMS the server sent to the phone. */
    static String code(String phone) {
        // Only the newest message counts, and it must be addressed to this phone, else the code
        // belongs to another request. replaceAll keeps only the digits, so a text such as "Code:
        // 12345" gives "12345".
        List<StandInServer.Sms> sent = StandInServer.sentMessages();
        assertEquals(phone, sent.get(sent.size() - 1).phone());
        return sent.get(sent.size() - 1).text().replaceAll("\\D", "");
    }

    static void type(LogIn logIn, String name, String phone) {
        logIn.nameInput.setText(name);
        logIn.phoneInput.setText(phone);
    }

    static void typeDigits(CodeSend codeSend, String code) {
        // Clears the field first so an earlier wrong code does not prefix the new one. Appending
        // one digit at a time fires the field's text watchers once per key, as real typing does.
        codeSend.editText.setText("");
        for (char digit : code.toCharArray())
            codeSend.editText.append(String.valueOf(digit));
    }

    /** Waits until the screen starts the next one (once the server answered) and opens it. */
    static Activity following(Activity from) {
        // peekNextStartedActivity leaves the intent in place for Host.next; the assertion fails
        // the test if the server never answers.
        assertTrue(Host.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        return Host.next(from);
    }

    /** Registers a user through LogIn and CodeSend with the typed code; returns the profile it opens. */
    public static profile signIn(String name, String phone) {
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        type(logIn, name, phone);
        logIn.NewLoginBtn.performClick();
        CodeSend codeSend = (CodeSend) following(logIn);
        // Consumes that intent so the following() call below finds the profile's intent rather
        // than the permission request.
        shadowOf(codeSend).getNextStartedActivity(); // its request for the SMS permissions, left unanswered
        typeDigits(codeSend, code(phone));
        return (profile) following(codeSend);
    }

    /** A GSM SMS-DELIVER PDU in UCS-2, as the radio hands an incoming SMS to Android. */
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes an SMSC length of 0 (none), then first octet 0x04 for SMS-DELIVER, the sender's
        // digit count, and 0x81 for a number of unknown type in the ISDN plan.
        out.write(0);
        out.write(0x04);
        out.write(from.length());
        out.write(0x81);
        // Packs the digits two per byte, low nibble first, with 0xF padding an odd count: "3000"
        // gives 0x03 0x00, and "123" would give 0x21 0xF3.
        for (int i = 0; i < from.length(); i += 2)
            out.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4 | from.charAt(i) - '0');
        // Protocol identifier 0, then data coding scheme 0x08, which marks the body as UCS-2,
        // hence the UTF-16BE bytes below.
        out.write(0);
        out.write(0x08);
        // Fills the fixed seven-byte field that the format places between the coding scheme and
        // the body length.
        out.write(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        byte[] body = text.getBytes(UTF_16BE);
        // For UCS-2 the length counts octets, two per character, so a five-digit code gives 10.
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    @Test
    public void signInJob() {
        String phone = "09121234567";
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        // With both fields empty only the name is reported. The phone is checked once a name is
        // present, and a short number yields a different error than an empty one.
        logIn.NewLoginBtn.performClick();
        assertEquals("نام را وارد کنید...", String.valueOf(logIn.nameInput.getError()));
        type(logIn, "Sara", "");
        logIn.NewLoginBtn.performClick();
        assertEquals("لطفا شماره موبایل را وارد کنید", String.valueOf(logIn.phoneInput.getError()));
        type(logIn, "Sara", "0912123");
        logIn.NewLoginBtn.performClick();
        assertEquals("لطفا اعداد انگلیسی تایپ کنید", String.valueOf(logIn.phoneInput.getError()));

        // Registers; the code comes by SMS and is typed: a wrong one first, then the right one.
        type(logIn, "Sara", phone);
        logIn.NewLoginBtn.performClick();
        CodeSend codeSend = (CodeSend) following(logIn);
        // Without the SMS permissions CodeSend asks for them (the user does not answer here).
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(codeSend).getNextStartedActivity().getAction());
        String code = code(phone);
        // Picks a code that surely differs from the real one: 11111, unless that is the code, then
        // 22222.
        typeDigits(codeSend, code.equals("11111") ? "22222" : "11111");
        assertTrue(Host.await(() -> "کد اشتباه است".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code must not store a token.
        assertNull(prefs().getString("UserToken", null));
        typeDigits(codeSend, code);
        profile profile = (profile) following(codeSend);
        assertEquals("Sara", prefs().getString("UserName", ""));
        String firstToken = prefs().getString("UserToken", "");
        assertEquals(40, firstToken.length());
        assertEquals("Sara", profile.userNameView.getText().toString());

        // Logging out asks first; confirming clears the name.
        profile.loginTextView.performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("آیا مطمئن هستید؟", ask.getContentText());
        // Opening the dialog alone must not clear anything.
        assertEquals("Sara", prefs().getString("UserName", ""));
        ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("", prefs().getString("UserName", ""));
        assertEquals("وارد شدن به حساب کاربری", profile.loginTextView.getText().toString());

        // The same phone cannot register twice; it logs in by phone only, and the SMS fills in the code.
        profile.loginTextView.performClick();
        // After logout the same view opens LogIn instead of the dialog.
        logIn = (LogIn) Host.next(profile);
        type(logIn, "Someone", phone);
        logIn.NewLoginBtn.performClick();
        assertTrue(Host.await(() -> "با این شماره تلفن قبلا ثبت نام کرده اید".equals(ShadowToast.getTextOfLatestToast())));
        // The rejected registration starts no screen.
        assertNull(shadowOf(logIn).peekNextStartedActivity());

        Application application = RuntimeEnvironment.getApplication();
        // With both permissions granted, CodeSend listens for incoming SMS instead of asking for
        // them.
        shadowOf(application).grantPermissions("android.permission.RECEIVE_SMS", "android.permission.READ_SMS");
        // Clearing the name shows that LoginBtn needs only the phone.
        logIn.nameInput.setText("");
        logIn.LoginBtn.performClick();
        CodeSend smsScreen = (CodeSend) following(logIn);
        // Index 1 is the second SMS this test caused, the login code sent after the registration
        // code. It arrives as an SMS_RECEIVED broadcast carrying one 3GPP PDU from 3000.
        application.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu("3000", StandInServer.sentMessages().get(1).text())})
                .putExtra("format", "3gpp"));
        profile = (profile) following(smsScreen);
        // The broadcast filled the field, and code(phone) also checks that the login SMS was the
        // last one sent to this phone.
        assertEquals(code(phone), smsScreen.editText.getText().toString());
        assertEquals("Sara", profile.userNameView.getText().toString());
        // Logging in issued a new token rather than reusing the registration's.
        assertNotEquals(firstToken, prefs().getString("UserToken", ""));
        // The SMS's code goes out twice (the field's watcher and SmsCodeReader); the second is no "wrong code" either.
        assertTrue(Host.await(() -> shadowOf(smsScreen).peekNextStartedActivity() != null));
        // The latest toast is still the earlier duplicate-phone message, so no wrong-code toast
        // followed the second submission.
        assertEquals("با این شماره تلفن قبلا ثبت نام کرده اید", ShadowToast.getTextOfLatestToast());
    }
}
