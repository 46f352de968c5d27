/*
 * Signs in as a member of the stub backend through FeedTest.launchAs, opens the me tab, and checks
 * what it shows and where its entries lead. openMe is the shared start for every test. opened taps
 * one entry and reads the screen that tap asked to start from Robolectric's shadow of the home
 * activity, without running that screen. The other tests go on into the opened screens with
 * AppRunner.runUntil, and compare what those screens show with the backend's members and follows
 * tables and with its call log.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.VisitorsActivity;
import mobi.albemex.seeu.home.ui.WorksFailBoxActivity;
import mobi.albemex.seeu.personal.ui.MyAccountActivity;
import mobi.albemex.seeu.personal.ui.MyFocusOnActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.personal.ui.NobleActivity;
import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.personal.ui.SetActivity;
import mobi.albemex.seeu.po.POUploadWorksInfo;
import unnamed.DraftBox;

/** The me tab and the screens it opens, as the stub's members Mia (4001) and Vera (4040, a VIP) see them. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    private static HomePageActivity openMe(AppRunner app, String uid, String name, int vip) throws Exception {
        HomePageActivity home = FeedTest.launchAs(app, uid, name, vip);
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        // Two seconds of app time for the tab to load before the caller reads it.
        app.runFor(2000);
        return home;
    }

    private static String opened(HomePageActivity home, int entry) {
        AppRunner.tap(home.findViewById(entry));
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so taps
        // made one after another each read the screen their own tap asked for.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMeTabShowsTheProfileAndEachEntryOpensItsScreen() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = openMe(app, "4001", "Mia", 0);
        // The member's name is expected with a trailing space.
        assertNotNull(AppRunner.findText(home, "Mia "));
        // The fans count reads 3, as the stub backend holds it for member 4001.
        assertEquals("3", ((android.widget.TextView) home.findViewById(R.id.myfragment_fans)).getText().toString());
        assertEquals(NewOtherPersonalActivity.class.getName(), opened(home, R.id.myfragment_name));
        // The follows entry and the fans entry both open MyFocusOnActivity.
        assertEquals(MyFocusOnActivity.class.getName(), opened(home, R.id.myfragment_foucs_lay));
        assertEquals(MyFocusOnActivity.class.getName(), opened(home, R.id.myfragment_fans_lay));
        assertEquals(MyAccountActivity.class.getName(), opened(home, R.id.myfragment_money));
        assertEquals(NobleActivity.class.getName(), opened(home, R.id.myfragment_lay_vip));
        assertEquals(OneWebViewActivity.class.getName(), opened(home, R.id.myfragment_task));
        assertEquals(VisitorsActivity.class.getName(), opened(home, R.id.myfragment_visitors));
        assertEquals(WorksFailBoxActivity.class.getName(), opened(home, R.id.myfragment_draft));
        assertEquals(SetActivity.class.getName(), opened(home, R.id.myfragment_set));
    }

    @Test
    public void signingInAddsItsRewardOnce() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = openMe(app, "4001", "Mia", 0);
        // The member's row in the backend's members table, whose points are read after each
        // sign-in tap.
        Map<String, Object> mia = AppRunner.backend().table("members").get("4001");
        assertNotNull(AppRunner.findText(home, "签到+5"));
        // The first tap signs in; afterwards the label offers the next day's reward and the row's
        // points read 5.
        AppRunner.tap(home.findViewById(R.id.myfragment_sign_lay));
        app.runFor(500);
        assertNotNull(AppRunner.findText(home, "+5积分"));
        assertNotNull(AppRunner.findText(home, "明天签到+5"));
        assertEquals(5, mia.get("points"));

        // A second tap on the same entry no longer signs in: it starts OneWebViewActivity, and the
        // points stay at 5.
        AppRunner.tap(home.findViewById(R.id.myfragment_sign_lay));
        assertEquals(OneWebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        app.runFor(500);
        assertEquals(5, mia.get("points"));
    }

    @Test
    public void aDraftInTheDraftBoxCanBeDeleted() throws Exception {
        POUploadWorksInfo draft = new POUploadWorksInfo();
        draft.filePath = "/sdcard/seeu/beach.mp4";
        draft.title = "海边";
        draft.type = 1;
        DraftBox.clearDrafts(); // the box is process-wide: drafts of earlier tests go
        DraftBox.addDraft(draft); // as a failed upload leaves it
        AppRunner app = new AppRunner();
        HomePageActivity home = openMe(app, "4001", "Mia", 0);
        // The draft count label reads 1 for the single draft added above.
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.myfragment_draft_num)).getText().toString());

        AppRunner.tap(home.findViewById(R.id.myfragment_draft));
        Activity box = app.runUntil(WorksFailBoxActivity.class, 2000);
        app.runFor(500);
        View row = AppRunner.findText(box, "海边");
        // Climbs from the title's text view to the view whose parent is the RecyclerView, which is
        // the whole row, so the long click lands on the row.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The long click brings up a dialog, and its determine text confirms the delete.
        AppRunner.tap(AppRunner.findDialogText(box.getString(R.string.determine)));
        app.runFor(500);
        // Afterwards the box shows its empty text and DraftBox holds no drafts.
        assertNotNull(AppRunner.findText(box, "草稿箱里还没有作品"));
        assertTrue(DraftBox.getDrafts().isEmpty());
    }

    @Test
    public void theFansListFollowsBack() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = openMe(app, "4001", "Mia", 0);
        AppRunner.tap(home.findViewById(R.id.myfragment_fans_lay));
        Activity fans = app.runUntil(MyFocusOnActivity.class, 2000);
        app.runFor(1000);
        // The row is taken as the grandparent of the name's text view, and it holds the follow
        // button.
        ViewGroup zoe = (ViewGroup) AppRunner.findText(fans, "Zoe").getParent().getParent();
        android.widget.TextView button = (android.widget.TextView) zoe.findViewById(R.id.message_item_focuson);
        assertEquals("关注", button.getText().toString());
        // After the tap and a second of app time the same button shows a different text, and the
        // follows table gains key 4001>4005.
        AppRunner.tap(button);
        app.runFor(1000);
        assertEquals("聊天", button.getText().toString());
        assertTrue(AppRunner.backend().table("follows").containsKey("4001>4005"));

        // Turned, the screen shows its one restored list, loaded once more.
        long loads = AppRunner.backend().calls.stream().filter(c -> c.contains("user_fans_list")).count();
        // The newest screen is recreated, and exactly one more user_fans_list call than before
        // must follow.
        app.screens.get(app.screens.size() - 1).recreate();
        app.runFor(1000);
        assertEquals(loads + 1, AppRunner.backend().calls.stream().filter(c -> c.contains("user_fans_list")).count());
        assertNotNull(AppRunner.findText(app.current(), "Zoe"));
    }

    @Test
    public void aVipSeesTheVisitors() throws Exception {
        AppRunner app = new AppRunner();
        // Member 4040 signs in with vip set to 1.
        HomePageActivity home = openMe(app, "4040", "Vera", 1);
        AppRunner.tap(home.findViewById(R.id.myfragment_visitors));
        Activity visitors = app.runUntil(VisitorsActivity.class, 2000);
        app.runFor(1000);
        assertNotNull(AppRunner.findText(visitors, "Eva"));
        assertNotNull(AppRunner.findText(visitors, "Tom"));
        assertNotNull(AppRunner.findText(visitors, "1小时前")); // Eva came an hour ago, Tom two
        assertNotNull(AppRunner.findText(visitors, "2小时前"));
        // No VIP offer text is shown to a VIP.
        assertFalse(AppRunner.findText(visitors, visitors.getString(R.string.visitors_vip_offer)) != null);
    }

    @Test
    public void aMemberWhoIsNotVipGetsTheVipOfferInsteadOfTheVisitors() throws Exception {
        AppRunner app = new AppRunner();
        HomePageActivity home = openMe(app, "4001", "Mia", 0);
        AppRunner.tap(home.findViewById(R.id.myfragment_visitors));
        Activity visitors = app.runUntil(VisitorsActivity.class, 2000);
        app.runFor(1000);
        // A member who is not a VIP gets a count of two visitors instead of the list; tapping the
        // offer starts NobleActivity, and no visitor name appears.
        assertNotNull(AppRunner.findText(visitors, "累计有2人看过你"));
        AppRunner.tap(AppRunner.findText(visitors, visitors.getString(R.string.visitors_vip_offer)));
        assertEquals(NobleActivity.class.getName(), shadowOf(visitors).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppRunner.findText(visitors, "Eva") == null);
    }
}
