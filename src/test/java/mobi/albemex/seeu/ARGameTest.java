/*
 * Drives the whole app under Robolectric through AppRunner, against a fresh StubBackend for each
 * test, and checks both the screens (through the texts AppRunner collects) and the backend's
 * tables. launchGus signs Gus in and reaches the home screen. followedProfile walks from there to
 * a followed member's profile page. playRound runs one game from start until its end dialog and
 * returns that dialog's texts. Each test opens the game from one entry (profile button, work,
 * search, or the web page's random match) and checks what the screens and the backend hold
 * afterwards.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Camera;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalix.argame.ui.ARGameActivity;
import com.raltalix.argame.ui.ARSearchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Map;

import backend.StubBackend;
import host.HuluGames;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.SearchActivity;
import mobi.albemex.seeu.personal.ui.MyFocusOnActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.recorder.ui.RecordPreviewActivity;
import tv.privonex.base.po.POMember;
import tv.privonex.base.view.recycler.BRecyclerView;

/**
 * The AR face game as Gus (3100, seeded by GameRoutes) plays it on a phone with a front camera, once the server has
 * turned the game on: joined from a profile page or matched from the game's web page, played, and ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ARGameTest {

    /**
     * Closes every screen the test opened and stops the backend, so the next test's
     * AppRunner.backend() starts a new one with freshly seeded tables.
     */
    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /**
     * Must run before any other step of a test, because the config, cameras, permissions and login
     * all have to be in place before the launcher activity starts.
     */
    private static HomePageActivity launchGus(AppRunner app) throws Exception {
        StubBackend backend = AppRunner.backend();
        // Turns the game on in the server config that the app reads; without it the game entries
        // used by these tests are not expected to be there.
        backend.config.put("openARGame", 1);
        // Gives the shadow camera service a back and a front camera (front at 270 degrees, back at
        // 90), so the game finds the front camera it records with.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // Grants camera, microphone and storage up front, so no permission request interrupts the
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logs Gus in before launch, so the app starts signed in as uid 3100 with a phone bound
        // and the thumbnail served by the stub backend.
        POMember.login(new Gson().fromJson("{\"uid\":\"3100\",\"nickName\":\"Gus\",\"thumbnail\":\"" + backend.baseUrl()
                + "gus.png\",\"thirdBinds\":[\"phone\"]}", POMember.class), POMember.LoginType.phone);
        app.launch();
        // Follows every screen the launcher opens until the home screen shows, for up to 10 s of
        // looper time.
        return (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
    }

    /** From the me tab, the list of followed members, and the profile page of one of them. */
    private static Activity followedProfile(AppRunner app, HomePageActivity home, String name) throws Exception {
        // The fixed runFor waits let the network loads on real threads finish before the next view
        // is looked up or tapped.
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        app.runFor(2000);
        AppRunner.tap(home.findViewById(R.id.myfragment_foucs_lay));
        Activity follows = app.runUntil(MyFocusOnActivity.class, 2000);
        app.runFor(1000);
        // findText returns null when the name is not shown, so a member the backend does not list
        // as followed makes tap fail here.
        AppRunner.tap(AppRunner.findText(follows, name));
        Activity profile = app.runUntil(NewOtherPersonalActivity.class, 2000);
        app.runFor(2000);
        return profile;
    }

    @Test
    public void aFollowedMembersGameIsPlayedAndEndsWithTheScoreOfWhatWasCaught() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        Activity profile = followedProfile(app, launchGus(app), "Ada");
        AppRunner.tap(profile.findViewById(R.id.newpersonal_argmae));
        Activity game = app.runUntil(ARGameActivity.class, 5000);
        // The game screen shows the opponent's name, which proves it was opened against Ada.
        assertTrue(AppRunner.describe(game), AppRunner.describe(game).contains("| Ada |"));

        // catchNext takes indices into the game's item row: here items 0 and 6, which the row
        // below shows as x1 in the first and seventh counters.
        String end = playRound(app, game, 0, 6); // an ice cream (10 points), then the red packet (50)
        Activity preview = app.current();
        // The end dialog must show 60 points and 16 coins for this round.
        assertTrue(end, end.contains("| 60分 | 你在本局游戏中获得16个金币 |"));
        assertTrue(end, end.contains("| x1 | x0 | x0 | x0 | x0 | x0 | x1 | x0 |"));
        // The round's result reaches the server: Gus (3100) gains the 16 coins and the 60 points,
        // and the same 16 coins come out of Ada's (3101) gold, which the test expects to start at
        // 100.
        Map<String, Object> gus = backend.table("members").get("3100");
        assertEquals(16, gus.get("gold"));
        assertEquals(60, gus.get("gamePoints"));
        assertEquals(100 - 16, backend.table("members").get("3101").get("gold"));

        // The end dialog's save button leaves a toast; its copy button puts a share link on the
        // clipboard whose last path segment is the id of the uploaded work.
        AppRunner.tap(AppRunner.findDialogText("保存"));
        assertTrue(AppRunner.lastToast(), AppRunner.lastToast().startsWith("保存成功"));
        AppRunner.tap(AppRunner.findDialogText("复制"));
        ClipboardManager clip = (ClipboardManager) preview.getSystemService(Context.CLIPBOARD_SERVICE);
        String shared = clip.getPrimaryClip().getItemAt(0).getText().toString();
        String workId = shared.substring(shared.lastIndexOf('/') + 1);
        // The work made from the round is marked as a game in the works table.
        assertEquals(true, backend.table("works").get(workId).get("isGame"));
    }

    @Test
    public void theNextGameAgainstAMemberIsPlayedAtTheNextLevelWhereBombsFallAndCostPoints() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        // A finished level-1 game between Gus and Ada already in the games table makes this the
        // next game against her, played at the next level.
        backend.put("games", "id", "id", "31900", "uid", "3100", "fuid", "3101", "level", 1, "hasRedPacket", 1,
                "state", 1, "gamePoints", 0); // Gus has played Ada once before
        Activity profile = followedProfile(app, launchGus(app), "Ada");
        AppRunner.tap(profile.findViewById(R.id.newpersonal_argmae));
        Activity game = app.runUntil(ARGameActivity.class, 5000);
        // 30 points for the hamburger minus 20 for the bomb gives the 10 points checked below, and
        // the counters show x1 at items 4 and 5.
        String end = playRound(app, game, 4, 5); // a hamburger (30 points), then a bomb (-20): level 1 drops no bombs
        assertTrue(end, end.contains("| 10分 | 你在本局游戏中获得1个金币 |"));
        assertTrue(end, end.contains("| x0 | x0 | x0 | x0 | x1 | x1 | x0 | x0 |"));
    }

    @Test
    public void aGameIsJoinedFromTheGameEntryOnAFollowedMembersWork() throws Exception {
        AppRunner app = new AppRunner();
        Activity profile = followedProfile(app, launchGus(app), "Ada");
        ((BRecyclerView) profile.findViewById(R.id.newpersonal_RecyclerView)).getRecyclerview().scrollBy(0, 1000);
        app.runFor(100);
        AppRunner.tap(profile.findViewById(R.id.personal_time_item1));
        Activity play = app.runUntil(GroupPlayActivity.class, 3000);
        app.runFor(2000);
        // The game entry sits on the player's page, so PlayerTest.onPage finds it there.
        AppRunner.tap(PlayerTest.onPage(play, R.id.vv_argmae));
        Activity game = app.runUntil(ARGameActivity.class, 5000);
        assertTrue(AppRunner.describe(game), AppRunner.describe(game).contains("| Ada |"));
    }

    /**
     * Plays a round on the game screen: it starts, the stand-in catches the two objects, the preview opens, and once the
     * game's video is uploaded and the round's result comes back (up to 20 s), the end dialog's texts are returned.
     */
    static String playRound(AppRunner app, Activity game, int first, int second) throws Exception {
        // Waits for the game screen to load before tapping start.
        app.runFor(2000);
        AppRunner.tap(game.findViewById(R.id.game_record_bottom_startButton));
        app.runFor(500);
        HuluGames.catchNext(first, second);
        // Runs the services started by the game (the video upload among them) until the preview
        // screen opens, for up to 20 s.
        app.runWithServices(RecordPreviewActivity.class, 20000);
        // Polls every 200 ms, for up to 20 s, until the shown dialog holds a points text; if it
        // never does, the empty or other text returned makes the caller's assertion fail with it
        // as the message.
        for (long t = 0; t < 20000 && !AppRunner.describeDialog().contains("分 |"); t += 200) {
            app.runWithServices(null, 200);
        }
        return AppRunner.describeDialog();
    }

    /** With the server's Aliyun CDN on, the end upload takes the in-app queue (UploadControllerImpl) into the bucket. */
    @Test
    public void withTheAliyunCdnOnTheGamesVideoGoesIntoTheBucketThroughTheUploadQueue() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        // cdnType 1 with an endpoint and bucket name makes the app upload to the Aliyun bucket
        // that the stub backend serves, instead of posting to the backend's upload call.
        backend.config.put("cdnType", 1);
        backend.config.put("aliyun_endpoint", backend.baseUrl().replace("127.0.0.1", "localhost"));
        backend.config.put("aliyun_bucketname", "seeu");
        Activity profile = followedProfile(app, launchGus(app), "Ada");
        AppRunner.tap(profile.findViewById(R.id.newpersonal_argmae));
        Activity game = app.runUntil(ARGameActivity.class, 5000);
        String end = playRound(app, game, 0, 6);
        assertTrue(end, end.contains("| 60分 | 你在本局游戏中获得16个金币 |"));
        String url = null;
        // Keeps the url of the last works row owned by 3100, which is the work uploaded by this
        // round.
        for (Map<String, Object> w : backend.table("works").values()) {
            url = "3100".equals(w.get("uid")) ? (String) w.get("url") : url;
        }
        // The video must land under uploads/u3100/1/ in the bucket as an mp4, and its stored bytes
        // must not be empty.
        assertTrue(url, url.startsWith(backend.baseUrl() + "uploads/u3100/1/") && url.endsWith(".mp4"));
        assertTrue(backend.files.get(url.substring(backend.baseUrl().length())).length > 0);
        // No call to the backend's own upload endpoint may have been made, so the file can only
        // have arrived through the bucket.
        assertFalse(backend.calls.contains("upload"));
    }

    @Test
    public void aMemberWhoseGoldIsGoneIsRefused() throws Exception {
        AppRunner app = new AppRunner();
        Activity profile = followedProfile(app, launchGus(app), "Bea");
        AppRunner.tap(profile.findViewById(R.id.newpersonal_argmae));
        app.runFor(2000);
        // Bea's gold is gone, so tapping the game button shows a refusal dialog instead of opening
        // the game.
        assertTrue(AppRunner.describeDialog(), AppRunner.describeDialog().contains("对方金币余额不足"));
        AppRunner.tap(AppRunner.findDialogText("知道了，退下吧"));
        // After the dialog is dismissed, no dialog shows, the profile stays on top, and the server
        // never got a game_start call.
        assertEquals(null, AppRunner.shownDialog());
        assertTrue(app.current() instanceof NewOtherPersonalActivity);
        assertFalse(AppRunner.backend().calls.contains("game_start"));
    }

    @Test
    public void aMemberNotFollowedYetIsFollowedBeforeTheGameStarts() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = launchGus(app);
        AppRunner.tap(home.findViewById(R.id.homepageindex_filter));
        Activity search = app.runUntil(SearchActivity.class, 1000);
        ((EditText) search.findViewById(R.id.searchlist_edit)).setText("cal");
        app.runFor(500);
        AppRunner.tap(AppRunner.findText(search, "Cal"));
        Activity profile = app.runUntil(NewOtherPersonalActivity.class, 2000);
        app.runFor(2000);
        AppRunner.tap(profile.findViewById(R.id.newpersonal_argmae));
        app.runFor(2000);
        // Cal is not followed yet, so a dialog asks whether to follow before playing; its
        // follow-and-start button does both.
        assertTrue(AppRunner.describeDialog(), AppRunner.describeDialog().contains("是否关注"));
        AppRunner.tap(AppRunner.findDialogText("关注并开始游戏"));
        Activity game = app.runUntil(ARGameActivity.class, 5000);
        assertTrue(game instanceof ARGameActivity);
        assertTrue(AppRunner.describe(game).contains("| Cal |"));
        // The follows table keys a follow as follower>followed, here Gus (3100) following Cal
        // (3103).
        assertNotNull(AppRunner.backend().table("follows").get("3100>3103"));
    }

    @Test
    public void theWebPagesRandomMatchRevealsThePlayersAndPlaysThePickedOne() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        HomePageActivity home = launchGus(app);
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        app.runFor(2000);
        AppRunner.tap(home.findViewById(R.id.myfragment_ar));
        OneWebViewActivity page = (OneWebViewActivity) app.runUntil(OneWebViewActivity.class, 2000);
        WebView web = page.findViewById(R.id.onewheel_web);
        // Takes the web view's chrome client that the page set, to hand it a call the way the
        // page's script would.
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        client.onProgressChanged(web, 100); // what the page's button calls, as the script bridge hands it on
        String call = new JSONObject().put("bridge", "WebUp").put("method", "matchGamePlayer").toString();
        // The bridge receives a prompt whose text is a JSON object naming the bridge and method;
        // onJsPrompt returning true means the app handled the call.
        assertTrue(client.onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), call, "", new JsPromptResult(r -> { })));

        Activity search = app.runUntil(ARSearchActivity.class, 5000);
        app.runFor(300);
        Map<String, Object> match = null;
        // The match the server made is the games row whose uid is Gus; its fuid is the member
        // picked.
        for (Map<String, Object> g : backend.table("games").values()) {
            match = "3100".equals(g.get("uid")) ? g : match;
        }
        String picked = (String) backend.table("members").get(match.get("fuid")).get("nickName");
        // The picked member's name must not be on the search screen at first; it may only show up
        // as the heads are revealed.
        assertFalse(AppRunner.describe(search).contains("| " + picked + " |"));
        boolean revealed = false;
        // Checks up to 50 times at 100 ms steps (5 s) while the search screen stays on top, and
        // notes whether the picked name showed at any step.
        for (int i = 0; i < 50 && app.current() == search; i++) { // one more head each half second, then the game
            revealed |= AppRunner.describe(search).contains("| " + picked + " |");
            app.runFor(100);
        }
        assertTrue(revealed);
        Activity game = app.runUntil(ARGameActivity.class, 5000);
        // The game screen is opened against the picked member, by name and by uid.
        assertEquals(picked, ((TextView) game.findViewById(R.id.activity_argame_toName)).getText().toString());
        assertEquals(match.get("fuid"), ((TextView) game.findViewById(R.id.activity_argame_toUid)).getText().toString());
    }

    @Test
    public void quittingTheMatchWhileItRevealsThePlayersOpensNoGame() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = launchGus(app);
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        app.runFor(2000);
        AppRunner.tap(home.findViewById(R.id.myfragment_ar));
        OneWebViewActivity page = (OneWebViewActivity) app.runUntil(OneWebViewActivity.class, 2000);
        WebView web = page.findViewById(R.id.onewheel_web);
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        client.onProgressChanged(web, 100);
        String call = new JSONObject().put("bridge", "WebUp").put("method", "matchGamePlayer").toString();
        assertTrue(client.onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), call, "", new JsPromptResult(r -> { })));
        Activity search = app.runUntil(ARSearchActivity.class, 5000);
        app.runFor(300);
        // Closing during the reveal asks for confirmation; confirming it finishes the search
        // screen.
        AppRunner.tap(search.findViewById(R.id.item_finish_rel));
        AppRunner.tap(AppRunner.findDialogText("确定退出"));
        // Waits 5 s so that any reveal step still pending would have had time to open a game.
        app.runFor(5000);
        assertTrue(search.isFinishing());
        // Once the finished search screen is closed, the web page is back on top, so no game
        // screen was opened.
        assertTrue(String.valueOf(app.current()), app.closeFinished() instanceof OneWebViewActivity);
    }
}
