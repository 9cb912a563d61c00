/*
 * Confirm handler for a SweetAlert raised from a DownloadTask. It closes that alert, then closes
 * the progress dialog of the SoundDownloader that owns the task if it is still showing.
 */
package app.conversation.download;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.lang.reflect.Field;

public final class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public final SoundDownloader.DownloadTask task;

    public DismissDialogListener(SoundDownloader.DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(SweetAlertDialog it) {
        it.dismissWithAnimation();
        SoundDownloader downloader = downloaderOf(task);
        if (downloader.progressDialog.isShowing()) {
            downloader.progressDialog.dismiss();
        }
    }

    // DownloadTask is an inner class of SoundDownloader; read its enclosing instance.
    private static SoundDownloader downloaderOf(SoundDownloader.DownloadTask task) {
        // The field named this$0 is looked up with access forced open. If it is absent or
        // unreadable, the error is rethrown as IllegalStateException, so the click throws after
        // the alert is already closed.
        try {
            Field outer = SoundDownloader.DownloadTask.class.getDeclaredField("this$0");
            outer.setAccessible(true);
            return (SoundDownloader) outer.get(task);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
