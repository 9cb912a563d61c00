/*
 * Downloads the verbs and images of a lesson base and stores them on the device. sendKeyRequest
 * shows the progress dialog and posts a form request. A response goes to RetrieveBaseRequest and a
 * network failure goes to ConnectionErrorListener. DownloadTask walks the verb JSON on a
 * background thread and fetches each image whose record id is not yet in tbl_verb. It saves the
 * collected records in one batch and marks finished parts and the base in shared preferences. On
 * the main thread it then either offers a retry or dismisses the dialog, sets the download flags
 * and starts MainActivity again.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.data.VerbRecord;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class LessonDownloader {

    public final Context context;
    /**
     * Stays open for the whole download. The task updates its progress and message and dismisses
     * it when the download succeeds.
     */
    public final ProgressDialog progressDialog;
    /**
     * Format for the time stamped on each saved record: day/month/year, then 24-hour hour:minute.
     */
    public final DateTimeFormatter dateFormat;

    public LessonDownloader(Context context, ProgressDialog progressDialog) {

        this.context = context;
        this.progressDialog = progressDialog;
        dateFormat = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
    }

    /**
     * The dialog is shown before the request is queued, so it covers the whole network wait.
     * currBaseId is passed only to the response listener.
     */
    public void sendKeyRequest(int currBaseId) {

        progressDialog.show();

        Request jsObjRequest = new StringRequest(Request.Method.POST,
                "https://lessons.example/api/send-key",
                new RetrieveBaseRequest(this, currBaseId),
                new ConnectionErrorListener(this)) {
            // These values are sent as form fields in the POST body.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("key", "YOUR_API_KEY");
                return params;
            }
        };
        // The first timeout is 10 seconds and up to 3 retries follow, each with a timeout grown by
        // the backoff multiplier 2.0. The error listener runs only after the last attempt fails.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 2.0F));

        // Each call builds a new request queue from the context.
        Volley.newRequestQueue(context).add(jsObjRequest);
    }

    /**
     * Inner task, so it uses the outer context and progressDialog directly. The downloader field
     * exposes the enclosing instance to listeners that take this task.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<JSONObject, Integer, JSONObject>{

        public final LessonDownloader downloader = LessonDownloader.this;

        @Override
        public JSONObject doInBackground(JSONObject... jsonObject) {

            // Records are kept in memory and written in one batch at the end of the loop, or in
            // the failure path.
            ArrayList<VerbRecord> lessonRecords = new ArrayList<>();
            SharedPreferences prefs = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
            String accessToken = prefs.getString("UserToken", "");

            try {
                JSONArray jsonArray = jsonObject[0].getJSONArray("VERBS");
                // Consecutive verbs with the same section form one group. counter is a verb's
                // place in its part (0 to 9), and partNumber counts the parts already closed in
                // the current section. previousSection starts at 0, so the first verb with a
                // nonzero section opens a new group.
                Integer previousSection = 0, counter = 0, partNumber = 0;
                // Set at the start and whenever a part has just been closed
                boolean newSectionFlag = true;
                LocalDateTime localDateTime = new LocalDateTime();

                SharedPreferences.Editor editor = prefs.edit();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject verbData = (JSONObject) jsonArray.get(i);

                    Integer baseID   = verbData.getInt("base");
                    Integer section  = verbData.getInt("section");

                    // On a section change, if verbs came after the last closed part, that partial
                    // part (partNumber + 1) is marked with 10 before the counters reset. The key
                    // uses the current verb's baseID with the previous section. For example, a
                    // previous section with 13 verbs closed part 1 at its tenth verb, and its last
                    // 3 verbs make part 2 get marked here.
                    if (!previousSection.equals(section)) {
                        if (!newSectionFlag) {
                            editor.putInt("Part" + baseID.toString() + previousSection.toString() + (partNumber + 1), 10);
                            editor.apply();
                        }
                        counter = 0;
                        partNumber = 0;
                        previousSection = section;
                    }
                    newSectionFlag = false;

                    // Verbs in the first part of section 1 are never fetched. Their counter and
                    // part bookkeeping below still runs.
                    if ((!section.equals(1)) || (!partNumber.equals(0))) {

                        // Record ids give 2000 ids to each base counted from base 7, 200 to each
                        // section, 20 to each part and one to each verb in its part. For example,
                        // base 8, section 2, part 1, counter 3 gives 2000 + 200 + 20 + 3 = 2223.
                        int bid_off = (baseID - 7) * 2000;
                        int sec_off = (section - 1) * 200;
                        int imageID = bid_off + sec_off + partNumber * 20 + counter;

                        // A row that already has this id means the verb is stored, so its image is
                        // skipped. This lets a retry carry on past records saved by an earlier
                        // attempt.
                        Cursor opCursor = MainActivity.lessonStore.getReadableDatabase("YOUR_DB_PASSWORD")
                                .rawQuery("SELECT * FROM tbl_verb WHERE id=" + imageID, null);
                        int count = opCursor.getCount();
                        opCursor.close();

                        if (count <= 0) {

                            String imageName = verbData.getString("image_name");
                            // Image path: the base, the section and the image name joined by
                            // underscores under the get route.
                            String imgURL = "https://lessons.example/api/app/get/" + baseID.toString() + "_" +
                                            section.toString() + "_" + imageName;
                            HttpURLConnection urlConnection = (HttpURLConnection) new URL(imgURL).openConnection();
                            // 50-second connect and read timeouts. The same stored token is sent
                            // as a bearer header, as AuthorizedRequest does.
                            urlConnection.setConnectTimeout(50000);
                            urlConnection.setReadTimeout(50000);
                            urlConnection.setRequestProperty("Authorization", "Bearer " + accessToken);
                            urlConnection.setDoInput(true);
                            urlConnection.connect();
                            Bitmap bitmap;
                            // The stream is closed and the connection let go even when reading fails.
                            try (InputStream input = urlConnection.getInputStream()) {
                                bitmap = BitmapFactory.decodeStream(input);
                            } finally {
                                urlConnection.disconnect();
                            }

                            // The bitmap is re-encoded as PNG and stored as Base64 text. If
                            // decodeStream returned null, compress throws and the catch block
                            // below takes over.
                            ByteArrayOutputStream b = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
                            byte[] byteArray = b.toByteArray();
                            String base64Image = Base64.encodeToString(byteArray, Base64.DEFAULT);

                            // Recompute the record id
                            bid_off = (baseID - 7) * 2000;
                            sec_off = (section - 1) * 200;
                            imageID = bid_off + sec_off + partNumber * 20 + counter;
                            String word = verbData.getString("word");
                            String translation = verbData.getString("translate");
                            // Every record in one run shares the time taken when the task started,
                            // not the moment of its download.
                            String added = localDateTime.toString(dateFormat);

                            lessonRecords.add(new VerbRecord(imageID, word, translation, base64Image, added));
                            // Progress is the JSON index i, not a count of fetched records, and it
                            // is published only when a record is added.
                            publishProgress(i);
                        }
                    }

                    // Ten verbs close a part. partNumber is raised first, so the key ends with the
                    // 1-based number of the part just finished. For example, the tenth verb of
                    // base 8, section 2 writes "Part" + "8" + "2" + "1", which is "Part821", since
                    // the parts are joined with no separator.
                    counter++;
                    if (counter.equals(10)) {
                        newSectionFlag = true;
                        counter = 0;
                        partNumber++;
                        editor.putInt("Part" + baseID.toString() + section.toString() + (partNumber).toString(), 10);
                        editor.apply();
                    }

                    // On the last verb, a trailing partial part is marked, and then the base is
                    // marked under MainActivity.baseId rather than the JSON base. This is the only
                    // place the task sets the Base key, so an exception earlier in the loop leaves
                    // it unset.
                    if (i == jsonArray.length() - 1) {
                        if (!counter.equals(0)) {
                            editor.putInt("Part" + baseID.toString() + section.toString() + (partNumber + 1), 10);
                            editor.apply();
                            partNumber++;
                        }
                        editor.putInt("Base" + MainActivity.baseId.toString(), 10);
                        editor.apply();
                    }
                }
                // Single batch insert of every record fetched in this run.
                MainActivity.lessonStore.saveVerbs(lessonRecords);
                lessonRecords.clear();
            }
            catch (Exception e) {
                // Records collected before the failure are still inserted, so the next attempt
                // skips them by id. The message changes on the main thread, which owns the dialog,
                // and the two-second pause comes before the retry dialog appears.
                MainActivity.lessonStore.saveVerbs(lessonRecords);
                lessonRecords.clear();

                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.setMessage("در انتظار پاسخ از سرور...");
                });
                try { Thread.sleep(2000L);
                } catch (InterruptedException e1) { e1.printStackTrace(); }
            }
            // Returns the same JSON, so onPostExecute can hand it back for a retry.
            return jsonObject[0];
        }

        @Override
        public void onProgressUpdate(Integer... i) {
            progressDialog.setProgress(i[0]);
            super.onProgressUpdate(i);
        }

        @Override
        public void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            SharedPreferences prefs = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
            // A Base key other than 10 means the loop did not reach its last verb. The retry
            // dialog appears only when the Shop key for this base is also 10; in every other case
            // the success branch below runs.
            if ((prefs.getInt("Base" + MainActivity.baseId.toString(), 0) != 10) && (prefs.getInt("Shop" + MainActivity.baseId.toString(), 0) == 10)) {

                SweetAlertDialog mDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                mDialog.setTitleText("سرور پاسخ نمی دهد");
                mDialog.setContentText("لطفا چند لحظه دیگر مجددا سعی کنید");
                mDialog.setConfirmText("سعی مجدد");
                mDialog.setCancelable(false);
                // Retry hands the same JSON to ConfirmDownloadListener. The progress dialog is
                // still open behind this dialog.
                mDialog.setConfirmClickListener(new ConfirmDownloadListener(this,  jsonObject));
                mDialog.setCancelButton("فعلا نه", new CancelDownloadListener(this));
                mDialog.show();
            }
            else {

                // Success branch: the progress dialog closes, and the static flag set below lets
                // PartAdapter unlock parts beyond unit 1.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                MainActivity.downloadDone = true;

                SharedPreferences prefs2 = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs2.edit();
                editor.putInt("Download" + MainActivity.baseId.toString(), 10);
                editor.apply();

                // Cleared so vocab data is loaded again, after which MainActivity starts with a
                // slide-in animation.
                vocab.vocabLoaded = false;
                Intent intent = new Intent(context, MainActivity.class);
                Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.in_right, R.anim.out_left).toBundle();
                context.startActivity(intent, bundle);
            }
        }
    }
}
