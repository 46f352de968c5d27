/*
 * Drives the wallet screens under Robolectric as the stub backend's member 7001. homeAs stores a
 * Gson copy of the stub's record through POMember.login and launches to the home screen.
 * openWallet then starts MyAccountActivity, and page finds the buy or exchange fragment by class.
 * Tests seed member fields and the orders, exchanges and withdrawals tables before launching. They
 * then compare balances in the views, in POMember and in the stub record, and check toasts and the
 * route names gathered in b.calls.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.StubBackend;
import backend.WalletRoutes;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.personal.ui.MyAccountActivity;
import mobi.albemex.seeu.personal.ui.MyAccountDeitalActivity;
import mobi.albemex.seeu.personal.ui.StoneBuyFragment;
import mobi.albemex.seeu.personal.ui.StoneReplaceFragment;
import tv.privonex.base.po.POMember;

/**
 * The wallet, reached from the start as the stored member 7001 of the stub: top-up by Alipay (the stand-in answers
 * unpaid unless the test sets it), gold exchange, the cash-out guide and the history tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void tearDown() {
        // PayTask.answer is static, so a test that sets it would otherwise carry its answer into
        // the next test. The backend is stopped for the same reason.
        PayTask.answer("6001");
        AppRunner.stopBackend();
    }

    /** Launches as the stub's member 7001, stored as a login stores it, up to the home screen. */
    static HomePageActivity homeAs(AppRunner app) throws Exception {
        // The stub's map goes through Gson to become a POMember, and is stored with the phone
        // login type, so the app starts signed in with whatever balances the test put first.
        POMember.login(new Gson().fromJson(new Gson().toJson(member()), POMember.class), POMember.LoginType.phone);
        app.launch();
        return (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
    }

    /** The wallet as the me tab's entry opens it (MyFragmeng: startActivity(MyAccountActivity.createIntent(context))). */
    static MyAccountActivity openWallet(AppRunner app, HomePageActivity home) throws Exception {
        // The wallet is started from the home activity, and up to 2 s is allowed for it to come
        // up.
        home.startActivity(MyAccountActivity.createIntent(home));
        return (MyAccountActivity) app.runUntil(MyAccountActivity.class, 2000);
    }

    static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment that is an instance of type, which includes
        // subclasses. It throws AssertionError when none matches.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The stub's record of member 7001, made (as a sign-up makes it) on first use. */
    static Map<String, Object> member() throws Exception {
        // Creates member 7001 once per backend: it stores an avatar image under head7001.png, then
        // a row with zero diamond and gold and isVip 0. Later calls return the same map, and tests
        // set balances through it before launching.
        StubBackend b = AppRunner.backend();
        Map<String, Object> m = b.table("members").get("7001");
        if (m == null) {
            b.files.put("head7001.png", StubBackend.png(0xcc6699, 16));
            m = b.put("members", "uid", "uid", "7001", "nickName", "Lily", "thumbnail", b.baseUrl() + "head7001.png",
                    "diamond", 0, "gold", 0, "isVip", 0);
        }
        return m;
    }

    private static int orders(StubBackend b) {
        return b.table("orders").size();
    }

    @Test
    public void anAlipayTopUpEndsUnpaidAndLeavesTheBalance() throws Exception {
        StubBackend b = AppRunner.backend();
        // The balance is set before launch, so the buy page must show 40 straight away.
        member().put("diamond", 40);
        AppRunner app = new AppRunner();
        MyAccountActivity wallet = openWallet(app, homeAs(app));
        StoneBuyFragment buy = page(wallet, StoneBuyFragment.class);
        assertEquals("40", ((TextView) buy.getView().findViewById(R.id.tv_money)).getText().toString());

        AppRunner.tap(AppRunner.findText(wallet, "支付宝购买"));
        app.runFor(3000);
        // The unpaid answer still leaves exactly one order, with payStatus 0, plus the cancel
        // toast. The 40 is unchanged in the view, in POMember and in the stub.
        assertEquals(1, orders(b));
        assertEquals(0, b.table("orders").values().iterator().next().get("payStatus"));
        assertEquals(wallet.getString(R.string.alipay_cancel_info), ShadowToast.getTextOfLatestToast());
        assertEquals("40", ((TextView) buy.getView().findViewById(R.id.tv_money)).getText().toString());
        assertEquals(40, POMember.getInstance().getDiamond());
        assertEquals(40, member().get("diamond"));
    }

    @Test
    public void aTopUpThatIsPaidIsCreditedAfterTheServerCheck() throws Exception {
        StubBackend b = AppRunner.backend();
        member().put("diamond", 40);
        PayTask.answer("9000");
        AppRunner app = new AppRunner();
        MyAccountActivity wallet = openWallet(app, homeAs(app));
        StoneBuyFragment buy = page(wallet, StoneBuyFragment.class);
        // the second package: 320 diamonds for 30 yuan
        AppRunner.tap(AppRunner.findText(wallet, "320星钻"));
        AppRunner.tap(AppRunner.findText(wallet, "支付宝购买"));
        // Polls every 50 ms, for up to 100 rounds, until the app has created its order.
        for (int i = 0; i < 100 && orders(b) == 0; i++) {
            app.runFor(50);
        }
        Map<String, Object> order = b.table("orders").values().iterator().next();
        // The 320-diamond package costs 30. notifyPaid marks the order paid in the stub, and the
        // wallet's check_order then credits it: 40 + 320 = 360.
        assertEquals(30, order.get("money"));
        WalletRoutes.notifyPaid(b, (String) order.get("orderId"));
        app.runFor(6000);
        assertTrue(b.calls.contains("check_order"));
        assertEquals("360", ((TextView) buy.getView().findViewById(R.id.tv_money)).getText().toString());
        assertEquals(360, POMember.getInstance().getDiamond());
    }

    @Test
    public void anAmountTooLongToCountIsShownAsNoDiamonds() throws Exception {
        AppRunner.backend();
        AppRunner app = new AppRunner();
        MyAccountActivity wallet = openWallet(app, homeAs(app));
        View page = page(wallet, StoneBuyFragment.class).getView();
        ((TextView) page.findViewById(R.id.mycoins_money_text)).setText("30000000000");
        assertEquals("0星钻", ((TextView) page.findViewById(R.id.tv_replace_stone)).getText().toString());
    }

    @Test
    public void aPaymentTheServerNeverConfirmsIsNotCredited() throws Exception {
        StubBackend b = AppRunner.backend();
        PayTask.answer("9000");
        AppRunner app = new AppRunner();
        MyAccountActivity wallet = openWallet(app, homeAs(app));
        StoneBuyFragment buy = page(wallet, StoneBuyFragment.class);
        AppRunner.tap(AppRunner.findText(wallet, "支付宝购买"));
        // With a successful payment answer but no notifyPaid, 35 s of app time covers every check
        // the wallet makes.
        app.runFor(35000);
        int checks = 0;
        for (String c : b.calls) {
            checks += c.equals("check_order") ? 1 : 0;
        }
        // the first check and five retries, then the wallet gives up
        assertEquals(6, checks);
        // No credit is made anywhere: the view, POMember and the stub all stay at 0.
        assertEquals("0", ((TextView) buy.getView().findViewById(R.id.tv_money)).getText().toString());
        assertEquals(0, POMember.getInstance().getDiamond());
        assertEquals(0, member().get("diamond"));
    }

    @Test
    public void goldIsExchangedByTheServerOnlyWhenTheBalanceCovers() throws Exception {
        StubBackend b = AppRunner.backend();
        member().put("gold", 150);
        member().put("diamond", 5);
        AppRunner app = new AppRunner();
        MyAccountActivity wallet = openWallet(app, homeAs(app));
        // The gold tab is opened by its label (星币), and then its exchange fragment is looked up.
        AppRunner.tap(AppRunner.findText(wallet, "星币"));
        StoneReplaceFragment replace = page(wallet, StoneReplaceFragment.class);
        View ok = replace.getView().findViewById(R.id.tv_ok);

        // the second option needs 1000 gold: refused here, nothing is sent
        AppRunner.tap(AppRunner.findText(wallet, "1000星币"));
        // 150 gold is less than the 1000 the option needs, so confirming only shows the shortfall
        // toast.
        AppRunner.tap(ok);
        assertEquals("可兑换星币不足", ShadowToast.getTextOfLatestToast());

        AppRunner.tap(AppRunner.findText(wallet, "100星币"));
        AppRunner.tap(ok);
        // The 100-gold option needs a dialog confirmation. Then exactly one exchange call is made,
        // gold falls from 150 to 50, and diamonds rise from 5 to 15.
        AppRunner.tap(AppRunner.findDialogText("确定"));
        app.runFor(2000);
        assertEquals(1, b.calls.stream().filter("exchange"::equals).count());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("50", ((TextView) replace.getView().findViewById(R.id.tv_money)).getText().toString());
        assertEquals(50, POMember.getInstance().getGold());
        assertEquals(15, POMember.getInstance().getDiamond());
        assertEquals(15, member().get("diamond"));

        // the wallet leaves view, the gold changes on another screen, and the page shows it on return
        app.screens.get(app.screens.size() - 1).pause();
        // The gold changes while the screen is paused. On resume, the exchange page must reread it
        // and show 300.
        POMember.updateGold(300);
        app.screens.get(app.screens.size() - 1).resume();
        assertEquals("300", ((TextView) replace.getView().findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void theCashOutGuideSendsTheMemberToWeChat() throws Exception {
        AppRunner.backend();
        // 1234 gold with showExtractRmb set to 1 shows 12.34 as the cash-out amount, 1234 / 100.
        member().put("gold", 1234);
        member().put("showExtractRmb", 1);
        AppRunner app = new AppRunner();
        MyAccountActivity wallet = openWallet(app, homeAs(app));
        AppRunner.tap(AppRunner.findText(wallet, "星币"));
        AppRunner.tap(AppRunner.findText(wallet, "可提现12.34元"));
        // The dialog's button for opening WeChat shows the not-installed toast, since the app is
        // not installed on the simulated device.
        AppRunner.tap(AppRunner.findDialogText("打开微信"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHistoryTabsListWhatTheServerHolds() throws Exception {
        StubBackend b = AppRunner.backend();
        // Seeds a paid order and an unpaid order, one exchange, and two withdrawals, one of which
        // belongs to uid 7002.
        b.put("orders", "orderId", "orderId", b.nextId(), "uid", "7001", "payType", 0, "money", 6, "beke", 60,
                "payStatus", 1, "createTime", "2024-05-01 10:20:30");
        b.put("orders", "orderId", "orderId", b.nextId(), "uid", "7001", "payType", 0, "money", 30, "beke", 320,
                "payStatus", 0, "createTime", "2024-05-02 10:20:30");
        b.put("exchanges", "id", "id", b.nextId(), "uid", "7001", "beke_number", 110, "date", "2024-05-03");
        b.put("withdrawals", "id", "id", b.nextId(), "uid", "7001", "rmbNumber", "12.5", "createTime", "2024-05-04 08:00:00",
                "status", "已到账");
        b.put("withdrawals", "id", "id", b.nextId(), "uid", "7002", "rmbNumber", "99", "createTime", "2024-05-04 08:00:00",
                "status", "已到账");
        AppRunner app = new AppRunner();
        MyAccountActivity wallet = openWallet(app, homeAs(app));
        AppRunner.tap(AppRunner.findText(wallet, "历史记录"));
        Activity history = app.runUntil(MyAccountDeitalActivity.class, 3000);
        assertTrue(history instanceof MyAccountDeitalActivity);
        app.runFor(1000);
        String shown = AppRunner.describe(history);
        // The order tab lists only the paid order (6 for 60 diamonds). The unpaid 320 order must
        // not appear.
        assertTrue(shown, shown.contains("6元") && shown.contains("60星钻") && shown.contains("10:20:30"));
        assertFalse(shown, shown.contains("320星钻"));

        AppRunner.tap(AppRunner.findText(history, "兑换记录"));
        app.runFor(500);
        shown = AppRunner.describe(history);
        // The exchange tab shows the 110-diamond exchange with its date.
        assertTrue(shown, shown.contains("兑换了110星钻") && shown.contains("2024-05-03"));

        AppRunner.tap(AppRunner.findText(history, "提现记录"));
        app.runFor(500);
        shown = AppRunner.describe(history);
        // The withdrawal tab shows member 7001's 12.5 and leaves out the 99 that belongs to uid
        // 7002.
        assertTrue(shown, shown.contains("兑换12.5元") && shown.contains("已到账"));
        assertFalse(shown, shown.contains("兑换99元"));
    }
}
