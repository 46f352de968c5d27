/*
 * Drives NobleActivity's VIP purchase against the stub's member row from WalletTest.member,
 * reached through WalletTest.homeAs. The diamond balance decides the path. The client checks its
 * stored balance before any buy_vip call, and the server checks its own row when the call is made.
 * Each test therefore seeds a balance and counts buy_vip calls to tell which check refused.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.personal.ui.MyAccountActivity;
import mobi.albemex.seeu.personal.ui.NobleActivity;
import tv.privonex.base.po.POMember;

/** Buying VIP on NobleActivity, opened as the me tab's VIP entry opens it, as the stub's member 7001. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    private static NobleActivity openVip(AppRunner app, HomePageActivity home) throws Exception {
        home.startActivity(NobleActivity.createIntent(home));
        return (NobleActivity) app.runUntil(NobleActivity.class, 2000);
    }

    private static long buyVipCalls(StubBackend b) {
        // Counts how many times the stub received buy_vip, as logged in its calls list.
        return b.calls.stream().filter("buy_vip"::equals).count();
    }

    @Test
    public void withTooFewDiamondsVipIsRefusedAndTheWalletOffered() throws Exception {
        StubBackend b = AppRunner.backend();
        WalletTest.member().put("diamond", 100);
        AppRunner app = new AppRunner();
        NobleActivity vip = openVip(app, WalletTest.homeAs(app));
        // With 100 diamonds against the 300 price, the client refuses locally and offers the
        // wallet; no buy_vip reaches the server.
        AppRunner.tap(AppRunner.findText(vip, "300星钻"));
        AppRunner.tap(AppRunner.findDialogText("确定"));
        AppRunner.tap(AppRunner.findDialogText("账号余额不足，请充值"));
        AppRunner.tap(AppRunner.findDialogText("确定"));
        Activity next = app.runUntil(MyAccountActivity.class, 1000);
        assertTrue(next instanceof MyAccountActivity);
        assertEquals(0, buyVipCalls(b));
        assertFalse(POMember.getInstance().isVip());
    }

    @Test
    public void withEnoughDiamondsTheServerSellsVip() throws Exception {
        StubBackend b = AppRunner.backend();
        Map<String, Object> m = WalletTest.member();
        m.put("diamond", 500);
        AppRunner app = new AppRunner();
        NobleActivity vip = openVip(app, WalletTest.homeAs(app));
        assertTrue(AppRunner.describe(vip).contains("购买VIP获得更多权限"));
        AppRunner.tap(AppRunner.findText(vip, "一个月"));
        AppRunner.tap(AppRunner.findDialogText("确定"));
        app.runFor(2000);
        assertEquals(1, buyVipCalls(b));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(POMember.getInstance().isVip());
        // A month costs 300 diamonds: 500 drops to 200, both locally and in the stub's row.
        assertEquals(200, POMember.getInstance().getDiamond());
        assertEquals(1, m.get("isVip"));
        assertEquals(200, m.get("diamond"));
        // The expiry line shows the server's vipEndTime as stored.
        assertTrue(AppRunner.describe(vip).contains("有效期至" + m.get("vipEndTime")));
    }

    @Test
    public void vipIsNotSetWhenTheServerRefuses() throws Exception {
        StubBackend b = AppRunner.backend();
        WalletTest.member().put("diamond", 500);
        AppRunner app = new AppRunner();
        NobleActivity vip = openVip(app, WalletTest.homeAs(app));
        // spent elsewhere since the balance was stored
        WalletTest.member().put("diamond", 100);
        // The client still holds 500, passes its own check and calls the server, which sees 100
        // and refuses; neither side marks the member VIP.
        AppRunner.tap(AppRunner.findText(vip, "一个月"));
        AppRunner.tap(AppRunner.findDialogText("确定"));
        app.runFor(2000);
        assertEquals(1, buyVipCalls(b));
        assertEquals("星钻不足", ShadowToast.getTextOfLatestToast());
        assertFalse(POMember.getInstance().isVip());
        assertEquals(0, WalletTest.member().get("isVip"));
        assertTrue(AppRunner.describe(vip).contains("购买VIP获得更多权限"));
    }
}
