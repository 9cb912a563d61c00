package app.exam.card;

import android.app.ActivityOptions;
import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.conversation.exam.Exam;

/**
 * Close handler for a dialog. It empties the exam's sentence, translation and audio name lists before it
 * starts the conversation screen.
 */
public final class ExamExitDialogCloseListener implements SweetAlertDialog.OnSweetClickListener {

    public final Exam exam;

    public ExamExitDialogCloseListener(Exam exam) {
        this.exam = exam;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        exam.sentences.clear();
        exam.translations.clear();
        exam.audioNames.clear();
        // The enter animation fades in and the exit animation fades out.
        exam.startActivity(
                new Intent(exam, conversation.class),
                ActivityOptions.makeCustomAnimation(
                        exam.getApplicationContext(),
                        R.anim.fade_in,
                        R.anim.fade_out).toBundle());
    }
}
