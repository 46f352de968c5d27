/*
 * Drives the app under Robolectric as logged-in member 8001 against a stub backend, walks from the
 * launch screen to the profile editor, and checks each edit both in the backend's members row and
 * on the local POMember. setUp obtains the backend, grants camera and storage permissions and logs
 * the member in before any screen opens, and tearDown stops the backend. Static helpers open the
 * editor, write PNG files to the cache, read label text and click cells in the photo chooser,
 * which takes its pictures from PhotoLibrary's static list. Several tests reopen the editor
 * through a new AppRunner to check that a value survives a restart.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.personal.ui.EditDataActivity;
import mobi.albemex.seeu.personal.ui.EditDataNextActivity;
import mobi.albemex.seeu.personal.ui.LeaberActivity;
import mobi.albemex.seeu.personal.ui.ImageChooserActivity;
import tv.privonex.base.po.POMember;

/**
 * Editing one's profile (EditDataActivity), reached from the start as a logged-in member: the me tab, then the editor
 * as the profile page's edit button opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRunner.ParcellingContext.class)
public class ProfileEditTest {
    /**
     * Backend for the running test; saved edits are read back from its members table, whose rows
     * are keyed by uid.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // Obtained before the member logs in and before any screen opens.
        backend = AppRunner.backend();
        Application app = RuntimeEnvironment.getApplication();
        // Granted in advance so the album flows in these tests don't stop at a runtime permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Logs in uid 8001 by phone; every backend assertion below reads the members row under
        // that same key.
        POMember.login(new Gson().fromJson("{\"uid\":\"8001\",\"nickName\":\"用户8001\"}", POMember.class), POMember.LoginType.phone);
    }

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    /** From the launch: home, the me tab, then the editor as the profile page's edit button starts it. */
    static EditDataActivity openEditor(AppRunner app) throws Exception {
        app.launch();
        // Waits up to 10000 ms of app time for the home screen to follow the launch screens.
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        // Gives the me tab 500 ms to settle before the editor is started from the home activity.
        app.runFor(500);
        // Starts the editor with the intent the edit button builds instead of tapping through the
        // profile page.
        home.startActivity(EditDataActivity.newIntent(home));
        return (EditDataActivity) app.runUntil(EditDataActivity.class, 1000);
    }

    /**
     * Writes a PNG built by the stub backend in the given colour into the cache directory; reusing
     * a name overwrites the earlier file.
     */
    static File picture(String name, int rgb) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), StubBackend.png(rgb, 8));
        return f;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The device's photo library (MediaStore), as a test fills it: the pictures' ids and paths. */
    public static class PhotoLibrary extends android.content.ContentProvider {
        /**
         * Static, so it outlives a test; a test that uses it clears it first. Row i gets id i + 1,
         * so five pictures get ids 1 to 5.
         */
        static final java.util.List<File> pictures = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller's projection only names the columns, and addRow needs exactly as many
            // values as there are columns, so the query must ask for exactly two columns: the id
            // lands in the first and the path in the second. Selection and sort order are ignored.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (int i = 0; i < pictures.size(); i++) {
                c.addRow(new Object[]{i + 1, pictures.get(i).getAbsolutePath()});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static ImageChooserActivity openChooser(AppRunner app, EditDataActivity editor) throws Exception {
        RecyclerView grid = editor.findViewById(R.id.edit_photos);
        // The add cell is taken to be the grid's last child, after the photos already shown.
        View add = grid.getChildAt(grid.getChildCount() - 1);
        AppRunner.tap(add);
        // Picks the album entry in the source dialog by the text of its string resource.
        AppRunner.tap(AppRunner.findDialogText(editor.getString(R.string.photo_album)));
        return (ImageChooserActivity) app.runUntil(ImageChooserActivity.class, 500);
    }

    static void choose(ImageChooserActivity chooser, int... positions) {
        GridView grid = chooser.findViewById(R.id.gridViewFromMediaChooser);
        for (int p : positions) {
            // Clicks each position in turn on the adapter's own view for it; the id passed is
            // position + 1, the same id PhotoLibrary gives that row.
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p + 1);
        }
    }

    @Test
    public void photosAreAddedUpToFourAndReordered() throws Exception {
        // The list is static, so it is emptied before five pictures are added.
        PhotoLibrary.pictures.clear();
        for (int i = 0; i < 5; i++) {
            // The colour grows in equal steps, from 0x101010 for i = 0 to 0x505050 for i = 4, so
            // every file holds different bytes.
            PhotoLibrary.pictures.add(picture("p" + i + ".png", 0x101010 * (i + 1)));
        }
        // Registers the provider under the MediaStore authority so the chooser's media queries
        // reach PhotoLibrary.
        org.robolectric.Robolectric.setupContentProvider(PhotoLibrary.class, android.provider.MediaStore.AUTHORITY);
        AppRunner app = new AppRunner();
        EditDataActivity editor = openEditor(app);
        ImageChooserActivity chooser = openChooser(app, editor);
        // Selects the first two pictures and confirms; after the upload both the backend row and
        // the member object must hold two photos.
        choose(chooser, 0, 1);
        AppRunner.tap(chooser.findViewById(R.id.select_countLay));
        app.runWithServices(null, 2000);
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, photos().size());
        assertEquals(2, POMember.getInstance().getPhotos().size());

        // Three more on top of the two already uploaded would make five, so the latest toast must
        // be the one for the limit of four.
        choose(chooser, 2, 3, 4);
        assertEquals("已达到4个上限", ShadowToast.getTextOfLatestToast());
        choose(chooser, 3);
        // Runs twice: for i = 2 it selects nothing new and confirms what is selected, for i = 3 it
        // selects position 3 and confirms again; the row must then hold four photos.
        for (int i = 2; i < 4; i++) {
            choose(chooser, i == 2 ? new int[0] : new int[]{i});
            AppRunner.tap(chooser.findViewById(R.id.select_countLay));
            app.runWithServices(null, 2000);
        }
        assertEquals(4, photos().size());
        // Once four photos are uploaded the chooser must be finishing.
        assertTrue(chooser.isFinishing());
        app.closeFinished();

        List<Object> before = ids();
        RecyclerView grid = editor.findViewById(R.id.edit_photos);
        assertEquals(4, grid.getChildCount());
        // Dragging the first cell past the second swaps them: ids [a, b, c, d] must become [b, a,
        // c, d] in the backend row after 500 ms.
        drag(grid, 0, 1);
        app.runFor(500);
        List<Object> after = ids();
        assertEquals(Arrays.asList(before.get(1), before.get(0), before.get(2), before.get(3)), after);

        // Reopens the editor with a new runner, so the member's photos are as the editor reloads
        // them.
        EditDataActivity again = openEditor(new AppRunner());
        List<Object> shown = new java.util.ArrayList<>();
        for (tv.privonex.base.po.POPhotos photo : POMember.getInstance().getPhotos()) {
            // Ids are added as Integers, so the list equality below holds only if the backend
            // stores its ids as Integer values.
            shown.add(((Number) photo.getId()).intValue());
        }
        assertEquals(after, shown);
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.edit_photos)).getAdapter().getItemCount());
    }

    /** A long press on the cell at from, then a move of the finger to past the cell at to, then lifting it. */
    static void drag(RecyclerView grid, int from, int to) {
        // from and to are child indexes, so both cells must already be laid out.
        View cell = grid.getChildAt(from);
        // Touches the centre of the cell, in the grid's coordinates.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the main looper past the long-press timeout plus 100 ms, so the long press
        // fires while the finger is still down.
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Only the horizontal distance is used and y never changes, so the drag moves along a
        // single row.
        float dx = grid.getChildAt(to).getLeft() - cell.getLeft();
        for (int i = 1; i <= 10; i++) {
            // Ten moves step out to 1.2 × dx: with dx = 200 the finger moves 24, 48, … up to 240
            // pixels, overshooting the target's left edge by a fifth of the gap. Event times run
            // from t + 620 to t + 800.
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600 + i * 20, android.view.MotionEvent.ACTION_MOVE, x + dx * 1.2f * i / 10, y, 0));
            ShadowLooper.idleMainLooper();
        }
        // Lifts the finger where the last move ended, at t + 900, later than every move.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 900, android.view.MotionEvent.ACTION_UP, x + dx * 1.2f, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the backend's photo ids in stored order, as whatever type the backend stored them.
     */
    List<Object> ids() {
        List<Object> ids = new java.util.ArrayList<>();
        for (Map<String, Object> photo : photos()) {
            ids.add(photo.get("id"));
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    java.util.List<Map<String, Object>> photos() {
        // Reads the photos list straight from member 8001's stub row; the generic cast checks
        // nothing, so a wrong element type fails only when an element is used.
        return (java.util.List<Map<String, Object>>) backend.table("members").get("8001").get("photos");
    }

    @Test
    public void theNewAvatarIsCheckedUploadedAndShownAfterARestart() throws Exception {
        AppRunner app = new AppRunner();
        EditDataActivity editor = openEditor(app);
        AppRunner.tap(editor.findViewById(R.id.editdata_head));
        AppRunner.tap(AppRunner.findDialogText(editor.getString(R.string.photo_album)));
        // The album choice starts ACTION_PICK for a result; the test takes that intent instead of
        // running a picker.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a file URI as the picked image, as a gallery result would.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("me.png", 0x2288cc))));
        // Allows up to 3000 ms, with services running, for the upload.
        app.runWithServices(null, 3000);

        Map<String, Object> me = backend.table("members").get("8001");
        String url = (String) me.get("profileImg");
        // The backend's call log must contain an unsigned call, and the stored URL must point
        // under its uploads path with a stored file behind it.
        assertTrue(backend.calls.contains("unsigned"));
        assertTrue(url.startsWith(backend.baseUrl() + "uploads/"));
        assertNotNull(backend.files.get(url.substring(backend.baseUrl().length())));
        assertEquals(url, POMember.getInstance().getProfileImg());

        // Clears the local avatar before reopening, so the URL asserted afterwards must have been
        // reloaded, not left over on the member object.
        POMember.loginProfileImg("");
        openEditor(new AppRunner());
        assertEquals(url, POMember.getInstance().getProfileImg());
    }

    @Test
    public void theNicknameIsSavedAndShownAfterARestart() throws Exception {
        AppRunner app = new AppRunner();
        EditDataActivity editor = openEditor(app);
        AppRunner.tap(editor.findViewById(R.id.edit_nickname_lay));
        Activity next = app.runUntil(EditDataNextActivity.class, 500);
        ((TextView) next.findViewById(R.id.editDataNext)).setText("小鹿");
        AppRunner.tap(AppRunner.findText(next, next.getString(R.string.save)));
        // 1000 ms for the save request; the screen must finish itself once it has saved.
        app.runFor(1000);
        assertTrue(next.isFinishing());
        assertEquals("小鹿", backend.table("members").get("8001").get("nickName"));

        // After a restart, the profile page as the me tab opens it shows the new name.
        AppRunner again = new AppRunner();
        again.launch();
        HomePageActivity home = (HomePageActivity) again.runUntil(HomePageActivity.class, 10000);
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        again.runFor(1000);
        // Taps the name on the me tab to open the member's own page, then waits another second for
        // it to load before reading the name.
        AppRunner.tap(home.findViewById(R.id.myfragment_name));
        Activity page = again.runUntil(mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity.class, 2000);
        again.runFor(1000);
        assertEquals("小鹿", text(page, R.id.newpersonal_name));
    }

    @Test
    public void theBirthdayIsPickedSavedAndShownAfterARestart() throws Exception {
        AppRunner app = new AppRunner();
        EditDataActivity editor = openEditor(app);
        AppRunner.tap(editor.findViewById(R.id.edit_birthday_lay));
        // The birthday row is expected to show a DatePickerDialog, taken as the latest dialog.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 4 becomes 05 in the text the backend stores.
        picker.updateDate(1995, 4, 20);
        AppRunner.tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        app.runFor(1000);
        assertEquals("1995-05-20", backend.table("members").get("8001").get("birthday"));
        // isNew must equal 15 & ~2 = 13, that is 15 with bit 1 (value 2) cleared.
        assertEquals(15 & ~2, ((Number) backend.table("members").get("8001").get("isNew")).intValue());

        EditDataActivity again = openEditor(new AppRunner());
        assertEquals("1995-05-20", text(again, R.id.edit_birthday));
    }

    @Test
    public void theGenderCanBeSetOnlyOnce() throws Exception {
        AppRunner app = new AppRunner();
        EditDataActivity editor = openEditor(app);
        AppRunner.tap(editor.findViewById(R.id.edit_gander_lay));
        // Picks the option by its text in the dialog; the backend must store it as 2.
        AppRunner.tap(AppRunner.findDialogText("女"));
        app.runFor(1000);
        assertEquals(2, backend.table("members").get("8001").get("gender"));
        assertEquals("(不可修改)", text(editor, R.id.edit_gander_text));
        // After the gender is set, another tap on the row must open no new dialog, so the latest
        // dialog stays the same instance.
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppRunner.tap(editor.findViewById(R.id.edit_gander_lay));
        assertTrue(sheet == ShadowDialog.getLatestDialog());
    }

    @Test
    public void aChosenTagIsSavedAndShownAfterARestart() throws Exception {
        AppRunner app = new AppRunner();
        EditDataActivity editor = openEditor(app);
        AppRunner.tap(editor.findViewById(R.id.edit_professional_lay));
        Activity tags = app.runUntil(LeaberActivity.class, 500);
        // Selects the tag by its visible text, then saves.
        AppRunner.tap(AppRunner.findText(tags, "设计师"));
        AppRunner.tap(AppRunner.findText(tags, tags.getString(R.string.save)));
        app.runFor(1000);
        assertTrue(tags.isFinishing());
        // The activity returned by closeFinished is read as the editor, whose professional field
        // must now show the tag.
        assertEquals("设计师", text(app.closeFinished(), R.id.edit_professional));

        EditDataActivity again = openEditor(new AppRunner());
        assertEquals("设计师", text(again, R.id.edit_professional));
    }

    @Test
    public void weiboVerificationSaysWeiboIsNotThere() throws Exception {
        AppRunner app = new AppRunner();
        EditDataActivity editor = openEditor(app);
        AppRunner.tap(editor.findViewById(R.id.edit_sina_lay));
        // After 200 ms the failure toast must be showing, and the row's sinaVerifyInfo must still
        // be an empty string.
        app.runFor(200);
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", backend.table("members").get("8001").get("sinaVerifyInfo"));
    }
}
