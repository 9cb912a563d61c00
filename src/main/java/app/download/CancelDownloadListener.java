/*
 * Click handler for a sweet-alert dialog button. It closes that dialog with its animation and also
 * dismisses the parent task's downloader progress dialog if it is showing, without starting any
 * download.
 */
package app.download;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Objects;

public final class CancelDownloadListener implements SweetAlertDialog.OnSweetClickListener {

    public final LessonDownloader.DownloadTask parent;

    public CancelDownloadListener(LessonDownloader.DownloadTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        LessonDownloader.DownloadTask task = this.parent;
        Objects.requireNonNull(task);
        sweetAlertDialog.dismissWithAnimation();
        if (task.downloader.progressDialog.isShowing())
            task.downloader.progressDialog.dismiss();
    }

}
