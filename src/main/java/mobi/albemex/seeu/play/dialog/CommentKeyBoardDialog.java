/*
 * Shows a bottom-anchored input dialog for writing either a comment on one work or a reply to one
 * comment, and hands the text to a SendListener. The constructor inflates and binds the layout
 * before attaching the text watcher, so mEditText already exists when the watcher is added.
 * setReplyTo fills the field with an "@nickname：" prefix. The watcher treats that prefix as one
 * unit, and sendMessage strips it to tell a reply from a plain comment; the shared replyTo and
 * autoPrefix fields connect these steps. The dialog dismisses itself when its
 * KeyboardVisibilityHelper reports the keyboard hidden.
 */
package mobi.albemex.seeu.play.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POMessage;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.KeyboardVisibilityHelper;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class CommentKeyBoardDialog extends Dialog {
    @BindView(R.id.edit_comment)
    EditText mEditText;
    @BindView(R.id.iv_send)
    ImageView mBtnSend;

    Context context;
    private String workId;
    private POMessage message;
    private POComment replyTo;
    SendListener listener;
    /**
     * Stays false only while fillReplyPrefix rewrites the text, so that change is not handled as a
     * user edit of the prefix. afterTextChanged sets it back to true.
     */
    boolean autoPrefix = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public CommentKeyBoardDialog(Context context, POMessage message) {
        super(context, R.style.Dialog_Standard);
        this.context = context;
        this.workId = message.getWorkId();
        this.message = message;
        setupWindow();
        addTextWatcher();
    }

    /**
     * Passing null clears replyTo and empties the field. A non-null comment replaces any typed
     * text with its prefix.
     */
    public void setReplyTo(POComment replyTo){
        this.replyTo = replyTo;
        fillReplyPrefix();
    }

    public void setListener(SendListener listener){
        this.listener = listener;
    }

    private String buildAtPrefix(String nickName){
        // Example: nickname "Ann" gives "@Ann：", five characters ending in a full-width colon. The
        // watcher and sendMessage rebuild the prefix here, so all prefix checks match this format.
        return String.format("@%s：", nickName);
    }

    private void addTextWatcher() {
        mEditText.addTextChangedListener(new TextWatcher() {
            // restore and pendingText carry the decision made in beforeTextChanged over to
            // afterTextChanged for the same edit.
            boolean restore = true;
            String pendingText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String prefix = "";
                if (replyTo != null) {
                    prefix = buildAtPrefix(replyTo.getNickName());
                }

                // Acts only when a reply prefix is present and the edit starts inside it. Example:
                // in "@Ann：hi", backspacing the colon (start 4, count 1) stores "hi" and drops
                // replyTo, so the whole prefix disappears at once. Typing inside the prefix (count
                // 0, after > 0) stores the old text, so the insertion is undone.
                if (autoPrefix && replyTo != null && start < prefix.length() && s.length() >= prefix.length() && s.toString().startsWith(prefix)) {
                    if (count > 0) {
                        pendingText = s.subSequence(prefix.length(), s.length()).toString();
                        replyTo = null;
                    } else if (after > 0) {
                        pendingText = s.toString();
                    }
                    restore = true;
                } else {
                    restore = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (restore) {
                    // Cleared before setText because setText runs this watcher again. Clearing it
                    // first keeps the nested pass from restoring a second time.
                    restore = false;
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(pendingText);

                    mEditText.setText(spannableString);
                }
                autoPrefix = true;

                // The send icon shows its pressed image whenever the field holds any character,
                // spaces included.
                if (s.length() > 0) {
                    mBtnSend.setImageResource(R.drawable.icon_comment_send_press);
                } else {
                    mBtnSend.setImageResource(R.drawable.icon_comment_send_normal);
                }
            }
        });
    }

    @OnClick({R.id.iv_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send:
                sendMessage();
                break;
        }
    }

    /**
     * Reply mode depends on the trimmed text still starting with the prefix. If the user deleted
     * the prefix, replyTo is already null and the text goes out as a new comment.
     */
    void sendMessage() {
        if (!isContentValid()) {
            return;
        }
        hideKeyboard();
        String content = mEditText.getText().toString().trim();
        if (replyTo != null) {
            String prefix = buildAtPrefix(replyTo.getNickName());
            if (content.startsWith(prefix)) {
                // Example: "@Ann：thanks" sends "thanks" together with the replied comment's id and
                // uid and the current member's uid. "@Ann：" alone shows a toast and keeps the
                // text.
                String actualContent = content.substring(prefix.length());
                if (TextUtils.isEmpty(actualContent.trim())) {
                    Toast.makeText(context, "回复内容为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (listener != null) {
                        listener.onReplySent(workId, actualContent, replyTo.getId(), replyTo.getUid(), POMember.getInstance().getUid());
                    }
                    // replyTo is cleared first so that fillReplyPrefix empties the field instead
                    // of refilling the prefix.
                    replyTo = null;
                    fillReplyPrefix();
                }
                return;
            }
        }

        if (listener != null) {
            // The cast requires the dialog's context to be a BaseFragmentActivity whenever a
            // listener is set.
            listener.onCommentSent((BaseFragmentActivity) context, workId, content, POMember.getInstance().getUid());
        }

        mEditText.setText("");
    }

    /**
     *     判断内容是否非空
     */
    private boolean isContentValid() {
        String content = mEditText.getText().toString().trim();

        // Whitespace-only text is refused with a toast, and sendMessage then stops.
        if (StringUtils.isBlank(content)) {
            ToastUtil.show("不能发送空白消息");
            return false;
        }

        return true;
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hiding needs a focused view for its window token. With no focus, the keyboard is left as
        // it is.
        if (imm.isActive()) {
            View view = getCurrentFocus();
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void setupWindow() {
        // ButterKnife.bind must follow setContentView so the bound views exist. The window is then
        // made full-width, bottom-anchored, transparent, undimmed and cancelable by touching
        // outside.
        setContentView(R.layout.dialog_comment_keyboard);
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
        setOnShowListener(new DialogInterface.OnShowListener() {@Override
        public void onShow(DialogInterface dialogInterface) {
            showKeyboard();
            mEditText.requestFocus();
            // The helper watches the root layout. When it reports the keyboard hidden, the dialog
            // dismisses, so closing the keyboard also closes this input.
            KeyboardVisibilityHelper keyboardVisibilityHelper =  new KeyboardVisibilityHelper(CommentKeyBoardDialog.this,findViewById(R.id.root));
            keyboardVisibilityHelper.setListener(new KeyboardVisibilityHelper.KeyboardListener() {
                @Override public void onKeyboardShown(int keyboardHeight) {
                    Logger.log("GlobalLayoutChangedListener"," onShowKeybordChanged");
                }
                @Override public void onNavShown() {
                    Logger.log("GlobalLayoutChangedListener"," onShowNavigation");
                }
                @Override public void onNavHidden() {
                    Logger.log("GlobalLayoutChangedListener"," onHideNavigation");
                }
                @Override public void onKeyboardHidden(int keyboardHeight) {
                    dismiss();
                    Logger.log("GlobalLayoutChangedListener"," onHideKeybordChanged" + keyboardHeight);
                }
            });
        }
        });
    }

    private void fillReplyPrefix(){
        // Set before setText so the watcher skips its prefix handling for this change.
        autoPrefix = false;
        if (replyTo != null) {
            String prefix = buildAtPrefix(replyTo.getNickName());
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(prefix);
            mEditText.setText(spannableBuilder);
            mEditText.setSelection(mEditText.getText().toString().length());
        } else {
            mEditText.setText("");
        }
    }

    public void setHint(String hint){
        mEditText.setHint(hint);
    }

    public void showKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput flips the keyboard's current state, so this call opens the keyboard only
        // when it is hidden.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mEditText.requestFocus();
    }

    /**
     * onCommentSent carries the activity for a new top-level comment. onReplySent carries the
     * replied comment's id and uid as well as the sender's uid.
     */
    public interface SendListener{
        void onCommentSent(BaseFragmentActivity activity, String workId, String content, String uid);
        void onReplySent(String workId, String content, String commentId, String commentUid, String uid);
    }
}
