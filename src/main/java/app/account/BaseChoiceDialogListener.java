/*
 * Handles a pick from a list dialog on profile by mapping the item position to a base id and
 * restarting MainActivity with it. Positions 0 to 5 map to ids 7 to 12, so the id is the position
 * plus seven; any other position does nothing. When the new id differs from MainActivity.baseId,
 * the listener updates that static field, saves it under "Base_ID" in MySharedPref, clears the
 * static vocab.vocabLoaded flag and starts MainActivity with a slide animation. Picking the base
 * already in use returns without any change.
 */
package app.account;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.profile;
import com.brabemex.brabemex.vocab.vocab;

public final class BaseChoiceDialogListener implements DialogInterface.OnClickListener {
    /**
     * The profile activity that owns the dialog. It is used both for preferences and as the
     * context for the restart.
     */
    public final profile profile;

    public BaseChoiceDialogListener(com.brabemex.brabemex.profile.profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        profile activity = this.profile;
        // An editor is opened on every tap, even one that changes nothing. Its edits are kept only
        // where apply is called.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
        switch (which) {
            case 0:
                // Example: with baseId at 9, tapping item 0 stores 7 and restarts; with baseId
                // already 7, the tap returns at once.
                if (MainActivity.baseId != 7) {
                    // The flag is reset before MainActivity starts, so code reading it there sees
                    // false.
                    vocab.vocabLoaded = false;
                    MainActivity.baseId = 7;
                    editor.putInt("Base_ID", 7);
                    editor.apply();
                    // profile is not finished, so it stays below MainActivity on the back stack.
                    activity.startActivity(new Intent(activity, MainActivity.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
                    return;
                }
                return;
            case 1:
                // The remaining cases repeat the same steps but write the preference before the
                // static field. This order has no effect, since both writes finish before the
                // restart.
                if (MainActivity.baseId != 8) {
                    vocab.vocabLoaded = false;
                    editor.putInt("Base_ID", 8);
                    editor.apply();
                    MainActivity.baseId = 8;
                    activity.startActivity(new Intent(activity, MainActivity.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
                    return;
                }
                return;
            case 2:
                if (MainActivity.baseId != 9) {
                    vocab.vocabLoaded = false;
                    editor.putInt("Base_ID", 9);
                    editor.apply();
                    MainActivity.baseId = 9;
                    activity.startActivity(new Intent(activity, MainActivity.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
                    return;
                }
                return;
            case 3:
                if (MainActivity.baseId != 10) {
                    vocab.vocabLoaded = false;
                    editor.putInt("Base_ID", 10);
                    editor.apply();
                    MainActivity.baseId = 10;
                    activity.startActivity(new Intent(activity, MainActivity.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
                    return;
                }
                return;
            case 4:
                if (MainActivity.baseId != 11) {
                    vocab.vocabLoaded = false;
                    editor.putInt("Base_ID", 11);
                    editor.apply();
                    MainActivity.baseId = 11;
                    activity.startActivity(new Intent(activity, MainActivity.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
                    return;
                }
                return;
            case 5:
                if (MainActivity.baseId != 12) {
                    vocab.vocabLoaded = false;
                    editor.putInt("Base_ID", 12);
                    editor.apply();
                    MainActivity.baseId = 12;
                    activity.startActivity(new Intent(activity, MainActivity.class), ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
                    return;
                }
                return;
            // Positions beyond the six listed leave the base unchanged.
            default:
                return;
        }
    }
}
