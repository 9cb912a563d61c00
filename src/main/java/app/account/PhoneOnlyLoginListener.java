/*
 * Login counterpart of LoginSubmitListener: only the phone is validated, by the same rules, and a
 * request with ROL 1 is sent. The name field is still read and passed on even when empty.
 * RegistrationRequester then puts it only into the next screen's UserName extra, not into the
 * request.
 */
package app.account;

import android.view.View;

import com.brabemex.brabemex.profile.LogIn;

public final class PhoneOnlyLoginListener implements View.OnClickListener {
    public final LogIn activity;

    public PhoneOnlyLoginListener(LogIn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LogIn login = this.activity;
        String name = login.nameInput.getText().toString();
        String phone = login.phoneInput.getText().toString();
        // An empty phone gets its own error before the format check runs.
        if (phone.isEmpty()) {
            login.phoneInput.setError("لطفا شماره موبایل را وارد کنید");
            login.phoneInput.requestFocus();
        } else if (!phone.matches("(\\+98|0)?9\\d{9}")) {
            login.phoneInput.setError("لطفا اعداد انگلیسی تایپ کنید");
            login.phoneInput.requestFocus();
        } else {
            login.phoneInput.clearFocus();
            login.nameInput.clearFocus();
            RegistrationRequester registrationRequester = new RegistrationRequester(login);
            login.loginTask = registrationRequester;
            registrationRequester.sendRegistration(1, name, phone, login.progressBar);
        }
    }
}
