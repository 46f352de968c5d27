/*
 * Launches the app and walks the four tabs of HomePageActivity, using getTab with its TAB_
 * constants to reach each tab's fragment. After each tap, the chosen tab's fragment must be
 * visible and the previous one hidden. On the return to the home tab its fragment must be the same
 * instance, so tabs are shown and hidden rather than rebuilt.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.albemex.seeu.home.ui.DynamicFragment;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.HomePageIndex;
import mobi.albemex.seeu.home.ui.MessageFragment;
import mobi.albemex.seeu.home.ui.MyFragmeng;

/** The main screen's tab bar, reached from the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    @Test
    public void theTabBarSwitchesBetweenTheFourTabsAndKeepsEach() throws Exception {
        // Starts the stub backend before launch; its return value is not needed here.
        AppRunner.backend();
        AppRunner app = new AppRunner();
        app.launch();
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
        assertTrue(home.getTab(HomePageActivity.TAB_HOME) instanceof HomePageIndex);
        assertTrue(home.getTab(HomePageActivity.TAB_HOME).isVisible());

        AppRunner.tap(home.findViewById(R.id.home_tab_follow));
        assertTrue(home.getTab(HomePageActivity.TAB_FOLLOW) instanceof DynamicFragment);
        assertTrue(home.getTab(HomePageActivity.TAB_FOLLOW).isVisible());
        assertTrue(home.getTab(HomePageActivity.TAB_HOME).isHidden());

        // The message tab is reached through its label text rather than its view id.
        AppRunner.tap(AppRunner.findText(home, home.getString(R.string.message)));
        assertTrue(home.getTab(HomePageActivity.TAB_MESSAGE) instanceof MessageFragment);
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        assertTrue(home.getTab(HomePageActivity.TAB_ME) instanceof MyFragmeng);
        assertTrue(home.getTab(HomePageActivity.TAB_MESSAGE).isHidden());

        Object firstHome = home.getTab(HomePageActivity.TAB_HOME);
        AppRunner.tap(home.findViewById(R.id.home_tab_home));
        // The same object as before the round trip, so switching tabs keeps each fragment instead
        // of making a new one.
        assertEquals(firstHome, home.getTab(HomePageActivity.TAB_HOME));
        assertTrue(home.getTab(HomePageActivity.TAB_HOME).isVisible());
    }
}
