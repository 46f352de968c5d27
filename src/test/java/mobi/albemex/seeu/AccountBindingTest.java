/*
 * Runs account and security from the settings screen against the stub backend, starting from a
 * member signed in with WeChat only (SettingsTest.LILY, uid 6001). openAccount reaches the account
 * screen, and bindPhone goes through both steps of binding a phone before returning whatever
 * screen is shown afterwards. The tests check the account screen's labels and the members table:
 * binding with the right code, a wrong code binding nothing, and WeChat being unbound only once a
 * phone is bound.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.login.ui.PhoneRegisteredActivity;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import tv.privonex.base.po.POMember;

/** Account and security, from settings: binding a phone, and the WeChat unbind rule. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /**
     * Signs in as the given member through SettingsTest.openSettings, then opens the account
     * screen from its entry.
     */
    private static AccountActivity openAccount(AppRunner app, String memberJson) throws Exception {
        Activity set = SettingsTest.openSettings(app, memberJson);
        AppRunner.tap(AppRunner.findText(set, "账号与安全"));
        return (AccountActivity) app.runUntil(AccountActivity.class, 1000);
    }

    /** Enters the phone and password, then the code that the server sent, and returns to the account screen. */
    private static Activity bindPhone(AppRunner app, StubBackend backend, String phone, String code) throws Exception {
        // Step one takes the phone and password. Step two, the code, shows in the same screen, so
        // the code field is polled for up to 100 times 50 ms.
        Activity bind = app.runUntil(PhoneRegisteredActivity.class, 1000);
        AppRunner.type(bind.findViewById(R.id.binding_activity_phone), phone);
        AppRunner.type(bind.findViewById(R.id.binding_activity_password), "secret1");
        AppRunner.tap(bind.findViewById(R.id.binding_activity_next));
        for (int i = 0; i < 100 && bind.findViewById(R.id.replace_activity_code) == null; i++) {
            app.runFor(50);
        }
        assertEquals(phone, ((TextView) bind.findViewById(R.id.replace_activity_text)).getText().toString());
        // A null code types the one the backend stored for that phone in verify_codes, which makes
        // the binding succeed; any other code is typed as given.
        String sent = (String) backend.table("verify_codes").get(phone).get("code");
        AppRunner.type(bind.findViewById(R.id.replace_activity_code), code == null ? sent : code);
        AppRunner.tap(bind.findViewById(R.id.replace_activity_next));
        app.runFor(1000);
        // If the bind screen finished, closeFinished hands its result to the account screen and
        // returns that screen; otherwise the bind screen itself is returned.
        return app.closeFinished();
    }

    @Test
    public void aWeChatMemberBindsAPhone() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        AccountActivity account = openAccount(app, SettingsTest.LILY);
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.account_phone)).getText().toString());
        AppRunner.tap(account.findViewById(R.id.account_phone_lay));
        // A successful bind returns to the same account screen, which then shows the phone as
        // bound.
        assertTrue(bindPhone(app, backend, "13800006001", null) == account);
        assertEquals("13800006001", backend.table("members").get("6001").get("phoneNumber"));
        assertTrue(((List<?>) backend.table("members").get("6001").get("thirdBinds")).contains("phone"));
        assertEquals("更换", ((TextView) account.findViewById(R.id.account_phone)).getText().toString());
        // The number is masked to its first three and last four digits.
        assertEquals("138****6001", ((TextView) account.findViewById(R.id.account_phone_num)).getText().toString());
        assertEquals("安全等级：高", ((TextView) account.findViewById(R.id.account_phone_text)).getText().toString());
    }

    @Test
    public void aWrongCodeBindsNothing() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        AccountActivity account = openAccount(app, SettingsTest.LILY);
        AppRunner.tap(account.findViewById(R.id.account_phone_lay));
        // With the wrong code the bind screen stays open, and neither the signed-in member nor the
        // server row gets the phone.
        assertTrue(bindPhone(app, backend, "13800006001", "000000x") instanceof PhoneRegisteredActivity);
        assertFalse(POMember.getInstance().getThirdBinds().contains("phone"));
        assertEquals(null, backend.table("members").get("6001").get("phoneNumber"));
    }

    @Test
    public void weChatIsUnboundOnlyWithAPhoneBound() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        AccountActivity account = openAccount(app, SettingsTest.LILY);
        assertEquals("解绑", ((TextView) account.findViewById(R.id.account_wechat)).getText().toString());
        AppRunner.tap(account.findViewById(R.id.account_wechat_lay));
        app.runFor(1000);
        // With no phone bound, the WeChat unbind is refused with a dialog.
        assertTrue(AppRunner.describeDialog().contains("解绑失败"));
        AppRunner.tap(AppRunner.findDialogText(account.getString(R.string.determine)));
        // After the phone is bound, a second tap on the unbind entry gets through, confirming
        // removes weixin from the member's thirdBinds on the server, and the screen shows WeChat
        // unbound and the phone bound.
        assertTrue(bindPhone(app, backend, "13800006001", null) == account);

        Thread.sleep(1100); // ClickThrottle lets one click a second through, on the wall clock
        AppRunner.tap(account.findViewById(R.id.account_wechat_lay));
        app.runFor(1000);
        assertTrue(AppRunner.describeDialog().contains("是否解除绑定？"));
        AppRunner.tap(AppRunner.findDialogText(account.getString(R.string.determine)));
        app.runFor(1000);
        Map<String, Object> lily = backend.table("members").get("6001");
        assertFalse(((List<?>) lily.get("thirdBinds")).contains("weixin"));
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.account_wechat)).getText().toString());
        assertEquals("已绑定", ((TextView) account.findViewById(R.id.account_phone)).getText().toString());
    }
}
