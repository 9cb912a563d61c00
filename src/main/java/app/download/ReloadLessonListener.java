/*
 * Retry handler matching ReloadDismissListener, except that the clicked dialog closes with its
 * animation. The progress dialog is shown and made non-cancelable before the key request for
 * MainActivity.baseId is sent.
 */
package app.download;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;

public final class ReloadLessonListener implements SweetAlertDialog.OnSweetClickListener {

    public final LessonDownloader downloader;

    public ReloadLessonListener(LessonDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        LessonDownloader downloader = this.downloader;
        downloader.progressDialog.show();
        downloader.progressDialog.setCancelable(false);
        downloader.sendKeyRequest(MainActivity.baseId);
        sweetAlertDialog.dismissWithAnimation();
    }
}
