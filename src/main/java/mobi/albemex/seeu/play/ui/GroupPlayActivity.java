/*
 * Shows a vertical pager of works groups, one WorksListFragment per entry copied from the shared
 * works list cache at creation. Callers choose the start page and a horizontal page index through
 * intent extras. onCreate registers for events, shows a loading dialog and posts message 256,
 * whose handler inflates the stub and builds the pager. The adapter's setPrimaryItem tracks the
 * visible fragment, pausing the old one and playing the new one. Event callbacks close the loading
 * dialog and announce saved downloads, and onDestroy clears stored preference keys and
 * unregisters.
 */
package mobi.albemex.seeu.play.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.NewPersonalFragment;
import mobi.albemex.seeu.play.widget.MyVerticalViewPager;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POMaster;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorksDataForList;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.eventbus.EFileDownload;
import mobi.albemex.seeu.po.eventbus.EWorksDialogInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.WorksListCache;
import unnamed.Logger;
import unnamed.DialogUtil;
import unnamed.KeyboardVisibilityHelper;
import android.support.v4.app.FragmentStatePagerAdapter;
import unnamed.PreferenceStore;
import unnamed.EventBus;
import unnamed.ToastUtil;

public class GroupPlayActivity extends BaseFragmentActivity implements NewPersonalFragment.OnBackListener,GroupPlayFragment.PlayListener {

    /**
     * Start page from the defShowIndex extra, which is also the first value of currentIndex.
     */
    private int showIndex;
    MyVerticalViewPager viewPager;
    private String sessionId;
    private POMember poMember;
    /**
     * Filled once in onCreate and read by position in the adapter, so its size is the page count.
     */
    List<POHomeCityWorksList> cityWorksLists = new ArrayList<POHomeCityWorksList>();
    /**
     * Horizontal page index handed to selectPage on each fragment that becomes primary, not only
     * the first one.
     */
    private int transverseId;
    /**
     * Position of the page last made primary; it starts as showIndex until the first switch.
     */
    private int currentIndex;
    /**
     * Null until the adapter first makes a page primary; onBackPressed depends on this.
     */
    private WorksListFragment currentFragment;
    private Dialog loadingDialog;
    private int fromPerson;

    /**
     * Opens at the given page with horizontal index 0.
     */
    public static Intent createIntent(Context from, int showIndex){
        return createIntent(from,showIndex,0);
    }

    public static Intent createIntent(Context from, int showIndex,int transverseIndex) {

        Intent it = new Intent(from, GroupPlayActivity.class);
        it.putExtra("defShowIndex",showIndex);
        it.putExtra("transverseId",transverseIndex);
        return it;

    }

    /**
     * Puts a one-group list into the shared cache (the given master uid, one work with the given
     * id, works count 1) and opens page 0. onCreate reads the cache, so the cache must still hold
     * this list when the activity starts; another write in between replaces it.
     */
    public static Intent createIntentForWork(Context from,String uId,String workId) {
        List<POHomeCityWorksList> cityWorksLists = new ArrayList<POHomeCityWorksList>();
        POHomeCityWorksList poHomeCityWorks = new POHomeCityWorksList();
        POMaster poMaster = new POMaster();
        poMaster.setUid(uId);
        List<POWorksList> poWorksLists = new ArrayList<POWorksList>();
        POWorksList poWorksList = new POWorksList();
        poWorksList.setWorkId(workId);
        poWorksLists.add(poWorksList);
        poHomeCityWorks.setMaster(poMaster);
        poHomeCityWorks.setWorksCount(1);
        poHomeCityWorks.setWorks(poWorksLists);
        cityWorksLists.add(poHomeCityWorks);
        WorksListCache.getInstance().setHomeCityWorks(cityWorksLists);

        return createIntent(from, 0);
    }

    /**
     * Same extras as createIntent plus fromPerson, which goes to every page fragment; the other
     * factories leave it at the default of 0.
     */
    public static Intent createIntentFromPerson(Context from, int showIndex, int transverseIndex, int fromPerson) {
        Intent it = new Intent(from, GroupPlayActivity.class);
        it.putExtra("defShowIndex",showIndex);
        it.putExtra("transverseId",transverseIndex);
        it.putExtra("fromPerson", fromPerson);
        return it;
    }

    public boolean isCurrentIndex(int index) {
        return index == currentIndex;
    }

    @Override
    protected int getContentView() {
        return R.layout.group_play_new_fragment;
    }

    @BindView(R.id.sub_layout) ViewStub mSubLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Logger.log("GroupPlayActivity ", "onCreate  start");
        sessionId = UUID.randomUUID().toString();
        loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
        new KeyboardVisibilityHelper(this, findViewById(R.id.root));
        showIndex = getIntent().getIntExtra("defShowIndex",0);
        transverseId = getIntent().getIntExtra("transverseId",0);
        fromPerson = getIntent().getIntExtra("fromPerson",0);
        currentIndex = showIndex;
        poMember= (POMember) getIntent().getSerializableExtra("poMember");
        // addAll copies the elements, so a later replacement or change of the cache list does not
        // change the pages shown here.
        cityWorksLists.addAll(WorksListCache.getInstance().getHomeCityWorks());
        Logger.log("GroupPlayActivity ", "onCreate  end");
        if (loadingDialog!=null) {
            loadingDialog.show();
        }
        // message 256 builds the view pager
        handler.sendEmptyMessageDelayed(256,50);
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs setupViewPager on
     * the main looper after the 50 ms delay.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 256:
                    setupViewPager();
                    break;
            }
        }
    };

    private void setupViewPager() {
        // ViewStub.inflate removes the stub from its parent, so a second call fails; this method
        // must run only once per activity.
        View view = mSubLayout.inflate();
        viewPager = (MyVerticalViewPager) ButterKnife.findById(view, R.id.viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.log("GroupPlayActivity ", "onPageSelected" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Logger.log("GroupPlayActivity ", "getItem" + position);
                Logger.log("GroupPlayActivity ", "homeCityWorksLists.size()---->>>" + cityWorksLists.size());
                // The position is always in range because getCount returns the same list's size;
                // an empty cache gives zero pages.
                return WorksListFragment.newInstance(position,cityWorksLists.get(position),fromPerson);
            }

            @Override
            public int getCount() {
                return cityWorksLists.size();
            }

            @Override
            public Object instantiateItem(ViewGroup vg, int position) {
                Logger.log("GroupPlayActivity ", "instantiateItem" + position);
                // Runs for every instantiation, including fragments the manager restores instead
                // of building through getItem, so initViews runs each time a page is attached.
                WorksListFragment f = (WorksListFragment) super.instantiateItem(vg, position);
                f.initViews();
                return f;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }



            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // The pager calls this repeatedly for the same page, and the identity check limits
                // the switch to real changes. For example, a swipe from 2 to 3 pauses fragment 2,
                // sets currentIndex to 3, plays fragment 3 and moves it to transverseId.
                WorksListFragment fr = (WorksListFragment) object;
                if (currentFragment != fr) {
                    // The stored last author is reset on every switch, before the new fragment
                    // plays.
                    PreferenceStore.getInstance().putString("works_last_author", "");
                    currentIndex = position;
                    if (currentFragment != null) {
                        currentFragment.pauseCurrent();
                    }
                    currentFragment = (WorksListFragment) object;
                    currentFragment.playCurrent();
                    currentFragment.selectPage(transverseId);
                    Logger.log("GroupPlayActivity ", "setPrimaryItem切换" + position);
                }
                // The parent call runs on every invocation, not only on a switch.
                super.setPrimaryItem(container, position, object);
            }
        });
        viewPager.setCurrentItem(showIndex);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EFileDownload event) {
        // Drops events that arrive once the activity is no longer alive.
        if (!isContextAlive()) {
            return;
        }
        // The payload is unboxed, so it must be a non-null Integer.
        int result = (Integer) event.getObject();
        // Only a result of 100 leads to the toast and the broadcast; any other value is ignored.
        if (result == 100) {
            ToastUtil.show("保存成功");
            File file = new File(event.getPhotos());
            // A media scanner broadcast with the file's URI, so the saved file is added to the
            // media store.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EWorksDialogInfo result){
        if (!isContextAlive()) {
            return;
        }
        // Only state 256 closes the dialog shown in onCreate; it stays up until such an event
        // arrives.
        if (result.state == 256) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void setPagingEnabled(boolean p) {
        if (viewPager != null) {
            viewPager.setTouchEnabled(!p);
        }
    }

    @Override
    protected void onResume() {
        Logger.log("GroupPlayActivity ", "onResume");
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics times each visible span of this page.
        TCAgent.onPageStart(this, POTalkingData.playPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, POTalkingData.playPage);
    }

    @Override
    public void onWorkSelected(POWorksDataForList workData) {
        Logger.log("GroupPlayActivity ", "onChangedPage");
    }

    @Override
    public boolean switchToPersonal() {
        Logger.log("GroupPlayActivity ", "onOpenUserInfo");
        return true;
    }


    @Override
    public void onBack() {
        Logger.log("GroupPlayActivity ", "onPersonalPageBack");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the current fragment to handle; the activity finishes here only when
        // no page has become primary yet.
        if (currentFragment != null) {
            currentFragment.handleBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the stored works ids, topic ids and last author. Unregistering before
        // super.onDestroy stops events from reaching the finished activity.
        PreferenceStore.getInstance().putString("works_ids", "");
        PreferenceStore.getInstance().putString("works_topic_ids", "");
        PreferenceStore.getInstance().putString("works_last_author", "");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
