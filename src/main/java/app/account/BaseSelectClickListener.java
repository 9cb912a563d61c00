/*
 * Opens a grade picker on click. A plain AlertDialog, styled with MyDialogTheme, lists six fixed
 * grade labels and hands the user's pick to BaseChoiceDialogListener.
 */
package app.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.profile;

public final class BaseSelectClickListener implements View.OnClickListener {
    public final profile profile;
    public BaseSelectClickListener(final profile profile) {
        this.profile = profile;
    }
    @Override
    public final void onClick(View v) {
        profile profile = this.profile;
        AlertDialog.Builder builder = new AlertDialog.Builder(profile, R.style.MyDialogTheme);
        String dialogTitle = "پایه تحصیلی خود را انتخاب کنید";
        builder.setTitle(dialogTitle);
        // The dialog reports the picked row to BaseChoiceDialogListener as an index from 0 to 5.
        // Inserting or reordering labels therefore changes which label each index refers to.
        String[] items = {"پایه هفتم", "پایه هشتم", "پایه نهم", "پایه دهم", "پایه یازدهم", "پایه دوازدهم"};
        DialogInterface.OnClickListener BaseChoiceDialogListener = new BaseChoiceDialogListener(profile);
        builder.setItems(items, BaseChoiceDialogListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
