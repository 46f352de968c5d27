/*
 * Shows a bottom dialog for writing a comment on a work, or a reply to one comment, with an emoji
 * panel that takes turns with the soft keyboard. newInstance packs the work id, reply target, flag
 * and hint into arguments. onCreateDialog reads them back, styles the window and creates the
 * CommentPresenter. onViewCreated sets the hint, adds the emoji fragment, schedules the keyboard
 * and starts watching layout changes. keyboardShown, expressionHidden and expressionMode are
 * shared between the layout watcher, the emoji button and the panel methods.
 */
package mobi.albemex.seeu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POCommentLike;
import mobi.albemex.seeu.po.POCommentOptional;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.CommentPresenter;
import unnamed.CommentView;
import unnamed.DeviceUtil;
import unnamed.ListenerHolder;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class CommentsDialog extends DialogFragment implements CommentView, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    @BindView(R.id.comment_dialog_edit)
    EmojiconEditText commentDialogEdit;
    @BindView(R.id.emojicons)
    FrameLayout mLLExpression;
    @BindView(R.id.comment_dialog_send)
    TextView commentDialogSend;
    /**
     * Non-null means send posts a reply to this comment. onClick clears it after a reply goes out.
     */
    POComment replyComment;
    String workId;
    boolean isChecked;
    String commentHint;

    CommentPresenter presenter;

    /**
     * Every value goes into the arguments Bundle, so it survives recreation of the fragment.
     * replyComment may be null, which means a top-level comment.
     */
    public static CommentsDialog newInstance(String workId, POComment replyComment, boolean isCheck, String commentHint) {
        CommentsDialog ret = new CommentsDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("replyComment", replyComment);
        bundle.putBoolean("ischeck", isCheck);
        bundle.putString("workId", workId);
        bundle.putString("commentHint", commentHint);
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style only takes effect when set before the dialog is created, which is why it is
        // applied in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The argument is read only while the field is still null, so a reply target already held
        // by this instance is kept.
        if (replyComment == null)
            replyComment = (POComment) bundle.getSerializable("replyComment");
        isChecked = bundle.getBoolean("ischeck");
        workId = bundle.getString("workId");
        commentHint = bundle.getString("commentHint");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before content is added to the dialog, so it comes
        // right after the super call.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A transparent background removes the default dialog frame. Together with BOTTOM gravity,
        // MATCH_PARENT width and WRAP_CONTENT height, the dialog sits as a full-width strip at the
        // bottom.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setAttributes(wl);
        presenter = new CommentPresenter(this);
        // Back is consumed and sent to dismiss, which closes after a 200ms delay. Other keys
        // return false and fall through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ret = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ret = true;
                    dismiss();
                }

                return ret;
            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both branches clear the text; only the hint differs. A reply shows the target's
        // nickname, a top-level comment shows a fixed default.
        if (replyComment != null) {
            commentDialogEdit.setText("");
            setReplyHint(replyComment.getNickName());
        } else {
            commentDialogEdit.setText("");
            commentDialogEdit.setHint("说点什么");
        }
        // A non-empty commentHint from the arguments overrides either hint set above.
        if (!TextUtils.isEmpty(commentHint)) {
            commentDialogEdit.setHint(commentHint);
        }
        addEmojiFragment(false);
        ListenerHolder holder = new ListenerHolder();
        // showKeyboard is scheduled with a 200 delay. It does nothing if the fragment has no
        // context by then.
        holder.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
        // Touching the input hides the emoji container directly and returns false, so the edit
        // text still gets the touch. expressionHidden is left as it was, so an open panel can show
        // again when the keyboard next goes down.
        commentDialogEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLLExpression.setVisibility(View.GONE);
                return false;
            }
        });
        commentDialogEdit.setEmojiconSize(ScreenUtil.dpToPx(20,getContext()));
        // getDialog() is already set here, because onCreateDialog runs before onCreateView.
        watchKeyboard(getDialog().getWindow().getDecorView());
    }

    /**
     * The keyboard counts as shown while it covers more than a quarter of the screen below the
     * dialog. When it comes up the emoji panel gives way; when it goes down the panel shows if it
     * was asked for. The state listener hears both.
     */
    private void watchKeyboard(final View decorView) {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = decorView.getResources().getDisplayMetrics().heightPixels;
                // Example: on a 1920px screen, a visible bottom of 1100 leaves 820px below, which
                // is more than 480, so the keyboard counts as shown. A bottom of 1800 leaves
                // 120px, so it counts as hidden.
                boolean shown = screenHeight - visible.bottom > screenHeight / 4;
                // Layout passes fire often. Acting only when the state changes keeps the panel and
                // the listener from being toggled on every pass.
                if (shown == keyboardShown) {
                    return;
                }
                keyboardShown = shown;
                if (shown) {
                    hidePanel();
                    if (stateListener != null) {
                        stateListener.onShown();
                    }
                } else {
                    if (!expressionHidden) {
                        showEmojiPanel();
                    }
                    if (stateListener != null) {
                        stateListener.onHidden();
                    }
                }
            }
        });
    }

    /** The keyboard of this dialog came up (or went down). */
    public interface OnStateListener {
        void onShown();

        void onHidden();
    }

    /** The feed's name for OnStateListener. */
    public interface Listener {
        void onShow();

        void onHide();
    }

    private OnStateListener stateListener;
    /**
     * Last keyboard state seen by the layout watcher; it starts false. setExpressionHidden reads
     * it to decide whether the panel can show at once.
     */
    private boolean keyboardShown;

    public void setListener(OnStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Wraps a Listener in an OnStateListener. Both overloads replace the single stored listener,
     * so only the last one set is notified.
     */
    public void setListener(final Listener listener) {
        this.stateListener = new OnStateListener() {
            @Override
            public void onShown() {
                listener.onShow();
            }

            @Override
            public void onHidden() {
                listener.onHide();
            }
        };
    }

    /**
     * Closes at once (dismiss() waits 200ms); nothing happens when the dialog is no longer added.
     */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The keyboard is up while the comments are open: the emoji panel gives way to it and the
     * input takes the focus.
     */
    public void onKeyboardShown() {
        hidePanel();
        commentDialogEdit.requestFocus();
    }

    /**
     * Uses replace rather than add, so repeated calls keep a single emoji fragment in the
     * container. The flag is passed straight through to EmojiconsFragment.newInstance.
     */
    private void addEmojiFragment(boolean useSystemDefault) {
        getChildFragmentManager().beginTransaction()
            .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault)).commit();
    }

    @Override
    public void dismiss() {
        // new Handler() binds to the calling thread's looper, so dismiss must be called from a
        // thread that has one. dismissAllowingStateLoss keeps the delayed close from failing if
        // state was saved in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showKeyboard() {
        if (getContext() != null) {
            Context c = getContext();
            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
            // Focus then moves to the comment input.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            commentDialogEdit.requestFocus();
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The context is cast to Activity, so the dialog must be hosted by an Activity
            // context.
            View currentFocusView = ((Activity) getContext()).getCurrentFocus();
            if (currentFocusView != null)
                if (null != imm) {
                    imm.hideSoftInputFromWindow(currentFocusView
                                    .getWindowToken(),
                            0);
                }
        }
    }


    /**
     * Starts at 256 and becomes 512 on the first emoji-button click. showEmojiPanel makes the
     * container visible only in mode 512.
     */
    private int expressionMode = 256;
    /**
     * True while the panel is closed or not requested. The layout watcher reopens the panel, when
     * the keyboard drops, only if this is false.
     */
    private boolean expressionHidden = true;

    @OnClick(R.id.iv_expression)
    public void onEmojiClick() {
        expressionMode = 512;
        // Toggles the panel: a visible container is asked to hide, a hidden one is asked to show.
        setExpressionHidden(mLLExpression.getVisibility() == View.VISIBLE);
    }

    public void hidePanel() {
        expressionHidden = true;
        mLLExpression.setVisibility(View.GONE);
    }

    public void showEmojiPanel() {
        expressionHidden = false;
        // Only mode 512 makes the container visible; 768 and any other value leave it gone.
        // expressionHidden is cleared in every case.
        if (expressionMode == 768) {
            mLLExpression.setVisibility(View.GONE);
        } else if (expressionMode == 512) {
            mLLExpression.setVisibility(View.VISIBLE);
        } else {
            mLLExpression.setVisibility(View.GONE);
        }
    }

    /**
     * false hides the keyboard and notifies; the panel shows at once when the keyboard is already
     * down, otherwise when it goes down.
     */
    public void setExpressionHidden(boolean hidden) {
        expressionHidden = hidden;
        if (expressionHidden) {
            mLLExpression.setVisibility(View.GONE);
            if (visibilityListener != null) {
                visibilityListener.onExpressionHidden();
            }
        } else {
            // The keyboard is asked to close first. If it is still up, the watcher shows the panel
            // once it drops, because expressionHidden is now false.
            DeviceUtil.hideKeyboard(getContext(), commentDialogEdit);
            if (!keyboardShown) {
                showEmojiPanel();
            }
            if (visibilityListener != null) {
                visibilityListener.onExpressionShown();
            }
        }
    }

    @OnClick(R.id.comment_dialog_send)
    public void onClick() {
        // The text is trimmed before it is checked and sent. For a reply, text that is empty after
        // trimming only shows a toast.
        String text = commentDialogEdit.getText().toString().trim();


        if (replyComment == null) {
            if (StringUtils.isNotBlank(text)) {
                commentDialogEdit.setText("");
                // getActivity is cast to BaseFragmentActivity, so the host must be one. The sender
                // uid comes from the POMember singleton.
                presenter.addComment((BaseFragmentActivity) getActivity(), workId, text, POMember.getInstance().getUid());
                hideKeyboard();
                dismiss();
            } else {
                ToastUtil.show("请输入内容在进行评论");
            }
        } else {
            if (TextUtils.isEmpty(commentDialogEdit.getText().toString().trim())) {
                ToastUtil.show("请输入内容在进行回复");
            } else {
                // The reply carries the target comment's id and its author's uid, plus the
                // sender's uid. Clearing replyComment afterwards makes the next send on this
                // instance a top-level comment.
                presenter.replyComment(workId, text, replyComment.getId(), replyComment.getUid(), POMember.getInstance().getUid());
                replyComment = null;
                commentDialogEdit.setText("");
                hideKeyboard();
                dismiss();
            }
        }

    }

    /**
     * Every CommentView callback in this dialog is empty. Add and reply results are not shown
     * here; the dialog closes right after sending.
     */
    @Override
    public void onListLoaded(boolean success, POListData<POComment> data) {

    }

    @Override
    public void onMoreLoaded(boolean success, POListData<POComment> data) {

    }

    @Override
    public void onCommentAdded(POCommentOptional data) {

    }

    @Override
    public void onAddError(String msg) {

    }

    @Override
    public void onCommentDeleted(int count, String commentId, POCommentOptional data) {

    }

    @Override
    public void onDeleteError(String msg) {

    }

    @Override
    public void onReplyAdded(POCommentOptional data) {

    }

    @Override
    public void onReplyError(String msg) {

    }

    @Override
    public void onLikeResult(int count, String msg, String commentId, POCommentLike commentLike) {

    }

    @Override
    public void onLikeError(String msg) {

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emojis and backspace from the child EmojiconsFragment are applied to the comment input
        // through the library's helpers.
        EmojiconsFragment.input(commentDialogEdit, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked() {
        EmojiconsFragment.backspace(commentDialogEdit);
    }

    public boolean isPanelShowing() {
        return !expressionHidden;
    }

    @Override
    public void onSendTextClicked(View v) {
        // Goes through performClick, so the send button's bound listener handles it exactly as a
        // tap, reaching onClick.
        commentDialogSend.performClick();
    }

    public void setVisibilityListener(EmojiVisibilityListener l) {
        visibilityListener = l;
    }

    private EmojiVisibilityListener visibilityListener = null;

    public interface EmojiVisibilityListener {
        void onExpressionShown();

        void onExpressionHidden();
    }

    private void setReplyHint(String nick) {
        // The reply target's nickname fills the %s in the hint format.
        String format = "回复：%s";
        String hint = String.format(format, nick);
        commentDialogEdit.setHint(hint);
    }
}
