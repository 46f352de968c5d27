/*
 * Opens the chat's work viewer and the album viewer straight from the home screen, using works
 * that PlayerStateTest.playable makes playable in the stub backend. home adds member 5010 to the
 * backend, logs in and waits for the home screen; findVideo searches a view tree for the player.
 * Each test waits on the app's clock with PlayerTest.within until the player reports playing. Then
 * it checks how the viewer ends playback, or how the album updates after a delete.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.ifplay.WorksListPlayerView;
import mobi.albemex.seeu.play.ui.ChatShowWorksActivity;
import mobi.albemex.seeu.play.ui.ShowPhotosActivity;
import mobi.albemex.seeu.po.POMessageMedia;
import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POPhotos;

/** The chat's media viewer and the album viewer. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    static HomePageActivity home(AppRunner app, StubBackend backend) throws Exception {
        // The member's row is put in the backend before login, with 10 diamonds and 0 gold.
        backend.put("members", "uid", "uid", "5010", "nickName", "Lily", "profileImg", "", "diamond", 10, "gold", 0);
        POMember.login(new Gson().fromJson("{\"uid\":\"5010\",\"nickName\":\"Lily\",\"thumbnail\":\"\",\"thirdBinds\":[\"phone\"]}",
                POMember.class), POMember.LoginType.phone);
        app.launch();
        return (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
    }

    static WorksListPlayerView findVideo(View v) {
        // Depth first in child order: the view itself is checked before its children and the first
        // WorksListPlayerView found is returned, or null when the tree has none; a view that is
        // not a ViewGroup ends the loop at once.
        if (v instanceof WorksListPlayerView) {
            return (WorksListPlayerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WorksListPlayerView found = findVideo(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aWorkSentInAChatPlaysFullScreenAndATouchClosesIt() throws Exception {
        StubBackend backend = AppRunner.backend();
        // Work 15001 is made playable, and its url and thumbnail then fill the media message.
        PlayerStateTest.playable(backend, "15001");
        AppRunner app = new AppRunner();
        HomePageActivity home = home(app, backend);
        AppRunner.tap(home.findViewById(R.id.home_tab_message));
        // As a chat's media message does when its cover is tapped (MessageLeftMedia).
        POMessageMedia media = new POMessageMedia();
        media.setWorksUrl(String.valueOf(backend.table("works").get("15001").get("url")));
        media.setCover(String.valueOf(backend.table("works").get("15001").get("thumbnail")));
        home.startActivity(ChatShowWorksActivity.createIntentForMedia(home, media));
        Activity viewer = app.runUntil(ChatShowWorksActivity.class, 2000);
        WorksListPlayerView video = viewer.findViewById(R.id.vv_video);
        // The player's surfaces are shown before the test waits up to 10 s for it to play.
        PlayerTest.showSurfaces(video);
        assertTrue(PlayerTest.within(app, 10000, video::isPlaying));

        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A single ACTION_DOWN at (10, 10), with no ACTION_UP, already finishes the viewer.
        assertTrue(viewer.isFinishing());
        // What Android then does with a finishing screen.
        app.screens.get(app.screens.size() - 1).pause().stop().destroy();
        // The player is let go on its own thread.
        assertTrue(PlayerTest.within(app, 2000, () -> !video.isPlaying()));
    }

    @Test
    public void theAlbumPagesThroughPhotosAndDeletesOne() throws Exception {
        StubBackend backend = AppRunner.backend();
        PlayerStateTest.playable(backend, "15001");
        List<Map<String, Object>> photos = new ArrayList<>();
        // 15002 comes first, so page 1 of 2 is 15002 and page 2 is 15001, the work made playable
        // above.
        for (String id : Arrays.asList("15002", "15001")) {
            Map<String, Object> photo = new HashMap<>();
            photo.put("id", Integer.parseInt(id));
            photo.put("file", backend.table("works").get(id).get("url"));
            photo.put("thumbnail", backend.table("works").get(id).get("thumbnail"));
            photos.add(photo);
        }
        AppRunner app = new AppRunner();
        HomePageActivity home = home(app, backend);
        // The backend gets its own list holding the album's entries, and after the delete that
        // list must hold one.
        backend.table("members").get("5010").put("photos", new ArrayList<>(photos));
        // As the profile editor does for the member's own album (EditDataActivity).
        ArrayList<POPhotos> album = new Gson().fromJson(new Gson().toJson(photos), new TypeToken<ArrayList<POPhotos>>() {}.getType());
        // The album is the same maps turned into POPhotos by a Gson round trip, opened at index 0.
        ShowPhotosActivity.start(home, album, 0, true);
        Activity viewer = app.runUntil(ShowPhotosActivity.class, 2000);
        // The title shows position over count, starting at 1/2.
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.titleText)).getText().toString());

        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        // 300 ms of app time lets the page change reach the title.
        app.runFor(300);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.titleText)).getText().toString());
        // After the page turn, the player is searched for in the whole window.
        WorksListPlayerView video = findVideo(viewer.getWindow().getDecorView());
        PlayerTest.showSurfaces(video);
        assertTrue(PlayerTest.within(app, 10000, video::isPlaying));

        AppRunner.tap(viewer.findViewById(R.id.deleteBtn));
        // The delete brings up a dialog, and its determine text confirms it.
        AppRunner.tap(PlayerTest.shownText(org.robolectric.shadows.ShadowDialog.getLatestDialog(), viewer.getString(R.string.determine)));
        TextView title = viewer.findViewById(R.id.titleText);
        // The title falls to 1/1 once the delete is done, within 5 s.
        assertTrue(PlayerTest.within(app, 5000, () -> "1/1".contentEquals(title.getText())));
        assertEquals(1, ((List<?>) backend.table("members").get("5010").get("photos")).size());
    }
}
