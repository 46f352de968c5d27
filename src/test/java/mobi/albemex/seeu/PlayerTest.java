/*
 * Tests the works player screen end to end against the stub backend: opening and playing, a like
 * by double tap, following, comments and replies, paid unlocks, the share sheet, the author's
 * profile and menu, and an encrypted video URL. openPlayer logs a member in, launches to home,
 * fills WorksListCache with one row per seeded work whose id starts with 150, starts
 * GroupPlayActivity at an index and waits for the works request. The other helpers act for the
 * device and the user. showSurfaces hands TextureViews their surface, within advances time while
 * polling, and onPage picks the on-screen copy of a view among the pager's pages. shownText,
 * shownFragment, inputDialog and openSheet find dialogs and the views inside them.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.NewPersonalFragment;
import mobi.albemex.seeu.ifplay.WorksListPlayerView;
import mobi.albemex.seeu.play.dialog.CommentListDialog;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.share.ui.ShareDialog;
import mobi.albemex.seeu.widget.CommentsDialog;
import tv.privonex.base.po.POMember;
import unnamed.WorksListCache;

/**
 * The works player, opened from the home screen the way the home tab's list opens a tapped work (WorksListCache, then
 * GroupPlayActivity.createIntent), since that list does not show the works yet in this branch.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
        // The encrypted-URL test sets this system property, and clearing it keeps that key away
        // from later tests.
        System.clearProperty("seeu.desKey");
    }

    /** Logs in Lily (uid 5010, 10 diamonds), launches to home and opens the player on the seeded works, at index. */
    static Activity openPlayer(AppRunner app, StubBackend backend, int index) throws Exception {
        // Lily gets 10 diamonds and 0 gold. The unlock test relies on 10 being below the paid
        // work's price of 50.
        backend.put("members", "uid", "uid", "5010", "nickName", "Lily", "profileImg", "", "diamond", 10, "gold", 0);
        return openPlayer(app, backend, index, "5010");
    }

    /** As the member uid (already in the backend), launches to home and opens the player on the seeded works. */
    static Activity openPlayer(AppRunner app, StubBackend backend, int index, String uid) throws Exception {
        Map<String, Object> member = backend.table("members").get(uid);
        // The login JSON copies nickName and diamond from the backend row, so the app's local
        // balance starts equal to the server's. A row without diamond puts null into the JSON.
        POMember.login(new Gson().fromJson("{\"uid\":\"" + uid + "\",\"nickName\":\"" + member.get("nickName")
                + "\",\"thumbnail\":\"\",\"diamond\":" + member.get("diamond") + ",\"thirdBinds\":[\"phone\"]}",
                POMember.class), POMember.LoginType.phone);
        app.launch();
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
        // As the home tab's list does on a tap: one row a work, then the player at the tapped row.
        List<POHomeCityWorksList> rows = new ArrayList<>();
        // Iterates a copy of the table's values. Each kept work becomes a row of its own, holding
        // just that work and its master, so index counts works in the table's iteration order.
        for (Map<String, Object> work : new ArrayList<>(backend.table("works").values())) {
            if (!String.valueOf(work.get("id")).startsWith("150")) {
                continue; // the player's own works only
            }
            // The map is serialised and parsed again with Gson, which turns it into a typed
            // POWorksList with matching field names.
            POWorksList w = new Gson().fromJson(new Gson().toJson(work), POWorksList.class);
            POHomeCityWorksList row = new POHomeCityWorksList();
            row.setWorks(new ArrayList<>(Collections.singletonList(w)));
            row.setMaster(w.getMaster());
            rows.add(row);
        }
        WorksListCache.getInstance().setHomeCityWorks(rows);
        home.startActivity(GroupPlayActivity.createIntent(home, index, 0));
        Activity play = app.runUntil(GroupPlayActivity.class, 3000);
        // Waits until the player's works request has reached the backend, then gives the pages 1.5
        // s more to load and lay out before any test touches them.
        assertTrue(within(app, 10000, () -> backend.calls.contains("works")));
        app.runFor(1500);
        return play;
    }

    /** What the screen's compositor does: hands each shown TextureView its surface. */
    static void showSurfaces(View v) {
        // A TextureView is handed a surface only when it has none yet and has a listener to
        // receive it. The listener gets a new SurfaceTexture and the view's current width and
        // height.
        if (v instanceof TextureView && ((TextureView) v).getSurfaceTexture() == null
                && ((TextureView) v).getSurfaceTextureListener() != null) {
            ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), v.getWidth(), v.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                showSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Lets time pass until the condition holds, at most ms: the player core and the requests work on their own
     * threads.
     */
    static boolean within(AppRunner app, long ms, BooleanSupplier condition) throws Exception {
        // Polls every 100 ms of runFor time. With ms of 5000 that is at most 50 steps, followed by
        // one last check whose result is returned, so a condition met on the final step still
        // passes.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            app.runFor(100);
        }
        return condition.getAsBoolean();
    }

    /** The current page's view with the id (the vertical pager keeps its neighbours too). */
    static <T extends View> T onPage(Activity play, int id) {
        List<View> found = new ArrayList<>();
        // Every view with the id is collected from the whole window, including the copies on the
        // pager's neighbouring pages.
        collect(play.getWindow().getDecorView(), id, found);
        for (View v : found) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            // A view counts as the current page's when it is shown and its top-left corner lies
            // inside the display. The neighbouring pages sit above or below the screen, outside
            // that range.
            if (v.isShown() && at[0] >= 0 && at[0] < v.getResources().getDisplayMetrics().widthPixels
                    && at[1] >= 0 && at[1] < v.getResources().getDisplayMetrics().heightPixels) {
                return (T) v;
            }
        }
        // When no view passes, the first match is returned, or null when the id is not found at
        // all.
        return found.isEmpty() ? null : (T) found.get(0);
    }

    /** Views with the id under v; id -2 stands for every view. */
    private static void collect(View v, int id, List<View> into) {
        // Resource ids are positive and View.NO_ID is -1, so -2 can never equal a real view's id
        // and is used only as the flag for every view.
        if (v.getId() == id || id == -2) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, into);
            }
        }
    }

    /** The shown view of a dialog whose text is exactly text, or null. */
    static View shownText(Dialog dialog, String text) {
        List<View> all = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), -2, all);
        for (View v : all) {
            // The decor view is walked in full, hidden views included, so isShown filters them out
            // here. contentEquals compares the text whatever CharSequence type the view holds.
            if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both taps hit the centre of the view. Event times of 0, 50, 150 and 200 ms put the
        // second down 150 ms after the first, inside Android's default 300 ms double-tap timeout.
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aWorkOpensAndPlaysAndADoubleTapLikesIt() throws Exception {
        StubBackend backend = AppRunner.backend();
        PlayerStateTest.playable(backend, "15001");
        AppRunner app = new AppRunner();
        Activity play = openPlayer(app, backend, 0);
        assertTrue(backend.calls.contains("works"));
        WorksListPlayerView video = onPage(play, R.id.works_video);
        showSurfaces(video);
        // The cover hides only once a surface has been handed over and the media registered by
        // playable has started rendering.
        assertTrue(within(app, 10000, () -> video.getCoverView().getVisibility() == View.INVISIBLE));
        assertTrue(video.isPlaying());

        doubleTap(video.getRenderContainer());
        TextView likes = onPage(play, R.id.tv_like_num);
        // The like count goes from 0 to 1, and the backend stores the like under the key
        // 5010>15001, member first and then work.
        assertTrue(within(app, 5000, () -> "1".contentEquals(likes.getText())));
        assertTrue(backend.table("likes").containsKey("5010>15001"));

        AppRunner.tap(onPage(play, R.id.tv_follow_or_chat));
        TextView follow = onPage(play, R.id.tv_follow_or_chat);
        assertTrue(within(app, 5000, () -> "已关注".contentEquals(follow.getText())));
        // The follow is stored as 5010>5001, with 5001 as the work's master.
        assertTrue(backend.table("follows").containsKey("5010>5001"));
    }

    /** The input dialog that the comment list (or a tapped comment) opened on the player. */
    static CommentsDialog inputDialog(Activity play) {
        for (Fragment f : ((FragmentActivity) play).getSupportFragmentManager().getFragments()) {
            // Only a fragment that is still added counts, so an input dialog that has already been
            // removed is skipped.
            if (f instanceof CommentsDialog && f.isAdded()) {
                return (CommentsDialog) f;
            }
        }
        return null;
    }

    static void send(AppRunner app, Activity play, String text) throws Exception {
        CommentsDialog input = inputDialog(play);
        assertNotNull(input);
        ((TextView) input.getDialog().findViewById(R.id.comment_dialog_edit)).setText(text);
        // The text is set directly on the dialog's edit field and then the send button is tapped.
        // The 300 ms that follows lets the validation toast or the request start.
        AppRunner.tap(input.getDialog().findViewById(R.id.comment_dialog_send));
        app.runFor(300);
    }

    @Test
    public void aCommentAndAReplyReachTheServerAndShowInTheList() throws Exception {
        StubBackend backend = AppRunner.backend();
        backend.put("comments", "id", "id", "5901", "workId", "15001", "uid", "5002", "nickName", "Noah",
                "profileImg", "", "content", "First!", "time", "1h", "isReply", 0, "likeCount", 0);
        AppRunner app = new AppRunner();
        Activity play = openPlayer(app, backend, 0);
        AppRunner.tap(onPage(play, R.id.ll_comment));
        Dialog list = ShadowDialog.getLatestDialog();
        // The latest dialog must be the comment list, and the seeded comment must appear in it
        // within 5 s.
        assertTrue(list instanceof CommentListDialog && list.isShowing());
        assertTrue(within(app, 5000, () -> shownText(list, "First!") != null));

        // Tapping the list's send area opens the input dialog that send looks up.
        AppRunner.tap(list.findViewById(R.id.send_msg_layout));
        app.runFor(500);
        // Input of whitespace only is refused on the device: a toast is shown and no
        // comment_optional request is made.
        send(app, play, "   ");
        assertEquals("请输入内容在进行评论", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.calls.contains("comment_optional"));
        send(app, play, "Lovely light");
        assertTrue(within(app, 5000, () -> shownText(list, "Lovely light") != null));
        // The seeded comment must still be listed after the new one is added.
        assertNotNull(shownText(list, "First!"));

        // Tapping an existing comment opens the input as a reply to it, so the stored reply's
        // replyUserId is the uid of that comment's writer, 5002.
        AppRunner.tap(shownText(list, "First!"));
        app.runFor(500);
        send(app, play, "Thanks Noah");
        assertTrue(within(app, 5000, () -> shownText(list, "Thanks Noah") != null));
        Map<String, Object> reply = null;
        for (Map<String, Object> c : backend.table("comments").values()) {
            reply = "Thanks Noah".equals(c.get("content")) ? c : reply;
        }
        assertEquals("5002", reply.get("replyUserId"));
        // The seeded comment, the new comment and the reply add up to a count of (3).
        assertEquals("(3)", ((TextView) list.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    @Test
    public void unlockingAPaidWorkIsRefusedOnALowBalanceHereOrOnTheServer() throws Exception {
        StubBackend backend = AppRunner.backend();
        AppRunner app = new AppRunner();
        // Work index 2 costs 50, and Lily holds 10.
        Activity play = openPlayer(app, backend, 2);
        assertEquals("50", ((TextView) onPage(play, R.id.tv_unlock_money)).getText().toString());
        // The first attempt is refused on the device: a dialog is shown and no viewWorks request
        // is made.
        AppRunner.tap(onPage(play, R.id.ll_unlock));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRunner.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        app.runFor(500);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertNotNull(shownText(refused, "余额不足"));
        assertFalse(backend.calls.contains("viewWorks"));
        refused.dismiss();

        // A balance shown here that the server no longer has is refused there.
        POMember.updateDiamond(60);
        AppRunner.tap(onPage(play, R.id.ll_unlock));
        // The local balance is now 60 but the server's is still 10, so the server refuses with a
        // toast and the unlock control stays visible.
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(within(app, 5000, () -> "余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(View.VISIBLE, onPage(play, R.id.ll_unlock).getVisibility());

        // With the server balance also at 60, the unlock succeeds. The local balance ends at 10,
        // which is 60 minus the price of 50.
        backend.table("members").get("5010").put("diamond", 60);
        AppRunner.tap(onPage(play, R.id.ll_unlock));
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(within(app, 5000, () -> onPage(play, R.id.ll_unlock).getVisibility() != View.VISIBLE));
        assertEquals(10, POMember.getInstance().getDiamond());
        // A successful unlock is also expected to leave a follow from 5010 to 5002.
        assertTrue(backend.table("follows").containsKey("5010>5002"));
    }

    /** The fragment of the type shown on the screen, looked up through the nested fragment managers. */
    static <T extends Fragment> T shownFragment(List<Fragment> fragments, Class<T> type) {
        // Searches depth first in each manager's order. An added fragment of the type wins;
        // otherwise that fragment's child fragments are searched. The children of a fragment that
        // is not added are skipped.
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? shownFragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the page's share or menu button and returns the sheet that it opens. */
    static ShareDialog openSheet(AppRunner app, Activity play, int button) throws Exception {
        AppRunner.tap(onPage(play, button));
        // 300 ms lets the sheet's dialog fragment be added before it is looked up.
        app.runFor(300);
        return shownFragment(((FragmentActivity) play).getSupportFragmentManager().getFragments(), ShareDialog.class);
    }

    @Test
    public void theShareSheetCopiesTheWorksLinkSavesTheVideoReportsAndBlocks() throws Exception {
        StubBackend backend = AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity play = openPlayer(app, backend, 0);
        ShareDialog sheet = openSheet(app, play, R.id.iv_share);
        assertNotNull(sheet);
        AppRunner.tap(sheet.getDialog().findViewById(R.id.share_dialog_copy));
        ClipboardManager clipboard = (ClipboardManager) play.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the backend base URL followed by s/share.do?wid= and the work id
        // 15001.
        assertEquals(backend.baseUrl() + "s/share.do?wid=15001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());

        byte[] video = "a work's video".getBytes(StandardCharsets.UTF_8);
        backend.files.put("media/15001.mp4", video);
        // The download service is bound before the save is tapped. The video is served at
        // media/15001.mp4 and must land in the Movies folder with the same byte length.
        AppRunner.bindDownloadService();
        app.runFor(300);
        sheet = openSheet(app, play, R.id.iv_share);
        AppRunner.tap(sheet.getDialog().findViewById(R.id.share_dialog_down));
        assertTrue(within(app, 10000, () -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Movies").listFiles();
        assertEquals(video.length, saved[0].length());

        for (int item : new int[] {R.id.share_dialog_report, R.id.share_dialog_shielding}) {
            // The sheet is reopened for each item, after 300 ms for the previous action to settle.
            app.runFor(300);
            sheet = openSheet(app, play, R.id.iv_share);
            AppRunner.tap(sheet.getDialog().findViewById(item));
            // A report must fill the reports table and a block must fill the blacklist table. The
            // wait ends once the matching table is non-empty.
            assertTrue(within(app, 5000, () -> !backend.table(item == R.id.share_dialog_report ? "reports" : "blacklist").isEmpty()));
        }
        // The report names the work's master 5001, and the blacklist key is the member and the
        // blocked uid joined by a colon.
        assertEquals("5001", backend.table("reports").values().iterator().next().get("userId"));
        assertTrue(backend.table("blacklist").containsKey("5010:5001"));
    }

    @Test
    public void theAuthorsAvatarOpensTheirProfilePageWithTheirWorks() throws Exception {
        StubBackend backend = AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity play = openPlayer(app, backend, 0);
        // Tapping the avatar opens the author's profile fragment inside the player's own fragment
        // managers, and shownFragment finds it there.
        AppRunner.tap(onPage(play, R.id.iv_head));
        app.runFor(300);
        NewPersonalFragment profile = shownFragment(((FragmentActivity) play).getSupportFragmentManager().getFragments(),
                NewPersonalFragment.class);
        assertTrue(profile.getUserVisibleHint());
        View page = profile.getView();
        assertTrue(within(app, 5000, () -> "(2)".contentEquals(((TextView) page.findViewById(R.id.newpersonal_release_num)).getText())));
        android.support.v7.widget.RecyclerView rv = ((tv.privonex.base.view.recycler.BRecyclerView) page.findViewById(R.id.newpersonal_RecyclerView)).getRecyclerview();
        // Scrolls the profile's list 1000 px and runs 100 ms. The header's name and works count
        // must be unchanged after the scroll, and the second item row must be visible.
        rv.scrollBy(0, 1000);
        app.runFor(100);
        assertEquals("Mia", ((TextView) page.findViewById(R.id.newpersonal_name)).getText().toString());
        assertEquals("(2)", ((TextView) page.findViewById(R.id.newpersonal_release_num)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.personal_time_item2).getVisibility());
    }

    @Test
    public void theAuthorsMenuChangesWhoSeesAWorkAndDeletesIt() throws Exception {
        StubBackend backend = AppRunner.backend();
        AppRunner app = new AppRunner();
        // Logged in as 5001, the work's master, so the follow-or-chat button is hidden and the
        // menu offers the privacy and delete actions.
        Activity play = openPlayer(app, backend, 0, "5001");
        assertEquals(View.INVISIBLE, onPage(play, R.id.tv_follow_or_chat).getVisibility());
        ShareDialog menu = openSheet(app, play, R.id.iv_works_more);
        AppRunner.tap(menu.getDialog().findViewById(R.id.share_dialog_encryption));
        assertNotNull(shownText(menu.getDialog(), "好友可见"));
        // Changing who can see the work must set the server's limits field for work 15001 to 1.
        assertTrue(within(app, 5000, () -> Integer.valueOf(1).equals(backend.table("works").get("15001").get("limits"))));

        AppRunner.tap(menu.getDialog().findViewById(R.id.share_dialog_del));
        // Deleting the work finishes the player and removes 15001 from the backend's works table.
        assertTrue(within(app, 5000, play::isFinishing));
        assertFalse(backend.table("works").containsKey("15001"));
    }

    @Test
    public void anEncryptedVideoUrlIsDecryptedWithTheKeyOfTheSetting() throws Exception {
        // Setting bit 62 makes the top hex digit non-zero, so the key is always 16 hex digits long
        // and is a new random value on each run.
        System.setProperty("seeu.desKey", Long.toHexString(new java.util.Random().nextLong() | (1L << 62)));
        StubBackend backend = AppRunner.backend();
        // With the key set, the URL the backend sends is not a plain .mp4 path. The player can
        // reach the media registered at the .mp4 URL only by decrypting the sent URL with the key
        // from this setting.
        String sent = String.valueOf(backend.table("works").get("15001").get("url"));
        assertFalse(sent.endsWith(".mp4"));
        PlayerStateTest.playable(backend, "15001");
        AppRunner app = new AppRunner();
        Activity play = openPlayer(app, backend, 0);
        WorksListPlayerView video = onPage(play, R.id.works_video);
        showSurfaces(video);
        assertTrue(within(app, 10000, video::isPlaying));
    }
}
