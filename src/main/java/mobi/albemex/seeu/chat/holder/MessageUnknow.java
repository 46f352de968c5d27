/*
 * Stands in for chat rows whose type has no dedicated holder. bindMessage ignores the message and
 * shows a fixed prompt asking the user to upgrade. The time and animation hooks do nothing, and
 * bindUser keeps the last non-null login.
 */
package mobi.albemex.seeu.chat.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.rong.imlib.model.Message;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POLogin;

import unnamed.BaseChatHolder;

public class MessageUnknow extends BaseChatHolder {
    @BindView(R.id.tv_content)
    TextView mTVContent;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;

    POLogin login;
    Context context;
    View itemView;

    public MessageUnknow(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public void bindMessage(Message message) {
        // The message argument is never read, so every unsupported message shows the same text.
        mTVContent.setText("收到新消息，请升级最新版本查看");
    }
    @Override
    public void setTimeVisible(boolean isShowTime) {

    }

    @Override
    public void setAnimating(boolean isAnimating) {

    }

    @Override
    public void bindUser(POLogin login) {
        // A null login is skipped, and the previously stored one is kept.
        if (login != null) {
            this.login = login;
        }
    }

    @Override
    public void setTopVisible(boolean spaceVisible) {
        // Only the top spacer is toggled; GONE removes its space entirely.
        mVVTop.setVisibility(spaceVisible ? View.VISIBLE : View.GONE);
    }

    public MessageUnknow(Context context, ViewGroup parent) {
        // Inflates the unknown-message layout without attaching it to parent, then stores context.
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_unknow, parent, false));
        this.context = context;
    }
}
