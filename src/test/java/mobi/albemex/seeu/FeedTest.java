/*
 * Exercises the follow feed tab of the main screen against the stub backend, logging the member in
 * directly through POMember.login instead of through the login screens. launchAs trims the works
 * table, stores the member and launches to HomePageActivity. openFeed taps the follow tab and
 * returns the inner RecyclerView of the feed's BRecyclerView, which the tests scroll, refresh and
 * read row by row. The checks cover paging, removing a recommended row, a comment and a like, the
 * empty feed's link to adding friends, and the tab badges. Effects on the backend are read from
 * its tables, whose keys join ids such as follower>followed.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StubBackend;
import mobi.albemex.seeu.frineds.ui.AddFrinedActivity;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import tv.privonex.base.po.POMember;
import tv.privonex.base.view.recycler.BRecyclerView;

/** The follow feed tab, as the stub's member Mia (4001, who follows Leo, Ava and Max) sees it from the start. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /** Launches as a member stored the way a login leaves it, up to the main screen. */
    static HomePageActivity launchAs(AppRunner app, String uid, String name, int vip) throws Exception {
        // The feed's own works only: the works that other screens' tests stand on would change what is picked.
        AppRunner.backend().table("works").keySet().removeIf(id -> !id.startsWith("140"));
        // The uid and name are spliced into the JSON unescaped, so they must hold no double quote.
        // vip goes in unquoted as a number, and the thumbnail points at the stub's own base URL.
        POMember.login(new Gson().fromJson("{\"uid\":\"" + uid + "\",\"nickName\":\"" + name + "\",\"isVip\":" + vip
                + ",\"thumbnail\":\"" + AppRunner.backend().baseUrl() + "feed.png\",\"thirdBinds\":[\"phone\"]}", POMember.class), POMember.LoginType.phone);
        app.launch();
        return (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
    }

    private static RecyclerView openFeed(AppRunner app, HomePageActivity home) throws Exception {
        AppRunner.tap(home.findViewById(R.id.home_tab_follow));
        // Three seconds of run time let the feed's first page arrive before the list is returned.
        app.runFor(3000);
        return ((BRecyclerView) home.findViewById(R.id.dynamic_recycler)).getRecyclerview();
    }

    @Test
    public void theFeedListsTheFollowedUsersWorksAndPagesOn() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = launchAs(app, "4001", "Mia", 0);
        RecyclerView list = openFeed(app, home);
        assertNotNull(AppRunner.findText(home, "Leo：作品1"));
        // This row is absent until a later page loads.
        assertNull(AppRunner.findText(home, "Max：作品12"));
        // Twelve 2000-pixel scrolls, 300 ms apart, reach the end of the first page and go past it,
        // so the later row can only show if the next page was fetched.
        for (int i = 0; i < 12; i++) { // swipes up to the end, and on past the next page
            list.scrollBy(0, 2000);
            app.runFor(300);
        }
        assertNotNull(AppRunner.findText(home, "Max：作品12"));
    }

    @Test
    public void notInterestedTakesAPickedWorkOutOfTheFeed() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = launchAs(app, "4001", "Mia", 0);
        RecyclerView list = openFeed(app, home);
        ((BRecyclerView) home.findViewById(R.id.dynamic_recycler)).refresh(); // what pulling the list down does, now that the picked works have come
        app.runFor(2000);
        // Row count taken before the removal, to compare with the count after it.
        int rows = list.getAdapter().getItemCount();
        // Scrolls position 5 into view, because findViewHolderForAdapterPosition returns null for
        // a row that is not laid out.
        list.scrollToPosition(5);
        app.runFor(500);
        View picked = list.findViewHolderForAdapterPosition(5).itemView;
        // Row 5 is expected to be a recommended row, from the member whose id appears as 4007 in
        // the uninterested key below.
        assertEquals("你可能喜欢", ((TextView) picked.findViewById(R.id.dynamic_item_select_text)).getText().toString());
        assertEquals("Eva", ((TextView) picked.findViewById(R.id.dynamic_item_nickname)).getText().toString());

        // The select icon opens a dialog, and its option is found by its text. The stub records
        // the choice under the key 4001>4007.
        AppRunner.tap(picked.findViewById(R.id.dynamic_item_select_img));
        AppRunner.tap(AppRunner.findDialogText("不感兴趣"));
        app.runFor(1000);
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        assertTrue(AppRunner.backend().table("uninterested").containsKey("4001>4007"));
        app.runFor(500);
        View now = list.findViewHolderForAdapterPosition(5).itemView;
        // Once the recommended row is gone, the following row moves up into position 5.
        assertEquals("Max：作品6", ((TextView) now.findViewById(R.id.dynamic_item_up_title)).getText().toString());
    }

    @Test
    public void aCommentAndALikeShowOnTheirRow() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = launchAs(app, "4001", "Mia", 0);
        RecyclerView list = openFeed(app, home);
        // Row 0 is the work the comment and the like go to; the likes key below names it as 14001.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        AppRunner.tap(first.findViewById(R.id.dynamic_item_edit));
        app.runFor(500);
        // The comment sheet is a Dialog rather than part of the activity, so it is taken from
        // Robolectric's record of the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_dialog_edit)).setText("好看");
        AppRunner.tap(sheet.findViewById(R.id.comment_dialog_send));
        app.runFor(1500);
        assertNotNull(AppRunner.findText(home, "Mia：好看"));
        // The count of two includes the comment just sent.
        assertNotNull(AppRunner.findText(home, "全部2条评论"));

        Thread.sleep(1100); // ClickThrottle lets one click a second through, on the wall clock
        AppRunner.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dynamic_item_up));
        app.runFor(1000);
        assertNotNull(AppRunner.findText(home, "1次比心"));
        StubBackend backend = AppRunner.backend();
        assertTrue(backend.table("likes").containsKey("4001>14001"));
    }

    @Test
    public void withNoOneFollowedTheEmptyFeedOffersToFindFriends() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = launchAs(app, "4011", "Joy", 0);
        openFeed(app, home);
        AppRunner.tap(AppRunner.findText(home, "找到你所喜欢的朋友"));
        // The tap only starts an intent. Robolectric records it, and the test checks its target
        // class without running that screen.
        assertEquals(AddFrinedActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBadgesCountNewWorksOfFollowedMembersAndWaitingFriendRequests() throws Exception {
        StubBackend b = AppRunner.backend();
        for (String to : new String[]{"4002", "4003"}) { // Joy follows Leo and Ava (four works each), who ask to be her friends
            // Follow rows are keyed follower>followed and friend rows from:to. Here state 0 marks
            // a waiting request; FriendsTest sees an accepted request become 1.
            b.put("follows", "id", "id", "4011>" + to, "uid", "4011", "to_user_id", to);
            b.put("friends", "id", "id", to + ":4011", "from", to, "to", "4011", "state", 0);
        }
        AppRunner app = new AppRunner();
        HomePageActivity home = launchAs(app, "4011", "Joy", 0);
        TextView follow = home.findViewById(R.id.home_tab_follow_badge);
        // Two followed members with four works each give a follow badge of 8.
        ChatTest.waitFor(app, () -> "8".contentEquals(follow.getText()) && follow.getVisibility() == View.VISIBLE);
        // The two waiting requests give a message badge of 2.
        ChatTest.waitFor(app, () -> "2".contentEquals(((TextView) home.findViewById(R.id.home_tab_message_badge)).getText()));
        AppRunner.tap(home.findViewById(R.id.home_tab_message));
        // The summary shortens each requester's name to two letters followed by an ellipsis.
        ChatTest.waitFor(app, () -> AppRunner.findText(home, "Le...、Av...等2人申请添加你为好友") != null);

        // Visiting the feed, going back home and refreshing the home list is expected to hide the
        // follow badge.
        openFeed(app, home);
        AppRunner.tap(home.findViewById(R.id.home_tab_home));
        ((BRecyclerView) home.findViewById(R.id.home_page_recycle)).refresh(); // what pulling the list down does
        ChatTest.waitFor(app, () -> follow.getVisibility() == View.GONE);
    }
}
