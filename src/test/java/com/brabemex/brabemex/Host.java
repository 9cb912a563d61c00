/*
 * Gives the app under Robolectric what a phone and its network would give it: media information
 * for every player, the StandInServer, clock steps and new screens. Tests call prepare first. idle
 * and await move the main looper's clock, the second while the app's own threads finish. next
 * turns an activity's last started intent into a running activity. signUp registers a user through
 * the server's HTTP endpoints, and screenshot saves what a screen draws.
 */
package com.brabemex.brabemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;

import server.StandInServer;

/** The host's part that a phone plays for the app under Robolectric: media information, the server stand-in, screens. */
public final class Host {
    /**
     * Only static helpers, so no instances.
     */
    private Host() {
    }

    public static StandInServer prepare() {
        // Every data source reports a 200 ms duration with no preparation delay, so sounds finish
        // after 200 ms of idled time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Starts the StandInServer and hands it back to the caller.
        return StandInServer.start();
    }

    /** Runs the main looper for the given time, as a phone's clock would. */
    public static void idle(long millis) {
        // Runs every main-looper task that falls due within this span of the paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper while the app's own threads (Volley, downloads, animation loading) work,
     * until done holds; gives up after 60 s of real time.
     */
    public static boolean await(BooleanSupplier done) {
        // The paused looper is needed for poll, which plain Looper lacks.
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        // Deadline in real time, since the looper's clock moves only when the loop idles it.
        long end = System.nanoTime() + 60_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // Moves the clock 10 ms so delayed tasks run.
            idle(10);
            // Waits up to 10 ms of real time for work that other threads post to the main looper.
            looper.poll(10);
        }
        // Checked once more, so a condition met on the last round still counts.
        return done.getAsBoolean();
    }

    /** Registers a user at the server stand-in with the code of its SMS and returns the access token. */
    public static String signUp(String name, String phone) throws IOException {
        // Registration makes the server send a code by SMS, read from its sent messages below.
        post("register", "username=" + name + "&phonenumber=" + phone);
        List<StandInServer.Sms> sms = StandInServer.sentMessages();
        // Keeps only the digits of the latest SMS, e.g. "code: 4821" gives 4821; any other digits
        // in the text would be joined in too.
        String code = sms.get(sms.size() - 1).text().replaceAll("\\D", "");
        // Pulls the access_token value out of the JSON reply; if the pattern does not match,
        // replaceAll leaves the whole body unchanged.
        return post("activateRegister", "code=" + code).replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
    }

    private static String post(String path, String form) throws IOException {
        // The form is sent as given, not URL-encoded, so its values must need no escaping.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://service.example/api/auth/" + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException when the server answers with an error status.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the activity that the given one started last, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        // This call takes the intent off the recorded list, so each started activity is opened at
        // most once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // The component's class name selects which activity class to build.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity gets the original intent and goes through create, start and resume.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class named by the app's own intent that cannot be found ends the test.
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects zero sizes, so a window that was never laid out still gives a 1 × 1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
