/*
 * Drives two message screens as member 4001 against the stub backend. The feed's bell leads to a
 * news list, and clearing it empties the backend's news table and removes the unread hint from the
 * follow tab. The me tab's banner is configured to redirect to the official account's chat, and a
 * text sent there must be stored in the official table under that member.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.MyNewsActivity;
import mobi.albemex.seeu.home.ui.OfficialNewsActivity;

/** My news (from the feed's bell) and the conversation with the official account, as the stub's member Mia. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @After
    public void tearDown() {
        // Stops the stub backend after each test, so tables and config seeded by one test do not
        // carry into the next.
        AppRunner.stopBackend();
    }

    @Test
    public void myNewsListsAndClearsAndTheHintOnTheFeedGoes() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = FeedTest.launchAs(app, "4001", "Mia", 0);
        AppRunner.tap(home.findViewById(R.id.home_tab_follow));
        app.runFor(2000);
        // The follow tab's unread hint is checked only after 2 s of runFor, which gives the feed's
        // requests time to return and the hint time to render.
        assertNotNull(AppRunner.findText(home, "1条新消息"));

        AppRunner.tap(home.findViewById(R.id.message));
        Activity news = app.runUntil(MyNewsActivity.class, 3000);
        app.runFor(1000);
        assertNotNull(AppRunner.findText(news, "关注了你"));
        // Clearing goes through a confirm dialog. The list must then show its empty text and the
        // backend's news table must be empty, which shows the clear reached the server and not
        // only the screen.
        AppRunner.tap(AppRunner.findText(news, news.getString(R.string.clear)));
        AppRunner.tap(AppRunner.findDialogText("确定"));
        app.runFor(1000);
        assertNotNull(AppRunner.findText(news, "暂无消息"));
        assertTrue(AppRunner.backend().table("news").isEmpty());

        // back() must land on the same home instance. Its feed then gets 1 s to refresh, and the
        // hint must be gone.
        assertEquals(home, app.back());
        app.runFor(1000);
        assertNull(AppRunner.findText(home, "1条新消息"));
    }

    @Test
    public void aTextToTheOfficialAccountIsSent() throws Exception {
        StubBackend backend = AppRunner.backend();
        Map<String, Object> banner = new HashMap<>();
        banner.put("id", 9);
        banner.put("thumbnail", backend.baseUrl() + "feed.png");
        banner.put("redirect_type", 6); // the me tab's banner opens the chat with the official account
        backend.config.put("userInfoBanner", banner);
        AppRunner app = new AppRunner();
        HomePageActivity home = FeedTest.launchAs(app, "4001", "Mia", 0);
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        app.runFor(1000);
        AppRunner.tap(home.findViewById(R.id.myfragment_advertising));
        Activity chat = app.runUntil(OfficialNewsActivity.class, 3000);
        app.runFor(1000);
        assertNotNull(AppRunner.findText(chat, "本周热门话题上线啦"));

        ((EditText) chat.findViewById(R.id.et_content)).setText("你好");
        AppRunner.tap(AppRunner.findText(chat, chat.getString(R.string.text_tv_send)));
        app.runFor(1500);
        assertNotNull(AppRunner.findText(chat, "你好"));
        boolean stored = false;
        for (Map<String, Object> m : backend.table("official").values()) {
            // The flag is ORed over every stored row, so the check passes when any one row has
            // both the text and the member, whatever the other rows hold or their order.
            stored |= "你好".equals(m.get("text")) && "4001".equals(m.get("member"));
        }
        assertTrue(stored);
    }
}
