/*
 * Retry button of the connection error alert. It shows the downloader's progress dialog again as
 * non-cancelable, sends the request again through sendKey, and then closes the alert.
 */
package app.conversation.download;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class ResumeDownloadListener implements SweetAlertDialog.OnSweetClickListener {
    public final SoundDownloader soundDownloader;

    public ResumeDownloadListener(SoundDownloader soundDownloader) {
        this.soundDownloader = soundDownloader;
    }

    @Override
    public final void onClick(SweetAlertDialog it) {
        soundDownloader.progressDialog.show();
        soundDownloader.progressDialog.setCancelable(false);
        soundDownloader.sendKey();
        it.dismissWithAnimation();
    }
}
