/*
 * Starts the sound download only when MainActivity.shopPurchased is true and conDownloaded is
 * false. It builds a horizontal, non-cancelable progress dialog with a message and passes it to a
 * new SoundDownloader, whose sendKey call starts the request.
 */
package app.conversation.ui;

import android.app.ProgressDialog;

import app.conversation.download.SoundDownloader;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.conversation.conversation;

public final class StartDownloadRunnable implements Runnable {
    public final conversation activity;

    public StartDownloadRunnable(conversation conversation) {
        this.activity = conversation;
    }

    @Override
    public final void run() {
        if (MainActivity.shopPurchased && !MainActivity.conDownloaded) {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("دانلود مکالمات از سرور ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            SoundDownloader soundDownloader = new SoundDownloader(activity, progressDialog);
            soundDownloader.sendKey();
        }
    }
}
