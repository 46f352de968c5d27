/*
 * Opens SetActivity from a launched home screen as a logged-in member, then checks its rows, the
 * invisibility switch and the hidden device info dialog. openSettings and LILY are shared with
 * other test classes, so the fixture's uid 6001 and popular number 16001 appear in their
 * assertions as well. Invisibility takes one of two paths. A non-VIP is sent to NobleActivity
 * without any server call. A VIP's taps toggle isVipHide on the stub and in the local member
 * alike.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.personal.ui.NobleActivity;
import mobi.albemex.seeu.personal.ui.SetActivity;
import tv.privonex.base.po.POMember;

/** The settings screen, opened from the main screen the way the me tab's settings entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /** Launches the app as member 6001 (stored as a WeChat login), then opens settings as MyFragmeng's entry does. */
    static SetActivity openSettings(AppRunner app, String memberJson) throws Exception {
        AppRunner.backend();
        POMember.login(new Gson().fromJson(memberJson, POMember.class), POMember.LoginType.weixin);
        app.launch();
        Activity home = app.runUntil(HomePageActivity.class, 10000);
        home.startActivity(SetActivity.newIntent(home, false));
        return (SetActivity) app.runUntil(SetActivity.class, 1000);
    }

    static final String LILY = "{\"uid\":\"6001\",\"thumbnail\":\"lily.png\",\"nickName\":\"Lily\",\"popularNo\":\"16001\",\"thirdBinds\":[\"weixin\"]}";

    private static View invisibilitySwitch(Activity set) {
        // Finds the row by its label, climbs to the label's parent and takes the row's right-hand
        // view; this relies on the switch sharing a parent with the label.
        return ((View) AppRunner.findText(set, "隐身开关").getParent()).findViewById(R.id.view_add_line_right);
    }

    @Test
    public void aNonVipTappingInvisibilityIsOfferedVip() throws Exception {
        AppRunner app = new AppRunner();
        SetActivity set = openSettings(app, LILY);
        for (String row : new String[]{"账号与安全", "黑名单", "清除缓存", "问题反馈", "关于我们", "退出"}) {
            assertNotNull(row, AppRunner.findText(set, row));
        }
        assertNotNull(AppRunner.findText(set, "v 1.0"));
        AppRunner.tap(invisibilitySwitch(set));
        assertTrue(AppRunner.describeDialog().contains("隐身功能为会员权限"));
        AppRunner.tap(AppRunner.findDialogText("开通会员"));
        // The VIP screen is only asked for here.
        assertEquals(NobleActivity.class.getName(), shadowOf(set).peekNextStartedActivity().getComponent().getClassName());
        // Counting vip_hide calls proves the non-VIP tap never reached the server.
        assertEquals(0, AppRunner.backend().calls.stream().filter("vip_hide"::equals).count());
    }

    @Test
    public void aVipTurnsInvisibilityOnAndOffOnTheServer() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        // The stub's row and the logged-in member must both be VIP: replace adds isVip as the
        // first key, giving {"isVip":1,"uid":"6001",...}, since LILY has a single opening brace.
        backend.table("members").get("6001").put("isVip", 1);
        SetActivity set = openSettings(app, LILY.replace("{", "{\"isVip\":1,"));
        View sw = invisibilitySwitch(set);
        AppRunner.tap(sw);
        // Each tap is followed by a wait for the server's reply to update the local member; the
        // first tap sets isVipHide to 1, the second back to 0.
        app.runFor(1000);
        assertEquals(1, backend.table("members").get("6001").get("isVipHide"));
        assertTrue(POMember.getInstance().isVipHide());
        AppRunner.tap(sw);
        app.runFor(1000);
        assertEquals(0, backend.table("members").get("6001").get("isVipHide"));
        assertTrue(!POMember.getInstance().isVipHide());
    }

    @Test
    public void theSeventhTitleTapShowsDeviceInfo() throws Exception {
        AppRunner app = new AppRunner();
        SetActivity set = openSettings(app, LILY);
        View title = AppRunner.findText(set, "设置");
        // Six taps stay below the threshold and show nothing; only the seventh opens the dialog.
        for (int i = 0; i < 6; i++) {
            AppRunner.tap(title);
        }
        assertTrue(!AppRunner.describeDialog().contains("Device Info"));
        AppRunner.tap(title);
        assertTrue(AppRunner.describeDialog().contains("Device Info"));
    }
}
