package mobi.albemex.seeu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POMessageInfo;
import mobi.albemex.seeu.po.StartAdvertisement;

import tv.privonex.base.ui.BaseFragmentActivity;

import mobi.albemex.seeu.frineds.ui.AddFrinedActivity;

import unnamed.ActionListener;
import unnamed.AdRedirectHandler;
import unnamed.MessageInfoRequest;

/**
 * The main screen that the splash, login and web pages open. An advertisement handed over by the splash (or by the works
 * editor) is opened from here once the main screen stands: type 3 launches the advertised app, type 2 follows the ad's
 * redirect.
 */
public class HomePageActivity extends BaseFragmentActivity implements ActionListener {

    static final String EXTRA_ADVERTISEMENT = "advertisement";
    static final String EXTRA_ADVERTISEMENT_TYPE = "advertisement_type";

    /** The last unread summary from the server. */
    POMessageInfo messageInfo;
    /** New works of followed users, for the follow tab's badge. */
    int newFollowWorkCount;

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
        MeetApplication.isMainLaunched = true;
        MeetApplication.isFlagTwo = true;
        openAdvertisement(getIntent());
        loadMessageInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openAdvertisement(intent);
    }

    private void openAdvertisement(Intent intent) {
        StartAdvertisement advertisement = (StartAdvertisement) intent.getSerializableExtra(EXTRA_ADVERTISEMENT);
        if (advertisement == null) {
            return;
        }
        // Opened once: a later onNewIntent or re-creation does not open it again.
        intent.removeExtra(EXTRA_ADVERTISEMENT);
        int type = intent.getIntExtra(EXTRA_ADVERTISEMENT_TYPE, 0);
        if (type == 3) {
            Intent launch = TextUtils.isEmpty(advertisement.getPackageName()) ? null
                    : getPackageManager().getLaunchIntentForPackage(advertisement.getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        } else if (type == 2) {
            new AdRedirectHandler(this).openAdvertisement(advertisement);
        }
    }

    /** Fetches the unread summary (friend requests, private and public unread counts). */
    public void loadMessageInfo() {
        new MessageInfoRequest() {
            @Override
            public void onFinish(boolean success, String msg, Object data) {
                if (success && data != null) {
                    messageInfo = (POMessageInfo) data;
                }
            }
        }.startRequest(new java.util.HashMap<String, String>());
    }

    public void clearPublicUnread() {
        if (messageInfo != null) {
            messageInfo.setPub_unread(0);
        }
    }

    @Override
    public void onNewFollowWorkCount(int count) {
        newFollowWorkCount = count;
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
        MeetApplication.isMainLaunched = false;
        MeetApplication.isFlagTwo = false;
        super.onDestroy();
    }
}
