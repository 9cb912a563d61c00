package app.conversation.download;

import c.b.b.p;
import c.b.b.t;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DownloadErrorListener implements p.a_2 {
    public final SoundDownloader soundDownloader;

    public DownloadErrorListener(SoundDownloader soundDownloader) {
        this.soundDownloader = soundDownloader;
    }

    @Override
    public final void a(t error) {
        if (soundDownloader.progressDialog.isShowing()) {
            soundDownloader.progressDialog.dismiss();
        }
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(soundDownloader.context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText("خطا اتصال به اینترنت");
        sweetAlertDialog.setContentText("برای دانلود دروس باید به اینترنت متصل باشید ");
        sweetAlertDialog.setConfirmText("سعی مجدد");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setConfirmClickListener(new ResumeDownloadListener(soundDownloader));
        sweetAlertDialog.setCancelButton("فعلا نه", SweetAlertDialog::dismissWithAnimation);
        sweetAlertDialog.show();
    }
}
