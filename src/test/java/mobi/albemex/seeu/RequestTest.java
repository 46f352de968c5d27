/*
 * Checks how ConfigRequest turns replies into its onFinish result, and what the launch does once
 * the start ads are done, both against the stub backend. send fires one config request with empty
 * parameters. It then drives the app's loopers until onFinish has filled a Result, so each
 * assertion sees the reported success flag, message and data. The second test seeds one start ad
 * and a stale data mark, launches, and expects the home screen and a reset mark.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.po.POConfig;
import unnamed.ApiConfig;
import unnamed.ConfigRequest;
import unnamed.DailyRefreshTracker;
import unnamed.PreferenceStore;

/** The rules that the launch rests on: the reply envelope of every request, and the turn of the start ads. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    static class Result {
        /**
         * Boxed so that null means onFinish has not run yet; the polling in send stops once it is
         * set.
         */
        Boolean success;
        String msg;
        Object data;
    }

    private Result send() throws Exception {
        final Result result = new Result();
        new ConfigRequest() {
            @Override
            public void onFinish(boolean success, String msg, Object data) {
                result.success = success;
                result.msg = msg;
                result.data = data;
            }
        }.startRequest(new HashMap<String, String>());
        AppRunner app = new AppRunner();
        // At most 200 short runs of the loopers; if the request never finishes, every field stays
        // null.
        for (int i = 0; i < 200 && result.success == null; i++) {
            app.runUntil(Activity.class, 50);
        }
        return result;
    }

    @Test
    public void aReplyIsSuccessOnlyWithTheSuccessStateAndAnUnreachableServerFails() throws Exception {
        StubBackend backend = AppRunner.backend();
        ApiConfig.server.baseUrl = backend.baseUrl();
        Result ok = send();
        assertTrue(ok.success);
        assertTrue(ok.data instanceof POConfig);

        // The stub now answers config with error 2100, and the client passes the server's message
        // through as msg.
        backend.route("config", (b, p) -> {
            throw new StubBackend.ApiError(2100, "refused");
        });
        Result refused = send();
        assertFalse(refused.success);
        assertEquals("refused", refused.msg);

        // Nothing is expected to listen on port 1 of the loopback address, so the request fails
        // before any data is parsed.
        ApiConfig.server.baseUrl = "http://127.0.0.1:1/";
        Result unreachable = send();
        assertFalse(unreachable.success);
        assertNull(unreachable.data);
    }

    @Test
    public void whenEveryAdHadItsTurnTheLaunchGoesHomeAndMarksTheDataFresh() throws Exception {
        StubBackend backend = AppRunner.backend();
        java.util.Map<String, Object> ad = new HashMap<>();
        ad.put("id", 5);
        ad.put("thumbnail", backend.baseUrl() + "ad.png");
        backend.config.put("show_ad", 1);
        backend.config.put("startAdvertisement", java.util.Collections.singletonList(ad));
        tv.privonex.base.po.POMember.login(new com.google.gson.Gson().fromJson("{\"uid\":\"7\",\"nickName\":\"Lily\"}",
                tv.privonex.base.po.POMember.class), tv.privonex.base.po.POMember.LoginType.phone);
        // A count of 1 marks the data stale before launch; reaching home resets it to 0 and
        // isDataStale turns false.
        PreferenceStore.getInstance().putString("time_data_num", "1");
        assertTrue(DailyRefreshTracker.isDataStale());
        AppRunner app = new AppRunner();
        app.launch();
        assertTrue(app.runUntil(HomePageActivity.class, 10000) instanceof HomePageActivity);
        assertFalse(DailyRefreshTracker.isDataStale());
        assertEquals("0", PreferenceStore.getInstance().getString("time_data_num", null));
    }
}
