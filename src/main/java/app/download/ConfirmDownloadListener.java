/*
 * Confirm-button handler that closes its sweet-alert dialog, changes the downloader's progress
 * message to a download-from-server notice, and runs a DownloadTask of the same downloader with
 * the JSON given at construction.
 */
package app.download;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Objects;

import org.json.JSONObject;

public final class ConfirmDownloadListener implements SweetAlertDialog.OnSweetClickListener {

    public final JSONObject                json;
    public final LessonDownloader.DownloadTask parent;

    public ConfirmDownloadListener(LessonDownloader.DownloadTask parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        LessonDownloader.DownloadTask task = parent;
        JSONObject json = this.json;
        Objects.requireNonNull(task);
        sweetAlertDialog.dismissWithAnimation();
        task.downloader.progressDialog.setMessage("دانلود دروس از سرور ...");
        // Each click makes a new task instance; the stored parent task itself is never executed
        // here.
        task.downloader.new DownloadTask().execute(json);
    }
}
