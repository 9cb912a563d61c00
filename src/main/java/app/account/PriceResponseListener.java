/*
 * Handles the price reply on the Market screen. It parses the JSON body, shows the price, enables
 * the buy button, hides the progress dialog and then checks the purchase status. On any failure it
 * hides the dialog and shows an error whose confirm button opens the profile screen.
 */
package app.account;

import com.android.volley.Response;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.profile.Market;

import org.json.JSONObject;

public final class PriceResponseListener implements Response.Listener {
    public final Market market;
    public PriceResponseListener(final Market market) {
        this.market = market;
    }
    @Override
    public final void onResponse(Object response) {
        Market market = this.market;
        String res = (String) response;
        try {
            // A body that is not JSON, a missing "price" key, or a price shorter than two
            // characters throws and lands in the catch. For example, price "45000" is shown using
            // "45".
            JSONObject resJson = new JSONObject(res);
            // Shows the first two digits of the price, in thousands of toman.
            String priceValue = "فقط " + resJson.getString("price").subSequence(0, 2) + " هزار تومان ";
            market.price.setText(priceValue);
            market.buybtn.setEnabled(true);
            market.pDialog.hide();
            market.checkPurchaseStatus();
        } catch (Exception e) {
            market.pDialog.hide();
            new SweetAlertDialog(market, 4)
                    .setTitleText("نمونه")
                    .setContentText("خطای اتصال به اینترنت / چنانچه از اتصال اینترنت خود مطمئن هستید از حساب خود خارج و دوباره وارد شوید")
                    .setConfirmClickListener(new OpenProfileListener(market))
                    .show();

        }
    }
}
