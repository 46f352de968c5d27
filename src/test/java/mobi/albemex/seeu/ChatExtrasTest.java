/*
 * Exercises the extras of a private chat end to end under Robolectric: each test starts the stub
 * backend, sets up members, permissions or device shadows, opens the conversation through openChat
 * as a user would, then acts on the chat's views and checks both the screen and what the stub
 * backend stored. Two shadows replace device hardware: Microphone writes a recording file sized by
 * how long it ran, and Places answers geocoder lookups from a static list. messages reads what the
 * backend received, stored reads what the local IM client kept, and last gives the chat list's
 * bottom row. tearDown logs the IM client out and stops the backend after each test.
 */
package mobi.albemex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.ChatExtraRoutes;
import backend.ChatRoutes;
import backend.MediaRoutes;
import backend.StubBackend;
import mobi.albemex.seeu.baidu.ui.ChoosePlaceActivity;
import mobi.albemex.seeu.baidu.ui.LocationInfoActivity;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.play.ui.ChatShowWorksActivity;
import mobi.albemex.seeu.recorder.ui.VideoRecordActivity;
import mobi.albemex.seeu.recorder.ui.WorksEditActivity;
import tv.privonex.base.po.POMember;

/** The extras of a private chat that the app opened: voice, gifts, works, location and dice messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp", shadows = {ChatExtrasTest.Places.class, ChatExtrasTest.Microphone.class})
public class ChatExtrasTest {

    /** The device's microphone: a recording is written to the recorder's file when it stops, 32 bytes for each 20 ms. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Wall-clock start time, set in start and read in stop to size the file.
         */
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // Uses System.currentTimeMillis rather than the looper's clock, so only real waiting,
            // such as the sleep in talk, lengthens the recording.
            started = System.currentTimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // Size is a 6-byte header plus 32 bytes per whole 20 ms: for 1500 ms, 1500 / 20 = 75
            // and 75 * 32 = 2400, so 2406 bytes; under 20 ms leaves only the header.
            byte[] sound = new byte[6 + (int) (System.currentTimeMillis() - started) / 20 * 32];
            // The first six bytes are the AMR file header; the rest stay zero.
            System.arraycopy("#!AMR\n".getBytes(), 0, sound, 0, 6);
            try {
                Files.write(new File(getOutputPath()).toPath(), sound);
            } catch (IOException e) {
                // Rethrown unchecked because the overridden stop cannot declare IOException.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device's geocoder: the places a test puts here, nearest first. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static, so every test in the JVM shares it; a test that relies on it clears it first.
         */
        static final List<Address> PLACES = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets the app use it.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Sorts a copy so PLACES keeps its insertion order.
            List<Address> near = new ArrayList<>(PLACES);
            // Distance is plain Euclidean distance in degrees: from (31.2303, 121.4736) the first
            // place added in the location test is about 0.00014 away and the second about 0.0027,
            // so the first sorts first.
            near.sort(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng)));
            // Returns at most max places, fewer when the list is shorter, and an empty list when
            // none were added.
            return near.subList(0, Math.min(max, near.size()));
        }

        static void add(String name, String line, double lat, double lng) {
            // Every place gets the same locality; only name, first address line and coordinates
            // differ.
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(name);
            a.setAddressLine(0, line);
            a.setLocality("上海市");
            a.setLatitude(lat);
            a.setLongitude(lng);
            PLACES.add(a);
        }
    }

    // Logging out of the IM client and stopping the backend keep one test's session and data from
    // leaking into the next.
    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
        AppRunner.stopBackend();
    }

    // Stores the other member and, unless already present, the logged-in member in the backend's
    // members table, logs in as that member from the stored row, and walks from launch through the
    // message tab into the conversation. The incoming "hi" is what makes the conversation appear
    // in the list. Returns after a further 1000 ms so the chat's first loads settle.
    private static PrivateChatActivity openChat(AppRunner app, StubBackend b, String other, String name, String me) throws Exception {
        ChatRoutes.member(b, other, name, 2, "上海", 0xe57399);
        // A test that seeds its own member beforehand, for example with a diamond balance, keeps
        // that row instead of having it replaced.
        if (!b.table("members").containsKey(me)) {
            ChatRoutes.member(b, me, "Me" + me, 1, "北京", 0x4a90d9);
        }
        // Round-trips the backend row through JSON to build the POMember, so the client starts
        // with the same fields the backend serves.
        POMember.login(new Gson().fromJson(new Gson().toJson(b.table("members").get(me)), POMember.class), POMember.LoginType.phone);
        app.launch();
        HomePageActivity home = (HomePageActivity) app.runUntil(HomePageActivity.class, 10000);
        // Waits for the app's first IM poll so the message sent next is picked up.
        ChatTest.waitFor(app, () -> b.calls.contains("im/poll"));
        ChatRoutes.sendText(b, other, me, "hi");
        AppRunner.tap(home.findViewById(R.id.home_tab_message));
        // the conversation's row, not the friend of that name that the friends page beside it lists
        View conversations = home.findViewById(R.id.rcv_message_list);
        // Searching only inside the conversation list avoids the friends page's row of the same
        // name.
        ChatTest.waitFor(app, () -> AppRunner.findText(conversations, name) != null);
        AppRunner.tap(AppRunner.findText(conversations, name));
        PrivateChatActivity chat = (PrivateChatActivity) app.runUntil(PrivateChatActivity.class, 3000);
        app.runFor(1000);
        return chat;
    }

    // The bottom row currently laid out in the chat's RecyclerView, normally the newest message;
    // getChildAt gives null when the list has no rows.
    private static View last(PrivateChatActivity chat) {
        android.support.v7.widget.RecyclerView list = ((tv.privonex.base.view.recycler.BRecyclerView) chat.findViewById(R.id.vv_private_message)).getRecyclerview();
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void aLocationIsChosenAndSentAndItsMessageOpensTheLocationScreen() throws Exception {
        StubBackend b = AppRunner.backend();
        // Clears places that earlier tests left in the static list.
        Places.PLACES.clear();
        Places.add("人民广场", "上海市黄浦区人民大道", 31.2304, 121.4737);
        Places.add("上海博物馆", "上海市黄浦区人民大道201号", 31.2286, 121.4755);
        // Fine location permission is granted before the chat asks for the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2303);
        here.setLongitude(121.4736);
        here.setTime(System.currentTimeMillis());
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2052", "Lina", "2053");
        // The simulated position lies closest to the first place added, so choosing the museum is
        // a deliberate pick from the list.
        shadowOf((LocationManager) chat.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppRunner.tap(chat.findViewById(R.id.iv_media));
        AppRunner.tap(chat.findViewById(R.id.rl_map));
        Activity chooser = app.runUntil(ChoosePlaceActivity.class, 2000);
        ChatTest.waitFor(app, () -> AppRunner.findText(chooser, "上海博物馆") != null);
        ListView places = chooser.findViewById(R.id.place_list);
        // The row is the text view's grandparent, the list child that performItemClick and
        // indexOfChild expect.
        View museum = (View) AppRunner.findText(chooser, "上海博物馆").getParent().getParent();
        places.performItemClick(museum, places.indexOfChild(museum), 0);
        AppRunner.tap(AppRunner.findText(chooser, "发送"));
        // Waits until the chooser finishes and the backend holds a location message for 2052.
        ChatTest.waitFor(app, () -> chooser.isFinishing() && !messages(b, "2052", "RC:LBSMsg").isEmpty());
        String sent = String.valueOf(messages(b, "2052", "RC:LBSMsg").get(0).get("content"));
        // The sent content must name the chosen place and carry its address line, not the nearest
        // place's.
        assertTrue(sent, sent.contains("\"poi\":\"上海博物馆\"") && sent.contains("人民大道201号"));
        // Finished activities are dropped from the runner so the chat is in front again.
        app.closeFinished();
        ChatTest.waitFor(app, () -> AppRunner.findText(chat, "上海博物馆") != null);
        AppRunner.tap(AppRunner.findText(chat, "上海博物馆"));
        Activity info = app.runUntil(LocationInfoActivity.class, 2000);
        // The info screen shows the full address line of the chosen place.
        assertNotNull(AppRunner.describe(info), AppRunner.findText(info, "上海市黄浦区人民大道201号"));
    }

    @Test
    public void aReceivedLocationShowsItsSnapshotAfterTheSendersFileIsGone() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2072", "Uma", "2073");
        // A real file, so LocationMessage can be built with a file URI.
        File snapshot = File.createTempFile("snapshot", ".png");
        Files.write(snapshot.toPath(), StubBackend.png(0x2ecc71, 32));
        LocationMessage location = LocationMessage.obtain(31.2286, 121.4755, "上海博物馆", Uri.fromFile(snapshot));
        String content = new String(location.encode(), "UTF-8");
        // Deleted after encoding and before sending, so when the message arrives the URI in its
        // content no longer names an existing file.
        assertTrue(snapshot.delete());
        ChatRoutes.send(b, "2072", "2073", "RC:LBSMsg", content, "Uma", null);
        ChatTest.waitFor(app, () -> AppRunner.findText(chat, "上海博物馆") != null);
        // The image URI the client stored for the received message is the one the chat must have
        // loaded into Fresco's memory cache.
        Uri shown = ((LocationMessage) stored(app, "2072", "RC:LBSMsg").getContent()).getImgUri();
        ChatTest.waitFor(app, () -> Fresco.getImagePipeline().isInBitmapMemoryCache(shown));
    }

    @Test
    public void aVoiceMessageIsRecordedSentAndPlayedAndAReceivedOneIsMarkedListened() throws Exception {
        StubBackend b = AppRunner.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports a 1500 ms duration and no preparation delay, so playback ends
        // inside the 2000 ms run below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // Voice needs friendship, as onlyFriendsCanSendVoice shows, so the two members are made
        // friends first.
        ChatTest.befriend(b, "2054", "2055");
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2054", "Vera", "2055");
        talk(app, chat, "2054");
        String sent = String.valueOf(messages(b, "2054", "RC:VcMsg").get(0).get("content"));
        assertTrue(sent, sent.contains("\"content\":\"IyFBTVIK"));
        // the row is rebound (its icon reset) once the app hears the send went through
        ChatTest.waitFor(app, () -> AppRunner.findText(last(chat), "未读") != null);
        View row = last(chat);
        // The duration label of the 1.5 s recording has to be on screen.
        assertNotNull(AppRunner.describe(chat), AppRunner.findText(chat, "2\""));
        AppRunner.tap(row.findViewById(R.id.rl_voice));
        app.runFor(100);
        // Tapping starts playback, which swaps the row's icon for an AnimationDrawable.
        assertTrue(((ImageView) row.findViewById(R.id.iv_voice)).getDrawable() instanceof AnimationDrawable);
        app.runFor(2000);
        // After the 1500 ms track ends the icon is no longer animated.
        assertFalse(((ImageView) row.findViewById(R.id.iv_voice)).getDrawable() instanceof AnimationDrawable);
        // the row's avatar is the member's own, and opens the member's own profile
        AppRunner.tap(row.findViewById(R.id.iv_head));
        // The avatar tap starts an activity whose uid extra is the logged-in member's.
        assertEquals("2055", shadowOf(chat).getNextStartedActivity().getStringExtra("uid"));

        // Sends the same voice content back from the other member to test the receiving side.
        ChatRoutes.send(b, "2054", "2055", "RC:VcMsg", sent, "Vera", null);
        // Waits for a bottom row that has an unread marker, that is, a received voice row.
        ChatTest.waitFor(app, () -> last(chat) != null && last(chat).findViewById(R.id.iv_unread) != null);
        View received = last(chat);
        assertEquals(View.VISIBLE, received.findViewById(R.id.iv_unread).getVisibility());
        AppRunner.tap(received.findViewById(R.id.rl_voice));
        app.runFor(500);
        // Playing a received voice message hides its marker and marks it listened in the client's
        // store.
        assertEquals(View.GONE, received.findViewById(R.id.iv_unread).getVisibility());
        assertTrue(stored(app, "2054", "RC:VcMsg").getReceivedStatus().isListened());
    }

    /** Holds the chat's talk button for 1.5 s, and waits until the recording reached member to. */
    private static void talk(AppRunner app, PrivateChatActivity chat, String to) throws Exception {
        StubBackend b = AppRunner.backend();
        // Switches the input bar to the hold-to-talk button.
        AppRunner.tap(chat.findViewById(R.id.iv_change));
        View talk = chat.findViewById(R.id.vv_voice);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 10, 0));
        // Lets the down event start the recorder before the real-time wait.
        app.runFor(100);
        // A real sleep, because the Microphone shadow sizes its file by wall-clock time and does
        // not read the up event's time.
        Thread.sleep(1500);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 20, 10, 0));
        // The send counts as done only once the backend holds a voice message for the recipient.
        ChatTest.waitFor(app, () -> !messages(b, to, "RC:VcMsg").isEmpty());
    }

    @Test
    public void aMemberFollowedByTheOtherSeesTheFollowHintUntilFollowingBackThenSendsVoice() throws Exception {
        StubBackend b = AppRunner.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A follow row with uid 2070 and to_user_id 2071: the other member already follows the
        // logged-in one, which brings up the follow hint.
        b.put("follows", "id", "id", "2070>2071", "uid", "2070", "to_user_id", "2071");
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2070", "Tess", "2071");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_hint_follow).getVisibility());
        // Following back hides the hint and shows the card; no befriend call is made, yet talk
        // below still gets a voice message through.
        AppRunner.tap(chat.findViewById(R.id.tv_follow));
        ChatTest.waitFor(app, () -> chat.findViewById(R.id.ll_card).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.rl_hint_follow).getVisibility());
        talk(app, chat, "2070");
    }

    @Test
    public void onlyFriendsCanSendVoice() throws Exception {
        StubBackend b = AppRunner.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2064", "Nora", "2065");
        AppRunner.tap(chat.findViewById(R.id.iv_change));
        View talk = chat.findViewById(R.id.vv_voice);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 10, 0));
        // The refusal toast appears on the down event itself, before any recording time passes.
        assertEquals("只有好友才可以发送语音！", AppRunner.lastToast());
        app.runFor(1500);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 20, 10, 0));
        app.runFor(1000);
        // Nothing reaches the backend, even after release.
        assertTrue(messages(b, "2064", "RC:VcMsg").isEmpty());
    }

    @Test
    public void aGiftIsSentThenRefusedOnALowBalance() throws Exception {
        StubBackend b = AppRunner.backend();
        // Seeds the logged-in member with 5 diamonds before openChat, which then keeps this row.
        ChatRoutes.member(b, "2057", "Me2057", 1, "北京", 0x4a90d9).put("diamond", 5);
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2056", "Gina", "2057");
        AppRunner.tap(chat.findViewById(R.id.iv_media));
        AppRunner.tap(chat.findViewById(R.id.rl_gift));
        // The first gift is offered free, so it sends one gift message and leaves the balance at
        // 5.
        AppRunner.tap(AppRunner.findDialogText("免费送礼物"));
        ChatTest.waitFor(app, () -> messages(b, "2056", "SEEU:SeeuMsg").size() == 1);
        assertEquals(5, ((Number) b.table("members").get("2057").get("diamond")).intValue());
        AppRunner.tap(chat.findViewById(R.id.iv_media));
        AppRunner.tap(chat.findViewById(R.id.rl_gift));
        // The second gift costs 10, more than the 5 held, so confirming brings up the recharge
        // prompt instead of sending.
        assertNotNull(AppRunner.describeDialog(), AppRunner.findDialogText("您将消耗10星钻"));
        AppRunner.tap(AppRunner.findDialogText("送礼物"));
        app.runFor(500);
        assertNotNull(AppRunner.describeDialog(), AppRunner.findDialogText("账号余额不足，请充值"));
        // Neither the message count nor the balance moved.
        assertEquals(1, messages(b, "2056", "SEEU:SeeuMsg").size());
        assertEquals(5, ((Number) b.table("members").get("2057").get("diamond")).intValue());
    }

    @Test
    public void aWorkRecordedInTheChatIsUploadedSentAndOpens() throws Exception {
        StubBackend b = AppRunner.backend();
        ChatTest.befriend(b, "2058", "2059");
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2058", "Wen", "2059");
        recordAndSend(app, chat);
        // The upload runs off the looper thread, so each of up to 100 rounds advances the looper
        // 100 ms and sleeps 50 ms in real time.
        for (int i = 0; i < 100 && messages(b, "2058", "RC:ImgTextMsg").isEmpty(); i++) {
            app.runFor(100);
            Thread.sleep(50);
        }
        // The last toast serves as the failure message if no work message arrived.
        assertEquals(AppRunner.lastToast(), 1, messages(b, "2058", "RC:ImgTextMsg").size());
        app.runFor(500);
        // Tapping the newest row's cover opens the work's viewer.
        AppRunner.tap(last(chat).findViewById(R.id.iv_cover));
        assertTrue(app.runUntil(ChatShowWorksActivity.class, 2000) instanceof ChatShowWorksActivity);
    }

    @Test
    public void aWorkWhoseUploadFailedIsResent() throws Exception {
        StubBackend b = AppRunner.backend();
        // Every upload fails with an API error whose message the app shows as a toast.
        b.route("uploadWorks", (s, p) -> {
            throw new StubBackend.ApiError(0, "网络异常");
        });
        ChatTest.befriend(b, "2066", "2067");
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2066", "Olga", "2067");
        recordAndSend(app, chat);
        for (int i = 0; i < 100 && !"网络异常".equals(AppRunner.lastToast()); i++) {
            app.runFor(100);
            Thread.sleep(50);
        }
        assertEquals("网络异常", AppRunner.lastToast());
        // Restores the normal upload route so the resend can succeed.
        b.route("uploadWorks", MediaRoutes::uploadWorks);
        // Leaves the chat and reopens it from home so the failed row is rebuilt.
        Activity home = app.back();
        AppRunner.tap(AppRunner.findText(home, "Olga"));
        PrivateChatActivity again = (PrivateChatActivity) app.runUntil(PrivateChatActivity.class, 3000);
        app.runFor(1000);
        ImageView state = last(again).findViewById(R.id.iv_state);
        // The row's state icon must be the send-failure drawable before it is tapped.
        ChatTest.waitFor(app, () -> state.getVisibility() == View.VISIBLE && shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.chat_send_fail);
        AppRunner.tap(state);
        // Confirming the dialog resends the work, which now reaches the backend.
        AppRunner.tap(AppRunner.findDialogText("确定"));
        for (int i = 0; i < 100 && messages(b, "2066", "RC:ImgTextMsg").isEmpty(); i++) {
            app.runFor(100);
            Thread.sleep(50);
        }
        assertEquals(AppRunner.lastToast(), 1, messages(b, "2066", "RC:ImgTextMsg").size());
    }

    /** Records a clip from the chat's works button and sends it from the edit screen, back to the chat. */
    private static void recordAndSend(AppRunner app, PrivateChatActivity chat) throws Exception {
        // Registers one back-facing camera at index 0, oriented 90 degrees, so the recorder has a
        // camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner.tap(chat.findViewById(R.id.iv_media));
        AppRunner.tap(chat.findViewById(R.id.rl_photo));
        VideoRecordActivity recorder = (VideoRecordActivity) app.runUntil(VideoRecordActivity.class, 2000);
        // Waits up to 100 rounds of 50 ms for the camera holder to report a preview size.
        for (int i = 0; i < 100 && unnamed.CameraHolder.getInstance().getPreviewSize() == null; i++) {
            app.runFor(50);
        }
        // Holds the record button for 4000 ms to record a clip.
        MediaScreens.hold(app, recorder.findViewById(R.id.record_bottom_button_view), 4000);
        MediaScreens.tapText(app, "完成", 100);
        // Allows up to 20000 ms for the edit screen to open after finishing.
        app.runUntil(WorksEditActivity.class, 20000);
        app.runFor(500);
        MediaScreens.tapText(app, "发送", 100);
        // Sending from the edit screen returns to the chat.
        app.runUntil(PrivateChatActivity.class, 2000);
    }

    @Test
    public void aSentGiftsLinkOpensTheNextGiftsInfo() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2068", "Hana", "2069");
        AppRunner.tap(chat.findViewById(R.id.iv_media));
        AppRunner.tap(chat.findViewById(R.id.rl_gift));
        AppRunner.tap(AppRunner.findDialogText("免费送礼物"));
        ChatTest.waitFor(app, () -> AppRunner.findText(chat, "再赠送2个礼物升级为中级礼物") != null);
        TextView desc = (TextView) AppRunner.findText(chat, "再赠送2个礼物升级为中级礼物");
        // The offset two characters before the end falls inside the description's link.
        int at = desc.getText().length() - 2;
        // Turns that offset into view coordinates: horizontal position from the layout plus left
        // padding, and the line's top plus top padding plus 2 px so the touch lands inside the
        // line.
        float x = desc.getLayout().getPrimaryHorizontal(at) + desc.getTotalPaddingLeft();
        float y = desc.getLayout().getLineTop(desc.getLayout().getLineForOffset(at)) + desc.getTotalPaddingTop() + 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap that the link's span
        // receives.
        desc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        desc.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The dialog describes the next gift and how to upgrade to it.
        assertNotNull(AppRunner.describeDialog(), AppRunner.findDialogText("香水"));
        assertNotNull(AppRunner.describeDialog(), AppRunner.findDialogText("30分钟内赠送3个初级礼物可升级"));
    }

    @Test
    public void aReceivedGiftPlaysItsAnimation() throws Exception {
        StubBackend b = AppRunner.backend();
        // Publishes gift animations on the backend; the app's download service, bound next,
        // fetches them.
        ChatExtraRoutes.publishAnimations(b);
        AppRunner.bindDownloadService();
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2060", "Iris", "2061");
        // Frames for animation 2 land in this folder under the app's gift directory.
        File frames = new File(unnamed.SeeuStorage.getGiftDir(chat) + "gift2" + File.separator + "2_1");
        // The gift is sent only after all four frames are on disk, so the animation can play.
        ChatTest.waitFor(app, () -> frames.list() != null && frames.list().length == 4);
        ChatExtraRoutes.sendGift(b, "2060", "2061", 2);
        View animation = chat.findViewById(R.id.vv_gift_animation);
        ChatTest.waitFor(app, () -> animation.getVisibility() == View.VISIBLE);
        // The animation view shows an image once it plays.
        assertTrue(((ImageView) animation.findViewById(R.id.iv_gift)).getDrawable() != null);
    }

    @Test
    public void aPaidWorkReceivedInTheChatIsUnlockedWithDiamonds() throws Exception {
        StubBackend b = AppRunner.backend();
        // Starts the logged-in member with 50 diamonds.
        ChatRoutes.member(b, "2063", "Me2063", 1, "北京", 0x4a90d9).put("diamond", 50);
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2062", "Pia", "2063");
        b.files.put("chat/12062.png", StubBackend.png(0x3498db, 32));
        String url = b.baseUrl() + "chat/12062.png";
        // Delivers a work priced at 10 from the other member, with the served PNG as both its file
        // and its screenshot.
        ChatExtraRoutes.deliverWork(b, b.put("chat_works", "id", "id", "12062", "uid", "2062", "nick_name", "Pia",
                "title", "", "type", 0, "url", url, "screenshots", url, "price", 10, "toUid", "2063"));
        ChatTest.waitFor(app, () -> last(chat).findViewById(R.id.iv_lock) != null);
        // A paid work arrives locked.
        assertEquals(View.VISIBLE, last(chat).findViewById(R.id.iv_lock).getVisibility());
        AppRunner.tap(last(chat).findViewById(R.id.iv_lock));
        assertNotNull(AppRunner.describeDialog(), AppRunner.findDialogText("是否花费10星钻解锁"));
        AppRunner.tap(AppRunner.findDialogText("确定"));
        // Confirming unlocks it and the backend charges the price: 50 - 10 = 40.
        ChatTest.waitFor(app, () -> last(chat).findViewById(R.id.iv_lock).getVisibility() != View.VISIBLE);
        assertEquals(40, ((Number) b.table("members").get("2063").get("diamond")).intValue());
    }

    @Test
    public void aDiceIsThrownAndShowsItsFace() throws Exception {
        StubBackend b = AppRunner.backend();
        AppRunner app = new AppRunner();
        PrivateChatActivity chat = openChat(app, b, "2050", "Dora", "2051");
        AppRunner.tap(chat.findViewById(R.id.iv_media));
        AppRunner.tap(chat.findViewById(R.id.rl_dice));
        ChatTest.waitFor(app, () -> !messages(b, "2050", "DiceIdentifier").isEmpty());
        // The thrown value is read back from the content the backend received.
        int num = new JSONObject(String.valueOf(messages(b, "2050", "DiceIdentifier").get(0).get("content"))).getInt("num");
        assertTrue(num >= 1 && num <= 6);
        app.runFor(3000);
        ImageView dice = last(chat).findViewById(R.id.iv_dice);
        // Looks up the drawable named dice_ plus the thrown number by reflection, so after 3000 ms
        // the face shown must match the throw.
        assertEquals(R.drawable.class.getField("dice_" + num).getInt(null), shadowOf(dice.getDrawable()).getCreatedFromResId());
        // Showing the result marks the stored message read in its extra.
        assertEquals(1, new JSONObject(stored(app, "2050", "DiceIdentifier").getExtra()).getInt("isRead"));
    }

    /** The newest message of the kind that the app stored in its conversation with target. */
    private static Message stored(AppRunner app, String target, String objectName) throws Exception {
        // Filled from the history callback, which may run after this method has moved on to the
        // wait.
        List<Message> stored = new ArrayList<>();
        // Asks for one message of the given kind in the private conversation with target.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, target, objectName, -1, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        stored.addAll(messages);
                    }

                    // Errors are ignored and add nothing to the list.
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        // Waits until the callback has delivered, then returns the single message.
        ChatTest.waitFor(app, () -> !stored.isEmpty());
        return stored.get(0);
    }

    // The messages in the backend's inbox for member to whose objectName matches, in inbox order;
    // an empty list when none match.
    private static List<Map<String, Object>> messages(StubBackend b, String to, String objectName) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : ChatRoutes.inbox(b, to)) {
            if (objectName.equals(e.get("objectName"))) {
                found.add(e);
            }
        }
        return found;
    }
}
