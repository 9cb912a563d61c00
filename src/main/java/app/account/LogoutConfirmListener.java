/*
 * Signs the user out when the logout dialog is confirmed. It removes the stored UserName, clears
 * MainActivity.hasUserName, resets the profile labels and sets FirstRun back to true. Mode 0
 * passed to getSharedPreferences is MODE_PRIVATE.
 */
package app.account;

import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.profile.profile;

public final class LogoutConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    public final profile profile;

    public LogoutConfirmListener(profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(SweetAlertDialog it) {
        profile owner = this.profile;
        profile profileActivity = owner;
        owner.preferences = profileActivity.getSharedPreferences("MySharedPref", 0);
        SharedPreferences.Editor editor = owner.preferences.edit();
        // Putting null for a key removes it from the preferences.
        editor.putString("UserName", null);
        editor.apply();
        // ProfileLogoutClickListener reads this flag, so the next tap on that control opens LogIn
        // instead of this dialog.
        MainActivity.hasUserName = false;
        owner.loginTextView.setText("وارد شدن به حساب کاربری");
        owner.userNameView.setText("");
        it.dismissWithAnimation();
        // A second editor on the same file, so the two apply calls are separate commits.
        SharedPreferences.Editor editor2 = owner.getSharedPreferences("MySharedPref", 0).edit();
        editor2.putBoolean("FirstRun", true);
        editor2.apply();
    }
}
