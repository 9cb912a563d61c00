/*
 * Shows the app's information dialog when a view is clicked. It is a SweetAlert in the
 * custom-image style with a fixed title and description, and DismissDialogListener closes it.
 */
package app.account;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.profile.profile;

public final class AboutClickListener implements View.OnClickListener {
    public final profile profile;
    public AboutClickListener(final profile profile) {
        this.profile = profile;
    }
    @Override
    public final void onClick(View v) {
        // The profile activity is the dialog's context, so the dialog belongs to that screen's
        // window.
        new SweetAlertDialog(profile, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("نمونه")
                .setContentText("این نرم افزار در جهت تقویت زبان انگلیسی دانش آموزان دبیرستان تولید شده است. لغات و ترجمه استفاده شده در این نرم افزار متعلق به کتب درسی پایه های هفتم تا دوازدهم می باشد و تصاویر لغات توسط تیم نمونه طراحی و تولید شده است.")
                .setConfirmClickListener(new DismissDialogListener(profile))
                .show();
    }
}
