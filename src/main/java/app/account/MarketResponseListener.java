/*
 * Volley success callback for a Market request. It hides the progress dialog and passes the raw
 * response string to Market.openChromeTab.
 */
package app.account;

import com.android.volley.Response;

import com.brabemex.brabemex.profile.Market;

public final class MarketResponseListener implements Response.Listener {
    public final Market market;

    public MarketResponseListener(Market market) {
        this.market = market;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        // Any exception from these two calls is caught and dropped, so it never reaches Volley.
        try {
            this.market.pDialog.hide();
            this.market.openChromeTab(body);
        } catch (Exception e) {
        }
    }
}
