/*
 * Drives the works editor end to end under Robolectric, and separately calls MagicEditHistory
 * directly. The first test records a clip with recordedClip, draws two pen strokes and undoes one,
 * holds a filter and leaves without keeping it, then saves a draft and checks the effect text
 * written after the clip's bytes. The other tests build a VideoParams around an empty
 * LinkedHashMap. Each opens a kind of edit with getProgressList, records edits with stage, ends
 * with confirmEffect, popProgress or restoreProgress, and reads params.magicString back by time.
 * The helpers magicScreen, stroke and press advance the app's clock with AppRunner.runFor between
 * touch events, so each of their waits is bounded by a loop count times a step.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;

import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.po.POUploadWorksInfo;
import mobi.albemex.seeu.po.model.EditProgress;
import mobi.albemex.seeu.po.model.EditType;
import mobi.albemex.seeu.po.model.MagicData;
import mobi.albemex.seeu.po.model.MagicInfo;
import mobi.albemex.seeu.po.model.VideoMagic;
import mobi.albemex.seeu.po.model.VideoParams;
import mobi.albemex.seeu.recorder.ui.WorksEditActivity;
import tv.privonex.base.po.POMember;
import unnamed.CacheHelper;
import unnamed.DraftBox;
import unnamed.MagicEditHistory;
import unnamed.MagicResourceManager;

/** Magic pen and magic filter editing, from the works editor of a recorded clip, and the rules of its edit history. */
@RunWith(RobolectricTestRunner.class)
public class MagicEditTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    @Test
    public void aPenStrokeLeftAfterAnUndoGoesIntoTheSavedWorkAndACancelledFilterDoesNot() throws Exception {
        AppRunner app = new AppRunner();
        WorksEditActivity editor = recordedClip(app);
        // The clip's bytes are read before any edit, so at the end the saved draft can be split
        // into this prefix and the effect text after it.
        byte[] clip = Files.readAllBytes(new File(editor.getIntent().getStringExtra("path")).toPath());
        View pen = editor.findViewById(R.id.top_set_margic_pen);
        View filter = editor.findViewById(R.id.top_set_margic_filter);
        // Counted before any magic screen opens; the test later waits for the count to return to
        // this number, so render threads already running now are allowed for.
        long threads = renderThreads();

        AppRunner.tap(pen);
        View magic = magicScreen(app, editor, "magicpen");
        // Two strokes at different heights, each lasting until playback moves three seek-bar
        // steps; the undo below removes only the second, leaving the first to be confirmed.
        stroke(app, editor, magic, 100, 150);
        stroke(app, editor, magic, 150, 250);
        AppRunner.tap(magic.findViewById(R.id.btn_undo));
        AppRunner.tap(magic.findViewById(R.id.btn_confirm));
        // Gives the editor 100 ms to close the pen screen before its fragment is looked up by tag.
        app.runFor(100);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("magicpen"));
        assertTrue("the pen shows its kept edit", pen.isSelected());

        AppRunner.tap(filter);
        magic = magicScreen(app, editor, "effectFrag");
        // getFilterDir with true must find bluemirror, so the filter resources are present before
        // a filter is chosen.
        assertNotNull("the filters came in the downloaded resources",
                new MagicResourceManager().getFilterDir("bluemirror", true));
        // The filter's row is reached through its label's parent, and its type container is held
        // down for a second by press; the confirm button then showing means the hold was taken as
        // an edit.
        press(app, editor, ((View) MediaScreens.find("双向分镜").getParent()).findViewById(R.id.container_magic_type));
        assertEquals(View.VISIBLE, magic.findViewById(R.id.btn_confirm).getVisibility());
        // Going back with an unconfirmed filter brings up a dialog, and choosing its exit text
        // closes the screen and drops the filter, as the unselected filter button shows.
        AppRunner.tap(magic.findViewById(R.id.btn_back));
        AppRunner.tap(AppRunner.findDialogText("退出"));
        app.runFor(100);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("effectFrag"));
        assertFalse(filter.isSelected());
        // Polls on the app's clock for up to 1000 ms until the named render threads fall back to
        // the count taken before the pen screen opened.
        assertTrue("the closed screens' players end their threads", PlayerTest.within(app, 1000, () -> renderThreads() == threads));

        MediaScreens.tapText(app, "存草稿", 100);
        // Saving returns to the home screen within 5 s, and exactly one draft is expected because
        // recordedClip emptied the box first.
        assertTrue(app.runUntil(HomePageActivity.class, 5000) instanceof HomePageActivity);
        List<POUploadWorksInfo> drafts = DraftBox.getDrafts();
        assertEquals(1, drafts.size());
        // The draft points at a separate file whose name ends in _magic.mp4, not at the recorded
        // clip.
        assertTrue(drafts.get(0).filePath, drafts.get(0).filePath.endsWith("_magic.mp4"));
        byte[] saved = Files.readAllBytes(new File(drafts.get(0).filePath).toPath());
        // Everything after the clip's length is decoded as UTF-8; if the saved file were the clip
        // alone this would be the empty string, which the regex below rejects because it needs at
        // least one line.
        String effects = new String(saved, clip.length, saved.length - clip.length, StandardCharsets.UTF_8);
        // Each line is one time with pen resource ParticleConfig19 and pen id 0; no other kind of
        // line may appear, so the cancelled filter left nothing in the saved effects.
        assertTrue(effects, effects.matches("(magic t=\\d+ pen ParticleConfig19 0\n)+"));
    }

    @Test
    public void cancellingBringsBackTheStrokesOfEntryEvenAfterAnUndo() throws Exception {
        VideoParams params = new VideoParams("clip.mp4", new LinkedHashMap<Long, VideoMagic>());
        MagicEditHistory history = new MagicEditHistory(params);
        // Each round of editing starts with getProgressList for its kind, here and in the tests
        // below.
        history.getProgressList(EditType.MagicPaint);
        // One stroke with pen id 0 at times 42 and 83; confirming writes it into
        // params.magicString under those keys.
        stage(history, EditType.MagicPaint, "ParticleConfig9", "0", 42, 83);
        history.confirmEffect(EditType.MagicPaint);
        // A copy of the confirmed map, so later changes to params.magicString can be compared with
        // it.
        LinkedHashMap<Long, VideoMagic> saved = new LinkedHashMap<>(params.magicString);

        // A second session: its only stroke is undone, which counts as a change, and
        // restoreProgress then cancels the session.
        history.getProgressList(EditType.MagicPaint);
        history.popProgress(EditType.MagicPaint);
        assertTrue(history.hasChanges(EditType.MagicPaint));
        history.restoreProgress(EditType.MagicPaint);

        // Cancelling puts back the same entries that were confirmed, under keys 42 and 83.
        assertEquals(saved, params.magicString);
        assertEquals("the next stroke follows the kept one", "0", history.findMagicInfo(EditType.MagicPaint).o);
        // Time 83 holds the single restored stroke point again.
        assertEquals(1, history.getEffectsAt(83).size());
        assertEquals("the pen opens again with it", 1, history.getProgressList(EditType.MagicPaint).size());
    }

    @Test
    public void confirmingWithEveryStrokeUndoneClearsThePensButKeepsTheFilter() throws Exception {
        VideoParams params = new VideoParams("clip.mp4", new LinkedHashMap<Long, VideoMagic>());
        MagicEditHistory history = new MagicEditHistory(params);
        history.getProgressList(EditType.MagicFilter);
        // A filter at time 42 is confirmed first, so the pen below shares key 42 with it.
        stage(history, EditType.MagicFilter, "trippy", null, 42);
        history.confirmEffect(EditType.MagicFilter);
        history.getProgressList(EditType.MagicPaint);
        stage(history, EditType.MagicPaint, "ParticleConfig9", "0", 42);
        history.confirmEffect(EditType.MagicPaint);
        assertTrue(history.isPaintDirty());

        history.getProgressList(EditType.MagicPaint);
        // Undoing the only stroke and confirming leaves no pen edits: the entry at 42 keeps its
        // filter list but its pen becomes null, and only the pen's dirty flag is cleared.
        history.popProgress(EditType.MagicPaint);
        history.confirmEffect(EditType.MagicPaint);

        assertFalse(history.isPaintDirty());
        assertNull(params.magicString.get(42L).pen);
        assertEquals("trippy", params.magicString.get(42L).filter.get(0).m);
        assertTrue(history.isFilterDirty());
    }

    @Test
    public void whereTwoFiltersOverlapTheNewerIsSaved() throws Exception {
        VideoParams params = new VideoParams("clip.mp4", new LinkedHashMap<Long, VideoMagic>());
        MagicEditHistory history = new MagicEditHistory(params);
        history.getProgressList(EditType.MagicFilter);
        stage(history, EditType.MagicFilter, "bluemirror", null, 42, 83);
        // The spans 42 to 83 and 83 to 125 share time 83, where trippy, staged later, replaces
        // bluemirror and the list at 83 keeps a single entry.
        stage(history, EditType.MagicFilter, "trippy", null, 83, 125);
        history.confirmEffect(EditType.MagicFilter);

        assertEquals("bluemirror", params.magicString.get(42L).filter.get(0).m);
        assertEquals(1, params.magicString.get(83L).filter.size());
        assertEquals("trippy", params.magicString.get(83L).filter.get(0).m);
        assertEquals("trippy", params.magicString.get(125L).filter.get(0).m);
    }

    /** The magic players' render threads that are running. */
    private static long renderThreads() {
        // Matches the exact thread name, so threads with any other name are not counted.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("bmpPlayer_render_thread")).count();
    }

    /** One edit as the editors record it: a stage of the resource, then its points (a pen's) or times (a filter's). */
    private static void stage(MagicEditHistory history, EditType type, String resource, String penId, long... times) {
        // Only effectSourceId is set on the MagicData, and startEffect receives the EditProgress
        // wrapping it before any time or point is added.
        MagicData data = new MagicData();
        data.effectSourceId = resource;
        history.startEffect(type, new EditProgress(data));
        for (long t : times) {
            // A filter is recorded by times alone, so penId is ignored for it; any other type gets
            // one MagicInfo per time, carrying the resource as m and the pen id as o. With no
            // times, only the start of the effect is recorded.
            if (type == EditType.MagicFilter) {
                history.addEffectAt(t);
            } else {
                MagicInfo point = new MagicInfo(t);
                point.m = resource;
                point.o = penId;
                history.addMagicInfo(point);
            }
        }
    }

    /** Member 3050 at home on a phone with a back camera and OpenGL ES 2; a 4 s clip recorded and taken to the editor. */
    private static WorksEditActivity recordedClip(AppRunner app) throws Exception {
        // Gets the stub backend that tearDown stops, then empties the cache and the drafts, so the
        // draft count and the effect file in the first test come from this run alone.
        AppRunner.backend();
        CacheHelper.clear();
        DraftBox.clearDrafts();
        MagicResourceManager.current = null;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera id 0 is registered as the back camera with an orientation of 90 degrees.
        ShadowCamera.addCameraInfo(0, back);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConfigurationInfo gl = new ConfigurationInfo();
        // 0x20000 holds major version 2 in the upper 16 bits and minor version 0 in the lower 16.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        POMember.login(new Gson().fromJson("{\"uid\":\"3050\",\"nickName\":\"Nora\"}", POMember.class),
                POMember.LoginType.phone);
        app.launch();
        // Waits up to 10 s for the home screen, then MediaScreens.recordClip records from it and
        // returns the editor it ends on.
        return MediaScreens.recordClip(app, (HomePageActivity) app.runUntil(HomePageActivity.class, 10000));
    }

    /** The view of the magic editor with that tag once it shows (the resources and the clip's frames load first). */
    private static View magicScreen(AppRunner app, WorksEditActivity editor, String tag) throws Exception {
        // Polls up to 200 times at 50 ms each, about 10 s of app time; finding the fragment by tag
        // is not enough, because its view must exist too.
        for (int i = 0; i < 200; i++) {
            Fragment f = editor.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && f.getView() != null) {
                // A further 200 ms passes once the view exists, before the caller reads it.
                app.runFor(200);
                return f.getView();
            }
            app.runFor(50);
        }
        // On timeout the error includes AppRunner.describe of the editor, showing what was on
        // screen instead.
        throw new AssertionError("no " + tag + ": " + AppRunner.describe(editor));
    }

    /** A finger drawn across the picture from (x, y) to the right, until the video has played on a few frames. */
    private static void stroke(AppRunner app, WorksEditActivity editor, View magic, float x, float y) throws Exception {
        SeekBar bar = magic.findViewById(R.id.edit_play_seek_bar);
        // The seek bar's progress when the stroke starts; the stroke ends once playback has moved
        // three steps past it.
        int from = bar.getProgress();
        View screen = editor.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Touches go to the window's decor view, so they reach whatever view lies at (x, y).
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each step runs the app for 50 ms and moves the finger 1 px right, for at most 100 steps,
        // so a stroke lasts at most 5 s and ends no further than x + 100; starting from progress
        // 10, the loop stops once progress reaches 13.
        for (int i = 1; i <= 100 && bar.getProgress() < from + 3; i++) {
            app.runFor(50);
            screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + i, y, 0));
        }
        // The finger lifts at the starting point, not at the last move.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        app.runFor(100);
    }

    /** A finger held on the middle of a view for a second, then lifted. */
    private static void press(AppRunner app, WorksEditActivity editor, View v) throws Exception {
        int[] at = new int[2];
        // Window coordinates share the decor view's touch space, so the press lands on the view's
        // centre; a 40 by 20 view at (100, 300) is pressed at (120, 310).
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View screen = editor.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger stays down for 1000 ms of app time before it lifts.
        app.runFor(1000);
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        app.runFor(100);
    }
}
