/*
 * Volley error handler for the download request. It closes the progress dialog and shows an error
 * alert. The alert's confirm button retries through ResumeDownloadListener, and its cancel button
 * only closes the alert.
 */
package app.conversation.download;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DownloadErrorListener implements Response.ErrorListener {
    public final SoundDownloader soundDownloader;

    public DownloadErrorListener(SoundDownloader soundDownloader) {
        this.soundDownloader = soundDownloader;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (soundDownloader.progressDialog.isShowing()) {
            soundDownloader.progressDialog.dismiss();
        }
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(soundDownloader.context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText("خطا اتصال به اینترنت");
        sweetAlertDialog.setContentText("برای دانلود دروس باید به اینترنت متصل باشید ");
        sweetAlertDialog.setConfirmText("سعی مجدد");
        // Because the alert is not cancelable, back or an outside tap cannot close it; the user
        // must choose retry or cancel.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setConfirmClickListener(new ResumeDownloadListener(soundDownloader));
        sweetAlertDialog.setCancelButton("فعلا نه", SweetAlertDialog::dismissWithAnimation);
        sweetAlertDialog.show();
    }
}
