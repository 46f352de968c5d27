package mobi.albemex.seeu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.HomePageFragmentNew;
import mobi.albemex.seeu.recorder.ui.VideoRecordActivity;
import mobi.albemex.seeu.recorder.ui.WorksEditActivity;
import unnamed.BaseAdapter2;
import tv.privonex.base.po.POMember;
import unnamed.CacheHelper;
import unnamed.DraftBox;

/** What the recorder and editor tests share: a member at home with a camera, and touches on popups and dialogs. */
final class MediaScreens {
    /**
     * Static helpers only.
     */
    private MediaScreens() {
    }

    /**
     * Member 3001 (seeded by the backend) logged in on a phone with a back camera that has granted the recorder's
     * permissions; the app launched up to its home screen. What a process keeps in memory starts empty.
     */
    static HomePageActivity homeWithCamera(AppRunner app) throws Exception {
        // Called for its effect; the returned backend is not needed here.
        AppRunner.backend();
        CacheHelper.clear();
        DraftBox.clearDrafts();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        POMember.login(new Gson().fromJson("{\"uid\":\"3001\",\"nickName\":\"Mia\"}", POMember.class),
                POMember.LoginType.phone);
        app.launch();
        return (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
    }

    /** Ben (3002) and Cora (3003) become friends of member 3001. */
    static void friends() throws Exception {
        StubBackend backend = AppRunner.backend();
        backend.put("members", "uid", "uid", "3002", "nickName", "Ben");
        backend.put("members", "uid", "uid", "3003", "nickName", "Cora");
        // Friendships are keyed from:to.
        backend.put("friends", "id", "id", "3001:3002", "from", "3001", "to", "3002", "state", 1);
        backend.put("friends", "id", "id", "3001:3003", "from", "3001", "to", "3003", "state", 1);
    }

    /** From home, the record button in the home tab's title, up to the recorder with its camera open. */
    static VideoRecordActivity openRecorder(AppRunner app, HomePageActivity home) throws Exception {
        AppRunner.tap(home.findViewById(R.id.homepageindex_record));
        VideoRecordActivity recorder = (VideoRecordActivity) app.runUntil(VideoRecordActivity.class, 2000);
        // This waits up to 5 s for a preview size, but returns without failing if none comes.
        for (int i = 0; i < 100 && unnamed.CameraHolder.getInstance().getPreviewSize() == null; i++) {
            app.runFor(50);
        }
        return recorder;
    }

    /** From home, a 4 s video recorded and taken to the works editor. */
    static WorksEditActivity recordClip(AppRunner app, HomePageActivity home) throws Exception {
        VideoRecordActivity recorder = openRecorder(app, home);
        // Holding the record button for 4 s gives the 4 s clip.
        hold(app, recorder.findViewById(R.id.record_bottom_button_view), 4000);
        tapText(app, "完成", 100);
        return (WorksEditActivity) app.runUntil(WorksEditActivity.class, 20000);
    }

    /** The works that the home tab's recommended list holds, in order. */
    static List<?> homeList(HomePageActivity home) {
        for (Fragment page : home.getTab(HomePageActivity.TAB_HOME).getChildFragmentManager().getFragments()) {
            if (page instanceof HomePageFragmentNew) {
                // This takes the first RecyclerView, depth first. If the page holds none, the null
                // fails here.
                return ((BaseAdapter2) recycler(page.getView()).getAdapter()).getData();
            }
        }
        throw new AssertionError("no recommended page");
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a view with a finger for ms, then lifts it. */
    static void hold(AppRunner app, View v, long ms) throws Exception {
        // The touch lands at (5, 5) in the view's own coordinates.
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        app.runFor(ms);
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        app.runFor(200);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 5, 5, 0);
    }

    /** The shown view whose text is exactly text, in any window (popups and dialogs first, then the screens). */
    static View find(String text) {
        // The last root is the newest window, so a popup or dialog is searched before the screen
        // beneath it.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = find(WindowManagerGlobal.getInstance().getRootView(names[i]), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        // isShown also checks ancestors, so a hidden subtree is skipped whole.
        if (v == null || !v.isShown()) {
            return null;
        }
        // The match is exact, with no trimming and no partial match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with that text in any window, waiting up to ms for it to show. */
    static void tapText(AppRunner app, String text, long ms) throws Exception {
        View v = find(text);
        // The search is retried every 50 ms; with ms of 100 it gets two more tries.
        for (long waited = 0; v == null && waited < ms; waited += 50) {
            app.runFor(50);
            v = find(text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown; screen: " + AppRunner.describe(app.current()));
        }
        AppRunner.tap(v);
    }

    /** The back key, to the topmost window (a popup or dialog closes). */
    static void back() {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        // At least one window must be open, or the index is out of range.
        View top = WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs the dismissal before returning.
        ShadowLooper.idleMainLooper();
    }

    /** The visible texts of every window, topmost first. */
    static String windows() {
        StringBuilder sb = new StringBuilder();
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            sb.append("\n").append(names[i]).append(": ");
            texts(WindowManagerGlobal.getInstance().getRootView(names[i]), sb);
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** In a list, taps the view idId of the row that shows text. */
    static void tapItem(AppRunner app, String text, int id) throws Exception {
        View v = find(text);
        // Rows get a fixed 3 s to show.
        for (long waited = 0; v == null && waited < 3000; waited += 50) {
            app.runFor(50);
            v = find(text);
        }
        if (v == null) {
            throw new AssertionError("no row \"" + text + "\" shown; windows: " + windows());
        }
        View row = v;
        // findViewById also checks the view itself. If no ancestor holds id, the climb ends in a
        // failed cast at the root.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        AppRunner.tap(row.findViewById(id));
    }
}
