/*
 * Volley error callback for a Market request. Any failure hides Market's progress dialog and shows
 * a custom-image alert, whose confirm button leads to profile through MarketConfirmListener. The
 * error object itself is not inspected.
 */
package app.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.profile.Market;

public final class MarketErrorListener implements Response.ErrorListener {
    public final Market market;

    public MarketErrorListener(Market market) {
        this.market = market;
    }

    @Override
    public final void onErrorResponse(VolleyError it) {
        this.market.pDialog.hide();
        new SweetAlertDialog(this.market, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setTitleText("اپ نمونه").setContentText("خطای اتصال به اینترنت / چنانچه از اتصال اینترنت خود مطمئن هستید از حساب خود خارج و دوباره وارد شوید").setConfirmClickListener(new MarketConfirmListener(this.market)).show();
    }
}
