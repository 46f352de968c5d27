/*
 * Seeds the stub with a forced version 2.0 and its apk, then launches as the fixture member. It
 * accepts the update offer and waits for DownloadApkService's task to finish. The downloaded
 * bytes, MeetApplication.isFlagOne and the stub's record of the file request are all checked.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.service.DownloadApkService;
import tv.privonex.base.po.POMember;

/** The update check that the main screen runs: a forced update is offered and its apk downloaded. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
        MeetApplication.isFlagOne = false; // the found update is the app process's, which ends with the test
    }

    @Test
    public void aForcedUpdateIsOfferedAndItsApkDownloaded() throws Exception {
        StubBackend backend = AppRunner.backend();
        byte[] apk = new byte[50000];
        // A repeating i*7 byte pattern (0, 7, 14, ..., wrapping past 255), so a truncated or
        // reordered download fails the byte comparison.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 7);
        }
        backend.files.put("seeu-2.0.apk", apk);
        backend.put("versions", "id", "id", "2.0", "forced", true, "notes", "New: faster video", "file", "seeu-2.0.apk");
        AppRunner.bindable(DownloadApkService.class);
        POMember.login(new Gson().fromJson(SettingsTest.LILY, POMember.class), POMember.LoginType.weixin);
        AppRunner app = new AppRunner();
        app.launch();
        Activity home = app.runUntil(HomePageActivity.class, 10000);
        // Gives the home screen's update check time to fetch the version and show its notes in a
        // dialog.
        app.runFor(1000);
        assertTrue(AppRunner.describeDialog().contains("New: faster video"));
        AppRunner.tap(AppRunner.findDialogText("立即更新"));
        // Polls at most 100 rounds until the task's status reaches 2, the value asserted below;
        // the extra 200 afterwards lets the remaining callbacks run.
        for (int i = 0; i < 100 && DownloadApkService.DownloadTask.BEKE.status != 2; i++) {
            app.runFor(100);
        }
        app.runFor(200);
        assertEquals(2, DownloadApkService.DownloadTask.BEKE.status);
        assertArrayEquals(apk, Files.readAllBytes(DownloadApkService.DownloadTask.BEKE.tempFile.toPath()));
        assertTrue(MeetApplication.isFlagOne);
        assertTrue(backend.calls.contains("seeu-2.0.apk"));
    }
}
