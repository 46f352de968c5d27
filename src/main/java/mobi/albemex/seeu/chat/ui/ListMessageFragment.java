/*
 * Shows the conversation list from RongMessageManager in a RecyclerView, with a header and a
 * friend-hint strip filled from MessageInfoRequest. loadConversations() is the main refresh path:
 * it fetches conversations asynchronously, stores them in mConversations, redraws through
 * refreshList(), and also starts loadMessageInfo(). EventBus events, onResume, scrollToTop and the
 * action-sheet callbacks feed into that path, and many of them then ask a HomePageActivity host to
 * reload its message info. The fragment registers with EventBus in initViews() and unregisters in
 * onDestroy(), and it holds at most one ActionSheet at a time.
 */
package mobi.albemex.seeu.chat.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.adapter.ListMessageAdapter;
import mobi.albemex.seeu.chat.widget.FriendHintView;
import mobi.albemex.seeu.frineds.ui.FriendActivity;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POMessageInfo;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.po.eventbus.EFrinedsRegistIgnal;
import mobi.albemex.seeu.po.eventbus.EMessage;
import mobi.albemex.seeu.po.eventbus.EMessageSearch;
import mobi.albemex.seeu.po.eventbus.EUserInfoChange;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import mobi.albemex.seeu.recorder.newrecord.RecordVideoActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.EmptyListPresenter;
import unnamed.ContentView;
import unnamed.MessageInfoRequest;
import unnamed.Logger;
import unnamed.RongMessageManager;
import unnamed.ActionTracker;
import unnamed.ActivityChecker;
import unnamed.LoginCache;
import unnamed.LoginGuard;
import unnamed.PermissionRequester;
import unnamed.ActionSheet;
import unnamed.EventBus;
import unnamed.ErrorHintDialog;

public class ListMessageFragment extends BaseFragment implements ContentView {

    @BindView(R.id.rcv_message_list)
    RecyclerView mRcvMessageView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.vv_right)
    View mVVRight;
    @BindView(R.id.iv_unread)
    View mVVRightHint;
    @BindView(R.id.tv_left)
    ImageView mTvLeft;
    /**
     * Created in initViews(); list redraws and header updates all go through it, so it must exist
     * before any load callback arrives.
     */
    ListMessageAdapter mAdapter;
    @BindView(R.id.vv_friend_hint)
    FriendHintView mVVFriend;
    /**
     * Holds the result of the last successful load; refreshList() shows it as is when there is no
     * keyword, and searchConversations() filters it otherwise.
     */
    List<Conversation> mConversations = new ArrayList<>();
    /**
     * A reused buffer for filtered conversations; each search clears and refills it before handing
     * it to the adapter.
     */
    List<Conversation> mSearchResults = new ArrayList<>();
    /**
     * When null or empty, refreshList() shows all conversations; otherwise it shows only those
     * matched by searchConversations().
     */
    String mSearchKeyword;
    EmptyListPresenter mPresenter;
    /**
     * The action sheet currently open for a conversation, or null; it is kept so it can be
     * dismissed before a new one opens and in onDestroy().
     */
    ActionSheet mPopupMenu;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    public static ListMessageFragment newInstance() {
        ListMessageFragment fragment = new ListMessageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated layout; initViews() and the handlers below
        // dereference them, and they are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This registration is paired with the unregister in onDestroy(); the @Subscribe methods
        // below only receive events between the two.
        EventBus.getDefault().register(this);
        resetTitle();

        mPresenter = new EmptyListPresenter(this);
        mRcvMessageView.setVerticalScrollBarEnabled(false);
        mRcvMessageView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new ListMessageAdapter(getContext());
        mRcvMessageView.setAdapter(mAdapter);
        // Loads immediately after the adapter is attached, because the load callbacks write into
        // mAdapter.
        loadConversations();

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When redirectToLogin returns true, the click is taken by the login redirect;
                // recording starts only otherwise.
                if (!LoginGuard.redirectToLogin(getContext())) {
                    TCAgent.onEvent(getContext(), POTalkingData._record, POTalkingData.record_news);
                    ActionTracker.trackEvent(POTalkingData._record, POTalkingData.record_news);

                    // A prompt is shown only when the bind list is present, lacks "phone" and the
                    // config forces phone binding; a null bind list skips the prompt and goes
                    // straight to the permission check. The prompt casts the host to
                    // BaseFragmentActivity, so any other host throws ClassCastException.
                    if (POMember.getInstance().getThirdBinds() != null && !POMember.getInstance().getThirdBinds().contains("phone") && POConfig.getInstance().isForceBindPhone()) {
                        ((BaseFragmentActivity) getContext()).getErrorHintDialog()
                                .setContent("检测到您的账户安全问题，请尽快完成手机号绑定，确保信息安全")
                                .setTitle("")
                                .setOnSuccessListener(new ErrorHintDialog.OnConfirmListener() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        // Confirming opens AccountActivity and then closes the
                                        // dialog.
                                        getContext().startActivity(AccountActivity.createIntent(getContext()));
                                        dialog.dismiss();
                                    }
                                })
                                .setOnCancelListener(new ErrorHintDialog.OnCancelListener() {
                                    @Override
                                    public void onCancel(Dialog dialog) {

                                    }
                                })
                                .show();
                    } else {
                        // RecordVideoActivity starts only from this callback, so nothing opens
                        // unless PermissionRequester calls onCall().
                        PermissionRequester.check(activity, new PermissionRequester.Callback() {
                            @Override
                            public void onCall() {
                                RecordVideoActivity.start2(getContext());
                            }
                        });
                    }
                }
            }
        });

        mVVRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same login guard as the left button; the friends screen opens only when
                // no redirect happened.
                if (!LoginGuard.redirectToLogin(getContext())) {
                    TCAgent.onEvent(getActivity(), POTalkingData._news, POTalkingData.news_friends);
                    FriendActivity.start(getContext());
                }
            }
        });
    }

    private void resetTitle() {
        mTvName.setText("");
    }

    public void scrollToTop() {
        // canScrollVertically(-1) is true only when the list is not at its top. In that case the
        // list scrolls up; a list already at the top, or not yet bound, is reloaded instead.
        if (mRcvMessageView != null && mRcvMessageView.canScrollVertically(-1)) {
            mRcvMessageView.smoothScrollToPosition(0);
        } else {
            loadConversations();
        }
    }

    /**
     * Marks every conversation as read (the "ignore" button of the message tab), then reloads the
     * list and the home badge.
     */
    public void ignoreAllMessages() {
        // Iterates over a snapshot, so a clear() of mConversations during the loop cannot raise
        // ConcurrentModificationException.
        for (Conversation conversation : new ArrayList<>(mConversations)) {
            RongMessageManager.getInstance().clearUnreadCount(conversation.getTargetId());
        }
        loadConversations();
        updateHomeBadge();
    }

    public void handleMessage(Message msg) {

    }

    private void loadConversations() {
        // When LoginGuard.requireLogin reports true, this returns at once and loads neither
        // conversations nor message info.
        if (LoginGuard.requireLogin(getActivity(), false)) return;
        RongMessageManager.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {

            @Override
            public void onSuccess(List<Conversation> rongList) {
                Logger.log("ListMessageFragment", "getConversationList  onSuccess");
                // Results that arrive after the host activity is gone are dropped, so no view is
                // touched.
                if (!isActivityAlive()) {
                    return;
                }
                // A non-empty result replaces the list. A null or empty result clears the current
                // list, so the screen ends up empty instead of keeping stale rows.
                if (rongList != null && rongList.size() > 0) {
                    mConversations = rongList;
                } else {
                    mConversations.clear();
                }
                refreshList();
            }


            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Logger.log("ListMessageFragment", "getConversationList  onError" + e.getMessage());
                // Errors leave the current list and the adapter unchanged.
                if (!isActivityAlive()) {
                    return;
                }
            }
        });


        // Message info is requested right after the conversation request is issued, without
        // waiting for its result, so the header and friend hint refresh independently of the list.
        loadMessageInfo();
    }

    private void refreshList() {
        // The adapter is emptied first, so both branches start from a blank list.
        mAdapter.clearConversations();
        if (TextUtils.isEmpty(mSearchKeyword)) {
            mAdapter.updateConversations(mConversations);
            mAdapter.notifyDataSetChanged();
        } else {
            // searchConversations() fills the adapter and notifies it itself.
            searchConversations(mSearchKeyword);
        }

    }


    /**
     * Sends type=3 and, on success, updates the adapter header, the friend-request dot and the
     * friend hint strip; a failed request changes nothing.
     */
    public void loadMessageInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        new MessageInfoRequest() {
            @Override
            public void onFinish(boolean success, String message, Object result) {
                handleMessageInfo(success, message, (POMessageInfo) result);
            }

            public void handleMessageInfo(boolean success, String message, POMessageInfo pomessageInfo) {
                if (success) {
                    // An empty or null last message is passed as "", so the header never receives
                    // null; the time argument is 0 in both branches.
                    if (TextUtils.isEmpty(pomessageInfo.getPub_last_message())) {
                        mAdapter.setHeaderInfo(pomessageInfo.getPub_unread(), "", 0l);
                    } else {
                        mAdapter.setHeaderInfo(pomessageInfo.getPub_unread(), pomessageInfo.getPub_last_message(), 0l);
                    }
                    mAdapter.notifyDataSetChanged();

                    // The dot shows only for a positive apply count; INVISIBLE rather than GONE
                    // keeps its layout space when hidden.
                    if (pomessageInfo.getFriend_apply_count() > 0) {
                        mVVRightHint.setVisibility(View.VISIBLE);
                    } else {
                        mVVRightHint.setVisibility(View.INVISIBLE);
                    }

                    mVVFriend.showFriends(pomessageInfo.getApply_list());
                }

            }
        }.startRequest(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean event) {
        // The event is ignored once ActivityChecker reports the fragment dead, or when it is null;
        // otherwise only message info is reloaded, not the conversation list.
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        if (event == null) {
            return;
        }
        loadMessageInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EFrinedsRegistIgnal userInfo) {
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        // For this event only the message info is refreshed.
        loadMessageInfo();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EUserInfoChange userInfo) {
        if (!isActivityAlive()) {
            return;
        }

        // A user info change reloads the list and then asks the host to refresh its badge.
        loadConversations();

        updateHomeBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EMessageSearch search) {
    }

    /**
     * Keeps each conversation whose target id equals the uid of a cached login matching key.
     * Results follow the order of LoginCache's results, and the inner break takes at most one
     * conversation per login. For example, logins [B, A] against conversations [A, B, C] give [B,
     * A]. A null or empty login result shows an empty list.
     */
    private void searchConversations(String key) {
        List<POLogin> poLogins = LoginCache.searchLogins(key);
        Logger.log("ListMessageFragment", "搜索的数量是:" + (poLogins == null ? "0" : poLogins.size() + ""));

        mSearchResults.clear();
        if (poLogins != null && poLogins.size() > 0) {

            for (int i = 0; i < poLogins.size(); i++) {
                POLogin poLogin = poLogins.get(i);
                for (int j = 0; j < mConversations.size(); j++) {
                    if (TextUtils.equals(poLogin.getUid(), mConversations.get(j).getTargetId())) {
                        mSearchResults.add(mConversations.get(j));
                        break;
                    }
                }
            }
        }
        mAdapter.updateConversations(mSearchResults);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EMessage message) {
        if (!isActivityAlive()) {
            return;
        }

        Logger.log("message Press", String.valueOf(message.getProgresssize()));
        // Type 256 reloads the list and asks the host to reload its message info, type 512 only
        // asks the host to clear its public unread count, and any other type is ignored.
        switch (message.getType()) {
            case 256:
                loadConversations();
                resetHomeBadge();
                break;
            case 512:
                clearHomeBadge();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Each resume triggers a full reload of conversations and message info, issued before
        // super.onResume().
        loadConversations();
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EChatMessage message) {
        // The event is dropped when the host is gone or the event is null.
        if (!isActivityAlive() || message == null) {
            return;
        }
        // Type 256 with a Conversation payload opens a two-item action sheet for that
        // conversation; any other payload for that type does nothing.
        if (message.getType() == 256) {
            if (message.getData() instanceof Conversation) {
                final Conversation conversation = (Conversation) message.getData();
                Logger.log("ListMessageFragment", "操作会话列表" + conversation.getTargetId());
                // Any sheet still open is dismissed before a new one is built, so at most one is
                // held.
                if (mPopupMenu != null) {
                    mPopupMenu.dismiss();
                    mPopupMenu = null;
                }
                mPopupMenu = new ActionSheet(getContext());

                // Both the first item's label and the pin state it requests come from isTop() as
                // it was when the event arrived. For example, a pinned conversation offers
                // unpinning and sends false.
                mPopupMenu.build()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addItem(conversation.isTop() ? getString(R.string.cancel_top) : getString(R.string.to_top), ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                Logger.log("ListMessageFragment", "");
                                RongMessageManager.getInstance().setConversationToTop(
                                        conversation.getTargetId(),
                                        !conversation.isTop(),
                                        new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                Logger.log("ListMessageFragment", "" + aBoolean);
                                                // The list reloads only on success; a failure is
                                                // logged and the list is left as it was.
                                                loadConversations();
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode e) {
                                                Logger.log("ListMessageFragment", "" + e);

                                            }
                                        });
                            }
                        })
                        .addItem(getString(R.string.delete), ActionSheet.ItemColor.Red, new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                Logger.log("ListMessageFragment", "");
                                // The list is reloaded once removal succeeds; on error nothing
                                // changes on screen.
                                RongMessageManager.getInstance().removeConversation(conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        Logger.log("ListMessageFragment", "删除会话成功" + aBoolean);

                                        loadConversations();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                        Logger.log("ListMessageFragment", "删除会话失败" + e);
                                    }
                                });
                            }
                        })
                        .show();
            }
        } else if (message.getType() == 512 || message.getType() == 768) {
            // Types 512, 768, 1536, 1280 and 1792 each reload the list and ask the host to reload
            // its message info; any other type falls through and is ignored.
            loadConversations();
            updateHomeBadge();
        } else if (message.getType() == 1536) {
            loadConversations();
            updateHomeBadge();
        } else if (message.getType() == 1280) {
            loadConversations();
            updateHomeBadge();
        } else if (message.getType() == 1792) {
            loadConversations();
            updateHomeBadge();
        }
    }

    private void updateHomeBadge() {
        // Only a HomePageActivity host is asked to reload its message info; any other host is left
        // alone.
        if (getContext() instanceof HomePageActivity) {
            ((HomePageActivity) getContext()).loadMessageInfo();
        }
    }

    private void resetHomeBadge() {
        // Does the same as updateHomeBadge(): a HomePageActivity host reloads its message info.
        if (getContext() instanceof HomePageActivity) {
            ((HomePageActivity) getContext()).loadMessageInfo();
        }
    }

    private void clearHomeBadge() {
        // Asks a HomePageActivity host to clear its public unread count; other hosts are
        // untouched.
        if (getContext() instanceof HomePageActivity) {
            ((HomePageActivity) getContext()).clearPublicUnread();
        }
    }

    @Override
    public void onDestroy() {
        // The open sheet is dismissed before teardown, so it does not outlive the fragment.
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        // This matches the register in initViews(), so no @Subscribe method runs after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
