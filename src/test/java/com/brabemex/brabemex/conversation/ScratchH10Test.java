package com.brabemex.brabemex.conversation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.brabemex.brabemex.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchH10Test {
    @Test
    public void notBought() throws Exception {
        Host.prepare();
        String token = ConversationTest.signIn("09120000011");
        ConversationTest.prefs().edit().putString("UserToken", token).putInt("Shop7", 10).commit();
        Activity first = ConversationTest.openConversation();
        Host.idle(1000);
        ConversationTest.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DBG " + d.getTitleText() + " / " + d.getConfirmText());
        StandInServer.markPurchase(token, 7);
        d.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        ConversationTest.await(() -> ConversationTest.prefs().getInt("ConDown7", 0) == 10);
        ConversationTest.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        System.out.println("DBG " + shadowOf(first).peekNextStartedActivity());
    }
}
