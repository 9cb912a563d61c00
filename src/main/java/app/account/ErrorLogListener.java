package app.account;

import c.b.b.p;
import c.b.b.t;

import com.brabemex.brabemex.profile.Market;

public final class ErrorLogListener implements p.a_2 {
    public static final ErrorLogListener instance = new ErrorLogListener();
    public ErrorLogListener() {
    }

    // The error is ignored; only Market's static state is read.
    @Override
    public final void a(t error) {
        int state = Market.state;
    }
}
