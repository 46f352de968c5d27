/*
 * Lets the user filter the conversation list by contact. All conversations are loaded once in
 * onCreate(). On every text change, mSearchResults is rebuilt from the cached logins matching the
 * typed key, and the adapter is redrawn with those results and the current online state. An empty
 * or blank query shows every loaded conversation.
 */
package mobi.albemex.seeu.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.adapter.ListMessageSearchAdapter;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ChatRelationManager;
import unnamed.Logger;
import unnamed.RongMessageManager;
import unnamed.LoginCache;
import unnamed.DividerDecoration;
import unnamed.DividerFactory;

public class MessageSearchActivity extends BaseFragmentActivity {

    @BindView(R.id.edt_message_search)
    EditText mEdtSearch;
    @BindView(R.id.iv_message_clear)
    ImageView mIVClear;

    @BindView(R.id.tv_close)
    View mIVClose;
    @BindView(R.id.rcv_message_list)
    RecyclerView mRcvMessageView;
    ListMessageSearchAdapter mAdapter;

    /**
     * Every conversation from the last non-empty load; searches filter this list.
     */
    List<Conversation> mAllConversations = new ArrayList<>();

    /**
     * Holds what the adapter shows; each search or blank query clears and refills it.
     */
    List<Conversation> mSearchResults = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        // initViews() must run before loadConversations(), because the load callback redraws
        // through mAdapter.
        initViews();
        loadConversations();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_search;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MessageSearchActivity.class);
        Bundle bundle = new Bundle();
        // The attached Bundle carries no values.
        intent.putExtras(bundle);
        return intent;
    }

    private void initViews() {

        mRcvMessageView.setVerticalScrollBarEnabled(false);
        mRcvMessageView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcvMessageView.addItemDecoration(DividerFactory.create(0, 1));
        mRcvMessageView.addItemDecoration(new DividerDecoration(this, R.drawable.shape_divider_left_15));
        mAdapter = new ListMessageSearchAdapter(this);
        mRcvMessageView.setAdapter(mAdapter);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = mEdtSearch.getText().toString();
                // The trimmed text decides between searching and showing everything, but the
                // untrimmed key is what gets searched and sent to the adapter. For example, "  "
                // counts as empty and restores the full list.
                if (key != null && !TextUtils.isEmpty(key.trim())) {
                    searchConversations(key);
                    mIVClear.setVisibility(View.VISIBLE);
                } else {
                    mIVClear.setVisibility(View.INVISIBLE);
                    // A blank query copies the full list back into mSearchResults and redraws.
                    mSearchResults.clear();
                    mSearchResults.addAll(mAllConversations);
                    refreshList();
                }
                mAdapter.setKeyword(key);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIVClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this icon and restores the
                // full list.
                mEdtSearch.setText("");
            }
        });

        mIVClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Matches each cached login against the conversations by uid, keeping LoginCache's order and
     * at most one conversation per login. For example, logins [B, A] with conversations [A, B, C]
     * yield [B, A]. An empty key copies the whole list instead, and no matching login yields an
     * empty list.
     */
    private void searchConversations(String key) {
        mSearchResults.clear();
        if (TextUtils.isEmpty(key)) {
            mSearchResults.addAll(mAllConversations);
        } else {
            List<POLogin> poLogins = LoginCache.searchLogins(key);
            Logger.log("MessageSearchActivity", "搜索的数量是:" + (poLogins == null ? "0" : poLogins.size() + ""));

            if (poLogins != null && poLogins.size() > 0) {

                for (int i = 0; i < poLogins.size(); i++) {
                    POLogin poLogin = poLogins.get(i);
                    for (int j = 0; j < mAllConversations.size(); j++) {
                        if (TextUtils.equals(poLogin.getUid(), mAllConversations.get(j).getTargetId())) {
                            mSearchResults.add(mAllConversations.get(j));
                            break;
                        }
                    }
                }
            }

        }

        refreshList();
    }

    private void refreshList() {
        mAdapter.clearConversations();
        mAdapter.setConversations(mSearchResults);

        // Online state is read again from ChatRelationManager on every redraw.
        mAdapter.setOnlineState(ChatRelationManager.getInstance().getOnlineState());

        mAdapter.notifyDataSetChanged();
    }


    private void loadConversations() {

        RongMessageManager.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {

            @Override
            public void onSuccess(List<Conversation> rongList) {
                Logger.log("MessageSearchActivity", "getConversationList  onSuccess");
                if (!isContextAlive()) {
                    return;
                }
                // A null or empty result leaves both lists and the screen unchanged.
                if (rongList != null && rongList.size() > 0) {
                    mAllConversations = rongList;
                    // The loaded conversations are appended to mSearchResults rather than
                    // replacing it, and are then shown.
                    mSearchResults.addAll(rongList);
                    refreshList();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Logger.log("MessageSearchActivity", "getConversationList  onError" + e.getMessage());
                if (!isContextAlive()) {
                    return;
                }
            }
        });
    }

    @OnClick({})
    public void onClick(View view) {

    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animation resources turns off the exit transition when the screen
        // closes.
        overridePendingTransition(0, 0);
    }
}
