package app.account;

import c.b.b.p;
import c.b.b.t;

import com.brabemex.brabemex.profile.profile;

public final class ProfileErrorListener implements p.a_2 {
    public static final ProfileErrorListener instance = new ProfileErrorListener();
    public ProfileErrorListener() {
    }

    // The error is ignored; only profile's static state is read.
    @Override
    public final void a(t error) {
        int state = profile.state;
    }
}
