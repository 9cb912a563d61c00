/*
 * Listener for an animator that does nothing on start, cancel or repeat. On end, it hides the
 * exam's check and cancel views and advances the pager one page.
 */
package app.exam.card;

import android.animation.Animator;
import android.view.View;

import com.brabemex.brabemex.conversation.exam.Exam;

public class ExamPageSwitchListener implements Animator.AnimatorListener {

    public final Exam exam;

    public ExamPageSwitchListener(Exam exam) {
        this.exam = exam;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        exam.checkAnimation.setVisibility(View.INVISIBLE);
        exam.cancelAnimation.setVisibility(View.INVISIBLE);
        // ++ updates currentPage first, so the field and the pager agree. From 0, both become 1.
        exam.pager.setCurrentItem(++exam.currentPage);
    }

    @Override
    public void onAnimationCancel(Animator animator) { }

    @Override
    public void onAnimationRepeat(Animator animator) { }
}
