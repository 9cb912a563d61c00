/*
 * Dialog OK handler that ends the exam and moves to the conversation screen. The exam activity is
 * both the Intent's context and the caller of startActivity.
 */
package app.exam.card;

import android.app.ActivityOptions;
import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.conversation.exam.Exam;

/**
 * OK-button handler. It clears the exam's sentence, translation and audio name lists, then opens the
 * conversation screen.
 */
public final class ExamExitDialogOkListener implements SweetAlertDialog.OnSweetClickListener {

    public final Exam exam;

    public ExamExitDialogOkListener(Exam exam) {
        this.exam = exam;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog){
        // The three lists are cleared together and before the new screen starts, so they stay the
        // same length as each other.
        exam.sentences.clear();
        exam.translations.clear();
        exam.audioNames.clear();
        // makeCustomAnimation uses the fade_in and fade_out resources as the enter and exit
        // animations for the screen switch.
        exam.startActivity(
                new Intent(exam, conversation.class)
                ,ActivityOptions.makeCustomAnimation(
                        exam.getApplicationContext(),
                        R.anim.fade_in,
                        R.anim.fade_out).toBundle());
    }
}
