/*
 * Handles a tap on a chapter row. It stores the chapter id in MainActivity.defaultLevel and then
 * either shows a SweetAlert notice or starts the screen that matches the chapter type, with a fade
 * transition. Until MainActivity.conDownloaded is true, only chapters with id 1 or lower get past
 * the notice.
 */
package app.conversation.download;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.dialog.dialog_show;
import com.brabemex.brabemex.conversation.exam.Exam;
import com.brabemex.brabemex.conversation.sentence.Sentences;

public final class ChapterClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final ChapterItem chapter;

    public ChapterClickListener(ChapterAdapter adapter, ChapterItem chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public final void onClick(View view) {
        // This is set before the lock check, so defaultLevel changes even when the notice is shown
        // instead of a screen.
        MainActivity.defaultLevel = this.chapter.id;
        // With conDownloaded false, id 1 passes and id 2 gets the notice. Its confirm button only
        // dismisses it, and the early return keeps any screen from starting.
        if (!MainActivity.conDownloaded && this.chapter.id > 1) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(adapter.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            sweetAlertDialog.setTitleText("پارمینو")
                    .setContentText("برای باز شدن قسمت های قفل شده این پایه، باید آن را از طریق فروشگاه خریداری کنید. جهت تست نرم افزار درس اول فعال می باشد.")
                    .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();
            return;
        }

        // Type 1 opens dialog_show, 2 opens Sentences and 3 opens Exam, each with fade_in and
        // fade_out passed as an options Bundle. Any other type does nothing after defaultLevel is
        // set.
        switch (this.chapter.type) {
            case 1:
                Intent intent = new Intent(adapter.context, dialog_show.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(adapter.context, R.anim.fade_in, R.anim.fade_out).toBundle();
                adapter.context.startActivity(intent, bndlanimation);
                break;
            case 2:
                Intent intent2 = new Intent(adapter.context, Sentences.class);
                Bundle bndlanimation2 =
                        ActivityOptions.makeCustomAnimation(adapter.context, R.anim.fade_in, R.anim.fade_out).toBundle();
                adapter.context.startActivity(intent2, bndlanimation2);
                break;
            case 3:
                Intent intent3 = new Intent(adapter.context, Exam.class);
                Bundle bndlanimation3 =
                        ActivityOptions.makeCustomAnimation(adapter.context, R.anim.fade_in, R.anim.fade_out).toBundle();
                adapter.context.startActivity(intent3, bndlanimation3);
                break;
        }
    }
}
