/*
 * Starts the price lookup for the current grade when the pay button is clicked. It picks a fixed
 * query URL from MainActivity.baseId, shows the Market progress dialog, and sends an authorised
 * GET through MarketAuthRequest. The reply goes to MarketResponseListener and failures go to
 * NoOpErrorListener. Nothing here hides the progress dialog again.
 */
package app.account;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.profile.Market;

public final class PayClickListener implements View.OnClickListener {
    public final Market market;
    public PayClickListener(final Market market) {
        this.market = market;
    }

    @Override
    public final void onClick(View view) {
        Market market = this.market;
        String getPriceUrl;
        // Ids 7 to 12 each have their own URL. Any other id gets the same URL as baseId 9; for
        // example, baseId 6 sends the baseId 9 query.
        if (MainActivity.baseId == 7) {
            getPriceUrl = "https://learn.example/api/data-for-pay?lesson=زبان انگلیسی&base=پایه هفتم";
        } else if (MainActivity.baseId == 8) {
            getPriceUrl = "https://learn.example/api/data-for-pay?lesson=زبان انگلیسی&base=پایه هشتم";
        } else if (MainActivity.baseId == 9) {
            getPriceUrl = "https://learn.example/api/data-for-pay?lesson=زبان انگلیسی&base=پایه نهم";
        } else if (MainActivity.baseId == 10) {
            getPriceUrl = "https://learn.example/api/data-for-pay?lesson=زبان انگلیسی&base=پایه دهم";
        } else if (MainActivity.baseId == 11) {
            getPriceUrl = "https://learn.example/api/data-for-pay?lesson=زبان انگلیسی&base=پایه یازدهم";
        } else if (MainActivity.baseId == 12) {
            getPriceUrl = "https://learn.example/api/data-for-pay?lesson=زبان انگلیسی&base=پایه دوازدهم";
        } else {
            getPriceUrl = "https://learn.example/api/data-for-pay?lesson=زبان انگلیسی&base=پایه نهم";
        }
        // Only spaces are escaped; for example, the space inside the lesson name becomes %20, and
        // all other characters stay as written.
        String url = getPriceUrl.replaceAll(" ", "%20");
        market.pDialog.show();
        MarketAuthRequest request = new MarketAuthRequest(
                market,
                0,
                url,
                new MarketResponseListener(market),
                NoOpErrorListener.instance
        );
        final int timeout = 10000;
        // Volley waits 10 s on the first try. With backoff 2, each retry adds twice the current
        // timeout: 10 s, 30 s, 90 s, then 270 s over up to four attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, 3, 2.0F));
        Volley.newRequestQueue(market).add(request);
    }

}
