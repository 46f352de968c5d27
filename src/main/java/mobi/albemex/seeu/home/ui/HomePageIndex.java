/*
 * Builds a home screen with two swipeable tabs under a title indicator, plus a search button, a
 * record button with a bouncing tip, an upload progress view and an address filter panel that
 * slides down over the second tab. initViews sets up the indicator, the pager and the EventBus
 * registration, and onDestroy unregisters it. Upload events then drive vv_upload, and pager and
 * tab clicks update the arrow and the panel, with addressAnimating blocking tab clicks while the
 * panel moves. The pager adapter keeps references to the two child fragments so that refreshPages,
 * updateFreshPage and uploadWorks can reach them. Lifecycle callbacks start and stop the tip
 * animation and switch the upload view's status.
 */
package mobi.albemex.seeu.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ChatMessageView;
import mobi.albemex.seeu.noviceboot.ui.IndexNBView;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POUploadWorksInfo;
import mobi.albemex.seeu.po.eventbus.EUploadWorks;
import mobi.albemex.seeu.recorder.newrecord.RecordVideoActivity;
import mobi.albemex.seeu.widget.AddressTopView;
import mobi.albemex.seeu.widget.HomeUploadView;
import mobi.albemex.seeu.widget.InvitationDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POMember;
import tv.privonex.base.po.event.EFixLabel;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActionTracker;
import unnamed.CompatUtils;
import unnamed.DimenUtils;
import unnamed.DrawableUtils;
import unnamed.ErrorHintDialog;
import unnamed.IdCallback;
import unnamed.ListenerHolder;
import unnamed.LoginGuard;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.PopupDialog;
import unnamed.PreferenceStore;
import unnamed.ViewUtils;
import android.support.v4.app.FragmentPagerAdapter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.EventBus;

/**
 * Passed to homepageindexAddressContent.attach in initViews as its callback.
 */
public class HomePageIndex extends BaseFragment implements IdCallback {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so each id must exist in the
     * layout returned by getLayoutId.
     */
    @BindView(R.id.homepageindex_filter)
    ImageView homepageindexFilter;

    @BindView(R.id.homepageindex_indicator)
    MagicIndicator homepageindexIndicator;

    @BindView(R.id.homepageindex_record_tips)
    ImageView homepageindexRecordTips;

    @BindView(R.id.homepageindex_record)
    ImageView homepageindexRecord;

    @BindView(R.id.homepageindex_viewpage)
    ViewPager homepageindexViewpage;

    @BindView(R.id.nb_view)
    IndexNBView mNBView;

    @BindView(R.id.message_view)
    ChatMessageView mVVMessage;

    @BindView(R.id.vv_upload)
    HomeUploadView vv_upload;

    @BindView(R.id.homepageindex_address)
    LinearLayout homepageindexAddress;

    @BindView(R.id.homepageindex_lay)
    RelativeLayout homepageindexLay;

    @BindView(R.id.homepageindex_top)
    LinearLayout homepageindexTop;

    @BindView(R.id.homepageindex_address_content)
    AddressTopView homepageindexAddressContent;

    @BindView(R.id.homepageindex_arrow)
    ImageView homepageindexArrow;

    Map<String, String> params = new HashMap<>();

    /**
     * Created on first need in checkInviteDialog and reused after that, then dismissed in
     * onDestroy.
     */
    InvitationDialog invitationDialog;
    /**
     * Used by setupUploadListener to post the delayed hiding of the upload view.
     */
    ListenerHolder listenerHolder = new ListenerHolder();

    public static HomePageIndex newInstance() {
        return new HomePageIndex();
    }

    /**
     * Index-aligned with pageTypes: the indicator counts titleResIds and the pager counts
     * pageTypes, so the two arrays must stay the same length and order.
     */
    private int[] titleResIds = new int[]{
            R.string.recommended,
            R.string.fresh
    };
    // 页面类型：32 推荐，64 新鲜
    private int[] pageTypes = new int[]{
            32,
            64
    };


    /**
     * Set only in instantiateItem, so both stay null until the pager creates that page, and every
     * caller checks for null.
     */
    HomePageFragmentNew homePageFragment;
    FreshFragment freshFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.homepageindex_fragment;
    }

    @Override
    public void onDestroy() {
        // Unregisters what initViews registered with EventBus.getDefault().register(this), so the fragment is not
        // called after it is destroyed.
        EventBus.getDefault().unregister(this);
        // The dialog is dismissed so it does not stay on screen after the fragment is destroyed.
        if (invitationDialog != null) {
            invitationDialog.dismiss();
        }

        super.onDestroy();
    }

    @OnClick({
            R.id.homepageindex_filter,
            R.id.homepageindex_record
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepageindex_filter:
                TCAgent.onEvent(getContext(), POTalkingData._list, POTalkingData.list_discovery);
                getContext().startActivity(SearchActivity.newIntent(getContext()));
                break;
            case R.id.homepageindex_record:
                // Recording continues only when LoginGuard.redirectToLogin returns false.
                if (!LoginGuard.redirectToLogin(getContext())) {
                    TCAgent.onEvent(getContext(), POTalkingData._record, POTalkingData.record_list);
                    ActionTracker.trackEvent(POTalkingData._record, POTalkingData.record_list);
                    // Recording is blocked when the member has a third-party binding list without
                    // "phone" and the config forces phone binding. In that case a dialog offers
                    // AccountActivity instead. A null binding list skips the prompt and goes on to
                    // recording.
                    if (POMember.getInstance().getThirdBinds() != null
                            && !POMember.getInstance().getThirdBinds().contains("phone")
                            && POConfig.getInstance().isForceBindPhone()) {
                        ((BaseFragmentActivity) getContext()).getErrorHintDialog().setContent(getString(R.string.binding_mobile_content1))
                                .setTitle(getString(R.string.binding_mobile_title1))
                                .setOnSuccessListener(new ErrorHintDialog.SuccessListener() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        getContext().startActivity(AccountActivity.createIntent(getContext()));
                                        dialog.dismiss();
                                    }
                                }).setOnCancelListener(new ErrorHintDialog.CancelListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                            }
                        }).show();
                    } else {
                        // The recorder opens only from the PermissionHelper callback, never
                        // directly.
                        PermissionHelper.check(activity, new PermissionHelper.Callback() {
                            @Override
                            public void onCall() {
                                RecordVideoActivity.start2(getContext());
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        initIndicator();
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // Registers this fragment as the address panel's callback, which later reaches
        // updateFreshPage and hideAddress.
        homepageindexAddressContent.attach(this);
        homepageindexViewpage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return pageTypes.length;
            }

            @Override
            public Fragment getItem(int position) {
                // The fragment is chosen by page type, not by position: 32 gives
                // HomePageFragmentNew and any other type gives FreshFragment.
                return pageTypes[position] == 32 ? HomePageFragmentNew.newInstance() : FreshFragment.newInstance();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter can return a fragment it already has instead of calling
                // getItem, so references are captured here. The switch on position assumes
                // pageTypes stays {32, 64}; reordering it would make these casts throw
                // ClassCastException.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                switch (position) {
                    case 0:
                        homePageFragment = (HomePageFragmentNew) fragment;
                        break;
                    case 1:
                        freshFragment = (FreshFragment) fragment;
                        break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titleResIds[position]);
            }

        });

        homepageindexViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage is read by the tab click handler to tell a first tap on a tab from a
                // repeat tap.
                currentPage = position;
                if (position == 0) {
                    homepageindexArrow.setImageResource(R.drawable.screening_arrow_g);
                } else {
                    homepageindexArrow.setImageResource(R.drawable.screening_arrow_b);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

        });

        // With only two pages, a limit of 2 keeps both child fragments alive, so the captured
        // references stay valid.
        homepageindexViewpage.setOffscreenPageLimit(2);
        homepageindexViewpage.setCurrentItem(0);
        mNBView.setListener(new IndexNBView.Listener() {
        });

        // Tapping the panel's container closes the panel.
        homepageindexAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAddress();
            }
        });
        // The home tab is made when a member reaches the main screen (from the start or after logging in).
        if (POMember.isLogin()) {
            checkInviteDialog();
        }
    }

    // 状态：2 开始，0 成功，3 进度，1 失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadWorks(EUploadWorks uploadWorks) {
        // Null events and re-upload events are ignored completely.
        if (uploadWorks != null) {
            if (uploadWorks.isReUpload()) {
                return;
            }
            // Status 2 shows the upload view and installs its finish listener.
            if (uploadWorks.getStatus() == 2) {
                setupUploadListener(uploadWorks.getWorksData());
            } else if (uploadWorks.getStatus() == 0) {
                // On success the bar is set to full (1), and the uploaded work is inserted into
                // the recommended page if that page exists yet.
                vv_upload.setUploadState(true);
                vv_upload.setProgress(1);
                if (uploadWorks.getWorksData() != null && homePageFragment != null) {
                    homePageFragment.addUploadedWorks(uploadWorks.getWorksData());
                }
                Logger.info("upload", "上传成功回调");
            } else if (uploadWorks.getStatus() == 3) {
                // Progress is capped so the bar never looks complete before the success event; for
                // example, a reported 1.0 shows as 0.98, while 0.5 shows unchanged.
                float progress = uploadWorks.getProgress();
                if (progress >= 1) {
                    progress = 0.98f;
                }
                vv_upload.setProgress(progress);
            } else if (uploadWorks.getStatus() == 1) {
                vv_upload.setUploadState(false);
                Logger.info("upload", "上传失败回调");
            }
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Together with onResume and onPause, this keeps vv_upload's status true only while
            // the fragment is both resumed and not hidden.
            vv_upload.setStatus(false);
        } else {
            vv_upload.setStatus(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        vv_upload.setStatus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        vv_upload.setStatus(false);
    }

    private void setupUploadListener(POUploadWorksInfo worksData) {
        vv_upload.setVisibility(View.VISIBLE);
        vv_upload.showUploading();
        vv_upload.setOnUploadFinishListener(new HomeUploadView.UploadFinishListener() {
            @Override
            public void onUploadFinished(boolean success) {
                // The view is hidden 1000 ms after the upload finishes, whether it succeeded or
                // failed.
                listenerHolder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity during the delay, so the hide
                        // runs only if the activity is still alive and not finishing.
                        if (isActivityAlive() && activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vv_upload.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * There is a single shared animator, and it is cancelled before a replacement starts, so at
     * most one bounce runs at a time.
     */
    ObjectAnimator tipsAnimator;

    private void hideRecordTips() {
        if (tipsAnimator != null) {
            tipsAnimator.cancel();
        }
        homepageindexRecordTips.setVisibility(View.GONE);
    }

    private void showRecordTips() {
        // The tip appears only when POConfig.getActivityIsActivating(1) is true; otherwise its
        // visibility is left as it was.
        if (POConfig.getActivityIsActivating(1)) {
            if (tipsAnimator != null) {
                tipsAnimator.cancel();
            }

            homepageindexRecordTips.setVisibility(View.VISIBLE);

            // The tip bounces between 0 and 22 dp down, 1500 ms each way, reversing forever until
            // hideRecordTips cancels it.
            tipsAnimator = ObjectAnimator.ofFloat(homepageindexRecordTips, View.TRANSLATION_Y,
                    0, ViewUtils.dpToPx(activity, 22));

            tipsAnimator.setDuration(1500).setRepeatCount(ValueAnimator.INFINITE);
            tipsAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            tipsAnimator.setRepeatMode(ValueAnimator.REVERSE);
            tipsAnimator.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with hideRecordTips in onStop, so the bounce runs only while the fragment is
        // started.
        showRecordTips();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideRecordTips();
    }

    /**
     * 展示聊天消息
     */
    public void showChatMessage(Message message) {
        mVVMessage.showMessage(message);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleResIds.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleResIds[index]);
                simplePagerTitleView.setTextSize(16);
                // With text size 16, a minimum scale of 0.9375 shrinks an unselected title to 16 ×
                // 0.9375 = 15.
                simplePagerTitleView.setMinScale(0.9375f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#B6B6B6"));
                simplePagerTitleView.setSelectedColor(DrawableUtils.getColor(getContext(), R.color.color_333333));
                simplePagerTitleView.setWidth(CompatUtils.dpToPx(getContext(), 60));
                int padding = DimenUtils.dp2px(context, 5);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are dropped while the panel slides, so show and hide animations
                        // never overlap.
                        if (addressAnimating) {
                            return;
                        }
                        // Tapping the first tab closes the panel if it is open.
                        if (index == 0) {
                            TCAgent.onEvent(getContext(), POTalkingData._list, POTalkingData.list_recommend);
                            ActionTracker.trackEvent(POTalkingData._list, POTalkingData.list_recommend);
                            homepageindexArrow.setImageResource(R.drawable.screening_arrow_g);
                            if (homepageindexAddress.getVisibility() == View.VISIBLE) {
                                hideAddress();
                            }
                        } else if (index == 1) {
                            homepageindexArrow.setImageResource(R.drawable.screening_arrow_b);
                            TCAgent.onEvent(getContext(), POTalkingData._list, POTalkingData.list_time);
                            ActionTracker.trackEvent(POTalkingData._list, POTalkingData.list_time);
                            // The panel opens only on a repeat tap of the second tab. From tab 0,
                            // currentPage is still 0 at click time, so the tap just switches
                            // pages; a second tap on tab 1 finds currentPage 1 and the panel GONE,
                            // so it opens.
                            if (currentPage == 1 && homepageindexAddress.getVisibility() == View.GONE &&
                                    homepageindexViewpage.getCurrentItem() == 1) {
                                showAddress();
                            } else if (homepageindexAddress.getVisibility() == View.VISIBLE) {
                                hideAddress();
                            }
                        }

                        // The page switch comes after the panel logic so the checks above see the
                        // page as it was before the click.
                        homepageindexViewpage.setCurrentItem(index);
                    }

                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Draws a 20 dp wide, 2 dp high line with no vertical offset under the selected
                // title.
                indicator.setLineWidth(DimenUtils.dp2px(context, 20));
                indicator.setYOffset(DimenUtils.dp2px(context, 0));
                indicator.setLineHeight(DimenUtils.dp2px(context, 2));
                indicator.setColors(Color.parseColor("#47BAFE"));
                return indicator;
            }
        });
        homepageindexIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so scrolling and selection stay in sync.
        ViewPagerHelper.bind(homepageindexIndicator, homepageindexViewpage);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view through HomePageIndex$$ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Refreshes only the child pages the adapter has already created.
     */
    public void refreshPages() {
        if (homePageFragment != null) {
            homePageFragment.refresh();
        }
        if (freshFragment != null) {
            freshFragment.refresh();
        }
    }

    public void checkInviteDialog() {
        // "user_only" stores the uid of the last member who saw the invitation. The dialog shows
        // only when the AR game config is on and that stored uid is not the current user's. Saving
        // the current uid afterwards stops the same member from seeing it again.
        boolean currentUser = POMember.isCurrentUser(PreferenceStore.getInstance().getString("user_only", ""));
        boolean openARGame = POConfig.getInstance().isOPenARGame();
        if (openARGame && !currentUser) {
            if (invitationDialog == null) {
                invitationDialog = new InvitationDialog(getContext());
            }

            if (POMember.getInstance().getInviteUser() != null) {
                // The flag passed to showInvitation depends only on whether the member has an
                // invite user.
                invitationDialog.showInvitation(true);
            } else {
                invitationDialog.showInvitation(false);
            }

            PreferenceStore.getInstance().putString("user_only", POMember.getInstance().getUid());
        }
    }

    @Override
    public void updateFreshPage(String uid, int index) {
        if (freshFragment != null) {
            freshFragment.applyFilter(uid, index);
        }
    }

    public void selectFreshPage() {
        // The null check covers calls made before the views are bound.
        if (homepageindexViewpage != null) {
            homepageindexViewpage.setCurrentItem(1);
        }
    }


    PopupDialog popupDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EFixLabel label) {
        // Acts only on labels whose getLeaber() is 512, and only while popupDialog is showing.
        if (label != null && label.getLeaber() == 512) {
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.refresh();
            }
        }
    }

    /**
     * currentPage is set in onPageSelected. addressAnimating is true from the start of a panel
     * show or hide until that animation ends.
     */
    int currentPage = 0;
    boolean addressAnimating;


    public void showAddress() {
        TCAgent.onEvent(getContext(), POTalkingData._list, POTalkingData.list_filter);
        homepageindexAddressContent.setSelectedData();
        addressAnimating = true;
        homepageindexAddress.setVisibility(View.VISIBLE);
        // The panel slides from 397 dp above to 47 dp below its layout position in 200 ms, and it
        // is made visible before the slide so it can be seen moving in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(homepageindexAddress, "translationY", -CompatUtils.dpToPx(getContext(), 397), CompatUtils.dpToPx(getContext(), 47));
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the flag on end lets tab clicks through again.
                addressAnimating = false;
            }
        });
        animator.start();
        rotateArrowForward();
    }

    @Override
    public void hideAddress() {
        addressAnimating = true;
        // The slide always starts from the open offset of 47 dp, wherever the panel currently is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(homepageindexAddress, "translationY", CompatUtils.dpToPx(getContext(), 47), -CompatUtils.dpToPx(getContext(), 397));
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                addressAnimating = false;
                // The panel becomes GONE only after the slide, so the tab handler's visibility
                // checks report VISIBLE until the hide has finished.
                homepageindexAddress.setVisibility(View.GONE);
            }
        });
        animator.start();
        rotateArrowBack();
    }

    public void rotateArrowBack() {
        // Rotating from 180 to 360 ends at the same angle as 0, which undoes rotateArrowForward's
        // turn from 0 to 180.
        ObjectAnimator animator = ObjectAnimator.ofFloat(homepageindexArrow, "rotation", 180, 360);
        animator.setDuration(200);
        animator.start();
    }

    public void rotateArrowForward() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(homepageindexArrow, "rotation", 0, 180);
        animator.setDuration(200);
        animator.start();
    }


}
