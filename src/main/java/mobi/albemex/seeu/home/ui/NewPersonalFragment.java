/*
 * Shows a user's profile page as one RecyclerView with a header and a bottom bar; the bar's
 * content depends on whether the profile is the viewer's own. The list's layout manager, adapter,
 * presenter and decoration are swapped by tab. initViews reads the arguments, builds the header,
 * data view, decorations and three presenters, then loadHomeWorks sets up the works tab; onResume
 * reloads header data and refreshes whichever tab is current. Presenter callbacks fill the adapter
 * only when contentType still names the tab they belong to, and event-bus subscribers patch shown
 * items, follow state, block state and verification state. Scrolling fades a toolbar in or out
 * past a threshold and can reveal a follow guide at the end of the list.
 */
package mobi.albemex.seeu.home.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.EditDataActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.PODynamicList;
import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POPersonalMode;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorkListLike;
import mobi.albemex.seeu.po.POWorksDataForList;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.eventbus.EBlackListMessage;
import mobi.albemex.seeu.po.eventbus.ERfreshWorkList;
import mobi.albemex.seeu.po.eventbus.EUpdateAvatar;
import mobi.albemex.seeu.po.eventbus.EUploadAuthRep;
import mobi.albemex.seeu.po.eventbus.EWorksInfo;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import mobi.albemex.seeu.share.ui.ShareDialog;
import mobi.albemex.seeu.widget.ARGameScoreView;
import mobi.albemex.seeu.widget.NewPersonalHeader;
import mobi.albemex.seeu.widget.PersonalDataView;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActivityChecker;
import unnamed.ActivityUtil;
import unnamed.ArGameHelper;
import unnamed.CompatUtils;
import unnamed.DensityUtils;
import unnamed.DividerDecoration;
import unnamed.DrawableUtils;
import unnamed.DynamicListPresenter;
import unnamed.DynamicListener;
import unnamed.EventDispatcher;
import unnamed.FocusHelper;
import unnamed.LoginGuard;
import unnamed.OnItemClickListener;
import unnamed.PersonalAdapter;
import unnamed.PreferenceStore;
import unnamed.ScrollUtils;
import unnamed.SpacingDecoration;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import unnamed.WorkLikeListener;
import unnamed.WorkLikePresenter;
import unnamed.WorksListCache;
import unnamed.WorksListPresenter;

/**
 * Serves as the presenters' result listener, the adapter's item-click listener and the header's
 * tab and member callback, so most of the control flow arrives here through the overridden methods
 * below.
 */
public class NewPersonalFragment extends BaseFragment implements DynamicListener, WorkLikeListener, OnItemClickListener, NewPersonalHeader.NewPersonalHeaderListener {

    @BindView(R.id.newpersonal_RecyclerView)
    BRecyclerView newpersonalRecyclerView;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.newpersonal_data)
    ImageView newpersonalData;
    @BindView(R.id.newpersonal_back)
    ImageView newpersonalBack;
    @BindView(R.id.newpersonal_nickname_placeholder)
    TextView newpersonalNicknamePlaceholder;
    @BindView(R.id.toobar_lay)
    View toobarLay;
    @BindView(R.id.newpersonal_addfollow_img)
    ImageView newpersonalAddfollowImg;
    @BindView(R.id.newpersonal_addfollow_text)
    TextView newpersonalAddfollowText;
    @BindView(R.id.newpersonal_addfollow)
    LinearLayout newpersonalAddfollow;
    @BindView(R.id.newpersonal_send)
    LinearLayout newpersonalSend;
    @BindView(R.id.newpersonal_bottom_other)
    LinearLayout newpersonalBottomOther;
    @BindView(R.id.newpersonal_bottom_me)
    LinearLayout newpersonalBottomMe;
    @BindView(R.id.newpersonal_bottom_lay)
    LinearLayout newpersonalBottomLay;
    @BindView(R.id.newpersonal_nickname_placeholder_lay)
    RelativeLayout newpersonalNicknamePlaceholderLay;
    @BindView(R.id.toolbar_bg_l)
    View toolbarBgL;
    @BindView(R.id.newpersonal_online)
    TextView newpersonalOnline;
    @BindView(R.id.newpersonal_online2)
    TextView newpersonalOnline2;
    @BindView(R.id.newpersonal_bottom_up)
    LinearLayout newpersonalBottomUp;
    @BindView(R.id.newpersonal_bottom_edit)
    RelativeLayout newpersonalBottomEdit;
    @BindView(R.id.newpersonal_argmae)
    ARGameScoreView newpersonalArgmae;
    @BindView(R.id.newpersonal_bottom_edit_s)
    ImageView newpersonalBottomEditS;
    @BindView(R.id.newpersonal_pay_attention_to_guide_the)
    LinearLayout newpersonalPayAttentionToGuideThe;
    @BindView(R.id.newpersonal_chat_to_guide)
    LinearLayout newpersonalChatToGuide;

    /**
     * loadHomeWorks sets TYPE_WORKS, onExpand sets TYPE_LIKES, onDataTab sets TYPE_DATA and
     * onLikeTab sets TYPE_DYNAMIC. Each loader callback compares contentType against the value it
     * serves and drops results that arrive after the user has switched tabs.
     */
    static final int TYPE_WORKS = 2;
    static final int TYPE_DATA = 8;
    static final int TYPE_LIKES = 4;
    static final int TYPE_DYNAMIC = 16;

    int contentType;

    /**
     * onlineDotSize is 5dp, the bounds given to the online-status dot. scrollThreshold is the
     * limit passed to ScrollUtils.getScrollY; for example, a 1080px-wide screen at density 3 gives
     * 1080 + 630 = 1710px.
     */
    int onlineDotSize;
    int scrollThreshold;

    FocusHelper followHelper;

    boolean isOtherProfile;
    boolean isCycle;
    boolean isOwnProfile;
    /**
     * Starts true because the list opens at the top. The scroll listener flips it only when the
     * offset crosses toolbarThreshold, so each fade animation runs once per crossing instead of on
     * every scroll event.
     */
    boolean isToolbarTransparent = true;
    int statusBarHeight;
    float toolbarThreshold;

    PersonalAdapter adapter;
    POMember member;
    /**
     * worksPage is the last page result received and worksList gathers every loaded page.
     * loadHomeWorks and onExpand replay the pair through handleWorksResult to redraw a tab without
     * a new request.
     */
    POListData<POWorksList> worksPage;
    List<POWorksList> worksList;
    List<POWorkListLike> likeList;
    float scrollOffset;
    PersonalDataView dataView;

    ShareDialog shareDialog;
    NewPersonalHeader headerView;

    /**
     * Holds whichever decoration the current tab added. removeActiveDecoration takes it off before
     * the next tab adds its own, so spacings do not stack.
     */
    Object activeDecoration;
    SpacingDecoration worksSpacingDecoration;
    SpacingDecoration likesSpacingDecoration;
    SpacingDecoration dynamicSpacingDecoration;
    SpacingDecoration gridSpacingDecoration;
    DividerDecoration dividerDecoration;

    /**
     * primaryHeader serves the works tab, the expanded grid and the data tab, and carries the
     * verify_status and uid request parameters. secondaryHeader feeds onLikeTab, and
     * tertiaryHeader serves the works tab when the profile is the configured official user.
     */
    WorksListPresenter primaryHeader;
    WorkLikePresenter secondaryHeader;
    DynamicListPresenter tertiaryHeader;

    String userId = new String();
    public int groupPlayState; // set to 1 once group play was opened from this page
    /**
     * Both values are read from PreferenceStore in initViews. An empty value means that guide has
     * not been dismissed yet, and onClick sets it to "1" so the guide never shows again.
     */
    String focusGuideValue;
    String chatGuideValue;


    /**
     * initViews prefers this uid argument and falls back to the poMember argument only when the
     * uid is empty.
     */
    public static NewPersonalFragment newInstance(String userId, boolean isOther, boolean isCycle) {
        NewPersonalFragment fragment = new NewPersonalFragment();

        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        bundle.putBoolean("isOther", isOther);
        bundle.putBoolean("iscycle", isCycle);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * With no uid argument, initViews reads this member and takes the uid from it. One of the two
     * factory methods must be used, or member.getUid() is called on null there.
     */
    public static NewPersonalFragment newInstance(POMember member, boolean isOther, boolean isCycle) {
        NewPersonalFragment fragment = new NewPersonalFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("poMember", member);
        bundle.putBoolean("isOther", isOther);
        bundle.putBoolean("iscycle", isCycle);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newpersonal_fragment;
    }

    /**
     * Set only when the host activity implements OnBackListener. The back button otherwise
     * finishes the activity.
     */
    NewPersonalFragment.OnBackListener backListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NewPersonalFragment.OnBackListener) {
            backListener = (OnBackListener) context;
        }
    }

    public interface OnBackListener {
        void onBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout. Binding right after gives the fields values before
        // initViews reads toolbar, toolbarBgL and the other views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view); // init butterknife
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and unregister in onDestroy, so the @Subscribe handlers
        // stay active for the fragment's whole life, including while its view is gone.
        EventDispatcher.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        onlineDotSize = CompatUtils.dpToPx(getContext(), 5.0F);

        userId = getArguments().getString("uid");
        isCycle = getArguments().getBoolean("iscycle");
        isOtherProfile = getArguments().getBoolean("isOther");
        followHelper = new FocusHelper();

        toolbarThreshold = CompatUtils.dpToPx(getContext(), 50.0F);

        // The works tab is the initial tab. loadHomeWorks sets the same value again a few steps
        // later.
        contentType = TYPE_WORKS;

        // The last argument to SpacingDecoration.create matches the span count of the grid each
        // decoration is paired with: 1 for the works list, 3 for onExpand and 2 for onLikeTab.
        worksSpacingDecoration = SpacingDecoration.create(DensityUtils.dpToPx(activity, 1.0F), 0, 1);
        likesSpacingDecoration = SpacingDecoration.create(DensityUtils.dpToPx(activity, 1.0F), 0, 3);
        gridSpacingDecoration = SpacingDecoration.create(DensityUtils.dpToPx(activity, 6.0F), DensityUtils.dpToPx(activity, 6.0F), 2);
        dynamicSpacingDecoration = SpacingDecoration.create(DensityUtils.dpToPx(activity, 1.0F), 0, 2);
        dividerDecoration = new DividerDecoration(getContext(), R.drawable.shape_divider_4);
        if (StringUtils.isEmpty(userId)) {
            member = (POMember) getArguments().getSerializable("poMember");
            userId = member.getUid();
        }

        headerView = new NewPersonalHeader(getContext(), this, isCycle);
        // This flag decides the bottom bar, the presenter parameters, the data view's mode, the
        // empty texts and which analytics page is reported.
        isOwnProfile = POMember.isCurrentUser(userId);
        dataView = new PersonalDataView(getContext(), isOwnProfile);


        statusBarHeight = ActivityUtil.getStatusBarHeight((Context) activity);
        // The toolbar and its background are as tall as the status bar plus 47dp, so the bar sits
        // below the system status bar. For example, a 72px status bar at density 3 gives 72 + 141
        // = 213px.
        ViewGroup.MarginLayoutParams toolbarParams = new RelativeLayout.LayoutParams(CompatUtils.getScreenWidth(getContext()),
                statusBarHeight + CompatUtils.dpToPx(getContext(), 47.0F));
        toolbar.setLayoutParams(toolbarParams);
        toolbarBgL.setLayoutParams(toolbarParams);

        // toobarLay is a 1dp line whose top margin equals the toolbar height, which places it
        // directly under the toolbar.
        ViewGroup.MarginLayoutParams toobarLayParams = new RelativeLayout.LayoutParams(CompatUtils.getScreenWidth(getContext()),
                CompatUtils.dpToPx(getContext(), 1.0F));
        toobarLayParams.setMargins(0, statusBarHeight + CompatUtils.dpToPx(getContext(), 47.0F), 0, 0);
        toobarLay.setLayoutParams(toobarLayParams);

        // The padding pushes the nickname placeholder below the status bar so it lines up with the
        // toolbar content.
        newpersonalNicknamePlaceholderLay.setPadding(0, statusBarHeight, 0, 0);

        // Returning true consumes every touch on the toolbar, so taps and drags on it never reach
        // the list beneath it.
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        primaryHeader = new WorksListPresenter(this);
        secondaryHeader = new WorkLikePresenter(this);
        tertiaryHeader = new DynamicListPresenter(this);
        // An own profile sends verify_status -1 and no uid. Another user's profile sends 0 plus
        // that user's uid. switchUser repeats the same rule, with the own uid over one left from
        // another profile.
        if (isOwnProfile) {
            primaryHeader.putParam("verify_status", "-1");
            newpersonalBottomOther.setVisibility(View.GONE);
            newpersonalBottomMe.setVisibility(View.VISIBLE);
        } else {
            newpersonalBottomOther.setVisibility(View.VISIBLE);
            newpersonalBottomMe.setVisibility(View.GONE);
            primaryHeader.putParam("verify_status", "0");
            primaryHeader.putParam("uid", userId);
        }

        // This adapter is replaced straight away by loadHomeWorks. It only guarantees the field is
        // non-null before that call.
        adapter = new PersonalAdapter(1, this);
        scrollThreshold = CompatUtils.getScreenWidth(getContext()) + CompatUtils.dpToPx(getContext(), 210.0F);
        // Configures the list for the works tab (layout manager, adapter, header, presenter,
        // decoration) before build() is called on the list.
        loadHomeWorks();
        newpersonalRecyclerView.build();
        // Pull-to-refresh is turned off, so reloads only happen through refreshContent, which
        // calls refresh(true) or onDataTab.
        newpersonalRecyclerView.setRefreshEnabled(false);
        focusGuideValue = PreferenceStore.getInstance().getString("focus_on", "");
        chatGuideValue = PreferenceStore.getInstance().getString("chat_on", "");

        newpersonalRecyclerView.setOnScrollListener(new BRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int dy) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, float dx, float dy) {
                // The offset is compared with the 50dp toolbarThreshold. For example, an offset of
                // 40dp while the toolbar is opaque starts the fade-out, and an offset of 60dp
                // while it is transparent starts the fade-in.
                scrollOffset = ScrollUtils.getScrollY(recyclerView, true, scrollThreshold);
                if (scrollOffset < toolbarThreshold) {
                    if (!isToolbarTransparent) {
                        // Fading out hides the toolbar background, divider, nickname and first
                        // online label. It fades the second online label in and switches the share
                        // and back icons to their white versions.
                        ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(toolbarBgL, "alpha", 1, 0);
                        toolbarAnimator.setDuration(250);
                        toolbarAnimator.start();

                        ObjectAnimator toobarAnimator = ObjectAnimator.ofFloat(toobarLay, "alpha", 1, 0);
                        toobarAnimator.setDuration(250);
                        toobarAnimator.start();

                        ObjectAnimator nicknamePlaceholderAnimator = ObjectAnimator.ofFloat(newpersonalNicknamePlaceholder, "alpha", 1, 0);
                        nicknamePlaceholderAnimator.setDuration(250);
                        nicknamePlaceholderAnimator.start();

                        ObjectAnimator onlineAnimator = ObjectAnimator.ofFloat(newpersonalOnline, "alpha", 1, 0);
                        onlineAnimator.setDuration(250);
                        onlineAnimator.start();

                        ObjectAnimator onlineAnimator2 = ObjectAnimator.ofFloat(newpersonalOnline2, "alpha", 0, 1);
                        onlineAnimator2.setDuration(250);
                        onlineAnimator2.start();

                        newpersonalData.setImageResource(R.drawable.header_share);
                        newpersonalBack.setImageResource(R.drawable.back_white);

                        isToolbarTransparent = true;
                    }
                } else {
                    if (isToolbarTransparent) {
                        // Fading in reverses that: the icons become black, the toolbar pieces
                        // reach full alpha, and the second online label fades out.
                        newpersonalData.setImageResource(R.drawable.header_share_black);
                        newpersonalBack.setImageResource(R.drawable.back_black);

                        ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(toolbarBgL, "alpha", 0, 1);
                        toolbarAnimator.setDuration(250);
                        toolbarAnimator.start();

                        ObjectAnimator toobarAnimator = ObjectAnimator.ofFloat(toobarLay, "alpha", 0, 1);
                        toobarAnimator.setDuration(250);
                        toobarAnimator.start();

                        ObjectAnimator nicknamePlaceholderAnimator = ObjectAnimator.ofFloat(newpersonalNicknamePlaceholder, "alpha", 0, 1);
                        nicknamePlaceholderAnimator.setDuration(250);
                        nicknamePlaceholderAnimator.start();

                        ObjectAnimator onlineAnimator = ObjectAnimator.ofFloat(newpersonalOnline, "alpha", 0, 1);
                        onlineAnimator.setDuration(250);
                        onlineAnimator.start();

                        ObjectAnimator onlineAnimator2 = ObjectAnimator.ofFloat(newpersonalOnline2, "alpha", 1, 0);
                        onlineAnimator2.setDuration(250);
                        onlineAnimator2.start();

                        isToolbarTransparent = false;
                    }
                }


                // At the end of the list, the follow guide shows only when all of these hold:
                // requireLogin returns false, the guide has not been dismissed, the member is not
                // followed, the profile is not the viewer's own, and the works tab is active.
                // Otherwise the guide is hidden. Nothing changes while member is still null.
                if (isScrolledToEnd(recyclerView)) {
                    if (member != null) {
                        if (!LoginGuard.requireLogin(getContext(), false) && TextUtils.isEmpty(focusGuideValue)
                                && !member.isIsFollowed() && !isOwnProfile && contentType == 2) {
                            newpersonalPayAttentionToGuideThe.setVisibility(View.VISIBLE);
                        } else {
                            newpersonalPayAttentionToGuideThe.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        setupTopBarListeners();
    }

    /**
     * Returns true when the layout has at least one child and the last visible position equals the
     * last item position. For example, with 12 items, the list is at its end once position 11 is
     * visible. The cast works for every tab because GridLayoutManager extends LinearLayoutManager.
     */
    public static boolean isScrolledToEnd(RecyclerView recyclerView) {
        boolean isEnd = false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        int currentScrollState = recyclerView.getScrollState();
        if (visibleItemCount > 0 && firstVisibleItemPosition == totalItemCount - 1) {
            isEnd = true;
        }
        return isEnd;
    }

    /**
     * type 1 is the works empty view, type 2 returns the shared dataView, and type 3 is the likes
     * empty view. Any other type returns the inflated layout unchanged.
     */
    private View createEmptyView(int type) {
        View emptyView = View.inflate(getActivity(), R.layout.personal_empty_view, null);
        TextView desc = (TextView) emptyView.findViewById(R.id.personal_empty_text);
        LinearLayout join = (LinearLayout) emptyView.findViewById(R.id.personal_empty_join);
        if (type == 1) {
            // The height is the screen height minus three quarters of the screen width minus
            // 120dp. For example, 1920 - 810 - 360 = 750px on a 1080x1920 screen at density 3. The
            // multiply happens before the integer divide, so the result is exact.
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CompatUtils.getScreenHeight(getContext()) - CompatUtils.getScreenWidth(getContext()) * 3 / 4 - CompatUtils.dpToPx(getContext(), 120.0F)));
            if (isOwnProfile) {
                desc.setText("");
                join.setVisibility(View.VISIBLE);
            } else {
                desc.setText("我也很绝望啊...他懒到没发作品啊...");
                join.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            // The data tab shows the PersonalDataView in the empty-view slot, and the layout
            // inflated above is discarded.
            emptyView = dataView;
        } else if (type == 3) {
            join.setVisibility(View.GONE);
            // Same formula as type 1 but with 75dp taken off. On the same 1080x1920 screen at
            // density 3 this gives 1920 - 810 - 225 = 885px.
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CompatUtils.getScreenHeight(getContext()) - CompatUtils.getScreenWidth(getContext()) * 3 / 4 - CompatUtils.dpToPx(getContext(), 75.0F)));
            if (isOwnProfile) {
                desc.setText("你没有喜欢的人啊...");
            } else {
                desc.setText("我也很绝望啊...他没有喜欢的人啊...");
            }
        }
        return emptyView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ERfreshWorkList list) {
        // Only events for this profile's uid get through. The own profile accepts only type 2
        // events and another user's profile accepts only type 1 events, so each page reacts to
        // just one of the two event types.
        if (!ActivityChecker.isAlive(this) || list == null || !list.getUid().equals(userId)
                || (isOwnProfile && list.getType() != 2) || (!isOwnProfile && list.getType() != 1))
            return;

        for (int i = 0; i < adapter.getData().size(); i++) {
            // getItem is indexed with the header counted, so position is one past i when a header
            // exists. removeItem below takes the data index i.
            int position = adapter.getHeaderView() != null ? i + 1 : i;
            // The first item whose work id equals the event's is handled, then the method returns.
            // An empty works id matches nothing.
            if (StringUtils.isNotEmpty(list.getWorksId()) && list.getWorksId().equals(((POWorksDataForList) adapter.getItem(position)).getWorkId())) {
                if (list.getType() == 1) {
                    POWorksDataForList worksItem = list.getPoWorksListItem();
                    if (worksItem == null) {
                        return;
                    }
                    POWorksDataForList newIten = (POWorksDataForList) adapter.getItem(position);
                    // Only the fields that the event carries are copied into the shown item. The
                    // payload "refresh" passed to notifyItemChanged lets the adapter bind just
                    // those changes.
                    newIten.setStatus(worksItem.getStatus());
                    newIten.setGif(worksItem.getGif());
                    newIten.setScreenshots(worksItem.getScreenshots());
                    newIten.setUrl(worksItem.getUrl());
                    newIten.setThumbnail(worksItem.getThumbnail());
                    newIten.getMaster().setFollow_state(worksItem.getMaster().getFollow_state());
                    adapter.notifyItemChanged(position, "refresh");
                } else {
                    adapter.removeItem(i);
                    adapter.notifyDataSetChanged();
                }

                return;
            }
        }

    }

    /**
     * The share button starts disabled. onMemberLoaded enables it because showShareDialog reads
     * thumbnail, nickname, uid and reward times from member.
     */
    public void setupTopBarListeners() {
        newpersonalData.setImageResource(R.drawable.header_share);
        newpersonalData.setEnabled(false);
        newpersonalData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOwnProfile) {
                    TCAgent.onEvent(getContext(), POTalkingData._other, POTalkingData.oher_share);
                }
                // The dialog opens only when redirectToLogin returns false; otherwise the tap does
                // nothing more here.
                if (!LoginGuard.redirectToLogin(getContext()))
                    showShareDialog();
            }
        });
        newpersonalBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backListener != null) {
                    backListener.onBack();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    public void showShareDialog() {
        // The dialog is kept in a field so onDestroy can dismiss it.
        shareDialog = ShareDialog.newProfileInstance(member.getThumbnail(), member.getNickName(), member.getUid(), "", member.getShareRewardTimes());
        shareDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onMoreLoaded(boolean success, POListData<POWorksList> data) {
        // Both works callbacks pass through raw casts to the shared handlers, which check the
        // active tab.
        appendWorksResult(success, (POListData) data);
    }

    @Override
    public void onListLoaded(boolean success, POListData<POWorksList> data) {
        handleWorksResult(success, (POListData) data);
    }

    @Override
    public void onDynamicLoad(boolean success, POListData<PODynamicList> data) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        // Dynamic results apply only on the works tab of the configured official user, which is
        // the case where loadHomeWorks installs tertiaryHeader.
        if (contentType == TYPE_WORKS && userId.equals(POConfig.getInstance().getOfficial_user_id())) {
            newpersonalRecyclerView.refreshComplete();
            if (success) {
                if (headerView != null) {
                    // The release count is set from data before data is checked for null on the
                    // next line.
                    headerView.setReleaseNum(data.getCount());
                }
                if (data != null && data.getList().size() > 0) {
                    adapter.clear();
                    adapter.setData(data.getList());
                    // A first page under 10 items turns load-more off. For example, 7 items
                    // disable it, while 10 or more enable it and pass on hasMore.
                    if (data.getList().size() < 10) {
                        newpersonalRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        newpersonalRecyclerView.setLoadMoreEnabled(true);
                        newpersonalRecyclerView.setHasMore(data.hasMore());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.clear();
                    newpersonalRecyclerView.setEmpty(null);
                }
            } else {
                ToastUtil.showError();
                worksList = null;
                adapter.clear();
                newpersonalRecyclerView.setEmpty(null);
            }
        }
    }

    @Override
    public void onDynamicLoadMore(boolean success, POListData<PODynamicList> data) {
        // The same liveness and tab checks as onDynamicLoad apply, so a page arriving after a tab
        // switch is dropped.
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        if (contentType == TYPE_WORKS && userId.equals(POConfig.getInstance().getOfficial_user_id())) {
            newpersonalRecyclerView.loadMoreComplete();
            if (success) {
                if (data.getList() != null && data.getList().size() > 0) {
                    adapter.appendData(data.getList());
                }

                newpersonalRecyclerView.setHasMore(data.hasMore());
            }
        }
    }

    @Override
    public void onLikeLoad(boolean success, POListData<POWorkListLike> data) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        // Like results come from secondaryHeader, which onLikeTab installs together with
        // TYPE_DYNAMIC, so that is the value checked here.
        if (contentType == TYPE_DYNAMIC) {
            newpersonalRecyclerView.refreshComplete();
            if (success) {
                likeList = data.getList();
                if (likeList != null && likeList.size() > 0) {
                    adapter.clear();
                    adapter.setData(likeList);
                    if (data.getList().size() < 10) {
                        newpersonalRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        newpersonalRecyclerView.setLoadMoreEnabled(true);
                        newpersonalRecyclerView.setHasMore(data.hasMore());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    likeList = null;
                    adapter.clear();
                    newpersonalRecyclerView.setEmpty(null);
                }
            } else {
                ToastUtil.showError();
                likeList = null;
                adapter.clear();
                newpersonalRecyclerView.setEmpty(null);
            }
        }
    }

    @Override
    public void onLikeLoadMore(boolean success, POListData<POWorkListLike> data) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        if (contentType == TYPE_DYNAMIC) {
            newpersonalRecyclerView.loadMoreComplete();
            if (success) {
                // likeList is extended only when it already holds items, while the adapter
                // receives the new page whenever that page is non-empty.
                if (likeList != null && likeList.size() > 0) {
                    likeList.addAll(data.getList());
                }
                if (data.getList() != null && data.getList().size() > 0) {
                    adapter.appendData(data.getList());
                }
                newpersonalRecyclerView.setHasMore(data.hasMore());
            }
        }
    }

    public void handleWorksResult(boolean success, POListData<POWorksList> data) {
        // Serves both the works tab and the expanded grid, because both use primaryHeader. Results
        // arriving on any other tab are ignored.
        if (!ActivityChecker.isAlive(this) || !(contentType == TYPE_WORKS || contentType == TYPE_LIKES)) {
            return;
        }
        newpersonalRecyclerView.refreshComplete();
        if (success) {
            // The page and its list are stored so that loadHomeWorks and onExpand can replay them
            // without a request.
            worksPage = data;
            worksList = data.getList();
            if (headerView != null) {
                headerView.setReleaseNum(data.getCount());
            }
            if (worksList != null && worksList.size() > 0) {
                adapter.clear();
                // The works tab shows works grouped by creation day, while the expanded grid shows
                // the flat list.
                if (contentType == TYPE_WORKS) {
                    adapter.setData(groupByDate(worksList));
                } else {
                    adapter.setData(worksList);
                }
                // The same page-size rule as the other loaders applies: under 10 items disables
                // load-more, otherwise hasMore decides.
                if (data.getList().size() < 10) {
                    newpersonalRecyclerView.setLoadMoreEnabled(false);
                } else {
                    newpersonalRecyclerView.setLoadMoreEnabled(true);
                    newpersonalRecyclerView.setHasMore(data.hasMore());
                }
                adapter.notifyDataSetChanged();
            } else {
                worksList = null;
                adapter.clear();
                newpersonalRecyclerView.setEmpty(null);
            }
        } else {
            ToastUtil.showError();
            worksList = null;
            adapter.clear();
            newpersonalRecyclerView.setEmpty(null);
        }
    }

    public void appendWorksResult(boolean success, POListData<POWorksList> data) {
        if (!ActivityChecker.isAlive(this) || !(contentType == TYPE_WORKS || contentType == TYPE_LIKES)) {
            return;
        }
        newpersonalRecyclerView.loadMoreComplete();
        if (success) {
            worksPage = data;
            // worksList is extended only when it already holds items, so a null list from an empty
            // first page stays null.
            if (worksList != null && worksList.size() > 0) {
                worksList.addAll(data.getList());
            }
            if (data.getList() != null && data.getList().size() > 0) {
                // On the works tab, only the newly arrived page is grouped by day before it is
                // appended.
                if (contentType == TYPE_WORKS) {
                    adapter.appendData(groupByDate(data.getList()));
                } else {
                    adapter.appendData(data.getList());
                }
            }
            newpersonalRecyclerView.setHasMore(data.hasMore());
        }
    }

    /**
     * Feeds empty results into both loaders. Each one acts only if its own tab is active, so at
     * most one of the two calls changes the list.
     */
    public void showEmptyLists() {
        POListData<POWorksList> data = new POListData<>();
        data.setCount(0);
        handleWorksResult(true, data);
        onLikeLoad(true, new POListData<POWorkListLike>());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header data is reloaded before the current tab refreshes, and refreshHeaderData also
        // clears the cached lists first.
        refreshHeaderData();
        refreshContent();
        // The analytics page started here is ended in onPause with the same own-or-other choice.
        if (isOwnProfile) {
            TCAgent.onPageStart(getContext(), POTalkingData.myProfilePage);
        } else {
            TCAgent.onPageStart(getContext(), POTalkingData.otherProfilePage);
        }
        if (member != null){
            // The chat guide shows only when requireLogin returns false, the guide has not been
            // dismissed, the member is followed, the profile is not the viewer's own, and
            // groupPlayState is 1.
            if (!LoginGuard.requireLogin(getContext(), false) && TextUtils.isEmpty(chatGuideValue)
                    && member.isIsFollowed() && !POMember.getInstance().isCurrentUser(userId) && groupPlayState == 1){
                newpersonalChatToGuide.setVisibility(View.VISIBLE);
            }else {
                newpersonalChatToGuide.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Retargets the page to another uid and updates the request parameters and bottom bar. It
     * loads nothing itself, so callers rely on a later refresh to fetch the new profile.
     */
    public boolean switchUser(String uid) {
        if (primaryHeader == null) {
            // not yet initialized
            return false;
        }

        member = null;
        userId = uid;
        // Writing the uid back into the arguments keeps any later read of the "uid" argument
        // consistent with the new target.
        getArguments().putString("uid", userId);
        isOwnProfile = POMember.isCurrentUser(uid);
        if (isOwnProfile) {
            primaryHeader.putParam("verify_status", "-1");
            // Replaces the uid left by another profile with the own one, which the request
            // would send anyway.
            primaryHeader.putParam("uid", userId);
            newpersonalBottomOther.setVisibility(View.GONE);
            newpersonalBottomMe.setVisibility(View.VISIBLE);
        } else {
            newpersonalBottomOther.setVisibility(View.VISIBLE);
            newpersonalBottomMe.setVisibility(View.GONE);
            primaryHeader.putParam("verify_status", "0");
            primaryHeader.putParam("uid", userId);
        }

        scrollListToTop();

        return true;
    }

    public void scrollListToTop() {
        if (newpersonalRecyclerView == null || newpersonalRecyclerView.getRecyclerview() == null)
            return;

        // canScrollVertically(-1) is true only when the list can still move up. A list already at
        // the top is left alone.
        if (newpersonalRecyclerView.getRecyclerview().canScrollVertically(-1)) {
            newpersonalRecyclerView.getRecyclerview().smoothScrollToPosition(0);
        }
    }

    public void refreshHeaderData() {
        // The cached lists are dropped, so a later replay in loadHomeWorks or onExpand shows an
        // empty list until new pages arrive.
        worksList = null;
        likeList = null;
        // For the viewer's own profile, the header receives an empty uid plus the logged-in
        // member. For any other profile it receives userId and member, which may still be null.
        if (POMember.isCurrentUser(userId)) {
            headerView.loadMember("", POMember.getInstance());
        } else {
            headerView.loadMember(userId, member);
        }
    }

    public void refreshContent() {
        // The data tab has no list to fetch, so it is rebuilt through onDataTab. Every other tab
        // asks its presenter through refresh(true).
        if (contentType == TYPE_DATA) {
            onDataTab();
        } else {
            newpersonalRecyclerView.refresh(true);
        }
    }

    @OnClick({R.id.newpersonal_addfollow, R.id.newpersonal_send, R.id.newpersonal_bottom_up, R.id.newpersonal_bottom_edit, R.id.newpersonal_argmae, R.id.newpersonal_pay_attention_to_guide_the,
            R.id.newpersonal_chat_to_guide})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newpersonal_addfollow:
                if (LoginGuard.redirectToLogin(getContext())) return;
                // Follow and unfollow need both a uid and a loaded member. member.isIsFollowed
                // decides which of the two runs.
                if (StringUtils.isEmpty(userId) || member == null)
                    return;
                if (member != null && member.isIsFollowed()) {
                    // The configured official user cannot be unfollowed; a toast is shown and the
                    // request is never sent.
                    if (member.getUid().equals(POConfig.getInstance().getOfficial_user_id())) {
                        ToastUtil.show("不能取消关注官方哦");
                        return;
                    }
                    TCAgent.onEvent(getContext(), POTalkingData._other, POTalkingData.other_unfollow);
                    followHelper.unfollow((BaseFragmentActivity) getContext(), userId);
                } else {
                    TCAgent.onEvent(getContext(), POTalkingData._other, POTalkingData.other_follow);
                    followHelper.follow((BaseFragmentActivity) getContext(), member.getPoLogin());
                }
                break;
            case R.id.newpersonal_send:
                if (LoginGuard.redirectToLogin(getContext())) return;
                if (member != null) {
                    TCAgent.onEvent(getContext(), POTalkingData._other, POTalkingData.other_chat);
                    headerView.startChat(member);
                }
                break;
            case R.id.newpersonal_bottom_up:
                if (headerView != null) {
                    headerView.setPhotoAlbum();
                }
                break;
            case R.id.newpersonal_bottom_edit:
                TCAgent.onEvent(getContext(), POTalkingData._me, POTalkingData.me_edit);
                getContext().startActivity(EditDataActivity.newIntent(getContext()));
                break;
            case R.id.newpersonal_argmae://游戏
                if (LoginGuard.redirectToLogin(getContext())) return;
                if (member != null)
                    ArGameHelper.joinGame((BaseFragmentActivity) getContext(), member.getUid(), member.getNickName(), member.getProfileImg(), member.isIsFollowed() ? 1 : 0);
                break;
            case R.id.newpersonal_chat_to_guide:
                // Storing "1" hides this guide for good, because onResume shows it only while the
                // stored value is empty.
                newpersonalChatToGuide.setVisibility(View.GONE);
                PreferenceStore.getInstance().putString("chat_on","1");
                chatGuideValue = "1";
                break;
            case R.id.newpersonal_pay_attention_to_guide_the:
                // The stored "1" makes the scroll listener's emptiness check fail from now on, so
                // the follow guide stays hidden.
                PreferenceStore.getInstance().putString("focus_on","1");
                focusGuideValue = "1";
                newpersonalPayAttentionToGuideThe.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(int position, int fromType) {
        // position arrives counted with the header and is reduced to a data index before
        // GroupPlayActivity receives it.
        if (adapter.getHeaderView() != null) {
            position--;
        }
        int dataSize = adapter.getData().size();
        switch (contentType) {
            // Each day group becomes one entry in WorksListCache, and its master comes from the
            // group's first work when the group has any. The cache must be filled before the
            // activity starts, because it carries the list.
            case TYPE_WORKS:
                List<POHomeCityWorksList> newData = new ArrayList<>();
                for (int i = 0; i < dataSize; i++) {
                    POHomeCityWorksList homeCityWorksList = new POHomeCityWorksList();
                    POPersonalMode personalMode = (POPersonalMode) adapter.getData().get(i);
                    homeCityWorksList.setWorks(personalMode.getListsWorks());
                    if (personalMode.getListsWorks().size() > 0){
                        homeCityWorksList.setMaster(personalMode.getListsWorks().get(0).getMaster());
                    }
                    newData.add(homeCityWorksList);
                }
                WorksListCache.getInstance().setHomeCityWorks(newData);
                getActivity().startActivity(GroupPlayActivity.createIntentFromPerson(getActivity(), position, fromType, 1));
                // Marks that group play was opened from the works tab. onResume uses this to
                // decide whether the chat guide may show.
                groupPlayState = 1;
                break;
            case TYPE_LIKES:
                // In the expanded grid, each work becomes its own entry, with that work's master.
                List<POHomeCityWorksList> worksListss = new ArrayList<>();
                for (int i = 0; i < dataSize; i++) {
                    POHomeCityWorksList homeCityWorksList = new POHomeCityWorksList();
                    List<POWorksList> worksLists = new ArrayList<>();
                    worksLists.add((POWorksList) adapter.getData().get(i));
                    homeCityWorksList.setWorks(worksLists);
                    homeCityWorksList.setMaster(worksLists.get(0).getMaster());
                    worksListss.add(homeCityWorksList);
                }
                WorksListCache.getInstance().setHomeCityWorks(worksListss);
                getActivity().startActivity(GroupPlayActivity.createIntentFromPerson(getActivity(), position, fromType, 1));
                break;
            case TYPE_DYNAMIC:
                // Liked items are rebuilt as POWorksList objects carrying the title, master,
                // timing, distance, price, type, url, thumbnail, status and work id, and each
                // becomes its own entry. On TYPE_DATA no branch matches and the click is ignored.
                List<POHomeCityWorksList> newDatas = new ArrayList<>();
                for (int i = 0; i < dataSize; i++) {
                    POHomeCityWorksList homeCityWorksList = new POHomeCityWorksList();
                    List<POWorksList> worksLists = new ArrayList<>();
                    POWorkListLike worksList = (POWorkListLike) adapter.getData().get(i);
                    POWorksList POWorksList = new POWorksList(worksList.getTitle(), worksList.getMaster(), worksList.getDiffTime(), worksList.getDistance(),
                            worksList.getPrice(), worksList.getType(), worksList.getUrl(), worksList.getThumbnail(), "", worksList.getStatus());
                    POWorksList.setWorkId(worksList.getWorkId());
                    worksLists.add(POWorksList);
                    homeCityWorksList.setWorks(worksLists);
                    homeCityWorksList.setMaster(worksLists.get(0).getMaster());
                    newDatas.add(homeCityWorksList);
                }
                WorksListCache.getInstance().setHomeCityWorks(newDatas);
                getActivity().startActivity(GroupPlayActivity.createIntent(getActivity(), position, fromType));
                break;
        }
    }

    /**
     * The first pass collects the distinct day strings in the order they first appear. The second
     * pass builds one group per day and keeps the original order within each group. For example,
     * works from days A, B, A give the groups [A: w1, w3] and [B: w2].
     */
    public List<POPersonalMode> groupByDate(List<POWorksList> worksLists) {
        List<POPersonalMode> personalMode = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < worksLists.size(); i++) {
            String date = TimeFormatter.formatDay(worksLists.get(i).getCreateTime());
            if (!list.contains(date)) {
                list.add(date);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            POPersonalMode mode = new POPersonalMode();
            List<POWorksList> worksListss = new ArrayList<>();
            for (int x = 0; x < worksLists.size(); x++) {
                String date = TimeFormatter.formatDay(worksLists.get(x).getCreateTime());
                if (list.get(i).equals(date)) {
                    worksListss.add(worksLists.get(x));
                }
            }
            mode.setListsWorks(worksListss);
            personalMode.add(mode);
        }
        return personalMode;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(EWorksInfo worksInfo) {
        if (!isActivityAlive()) {
            return;
        }
        // 0x100 marks a deleted work. The filtered lists built here replace the adapter data.
        if (worksInfo.getType() == 0X100) {
            // On the works tab, each day group is rebuilt without the deleted work. A group left
            // empty stays in the list.
            int dataSize = adapter.getData().size();
            if (contentType == TYPE_WORKS) {
                List<POPersonalMode> newData = new ArrayList<>();
                for (int i = 0; i < dataSize; i++) {
                    POPersonalMode personalMode = (POPersonalMode) adapter.getData().get(i);
                    List<POWorksList> worksLists = new ArrayList<>();
                    int workListData = personalMode.getListsWorks().size();
                    for (int j = 0; j < workListData; j++) {
                        POWorksList POWorksList = personalMode.getListsWorks().get(j);
                        if (!POWorksList.getWorkId().equals(worksInfo.getWorkId()))
                            worksLists.add(POWorksList);
                    }
                    POPersonalMode personalMode1 = new POPersonalMode();
                    personalMode1.setListsWorks(worksLists);
                    newData.add(personalMode1);
                }
                adapter.clear();
                adapter.setData(newData);
                adapter.notifyDataSetChanged();
            } else if (contentType == TYPE_LIKES) {
                // On the expanded grid, the flat list is filtered. Other tabs ignore the event.
                List<POWorksList> newData = new ArrayList<>();
                for (int i = 0; i < dataSize; i++) {
                    POWorksList POWorksList = (POWorksList) adapter.getData().get(i);
                    if (!POWorksList.getWorkId().equals(worksInfo.getWorkId())) {
                        newData.add(POWorksList);
                    }
                }
                adapter.clear();
                adapter.setData(newData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(EBlackListMessage blackList) {
        if (!isActivityAlive()) {
            return;
        }
        // The event's data is compared as a string with the shown member's uid. Type 0x200 sets
        // the block flag to 0, 0x100 sets it to 1, and any other type changes nothing.
        String USer = blackList.getData().toString();
        if (member != null && USer.equals(member.getUid())) {
            if (blackList.getType() == 0x200) {
                member.setIsBlack(0);
            } else if (blackList.getType() == 0x100) {
                member.setIsBlack(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean bean) {
        if (!ActivityChecker.isAlive(this) || bean == null || member == null) {
            return;
        }
        // Only events with isFocuson set and a matching uid apply. Type 2 marks the member
        // followed, and any other type marks it unfollowed, so the next tap on the follow button
        // takes the opposite action.
        if (bean.isFocuson() && bean.getUid().equals(member.getUid())) {
            if (bean.getType() == 0x2) {
                //关注
                newpersonalAddfollowImg.setVisibility(View.GONE);
                newpersonalAddfollowText.setText("已关注");
                member.setIsFollowed(true);
            } else {
                newpersonalAddfollowImg.setVisibility(View.VISIBLE);
                newpersonalAddfollowText.setText("关注");
                member.setIsFollowed(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EUpdateAvatar avatar) {
        // The new avatar is shown in the header. If the viewer's video verification status is 2,
        // it is set to 1, the login profile image is updated, and an EUploadAuthRep(0, true) is
        // posted. This fragment's own handler for that event then sets the header's verify status
        // to 1.
        String avatarUrl = avatar.getUrl();
        if (StringUtils.isNotEmpty(avatarUrl)) {
            headerView.setHeaderImage(avatarUrl);
            if (POMember.getInstance().getVideoVerifyStatus() == 2) {
                POMember.getInstance().fixVideoState(1);
                POMember.getInstance().loginProfileImg(avatarUrl);
                new EUploadAuthRep(0, true).sendEvent();
            }
        }
    }

    /**
     * Requires member to be set; it is called from onMemberLoaded after member is assigned. The
     * last active time is multiplied by 1000L, turning the stored seconds into milliseconds in
     * long arithmetic, before formatting.
     */
    public void updateOnlineStatus() {
        if (!isOwnProfile) {
            newpersonalOnline.setVisibility(View.VISIBLE);
            newpersonalOnline2.setVisibility(View.VISIBLE);
            String onlineIndicator = TimeFormatter.formatLastActive(member.getLastActiveTime() * 1000L);
            newpersonalOnline.setText(" " + onlineIndicator);
            newpersonalOnline2.setText(" " + onlineIndicator);
            // The dot colour is chosen by comparing the formatted text with the online label. The
            // bounds must be set because setCompoundDrawables draws each drawable using its
            // existing bounds.
            if (TextUtils.equals(onlineIndicator, "在线")) {
                Drawable drawable = DrawableUtils.getDrawable(getContext(), R.drawable.shape_30d8c0);
                drawable.setBounds(0, 0, onlineDotSize, onlineDotSize);
                newpersonalOnline.setCompoundDrawables(drawable, null, null, null);
                newpersonalOnline2.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = DrawableUtils.getDrawable(getContext(), R.drawable.shape_979797);
                drawable.setBounds(0, 0, onlineDotSize, onlineDotSize);
                newpersonalOnline.setCompoundDrawables(drawable, null, null, null);
                newpersonalOnline2.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            newpersonalOnline.setVisibility(View.GONE);
            newpersonalOnline2.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EUploadAuthRep rep) {
        if (rep == null || !isActivityAlive() || !rep.isSuccess()) {
            return;
        }
        // Only a successful type 0 report updates the stored verify state and the header; other
        // types are ignored.
        if (rep.getType() == 0) {
            POMember.getInstance().fixVideoState(1);
            headerView.setVerifyStatus(1);
        }
    }

    @Override
    public void onDataTab() {
        if (!isActivityAlive()) {
            return;
        }
        // The data tab uses a 2-column grid with no decoration, and the dataView in the empty-view
        // slot. contentType is changed only after the rebuild, so works callbacks arriving
        // afterwards are ignored.
        removeActiveDecoration();

        adapter = new PersonalAdapter(3, this);
        newpersonalRecyclerView.withLayoutManager(new GridLayoutManager(getContext(), 2))
                .setAdapter(adapter)
                .setEmptyView(createEmptyView(2))
                .withHeader(headerView)
                .setPresenter(primaryHeader)
                .setLoadMoreFooter(new LoadingMoreFooter(getContext()));
        contentType = TYPE_DATA;
        adapter.clear();
        // The adapter is cleared and the empty state shown at once, so the data view appears
        // without any request.
        newpersonalRecyclerView.setEmpty();
    }

    @Override
    public void onLikeTab() {
        if (!isActivityAlive()) {
            return;
        }
        removeActiveDecoration();
        // The like tab uses a 2-column grid with the 2-span spacing and secondaryHeader.
        // contentType is set before refreshContent so that the resulting onLikeLoad is accepted.
        adapter = new PersonalAdapter(4, this);
        newpersonalRecyclerView.withLayoutManager(new GridLayoutManager(getContext(), 2))
                .setAdapter(adapter)
                .setEmptyView(createEmptyView(3))
                .withHeader(headerView)
                .setPresenter(secondaryHeader)
                .addItemDecoration(dynamicSpacingDecoration)
                .setLoadMoreFooter(new LoadingMoreFooter(getContext()));
        activeDecoration = dynamicSpacingDecoration;
        contentType = TYPE_DYNAMIC;
        refreshContent();
    }

    @Override
    public void onCollapse() {
        if (!isActivityAlive()) {
            return;
        }
        // Returns to the works tab and then asks its presenter for fresh data.
        loadHomeWorks();
        refreshContent();
    }

    public void loadHomeWorks() {
        if (!isActivityAlive()) {
            return;
        }
        // contentType is set first, so the handleWorksResult replay below passes its tab check.
        contentType = TYPE_WORKS;
        removeActiveDecoration();
        // The configured official user gets adapter type 5, tertiaryHeader and a divider. Every
        // other user gets adapter type 1, primaryHeader and the 1-span spacing.
        if (!userId.equals(POConfig.getInstance().getOfficial_user_id())) {
            adapter = new PersonalAdapter(1, this);
            newpersonalRecyclerView.withLayoutManager(new GridLayoutManager(getContext(), 1))
                    .setAdapter(adapter)
                    .setEmptyView(createEmptyView(1))
                    .withHeader(headerView)
                    .setPresenter(primaryHeader)
                    .addItemDecoration(worksSpacingDecoration)
                    .setLoadMoreFooter(new LoadingMoreFooter(getContext()));
            activeDecoration = worksSpacingDecoration;
            if (worksPage != null) {
                // The cached page is replayed with the accumulated list. If refreshHeaderData has
                // cleared worksList, the replay shows the empty state.
                worksPage.setList(worksList);
                handleWorksResult(true, worksPage);
            }
        } else {
            adapter = new PersonalAdapter(5, this);
            newpersonalRecyclerView.withLayoutManager(new GridLayoutManager(getContext(), 1))
                    .setAdapter(adapter)
                    .setEmptyView(createEmptyView(1))
                    .withHeader(headerView)
                    .setPresenter(tertiaryHeader)
                    .addItemDecoration(dividerDecoration)
                    .setLoadMoreFooter(new LoadingMoreFooter(getContext()));
            activeDecoration = dividerDecoration;
        }
    }

    @Override
    public void onExpand() {
        if (!isActivityAlive()) {
            return;
        }
        removeActiveDecoration();
        // The expanded grid has 3 columns and uses primaryHeader like the works tab, so the same
        // cached page is replayed flat rather than grouped by day.
        adapter = new PersonalAdapter(2, this);
        newpersonalRecyclerView.withLayoutManager(new GridLayoutManager(getContext(), 3))
                .setAdapter(adapter)
                .setEmptyView(createEmptyView(1))
                .withHeader(headerView)
                .setPresenter(primaryHeader)
                .addItemDecoration(likesSpacingDecoration)
                .setLoadMoreFooter(new LoadingMoreFooter(getContext()));
        activeDecoration = likesSpacingDecoration;
        contentType = TYPE_LIKES;
        if (worksPage != null) {
            worksPage.setList(worksList);
            handleWorksResult(true, worksPage);
        }
    }

    /**
     * Picks the removeDecoration overload that matches the stored decoration's type. A null
     * activeDecoration is skipped.
     */
    public void removeActiveDecoration() {
        if (activeDecoration != null) {
            if (activeDecoration instanceof SpacingDecoration) {
                newpersonalRecyclerView.removeDecoration((SpacingDecoration) activeDecoration);
            }
            if (activeDecoration instanceof DividerDecoration) {
                newpersonalRecyclerView.removeDecoration((DividerDecoration) activeDecoration);
            }
        }
    }

    @Override
    public void onMemberLoaded(final POMember member) {
        if (!isActivityAlive()) return;
        // The share button is enabled only now, because showShareDialog reads member.
        newpersonalData.setEnabled(true);
        newpersonalNicknamePlaceholder.setText(member.getNickName());
        // The field is assigned before updateOnlineStatus and updateGameScore run, because both
        // read this.member rather than the parameter.
        this.member = member;
        dataView.setData(member, userId);
        updateOnlineStatus();
        if (this.member.isIsFollowed()) {
            newpersonalAddfollowImg.setVisibility(View.GONE);
            newpersonalAddfollowText.setText("已关注");
        } else {
            newpersonalAddfollowImg.setVisibility(View.VISIBLE);
            newpersonalAddfollowText.setText("关注");
        }
        // Any non-zero getIsNew value shows the marker on the edit button.
        if (this.member.getIsNew() != 0) {
            newpersonalBottomEditS.setVisibility(View.VISIBLE);
        } else {
            newpersonalBottomEditS.setVisibility(View.GONE);
        }
        updateGameScore(member,true);
    }

    public void updateGameScore(POMember member,boolean isAddScore){
        // The score view shows only when the AR game is enabled in POConfig and the profile is
        // neither the viewer nor the configured official user. Otherwise it is made INVISIBLE,
        // which keeps its layout space.
        if (POConfig.getInstance().isOPenARGame()
                && !POMember.isCurrentUser(member.getUid())
                && !this.member.getUid().equals(POConfig.getInstance().getOfficial_user_id())){
            newpersonalArgmae.setVisibility(View.VISIBLE);
            if (member.getGamePoints() > 999999) {// 上限是6位数
                // For example, 1234567 points are stored back on the member as 999999 before being
                // displayed.
                member.setGamePoints(999999);
            }
            newpersonalArgmae.setScore(member.getGamePoints());
            // When isAddScore is true, fresh game info is also requested for this uid; otherwise
            // only the clamped local score is shown.
            if (isAddScore){
                newpersonalArgmae.requestGameInfo(member.getUid());
            }
        }else
            newpersonalArgmae.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment goes, and the reference is dropped so it is
        // not dismissed twice.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        // Unregistering here pairs with the register call in onCreate, and it happens before
        // super.onDestroy.
        EventDispatcher.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Ends the analytics page that onResume started, using the same own-or-other choice.
        if (isOwnProfile) {
            TCAgent.onPageEnd(getContext(), POTalkingData.myProfilePage);
        } else {
            TCAgent.onPageEnd(getContext(), POTalkingData.otherProfilePage);
        }
        super.onPause();
    }

    /**
     * The host must call this from its own activity result callback, because results for actions
     * started by the header are passed on only through here.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        headerView.setActivityResult(requestCode, resultCode, data);
    }

}
