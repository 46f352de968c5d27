/*
 * A Robolectric test in which the member from SettingsTest blocks a user from a chat's settings
 * and then unblocks them from the blacklist screen. Each step is checked in the StubBackend's
 * blacklist table as well as on screen.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import mobi.albemex.seeu.chat.ui.ChatSetActivity;
import mobi.albemex.seeu.personal.ui.BlackListActivity;

/** Blocking a user from a chat's settings, then unblocking them from the blacklist in settings. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    @Test
    public void aBlockedUserIsListedAndUnblocked() throws Exception {
        AppRunner app = new AppRunner();
        StubBackend backend = AppRunner.backend();
        // Logs in as SettingsTest.LILY and opens the settings screen, which later opens the
        // blacklist.
        Activity set = SettingsTest.openSettings(app, SettingsTest.LILY);
        // The chat with Tom opens its settings as PrivateChatActivity does.
        set.startActivity(ChatSetActivity.createIntent(set, "6002"));
        Activity chat = app.runUntil(ChatSetActivity.class, 2000);
        // The menu entry and the confirm button in the dialog it opens carry the same string.
        AppRunner.tap(AppRunner.findText(chat, chat.getString(R.string.join_black_list)));
        AppRunner.tap(AppRunner.findDialogText(chat.getString(R.string.join_black_list)));
        app.runFor(1000);
        // Blacklist rows are keyed by the two uids joined with a colon.
        assertNotNull(backend.table("blacklist").get("6001:6002"));
        chat.finish();
        // closeFinished returns the screen that is on top again once the finished chat settings
        // are closed.
        assertTrue(app.closeFinished() == set);

        AppRunner.tap(AppRunner.findText(set, "黑名单"));
        Activity list = app.runUntil(BlackListActivity.class, 1000);
        app.runFor(1000);
        assertNotNull(AppRunner.findText(list, "Tom"));
        // The row shows the blocked user's name and the "hi there" text the stub holds for them.
        assertNotNull(AppRunner.findText(list, "hi there"));
        // findViewById takes the first tv_remove, which belongs to the only row.
        AppRunner.tap(list.findViewById(R.id.tv_remove));
        app.runFor(1000);
        assertNull(backend.table("blacklist").get("6001:6002"));
        assertNull(AppRunner.findText(list, "Tom"));
        // Once the last entry is removed, the list shows its empty-state text.
        assertNotNull(AppRunner.findText(list, "黑名单是空的"));
    }
}
