/*
 * Drives the whole launch in Robolectric through AppRunner: a test may start the stub backend,
 * seed stored preferences, config or a logged-in member, then launches SplashActivity and runs the
 * looper until HomePageActivity appears. The checks cover which server address ends up in
 * ApiConfig and the "domain" preference, which backend routes were called, the greeting and start
 * advertisement on the splash screen, and the exposure counts the backend records for an ad.
 * tearDown stops the backend after every test so no state carries into the next.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.login.ui.SplashActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POLabelList;
import tv.privonex.base.po.POMember;
import unnamed.ApiConfig;
import unnamed.PreferenceStore;

/** The launch job: MeetApplication, then the launcher SplashActivity, against the stub backend, up to HomePageActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so a running stub backend never outlives its test.
        AppRunner.stopBackend();
    }

    /** The start command: prints each screen that the app reaches from its launcher. */
    @Test
    public void start() throws Exception {
        // Started before launch so the splash screen's first requests reach the stub.
        AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity splash = app.launch();
        System.out.println(AppRunner.describe(splash));
        // Waits up to 10000 ms for home; the assertion below checks the result rather than
        // assuming it.
        Activity home = app.runUntil(HomePageActivity.class, 10000);
        System.out.println(AppRunner.describe(home));
        assertTrue(home instanceof HomePageActivity);
    }

    @Test
    public void launchTakesDomainFromBackendAndSavesConfigAndLabels() throws Exception {
        StubBackend backend = AppRunner.backend();
        AppRunner app = new AppRunner();
        assertTrue(app.launch() instanceof SplashActivity);
        assertTrue(app.runUntil(HomePageActivity.class, 10000) instanceof HomePageActivity);
        // The stub's address must win: it is both applied to ApiConfig and saved under "domain"
        // for later launches.
        assertEquals(backend.baseUrl(), ApiConfig.server.baseUrl);
        assertEquals(backend.baseUrl(), PreferenceStore.getInstance().getString("domain", null));
        assertTrue(backend.calls.contains("config"));
        assertTrue(backend.calls.contains("tags_list"));
        assertTrue(POConfig.getInstance().isOk());
        assertNotNull(POLabelList.getInstance().getListData());
    }

    @Test
    public void withBackendDownTheStoredDomainAndConfigAreUsed() throws Exception {
        // No stub backend is started in this test, so this stored address has no stub behind it.
        String stored = "http://127.0.0.1:1/";
        PreferenceStore.getInstance().putString("domain", stored);
        // Saves a config beforehand, with the ad off and an empty cars list, so stored config
        // exists when the backend cannot be reached.
        POConfig.save(new Gson().fromJson("{\"show_ad\":0,\"cars\":[]}", POConfig.class));
        AppRunner app = new AppRunner();
        app.launch();
        assertTrue(app.runUntil(HomePageActivity.class, 10000) instanceof HomePageActivity);
        // The stored domain stays in effect when the backend cannot be reached.
        assertEquals(stored, ApiConfig.server.baseUrl);
    }

    @Test
    public void aFirstLaunchWithTheBackendDownStillGoesHome() throws Exception {
        // Unlike the test above, no config is saved, so the launch must reach home with neither
        // backend nor stored config.
        PreferenceStore.getInstance().putString("domain", "http://127.0.0.1:1/");
        AppRunner app = new AppRunner();
        app.launch();
        assertTrue(app.runUntil(HomePageActivity.class, 10000) instanceof HomePageActivity);
    }

    @Test
    public void aLoggedInMemberIsGreetedBeforeHome() throws Exception {
        AppRunner.backend();
        POMember member = new Gson().fromJson("{\"uid\":\"7\",\"nickName\":\"Lily\"}", POMember.class);
        POMember.login(member, POMember.LoginType.phone);
        AppRunner app = new AppRunner();
        Activity splash = app.launch();
        // The greeting with the member's nickname has to appear within 1500 ms while the splash
        // screen is still in front.
        assertTrue(PlayerTest.within(app, 1500, () -> AppRunner.describe(splash).contains("Hi Lily")));
        assertTrue(app.current() instanceof SplashActivity);
        assertTrue(app.runUntil(HomePageActivity.class, 10000) instanceof HomePageActivity);
    }

    @Test
    public void aStaleLoggedInLaunchShowsTheAdWhoseSkipGoesHome() throws Exception {
        StubBackend backend = AppRunner.backend();
        // Serves a 16-pixel PNG so the ad's thumbnail URL resolves on the stub.
        backend.files.put("ad.png", StubBackend.png(0x3366cc, 16));
        Map<String, Object> ad = new HashMap<>();
        ad.put("id", 5);
        ad.put("thumbnail", backend.baseUrl() + "ad.png");
        // show_ad set to 1 plus a one-item startAdvertisement list makes the backend's config
        // offer this ad.
        backend.config.put("show_ad", 1);
        backend.config.put("startAdvertisement", Collections.singletonList(ad));
        POMember.login(new Gson().fromJson("{\"uid\":\"7\",\"nickName\":\"Lily\"}", POMember.class), POMember.LoginType.phone);
        AppRunner app = new AppRunner();
        Activity splash = app.launch();
        View skip = splash.findViewById(R.id.checkloginstatus_activity_next);
        // runUntil with a 50 ms limit serves as one looper step here: up to 100 steps, about 5 s,
        // until the skip button shows.
        for (int i = 0; i < 100 && skip.getVisibility() != View.VISIBLE; i++) {
            app.runUntil(HomePageActivity.class, 50);
        }
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_advertising).getVisibility());
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Exposure keys join the ad id and the action, so "5:show" counts showings of ad 5; polled
        // up to 200 times at 10 ms.
        for (int i = 0; i < 200 && backend.exposures.get("5:show") == null; i++) {
            Thread.sleep(10); // the report goes out on a network thread, in real time
        }
        assertEquals(Integer.valueOf(1), backend.exposures.get("5:show"));
        skip.performClick();
        // Skipping has to reach home within 100 ms.
        assertTrue(app.runUntil(HomePageActivity.class, 100) instanceof HomePageActivity);
    }

    @Test
    public void tappingAnAdWithALinkOpensHomeThenTheLinkedPage() throws Exception {
        StubBackend backend = AppRunner.backend();
        backend.files.put("ad.png", StubBackend.png(0x3366cc, 16));
        Map<String, Object> ad = new HashMap<>();
        ad.put("id", 6);
        ad.put("title", "Summer");
        ad.put("thumbnail", backend.baseUrl() + "ad.png");
        ad.put("url", "http://www.app.example/summer");
        backend.config.put("show_ad", 1);
        backend.config.put("startAdvertisement", Collections.singletonList(ad));
        POMember.login(new Gson().fromJson("{\"uid\":\"7\",\"nickName\":\"Lily\"}", POMember.class), POMember.LoginType.phone);
        AppRunner app = new AppRunner();
        Activity splash = app.launch();
        View skip = splash.findViewById(R.id.checkloginstatus_activity_next);
        for (int i = 0; i < 100 && skip.getVisibility() != View.VISIBLE; i++) {
            app.runUntil(HomePageActivity.class, 50);
        }
        splash.findViewById(R.id.checkloginstatus_activity_image).performClick();
        // The ad's url travels as the "url" extra of the page it opens.
        Activity page = app.runUntil(OneWebViewActivity.class, 100);
        assertTrue(page instanceof OneWebViewActivity);
        assertEquals("http://www.app.example/summer", page.getIntent().getExtras().getString("url"));
        // The runner's second tracked screen is home, so the tap opened home as well as the linked
        // page.
        assertTrue(app.screens.get(1).get() instanceof HomePageActivity);
        // The tap is counted once as a "6:click" exposure.
        assertEquals(Integer.valueOf(1), backend.exposures.get("6:click"));
    }
}
