/*
 * Shows a full-screen, bottom-anchored dialog for picking friends from a list loaded by a network
 * request, narrowed by a nickname search box. show starts requestFriends, which fills allFriends
 * and the adapter. Each keystroke runs filterFriends, which points the adapter at filteredFriends
 * or allFriends and switches between the list and the empty-state text. Toggling a row adds or
 * removes that friend in selectedFriends, and on dismiss that same list object goes to the
 * OnFriendsChangedListener, so the listener must be set before the dialog closes.
 */
package mobi.albemex.seeu.recorder.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POFriend;

import tv.privonex.base.po.POListData;

import unnamed.FriendListRequest;
import unnamed.FriendSelectAdapter;
import unnamed.ActivityChecker;
import unnamed.DividerDecoration;
import unnamed.ItemDecorations;

public class RecorderEditFriendPopwindow extends Dialog {
    private final String tag = "RecorderEditMoneyPopwindow";
    @BindView(R.id.parentView)
    View rootView;
    @BindView(R.id.tv_cancel)
    TextView    mTVCancel;
    @BindView(R.id.recyclerview)
    RecyclerView mListView;
    @BindView(R.id.et_search)
    EditText     mETSearch;
    @BindView(R.id.iv_search_clear)
    ImageView    mIVClear;
    @BindView(R.id.tv_emtpy)
    TextView     mTVEmpty;

    private Context                     context;
    private OnFriendsChangedListener    listener;
    /**
     * Mutated in place and never reassigned, so the adapter and the dismiss listener always hold
     * the same list object.
     */
    List<POFriend> selectedFriends = new ArrayList<POFriend>();
    /**
     * Full result of the last successful request, and the source that every search filters.
     */
    List<POFriend> allFriends      = new ArrayList<POFriend>();
    /**
     * Reused buffer, cleared and refilled on each non-empty search.
     */
    List<POFriend> filteredFriends = new ArrayList<POFriend>();

    FriendSelectAdapter adapter;

    public interface OnFriendsChangedListener {
        void onFriendsChanged(List<POFriend> friends);
    }

    public interface OnFriendToggleListener {
        void onFriendToggled(POFriend friend);
    }

    public RecorderEditFriendPopwindow(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        setContentView(R.layout.pop_record_edit_friends);
        // Matching the parent in both directions over a transparent background lets the layout
        // alone decide what is drawn, anchored at the bottom.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().setWindowAnimations(R.style.PopwindowAnimation);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Must follow setContentView, since binding looks up views in the content just set.
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        adapter = new FriendSelectAdapter(getContext(), new OnFriendToggleListener() {
            @Override
            public void onFriendToggled(POFriend friend) {
                // contains and remove use POFriend.equals, so a friend equal to one already
                // selected is removed rather than added twice.
                if (selectedFriends.contains(friend)) {
                    selectedFriends.remove(friend);
                } else {
                    selectedFriends.add(friend);
                }
                adapter.notifyDataSetChanged();
            }
        });
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mListView.addItemDecoration(ItemDecorations.create(0, 1));
        mListView.addItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_left_right_15_white));
        mListView.setAdapter(adapter);
        mETSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters on every change, including the emptying done by the clear icon, which
            // restores the full list.
            filterFriends(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hand the current selection back when the dialog closes
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onFriendsChanged(selectedFriends);
                }
            }
        });

    }

    public void setSelectedFriends(List<POFriend> friends) {
        // The identity check matters: passing this dialog's own list back would have clear() empty
        // the source before addAll, losing the selection. A null list leaves the selection
        // unchanged.
        if (friends != null && friends != selectedFriends) {
            selectedFriends.clear();
            selectedFriends.addAll(friends);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.tv_cancel, R.id.iv_search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.iv_search_clear:
                // Emptying the box fires the TextWatcher, so filterFriends("") restores the full
                // list and hides this icon.
                mETSearch.setText("");
                break;
            default:
                break;
        }
    }

    private void filterFriends(String filter) {
        // Case-sensitive substring match on the nickname; for example, the filter "an" keeps
        // "Hannah" but not "ANNA". Friends with an empty or null nickname never match.
        if (!TextUtils.isEmpty(filter)) {
            filteredFriends.clear();
            for (int i = 0; i < allFriends.size(); i++) {
                POFriend friend = allFriends.get(i);
                if(!TextUtils.isEmpty(friend.getNickname()) && friend.getNickname().contains(filter)){
                    filteredFriends.add(friend);
                }
            }
            // The adapter holds the filteredFriends reference, which the next search clears and
            // refills.
            adapter.setFriends(filteredFriends, selectedFriends);
            mIVClear.setVisibility(View.VISIBLE);
            if (filteredFriends.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mTVEmpty.setVisibility(View.GONE);
            } else {
                mTVEmpty.setText("没有找到该好友");
                mTVEmpty.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the icon's layout space, so the search box does not shift.
            mIVClear.setVisibility(View.INVISIBLE);
            adapter.setFriends(allFriends, selectedFriends);
            if (allFriends.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mTVEmpty.setVisibility(View.GONE);
            } else {
                mTVEmpty.setText("一个朋友都没有...快去勾搭");
                mTVEmpty.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }
        // One notify covers both the filtered and the unfiltered branch.
        adapter.notifyDataSetChanged();
    }

    public void setOnFriendsChangedListener(OnFriendsChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Each show starts a fresh request before the dialog is displayed, so reopening reloads
        // the list.
        requestFriends();
        super.show();
    }

    private void requestFriends() {

        Map<String, String> params = new HashMap<>();
        new FriendListRequest() {
            @Override
            public void onFinish(boolean success, String msg, Object result) {
                // The raw result is cast to POListData and forwarded to onFriendsLoaded.
                onFriendsLoaded(success, msg, (POListData) result);
            }

            @Override
            public void onFriendsLoaded(boolean success, String msg, POListData<POFriend> data) {
                super.onFriendsLoaded(success, msg, data);
                // Stops before touching any list or view when ActivityChecker.isAlive rejects this
                // dialog.
                if (!ActivityChecker.isAlive(RecorderEditFriendPopwindow.this)) {
                        return;
                }
                // On failure or a missing list, the previous allFriends and the current display
                // are kept as they were.
                if (success && data != null && data.getList() != null) {
                    allFriends.clear();
                    allFriends.addAll(data.getList());
                    // The adapter gets the full new list, so text already in the search box is not
                    // applied until the next change to it.
                    adapter.setFriends(data.getList(), selectedFriends);
                    adapter.notifyDataSetChanged();
                    if (allFriends.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        mTVEmpty.setVisibility(View.GONE);
                    } else {
                        mTVEmpty.setText("一个朋友都没有...快去勾搭");
                        mTVEmpty.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                }
            }
        }.startRequest(params);
    }
}
