/*
 * Retry handler that shows the downloader's progress dialog as non-cancelable, resends the key
 * request for MainActivity.baseId, and then closes the clicked dialog at once without animation.
 */
package app.download;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;

public final class ReloadDismissListener implements SweetAlertDialog.OnSweetClickListener {

    public final LessonDownloader downloader;

    public ReloadDismissListener(LessonDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        LessonDownloader downloader = this.downloader;
        downloader.progressDialog.show();
        downloader.progressDialog.setCancelable(false);
        downloader.sendKeyRequest(MainActivity.baseId);
        sweetAlertDialog.dismiss();
    }
}
