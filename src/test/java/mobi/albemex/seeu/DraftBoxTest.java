/*
 * Runs one flow end to end against the stub backend. First the upload route throws an API error,
 * so publishing fails and the work is kept in the draft box. Then the route is switched back to
 * the normal upload handler and the work is re-uploaded from the me tab's draft entry. The two
 * halves share state only through StubBackend, whose works table also shows what was published,
 * and through the static DraftBox, which must end empty.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import backend.MediaRoutes;
import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.WorksFailBoxActivity;
import mobi.albemex.seeu.recorder.ui.WorksEditActivity;
import unnamed.DraftBox;

/** The draft box of the me tab, which keeps a work whose upload failed and uploads it again. */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxTest {

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed, to stop the backend that
        // AppRunner.backend() started.
        AppRunner.stopBackend();
    }

    @Test
    public void aPublishTheServerRefusesIsKeptAsADraftThatTheDraftBoxUploadsAgain() throws Exception {
        StubBackend backend = AppRunner.backend();
        // Every upload attempt fails from here until the route is replaced below, so the send
        // cannot publish.
        backend.route("uploadWorks", (s, p) -> {
            throw new StubBackend.ApiError(0, "服务器繁忙");
        });
        AppRunner app = new AppRunner();
        WorksEditActivity editor = MediaScreens.recordClip(app, MediaScreens.homeWithCamera(app));
        ((EditText) editor.findViewById(R.id.et_edit_title)).setText("rainy day");
        MediaScreens.tapText(app, "发送", 100);
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 2000);
        // Polls in 50 ms slices for at most 200 rounds, about 10 s of run time, and stops early
        // once the failure notice is on screen.
        for (int i = 0; i < 200 && MediaScreens.find("上传失败，请重试！") == null; i++) {
            app.runFor(50);
        }
        assertTrue(AppRunner.describe(home).contains("上传失败，请重试！"));
        assertNull(published(backend, "rainy day"));

        // Restores the normal upload handler before the retry, so the second attempt can land in
        // the works table.
        backend.route("uploadWorks", MediaRoutes::uploadWorks);
        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        app.runFor(500); // the me tab's entries wait for the member's profile
        // The me tab is expected to show a count of 1, the single kept draft.
        assertNotNull(AppRunner.findText(home, "1"));
        AppRunner.tap(home.findViewById(R.id.myfragment_draft));
        WorksFailBoxActivity box = (WorksFailBoxActivity) app.runUntil(WorksFailBoxActivity.class, 1000);
        app.runFor(200);
        assertNotNull(AppRunner.findText(box, "rainy day"));
        MediaScreens.tapItem(app, "rainy day", R.id.tv_reupload);
        // Tapping re-upload closes the box at once and the upload runs afterwards, which is why
        // the poll below waits for the backend.
        assertTrue(box.isFinishing());
        for (int i = 0; i < 200 && published(backend, "rainy day") == null; i++) {
            app.runFor(50);
        }
        app.runFor(200);

        assertNotNull(published(backend, "rainy day"));
        // The successful re-upload must also have removed the draft.
        assertTrue(DraftBox.getDrafts().isEmpty());
    }

    /** The work the backend published under a title, or null. */
    private static Map<String, Object> published(StubBackend backend, String title) {
        // Iterates a copy of the table's values, so a write to the table during the scan cannot
        // disturb it. It returns the first match, so two works with one title give whichever the
        // table lists first.
        for (Map<String, Object> work : new ArrayList<>(backend.table("works").values())) {
            if (title.equals(work.get("title"))) {
                return work;
            }
        }
        return null;
    }
}
