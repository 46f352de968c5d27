/*
 * Robolectric tests that drive the chat end to end against an in-process stub backend. Each test
 * takes a fresh backend from AppRunner.backend() and calls startAs, which seeds both members, logs
 * B in and waits for the app's first IM poll. ChatRoutes then acts for A: it sends, recalls,
 * types, returns read receipts and shifts the server clock, while the test taps through the app's
 * screens. waitFor, openChat and send move the app's clock forward in fixed steps. textsFrom and
 * received read back what A's inbox got from the app, and tearDown closes the IM client and the
 * backend after every test.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.ChatRoutes;
import backend.StubBackend;
import mobi.albemex.seeu.chat.ui.ChatSetActivity;
import mobi.albemex.seeu.chat.ui.MessageSearchActivity;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.login.ui.LoginActivity;
import tv.privonex.base.po.POMember;

/**
 * Chat between two members, tried from the start: the app runs as the logged-in member B, and the stub backend acts for
 * the other member A (its sends, recalls, typing and read receipts go through the same IM server as the app's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ChatTest {

    @After
    public void tearDown() {
        // getInstance hands back one shared client, so logging it out here keeps one test's IM
        // session from staying connected when the next test starts.
        RongIMClient.getInstance().logout();
        AppRunner.stopBackend();
    }

    /** A and B become members; the app starts logged in as B and runs until its IM session is up. */
    private static HomePageActivity startAs(AppRunner app, StubBackend b, String a, String aName, String me) throws Exception {
        // Seeds both members only when A is not yet in the members table, so a backend that
        // already holds A keeps its rows untouched. Both rows take the ids and names given, plus
        // the fixed numbers and cities shown.
        if (!b.table("members").containsKey(a)) {
            ChatRoutes.member(b, a, aName, 2, "上海", 0xe57399);
            ChatRoutes.member(b, me, "Me" + me, 1, "北京", 0x4a90d9);
        }
        // Round-trips B's backend row through Gson into a POMember, so the app's login record
        // matches what the backend stores. This must come before app.launch() so the app starts
        // logged in as B.
        POMember.login(new Gson().fromJson(new Gson().toJson(b.table("members").get(me)), POMember.class), POMember.LoginType.phone);
        app.launch();
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
        // The first im/poll call is the sign that the IM session is up. Tests that send as A
        // straight after startAs rely on this wait having finished.
        waitFor(app, () -> b.calls.contains("im/poll"));
        return home;
    }

    /** An accepted friend request from member from to member to, as FriendRoutes keeps it: the two are friends. */
    static void befriend(StubBackend b, String from, String to) {
        // The key is "from:to". For example, befriend(b, "2027", "2028") stores the row with id
        // "2027:2028" and state 1.
        b.put("friends", "id", "id", from + ":" + to, "from", from, "to", to, "state", 1);
    }

    /**
     * Checks the condition before each 100 ms step, up to 100 times, so it waits at most about 10
     * s of app time. A condition that is already true returns without moving the clock. The last
     * step is never checked before the test fails, and exceptions thrown by the condition
     * propagate.
     */
    static void waitFor(AppRunner app, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return;
            }
            app.runFor(100);
        }
        fail("condition not met");
    }

    private static View row(Activity screen, String name) {
        // Takes the direct parent of the view showing name as the row. Callers then look up
        // children such as tv_unread inside it, so this relies on the text sitting directly in the
        // row layout.
        return (View) AppRunner.findText(screen, name).getParent();
    }

    /** From home: the messages tab, then the conversation with name. */
    private static PrivateChatActivity openChat(AppRunner app, HomePageActivity home, String name) throws Exception {
        AppRunner.tap(home.findViewById(R.id.home_tab_message));
        // the conversation's row, not the friend of that name that the friends page beside it lists
        View conversations = home.findViewById(R.id.rcv_message_list);
        // The search is limited to the conversation list, so a friends-page entry with the same
        // name is never tapped instead.
        waitFor(app, () -> AppRunner.findText(conversations, name) != null);
        AppRunner.tap(AppRunner.findText(conversations, name));
        PrivateChatActivity chat = (PrivateChatActivity) app.runUntil(PrivateChatActivity.class, 3000);
        // Gives the new chat screen a second of app time before any test inspects it.
        app.runFor(1000);
        return chat;
    }

    private static void send(AppRunner app, Activity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        AppRunner.tap(chat.findViewById(R.id.tv_send));
        // Waits only 500 ms and does not wait for delivery. Callers that need the server to hold
        // the text follow this with waitFor on textsFrom.
        app.runFor(500);
    }

    /** The texts of the messages that A's inbox received from B. */
    private static List<String> textsFrom(StubBackend b, String a, String me) {
        // Keeps only entries of kind "message" sent by me. Each entry's content is itself JSON
        // whose "content" key holds the text, so a content of {"content":"hi"} yields "hi". The
        // order is the order ChatRoutes.inbox returns.
        List<String> texts = new ArrayList<>();
        for (Map<String, Object> e : ChatRoutes.inbox(b, a)) {
            if ("message".equals(e.get("kind")) && me.equals(e.get("from"))) {
                texts.add(new Gson().fromJson(e.get("content").toString(), Map.class).get("content").toString());
            }
        }
        return texts;
    }

    private static boolean received(StubBackend b, String a, String kind) {
        // Returns on the first entry of that kind; an empty inbox gives false.
        for (Map<String, Object> e : ChatRoutes.inbox(b, a)) {
            if (kind.equals(e.get("kind"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTextAndAnEmojiShowWithTheirUnreadCountAndTheEmojiReplyIsRead() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2001", "Amy", "2002");
        ChatRoutes.sendText(b, "2001", "2002", "你好");
        ChatRoutes.sendText(b, "2001", "2002", "\uD83D\uDE00");
        // Both of A's texts must be counted before the messages tab opens, so the badge has to
        // read exactly "2".
        waitFor(app, () -> "2".contentEquals(((TextView) home.findViewById(R.id.home_tab_message_badge)).getText()));

        AppRunner.tap(home.findViewById(R.id.home_tab_message));
        waitFor(app, () -> AppRunner.findText(home, "Amy") != null);
        View row = row(home, "Amy");
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
        // The row's preview shows the later of the two texts, the emoji.
        assertEquals("\uD83D\uDE00", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        AppRunner.tap(row);
        PrivateChatActivity chat = (PrivateChatActivity) app.runUntil(PrivateChatActivity.class, 3000);
        app.runFor(1000);
        assertNotNull(AppRunner.findText(chat, "你好"));
        assertNotNull(AppRunner.findText(chat, "\uD83D\uDE00"));
        // Opening the chat must already have sent a read receipt back to A's inbox.
        assertTrue(received(b, "2001", "receipt"));
        // A and B are not friends here, so the follow hint shows. In the friends test below it is
        // GONE.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_hint_follow).getVisibility());

        EditText input = (EditText) chat.findViewById(R.id.et_content);
        input.setText("Hi Amy");
        // Moves the cursor to the end, so the emoji chosen next is appended after the typed text
        // rather than placed at the cursor's default spot.
        input.setSelection(input.length());
        AppRunner.tap(chat.findViewById(R.id.iv_expression));
        // The emoji grid is reached through the panel's fixed child id and that view's first
        // child. Clicking item 1 inserts the emoji that the next assertion expects.
        GridView emoji = (GridView) ((android.view.ViewGroup) ((android.view.ViewGroup) chat.findViewById(R.id.emojicons)
                .findViewById(0x00E01C01)).getChildAt(0));
        emoji.performItemClick(null, 1, 1);
        assertEquals("Hi Amy\uD83D\uDE01", input.getText().toString());
        AppRunner.tap(chat.findViewById(R.id.iv_expression));
        AppRunner.tap(chat.findViewById(R.id.tv_send));
        // Waits until A's inbox holds the reply, then expects the send to have caused an
        // unlock_message call to the backend.
        waitFor(app, () -> textsFrom(b, "2001", "2002").contains("Hi Amy\uD83D\uDE01"));
        app.runFor(500);
        assertTrue(b.calls.contains("unlock_message"));
        View reply = (View) AppRunner.findText(chat, "Hi Amy\uD83D\uDE01").getParent();
        // Until A answers with a receipt, the reply's read state shows the unread label.
        assertEquals("未读", ((TextView) reply.findViewById(R.id.tv_read_state)).getText().toString());

        // A receipt stamped now covers the reply, so the label must switch to the read text.
        ChatRoutes.readReceipt(b, "2001", "2002", System.currentTimeMillis());
        waitFor(app, () -> AppRunner.findText(chat, "已读") != null);
    }

    @Test
    public void aFriendsChatShowsTheDistanceCardWhichOpensTheMembersCard() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2027", "Olga", "2028");
        // The friendship is stored after login but before the chat opens, so the chat screen finds
        // the two as friends.
        befriend(b, "2027", "2028");
        ChatRoutes.sendText(b, "2027", "2028", "hi friend");
        PrivateChatActivity chat = openChat(app, home, "Olga");
        // For friends, the distance card shows and the follow hint is hidden, the reverse of the
        // first test.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_card).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.rl_hint_follow).getVisibility());
        AppRunner.tap(chat.findViewById(R.id.ll_card));
        app.runFor(500);
        // Reads the most recent popup from the application shadow, which is the card the tap
        // opened.
        android.widget.PopupWindow card = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        assertEquals("Olga", ((TextView) card.getContentView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aFriendsTextLeftUnansweredForOverThreeMinutesShowsTheTroubleTip() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2029", "Pia", "2030");
        befriend(b, "2029", "2030");
        // An offset of -240000 ms stamps A's text four minutes in the past, beyond the
        // three-minute limit in the test name. The offset is reset straight after, so later server
        // stamps are current again.
        ChatRoutes.setClockOffset(b, -240000);
        ChatRoutes.sendText(b, "2029", "2030", "still there?");
        ChatRoutes.setClockOffset(b, 0);
        PrivateChatActivity chat = openChat(app, home, "Pia");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_trouble).getVisibility());
    }

    /** The server bans the member: its system message (type 1, exit) comes from the official account 4049. */
    @Test
    public void aBanFromTheServerSignsTheMemberOutWithItsNotice() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        startAs(app, b, "2031", "Rex", "2032");
        // Sends from the official account as a system message whose JSON carries type 1 and empty
        // content; the last two arguments are null.
        ChatRoutes.send(b, "4049", "2032", "SEEU:SeeuSSystemMsg", "{\"seeuMsgType\":1,\"seeuMsgContent\":\"\"}",
                null, null);
        assertSignedOutWith(app, "您的账号被封禁。");
    }

    /** The member is signed out and on the login screen, with the notice shown. */
    private static void assertSignedOutWith(AppRunner app, String notice) throws Exception {
        // Waits up to 5 s for the login screen. Then it checks that the last toast equals notice
        // and that POMember no longer counts as logged in.
        assertTrue(app.runUntil(LoginActivity.class, 5000) instanceof LoginActivity);
        assertEquals(notice, AppRunner.lastToast());
        assertFalse(POMember.isLogin());
    }

    @Test
    public void aLoginOfTheSameMemberOnAnotherDeviceSignsThisOneOutWithItsNotice() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        startAs(app, b, "2033", "Sue", "2034");
        // A second connect for B at the stub counts as B logging in on another device.
        ChatRoutes.connect(b, "2034");
        assertSignedOutWith(app, "您的账号在其他设备上登录。");
    }

    @Test
    public void aMessageArrivingOnTheHomeTabShowsInTheBannerWhichOpensTheChat() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2003", "Cici", "2004");
        ChatRoutes.sendText(b, "2003", "2004", "在吗");
        // The banner joins the sender's name and the text with a colon, for example "Cici:在吗". Its
        // appearance is the test's first checkpoint.
        waitFor(app, () -> AppRunner.findText(home, "Cici:在吗") != null);
        AppRunner.tap(AppRunner.findText(home, "Cici:在吗"));
        Activity chat = app.runUntil(PrivateChatActivity.class, 3000);
        assertTrue(chat instanceof PrivateChatActivity);
        app.runFor(1000);
        assertNotNull(AppRunner.findText(chat, "在吗"));
    }

    @Test
    public void aMessageArrivingWhileTheBannerSlidesOutShowsInTheBannerAgain() throws Exception {
        ShadowChoreographer.setPaused(true); // animation frames only as the clock moves on, as on a device
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2081", "Dina", "2082");
        ChatRoutes.sendText(b, "2081", "2082", "在吗");
        waitFor(app, () -> AppRunner.findText(home, "Dina:在吗") != null);
        View bar = (View) AppRunner.findText(home, "Dina:在吗").getParent();
        // First waits for the banner to settle fully shown, at translation 0, then for a negative
        // translation, which means it has started to slide up.
        waitFor(app, () -> bar.getTranslationY() == 0);
        waitFor(app, () -> bar.getTranslationY() < 0); // after 3 s the banner slides out, for 1 s
        ChatRoutes.sendText(b, "2081", "2082", "还在吗");
        // Sleeps in real time and idles the main looper without moving its clock. The second
        // message can then arrive while the slide-out animation is frozen part-way. The loop gives
        // up after 100 rounds, about 5 s.
        for (int i = 0; i < 100 && AppRunner.findText(home, "Dina:还在吗") == null; i++) {
            Thread.sleep(50); // the message comes in while the main clock stands still
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 1500 ms lets the 1 s slide-out complete. The banner must still show the new text
        // afterwards, so it has to slide back in.
        app.runFor(1500);
        assertNotNull(AppRunner.findText(home, "Dina:还在吗"));
    }

    @Test
    public void theMessagesTabPinsAndDeletesAConversationAndIgnoresAllUnread() throws Exception {
        StubBackend b = AppRunner.backend();
        // Hal is added before startAs. Fay (2005) is still missing from the members table at this
        // point, so startAs seeds Fay and B as usual.
        ChatRoutes.member(b, "2025", "Hal", 1, "广州", 0x33aa55);
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2005", "Fay", "2006");
        ChatRoutes.sendText(b, "2005", "2006", "first");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChatRoutes.setClockOffset(b, 1000); // the server stamps the second message a second later, not in the same ms
        ChatRoutes.sendText(b, "2025", "2006", "second");
        AppRunner.tap(home.findViewById(R.id.home_tab_message));
        waitFor(app, () -> AppRunner.findText(home, "Fay") != null && AppRunner.findText(home, "Hal") != null);
        View list = home.findViewById(R.id.rcv_message_list);
        // With no pin, Hal's newer message puts Hal's row above Fay's, so Fay's child index is the
        // larger one.
        int fay = ((android.view.ViewGroup) list).indexOfChild(row(home, "Fay"));
        assertTrue(fay > ((android.view.ViewGroup) list).indexOfChild(row(home, "Hal")));

        // The long-click menu's to_top action must move Fay's row above Hal's, despite Hal's newer
        // message.
        row(home, "Fay").performLongClick();
        AppRunner.tap(AppRunner.findDialogText(home.getString(R.string.to_top)));
        app.runFor(500);
        assertTrue(((android.view.ViewGroup) list).indexOfChild(row(home, "Fay"))
                < ((android.view.ViewGroup) list).indexOfChild(row(home, "Hal")));

        // The text_message_ignal action clears every unread count: both rows' counts and the tab
        // badge must be hidden.
        AppRunner.tap(AppRunner.findText(home, home.getString(R.string.text_message_ignal)));
        app.runFor(500);
        assertEquals(View.GONE, row(home, "Fay").findViewById(R.id.tv_unread).getVisibility());
        assertEquals(View.GONE, row(home, "Hal").findViewById(R.id.tv_unread).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_tab_message_badge).getVisibility());

        // Deleting Hal's conversation must remove only that row and leave Fay's.
        row(home, "Hal").performLongClick();
        AppRunner.tap(AppRunner.findDialogText(home.getString(R.string.delete)));
        app.runFor(500);
        assertNull(AppRunner.findText(home, "Hal"));
        assertNotNull(AppRunner.findText(home, "Fay"));
    }

    @Test
    public void searchFindsTheConversationByTheMembersName() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2007", "Eva", "2008");
        ChatRoutes.sendText(b, "2007", "2008", "hello");
        AppRunner.tap(home.findViewById(R.id.home_tab_message));
        waitFor(app, () -> AppRunner.findText(home, "Eva") != null);
        AppRunner.tap(home.findViewById(R.id.ll_message_search));
        MessageSearchActivity search = (MessageSearchActivity) app.runUntil(MessageSearchActivity.class, 3000);
        EditText keyword = (EditText) search.findViewById(R.id.edt_message_search);
        // "zz" matches no name, so nothing is listed. The prefix "Ev" then lists the conversation,
        // and tapping it opens that chat.
        keyword.setText("zz");
        app.runFor(500);
        assertNull(AppRunner.findText(search, "Eva"));
        keyword.setText("Ev");
        app.runFor(500);
        AppRunner.tap(AppRunner.findText(search, "Eva"));
        Activity chat = app.runUntil(PrivateChatActivity.class, 3000);
        assertTrue(chat instanceof PrivateChatActivity);
        app.runFor(1000);
        assertNotNull(AppRunner.findText(chat, "hello"));
    }

    @Test
    public void aRecallWithinTwoMinutesRemovesTheTextOnBothSides() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2009", "Gil", "2010");
        // Keeps the server's messageUId for A's "hi", so A can recall exactly that message later.
        String hiId = ChatRoutes.sendText(b, "2009", "2010", "hi").get("messageUId").toString();
        PrivateChatActivity chat = openChat(app, home, "Gil");
        send(app, chat, "oops");
        waitFor(app, () -> textsFrom(b, "2009", "2010").contains("oops"));
        app.runFor(500);

        AppRunner.findText(chat, "oops").performLongClick();
        app.runFor(100);
        AppRunner.tap(AppRunner.findDialogText(chat.getString(R.string.recall)));
        // B's own recall removes the text from B's screen and shows a recall notice. A's inbox
        // must also get an entry of kind recall.
        waitFor(app, () -> AppRunner.findText(chat, "oops") == null);
        assertNotNull(AppRunner.findText(chat, "你撤回了一条消息"));
        assertTrue(received(b, "2009", "recall"));

        // A's recall of "hi", found by its id, must remove the text from B's open chat as well.
        ChatRoutes.recall(b, "2009", "2010", hiId);
        waitFor(app, () -> AppRunner.findText(chat, "hi") == null);
    }

    /** The server stamps the message two minutes and a second before now, so it is older than two minutes at once. */
    @Test
    public void aMessageOlderThanTwoMinutesIsNotOfferedForRecall() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2011", "Hana", "2012");
        ChatRoutes.sendText(b, "2011", "2012", "hi");
        PrivateChatActivity chat = openChat(app, home, "Hana");
        // The offset is set only after the chat opens, so only "late" gets the old stamp. Its
        // long-click menu must then offer delete but not recall.
        ChatRoutes.setClockOffset(b, -121000);
        send(app, chat, "late");
        waitFor(app, () -> textsFrom(b, "2011", "2012").contains("late"));
        app.runFor(500);
        AppRunner.findText(chat, "late").performLongClick();
        app.runFor(100);
        assertNotNull(AppRunner.findDialogText(chat.getString(R.string.delete)));
        assertNull(AppRunner.findDialogText(chat.getString(R.string.recall)));
    }

    @Test
    public void clearingTheHistoryInTheChatSettingsEmptiesTheConversation() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2013", "Ivy", "2014");
        ChatRoutes.sendText(b, "2013", "2014", "one");
        ChatRoutes.sendText(b, "2013", "2014", "two");
        PrivateChatActivity chat = openChat(app, home, "Ivy");
        // iv_right opens the chat settings, which must show the other member's name.
        AppRunner.tap(chat.findViewById(R.id.iv_right));
        ChatSetActivity settings = (ChatSetActivity) app.runUntil(ChatSetActivity.class, 3000);
        app.runFor(500);
        assertNotNull(AppRunner.findText(settings, "Ivy"));
        AppRunner.tap(AppRunner.findText(settings, settings.getString(R.string.message_clear)));
        // The first tap opens the confirm dialog, and the second taps the same label inside it.
        AppRunner.tap(AppRunner.findDialogText(settings.getString(R.string.message_clear)));
        app.runFor(500);
        // Clearing the history must finish the chat screen left open underneath. Settings is then
        // finished by hand to get back home.
        assertTrue(chat.isFinishing());
        settings.finish();
        app.runFor(500);
        // The conversation row stays, but without the last text as preview. Reopening it must
        // create a new chat screen that shows neither message.
        assertNotNull(AppRunner.findText(home, "Ivy"));
        assertNull(AppRunner.findText(home, "two"));
        AppRunner.tap(AppRunner.findText(home, "Ivy"));
        app.runFor(1000);
        Activity reopened = app.current();
        assertTrue(reopened instanceof PrivateChatActivity && reopened != chat);
        assertNull(AppRunner.findText(reopened, "one"));
        assertNull(AppRunner.findText(reopened, "two"));
    }

    @Test
    public void aBlacklistedMemberCannotSendAnyMore() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2015", "Jo", "2016");
        ChatRoutes.sendText(b, "2015", "2016", "hey");
        PrivateChatActivity chat = openChat(app, home, "Jo");
        AppRunner.tap(chat.findViewById(R.id.iv_right));
        ChatSetActivity settings = (ChatSetActivity) app.runUntil(ChatSetActivity.class, 3000);
        app.runFor(500);
        AppRunner.tap(AppRunner.findText(settings, settings.getString(R.string.join_black_list)));
        AppRunner.tap(AppRunner.findDialogText(settings.getString(R.string.join_black_list)));
        // Waits until the settings label has switched to the cancel_black_list text, which shows
        // the blacklist took effect.
        waitFor(app, () -> AppRunner.findText(settings, settings.getString(R.string.cancel_black_list)) != null);
        try {
            // A's send must now throw ApiError with the stub's blacklist message. Reaching fail
            // means the message was delivered.
            ChatRoutes.sendText(b, "2015", "2016", "still there?");
            fail("a blacklisted member's message was delivered");
        } catch (StubBackend.ApiError e) {
            assertEquals("rejected by blacklist", e.getMessage());
        }
    }

    @Test
    public void theTitleShowsThatTheOtherMemberTypesUntilItStops() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2017", "Kim", "2018");
        ChatRoutes.sendText(b, "2017", "2018", "hi");
        PrivateChatActivity chat = openChat(app, home, "Kim");
        TextView title = (TextView) chat.findViewById(R.id.tv_name);
        assertEquals("Kim", title.getText().toString());
        // "RC:TxtMsg" is the content type passed with the typing status. The title must switch to
        // the typing text.
        ChatRoutes.typing(b, "2017", "2018", "RC:TxtMsg");
        waitFor(app, () -> "对方正在输入中...".contentEquals(title.getText()));
        // After 7000 ms without further typing the title must show the name again.
        app.runFor(7000);
        assertEquals("Kim", title.getText().toString());
    }

    @Test
    public void theEleventhTextWithinAMinuteIsRefused() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2019", "Lou", "2020");
        ChatRoutes.sendText(b, "2019", "2020", "hi");
        PrivateChatActivity chat = openChat(app, home, "Lou");
        // Eleven sends, 500 ms apart, span 5.5 s, well within one minute. Only the first ten may
        // reach A.
        for (int i = 1; i <= 11; i++) {
            send(app, chat, "n" + i);
        }
        waitFor(app, () -> textsFrom(b, "2019", "2020").size() == 10);
        // The eleventh is refused with a toast and its text stays in the input box. One more
        // second confirms it never reaches A.
        assertEquals("消息发送过为频繁，请稍后再发", ShadowToast.getTextOfLatestToast());
        assertEquals("n11", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        app.runFor(1000);
        assertFalse(textsFrom(b, "2019", "2020").contains("n11"));
    }

    @Test
    public void aTextWithASensitiveWordAsksFirstAndIsNotSentWhenCancelled() throws Exception {
        StubBackend b = AppRunner.backend();
        // The sensitive-word list is set in the backend config before the app launches.
        b.config.put("sensitiveWords", java.util.Collections.singletonList("笨蛋"));
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2029", "Pia", "2030");
        ChatRoutes.sendText(b, "2029", "2030", "hi");
        PrivateChatActivity chat = openChat(app, home, "Pia");
        send(app, chat, "你是笨蛋");
        // Sending a text that contains the word must first show the warning dialog. After
        // cancelling, only the later clean text reaches A.
        assertNotNull(AppRunner.findDialogText("存在不良信息"));
        AppRunner.tap(AppRunner.findDialogText("取消"));
        send(app, chat, "你好");
        waitFor(app, () -> textsFrom(b, "2029", "2030").contains("你好"));
        assertFalse(textsFrom(b, "2029", "2030").contains("你是笨蛋"));
    }

    @Test
    public void aSendAfterTheSessionIsLostFailsAndTheAppReconnectsWithANewToken() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2021", "Max", "2022");
        ChatRoutes.sendText(b, "2021", "2022", "hi");
        PrivateChatActivity chat = openChat(app, home, "Max");
        // Clearing the stored IM tokens ends the session at the stub, while the app still thinks
        // it is connected.
        b.table("imTokens").clear();
        int polls = count(b, "im/poll");
        app.runFor(1000);
        // A second of app time brings exactly one more poll, this one against the cleared token.
        assertEquals(polls + 1, count(b, "im/poll"));

        send(app, chat, "lost");
        // A second getRyToken call (the first came at login) and a further poll show that the app
        // fetched a new token and reconnected. The text sent on the lost session must not reach A.
        waitFor(app, () -> count(b, "getRyToken") == 2 && count(b, "im/poll") > polls + 1);
        assertFalse(textsFrom(b, "2021", "2022").contains("lost"));
        // A message from A over the new session must show in the chat that is already open.
        ChatRoutes.sendText(b, "2021", "2022", "back again");
        waitFor(app, () -> AppRunner.findText(chat, "back again") != null);
    }

    private static int count(StubBackend b, String path) {
        // Counts exact matches of path in the backend's recorded calls.
        return java.util.Collections.frequency(b.calls, path);
    }

    @Test
    public void theChatShowsTheLatestFifteenMessagesAndPullingShowsTheOlderOnes() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        HomePageActivity home = startAs(app, b, "2023", "Ned", "2024");
        for (int i = 1; i <= 20; i++) {
            ChatRoutes.sendText(b, "2023", "2024", "m" + i);
        }
        // All twenty messages must be counted as unread before the chat opens.
        waitFor(app, () -> "20".contentEquals(((TextView) home.findViewById(R.id.home_tab_message_badge)).getText()));
        PrivateChatActivity chat = openChat(app, home, "Ned");
        assertNotNull(AppRunner.findText(chat, "m20"));
        tv.privonex.base.view.recycler.BRecyclerView history = (tv.privonex.base.view.recycler.BRecyclerView) chat
                .findViewById(R.id.vv_private_message);
        // After scrolling to the top, m6 to m20 show and m5 does not: the chat opens with the
        // latest fifteen.
        history.getRecyclerview().scrollToPosition(0);
        app.runFor(500);
        assertNull(AppRunner.findText(chat, "m5"));
        assertNotNull(AppRunner.findText(chat, "m6"));
        // Refreshing the list loads the older messages, so scrolling to the top again reaches m1.
        history.refresh();
        app.runFor(500);
        history.getRecyclerview().scrollToPosition(0);
        app.runFor(500);
        assertNotNull(AppRunner.findText(chat, "m1"));
    }
}
