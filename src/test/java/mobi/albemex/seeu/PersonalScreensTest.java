/*
 * Opens screens of the personal package by intent, from a home screen reached through
 * WalletTest.homeAs, and then walks to their follow-on screens by taps. Before launch, the stub
 * backend is seeded with car brands, a withdrawal and an image file. start hands an intent to an
 * already open activity, and reach then waits for the expected screen, asserts its class and gives
 * it half a second to load. Each step therefore fails with a description of whatever screen came
 * up instead. tapRow lets a list row be chosen by the text it shows.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.MyIncomeActivity;
import mobi.albemex.seeu.personal.ui.AuthenticationActivity;
import mobi.albemex.seeu.personal.ui.BenefitsForActivity;
import mobi.albemex.seeu.personal.ui.CarAuthorizedActivity;
import mobi.albemex.seeu.personal.ui.CarListActivity;
import mobi.albemex.seeu.personal.ui.CarModelActivity;
import mobi.albemex.seeu.personal.ui.CertificationActivkity;
import mobi.albemex.seeu.personal.ui.ExchangeRecordActivity;
import mobi.albemex.seeu.personal.ui.InfoAuthActivity;
import mobi.albemex.seeu.personal.ui.MoneyRecordActivity;
import mobi.albemex.seeu.personal.ui.MyAccountDeitalActivity;
import mobi.albemex.seeu.personal.ui.MyFortunellaVenosaActivity;
import mobi.albemex.seeu.personal.ui.MyMediaListActivity;
import mobi.albemex.seeu.personal.ui.WithdrawalActivity;
import mobi.albemex.seeu.personal.ui.ZoomActivity;
import mobi.albemex.seeu.recorder.ui.VideoAuthActivity;

/**
 * The screens of personal/ that nothing in the app starts: each is started here after the launch reached home (the
 * manifest declares them), and the screens they lead to are reached by tapping.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {

    @After
    public void tearDown() {
        // The backend is stopped after every test, so the seeded cars, withdrawals and files do
        // not reach the next one.
        AppRunner.stopBackend();
    }

    private static Activity start(AppRunner app, Activity from, Intent intent, Class<? extends Activity> screen)
            throws Exception {
        // The intent is started from the given activity, so the new screen stacks on it. The
        // second test keeps starting screens from home even after others have been opened above
        // it.
        from.startActivity(intent);
        return reach(app, screen);
    }

    private static Activity reach(AppRunner app, Class<? extends Activity> screen) throws Exception {
        // runUntil can return some other screen when the wanted one never shows. The assertion
        // message is then that screen's description, and the 500 ms that follows lets the screen's
        // requests and layout finish before the caller taps.
        Activity a = app.runUntil(screen, 2000);
        assertTrue(AppRunner.describe(a), screen.isInstance(a));
        app.runFor(500);
        return a;
    }

    /** Taps the list row that shows view, as a tap on a row reaches its list. */
    static void tapRow(View view) {
        View v = view;
        // The climb stops when the parent is the ListView, so v ends as the list's direct child,
        // the row. A view that is not inside any ListView makes the climb fail once it runs past
        // the root.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        ListView list = (ListView) v.getParent();
        int position = list.getPositionForView(v);
        // performItemClick calls the list's item click listener with the row's view, its position
        // and its adapter id.
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    private static Map<String, Object> car(String id, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    @Test
    public void theVerificationCentreOpensItsScreens() throws Exception {
        StubBackend b = AppRunner.backend();
        // Three brands are seeded. The brand list is expected to show the brand 宝马 together with
        // the letter B.
        b.config.put("cars", Arrays.asList(car("1", "奥迪"), car("2", "宝马"), car("3", "大众")));
        AppRunner app = new AppRunner();
        HomePageActivity home = WalletTest.homeAs(app);
        Activity centre = start(app, home, new Intent(home, CertificationActivkity.class), CertificationActivkity.class);

        AppRunner.tap(centre.findViewById(R.id.certification_identity_lay));
        Activity identity = reach(app, AuthenticationActivity.class);
        AppRunner.tap(identity.findViewById(R.id.authentication_seeu_lay));
        reach(app, InfoAuthActivity.class);
        // the centre takes one tap a second, by the wall clock
        Thread.sleep(1100);
        AppRunner.tap(centre.findViewById(R.id.certification_car_lay));
        Activity car = reach(app, CarAuthorizedActivity.class);
        AppRunner.tap(car.findViewById(R.id.select_car_lay));
        Activity brands = reach(app, CarListActivity.class);
        String shown = AppRunner.describe(brands);
        assertTrue(shown, shown.contains("宝马") && shown.contains("B"));
        tapRow(AppRunner.findText(brands, "宝马"));
        reach(app, CarModelActivity.class);

        // The video screen is started from home with the centre's class name as the argument to
        // createIntent.
        start(app, home, VideoAuthActivity.createIntent(home, CertificationActivkity.class.getName()), VideoAuthActivity.class);
    }

    @Test
    public void theIncomeBranchAndTheOtherScreensOpen() throws Exception {
        StubBackend b = AppRunner.backend();
        // The withdrawal row is for uid 7001 with amount 12.5. The withdrawal screen must then
        // show text containing 兑换12.5元.
        b.put("withdrawals", "id", "id", b.nextId(), "uid", "7001", "rmbNumber", "12.5", "createTime", "2024-05-04 08:00:00",
                "status", "已到账");
        b.files.put("photo.png", StubBackend.png(0x88aa22, 32));
        AppRunner app = new AppRunner();
        HomePageActivity home = WalletTest.homeAs(app);
        start(app, home, MyAccountDeitalActivity.createIntent(home), MyAccountDeitalActivity.class);

        Activity income = start(app, home, new Intent(home, MyIncomeActivity.class), MyIncomeActivity.class);
        AppRunner.tap(income.findViewById(R.id.myincome_income));
        Activity benefits = reach(app, BenefitsForActivity.class);
        AppRunner.tap(AppRunner.findText(benefits, benefits.getString(R.string.withdrawal_record)));
        Activity withdrawals = reach(app, WithdrawalActivity.class);
        assertTrue(AppRunner.describe(withdrawals).contains("兑换12.5元"));
        // recreated (as on rotation), the screen shows its one list, not a second one over it
        app.screens.get(app.screens.size() - 1).recreate();
        app.runFor(500);
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
        // counts every occurrence, including one at the very end. One list gives 2 parts, so 1; a
        // list drawn twice gives 3 parts, so 2.
        assertEquals(1, AppRunner.describe(app.current()).split("兑换12.5元", -1).length - 1);

        // The income screen's button is tapped directly, even though the benefit and withdrawal
        // screens were opened on top of it.
        AppRunner.tap(income.findViewById(R.id.myincome_exchange));
        Activity exchange = reach(app, MyFortunellaVenosaActivity.class);
        AppRunner.tap(AppRunner.findText(exchange, exchange.getString(R.string.for_record)));
        reach(app, ExchangeRecordActivity.class);

        start(app, home, new Intent(home, MoneyRecordActivity.class), MoneyRecordActivity.class);
        // ZoomActivity gets its image from the imgurl extra, which here points at the photo.png
        // file the backend serves.
        start(app, home, new Intent(home, ZoomActivity.class).putExtra("imgurl", b.baseUrl() + "photo.png"),
                ZoomActivity.class);
        start(app, home, new Intent(home, MyMediaListActivity.class), MyMediaListActivity.class);
    }
}
