/*
 * Checks the share and search entries of the add-friend screen, with none of the share apps
 * installed on the Robolectric device. The test object subscribes to EventBus and collects each
 * POEventBus id in order, so the failure events the share screens post can be compared with their
 * constants. It registers only once the messages tab is open and unregisters in tearDown. A second
 * test sets the stub config's shareQq list to empty and checks the text the share screen receives.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.frineds.ui.AddFrinedActivity;
import mobi.albemex.seeu.home.ui.SearchActivity;
import mobi.albemex.seeu.share.ui.QQShareActivity;
import mobi.albemex.seeu.share.ui.WeiBoActivity;
import tv.privonex.base.po.POEventBus;

/** Adding friends from the messages tab: an invite by WeChat, QQ or Weibo, none of which is installed, or the search. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Event ids in the order they arrive, filled by onEvent.
     */
    private final List<Integer> results = new ArrayList<>();

    @Subscribe
    public void onEvent(POEventBus event) {
        results.add(event.getId());
    }

    @After
    public void tearDown() {
        // Unregisters so that EventBus stops delivering to this instance once the test is over.
        EventBus.getDefault().unregister(this);
        AppRunner.stopBackend();
    }

    @Test
    public void anInviteEndsInTheNotInstalledPathOfEachApp() throws Exception {
        AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity home = FriendsTest.messagesTab(app);
        // Registers after login and launch, so events posted before this point are not collected.
        EventBus.getDefault().register(this);
        AppRunner.tap(home.findViewById(R.id.frined_add));
        Activity add = app.runUntil(AddFrinedActivity.class, 2000);

        AppRunner.tap(AppRunner.findText(add, "微信"));
        // This option shows a toast and opens no screen.
        assertEquals("未安装微信", AppRunner.lastToast());

        AppRunner.tap(AppRunner.findText(add, "QQ"));
        Activity qq = app.runUntil(QQShareActivity.class, 500);
        app.runFor(100);
        // The share screen finishes on its own when its app is missing; closeFinished then returns
        // the add screen below it.
        assertTrue(qq.isFinishing());
        assertEquals(add, app.closeFinished());

        AppRunner.tap(AppRunner.findText(add, "微博"));
        Activity weibo = app.runUntil(WeiBoActivity.class, 500);
        app.runFor(100);
        assertTrue(weibo.isFinishing());
        assertEquals(add, app.closeFinished());
        // Exactly two events, in the order the two screens were tapped.
        assertEquals("[" + QQShareActivity.EVENT_QQ_SHARE_FAILED + ", " + WeiBoActivity.EVENT_WEIBO_SHARE_FAILED + "]",
                results.toString());

        AppRunner.tap(AppRunner.findText(add, "搜索"));
        assertTrue(app.runUntil(SearchActivity.class, 500) instanceof SearchActivity);
    }

    @Test
    public void aQqInviteWithNoConfiguredShareTextsSendsTheAppName() throws Exception {
        AppRunner.backend().config.put("shareQq", new ArrayList<String>());
        AppRunner app = new AppRunner();
        Activity home = FriendsTest.messagesTab(app);
        AppRunner.tap(home.findViewById(R.id.frined_add));
        Activity add = app.runUntil(AddFrinedActivity.class, 2000);
        AppRunner.tap(AppRunner.findText(add, "QQ"));
        Activity qq = app.runUntil(QQShareActivity.class, 500);
        // With an empty list of share texts, the content handed to the share screen is the
        // app_name string.
        assertEquals(add.getString(tv.privonex.common.R.string.app_name), qq.getIntent().getStringExtra("share_content_key"));
    }
}
