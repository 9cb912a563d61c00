/*
 * When the Volley request succeeds, the response is ignored and a new DownloadTask of the same
 * SoundDownloader runs with an empty string argument.
 */
package app.conversation.download;

import com.android.volley.Response;

public final class DownloadSuccessListener implements Response.Listener {
    public final SoundDownloader soundDownloader;

    public DownloadSuccessListener(SoundDownloader soundDownloader) {
        this.soundDownloader = soundDownloader;
    }

    @Override
    public final void onResponse(Object it) {
        soundDownloader.new DownloadTask().execute("");
    }
}
