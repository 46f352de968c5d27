/*
 * Serves a fixed address book through the Contacts provider registered under the contacts
 * authority, then goes from the messages tab to the friends page and into the phone book.
 * AppRunner.describe flattens the phone book's text, which shows the contacts the backend matched
 * under one heading with follow buttons and the rest under another with invite buttons. Following
 * writes to the backend's follows table, inviting starts an SMS intent, and a route that throws
 * ApiError makes the next match fail.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import mobi.albemex.seeu.frineds.ui.FriendActivity;
import mobi.albemex.seeu.frineds.ui.PhoneBookActivity;

/** The phone book from the friends page: the contacts the backend knows are matched, one is followed, another invited. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {

    /** The phone's address book as the contacts provider answers it: name, number, sort key. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are whatever projection the app asks for, but each row gives
            // three values in the order name, number, sort key, and MatrixCursor.addRow throws if
            // the projection does not have three columns; every query gets the same four rows,
            // whatever its uri or selection.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"Cara", "13900009004", "cara"});
            // This number contains spaces, yet the screen below shows the contact matched as
            // S9005.
            c.addRow(new Object[]{"Dan", "139 0000 9005", "dan"});
            c.addRow(new Object[]{"Gus", "13700000001", "gus"});
            // The contact named Me must appear on neither list.
            c.addRow(new Object[]{"Me", "13900009001", "me"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        AppRunner.stopBackend();
    }

    @Test
    public void theContactsTheBackendKnowsAreMatchedFollowedAndTheOthersInvited() throws Exception {
        StubBackend backend = AppRunner.backend();
        // Registered before the app starts, so contacts queries under this authority reach the
        // Contacts class.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AppRunner app = new AppRunner();
        Activity home = FriendsTest.messagesTab(app);
        AppRunner.tap(home.findViewById(R.id.vv_right));
        Activity friends = app.runUntil(FriendActivity.class, 2000);
        app.runFor(1000);
        AppRunner.tap(AppRunner.findText(friends, "手机通讯录"));
        PhoneBookActivity book = (PhoneBookActivity) app.runUntil(PhoneBookActivity.class, 2000);
        app.runFor(1500);
        String screen = AppRunner.describe(book);
        // Two matched contacts, each with a follow button, then one unmatched contact with an
        // invite button, in the provider's order.
        assertTrue(screen, screen.contains("等待添加2人 | Cara | (Cara) | ID:S9004 | 关注 | Dan | (Dan) | ID:S9005 | 关注 | 等待邀请1人 | Gus | 邀请"));
        assertFalse(screen, screen.contains("Me"));

        // findText returns the first follow button, the first matched contact's; the follows table
        // then has 9001>9004, and that row's button changes.
        AppRunner.tap(AppRunner.findText(book, "关注"));
        app.runFor(1000);
        assertTrue(backend.table("follows").containsKey("9001>9004"));
        assertTrue(AppRunner.describe(book).contains("Cara | (Cara) | ID:S9004 | 聊天"));

        AppRunner.tap(AppRunner.findText(book, "邀请"));
        // Inviting starts SENDTO with an smsto: uri holding the contact's number and a body that
        // begins with the contact's name.
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13700000001", sms.getDataString());
        assertEquals("Gus，我在SEEU等你，一起来玩吧", sms.getStringExtra("sms_body"));

        // Following Dan drops the matched list; when the next match fails, the phone book says so.
        backend.route("phone_book_match", (s, p) -> {
            throw new StubBackend.ApiError(0, "busy");
        });
        // The remaining follow button belongs to the second matched contact.
        AppRunner.tap(AppRunner.findText(book, "关注"));
        app.runFor(1000);
        // app.back() returns to the friends page, and the phone book is opened again so it runs a
        // new match.
        AppRunner.tap(AppRunner.findText(app.back(), "手机通讯录"));
        book = (PhoneBookActivity) app.runUntil(PhoneBookActivity.class, 2000);
        app.runFor(1500);
        assertTrue(AppRunner.describe(book), AppRunner.describe(book).contains("通讯录匹配失败"));
    }
}
