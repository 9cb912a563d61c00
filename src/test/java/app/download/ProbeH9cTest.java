package app.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import app.data.VerbDatabaseHelper;
import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProbeH9cTest {
    @Test
    public void probe() throws Exception {
        Host.prepare();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("PROBE uncaught in " + t); e.printStackTrace(System.out); });
        long t0 = System.nanoTime();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.baseId = 7;
        MainActivity.lessonStore = new VerbDatabaseHelper(activity);
        activity.getSharedPreferences("MySharedPref", 0).edit().putInt("Shop7", 10).apply();
        JSONArray verbs = new JSONArray();
        verbs.put(new JSONObject().put("base", 7).put("section", 2).put("image_name", "nothing.png").put("word", "w").put("translate", "t"));
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setProgressStyle(1);
        pd.setMessage("دانلود دروس از سرور ...");
        pd.show();
        new LessonDownloader(activity, pd).new DownloadTask().execute(new JSONObject().put("VERBS", verbs));
        for (int i = 0; i < 200000 && !(ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog); i++) Host.idle(50);
        System.out.println("PROBE latest " + ShadowDialog.getLatestDialog() + " " + (System.nanoTime() - t0) / 1000000);
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) if (e.getKey().getName().contains("AsyncTask")) { System.out.println("PROBE " + e.getKey()); for (StackTraceElement el : e.getValue()) System.out.println("   " + el); }
    }
}
