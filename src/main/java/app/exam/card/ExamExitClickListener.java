/*
 * Click handler that leaves the exam. It empties the exam's sentence, translation and audio name
 * lists, then starts the conversation screen with a fade-in/fade-out transition.
 */
package app.exam.card;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.conversation.exam.Exam;

public final class ExamExitClickListener implements View.OnClickListener {

    public final Exam exam;

    public ExamExitClickListener(Exam exam) {
        this.exam = exam;
    }

    @Override
    public final void onClick(View view){
        // All three lists are emptied first, so none of this exam's items remain in them once the
        // conversation screen opens.
        exam.sentences.clear();
        exam.translations.clear();
        exam.audioNames.clear();
        exam.startActivity(
                new Intent(exam, conversation.class),
                ActivityOptions.makeCustomAnimation(
                        exam.getApplicationContext(),
                        R.anim.fade_in,
                        R.anim.fade_out).toBundle());
    }
}
