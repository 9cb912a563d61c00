package app.exam.card;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event so the view cannot be interacted with
public final class ExamTouchBlocker implements View.OnTouchListener{

    public static final ExamTouchBlocker INSTANCE = new ExamTouchBlocker();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the event before the view's own handling.
        return true;
    }
}
