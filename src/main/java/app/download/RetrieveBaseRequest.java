/*
 * Volley success handler whose response body is ignored. It builds the retrieve URL for the grade
 * base given at construction and queues an authorized GET whose success goes to
 * LessonsParseListener and whose failure goes to ErrorResponseListener.
 */
package app.download;

import app.common.util.strings.ActivityTransitions;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Objects;

public final class RetrieveBaseRequest implements Response.Listener {

    public final LessonDownloader owner;
    public final int baseIndex;

    public RetrieveBaseRequest(LessonDownloader owner, int baseIndex) {
        this.owner = owner;
        this.baseIndex = baseIndex;
    }

    @Override
    public final void onResponse(Object o) {
        LessonDownloader downloader = owner;
        int base = baseIndex;
        Objects.requireNonNull(downloader);
        // Bases 7 through 12 each append their own grade name to the same endpoint; any other
        // value yields an empty string.
        String url = (
                base == 7 ? ActivityTransitions.join("https://lexibox.example/api/app/retrieve?base=", "پایه هفتم")
                        : base == 8 ? ActivityTransitions.join("https://lexibox.example/api/app/retrieve?base=", "پایه هشتم")
                        : base == 9 ? ActivityTransitions.join("https://lexibox.example/api/app/retrieve?base=", "پایه نهم")
                        : base == 10 ? ActivityTransitions.join("https://lexibox.example/api/app/retrieve?base=", "پایه دهم")
                        : base == 11 ? ActivityTransitions.join("https://lexibox.example/api/app/retrieve?base=", "پایه یازدهم")
                        : base == 12 ? ActivityTransitions.join("https://lexibox.example/api/app/retrieve?base=", "پایه دوازدهم")
                        : ""
        )
                // spaces in the base name are encoded for the query
                .replaceAll(" ", "%20");
        Request request = new AuthorizedRequest(downloader, Request.Method.GET, url, new LessonsParseListener(downloader),
                new ErrorResponseListener(downloader));
        // Volley retry policy with a 10-second initial timeout, at most 3 retries, and a backoff
        // multiplier of 2, so each retry waits longer.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 2));
        // A new request queue is created from the downloader's context on each call.
        Volley.newRequestQueue(downloader.context).add(request);
    }
}
