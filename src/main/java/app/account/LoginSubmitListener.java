/*
 * Validates the name and phone fields of the LogIn screen, then starts a registration request (ROL
 * 0) shown on the screen's progress bar. The checks run in order and stop at the first failure,
 * which sets an error on that field and focuses it.
 */
package app.account;

import android.view.View;

import com.brabemex.brabemex.profile.LogIn;

public final class LoginSubmitListener implements View.OnClickListener {
    public final LogIn activity;

    public LoginSubmitListener(LogIn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LogIn login = this.activity;
        String name = login.nameInput.getText().toString();
        String phone = login.phoneInput.getText().toString();
        if (name.isEmpty()) {
            login.nameInput.setError("نام را وارد کنید...");
            login.nameInput.requestFocus();
        } else if (phone.isEmpty()) {
            login.phoneInput.setError("لطفا شماره موبایل را وارد کنید");
            login.phoneInput.requestFocus();
        } else if (!phone.matches("(\\+98|0)?9\\d{9}")) {
            login.phoneInput.setError("لطفا اعداد انگلیسی تایپ کنید");
            login.phoneInput.requestFocus();
        } else {
            login.phoneInput.clearFocus();
            login.nameInput.clearFocus();
            RegistrationRequester registrationRequester = new RegistrationRequester(login);
            // The requester is kept on the activity in loginTask before the request is sent.
            login.loginTask = registrationRequester;
            registrationRequester.sendRegistration(0, name, phone, login.progressBar);
        }
    }
}
