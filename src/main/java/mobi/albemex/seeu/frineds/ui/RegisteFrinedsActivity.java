package mobi.albemex.seeu.frineds.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POFriend;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.FriendPresenter;
import unnamed.FriendsManager;
import unnamed.ToastUtil;

/**
 * The friend requests (the "好友申请" row of the friend list): each request can be accepted, which
 * FriendsManager sends to the server; the friend list then reloads on EFrinedsRegistIgnal.
 */
public class RegisteFrinedsActivity extends BaseFragmentActivity {

    RecyclerView list;
    TextView stateText;
    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    final List<POFriend> requests = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisteFrinedsActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_regist_friends;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitle(getString(R.string.regist_friends_title));
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        list = (RecyclerView) findViewById(R.id.regist_friends_list);
        stateText = (TextView) findViewById(R.id.regist_friends_state);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RequestAdapter());
        // Requests load once, when the screen is created; they do not reload on resume.
        load();
    }

    void load() {
        FriendsManager.getInstance().loadFriendRequests(new FriendPresenter.FriendsCallback() {
            @Override
            public void onFriendsLoaded(List<POFriend> data) {
                // The result can arrive after the activity has finished, and is dropped then.
                if (!isContextAlive()) {
                    return;
                }
                requests.clear();
                requests.addAll(data);
                list.getAdapter().notifyDataSetChanged();
                // While requests exist, the state text is set to empty rather than hidden.
                stateText.setText(requests.isEmpty() ? getString(R.string.regist_friends_empty) : "");
            }
        });
    }

    class RequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is built in code with the name as child 0 and the accept button as child 1;
            // onBindViewHolder relies on these indexes.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            // These padding values are in pixels, not dp.
            row.setPadding(30, 20, 30, 20);
            TextView name = new TextView(parent.getContext());
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button accept = new Button(parent.getContext());
            accept.setText(R.string.regist_friends_accept);
            row.addView(accept);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The final local pins the request bound here, so a later tap accepts this friend even
            // after the list has shifted.
            final POFriend friend = requests.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(friend.getNickname());
            // The listener is replaced on every bind, so a recycled row never accepts the friend
            // it showed before.
            row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendsManager.getInstance().acceptFriendRequests("" + friend.getUser_id(), new FriendsManager.ResultCallback() {
                        @Override
                        public void onResult(boolean result) {
                            // The request is removed by object, not by position, and only on
                            // success while the activity is alive. On failure the list is kept and
                            // an error toast shows.
                            if (result && isContextAlive()) {
                                requests.remove(friend);
                                notifyDataSetChanged();
                                stateText.setText(requests.isEmpty() ? getString(R.string.regist_friends_empty) : "");
                            } else if (!result) {
                                ToastUtil.showError();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return requests.size();
        }
    }
}
