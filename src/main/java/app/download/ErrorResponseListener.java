/*
 * Handles a failed Volley request. It closes the downloader's progress dialog if open and shows an
 * error dialog saying the server is not answering, with a retry button and a cancel button that
 * only dismisses.
 */
package app.download;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class ErrorResponseListener implements Response.ErrorListener {
    public final LessonDownloader downloader;

    public ErrorResponseListener(LessonDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LessonDownloader down = this.downloader;
        if (down.progressDialog.isShowing())
            down.progressDialog.dismiss();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(down.context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText("سرور پاسخ نمی دهد");
        sweetAlertDialog.setContentText("لطفا چند لحظه دیگر مجددا سعی کنید");
        sweetAlertDialog.setConfirmText("سعی مجدد");
        // Because the dialog is not cancelable, it closes only through one of its two buttons.
        sweetAlertDialog.setCancelable(false);
        // Retry goes through ReloadDismissListener, which reopens the progress dialog and sends
        // the key request again.
        sweetAlertDialog.setConfirmClickListener(new ReloadDismissListener(down));
        sweetAlertDialog.setCancelButton("فعلا نه", SweetAlertDialog::dismissWithAnimation);
        sweetAlertDialog.show();
    }

}
