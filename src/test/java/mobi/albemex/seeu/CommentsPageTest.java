/*
 * Two Robolectric tests of the comments page for work 15001, opened with
 * CommentListActivity.newIntent from the home screen. The StubBackend is seeded with one comment
 * by Noah. The first test logs in as member 5010 and checks posting, replying, liking and deleting
 * both on screen and in the stub's comments table. The second test taps the commenter's avatar and
 * waits for the profile page to show their name and work count. PlayerTest.within polls the app
 * until a condition holds or the time runs out, since every change arrives after a network round
 * trip.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.play.ui.CommentListActivity;
import tv.privonex.base.po.POMember;

/** The comments page of a work, opened from the follow tab as its feed rows open it. */
@RunWith(RobolectricTestRunner.class)
public class CommentsPageTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    @Test
    public void theCommentsPageAddsRepliesLikesAndDeletes() throws Exception {
        StubBackend backend = AppRunner.backend();
        // The member row exists on the stub so that comments posted by 5010 can carry a name.
        backend.put("members", "uid", "uid", "5010", "nickName", "Lily", "profileImg", "", "diamond", 10, "gold", 0);
        POMember.login(new Gson().fromJson("{\"uid\":\"5010\",\"nickName\":\"Lily\",\"thumbnail\":\"\",\"thirdBinds\":[\"phone\"]}",
                POMember.class), POMember.LoginType.phone);
        // The single seeded comment, with likeCount 0, so the like check below expects exactly 1.
        backend.put("comments", "id", "id", "5901", "workId", "15001", "uid", "5002", "nickName", "Noah",
                "profileImg", "", "content", "First!", "time", "1h", "isReply", 0, "likeCount", 0);
        AppRunner app = new AppRunner();
        app.launch();
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
        AppRunner.tap(home.findViewById(R.id.home_tab_follow));
        // As a feed row's "all comments" does (DynamicFragment.onCommentsClick).
        home.startActivity(CommentListActivity.newIntent(home, "15001"));
        Activity page = app.runUntil(CommentListActivity.class, 2000);
        // Waits until the seeded comment has loaded into the list.
        assertTrue(PlayerTest.within(app, 5000, () -> AppRunner.findText(page, "First!") != null));

        EditText input = page.findViewById(R.id.edit_chat);
        input.setText("Lovely light");
        AppRunner.tap(page.findViewById(R.id.btn_send));
        assertTrue(PlayerTest.within(app, 5000, () -> AppRunner.findText(page, "Lovely light") != null));

        // Tapping someone else's comment fills the input with "@Noah：" (full-width colon), and the
        // send after it becomes a reply to that comment.
        AppRunner.tap(AppRunner.findText(page, "First!"));
        assertEquals("@Noah：", input.getText().toString());
        input.append("Thanks");
        AppRunner.tap(page.findViewById(R.id.btn_send));
        assertTrue(PlayerTest.within(app, 5000, () -> AppRunner.findText(page, "Thanks") != null));
        Map<String, Object> reply = null;
        for (Map<String, Object> c : backend.table("comments").values()) {
            reply = "Thanks".equals(c.get("content")) ? c : reply;
        }
        // The stub recorded the reply's target by nickname.
        assertEquals("Noah", reply.get("replyNickName"));

        // findText returns the text view; two parents up is the row that holds the like button and
        // its count.
        View first = (View) AppRunner.findText(page, "First!").getParent();
        AppRunner.tap(((View) first.getParent()).findViewById(R.id.ll_like));
        TextView likes = ((View) first.getParent()).findViewById(R.id.tv_like_count);
        // One tap raises the count from 0 to 1 both on screen and in the stub.
        assertTrue(PlayerTest.within(app, 5000, () -> "1".contentEquals(likes.getText())));
        assertEquals(1, backend.table("comments").get("5901").get("likeCount"));

        // Tapping your own comment opens a dialog whose "删除评论" entry deletes it.
        AppRunner.tap(AppRunner.findText(page, "Lovely light"));
        AppRunner.tap(PlayerTest.shownText(ShadowDialog.getLatestDialog(), "删除评论"));
        assertTrue(PlayerTest.within(app, 5000, () -> AppRunner.findText(page, "Lovely light") == null));
        // The deleted comment must be gone from the stub as well as from the list.
        assertFalse(backend.table("comments").values().stream().anyMatch(c -> "Lovely light".equals(c.get("content"))));
    }

    @Test
    public void aCommentersAvatarOpensTheirProfilePageWithTheirWorks() throws Exception {
        StubBackend backend = AppRunner.backend();
        backend.put("comments", "id", "id", "5901", "workId", "15001", "uid", "5002", "nickName", "Noah",
                "profileImg", "", "content", "First!", "time", "1h", "isReply", 0, "likeCount", 0);
        AppRunner app = new AppRunner();
        app.launch();
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
        home.startActivity(CommentListActivity.newIntent(home, "15001"));
        Activity page = app.runUntil(CommentListActivity.class, 2000);
        assertTrue(PlayerTest.within(app, 5000, () -> AppRunner.findText(page, "First!") != null));
        // The comment text's grandparent is the row that holds the avatar.
        View row = (View) AppRunner.findText(page, "First!").getParent().getParent();
        AppRunner.tap(row.findViewById(R.id.head_image));
        Activity profile = app.runUntil(NewOtherPersonalActivity.class, 2000);
        assertTrue(profile instanceof NewOtherPersonalActivity);
        TextView count = profile.findViewById(R.id.newpersonal_release_num);
        // The release count reads "(1)" once the profile's works have loaded.
        assertTrue(PlayerTest.within(app, 5000, () -> "(1)".contentEquals(count.getText())));
        TextView name = profile.findViewById(R.id.newpersonal_name);
        assertTrue(PlayerTest.within(app, 5000, () -> "Noah".contentEquals(name.getText())));
    }
}
