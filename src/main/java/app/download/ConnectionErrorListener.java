package app.download;

import c.b.b.t;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shown when a lesson request fails. It closes the progress dialog and offers a retry dialog that
 * cannot be dismissed by tapping outside.
 */
public final class ConnectionErrorListener implements c.b.b.p.a_2 {

    public final LessonDownloader downloader;

    public ConnectionErrorListener(LessonDownloader downloader) { this.downloader = downloader; }

    @Override
    public final void a(t error) {

        // Dismissed only if still showing, so the error dialog never sits on top of a running
        // progress dialog.
        if (downloader.progressDialog.isShowing())
            downloader.progressDialog.dismiss();

        SweetAlertDialog mDialog = new SweetAlertDialog(downloader.context, SweetAlertDialog.ERROR_TYPE);
        mDialog.setTitleText("خطا اتصال به اینترنت");
        mDialog.setContentText("برای دانلود دروس باید به اینترنت متصل باشید ");
        mDialog.setConfirmText("سعی مجدد");
        mDialog.setCancelable(false);
        // Retry goes back through the same downloader; the cancel button only closes this dialog.
        mDialog.setConfirmClickListener(new ReloadLessonListener(downloader));
        mDialog.setCancelButton("فعلا نه", SweetAlertDialog::dismissWithAnimation);
        mDialog.show();
    }
}
