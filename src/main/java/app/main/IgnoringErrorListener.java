package app.main;

import c.b.b.p;
import c.b.b.t;

public final class IgnoringErrorListener implements p.a_2 {

    public static final IgnoringErrorListener INSTANCE = new IgnoringErrorListener();

    @Override // c.b.b.p.a_2
    public final void a(t it) {
        // Errors are ignored.
    }
}
