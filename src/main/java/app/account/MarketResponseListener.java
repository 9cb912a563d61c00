package app.account;

import c.b.b.p;

import com.brabemex.brabemex.profile.Market;

/**
 * Handles the Market response body by handing it to openChromeTab.
 */
public final class MarketResponseListener implements p.b_2 {
    public final Market market;

    public MarketResponseListener(Market market) {
        this.market = market;
    }

    @Override
    public final void a(Object response) {
        String body = (String) response;
        // The dialog is hidden before the tab opens. Any exception from either step is caught, so
        // this callback never throws.
        try {
            this.market.loadingDialog.hide();
            this.market.openChromeTab(body);
        } catch (Exception e) {
        }
    }
}
