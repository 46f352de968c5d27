/*
 * Reaches OneWebViewActivity through settings, About and the privacy link. It then checks the
 * loaded URL, the uid header and the bridge from page script to app. No JavaScript runs, so
 * pageCalls plays the page's part. It completes loading so the bridge is injected, then sends a
 * JSON call through onJsPrompt. The tests expect a profile call to start NewOtherPersonalActivity
 * with the given uid, and callAppEvent 2 to open SearchActivity.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.SearchActivity;
import mobi.albemex.seeu.personal.ui.AboutMeetActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POConfig;

/** The web page screen, opened from About in settings, and the JavaScript bridge its pages call. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    private static OneWebViewActivity openPrivacyPage(AppRunner app) throws Exception {
        Activity set = SettingsTest.openSettings(app, SettingsTest.LILY);
        AppRunner.tap(AppRunner.findText(set, "关于我们"));
        Activity about = app.runUntil(AboutMeetActivity.class, 1000);
        // The About screen shows the same version label that the settings test checks.
        assertNotNull(AppRunner.findText(about, "v 1.0"));
        AppRunner.tap(about.findViewById(R.id.aboutseeu_privacy));
        return (OneWebViewActivity) app.runUntil(OneWebViewActivity.class, 1000);
    }

    /**
     * What the page's script does (Robolectric's WebView runs no JavaScript): the page loads far enough for the bridge
     * to be injected, then calls WebUp.method(args), which reaches the chrome client as a prompt.
     */
    private static String pageCalls(WebView web, String method, Object... args) throws Exception {
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        client.onProgressChanged(web, 100);
        // The call is a JSON object naming bridge, method and args, the shape the chrome client
        // must parse from the prompt message.
        JSONObject call = new JSONObject().put("bridge", "WebUp").put("method", method).put("args", new JSONArray(args));
        // The result listener does nothing; only onJsPrompt's handled flag is asserted.
        JsPromptResult result = new JsPromptResult(r -> { });
        assertTrue(client.onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), call.toString(), "", result));
        // Once loading completes, the last loaded URL is the injected javascript: URL, which
        // callers inspect.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void anAboutPageOpensInTheWebScreenWithTheMember() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        OneWebViewActivity page = openPrivacyPage(app);
        WebView web = page.findViewById(R.id.onewheel_web);
        // The screen loads the privacy URL from POConfig, which the stub serves at
        // pages/privacy.html under its base URL.
        assertEquals(POConfig.getInstance().getPrivacy_page(), shadowOf(web).getLastLoadedUrl());
        assertEquals(backend.baseUrl() + "pages/privacy.html", shadowOf(web).getLastLoadedUrl());
        // The member's uid travels as an extra HTTP header, 6001 for the fixture.
        assertEquals("6001", shadowOf(web).getLastAdditionalHttpHeaders().get("uid"));
        assertTrue(AppRunner.describe(page).contains(page.getString(R.string.privacy)));
    }

    @Test
    public void thePagesScriptCallsReachTheApp() throws Exception {
        AppRunner app = new AppRunner();
        AppRunner.backend();
        OneWebViewActivity page = openPrivacyPage(app);
        WebView web = page.findViewById(R.id.onewheel_web);
        String injected = pageCalls(web, "goPersionInfoPage", "6002");
        assertTrue(injected.startsWith("javascript:") && injected.contains("goPersionInfoPage") && injected.contains("callAppEvent"));
        // The profile screen is only asked for here.
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(NewOtherPersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("6002", profile.getStringExtra("uid"));

        pageCalls(web, "callAppEvent", 2);
        assertTrue(app.runUntil(SearchActivity.class, 1000) instanceof SearchActivity);
    }
}
