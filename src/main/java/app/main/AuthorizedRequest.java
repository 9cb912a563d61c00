package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import c.b.b.p;
import c.b.b.v.h;

import com.brabemex.brabemex.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class AuthorizedRequest extends h {
    public final MainActivity activity;

    public AuthorizedRequest(MainActivity activity, int method, String url, p.b_2 listener,
            p.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> h() {
        Map<String, String> headers = new HashMap<>();
        SharedPreferences sharedPref = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        String userToken = sharedPref.getString("UserToken", "");
        headers.put("Authorization", "Bearer " + userToken);

        return headers;
    }
}
