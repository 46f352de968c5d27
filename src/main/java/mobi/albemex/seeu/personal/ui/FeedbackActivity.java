/*
 * Collects feedback text and a contact and submits them through FeedbackPresenter. Two
 * FeedbackTextWatcher instances share the contextFilled and contactFilled flags, and they enable
 * the submit button only while both fields are non-empty. onClick then checks the trimmed content
 * and the contact before sending. The presenter's success arrives through onFollow, which closes
 * the screen.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.FeedbackPresenter;
import unnamed.FollowCallback;
import unnamed.ToastUtil;
import unnamed.ValidationUtils;

public class FeedbackActivity extends BaseFragmentActivity implements FollowCallback {

    FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        presenter = new FeedbackPresenter(this);

        // The button starts disabled because no watcher has run yet to set the flags.
        feedbackUp.setEnabled(false);
        feedbackContext.addTextChangedListener(new FeedbackTextWatcher(feedbackContext, 1));
        feedbackNum.addTextChangedListener(new FeedbackTextWatcher(feedbackNum, 2));
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitleText(getString(R.string.problem_of_feedback));
    }

    @BindView(R.id.feedback_context)
    EditText feedbackContext;
    @BindView(R.id.feedback_num)
    EditText feedbackNum;
    @BindView(R.id.feedback_context_num)
    TextView feedbackContextNum;
    @BindView(R.id.feedback_up)
    TextView feedbackUp;
    /**
     * Set by the watchers of the content and contact fields. A field holding only spaces counts as
     * filled.
     */
    boolean contextFilled, contactFilled;


    @Override
    public void onFollow(String userId) {
        // Toasts and closes only while the screen is still alive.
        if (isContextAlive()) {
            ToastUtil.show("提交成功");

            finish();
        }
    }

    @Override
    public void onUnfollow(String userId) {
        ToastUtil.show(userId);
    }

    @OnClick(R.id.feedback_up)
    public void onClick() {
        String contact = feedbackNum.getText().toString();
        String context = feedbackContext.getText().toString();
        // Blank content is cleared, which through its watcher resets contextFilled and disables
        // the button. An invalid contact is cleared the same way.
        if (context.trim().length() > 0) {
            if (ValidationUtils.isValidContact(contact)) {
                presenter.sendFeedback(contact, context);
            } else {
                ToastUtil.show("请输入正确的联系方式");
                feedbackNum.setText("");
            }
        } else {
            feedbackContext.setText("");
            ToastUtil.show("请输入反馈内容");
        }
    }

    /**
     * type 1 stands for the content field and type 2 for the contact field.
     */
    class FeedbackTextWatcher implements TextWatcher {

        EditText editText;
        int type;

        public FeedbackTextWatcher(EditText editText, int type) {
            this.editText = editText;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = editText.getText().toString();
            if (content.length() > 0) {
                if (type == 1) {
                    contextFilled = true;
                } else if (type == 2) {
                    contactFilled = true;
                }

            } else {
                if (type == 1) {
                    contextFilled = false;
                } else if (type == 2) {
                    contactFilled = false;
                }

            }

            // The button is recomputed from both flags on each change, so editing one field keeps
            // the other field's state.
            if (contextFilled && contactFilled) {
                feedbackUp.setBackgroundResource(R.drawable.color_47bafe_3_solid);
                feedbackUp.setEnabled(true);
            } else {
                feedbackUp.setBackgroundResource(R.drawable.color_e6e6e6_3_solid);
                feedbackUp.setEnabled(false);
            }

            // Only the content field updates the counter; for example, 42 characters shows 42/100.
            if (type == 1) {
                feedbackContextNum.setText(String.format("%d/100", content.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


}
