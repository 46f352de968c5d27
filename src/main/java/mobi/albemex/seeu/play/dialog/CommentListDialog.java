/*
 * Shows a bottom sheet listing the comments on one work, loaded through a CommentPresenter keyed
 * by that work's id. The presenter reports back through the CommentView callbacks, most of which
 * first pass ActivityChecker.isAlive. These callbacks update the adapter, the "(n)" count label,
 * the POMessage's comment number, the CommentListener and an EWorksComment event on EventBus. Row
 * delete and like actions go to the presenter, and reply goes to the listener. The send row only
 * checks login and phone binding before notifying the listener. show starts a list refresh every
 * time the dialog opens.
 */
package mobi.albemex.seeu.play.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.play.widget.CommentDialogItemView;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POCommentLike;
import mobi.albemex.seeu.po.POCommentOptional;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.eventbus.EWorksComment;
import tv.privonex.base.view.recycler.LoadingMoreFooter;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.base.view.recycler.BRecyclerView;

import unnamed.ActivityChecker;
import unnamed.CommentDialogAdapter;
import unnamed.CommentPresenter;
import unnamed.CommentView;
import unnamed.DividerDecoration;
import unnamed.ErrorHintDialog;
import unnamed.EventBus;
import unnamed.LoginGuard;
import unnamed.ToastUtil;

public class CommentListDialog extends Dialog implements CommentView, CommentDialogItemView.CommentActionListener {
    @BindView(R.id.vv_comment_list)
    BRecyclerView mListView;

    @BindView(R.id.edit_chat)
    TextView mEditText;
    @BindView(R.id.btn_send)
    ImageView mBtnSend;
    @BindView(R.id.iv_close)
    ImageView mIVClose;
    @BindView(R.id.tv_comment_num)
    TextView mTVCommentNum;

    boolean firstLoad = true;

    CommentPresenter presenter;
    CommentDialogAdapter adapter;
    Context context;
    private String workId;
    private POMessage message;
    CommentListener listener;

    public CommentListDialog(Context context, POMessage message) {
        super(context, R.style.Dialog_Standard);
        this.context = context;
        this.workId = message.getWorkId();
        this.message = message;
        setupWindow();
        initList();
    }

    private void initList() {
        presenter = new CommentPresenter(this);
        // The "work_id" parameter ties the presenter's requests to this work.
        presenter.putParam("work_id", workId);
        adapter = new CommentDialogAdapter(context, this, 1, message);


        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setText("好尴尬，冷到没有评论");
        tv.setGravity(Gravity.CENTER);

        tv.setTextSize(14);
        tv.setTextColor(context.getResources().getColor(R.color.color_979797));
        // Pull-to-refresh is off, so a reload comes only from the refresh that show starts.
        // Further items arrive through the load-more footer, and the centered text view appears
        // when the list is empty.
        mListView
                .setRefreshEnabled(false)
                .setAdapter(adapter)
                .setPresenter(presenter)
                .setEmptyView(tv)
                .addItemDecoration(new DividerDecoration(context, R.drawable.shape_divider_left_15_272528))
                .setLoadMoreFooter(new LoadingMoreFooter(context));
        mListView.getRecyclerview().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @OnClick({R.id.send_msg_layout, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_msg_layout:
                // A true result from redirectToLogin ends the tap. A member whose thirdBinds is
                // null is also ignored, with no message.
                if(LoginGuard.redirectToLogin(context))return;
                if (POMember.getInstance().getThirdBinds() == null) {
                    return;
                }
                // When phone binding is forced and "phone" is not among the member's binds, a hint
                // dialog opens whose confirm button starts AccountActivity, and the listener is
                // not called. The cast requires the context to be a BaseFragmentActivity.
                if (!POMember.getInstance().getThirdBinds().contains("phone") && POConfig.getInstance().isForceBindPhone()) {
                    ((BaseFragmentActivity)context).getErrorHintDialog()
                            .setContent(context.getString(R.string.binding_mobile_content2)).setTitle(context.getString(R.string.binding_mobile_title2))
                            .setOnSuccessListener(new ErrorHintDialog.ConfirmCallback() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    context.startActivity(AccountActivity.createIntent(context));
                                }
                            }).show();

                    break;
                }
                if (listener != null) {
                    // The listener always gets an empty string, because this dialog holds no typed
                    // text.
                    listener.onSendClicked("");
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * sendComment and sendReply take the same arguments as CommentKeyBoardDialog.SendListener's
     * callbacks and pass them to the presenter. Results come back through onCommentAdded,
     * onReplyAdded or their error callbacks.
     */
    public void sendComment(BaseFragmentActivity activity, String workId, String content, String uid) {
        presenter.addComment(activity, workId, content, uid);
    }

    public void sendReply(String workId, String content, String commentId, String commentUid, String uid) {
        presenter.replyComment(workId, content, commentId, commentUid, uid);
    }

    @Override
    public void onListLoaded(boolean ret, POListData<POComment> data) {
        if (ActivityChecker.isAlive(this)) {
            mListView.refreshComplete();
            if (ret){
                // A non-empty result replaces the adapter's data. An empty one shows the empty
                // view, and a failure shows an error toast.
                if (data.getList() != null && data.getList().size() > 0 ) {
                    adapter.clear();
                    adapter.setData(data.getList());
                    // Fewer than 10 items means load more is switched off. Otherwise
                    // data.hasMore() decides whether more can load.
                    if (data.getList().size() < 10){
                        mListView.setLoadMoreEnabled(false);
                    } else {
                        mListView.setLoadMoreEnabled(true);
                        mListView.setHasMore(data.hasMore());
                    }
                    adapter.notifyDataSetChanged();
                    // The label shows the larger of the two known counts. Example: the message
                    // says 3 and the list holds 8, so "(8)" is shown; the message says 25 and the
                    // list holds 10, so "(25)" is shown.
                    if (adapter.getData().size() > message.getCommentNum()){
                        setCommentCount(data.getList().size());
                    } else {
                        setCommentCount(message.getCommentNum());
                    }
                } else {
                    mListView.setEmpty(null);
                }
            } else {
                ToastUtil.showError();
            }
        }
    }

    @Override
    public void onMoreLoaded(boolean ret, POListData<POComment> data) {
        if (ActivityChecker.isAlive(this)) {
            mListView.loadMoreComplete();
            if (ret){
                if (data.getList() != null && data.getList().size() > 0) {
                    adapter.addAll(data.getList());
                }
                // hasMore is updated even when the appended page came back empty.
                mListView.setHasMore(data.hasMore());
            }
        }
    }

    @Override
    public void onCommentAdded(POCommentOptional comment) {
        if (ActivityChecker.isAlive(this)) {
            mEditText.setText("");
            hideKeyboard();
            // The new comment goes to the top of the list. The count returned with it then becomes
            // the value everywhere: message, listener, label and the event with code 256.
            adapter.insertItem(0, comment.getComment());
            adapter.notifyDataSetChanged();
            if (message != null){
                message.setCommentNum(comment.getComment_count());
            }
            if (listener != null) {
                listener.onCommentCountChanged(comment.getComment_count());
            }
            setCommentCount(comment.getComment_count());
            EventBus.getDefault().post(new EWorksComment(256, workId, comment.getComment_count(), comment.getComment()));
        }
    }
    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm.isActive()) {
            View view = getCurrentFocus();
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onAddError(String error) {
        if (ActivityChecker.isAlive(this)) {
            ToastUtil.show(error);
        }
    }

    @Override
    public void onCommentDeleted(int position, String id, POCommentOptional commentOptional) {
        if (ActivityChecker.isAlive(this)) {
            // The delete result is applied only if the item at position still has the deleted id,
            // since the list may have shifted while the request ran.
            if (position < adapter.getItemCount() && adapter.getItem(position).getId().equals(id)) {
                if (listener != null) {
                    listener.onCommentCountChanged(commentOptional.getComment_count());
                }
                message.setCommentNum(commentOptional.getComment_count());
                setCommentCount(message.getCommentNum());
                // The row is removed before the visibility check. If the position is still on
                // screen, it is refreshed at once.
                adapter.removeItem(position);

                if (isPositionVisible(position)) {
                    adapter.notifyItemChanged(position);
                }

                // A background thread waits about 100 ms and then sends message 1, so the full
                // refresh runs through the handler rather than on this thread.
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
            // The event with code 512 is posted even when the position check above fails.
            EventBus.getDefault().post(new EWorksComment(512, workId, id));
        }
    }


    private boolean isPositionVisible(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Both ends of the range are inclusive. The cast above requires the list to use a
        // LinearLayoutManager.
        if (position >= first && position <= last) {
            return true;
        }
        return false;
    }

    @Override
    public void onDeleteError(String error) {
        if (ActivityChecker.isAlive(this)) {
            ToastUtil.show(error);
        }
    }

    private void setCommentCount(int count) {
        // Example: a count of 12 displays "(12)".
        mTVCommentNum.setText("(" + count + ")");
    }

    /**
     * Built with Handler's no-arg constructor, the handler uses the looper of the thread that
     * creates the dialog. It refreshes the adapter only while the dialog is still alive.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (ActivityChecker.isAlive(CommentListDialog.this)) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void onReplyAdded(POCommentOptional comment) {
        if (ActivityChecker.isAlive(this)) {
            mEditText.setText("");
            hideKeyboard();
            // A reply is inserted at the top like a new comment and updates the count the same
            // way, also posting code 256.
            adapter.insertItem(0, comment.getComment());

            adapter.notifyDataSetChanged();

            if (listener != null) {
                listener.onCommentCountChanged(comment.getComment_count());
            }
            setCommentCount(comment.getComment_count());
            message.setCommentNum(comment.getComment_count());
            EventBus.getDefault().post(new EWorksComment(256, workId, comment.getComment_count(), comment.getComment()));
        }
    }

    @Override
    public void onReplyError(String error) {
        if (ActivityChecker.isAlive(this)) {
            ToastUtil.show(error);
        }
    }

    @Override
    public void onLikeResult(int position, String workId, String commentId, POCommentLike commentLike) {
        if (ActivityChecker.isAlive(this)) {
            // Ignores results for another work or for a position beyond the current list.
            if (TextUtils.equals(workId, this.workId) && adapter.getItemCount() > position) {
                POComment comment = adapter.getItem(position);
                // The local state is flipped from its current value. Example: liked with 5 becomes
                // unliked with 4; unliked with 0 becomes liked with 1; the count never goes below
                // 0.
                if (comment.isLiked()) {
                    comment.setIsLiked(0);
                    if (comment.getLikeCount() > 0) {
                        comment.setLikeCount(comment.getLikeCount() - 1);
                    } else {
                        comment.setLikeCount(0);
                    }
                } else {
                    comment.setIsLiked(1);
                    if (comment.getLikeCount() > 0) {
                        comment.setLikeCount(comment.getLikeCount() + 1);
                    } else {
                        comment.setLikeCount(1);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLikeError(String error) {
        ToastUtil.show(error);
    }

    @Override
    public void show() {
        // The refresh is started before super.show, so each opening reloads the list through
        // onListLoaded.
        mListView.refresh();
        super.show();
    }

    private void setupWindow() {
        // Binding follows setContentView so the views exist. The window is then full-width,
        // bottom-anchored, transparent, undimmed and cancelable by touching outside.
        setContentView(R.layout.dialog_comment_list);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.BottomUpAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setDimAmount(0f);
    }

    @Override
    public void onCommentDelete(int position, POComment comment) {
        // The delete carries the current member's uid. Its result arrives in onCommentDeleted with
        // the same position.
        presenter.deleteComment(position, workId, comment.getId(), POMember.getInstance().getUid());
    }

    @Override
    public void onReply(POComment comment) {
        if (listener != null) {
            listener.onCommentClicked(comment);
        }
    }

    @Override
    public void onLike(int position, POComment comment) {
        if (comment != null) {
            // Requests the opposite of the comment's current liked state. The result arrives in
            // onLikeResult.
            presenter.likeComment(position, comment.getId(), workId, !comment.isLiked());
        }
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint){
        mEditText.setHint(hint);
    }

    /**
     * onSendClicked fires for the send row, onCommentCountChanged after each add, reply or delete,
     * and onCommentClicked when a row asks for a reply.
     */
    public interface CommentListener {
        void onSendClicked(String content);
        void onCommentCountChanged(int commentNum);
        void onCommentClicked(POComment comment);
    }

}
