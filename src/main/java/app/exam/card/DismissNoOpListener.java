package app.exam.card;

import c.e.a.a_2;

public final class DismissNoOpListener implements a_2 {

    /**
     * One shared instance is enough because a() here does nothing.
     */
    public static final DismissNoOpListener INSTANCE = new DismissNoOpListener();

    @Override
    public final void a() {
    }
}
