/*
 * Checks the first-run guide overlay on the home tab, per member. homeGuide logs in a member
 * copied from the stub backend, launches a new AppRunner and returns the nb_view overlay. One
 * backend serves all three launches. The test expects that dismissing the overlay as 9001 keeps it
 * hidden on 9001's next start, while 9002 still sees it.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import tv.privonex.base.po.POMember;

/** The first-run guide over the home tab: it shows on a member's first start only. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    private static View homeGuide(StubBackend backend, String uid) throws Exception {
        Gson gson = new Gson();
        POMember.login(gson.fromJson(gson.toJson(backend.table("members").get(uid)), POMember.class), POMember.LoginType.phone);
        // Each call makes a new AppRunner, which acts as a fresh start of the app.
        AppRunner app = new AppRunner();
        app.launch();
        Activity home = app.runUntil(HomePageActivity.class, 10000);
        return home.findViewById(R.id.nb_view);
    }

    @Test
    public void theHomeGuideShowsOnceForEachMember() throws Exception {
        StubBackend backend = AppRunner.backend();
        View guide = homeGuide(backend, "9001");
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The tap hides the overlay at once, with no run time needed.
        AppRunner.tap(guide.findViewById(R.id.click_to_see_content_view));
        assertEquals(View.GONE, guide.getVisibility());

        assertEquals(View.GONE, homeGuide(backend, "9001").getVisibility());
        assertEquals(View.VISIBLE, homeGuide(backend, "9002").getVisibility());
    }
}
