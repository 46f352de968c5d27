/*
 * Robolectric tests of the home tab against the stub backend's seeded works, members and topics.
 * Each test changes the backend, if it needs to, before home() launches the app, waits up to 10 s
 * for HomePageActivity and runs one more second. Taps go through AppRunner. Opened screens are
 * read from Robolectric's shadow of the activity, which records the intent rather than following
 * it. listOf and chooseItem walk the view tree to reach a BRecyclerView or an AdapterView item.
 * tearDown stops the backend after each test.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.SearchActivity;
import mobi.albemex.seeu.home.ui.TopicActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import tv.privonex.base.po.POMember;
import tv.privonex.base.view.recycler.BRecyclerView;

/** The home tab reached from the start: the recommended and fresh pages, a topic's works, the user search, and paging. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    private static Activity home(AppRunner app) throws Exception {
        app.launch();
        Activity home = app.runUntil(HomePageActivity.class, 10000);
        app.runFor(1000);
        return home;
    }

    @Test
    public void homeListsTheWorksOfTheBackendAndATapOpensThePlayer() throws Exception {
        StubBackend backend = AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity home = home(app);
        String screen = AppRunner.describe(home);
        // Passing the describe text as the assertion message shows the whole screen when the check
        // fails.
        assertTrue(screen, screen.contains("外滩夜景") && screen.contains("长城日出") && screen.contains("#旅行"));
        // The grid's cover images are fetched from the backend, so the cover path must appear
        // among its recorded calls.
        assertTrue(backend.calls.contains("cover/11001.png"));

        AppRunner.tap(AppRunner.findText(home, "长城日出"));
        // The started activity is read from the intent the shadow recorded. defShowIndex carries
        // the tapped work's index in the list, 2 here.
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("defShowIndex", -1));
    }

    @Test
    public void theFreshPageShowsOnlyTheWorksOfTheChosenPlace() throws Exception {
        AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity home = home(app);
        assertTrue(AppRunner.describe(home).contains("1小时前·1.2km"));
        AppRunner.tap(AppRunner.findText(home, "新鲜"));
        // After two taps on the fresh tab, the place panel must be open, as checked below.
        AppRunner.tap(AppRunner.findText(home, "新鲜"));
        app.runFor(500);
        View panel = home.findViewById(R.id.homepageindex_address);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Choosing a place and confirming must hide the panel and leave only that place's work:
        // its label shows, and the other two places' labels do not.
        chooseItem(panel, "北京");
        AppRunner.tap(AppRunner.findText(home, "确定"));
        app.runFor(1000);

        assertEquals(View.GONE, panel.getVisibility());
        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("3小时前·1000km"));
        assertFalse(screen, screen.contains("1小时前·1.2km") || screen.contains("5小时前·1200km"));
    }

    @Test
    public void theFreshPagesShortLastRowShowsOnlyItsOwnCity() throws Exception {
        StubBackend backend = AppRunner.backend();
        // The home tab's own three cities and ten more: thirteen make four rows of three and a last row of one.
        backend.table("works").keySet().removeIf(id -> !id.startsWith("1100"));
        for (int i = 0; i < 10; i++) {
            // Adds ten members and ten works, 11010 to 11019, all in the same city. Their diffTime
            // values run from "T0" to "T9", so the last work's label is "T9·1km".
            backend.put("members", "uid", "uid", "" + (1010 + i), "nickName", "M" + i);
            backend.put("works", "id", "id", "" + (11010 + i), "workId", "" + (11010 + i), "uid", "" + (1010 + i),
                    "title", "作品" + i, "status", 2, "province", "上海", "diffTime", "T" + i, "distance", "1km");
        }
        AppRunner app = new AppRunner();
        Activity home = home(app);
        AppRunner.tap(AppRunner.findText(home, "新鲜"));
        app.runFor(1000);
        RecyclerView rows = listOf(AppRunner.findText(home, "1小时前·1.2km")).getRecyclerview();
        // Scrolls far past the end, so the last row is bound before it is looked up.
        rows.scrollBy(0, 100000);
        app.runFor(500);
        // Adapter position 4 is taken as the last row. It holds only one work, so its centre and
        // right cells must not be shown.
        View last = rows.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("T9·1km", ((TextView) last.findViewById(R.id.homepage_item_lin1_left_top_text)).getText().toString());
        assertFalse(last.findViewById(R.id.homepage_item_lin1_center).isShown());
        assertFalse(last.findViewById(R.id.homepage_item_lin1_right_top).isShown());
    }

    @Test
    public void aTopicOfTheHeaderOpensItsWorks() throws Exception {
        AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity home = home(app);
        AppRunner.tap(AppRunner.findText(home, "#旅行"));
        Activity topic = app.runUntil(TopicActivity.class, 1000);
        assertTrue(topic instanceof TopicActivity);
        app.runFor(1000);
        String screen = AppRunner.describe(topic);
        assertTrue(screen, screen.contains("路上的风景") && screen.contains("外滩夜景") && screen.contains("长城日出"));
        assertFalse(screen, screen.contains("咖啡时光"));

        AppRunner.tap(AppRunner.findText(topic, "长城日出"));
        Intent play = shadowOf(topic).getNextStartedActivity();
        assertEquals(GroupPlayActivity.class.getName(), play.getComponent().getClassName());
        // The index is counted within the topic's own list, so the same work gives 1 here but 2 on
        // the home grid.
        assertEquals(1, play.getIntExtra("defShowIndex", -1));
    }

    @Test
    public void searchFindsAMemberAndFollowsThem() throws Exception {
        StubBackend backend = AppRunner.backend();
        String leo = "{\"uid\":\"1010\",\"nickName\":\"Leo\",\"thumbnail\":\"" + backend.baseUrl() + "leo.png\"}";
        // Logs in as member 1010 before launch, so the search page runs as that member. The
        // thumbnail URL points at the backend.
        POMember.login(new Gson().fromJson(leo, POMember.class), POMember.LoginType.phone);
        AppRunner app = new AppRunner();
        Activity home = home(app);
        AppRunner.tap(home.findViewById(R.id.homepageindex_filter));
        Activity search = app.runUntil(SearchActivity.class, 1000);
        app.runFor(500);
        assertTrue(AppRunner.describe(search).contains("Ava"));

        EditText input = search.findViewById(R.id.searchlist_edit);
        // "noa" must find "Noah", so the match ignores case, and it must drop Ava from the list.
        input.setText("noa");
        app.runFor(500);
        String screen = AppRunner.describe(search);
        assertTrue(screen, screen.contains("Noah") && screen.contains("跑步的人"));
        assertFalse(screen, screen.contains("Ava"));
        AppRunner.tap(AppRunner.findText(search, "关注"));
        app.runFor(500);
        // The follow is stored under "follower>followee", for example "1010>1002".
        assertNotNull(backend.table("follows").get("1010>1002"));
        assertNotNull(AppRunner.findText(search, "已关注"));

        // Clearing the keyword restores the full list, and the follow state must still show on the
        // member just followed.
        input.setText("");
        app.runFor(500);
        screen = AppRunner.describe(search);
        assertTrue(screen, screen.contains("Ava") && screen.contains("已关注"));
    }

    @Test
    public void aRefusedFollowShowsTheServersReason() throws Exception {
        StubBackend backend = AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity home = home(app);
        AppRunner.tap(home.findViewById(R.id.homepageindex_filter));
        Activity search = app.runUntil(SearchActivity.class, 1000);
        ((EditText) search.findViewById(R.id.searchlist_edit)).setText("Ava");
        app.runFor(500);
        AppRunner.tap(AppRunner.findText(search, "关注"));
        app.runFor(500);
        for (Map<String, Object> follow : backend.table("follows").values()) {
            // No member is logged in, so the server refuses the follow. No stored follow may point
            // at 1003.
            assertNotEquals("1003", follow.get("to_user_id"));
        }
        // The dialog shows the server's reason, and the button keeps its follow label.
        assertTrue(AppRunner.describeDialog().contains("请先登录"));
        assertNotNull(AppRunner.findText(search, "关注"));
    }

    @Test
    public void reachingTheEndOfTheGridLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        StubBackend backend = AppRunner.backend();
        // The home tab's own five works and twenty more: 25 works make two pages of 18.
        backend.table("works").keySet().removeIf(id -> !id.startsWith("1100"));
        for (int i = 11010; i < 11030; i++) {
            backend.put("works", "id", "id", "" + i, "workId", "" + i, "uid", "1003", "title", "作品" + i, "status", 2);
        }
        AppRunner app = new AppRunner();
        Activity home = home(app);
        BRecyclerView grid = listOf(AppRunner.findText(home, "外滩夜景"));
        // The adapter holds two items besides the works, so 18 works show from the first page.
        assertEquals(18, grid.getRecyclerview().getAdapter().getItemCount() - 2);
        // Three scrolls to the end: the first loads the second page, and the later ones must not
        // call works_list again, as the call count of 2 checks.
        for (int i = 0; i < 3; i++) {
            grid.getRecyclerview().scrollBy(0, 100000);
            app.runFor(500);
        }
        assertEquals(2, Collections.frequency(backend.calls, "works_list"));
        // 18 + 7 = 25 works in the end, with the last one shown and the end-of-list text below it.
        assertEquals(25, grid.getRecyclerview().getAdapter().getItemCount() - 2);
        assertNotNull(AppRunner.findText(home, "作品11029"));
        assertNotNull(AppRunner.findText(home, "没有更多内容了"));
    }

    @Test
    public void withNoWorksTheGridSaysSo() throws Exception {
        AppRunner.backend().table("works").clear();
        AppRunner app = new AppRunner();
        Activity home = home(app);
        assertNotNull(AppRunner.findText(home, home.getString(R.string.home_empty)));
        // With no works the grid shows its empty text, while the header's topic still shows.
        assertNotNull(AppRunner.findText(home, "#旅行"));
    }

    @Test
    public void aFailedLoadShowsTheErrorRowWhoseTapLoadsAgain() throws Exception {
        StubBackend backend = AppRunner.backend();
        // Every page request fails with ApiError, so the first load shows the error row and no
        // works.
        backend.route("works_list", (s, p) -> {
            throw new StubBackend.ApiError(0, "busy");
        });
        AppRunner app = new AppRunner();
        Activity home = home(app);
        View error = AppRunner.findText(home, "加载失败，点击重试");
        assertNotNull(error);
        assertNull(AppRunner.findText(home, "外滩夜景"));

        // Routes works_list back to paging the whole works table, 18 per page. A tap on the error
        // row must then load the works and remove the error row.
        backend.route("works_list", (s, p) -> StubBackend.page(new ArrayList<>(s.table("works").values()), p, 18));
        AppRunner.tap(error);
        app.runFor(1000);
        assertNotNull(AppRunner.findText(home, "外滩夜景"));
        assertNull(AppRunner.findText(home, "加载失败，点击重试"));
    }

    private static BRecyclerView listOf(View v) {
        // Climbs parent by parent from v until it reaches a BRecyclerView.
        while (!(v instanceof BRecyclerView)) {
            v = (View) v.getParent();
        }
        return (BRecyclerView) v;
    }

    /** Taps the item of a list (an AdapterView) under root that shows text, as a user does. */
    private static void chooseItem(View root, String text) {
        // Searches depth-first. For each TextView showing text, it climbs to the view directly
        // under an AdapterView and clicks that item, using its position and id. The search goes on
        // after a match, so every matching item under root gets a click.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View item = root;
            while (!(item.getParent() instanceof AdapterView)) {
                item = (View) item.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                chooseItem(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
