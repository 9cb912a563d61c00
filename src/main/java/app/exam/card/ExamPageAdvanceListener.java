/*
 * Animator listener that acts only when its animation ends. It then hides both feedback animation
 * views and moves the exam's pager to the next page.
 */
package app.exam.card;

import android.animation.Animator;
import android.view.View;

import com.brabemex.brabemex.conversation.exam.Exam;

public class ExamPageAdvanceListener implements Animator.AnimatorListener {

    public final Exam exam;

    public ExamPageAdvanceListener(Exam exam) {
        this.exam = exam;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        exam.checkAnimation.setVisibility(View.INVISIBLE);
        exam.cancelAnimation.setVisibility(View.INVISIBLE);
        // The pre-increment stores the new index in currentPage before setCurrentItem reads it.
        // With currentPage 2, the pager shows page 3.
        exam.pager.setCurrentItem(++exam.currentPage);
    }

    @Override
    public void onAnimationCancel(Animator animator) { }

    @Override
    public void onAnimationRepeat(Animator animator) { }
}
