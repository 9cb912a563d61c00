package app.account;

import c.b.b.p;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.profile.Market;

/**
 * On a request error, hides the loading dialog and shows an alert.
 */
public final class MarketErrorListener implements p.a_2 {
    public final Market market;

    public MarketErrorListener(Market market) {
        this.market = market;
    }

    @Override
    public final void a(c.b.b.t it) {
        this.market.loadingDialog.hide();
        // Confirming the alert returns to the profile through MarketConfirmListener.
        new SweetAlertDialog(this.market, 4).setTitleText("اپ نمونه").setContentText("خطای اتصال به اینترنت / چنانچه از اتصال اینترنت خود مطمئن هستید از حساب خود خارج و دوباره وارد شوید").setConfirmClickListener(new MarketConfirmListener(this.market)).show();
    }
}
