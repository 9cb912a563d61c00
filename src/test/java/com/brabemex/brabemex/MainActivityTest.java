package com.brabemex.brabemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.data.VerbRecord;

import com.brabemex.brabemex.vocab.vocab;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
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
        Host.prepare();
        StandInServer.reset();
        String token = signUp("09120000001");
        StandInServer.markPurchase(token, 8);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        prefs.edit().putString("UserName", "Sara").putString("UserToken", token).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(7, (int) MainActivity.baseId);
        for (int grade = 7; grade <= 12; grade++) {
            for (int n = 1; n <= 10; n++) {
                VerbRecord row = MainActivity.lessonStore.getVerb((grade - 7) * 2000 + n - 1);
                assertEquals(text(main, "v_" + grade + "_1_" + n), row.verb);
                assertEquals(text(main, "t_" + grade + "_1_" + n), row.trans);
                assertEquals(0, row.status);
            }
        }
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Host.idle(1000);
        assertEquals(vocab.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The user picks grade 8, which the server knows as bought: the answer marks it in the prefs.
        prefs.edit().putInt("Base_ID", 8).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(8, (int) MainActivity.baseId);
        runMainLooperUntil(() -> prefs.getInt("Shop8", 0) == 10);
        assertTrue(MainActivity.shopPurchased);
        assertEquals(0, prefs.getInt("Shop7", 0));
    }

    static String text(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** Runs the main looper until the server's answer has been handled (the server answers on a real socket). */
    static void runMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Registers a user at the server stand-in with the code of its SMS, and returns the access token. */
    static String signUp(String phone) throws Exception {
        post("/api/auth/register", "username=Sara&phonenumber=" + phone);
        List<StandInServer.Sms> sms = StandInServer.sentMessages();
        String code = sms.get(sms.size() - 1).text().replaceAll("\\D", "");
        return new JSONObject(post("/api/auth/activateRegister", "code=" + code)).getString("access_token");
    }

    static String post(String path, String form) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://service.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
