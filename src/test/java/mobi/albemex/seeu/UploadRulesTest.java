/*
 * Exercises the upload steps without any profile screen. setUp points the API at the stub and logs
 * in member 8001, whose uid the stub puts into the object keys checked here. One test calls the
 * token request synchronously. The other runs two avatar tasks through UploadControllerImpl and
 * records each callback in order.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import mobi.albemex.seeu.po.POUploadToken;
import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POMember;
import unnamed.ApiConfig;
import unnamed.AvatarUploadRequest;
import unnamed.UploadCallback;
import unnamed.UploadControllerImpl;
import unnamed.UploadTask;
import unnamed.UploadTokenRequest2;

/** The rules of the upload steps that the profile jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Each test gets its own stub, so the base URL is reset to it before every test.
        ApiConfig.Server.baseUrl = backend.baseUrl();
        POMember.login(new Gson().fromJson("{\"uid\":\"8001\"}", POMember.class), POMember.LoginType.phone);
    }

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    @Test
    public void aSyncTokenRequestReturnsTheTokenItParsed() {
        POCommonResp<POUploadToken> resp = new UploadTokenRequest2().requestUploadToken("jpg", 5);
        assertNotNull(resp);
        assertTrue(resp.isSuccess());
        // The stub's key begins with the uid and the second argument, here u8001/5/, and ends with
        // the requested extension.
        assertTrue(resp.getData().getFileName().startsWith("u8001/5/"));
        assertTrue(resp.getData().getFileName().endsWith(".jpg"));
    }

    @Test
    public void anOssTaskThatCannotStoreItsFileFailsOnceAndLeavesTheQueueEmpty() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        Files.write(f.toPath(), StubBackend.png(0x336699, 8));
        // Callbacks are recorded as strings so their exact order can be compared in one assertion.
        final List<String> heard = new ArrayList<>();
        UploadControllerImpl queue = new UploadControllerImpl(RuntimeEnvironment.getApplication());
        queue.setCallback(new UploadCallback() {
            @Override
            public void onStart(UploadTask task) {
                heard.add("start");
            }

            @Override
            public void onProgress(UploadTask task, long current, long total) {
            }

            @Override
            public void onFailure(UploadTask task, String code, String message) {
                heard.add("failure " + code);
            }

            @Override
            public void onComplete(UploadTask task) {
                heard.add("complete");
            }
        });
        AvatarUploadRequest task = new AvatarUploadRequest(f.getPath());
        // Two tasks for the same file are queued before stop, so stop is called with work still
        // pending.
        queue.enqueue(task);
        queue.enqueue(new AvatarUploadRequest(f.getPath()));
        queue.stop();
        // Waits at most 100 rounds of 20 ms, draining the main looper each time, until two events
        // have been recorded.
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The server named the object key, but no bucket is configured: the task fails and its profile is not reported.
        assertTrue(task.getObjectKey().startsWith("u8001/5/"));
        // No start is heard: exactly one failure with code -4, then complete, and the queue count
        // is back to 0.
        assertEquals("[failure -4, complete]", heard.toString());
        assertEquals(0, queue.getCount());
        assertTrue(!backend.calls.contains("updateUserInfo"));
    }
}
