/*
 * Edits one profile text value whose kind is chosen by the titleName extra. The two intent
 * builders pack the title, the starting contents and an optional targetId, and setupEditText fills
 * the field from them. The header's save button calls save, which either sends a map through
 * UpdateUserInfoPresenter or stores a remark in LoginCache and closes. The presenter's result
 * arrives in onStatusChanged. The text field is shared by save and onStatusChanged, so the value
 * that was sent is the one written to POMember on success.
 */
package mobi.albemex.seeu.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mobi.albemex.seeu.R;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.CompatUtils;
import unnamed.LoginCache;
import unnamed.StatusCallback;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UpdateUserInfoPresenter;

public class EditDataNextActivity extends BaseFragmentActivity implements StatusCallback {

    UpdateUserInfoPresenter presenter;

    @BindView(R.id.editDataNext)
    EditText editDataNext;
    @BindView(R.id.editDataNext_num)
    TextView editDataNextNum;

    Bundle extras;

    /**
     * Null or empty contents are stored as an empty string, so setupEditText can take their
     * length. The targetId extra stays unset.
     */
    public static Intent createIntent(Context context, String titleName, String contents) {
        Intent intent = new Intent(context, EditDataNextActivity.class);
        Bundle extras = new Bundle();
        extras.putString("titleName", titleName);
        extras.putString("contents", TextUtils.isEmpty(contents) ? "" : contents);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Also carries targetId, which save needs before it writes a remark to LoginCache.
     */
    public static Intent createIntentWithTarget(Context context, String titleName, String contents, String targetId) {
        Intent intent = new Intent(context, EditDataNextActivity.class);
        Bundle extras = new Bundle();
        extras.putString("titleName", titleName);
        extras.putString("contents", TextUtils.isEmpty(contents) ? "" : contents);
        extras.putString("targetId", targetId);
        intent.putExtras(extras);
        return intent;
    }

    public void loadExtras() {
        extras = getIntent().getExtras();
    }

    @Override
    protected int getContentView() {
        return R.layout.editdatanext_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        // Extras must be loaded before setupEditText reads contents and titleName from them.
        loadExtras();
        presenter = new UpdateUserInfoPresenter(this);
        setupEditText(editDataNext);
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        // Reloads the extras itself instead of relying on onCreate having already set the field.
        loadExtras();
        mHeadView.setLeftButton(R.drawable.back_black);
        mHeadView.setTitleText(extras.getString("titleName"));
        mHeadView.setRightButton(getString(R.string.save), -2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(editDataNext);
            }
        }, R.color.color_42a5ff);
    }

    /**
     * Holds the starting contents until a save attempt, then the trimmed text sent;
     * onStatusChanged stores this value on success and restores the starting contents on failure.
     */
    String text = "";

    /**
     * Fills the field with the starting contents and puts the cursor at the end. The title picks
     * the limit: 12 characters for the titles saved as nickname or remark, and 30 for the one
     * saved as description. Only that last title shows the counter and updates it on every change.
     */
    public void setupEditText(EditText editText) {
        text = extras.getString("contents");
        editText.setText(text);
        editText.setSelection(text.length());
        updateCounter();
        if (extras.getString("titleName").equals("昵称")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else if (extras.getString("titleName").equals("个性签名")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            editDataNextNum.setVisibility(View.VISIBLE);
            editText.addTextChangedListener(new CountTextWatcher());
        } else if (extras.getString("titleName").equals("备注")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }

        // Open the soft keyboard shortly after the screen is shown
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

            }
        }, 500);

        // Consume the send action and the enter key
        editDataNext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            }
        });
    }

    /**
     * Compares the trimmed input with text, which still holds the starting contents. An unchanged,
     * non-empty value closes the screen only for the remark title; other titles show a
     * not-modified toast. Any other input goes to the submit branch, including an empty starting
     * value left empty.
     */
    public void save(EditText editText) {
        if (text.equals(editText.getText().toString().trim()) && !text.isEmpty()) {
            if (extras.getString("titleName").equals("备注")) {
                if (!TextUtils.isEmpty(extras.getString("targetId"))) {
                    LoginCache.updateRemark(extras.getString("targetId"), TextUtils.isEmpty(text) ? "" : text);
                }
                finish();
            } else {
                ToastUtil.show("您还没有修改哦～");
            }

        } else {
            // text now holds what is sent, so onStatusChanged writes this value once the presenter
            // reports success.
            text = editText.getText().toString().trim();
            if (extras.getString("titleName").equals("昵称")) {
                // A blank nickname is not sent. The keyboard is hidden, a prompt is shown, and the
                // screen stays open.
                if (StringUtils.isNotBlank(text)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("nickname", text);
                    presenter.submitUserInfo(map, false);
                } else {
                    CompatUtils.hideKeyboard(this);
                    ToastUtil.show(getString(R.string.inputnickname));
                }
            } else if (extras.getString("titleName").equals("个性签名")) {
                // A description is sent even when empty, unlike a nickname.
                Map<String, String> map = new HashMap<>();
                map.put("description", text);
                presenter.submitUserInfo(map, false);
            } else if (extras.getString("titleName").equals("备注")) {
                // The remark is stored locally only when a targetId came with the intent. The
                // screen closes either way, without waiting for any result.
                if (!TextUtils.isEmpty(extras.getString("targetId"))) {
                    LoginCache.updateRemark(extras.getString("targetId"), text);
                }
                finish();
            }
        }
    }

    @Override
    public void onStatusChanged(boolean flag, String message, boolean cancel) {
        if (flag) {
            if (extras.getString("titleName").equals("昵称")) {
                POMember.getInstance().updateUserName(text);
            } else {
                POMember.getInstance().updateDescription(text);
            }
            finish();
        } else {
            text = extras.getString("contents");
            ToastUtil.show(message);
        }
    }

    public void updateCounter() {
        final String content = editDataNext.getText().toString();
        // Counts every character, spaces included. Under the 30-character filter the display runs
        // from 0/30 to 30/30.
        editDataNextNum.setText(String.format("%d/30", content.length()));
    }

    class CountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCounter();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
