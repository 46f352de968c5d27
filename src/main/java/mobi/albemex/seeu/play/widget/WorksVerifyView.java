/*
 * A RelativeLayout that shows a work's review state. Construction inflates its layout into itself,
 * binds four text views and wires taps on the delete text to a registered listener. Callers then
 * switch between failed, pending and hidden with setVerifyState, and set the failure text with
 * setVerifyContent.
 */
package mobi.albemex.seeu.play.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

public class WorksVerifyView extends RelativeLayout {

    private Context context;

    public WorksVerifyView(Context context) {
        this(context, null);
    }

    public WorksVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorksVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // initView needs the context stored on the line above, because it inflates the layout with
        // it.
        initView();
    }

    @BindView(R.id.tv_verify_content)
    TextView mTVVerifyContent;
    @BindView(R.id.tv_delete)
    TextView mTVDelete;
    @BindView(R.id.tv_verify_fail_content)
    TextView mTVVerifyFailContent;
    @BindView(R.id.tv_verify_fail)
    TextView mTVVerifyFail;

    private void initView() {
        inflate(context, R.layout.view_works_verify, this);
        // Binding has to come after inflate, since the views only exist once the layout is
        // attached to this view. Until then the four fields are null.
        ButterKnife.bind(this);

        mTVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after construction. With no
                // listener set, a tap does nothing.
                if (null != deleteListener)
                    deleteListener.onDelete();
            }
        });
    }

    /**
     * State 1 shows the failure views, state 2 the pending text; any other value hides the whole
     * view. A later 1 or 2 makes the view visible again.
     */
    public void setVerifyState(int state) {
        // INVISIBLE, unlike GONE, keeps a view's space in the layout, so hidden children and a
        // hidden whole view still take up room.
        if (state == 1) {
            setVisibility(View.VISIBLE);
            mTVVerifyContent.setVisibility(View.INVISIBLE);
            mTVDelete.setVisibility(View.VISIBLE);
            mTVVerifyFail.setVisibility(View.VISIBLE);
            mTVVerifyFailContent.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            setVisibility(View.VISIBLE);
            mTVVerifyContent.setVisibility(View.VISIBLE);
            mTVDelete.setVisibility(View.INVISIBLE);
            mTVVerifyFail.setVisibility(View.INVISIBLE);
            mTVVerifyFailContent.setVisibility(View.INVISIBLE);

            // The pending text is written every time state 2 is applied, replacing any other text
            // in that view.
            mTVVerifyContent.setText("作品审核中...");
        }else {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setVerifyContent(String msg) {

        // Null or empty input falls back to a default failure text. Only the text changes;
        // visibility is left to setVerifyState.
        if (!TextUtils.isEmpty(msg)) {
            mTVVerifyFailContent.setText(msg);
        } else {
            mTVVerifyFailContent.setText("内容不符");
        }

    }
    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * Package-private and written only by setDeleteListener; null means no listener.
     */
    OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

}
