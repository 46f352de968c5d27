/*
 * Chat input bar for the official news screen: a text field plus a send button and a media button
 * that take turns in one slot. A text watcher swaps the two buttons, so send shows only while the
 * trimmed text is non-empty. Clicks go to onClick, which passes the text or a photo-picker request
 * to the hosting OfficialNewsActivity. With any other host context, the buttons do nothing except
 * show the empty-text toast.
 */
package mobi.albemex.seeu.home.widget;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.OfficialNewsActivity;

import unnamed.ToastUtil;
import unnamed.WeakHandler;

public class NewsChatKeyboardView extends LinearLayout implements WeakHandler.MessageListener {

    /**
     * Handler that calls back onMessage; onDetachedFromWindow clears its queue.
     */
    WeakHandler mHandler = new WeakHandler(this);

    private Context                   mContext;
    private BottomViewListener mBottomViewListener = null;

    @BindView(R.id.iv_media)
    ImageView mIVMedia;
    @BindView(R.id.tv_send)
    TextView  mTVSend;

    @BindView(R.id.et_content)
    EditText mETContent;

    public NewsChatKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initView must run before the watcher is added, because it fills mETContent through view
        // binding.
        initView();
        // Show the send button only while there is non-blank text, otherwise the media button
        mETContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Reads the field directly rather than s; both hold the current text.
                String text = mETContent.getText().toString();
                if (text != null && !TextUtils.isEmpty(text.trim())) {
                    mIVMedia.setVisibility(View.GONE);
                    mTVSend.setVisibility(View.VISIBLE);
                } else {
                    mTVSend.setVisibility(View.GONE);
                    mIVMedia.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public NewsChatKeyboardView(Context context) {
        // The one- and two-argument constructors chain to the three-argument one with null
        // attributes and style 0. As a result every instance goes through initView and gets the
        // text watcher.
        this(context, null);
    }

    public NewsChatKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflates the layout into this view itself, so binding on this finds the child ids.
        inflate(mContext, R.layout.view_news_chat_keyboard, this);
        ButterKnife.bind(this);
        this.setOrientation(HORIZONTAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes all pending callbacks and messages, so nothing queued runs after
        // the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMessage(Message message) {

    }

    @OnClick({R.id.tv_send, R.id.iv_media})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Trimmed so a field holding only spaces counts as empty and shows the toast
                // instead of sending.
                String content = mETContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    Context context = mContext;
                    if (context instanceof OfficialNewsActivity) {
                        ((OfficialNewsActivity) context).sendReply(content);
                        // Clearing the field fires the text watcher, which hides send and shows
                        // the media button again. When the host is not OfficialNewsActivity, the
                        // text stays.
                        mETContent.setText("");
                    }
                } else {
                    ToastUtil.show("输入文字不能为空！");
                }
                break;
            case R.id.iv_media:
                Context context = mContext;
                if (context instanceof OfficialNewsActivity) {
                    ((OfficialNewsActivity) context).showPhotoPicker();
                }
                break;
            default:
                break;
        }
    }

    public interface BottomViewListener {

    }

    public void setBottomViewListener(BottomViewListener mBottomViewListener) {
        this.mBottomViewListener = mBottomViewListener;
    }
}
