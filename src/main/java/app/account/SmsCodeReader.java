/*
 * Extracts a five-digit code from an SMS body, shows it in CodeSend's editText and sends it for
 * activation at once. The ROL and UserName come from the extras of CodeSend's launchIntent, and
 * CodeSend's pDialog is passed along. The requester is stored on screen.sender before it is used.
 */
package app.account;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.profile.CodeSend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsCodeReader {
    public final CodeSend codeSend;

    public SmsCodeReader(CodeSend codeSend) {
        this.codeSend = codeSend;
    }

    public final void extractCode(String message) {
        CodeSend screen = this.codeSend;
        // The last standalone five-digit number in the message is taken as the code
        Matcher matcher = Pattern.compile("\\b\\d{5}\\b").matcher(message);
        // Example: "12345 then 67890" gives 67890, while "123456" gives no match because the word
        // boundaries reject a longer run. With no match, the empty string is shown and still sent.
        String code = "";
        while (true) {
            if (!matcher.find()) {
                break;
            }
            code = matcher.group(0);
        }
        screen.editText.setText(code);
        screen.sender = new ActivationRequester(screen);
        ActivationRequester activationRequester = screen.sender;
        int rol = screen.launchIntent.getIntExtra("ROL", 0);
        String userName = screen.launchIntent.getStringExtra("UserName");
        SweetAlertDialog sweetAlertDialog = screen.pDialog;
        activationRequester.sendActivation(rol, userName, code, sweetAlertDialog);
    }
}
