package c.b.b.v;

import c.b.b.l;
import c.b.b.n;
import c.b.b.p;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class h extends n {
    public final Object o = new Object();
    public p.b_2<String> p;

    public h(int method, String url, p.b_2<String> listener, p.a_2 errorListener) {
        super(method, url, errorListener);
        p = listener;
    }

    @Override
    public void b(Object response) {
        String text = (String) response;
        p.b_2<String> listener;
        synchronized (o) {
            listener = p;
        }
        if (listener != null) {
            listener.a(text);
        }
    }

    @Override
    public p<String> n(l response) {
        String parsed;
        try {
            parsed = new String(response.b, b.i.b.f_2.R(response.c));
        } catch (UnsupportedEncodingException ignored) {
            parsed = new String(response.b);
        }
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.c;
        long serverDate = 0;
        long lastModified = 0;
        long serverExpires;
        long softExpire;
        long finalExpire;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        String serverEtag;
        String headerValue;
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = b.i.b.f_2.T(headerValue);
        }
        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",", 0);
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // Not cacheable: deliver the text without a cache entry
                    return new p<>(parsed, null);
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception ignored) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception ignored) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }
        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = b.i.b.f_2.T(headerValue);
        } else {
            serverExpires = 0;
        }
        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = b.i.b.f_2.T(headerValue);
        }
        serverEtag = headers.get("ETag");
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        } else {
            softExpire = 0;
            finalExpire = 0;
        }
        c.b.b.b_2.a_2 entry = new c.b.b.b_2.a_2();
        entry.a = response.b;
        entry.b = serverEtag;
        entry.e = finalExpire;
        entry.f = softExpire;
        entry.c = serverDate;
        entry.d = lastModified;
        entry.g = headers;
        entry.h = response.d;
        return new p<>(parsed, entry);
    }
}
