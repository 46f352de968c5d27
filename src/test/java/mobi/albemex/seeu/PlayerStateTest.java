/*
 * Checks how the works player's video view behaves against Robolectric's media player shadow. A
 * single tap toggles pause and resume while keeping the same rendering surface and position, and a
 * pause made during loading holds once the video is ready. Paging away stops the video, shows the
 * cover and sends a play report, and a video with no registered media info shows the play button
 * until a tap retries. playable registers media for a work's URL, singleTap sends a tap,
 * playReport reads the backend's stats, and PlayerTest supplies opening the player, surfaces and
 * polling.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.ifplay.WorksListPlayerView;
import mobi.albemex.seeu.play.widget.MyVerticalViewPager;

/** The rules of the works player's video: pause and resume, a pause while loading, leaving a work, a failed video. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStateTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /** Makes the work's video playable here: 20 s long, its first frame shown as it starts. */
    static void playable(StubBackend backend, String id) {
        // MediaInfo(20000, 100) gives a duration of 20000 ms and a preparation delay of 100 ms.
        // The rendering-start info is scheduled at 10 ms of playback.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(20000, 100);
        media.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // The info is registered under the exact URL backend.baseUrl() + "media/" + id + ".mp4",
        // so only a player given that data source gets it. Without it the video cannot play, which
        // the last test relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.baseUrl() + "media/" + id + ".mp4"), media);
    }

    static void singleTap(AppRunner app, View v) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down and up are 50 ms apart at (10, 10). The 400 ms run afterwards lets any delayed
        // handling of the tap finish before the caller checks the playing state.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        app.runFor(400);
    }

    @Test
    public void aTapPausesTheVideoAndTheNextResumesItWhereItWas() throws Exception {
        StubBackend backend = AppRunner.backend();
        playable(backend, "15001");
        AppRunner app = new AppRunner();
        Activity play = PlayerTest.openPlayer(app, backend, 0);
        WorksListPlayerView video = PlayerTest.onPage(play, R.id.works_video);
        ViewGroup screen = video.getRenderContainer();
        PlayerTest.showSurfaces(video);
        assertTrue(PlayerTest.within(app, 10000, video::isPlaying));

        singleTap(app, screen);
        assertFalse(video.isPlaying());
        long at = video.getCurrentPosition();
        assertTrue(at > 0);
        // The first child of the render container is kept, so the test can assert that resuming
        // reuses the same surface view rather than adding a new one.
        View surface = screen.getChildAt(0);
        singleTap(app, screen);
        assertTrue(video.isPlaying());
        assertSame(surface, screen.getChildAt(0));
        assertTrue(video.getCurrentPosition() >= at);
    }

    @Test
    public void aPauseWhileTheVideoLoadsHoldsOnceItIsReady() throws Exception {
        StubBackend backend = AppRunner.backend();
        playable(backend, "15001");
        AppRunner app = new AppRunner();
        Activity play = PlayerTest.openPlayer(app, backend, 0);
        WorksListPlayerView video = PlayerTest.onPage(play, R.id.works_video);
        View loading = video.findViewById(R.id.vv_progress);
        // The pause is issued only once the loading indicator shows, so it lands before
        // preparation completes. showSurfaces then lets the video become ready.
        assertTrue(PlayerTest.within(app, 5000, () -> loading.getVisibility() == View.VISIBLE));
        video.pausePlayback();
        PlayerTest.showSurfaces(video);
        assertTrue(PlayerTest.within(app, 10000, () -> loading.getVisibility() != View.VISIBLE));
        app.runFor(500);
        assertFalse(video.isPlaying());
    }

    @Test
    public void leavingAWorkStopsItsVideoAndReportsTheTimeWatched() throws Exception {
        StubBackend backend = AppRunner.backend();
        playable(backend, "15001");
        AppRunner app = new AppRunner();
        Activity play = PlayerTest.openPlayer(app, backend, 0);
        WorksListPlayerView video = PlayerTest.onPage(play, R.id.works_video);
        PlayerTest.showSurfaces(video);
        assertTrue(PlayerTest.within(app, 10000, video::isPlaying));
        // 2.5 s of playback before leaving is what lets the reported time reach at least 1, as
        // checked at the end.
        app.runFor(2500);

        ((MyVerticalViewPager) play.findViewById(R.id.viewpager)).setCurrentItem(1);
        app.runFor(100);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, video.getCoverView().getVisibility());
        assertTrue(PlayerTest.within(app, 5000, () -> playReport(backend) != null));
        Map<String, String> report = playReport(backend);
        assertEquals("15001", report.get("vid"));
        assertTrue(Integer.parseInt(report.get("time")) >= 1);
    }

    static Map<String, String> playReport(StubBackend backend) {
        // Iterates stats inside a block synchronized on it and returns the first entry whose
        // action is play, or null. within polls this until it returns an entry.
        synchronized (backend.stats) {
            for (Map<String, String> s : backend.stats) {
                if ("play".equals(s.get("action"))) {
                    return s;
                }
            }
        }
        return null;
    }

    @Test
    public void aVideoThatCannotPlayShowsThePlayButtonAndATapTriesAgain() throws Exception {
        // playable is not called yet, so the first attempt has no media info and fails.
        // Registering it afterwards lets the tap's retry succeed.
        StubBackend backend = AppRunner.backend();
        AppRunner app = new AppRunner();
        Activity play = PlayerTest.openPlayer(app, backend, 0);
        WorksListPlayerView video = PlayerTest.onPage(play, R.id.works_video);
        PlayerTest.showSurfaces(video);
        assertTrue(PlayerTest.within(app, 10000, () -> video.getPlayButton().getVisibility() == View.VISIBLE));
        assertFalse(video.isPlaying());

        playable(backend, "15001");
        singleTap(app, video.getRenderContainer());
        PlayerTest.showSurfaces(video);
        assertTrue(PlayerTest.within(app, 10000, () -> video.getPlayButton().getVisibility() == View.INVISIBLE));
        assertTrue(video.isPlaying());
    }
}
