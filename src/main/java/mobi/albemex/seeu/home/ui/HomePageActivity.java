package mobi.albemex.seeu.home.ui;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POMessageInfo;
import mobi.albemex.seeu.po.StartAdvertisement;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.po.eventbus.ESystemMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import mobi.albemex.seeu.frineds.ui.AddFrinedActivity;

import unnamed.ActionListener;
import unnamed.ActivityUtil;
import unnamed.AdRedirectHandler;
import unnamed.MessageInfoRequest;
import unnamed.NetworkUtil;
import unnamed.VersionCheckTask;
import unnamed.RongMessageManager;
import unnamed.GiftGifManager;
import unnamed.RongYunManager;
import unnamed.ToastUtil;
import unnamed.EventBus;

/**
 * The main screen that the splash, login and web pages open. It hosts four tabs under a tab bar: home (HomePageIndex, or
 * NoNetworkFragment while offline), the follow feed (DynamicFragment), messages (MessageFragment) and me (MyFragmeng); the
 * follow and messages tabs carry badges with the counts the server reports. An advertisement handed over by the splash (or
 * by the works editor) is opened from here once the main screen stands: type 3 launches the advertised app, type 2 follows
 * the ad's redirect.
 */
public class HomePageActivity extends BaseFragmentActivity implements ActionListener {

    /**
     * These are the extra keys read by openAdvertisement.
     */
    static final String EXTRA_ADVERTISEMENT = "advertisement";
    static final String EXTRA_ADVERTISEMENT_TYPE = "advertisement_type";

    public static final int TAB_HOME = 0;
    public static final int TAB_FOLLOW = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_ME = 3;
    /**
     * The index into TAB_IDS equals the TAB_* constant, and tab tags "tab0" to "tab3" are derived
     * from it.
     */
    private static final int[] TAB_IDS = {R.id.home_tab_home, R.id.home_tab_follow, R.id.home_tab_message, R.id.home_tab_me};

    /** The tab shown, or -1 before the first one. */
    int currentTab = -1;

    /** The last unread summary from the server. */
    POMessageInfo messageInfo;
    /** New works of followed users, for the follow tab's badge. */
    int newFollowWorkCount;
    /** Unread messages of the chats on this device (the IM client's count). */
    int chatUnread;

    public static Intent newIntent(Context context) {
        return new Intent(context, HomePageActivity.class);
    }

    public static Intent newAdvertisementIntent(Context context, StartAdvertisement advertisement, int type) {
        Intent intent = newIntent(context);
        intent.putExtra(EXTRA_ADVERTISEMENT, advertisement);
        intent.putExtra(EXTRA_ADVERTISEMENT_TYPE, type);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        // Both flags stay set while this screen exists and are cleared in onDestroy.
        MeetApplication.isMainLaunched = true;
        MeetApplication.isFlagTwo = true;
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // The home tab is committed first, so an advertisement opens over a main screen that
        // already stands.
        showTab(TAB_HOME);
        openAdvertisement(getIntent());
        loadMessageInfo();
        new VersionCheckTask(this, true, true).execute();
        // Registered here and unregistered in onDestroy; both subscribers check isContextAlive.
        EventBus.getDefault().register(this);
        if (POMember.isLogin()) {
            RongYunManager.getInstance().refreshToken();
            // the gifts' animation packages that are not on the device yet are downloaded for the chats
            GiftGifManager.getInstance().requestGiftList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat count is refreshed on every resume, since chats may have been read on other
        // screens.
        loadChatUnread();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, whose advertisement extra is then
        // consumed.
        setIntent(intent);
        openAdvertisement(intent);
    }

    /**
     * Shows a tab: its fragment is made once and then kept (hidden while another tab shows), so a tab keeps its state.
     * The home tab is NoNetworkFragment while there is no network when it is first made.
     */
    public void showTab(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Every other created tab is hidden, and all four tab buttons update their selected state.
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment shown = fm.findFragmentByTag(tabTag(i));
            if (i != tab && shown != null) {
                transaction.hide(shown);
            }
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        Fragment fragment = fm.findFragmentByTag(tabTag(tab));
        if (fragment == null) {
            // Added with its tag, so findFragmentByTag finds the same fragment later, including
            // after re-creation.
            transaction.add(R.id.home_page_content, newTab(tab), tabTag(tab));
        } else {
            transaction.show(fragment);
        }
        // commitNow makes the fragment exist at once for getTab and the badge code. State loss is
        // allowed so that a call after the state was saved does not throw.
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
    }

    private static String tabTag(int tab) {
        return "tab" + tab;
    }

    private Fragment newTab(int tab) {
        switch (tab) {
            case TAB_FOLLOW:
                return DynamicFragment.newInstance();
            case TAB_MESSAGE:
                return new MessageFragment();
            case TAB_ME:
                return MyFragmeng.newInstance();
            default:
                // The network is checked only when the home tab is first made; a NoNetworkFragment
                // then stays, because tabs are kept.
                return NetworkUtil.isNetworkAvailable(this) ? HomePageIndex.newInstance() : new NoNetworkFragment();
        }
    }

    /** The fragment of a tab, or null while that tab has not been shown. */
    public Fragment getTab(int tab) {
        return getSupportFragmentManager().findFragmentByTag(tabTag(tab));
    }

    /** Shows count on a tab's badge; zero or less hides it. */
    private void setBadge(int badgeId, int count) {
        TextView badge = (TextView) findViewById(badgeId);
        // The text is set even when hidden. For example, 150 shows "99+".
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** The messages tab's badge: unread private messages, friend requests and unread chat messages. */
    private void showMessageBadges() {
        // For example, 2 private unread, 1 friend request and 4 chat messages give 7. The public
        // unread count is not part of this sum, and the follow tab gets its count only once it
        // exists.
        int unread = (messageInfo == null ? 0 : messageInfo.getPri_unread() + messageInfo.getFriend_apply_count()) + chatUnread;
        setBadge(R.id.home_tab_message_badge, unread);
        Fragment follow = getTab(TAB_FOLLOW);
        if (follow instanceof DynamicFragment) {
            ((DynamicFragment) follow).setUnreadCount(messageInfo == null ? 0 : messageInfo.getUnread());
        }
    }

    private void openAdvertisement(Intent intent) {
        StartAdvertisement advertisement = (StartAdvertisement) intent.getSerializableExtra(EXTRA_ADVERTISEMENT);
        if (advertisement == null) {
            return;
        }
        // Opened once: a later onNewIntent or re-creation does not open it again.
        intent.removeExtra(EXTRA_ADVERTISEMENT);
        // A missing type gives 0, and every type other than 2 and 3 opens nothing.
        int type = intent.getIntExtra(EXTRA_ADVERTISEMENT_TYPE, 0);
        if (type == 3) {
            // An empty package name or an app that is not installed gives no launch intent, so
            // nothing opens.
            Intent launch = TextUtils.isEmpty(advertisement.getPackageName()) ? null
                    : getPackageManager().getLaunchIntentForPackage(advertisement.getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        } else if (type == 2) {
            new AdRedirectHandler(this).openAdvertisement(advertisement);
        }
    }

    /** Fetches the unread summary (friend requests, private and public unread counts), and the chats' unread count. */
    public void loadMessageInfo() {
        // The two counts arrive separately, and each one redraws the badge with the latest value
        // of the other.
        loadChatUnread();
        new MessageInfoRequest() {
            @Override
            public void onFinish(boolean success, String msg, Object data) {
                // On failure the previous summary and badges stay.
                if (success && data != null && isContextAlive()) {
                    messageInfo = (POMessageInfo) data;
                    showMessageBadges();
                }
            }
        }.startRequest(new java.util.HashMap<String, String>());
    }

    private void loadChatUnread() {
        RongMessageManager.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (isContextAlive()) {
                    // On error the badge keeps the last chat count.
                    chatUnread = count;
                    showMessageBadges();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * A chat message came, went or changed: the badge follows, and a message from another member shows in the banner of
     * the home, follow or me tab while this screen is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EChatMessage event) {
        if (!isContextAlive()) {
            return;
        }
        // Every chat event refreshes the count, including types that never show a banner.
        loadChatUnread();
        // The banner shows only for type 512 carrying a Message, while this screen is resumed, and
        // for senders other than the current member.
        if (event.getType() != 512 || !(event.getData() instanceof Message)
                || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                || POMember.isCurrentUser(((Message) event.getData()).getSenderUserId())) {
            return;
        }
        Message message = (Message) event.getData();
        // The messages tab, and tabs not yet created, show no banner.
        Fragment tab = getTab(currentTab);
        if (tab instanceof HomePageIndex) {
            ((HomePageIndex) tab).showChatMessage(message);
        } else if (tab instanceof DynamicFragment) {
            ((DynamicFragment) tab).showChatMessage(message);
        } else if (tab instanceof MyFragmeng) {
            ((MyFragmeng) tab).showMessage(message);
        }
    }

    /**
     * The server ended the member's session (a ban, or a login on another device): the notice shows and the member is
     * signed out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ESystemMessage event) {
        if (!isContextAlive()) {
            return;
        }
        ToastUtil.show(event.getMsg());
        ActivityUtil.logout(this);
    }

    public void clearPublicUnread() {
        if (messageInfo != null) {
            // This zeroes the public count in the stored summary, then redraws the badges from it.
            messageInfo.setPub_unread(0);
            showMessageBadges();
        }
    }

    @Override
    public void onNewFollowWorkCount(int count) {
        // The follow badge depends only on this count, not on the server summary.
        newFollowWorkCount = count;
        setBadge(R.id.home_tab_follow_badge, count);
    }

    @Override
    public void openFindFriends() {
        AddFrinedActivity.start(this);
    }

    @Override
    public void onUserInfoLoaded() {
        // the reloaded profile is read from POMember by the pages that show it
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, and both launch flags are reset.
        EventBus.getDefault().unregister(this);
        MeetApplication.isMainLaunched = false;
        MeetApplication.isFlagTwo = false;
        super.onDestroy();
    }
}
