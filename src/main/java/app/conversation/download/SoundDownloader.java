/*
 * Fetches the sound files for the base selected in MainActivity.baseId. sendKey shows the shared
 * progress dialog and posts a key to the server with Volley, passing the result to
 * DownloadSuccessListener or DownloadErrorListener. DownloadTask downloads every mp3 of the base
 * into app-private storage with the stored UserToken, reports progress, and only after all files
 * succeed writes ConDown plus the base id as 10 in MySharedPref. Its onPostExecute then reads the
 * stored marks and either shows a retry alert or closes the progress dialog and opens
 * MainActivity. The context and progress dialog are shared by sendKey and the inner task.
 */
package app.conversation.download;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.common.util.strings.ActivityTransitions;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SoundDownloader {
    /**
     * Used by the Volley queue and, from DownloadTask, for resources, file output, preferences,
     * the alert and starting MainActivity, so it must stay usable until the task finishes.
     */
    public final Context context;
    /**
     * Shown by sendKey, advanced by DownloadTask's progress updates, and dismissed in
     * onPostExecute unless the retry alert appears.
     */
    public final ProgressDialog progressDialog;

    public SoundDownloader(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    public void sendKey() {
        progressDialog.show();
        // Volley calls getParams for a POST and sends the map form-encoded as the body; the
        // listeners get the response, or the error once retries run out.
        Request soundLink = new StringRequest(Request.Method.POST, "https://lessons.example/api/send-key", new DownloadSuccessListener(this), new DownloadErrorListener(this)) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("key", "YOUR_API_KEY");
                return params;
            }
        };

        // With a 10 000 ms starting timeout, 3 retries and multiplier 2, each retry's timeout
        // grows by twice its current value: 10 s, then 30 s, 90 s and 270 s over four attempts.
        int socketTimeout = 10000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, 2);
        soundLink.setRetryPolicy(policy);
        // A new request queue is built from the context on each call.
        Volley.newRequestQueue(context).add(soundLink);
    }

    /**
     * Inner, not static, so the task reads the outer context and progressDialog; the annotation
     * silences the lint warning about that reference.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<String, Integer, Integer> {

        @Override
        public Integer doInBackground(String... arg0) {

            SharedPreferences sp = context.getSharedPreferences("MySharedPref", android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor edits = sp.edit();
            // The saved UserToken goes into the Authorization header of every sound request.
            String token = sp.getString("UserToken", "");
            try {
                // The chapter count comes from string resource b_<baseId>, e.g. b_7 for base 7; if
                // it is missing getIdentifier gives 0 and getString throws, and a non-numeric
                // value makes parseInt throw, both ending in the outer catch.
                int countId = context.getResources().getIdentifier("b_" + MainActivity.baseId, "string", context.getPackageName());
                int chaptersCount = Integer.parseInt(context.getString(countId));
                // Progress maximum depends on the selected base
                if (MainActivity.baseId == 7) {
                    // Only bases 7 to 12 set a maximum here; for any other base the dialog keeps
                    // its existing one.
                    progressDialog.setMax(69);
                } else if (MainActivity.baseId == 8) {
                    progressDialog.setMax(70);
                } else if (MainActivity.baseId == 9) {
                    progressDialog.setMax(59);
                } else if (MainActivity.baseId == 10) {
                    progressDialog.setMax(59);
                } else if (MainActivity.baseId == 11) {
                    progressDialog.setMax(67);
                } else if (MainActivity.baseId == 12) {
                    progressDialog.setMax(67);
                }

                // Counts files across all chapters; progress is published before each download, so
                // values run from 0 to total minus one, e.g. 0 to 68 for 69 files.
                int downloadedFile = 0;
                for (int i = 1; i <= chaptersCount; i++) {
                    // Chapter i, numbered from 1, has its link count in string resource
                    // z_<baseId>_<i>.
                    int chapterCount = context.getResources().getIdentifier("z_" + MainActivity.baseId + "_" + i, "string", context.getPackageName());
                    int linksCount = Integer.parseInt(context.getString(chapterCount));
                    for (int j = 1; j <= linksCount; j++) {
                        publishProgress(downloadedFile++);
                        // For base 7, chapter 2, link 3 this gives m_7_2_3.mp3, requested under
                        // the 7 folder of the sound path and saved under the same name.
                        String soundName = "m_" + MainActivity.baseId + "_" + i + "_" + j + ".mp3";
                        String soundUrl = "https://lessons.example/api/app/sound/" + MainActivity.baseId + "/" + soundName;
                        URL url = new URL(soundUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setDoInput(true);
                        // Connect and read timeouts are 50 s each; a timeout throws and ends the
                        // whole loop through the outer catch.
                        connection.setConnectTimeout(50000);
                        connection.setReadTimeout(50000);
                        connection.setRequestProperty("Authorization", "Bearer " + token);
                        connection.connect();

                        // For an HTTP error status, or a read or write error, this throws. Both
                        // streams are closed and the connection let go; the outer catch then skips
                        // the remaining files and the ConDown write.
                        try (InputStream inputStream = connection.getInputStream();
                             FileOutputStream fileOutputStream = context.openFileOutput(soundName, Context.MODE_PRIVATE)) {
                            // Copies in 1024-byte chunks until read returns -1 at end of stream;
                            // without MODE_APPEND an existing file of the same name is replaced,
                            // so a retry rewrites it.
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = inputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, len);
                            }
                        } finally {
                            connection.disconnect();
                        }
                    }
                }
                // Marks the sounds of this base as downloaded
                edits.putInt("ConDown" + MainActivity.baseId.toString(), 10);
                // apply writes to disk later but updates the in-memory preferences at once, so
                // onPostExecute reading the same file sees the mark.
                edits.apply();
            }catch (Exception e){
                // On any failure the dialog message changes on the main thread, which owns the
                // dialog, and this thread sleeps 2 seconds, so onPostExecute runs at least that
                // much later.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.setMessage("در انتظار پاسخ از سرور...");
                });
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                    // An interrupt only ends the wait early; the task still returns normally.
                    ex.printStackTrace();
                }
            }
            // The result is 0 on success and failure alike; onPostExecute decides from the stored
            // marks instead.
            return 0;
        }

        /**
         * Runs on the main thread after doInBackground returns, including after a failure and its
         * 2 second wait.
         */
        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            SharedPreferences sharedPref = context.getSharedPreferences("MySharedPref", android.content.Context.MODE_PRIVATE);
            StringBuilder sb = ActivityTransitions.createKeyBuilder("ConDown");
            // Looks up a ConDown value for the current base through ActivityTransitions,
            // defaulting to 0; only 10 counts as downloaded.
            int type = ActivityTransitions.getInt(MainActivity.baseId, sb, sharedPref, 0);
            if (type != 10) {
                StringBuilder sbo = ActivityTransitions.createKeyBuilder("Shop");
                // When the download is not marked, a Shop value of 10 selects the retry alert.
                type = ActivityTransitions.getInt(MainActivity.baseId, sbo, sharedPref, 0);
                if (type == 10) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("سرور پاسخ نمی دهد");
                    pDialog.setContentText("لطفا چند لحظه دیگر مجددا سعی کنید");
                    pDialog.setConfirmText("سعی مجدد");
                    // The alert cannot be dismissed by back press or an outside touch; the user
                    // must pick retry or cancel.
                    pDialog.setCancelable(false);
                    pDialog.setConfirmClickListener(new RetryDownloadListener(this));
                    pDialog.setCancelButton("فعلا نه", new DismissDialogListener(this));
                    pDialog.show();
                    // Returning here leaves the progress dialog showing behind the alert and does
                    // not open MainActivity.
                    return;
                }
            }
            // Reached on success and also on failure when the Shop value is not 10, so
            // MainActivity opens in both cases.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(context, MainActivity.class);
            Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.in_right, R.anim.out_left).toBundle();
            context.startActivity(intent, bndlanimation);
        }

        /**
         * Runs on the main thread for each publishProgress call; only the first value is read
         * because doInBackground publishes one at a time.
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setProgress(values[0]);
        }
    }
}
