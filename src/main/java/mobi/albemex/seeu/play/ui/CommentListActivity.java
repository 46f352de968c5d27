/*
 * Comment thread for one work. Comments are paged in through CommentPresenter into a
 * BRecyclerView, and the input at the bottom posts either a new comment or a reply. A reply is
 * marked by replyComment plus an "@nick：" prefix that prepareReply writes into the input. The text
 * watcher drops the reply target when the user edits inside that prefix, and sendComment strips
 * the prefix before sending the reply. Presenter callbacks change the adapter only while the
 * activity is alive, and they post EWorksComment events on the EventBus: code 256 for additions
 * and 512 for deletions. Row actions from CommentItemView arrive through onDelete, onReply and
 * onLike.
 */
package mobi.albemex.seeu.play.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.play.widget.CommentItemView;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POCommentLike;
import mobi.albemex.seeu.po.POCommentOptional;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.eventbus.EWorksComment;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActivityChecker;
import unnamed.CommentAdapter;
import unnamed.CommentPresenter;
import unnamed.CommentView;
import unnamed.DividerDecoration;
import unnamed.EventBus;
import unnamed.ListenerHolder;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class CommentListActivity extends BaseFragmentActivity implements CommentView,
        CommentItemView.OnCommentActionListener {

    @BindView(R.id.bRecyclerView)
    BRecyclerView mBRecyclerView;
    @BindView(R.id.edit_chat)
    EditText mEditText;
    @BindView(R.id.btn_send)
    TextView mBtnSend;
    /**
     * Empty until onCreate reads the extra; setupList passes it to the presenter as the work_id
     * parameter.
     */
    String worksId = "";
    CommentAdapter adapter;
    private CommentPresenter presenter;
    private static final String KEY_WORKS_ID = "worksId";
    /**
     * Optional extra holding a comment to reply to on open; when it is present, onCreate prefills
     * the mention.
     */
    private static final String KEY_REPLY_COMMENT = "replyComment";

    @Override
    public void onListLoaded(boolean success, POListData<POComment> data) {
        if (ActivityChecker.isAlive(this)) {
            mBRecyclerView.refreshComplete();
            if (success) {
                // A non-empty page replaces the adapter contents. A page of fewer than 10 items
                // turns load-more off: 7 comments disable it, while 10 or more enable it and
                // follow the hasMore flag.
                if (data.getList() != null && data.getList().size() > 0) {
                    adapter.clear();
                    adapter.addAll(data.getList());
                    if (data.getList().size() < 10) {
                        mBRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        mBRecyclerView.setLoadMoreEnabled(true);
                        mBRecyclerView.setHasMore(data.hasMore());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null or empty list shows the list's empty state instead.
                    mBRecyclerView.setEmpty(null);
                }
            } else {
                ToastUtil.showError();
            }
        }
    }

    @Override
    public void onMoreLoaded(boolean success, POListData<POComment> data) {
        if (ActivityChecker.isAlive(this)) {
            // loadMoreComplete runs on success and failure alike; only success appends rows and
            // updates hasMore.
            mBRecyclerView.loadMoreComplete();
            if (success) {
                if (data.getList() != null && data.getList().size() > 0) {
                    adapter.appendData(data.getList());
                }
                mBRecyclerView.setHasMore(data.hasMore());
            }
        }
    }

    public static Intent newIntent(Context ctx, String worksId) {
        Intent i = new Intent(ctx, CommentListActivity.class);
        i.putExtra(KEY_WORKS_ID, worksId);

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        worksId = getIntent().getStringExtra(KEY_WORKS_ID);
        // The list, and with it the input watcher, is set up before prepareReply writes the
        // mention, so the watcher already exists for that write.
        replyComment = (POComment) getIntent().getSerializableExtra(KEY_REPLY_COMMENT);
        setupList();
        if (replyComment != null) {
            prepareReply();
        }
    }

    @Override
    protected void initHeadView() {
        this.initCommonWindow();
        mHeadView.setTitle("评论详情");
        mHeadView.setLeftButton(R.drawable.back_black);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_commentlist;
    }

    protected void setupList() {
        // Registers only once; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presenter = new CommentPresenter(this);
        presenter.putParam("work_id", worksId);
        adapter = new CommentAdapter(this, 0);
        mBRecyclerView.setAdapter(adapter).setPresenter(presenter).addItemDecoration(new DividerDecoration(this, R.drawable.shape_divider_left_15)).setLoadMoreFooter(new LoadingMoreFooter(mActivity));
        mBRecyclerView.getRecyclerview().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBRecyclerView.setRefreshing(true);

        mEditText.setHint(POConfig.getInstance().getDefaultCommentContent());
        mEditText.addTextChangedListener(new TextWatcher() {
            // pendingText is what afterTextChanged writes back into the input; shouldReplace tells
            // it whether to do so for the current edit.
            String pendingText;
            boolean shouldReplace = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.log("CommentListActivity", "beforeTextChanged content:" + mEditText.getText()
                        + " start:" + start
                        + " count:" + count
                        + " after:" + after);
                String mention = "";
                if (replyComment != null) {
                    mention = formatMention(replyComment.getNickName());
                }
                // Typing inside the "@nick：" prefix drops the reply target
                if (textWatchEnabled && replyComment != null && start < mention.length()
                        && s.length() >= mention.length() && s.toString().startsWith(mention)) {
                    // A deletion or replacement (count > 0) inside the mention removes the whole
                    // mention and the reply target. With "@nick：hi" and a backspace at index 2,
                    // pendingText becomes "hi". A pure insertion instead keeps the pre-edit text,
                    // which undoes the typed character.
                    if (count > 0) {
                        pendingText = s.subSequence(mention.length(), s.length()).toString();
                        replyComment = null;
                    } else if (after > 0) {
                        pendingText = s.toString();
                    }
                    shouldReplace = true;
                } else {
                    // Edits after the prefix, or any edit while textWatchEnabled is false, leave
                    // the text as typed.
                    shouldReplace = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log("CommentListActivity", "onTextChanged content:" + mEditText.getText()
                        + " start:" + start
                        + " count:" + count
                        + " before:" + before);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.log("CommentListActivity", "afterTextChanged content:" + mEditText.getText());
                // shouldReplace is cleared before setText, because setText fires this watcher
                // again.
                if (shouldReplace) {
                    shouldReplace = false;
                    SpannableStringBuilder b2 = new SpannableStringBuilder(pendingText);
                    mEditText.setText(b2);
                }

                // Turns the prefix check back on after the write that prepareReply made with it
                // disabled.
                textWatchEnabled = true;
            }
        });
    }

    @OnTextChanged(R.id.edit_chat)
    void textChanged() {
        // Emptying the input, or leaving only whitespace, also drops the reply target.
        if (StringUtils.isEmpty(mEditText.getText().toString().trim())) {
            replyComment = null;
        }
    }

    @OnClick(R.id.btn_send)
    void sendComment() {
        if (hasContent()) {
            String comment = mEditText.getText().toString().trim();
            // Example: with a reply target and text "@nick：  thanks", the prefix is cut and "
            // thanks" is sent as the reply. A blank remainder shows a toast and sends nothing.
            // Text that no longer starts with the mention is sent as a plain comment.
            if (replyComment != null) {
                String mention = formatMention(replyComment.getNickName());
                if (comment.startsWith(mention)) {
                    String sub = comment.substring(mention.length());
                    if (TextUtils.isEmpty(sub.trim())) {
                        Toast.makeText(CommentListActivity.this, "回复内容为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.replyComment(worksId, sub, replyComment.getId(), replyComment.getUid(), POMember.getInstance().getUid());
                    replyComment = null;
                    // With the target cleared, prepareReply empties the input and reopens the
                    // keyboard 200 ms later.
                    prepareReply();
                    return;
                }
            }
            presenter.addComment(CommentListActivity.this, worksId, comment, POMember.getInstance().getUid());
            // The input is cleared right away; onCommentAdded clears it again and hides the
            // keyboard on success.
            mEditText.setText("");
        }
    }

    private boolean hasContent() {
        if (StringUtils.isEmpty(mEditText.getText().toString().trim())) {
            ToastUtil.show("不能发送空白消息");
            return false;
        }
        return true;
    }


    private String formatMention(String nickName) {
        // Uses a full-width colon, so "nick" becomes "@nick："; every prefix check compares against
        // this exact string.
        return String.format("@%s：", nickName);
    }

    public void showKeyboard() {
        InputMethodManager www = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than forcing it open; focus then moves
        // to the input.
        www.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mEditText.requestFocus();
    }

    protected void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and some view has focus, using
        // that view's window token.
        if (manager.isActive()) {
            View view = getCurrentFocus();
            if (view != null && manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCommentAdded(POCommentOptional comment) {
        if (ActivityChecker.isAlive(this)) {
            mEditText.setText("");
            hideKeyboard();
            // The new comment goes to the top of the list, and the event carries the comment count
            // from the response.
            adapter.notifyItemInserted(0);
            adapter.insertItem(0, comment.getComment());
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EWorksComment(256, worksId, comment.getComment_count(),comment.getComment()));
        }
    }

    @Override
    public void onAddError(String msg) {
        if (ActivityChecker.isAlive(this)) {
            ToastUtil.show(msg);
        }
    }


    @Override
    public void onCommentDeleted(final int position, final String comment_id, POCommentOptional commentOptional) {
        if (ActivityChecker.isAlive(this)) {
            // The row is removed only if the position is still in range and still holds the
            // deleted id. The 512 event is posted whether or not a row matched.
            if (position < adapter.getItemCount()) {
                POComment comment = (POComment) adapter.getItem(position);
                if (comment.getId().equals(comment_id)) {
                    adapter.removeItem(position);
                    // The remove animation runs only for a visible row. A full refresh follows
                    // about 100 ms later, sent from a background thread through handler as message
                    // 1.
                    if (isPositionVisible(position))
                        adapter.notifyItemRemoved(position);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }).start();
                }
            }
            EventBus.getDefault().post(new EWorksComment(512, worksId, comment_id));
        }
    }

    /**
     * The handler is created on the main thread along with the activity, so handleMessage runs the
     * adapter refresh on the UI thread, and only while the activity is alive.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && ActivityChecker.isAlive(CommentListActivity.this))
                adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDeleteError(String msg) {
        if (ActivityChecker.isAlive(this)) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void onReplyAdded(POCommentOptional comment) {
        if (ActivityChecker.isAlive(this)) {
            mEditText.setText("");
            hideKeyboard();
            // Same steps as onCommentAdded: the reply goes to the top and a 256 event carries the
            // new count.
            adapter.notifyItemInserted(0);
            adapter.insertItem(0, comment.getComment());
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EWorksComment(256, worksId, comment.getComment_count(),comment.getComment()));
        }
    }


    @Override
    public void onReplyError(String errMsg) {
        if (ActivityChecker.isAlive(this)) {
            ToastUtil.show(errMsg);
        }
    }

    @Override
    public void onLikeResult(final int position, String workd_id, String commentid, POCommentLike like) {
        if (ActivityChecker.isAlive(this)) {
            // Ignored when the result is for another work or the position is past the end. The
            // like flag is flipped locally and the count moves by one without going below zero:
            // liked with 3 becomes unliked with 2, and unliked with 0 becomes liked with 1.
            if (TextUtils.equals(workd_id, worksId)) {
                if (adapter.getItemCount() > position) {
                    POComment comment = (POComment) adapter.getItem(position);
                    if (comment.isLiked()) {
                        comment.setIsLiked(0);
                        if (comment.getLikeCount() > 0)
                            comment.setLikeCount(comment.getLikeCount() - 1);
                        else {
                            comment.setLikeCount(0);
                        }
                    } else {
                        comment.setIsLiked(1);
                        if (comment.getLikeCount() > 0)
                            comment.setLikeCount(comment.getLikeCount() + 1);
                        else {
                            comment.setLikeCount(1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onLikeError(String errMsg) {
        if (ActivityChecker.isAlive(this)) {
            ToastUtil.show(errMsg);
        }
    }

    private boolean isPositionVisible(int pos) {
        int start = ((LinearLayoutManager) mBRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int end = ((LinearLayoutManager) mBRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // The visible range is inclusive at both ends, taken from the first and last visible
        // positions.
        return pos >= start && pos <= end;
    }

    @Override
    public void onDelete(final int position, POComment comment) {
        presenter.deleteComment(position, worksId, comment.getId(), POMember.getInstance().getUid());
    }

    private POComment replyComment;
    /**
     * False only while prepareReply writes the mention, so the watcher does not treat that write
     * as an edit inside the prefix; afterTextChanged sets it back to true.
     */
    boolean textWatchEnabled = true;

    @Override
    public void onReply(POComment comment) {
        replyComment = comment;
        prepareReply();
    }

    @Override
    public void onLike(int position, POComment comment) {
        if (comment != null) {
            // Requests the opposite of the current like state; onLikeResult then flips the local
            // state to match.
            presenter.likeComment(position, comment.getId(), worksId, !comment.isLiked());
        }
    }

    private void prepareReply() {
        // Disabled before setText so the watcher's prefix check skips this write. The cursor is
        // then placed after the mention, and the keyboard opens 200 ms later through
        // ListenerHolder.
        textWatchEnabled = false;
        String mention;
        if (replyComment != null) {
            mention = formatMention(replyComment.getNickName());
            SpannableStringBuilder b2 = new SpannableStringBuilder(mention);
            mEditText.setText(b2);
            mEditText.setSelection(mEditText.getText().toString().length());
        } else {
            mEditText.setText("");
        }
        new ListenerHolder().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 200L);
    }
}
