/*
 * Closes the SweetAlert dialog it is attached to, using the library's dismiss animation, when its
 * confirm button is pressed.
 */
package app.account;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.profile.profile;

public class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public DismissDialogListener(final profile profile) {
    }
    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }
}
