/*
 * Handles a failed Volley request from the downloader. It first closes the downloader's progress
 * dialog if that dialog is showing, then shows a non-cancelable error dialog. The confirm button
 * hands control to ReloadLessonListener with the same downloader, and the cancel button only
 * dismisses the dialog with an animation.
 */
package app.download;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class ConnectionErrorListener implements Response.ErrorListener {

    /**
     * Gives access to the progress dialog to close and to the context that hosts the error dialog.
     */
    public final LessonDownloader downloader;

    public ConnectionErrorListener(LessonDownloader downloader) { this.downloader = downloader; }

    @Override
    public final void onErrorResponse(VolleyError error) {

        if (downloader.progressDialog.isShowing())
            downloader.progressDialog.dismiss();

        SweetAlertDialog mDialog = new SweetAlertDialog(downloader.context, SweetAlertDialog.ERROR_TYPE);
        mDialog.setTitleText("خطا اتصال به اینترنت");
        mDialog.setContentText("برای دانلود دروس باید به اینترنت متصل باشید ");
        mDialog.setConfirmText("سعی مجدد");
        // The dialog cannot be closed by a back press or an outside touch, so the user has to pick
        // one of the two buttons.
        mDialog.setCancelable(false);
        mDialog.setConfirmClickListener(new ReloadLessonListener(downloader));
        mDialog.setCancelButton("فعلا نه", SweetAlertDialog::dismissWithAnimation);
        mDialog.show();
    }
}
