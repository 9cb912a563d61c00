/*
 * Volley success handler that parses the response text as a JSON array, sets the progress dialog
 * maximum to its entry count, and hands the wrapped object to a new DownloadTask.
 */
package app.download;

import com.android.volley.Response;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LessonsParseListener implements Response.Listener {

    public final LessonDownloader downloader;

    public LessonsParseListener(LessonDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onResponse(Object o) {
        LessonDownloader downloader = this.downloader;
        String res = (String) o;
        Objects.requireNonNull(downloader);
        // the response is a bare array; wrap it so it parses as an object
        String tempVerbOutput = "{\"VERBS\":" + res + "}";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(tempVerbOutput);
            JSONArray verbs = jsonObject.getJSONArray("VERBS");
            downloader.progressDialog.setMax(verbs.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        downloader.new DownloadTask().execute(jsonObject);
    }
}
