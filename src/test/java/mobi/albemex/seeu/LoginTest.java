/*
 * Walks login and registration from a fresh start, going through the me tab's login entry into
 * LoginActivity while the stub backend answers on its own threads. The helpers share the waiting
 * rules. waitFor polls in 50 ms slices, toast builds a condition on the latest toast, and
 * tapGuarded sleeps past the one-second double-tap guard before a code-screen tap. requestCode
 * reads the issued verification code from the backend's verify_codes table, so registration and
 * password reset can finish inside the test. The checks read what the screen shows, the backend's
 * accounts table and call log, and POMember's login state.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.login.ui.LoginActivity;
import mobi.albemex.seeu.login.ui.SplashActivity;
import mobi.albemex.seeu.personal.ui.SetActivity;
import mobi.albemex.seeu.widget.SurfaceVideoView;
import tv.privonex.base.po.POMember;

/** Login, registration and the first profile, as a new user meets them from the start (the me tab of the main screen). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /** From the start to the login screen: the me tab's login panel, guarded by LoginGuard. */
    private static Activity openLogin(AppRunner app) throws Exception {
        // Starts the stub backend before the app launches.
        AppRunner.backend();
        app.launch();
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        AppRunner.tap(home.findViewById(R.id.myfragment_login_no));
        // The login screen is expected within 1000 ms of run time after the tap.
        return app.runUntil(LoginActivity.class, 1000);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The code buttons share a one-second guard against double taps (wall clock): a user takes longer between taps. */
    private static void tapGuarded(Activity a, int id) throws InterruptedException {
        // Sleeps on the wall clock rather than in app run time, because the guard reads real time;
        // 1100 ms clears its one-second window.
        Thread.sleep(1100);
        AppRunner.tap(a.findViewById(id));
    }

    /** Lets time pass until done holds (the backend answers on its own threads), for at most a few seconds. */
    private static void waitFor(AppRunner app, BooleanSupplier done) throws Exception {
        // At most 400 slices of 50 ms, 20 s of run time. On a timeout it returns quietly, so
        // callers assert afterwards.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            app.runFor(50);
        }
    }

    private static BooleanSupplier toast(String text) {
        // Calls equals on the expected text, so a null, when no toast has been shown, gives false
        // rather than an exception.
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Asks for a code on the phone screen of register (or forgot password) and returns the code the backend issued. */
    private static String requestCode(AppRunner app, Activity login, String phone) throws Exception {
        type(login, R.id.registered_phone, phone);
        tapGuarded(login, R.id.registered_code);
        // The code field appearing means the backend answered the code request.
        waitFor(app, () -> login.findViewById(R.id.registered_input_code) != null);
        // Reads the verify_codes row keyed by the phone, so the caller types exactly the code that
        // was issued.
        return (String) AppRunner.backend().table("verify_codes").get(phone).get("code");
    }

    @Test
    public void theMeTabOpensLoginOverItsLoopingBackgroundVideo() throws Exception {
        AppRunner app = new AppRunner();
        Activity login = openLogin(app);
        assertTrue(login instanceof LoginActivity);
        assertNotNull(AppRunner.findText(login, login.getString(R.string.text_login_weixin)));
        SurfaceVideoView video = (SurfaceVideoView) login.findViewById(R.id.videoview);
        // The device gives the raw placeholder a 1 s length and makes the view's surface.
        Uri raw = Uri.parse("android.resource://" + login.getPackageName() + "/" + R.raw.login_video);
        // Until a length is registered for the resource, Robolectric's media player has none for
        // it. MediaInfo takes a 1000 ms length and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(login, raw), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
        // The fake holder never calls its listeners on its own, so each registered callback is
        // told directly that the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        app.runFor(100);
        assertTrue(video.isPlaying());
        // 2.5 s covers more than two runs of the 1 s clip, so still playing at this point means
        // the video loops.
        app.runFor(2500);
        assertTrue(video.isPlaying());
    }

    @Test
    public void withoutWeChatOnTheDeviceWeChatLoginSaysSoAndSignsNoOneIn() throws Exception {
        AppRunner app = new AppRunner();
        Activity login = openLogin(app);
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_login_weixin)));
        // The device has no such app installed, so the tap ends in this toast.
        assertEquals(login.getString(R.string.sns_weixin_uninstall), ShadowToast.getTextOfLatestToast());
        assertFalse(POMember.isLogin());
        // The call log shows that no login request reached the backend.
        assertFalse(AppRunner.backend().calls.contains("login"));
    }

    @Test
    public void aRegisteredMemberLogsInWithPhoneAndPasswordAndAWrongPasswordIsRefused() throws Exception {
        AppRunner app = new AppRunner();
        Activity login = openLogin(app);
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_login_phone)));
        type(login, R.id.phonelogin_phone, "13800001050");
        type(login, R.id.phonelogin_password, "wrong-pass");
        AppRunner.tap(login.findViewById(R.id.phonelogin_ok));
        // The refusal comes from the backend, so the toast is waited for before it is checked.
        waitFor(app, toast("账号或密码错误"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(POMember.isLogin());
        // The screen stays open so the password can be typed again.
        assertFalse(login.isFinishing());

        // The correct password for fixture account 1050; success finishes the login screen.
        type(login, R.id.phonelogin_password, "mia123456");
        AppRunner.tap(login.findViewById(R.id.phonelogin_ok));
        waitFor(app, login::isFinishing);
        assertEquals("1050", POMember.getInstance().getUid());
        assertEquals("Mia", POMember.getInstance().getNickName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aRegisteredMemberLogsInWithEmailAndPassword() throws Exception {
        AppRunner app = new AppRunner();
        Activity login = openLogin(app);
        // Adds an email account for member 1050 after launch; account keys join the login kind and
        // the address with a colon, as in phone:13800001050 below.
        AppRunner.backend().put("accounts", "key", "key", "email:mia@seeu.cn", "uid", "1050", "password", "mia123456");
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_login_phone)));
        // The same field that takes a phone number takes the email address.
        type(login, R.id.phonelogin_phone, "mia@seeu.cn");
        type(login, R.id.phonelogin_password, "mia123456");
        AppRunner.tap(login.findViewById(R.id.phonelogin_ok));
        waitFor(app, login::isFinishing);
        assertEquals("1050", POMember.getInstance().getUid());
    }

    /** Register with a code the backend issued, fill the profile, log out, log in, be greeted by name. */
    @Test
    public void aNewUserRegistersFillsTheProfileLogsOutLogsInAndIsGreetedByNameOnTheNextStart() throws Exception {
        AppRunner app = new AppRunner();
        Activity login = openLogin(app);
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_login_phone)));
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_phonelogin_registered)));
        String code = requestCode(app, login, "13912345678");
        type(login, R.id.registered_input_code, code);
        type(login, R.id.registered_password, "secret99");
        tapGuarded(login, R.id.registered_ok);
        // A final alias for the lambdas below: login is reassigned later, so the lambdas cannot
        // capture it directly.
        Activity registering = login;
        // The nickname field appears in the same activity once registration succeeds, and
        // registration already logs the member in.
        waitFor(app, () -> registering.findViewById(R.id.perfectdata_nickname) != null);
        assertTrue(POMember.isLogin());

        type(login, R.id.perfectdata_nickname, "Zoe");
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_perfectdata_save)));
        waitFor(app, registering::isFinishing);
        assertTrue(login.isFinishing());
        // closeFinished drops the finished login screen and returns the main screen below it.
        HomePageActivity home = (HomePageActivity) app.closeFinished();
        waitFor(app, () -> AppRunner.findText(home, "Zoe ") != null);
        // the me tab shows the reloaded profile's name (followed by a space for the VIP mark)
        assertNotNull(AppRunner.findText(home, "Zoe "));

        AppRunner.tap(home.findViewById(R.id.myfragment_set));
        Activity set = app.runUntil(SetActivity.class, 1000);
        AppRunner.tap(AppRunner.findText(set, set.getString(R.string.text_set_exit)));
        // Logging out asks for confirmation in a dialog, whose confirm option is found by its
        // label.
        AppRunner.tap(AppRunner.findDialogText(set.getString(R.string.determine)));
        login = app.runUntil(LoginActivity.class, 1000);
        // Logging out returns to LoginActivity with no member stored.
        assertFalse(POMember.isLogin());

        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_login_phone)));
        type(login, R.id.phonelogin_phone, "13912345678");
        type(login, R.id.phonelogin_password, "secret99");
        AppRunner.tap(login.findViewById(R.id.phonelogin_ok));
        assertTrue(app.runUntil(HomePageActivity.class, 10000) instanceof HomePageActivity);

        // A second AppRunner acts as a new start of the app, with the member still stored from the
        // login above.
        AppRunner next = new AppRunner();
        Activity splash = next.launch();
        // The splash must greet the member by the stored name within 1500 ms of run time, while it
        // is still the current screen.
        assertTrue(PlayerTest.within(next, 1500, () -> AppRunner.describe(splash).contains("Hi Zoe")));
        assertTrue(next.current() instanceof SplashActivity);
        assertTrue(next.runUntil(HomePageActivity.class, 10000) instanceof HomePageActivity);
    }

    @Test
    public void aForgottenPasswordIsResetWithAnIssuedCodeAndSignsIn() throws Exception {
        AppRunner app = new AppRunner();
        Activity login = openLogin(app);
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_login_phone)));
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_phonelogin_forgot)));
        assertNotNull(AppRunner.findText(login, login.getString(R.string.retrieve_password)));
        // Member 1050's phone number, so the reset applies to an existing account.
        String code = requestCode(app, login, "13800001050");
        type(login, R.id.registered_input_code, code);
        type(login, R.id.registered_password, "mia654321");
        tapGuarded(login, R.id.registered_ok);
        waitFor(app, login::isFinishing);
        assertEquals("1050", POMember.getInstance().getUid());
        assertTrue(login.isFinishing());
        // The new password is checked in the stored account row, keyed phone: plus the number.
        assertEquals("mia654321", AppRunner.backend().table("accounts").get("phone:13800001050").get("password"));
    }

    @Test
    public void aWrongCodeIsRefusedAndRegistersNoOne() throws Exception {
        AppRunner app = new AppRunner();
        Activity login = openLogin(app);
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_login_phone)));
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_phonelogin_registered)));
        String code = requestCode(app, login, "13912340000");
        // Picks whichever of two fixed codes differs from the issued one, so the typed code is
        // wrong whatever the backend issued.
        type(login, R.id.registered_input_code, code.equals("111111") ? "222222" : "111111");
        type(login, R.id.registered_password, "secret99");
        tapGuarded(login, R.id.registered_ok);
        waitFor(app, toast("验证码错误"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(POMember.isLogin());
        // No account row for the number means no one was registered.
        assertFalse(AppRunner.backend().table("accounts").containsKey("phone:13912340000"));
    }

    @Test
    public void aBlankPhoneIsRefusedOnTheDeviceAndAShortPasswordKeepsLoginOff() throws Exception {
        AppRunner app = new AppRunner();
        Activity login = openLogin(app);
        AppRunner.tap(AppRunner.findText(login, login.getString(R.string.text_login_phone)));
        // Three spaces count as filled for enabling the button, but the tap refuses them as blank.
        type(login, R.id.phonelogin_phone, "   ");
        // Five characters keep the button off and six turn it on, so six is the shortest password
        // accepted.
        type(login, R.id.phonelogin_password, "12345");
        assertFalse(login.findViewById(R.id.phonelogin_ok).isEnabled());
        type(login, R.id.phonelogin_password, "123456");
        assertTrue(login.findViewById(R.id.phonelogin_ok).isEnabled());
        AppRunner.tap(login.findViewById(R.id.phonelogin_ok));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // The blank check happens on the device, so no login call reaches the backend.
        assertFalse(AppRunner.backend().calls.contains("login"));
    }
}
