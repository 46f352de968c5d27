/*
 * Shows a vertical list of friends fed by a FriendPresenter, and each callback replaces the
 * adapter contents with the delivered list. initViews creates the presenter, layout manager and
 * adapter and registers one callback. onResume registers a further callback with the same behavior
 * each time it runs. Tapping the search view opens FrinedSearchActivity.
 */
package mobi.albemex.seeu.home.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.frineds.ui.FrinedSearchActivity;
import mobi.albemex.seeu.po.POFriend;

import tv.privonex.base.ui.BaseFragment;

import unnamed.FriendsAdapter;
import unnamed.FriendPresenter;

public class FrinedFragment extends BaseFragment {

    private FriendsAdapter adapter;

    @BindView(R.id.search_frined)
    RecyclerView mRecycle;

    private FriendPresenter friendLoader;

    public static FrinedFragment newInstance() {
        return new FrinedFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frined;
    }

    @Override
    protected void initViews() {
        super.initViews();
        friendLoader = new FriendPresenter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(linearLayoutManager);
        adapter = new FriendsAdapter();
        mRecycle.setAdapter(adapter);
        friendLoader.addListener(new FriendPresenter.FriendsCallback() {
            @Override
            public void onFriendsLoaded(List<POFriend> friends) {
                // Clear, add, then a full notify: a shorter or empty list drops every stale row,
                // and the adapter ends up holding exactly the delivered friends.
                adapter.clear();
                adapter.addAll(friends);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        friendLoader.addListener(new FriendPresenter.FriendsCallback() {
            @Override
            public void onFriendsLoaded(List<POFriend> friends) {

                adapter.clear();
                adapter.addAll(friends);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.search_view})
    public void onClick(View view) {
        // Only search_view does anything; any other id falls through to the empty default.
        switch (view.getId()) {
            case R.id.search_view:
                FrinedSearchActivity.start(getContext());
                break;
            default:
                break;
        }
    }
}
