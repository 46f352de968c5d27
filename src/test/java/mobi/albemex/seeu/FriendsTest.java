/*
 * Drives the friends pages reached from the messages tab, logged in as member 9001, copied
 * straight from the stub's members table. messagesTab and scrolledToEnd are helpers shared with
 * other tests; InviteTest reuses messagesTab. The first test accepts a waiting request and checks
 * the backend row. It then checks that the friends list, on return, counts one more friend and no
 * longer shows a request count. The second test filters friends by search and checks the chat
 * intent that a friend row starts.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.StubBackend;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.frineds.ui.FriendActivity;
import mobi.albemex.seeu.frineds.ui.FrinedSearchActivity;
import mobi.albemex.seeu.frineds.ui.RegisteFrinedsActivity;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import tv.privonex.base.po.POMember;

/** The friends page from the messages tab: the backend's friends, and a friend request accepted. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /** Leo (9001 in FriendRoutes) stored as logged in as the backend gave him, launched up to the messages tab. */
    static Activity messagesTab(AppRunner app) throws Exception {
        // Round-trips the backend row through Gson, so the stored member carries the fields the
        // backend holds for 9001.
        Gson gson = new Gson();
        POMember.login(gson.fromJson(gson.toJson(AppRunner.backend().table("members").get("9001")), POMember.class),
                POMember.LoginType.phone);
        app.launch();
        Activity home = app.runUntil(HomePageActivity.class, 10000);
        AppRunner.tap(home.findViewById(R.id.home_tab_message));
        // Half a second of run time lets the messages tab load before the caller taps into it.
        app.runFor(500);
        return home;
    }

    /** What the friends list shows once scrolled to its last row. */
    static String scrolledToEnd(Activity friends) {
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.search_frined);
        // Scrolls to the last row so that text shown only at the list's end gets laid out; with an
        // empty adapter the position would be -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs the pending main-looper tasks so the scroll's layout happens before the screen is
        // read.
        ShadowLooper.idleMainLooper();
        return AppRunner.describe(friends);
    }

    @Test
    public void theFriendsPageListsTheFriendsAndAnAcceptedRequestJoinsThem() throws Exception {
        StubBackend backend = AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity home = messagesTab(app);
        AppRunner.tap(home.findViewById(R.id.vv_right));
        Activity friends = app.runUntil(FriendActivity.class, 2000);
        app.runFor(1000);
        String screen = AppRunner.describe(friends);
        // The whole screen text is the assertion message, so a failure shows what was on screen.
        assertTrue(screen, screen.contains("Amy") && screen.contains("Bob"));
        assertTrue(screen, screen.contains("好友申请 | 1") && screen.contains("手机通讯录"));
        assertFalse(screen, screen.contains("Eve"));
        // Two friends before the request is accepted.
        assertTrue(scrolledToEnd(friends).contains("2个SEEU好友"));
        ((RecyclerView) friends.findViewById(R.id.search_frined)).scrollToPosition(0);
        app.runFor(100);

        AppRunner.tap(AppRunner.findText(friends, "好友申请"));
        Activity requests = app.runUntil(RegisteFrinedsActivity.class, 2000);
        app.runFor(500);
        assertTrue(AppRunner.describe(requests).contains("Eve"));
        AppRunner.tap(AppRunner.findText(requests, "接受"));
        app.runFor(500);
        // Accepting sets the request row from 9006 to 9001 to state 1.
        assertEquals(1, backend.table("friends").get("9006:9001").get("state"));
        assertFalse(AppRunner.describe(requests).contains("Eve"));
        assertNotNull(AppRunner.findText(requests, "暂无好友申请"));

        // Finishes the request screen by hand; closeFinished then hands control back to the
        // friends page, which is expected to reload.
        requests.finish();
        app.closeFinished();
        app.runFor(1000);
        screen = scrolledToEnd(friends);
        // Three friends now, the accepted requester among them.
        assertTrue(screen, screen.contains("Eve") && screen.contains("3个SEEU好友"));
        ((RecyclerView) friends.findViewById(R.id.search_frined)).scrollToPosition(0);
        app.runFor(100);
        assertNotNull(AppRunner.findText(friends, "好友申请"));
        // The request entry stays, but without a count.
        assertFalse(AppRunner.describe(friends).contains("好友申请 | 1"));
    }

    @Test
    public void theSearchFiltersTheFriendsAndAFriendRowOpensTheChat() throws Exception {
        AppRunner.backend().put("follows", "id", "id", "9001>9002", "uid", "9001", "to_user_id", "9002");
        AppRunner app = new AppRunner();
        Activity home = messagesTab(app);
        AppRunner.tap(home.findViewById(R.id.vv_right));
        Activity friends = app.runUntil(FriendActivity.class, 2000);
        app.runFor(1000);
        AppRunner.tap(AppRunner.findText(friends, "搜索"));
        Activity search = app.runUntil(FrinedSearchActivity.class, 2000);
        app.runFor(1000);
        AppRunner.type(search.findViewById(R.id.search_input), "Am");
        app.runFor(100);
        String screen = AppRunner.describe(search);
        // Typing Am keeps Amy, drops Bob and hides the request entry.
        assertTrue(screen, screen.contains("Amy") && !screen.contains("Bob") && !screen.contains("好友申请"));

        AppRunner.tap(AppRunner.findText(search, "聊天"));
        // The chat screen is not run. Its intent is read from the shadow, and targetId must be the
        // uid of the matching friend.
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("9002", chat.getStringExtra("targetId"));
    }
}
