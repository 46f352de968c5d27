/*
 * Filters the user's friends locally as the search text changes. A FriendPresenter listener
 * registered in onResume stores each delivered list in friends. Both that listener and every text
 * change rebuild the adapter from filterFriends applied to the stored list and the current text.
 * filterFriends keeps only entries with empty content, and with non-empty text also matches
 * popularNo or nickname by substring. Cancel hides the keyboard and closes the screen.
 */
package mobi.albemex.seeu.frineds.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POFriend;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.DividerDecoration;
import unnamed.FriendPresenter;
import unnamed.FriendsAdapter;

public class FrinedSearchActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FrinedSearchActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.search_input)
    EditText mSearchInput;
    @BindView(R.id.search_phone_book)
    RecyclerView mSearchRecycle;


    private FriendsAdapter adapter;
    FriendPresenter friendLoader;
    /**
     * Null until the first callback; until then filterFriends returns an empty list.
     */
    private List<POFriend> friends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        friendLoader = new FriendPresenter();
        ButterKnife.bind(this);
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each delivery the adapter is cleared and refilled with the entries that match the
        // text typed so far.
        friendLoader.addListener(new FriendPresenter.FriendsCallback() {
            @Override
            public void onFriendsLoaded(List<POFriend> items) {

                adapter.clear();
                friends = items;
                if (friends == null) {
                    // A null delivery becomes an empty list, so later text changes filter nothing
                    // instead of keeping stale results.
                    friends = new ArrayList<POFriend>();
                }
                adapter.addAll(filterFriends());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Example: key "12" keeps a friend with popularNo 3120 or nickname "a12", and drops any entry
     * with non-empty content. The match is case-sensitive, and setFirst(false) changes the shared
     * POFriend objects themselves.
     */
    public List<POFriend> filterFriends() {
        List<POFriend> filterFriends = new ArrayList<>();
        String key = mSearchInput.getText().toString();
        if (friends != null) {
            if (TextUtils.isEmpty(key)) {
                for (int i = 0; i < friends.size(); i++) {
                    if (TextUtils.isEmpty(friends.get(i).getContent())) {
                        friends.get(i).setFirst(false);
                        filterFriends.add(friends.get(i));
                    }
                }
            } else {
                for (int i = 0; i < friends.size(); i++) {
                    if (TextUtils.isEmpty(friends.get(i).getContent())
                            && (String.valueOf(friends.get(i).getPopularNo()).contains(key) || friends.get(i).getNickname().contains(key))) {
                        friends.get(i).setFirst(false);
                        filterFriends.add(friends.get(i));
                    }
                }
            }

        }
        return filterFriends;
    }

    private void setupList() {

        // Vertical and not reversed: friends are listed top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSearchRecycle.setLayoutManager(layoutManager);
        DividerDecoration decoration = new DividerDecoration(this, R.drawable.shape_divider);
        mSearchRecycle.addItemDecoration(decoration);
        adapter = new FriendsAdapter();
        mSearchRecycle.setAdapter(adapter);
        mSearchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the whole list from friends; nothing is kept from the
                // previous filter.
                adapter.clear();
                adapter.addAll(filterFriends());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_phone_book_search;
    }

    /**
     * Hides the keyboard using the input's window token before finishing, so it does not stay open
     * over the previous screen.
     */
    @OnClick(R.id.cancle)
    public void onClick() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mSearchInput
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        finish();

    }
}
