/*
 * Drives the recorder screen under Robolectric and checks what it hands to the editor: joined
 * segments with the chosen filter and music, a deleted segment left out, the tap-mode countdown,
 * the 15 s cap and 3 s minimum, an overlong clip refused, and photo mode. Each test builds its own
 * AppRunner, opens the recorder from a home screen that has a camera, and moves simulated time
 * with runFor or runUntil. Results are read from view state, toasts, started services and the clip
 * file named in the editor's intent. segmentLengths parses that file, and the backend is stopped
 * after every test.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.recorder.service.MusicService;
import mobi.albemex.seeu.recorder.ui.VideoRecordActivity;
import mobi.albemex.seeu.recorder.ui.WorksEditActivity;
import mobi.albemex.seeu.recorder.widget.CameraSurfaceView;
import unnamed.CameraFilter;

/** The recorder, reached from the record button in the home tab's title. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    /**
     * Each frame moves the test clock by 1 ms instead of 15, so a held press records about as long as the test holds it,
     * however many frames a loaded machine draws meanwhile.
     */
    @Before
    public void shortFrameDelay() {
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(1));
    }

    /**
     * Stopping the backend after each test keeps one test's stub tables and files out of the next,
     * because AppRunner.backend() is reached statically.
     */
    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    @Test
    public void segmentsRecordedWithOneDeletedReachTheEditorJoinedWithTheFilterAndMusicPicked() throws Exception {
        AppRunner app = new AppRunner();
        // openRecorder is handed the home screen that homeWithCamera returns, so the recorder
        // opens from the home tab's record button.
        VideoRecordActivity recorder = MediaScreens.openRecorder(app, MediaScreens.homeWithCamera(app));

        // The filter and music sheets are worked by their on-screen labels: the filter tab (滤镜), a
        // named filter row, then done (完成) to close the sheet.
        MediaScreens.tapText(app, "滤镜", 100);
        MediaScreens.tapItem(app, "冷色", R.id.image_content);
        MediaScreens.tapText(app, "完成", 100);
        MediaScreens.tapText(app, "音乐", 100);
        MediaScreens.tapItem(app, "Night Drive", R.id.image_music_content);
        // Picking a track should start MusicService. This loop polls the started-service queue
        // every 50 ms of app time, for at most 100 rounds (5 s). If nothing starts, music stays
        // null and the getStringExtra call below throws.
        Intent music = null;
        for (int i = 0; i < 100 && music == null; i++) {
            app.runFor(50);
            music = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        MediaScreens.tapText(app, "完成", 100);
        CameraSurfaceView camera = recorder.findViewById(R.id.camera);
        // The row labelled 冷色 must still be the renderer's current type after the sheet is closed.
        assertEquals(CameraFilter.Type.DecolorContrast, camera.getRenderer().getCurrentFilterType());
        File track = new File(music.getStringExtra(MusicService.EXTRA_PATH));
        // The track the service was given must be byte for byte as long as the stub's
        // music/3002.wav, so a partial download fails here.
        assertEquals(AppRunner.backend().files.get("music/3002.wav").length, track.length());

        View button = recorder.findViewById(R.id.record_bottom_button_view);
        // A 2 s hold records one segment. After it, the screen's description must end with the
        // delete and done buttons.
        MediaScreens.hold(app, button, 2000);
        assertTrue(AppRunner.describe(recorder).endsWith("| 删除 | 完成"));
        // The 6 s segment is recorded and then removed: delete (删除) followed by confirm (确定) drops
        // the latest segment.
        MediaScreens.hold(app, button, 6000);
        MediaScreens.tapText(app, "删除", 100);
        MediaScreens.tapText(app, "确定", 100);
        MediaScreens.hold(app, button, 2500);
        MediaScreens.tapText(app, "完成", 100);
        // Joining the segments takes app time, so the editor is awaited for up to 20 s.
        WorksEditActivity editor = (WorksEditActivity) app.runUntil(WorksEditActivity.class, 20000);

        // The editor's type extra is 512 on this video path, against 256 in the photo test.
        assertEquals(512, editor.getIntent().getIntExtra("type", 0));
        List<Integer> lengths = segmentLengths(editor);
        assertEquals("two segments: " + lengths, 2, lengths.size());
        // The kept segments are about 2000 ms and 2500 ms, both under 4000. If the 6000 ms segment
        // had survived instead, this check would fail.
        assertTrue("the 6 s segment is the one deleted: " + lengths, lengths.get(0) < 4000 && lengths.get(1) < 4000);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.videoview).getVisibility());
    }

    @Test
    public void aFilterScrolledOutOfViewAndBackIsUnmarkedWhenAnotherIsChosen() throws Exception {
        AppRunner app = new AppRunner();
        MediaScreens.openRecorder(app, MediaScreens.homeWithCamera(app));
        MediaScreens.tapText(app, "滤镜", 100);
        MediaScreens.tapItem(app, "切尔西", R.id.image_content);
        View row = MediaScreens.find("切尔西");
        // Climbs from the label's view to the direct child of the RecyclerView, so that the list
        // itself can be scrolled.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // Scrolls to the last item and back to the first, with 100 ms of app time after each so
        // that layout passes run and rows are rebound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.runFor(100);
        list.scrollToPosition(0);
        app.runFor(100);
        MediaScreens.tapItem(app, "拿铁", R.id.image_content);
        app.runFor(100);
        // Only attached children are counted. A stale border left on a rebound row would make this
        // 2.
        int marked = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            marked += list.getChildAt(i).findViewById(R.id.image_border).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, marked);
    }

    @Test
    public void tapModeCountsDownBeforeTheFirstSegmentOnly() throws Exception {
        AppRunner app = new AppRunner();
        VideoRecordActivity recorder = MediaScreens.openRecorder(app, MediaScreens.homeWithCamera(app));
        // The settings panel is opened first. A countdown (倒计时) tap made before tap mode (点击录制) is
        // chosen leaves the countdown off, so only the second tap turns it on. Back then closes
        // the panel without finishing the recorder.
        AppRunner.tap(recorder.findViewById(R.id.top_record_setting_model));
        MediaScreens.tapText(app, "倒计时", 500);
        MediaScreens.tapText(app, "点击录制", 100);
        MediaScreens.tapText(app, "倒计时", 100);
        MediaScreens.back();
        assertFalse(recorder.isFinishing());

        View button = recorder.findViewById(R.id.record_bottom_button_view);
        TextView countdown = recorder.findViewById(R.id.activity_video_record_countdownNum);
        AppRunner.tap(button);
        // The text is sampled at the tap and after each of three 1 s steps. The samples joined
        // together must read 321, and the number must be hidden once the count is over.
        StringBuilder shown = new StringBuilder(countdown.getText());
        for (int i = 0; i < 3; i++) {
            app.runFor(1000);
            shown.append(countdown.getText());
        }
        assertEquals("3 s, as the tap in hold mode left the countdown off", "321", shown.toString());
        assertEquals(View.GONE, countdown.getVisibility());
        // The segment records for 2.5 s after the countdown, and the next tap stops it.
        app.runFor(2500);
        AppRunner.tap(button);
        app.runFor(300);
        assertTrue(AppRunner.describe(recorder).endsWith("| 删除 | 完成"));

        // A second segment starts without a countdown: 50 ms after the tap the number is still
        // hidden.
        AppRunner.tap(button);
        app.runFor(50);
        assertEquals(View.GONE, countdown.getVisibility());
        app.runFor(1000);
        AppRunner.tap(button);
        app.runFor(300);
        AppRunner.tap(MediaScreens.find("完成"));
        WorksEditActivity editor = (WorksEditActivity) app.runUntil(WorksEditActivity.class, 20000);
        assertEquals(2, segmentLengths(editor).size());
    }

    @Test
    public void aCountdownCutOffByLeavingTheScreenStartsOverOnReturn() throws Exception {
        AppRunner app = new AppRunner();
        VideoRecordActivity recorder = MediaScreens.openRecorder(app, MediaScreens.homeWithCamera(app));
        AppRunner.tap(recorder.findViewById(R.id.top_record_setting_model));
        MediaScreens.tapText(app, "倒计时", 500);
        MediaScreens.tapText(app, "点击录制", 100);
        MediaScreens.tapText(app, "倒计时", 100);
        MediaScreens.back();
        // The idle description is the baseline. Leaving mid-countdown must not change it.
        String idle = AppRunner.describe(recorder);
        AppRunner.tap(recorder.findViewById(R.id.record_bottom_button_view));
        app.runFor(1000);
        // The last controller in app.screens is the recorder. It is paused and stopped 1 s into
        // the 3 s countdown, and the 4 s that follow outlast what was left of the count.
        ActivityController<?> screen = app.screens.get(app.screens.size() - 1);
        screen.pause().stop();
        app.runFor(4000);
        assertEquals("no recording starts while away", idle, AppRunner.describe(recorder));

        // After restart and resume, the countdown runs again. waitFor polls until the renderer
        // reports that recording is enabled.
        screen.restart().resume();
        CameraSurfaceView camera = recorder.findViewById(R.id.camera);
        ChatTest.waitFor(app, () -> camera.getRenderer().isRecordingEnabled());
    }

    @Test
    public void aHeldSegmentStopsAtFifteenSecondsAndLessThanThreeIsNotPublished() throws Exception {
        AppRunner app = new AppRunner();
        VideoRecordActivity recorder = MediaScreens.openRecorder(app, MediaScreens.homeWithCamera(app));
        View button = recorder.findViewById(R.id.record_bottom_button_view);

        // A 2 s clip is under the 3 s minimum, so done (完成) only shows the minimum-length toast
        // and the editor never opens.
        MediaScreens.hold(app, button, 2000);
        AppRunner.tap(MediaScreens.find("完成"));
        app.runFor(500);
        assertEquals("录制时间至少三秒", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current() instanceof WorksEditActivity);

        // A 20 s hold is cut short at the cap, and the cap toast is shown. The 1 s hold after it
        // adds no segment: the editor gets two.
        MediaScreens.hold(app, button, 20000);
        assertEquals("已到最大时长", ShadowToast.getTextOfLatestToast());
        MediaScreens.hold(app, button, 1000);
        AppRunner.tap(MediaScreens.find("完成"));
        WorksEditActivity editor = (WorksEditActivity) app.runUntil(WorksEditActivity.class, 20000);
        List<Integer> lengths = segmentLengths(editor);
        assertEquals(2, lengths.size());
        // Worked case: the first segment is about 2000 ms, and the second stops when the total
        // reaches 15000, near 13000 ms. Both bounds hold: 13000 > 11000, and 15000 < 16500.
        assertTrue("the second segment ends at the 15 s limit: " + lengths,
                lengths.get(1) > 11000 && lengths.get(0) + lengths.get(1) < 16500);
    }

    @Test
    public void aClipThatStatesMoreThanTwentyFiveSecondsIsRefused() throws Exception {
        AppRunner app = new AppRunner();
        VideoRecordActivity recorder = MediaScreens.openRecorder(app, MediaScreens.homeWithCamera(app));
        CameraSurfaceView camera = recorder.findViewById(R.id.camera);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and no ACTION_UP, so the button stays pressed while the clock
        // jumps 30 s.
        recorder.findViewById(R.id.record_bottom_button_view)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ChatTest.waitFor(app, () -> camera.getRenderer().isRecordingEnabled());
        app.runFor(500);
        // the device stalls while it records: the button stops at its 15 s, the encoder's clip states the 30 s
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        app.runFor(500);
        MediaScreens.tapText(app, "完成", 100);
        app.runFor(500);
        // The recorder shows the recording-error toast and finishes instead of opening the editor.
        assertEquals("录制异常，请重新录制视频", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.isFinishing());
        assertFalse(app.current() instanceof WorksEditActivity);
    }

    /** The lengths of the segments that the recorder joined into the editor's clip (the stand-in clips say them). */
    static List<Integer> segmentLengths(WorksEditActivity editor) throws Exception {
        // Reads the whole clip file named by the editor's path extra as UTF-8 text.
        String clip = new String(Files.readAllBytes(new File(editor.getIntent().getStringExtra("path")).toPath()),
                StandardCharsets.UTF_8);
        List<Integer> lengths = new ArrayList<>();
        // Each durationMs=<digits> found in the file adds one length, in order of appearance. A
        // file with none gives an empty list, and digits beyond int range throw
        // NumberFormatException.
        for (Matcher m = Pattern.compile("durationMs=(\\d+)").matcher(clip); m.find(); ) {
            lengths.add(Integer.parseInt(m.group(1)));
        }
        return lengths;
    }

    @Test
    public void photoModeTakesAPictureForTheEditor() throws Exception {
        AppRunner app = new AppRunner();
        VideoRecordActivity recorder = MediaScreens.openRecorder(app, MediaScreens.homeWithCamera(app));
        View picker = recorder.findViewById(R.id.record_switch_picker);
        // A DPAD_LEFT key on the mode picker switches to photo mode. After 1 s the music button is
        // INVISIBLE.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        app.runFor(1000);
        assertEquals(View.INVISIBLE, recorder.findViewById(R.id.record_music).getVisibility());

        // In photo mode a single tap takes the picture and opens the editor, so no hold is needed.
        AppRunner.tap(recorder.findViewById(R.id.record_bottom_button_view));
        WorksEditActivity editor = (WorksEditActivity) app.runUntil(WorksEditActivity.class, 5000);
        assertEquals(256, editor.getIntent().getIntExtra("type", 0));
        assertTrue(new File(editor.getIntent().getStringExtra("path")).length() > 0);
        // The editor shows the photo view and keeps the video view INVISIBLE, which is the reverse
        // of the video path.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_photo).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.videoview).getVisibility());
    }
}
