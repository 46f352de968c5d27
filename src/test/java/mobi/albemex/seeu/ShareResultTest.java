/*
 * Follows a share of the QR code through the WeiBoActivity channel from start to finish. With
 * WbShareHandler.shareSent set, the handler reports the share as sent, WeiBoActivity finishes with
 * a success toast and the stub stores the share.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.personal.ui.MyQRCodeActivity;
import mobi.albemex.seeu.share.ui.WeiBoActivity;
import tv.privonex.base.po.POMember;

/** A share that the other app reports as sent comes back through its result screen and is recorded by the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareResultTest {

    @After
    public void tearDown() {
        // The flag is static and outlives the test, so it is cleared here for the tests that
        // follow.
        WbShareHandler.shareSent = false;
        AppRunner.stopBackend();
    }

    @Test
    public void aWeiboShareOfMyQrCodeIsReportedOnceSent() throws Exception {
        StubBackend backend = AppRunner.backend();
        WbShareHandler.shareSent = true;
        AppRunner app = new AppRunner();
        Activity home = FriendsTest.messagesTab(app);
        home.startActivity(MyQRCodeActivity.createIntent(home, POMember.getInstance()));
        Activity qr = app.runUntil(MyQRCodeActivity.class, 1000);
        AppRunner.tap(qr.findViewById(R.id.share_tv));
        for (int i = 0; i < 40 && AppRunner.shownDialog() == null; i++) {
            app.runFor(50);
        }
        // The loop above waits at most 40 rounds for the dialog, since its button can only be
        // tapped once it exists.
        AppRunner.tap(AppRunner.shownDialog().findViewById(R.id.share_dialog_sina));
        Activity weibo = app.runUntil(WeiBoActivity.class, 500);
        app.runFor(500);
        assertTrue(weibo.isFinishing());
        assertEquals("分享成功", AppRunner.lastToast());
        // Only the first stored share row is read; it must carry member 9001 and the weibo
        // channel.
        Map<String, Object> share = backend.table("shares").values().iterator().next();
        assertEquals("9001", share.get("uid"));
        assertEquals("weibo", share.get("channel"));
    }
}
