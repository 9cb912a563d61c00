package app.account;

import c.b.b.p;

import com.brabemex.brabemex.profile.Market;

public final class NoOpErrorListener implements p.a_2 {
    /**
     * A single shared instance is used. It holds no state.
     */
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    // The error is ignored; only Market's static field is read
    @Override
    public final void a(c.b.b.t it) {
        int i = Market.defaultValue;
    }
}
