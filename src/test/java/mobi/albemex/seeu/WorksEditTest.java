/*
 * Drives the video works editor end to end under Robolectric, starting each case from the home
 * screen's camera and a recorded clip, then tapping through the price, friend, privacy and topic
 * popups. Each case ends by publishing or saving a draft and checks the result in three places:
 * the editor's title field, the home or draft box screens, and the stub backend's tables, files
 * and request log. Several cases rely on MediaScreens.friends() having set up friends named Ben
 * and Cora. The draft cases read the saved drafts back through DraftBox.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.StubBackend;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.WorksFailBoxActivity;
import mobi.albemex.seeu.po.POUploadWorksInfo;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.recorder.ui.WorksEditActivity;
import tv.privonex.base.view.recycler.BRecyclerView;
import unnamed.DraftBox;
import unnamed.PreferenceStore;

/** The works editor that the recorder opens: its popups, publishing and the draft. */
@RunWith(RobolectricTestRunner.class)
public class WorksEditTest {

    /**
     * Runs after every case, stopping the stub backend that the case used.
     */
    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    @Test
    public void aWorkPublishedWithAPriceAndAMentionShowsOnTheHomeTab() throws Exception {
        StubBackend backend = AppRunner.backend();
        MediaScreens.friends();
        AppRunner app = new AppRunner();
        WorksEditActivity editor = MediaScreens.recordClip(app, MediaScreens.homeWithCamera(app));
        // Keeps the recorded clip's bytes so the uploaded file can be compared with them later.
        byte[] clip = Files.readAllBytes(new File(editor.getIntent().getStringExtra("path")).toPath());

        AppRunner.tap(editor.findViewById(R.id.top_edit_set_money));
        MediaScreens.tapText(app, "随机金额", 500);
        // The random price is read from the dialog's money field before confirming it, because the
        // backend must later hold this same value.
        int price = Integer.parseInt(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString());
        assertTrue("a random price is 1 to 20: " + price, price >= 1 && price <= 20);
        MediaScreens.tapText(app, "确定", 100);
        MediaScreens.tapText(app, "好友", 100);
        MediaScreens.tapItem(app, "Ben", R.id.tv_select);
        // Picking a friend inserts "@Ben " into the title, and cancelling closes the friend list.
        MediaScreens.tapText(app, "取消", 100);
        EditText title = editor.findViewById(R.id.et_edit_title);
        assertEquals("@Ben ", title.getText().toString());
        title.append("first ride");
        MediaScreens.tapText(app, "发送", 100);

        // Publishing returns to the home screen. The loop then runs the app in 50 ms steps, at
        // most 200 of them (about 10 s), until the upload's success message appears.
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 2000);
        for (int i = 0; i < 200 && MediaScreens.find("上传成功！") == null; i++) {
            app.runFor(50);
        }
        assertTrue(AppRunner.describe(home).contains("上传成功！"));
        List<?> shown = MediaScreens.homeList(home);
        assertEquals("@Ben first ride", ((POWorksList) shown.get(0)).getTitle());

        // The first item on the home list is the new work, and its id is the key of its row in the
        // backend's "works" table.
        Map<String, Object> work = backend.table("works").get(((POWorksList) shown.get(0)).getWorkId());
        assertEquals("@Ben first ride", work.get("title"));
        // Both sides are compared as boxed integers, so the backend must store the price as an
        // Integer.
        assertEquals(price, work.get("price"));
        // The uid that the mention of Ben is sent as.
        assertEquals("3002", work.get("notifyUid"));
        assertEquals(1, work.get("type"));
        String url = (String) work.get("url");
        // Stripping baseUrl from the stored url gives the key in backend.files, whose bytes must
        // equal the recorded clip.
        assertArrayEquals(clip, backend.files.get(url.substring(backend.baseUrl().length())));
    }

    @Test
    public void aDraftKeepsTheMentionsLeftAfterOneIsErasedAndTheDraftsSavedBefore() throws Exception {
        MediaScreens.friends();
        AppRunner app = new AppRunner();
        WorksEditActivity editor = MediaScreens.recordClip(app, MediaScreens.homeWithCamera(app));
        // An existing draft is stored under "draftBox" in JSON form. The new draft must be added
        // after it rather than replace it.
        PreferenceStore.getInstance().putString("draftBox",
                "[{\"filePath\":\"/sdcard/old.mp4\",\"title\":\"earlier\",\"type\":1,\"verifyStatus\":100}]");

        MediaScreens.tapText(app, "好友", 100);
        MediaScreens.tapItem(app, "Ben", R.id.tv_select);
        MediaScreens.tapItem(app, "Cora", R.id.tv_select);
        MediaScreens.tapText(app, "取消", 100);
        EditText title = editor.findViewById(R.id.et_edit_title);
        title.append("beach");
        assertEquals("@Ben @Cora beach", title.getText().toString());
        // Indices 7 to 8 hold the "o" of "@Cora" ("@Ben @Cora beach": '@' is at 5, 'C' at 6).
        // Removing one character inside a mention is expected to remove the whole "@Cora ".
        title.getText().delete(7, 8);
        app.runFor(50);
        assertEquals("erasing inside @Cora drops Cora", "@Ben beach", title.getText().toString());

        AppRunner.tap(editor.findViewById(R.id.top_set_security));
        // "Only visible to myself" is expected to be saved as limits 2.
        MediaScreens.tapText(app, "仅自己可见", 500);
        MediaScreens.tapText(app, "存草稿", 100);
        assertTrue(app.runUntil(HomePageActivity.class, 2000) instanceof HomePageActivity);

        List<POUploadWorksInfo> drafts = DraftBox.getDrafts();
        // The earlier draft stays first and the new one comes second.
        assertEquals(2, drafts.size());
        assertEquals("earlier", drafts.get(0).title);
        POUploadWorksInfo draft = drafts.get(1);
        assertEquals("@Ben beach", draft.title);
        assertEquals("3002", draft.notifyUid);
        assertEquals(2, draft.limits);
        assertEquals(1, draft.type);
        assertEquals(100, draft.verifyStatus);
        assertEquals(editor.getIntent().getStringExtra("path"), draft.filePath);
    }

    @Test
    public void typingOverATappedMentionDropsThatFriend() throws Exception {
        MediaScreens.friends();
        AppRunner app = new AppRunner();
        WorksEditActivity editor = MediaScreens.recordClip(app, MediaScreens.homeWithCamera(app));
        MediaScreens.tapText(app, "好友", 100);
        MediaScreens.tapItem(app, "Ben", R.id.tv_select);
        MediaScreens.tapItem(app, "Cora", R.id.tv_select);
        MediaScreens.tapText(app, "取消", 100);
        EditText title = editor.findViewById(R.id.et_edit_title);
        title.append("beach");
        // Puts the cursor inside "@Cora"; the tap then selects the whole mention.
        title.setSelection(7);
        AppRunner.tap(title); // selects "@Cora "
        // The test expects the mention and the typed "x" both to be gone, leaving only Ben as the
        // mention.
        title.getText().replace(title.getSelectionStart(), title.getSelectionEnd(), "x");
        app.runFor(50);
        assertEquals("@Ben beach", title.getText().toString());
        MediaScreens.tapText(app, "存草稿", 100);
        assertEquals("3002", DraftBox.getDrafts().get(0).notifyUid);
    }

    @Test
    public void twoPublishedWorksShowTheirOwnCoversOnTheHomeTabAndADraftItsCoverInTheDraftBox() throws Exception {
        StubBackend backend = AppRunner.backend();
        // Keeps only the works whose ids start with "1100", so the home list fits on one page and
        // the new works show after a refresh.
        backend.table("works").keySet().removeIf(id -> !id.startsWith("1100")); // the home tab's own works: one page
        AppRunner app = new AppRunner();
        HomePageActivity home = MediaScreens.homeWithCamera(app);
        for (String title : new String[] {"dawn", "dusk", "noon"}) {
            WorksEditActivity editor = MediaScreens.recordClip(app, home);
            ((EditText) editor.findViewById(R.id.et_edit_title)).setText(title);
            // The first two titles are published, and "noon" is saved as a draft.
            MediaScreens.tapText(app, "noon".equals(title) ? "存草稿" : "发送", 100);
            home = (HomePageActivity) app.runUntil(HomePageActivity.class, 2000);
            // A published title is awaited until its row reaches the backend. The draft needs no
            // wait.
            ChatTest.waitFor(app, () -> "noon".equals(title) || backend.table("works").values().stream().anyMatch(w -> title.equals(w.get("title"))));
        }
        BRecyclerView grid = home.findViewById(R.id.home_page_recycle);
        grid.refresh(); // what pulling the list down does
        app.runFor(1000);
        // Scrolls to the end so that the grid binds the new works' items.
        grid.getRecyclerview().scrollBy(0, 100000); // the new works come last
        List<String> covers = new ArrayList<>();
        for (Object shown : MediaScreens.homeList(home)) {
            POWorksList work = (POWorksList) shown;
            if ("dawn".equals(work.getTitle()) || "dusk".equals(work.getTitle())) {
                String cover = work.getGif().substring(backend.baseUrl().length());
                // Each published work's cover is a server file named after the work's id.
                assertEquals("uploads/" + work.getWorkId() + "-cover.png", cover);
                covers.add(cover);
            }
        }
        assertEquals(2, covers.size());
        // The covers count as loaded once the backend has logged a request for each cover path.
        ChatTest.waitFor(app, () -> backend.calls.containsAll(covers)); // the grid shows them

        AppRunner.tap(home.findViewById(R.id.home_tab_me));
        app.runFor(500); // the me tab's entries wait for the member's profile
        AppRunner.tap(home.findViewById(R.id.myfragment_draft));
        WorksFailBoxActivity box = (WorksFailBoxActivity) app.runUntil(WorksFailBoxActivity.class, 1000);
        ChatTest.waitFor(app, () -> AppRunner.findText(box, "noon") != null);
        View row = AppRunner.findText(box, "noon");
        // Climbs from the text view up to the row that holds the cover view.
        while (row.findViewById(R.id.iv_cover) == null) {
            row = (View) row.getParent();
        }
        SimpleDraweeView cover = row.findViewById(R.id.iv_cover);
        // the row's cover is a frame of the draft's clip, which the host's media framework reads
        ChatTest.waitFor(app, () -> cover.getHierarchy().hasImage());
    }

    @Test
    public void aNewVoiceTopicIsOnlyForSignedUpMembersAndAnotherTopicGoesWithTheDraft() throws Exception {
        StubBackend backend = AppRunner.backend();
        // Two topics keyed by "id": the contest topic 13001 and an ordinary topic 13002.
        backend.put("topics", "id", "id", 13001, "name", "新歌声大赛", "content", "sing");
        backend.put("topics", "id", "id", 13002, "name", "夏日", "content", "summer");
        AppRunner app = new AppRunner();
        WorksEditActivity editor = MediaScreens.recordClip(app, MediaScreens.homeWithCamera(app));

        MediaScreens.tapText(app, "添加话题", 100);
        MediaScreens.tapText(app, "新歌声大赛", 3000);
        app.runFor(100);
        // Choosing the contest topic is refused with a sign-up notice, and no topic is set.
        assertNotNull(MediaScreens.find("只有报名用户才能参加#新歌声哟，快去报名吧！"));
        MediaScreens.tapText(app, "取消", 500);
        // After cancelling, the editor still offers to add a topic.
        assertTrue(AppRunner.describe(editor).contains("添加话题"));
        MediaScreens.tapText(app, "夏日", 100);
        app.runFor(100);
        assertTrue(AppRunner.describe(editor).contains("夏日"));

        MediaScreens.tapText(app, "存草稿", 100);
        // The draft records the chosen topic's id as a string.
        assertEquals("13002", DraftBox.getDrafts().get(0).topic);
    }
}
