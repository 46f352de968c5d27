/*
 * Shows a bottom-anchored dialog for choosing an amount, either drawn at random or typed in. In
 * random mode the ll_random row is shown; in edit mode the rl_edit row with the amount box is
 * shown and the keyboard is opened. setMoney is the single point that updates the money field, the
 * box and the label. moneyWatcher parses each edit and feeds it to setMoney, while ok hands the
 * current amount to the OnMoneyConfirmListener and dismisses, which also hides the keyboard.
 */
package mobi.albemex.seeu.recorder.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import java.util.Random;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POTalkingData;

public class RecorderEditMoneyPopwindow extends Dialog {
    private final String tag = "RecorderEditMoneyPopwindow";
    @BindView(R.id.parentView)
    View rootView;
    @BindView(R.id.tv_cancel)
    TextView    mTVCancel;
    @BindView(R.id.tv_ok)
    TextView    mTVOk;
    @BindView(R.id.edt_money)
    EditText    mEdtMoney;
    @BindView(R.id.tv_random_money)
    TextView    mTVMoneyRandom;
    @BindView(R.id.tv_edit_money)
    TextView    mTVMoneyEdit;
    @BindView(R.id.tv_money)
    TextView    mTVMoney;
    @BindView(R.id.rl_edit)
    RelativeLayout mRLEdit;
    @BindView(R.id.ll_random)
    LinearLayout mLLRandom;

    private Context                     context;
    private OnMoneyConfirmListener      listener;

    /**
     * Starts at 0, so the setMoney(0) in initView finds no change and leaves both texts as the
     * layout set them.
     */
    int money = 0;

    public interface OnMoneyConfirmListener {
        void onMoneyConfirmed(int money);
    }

    /**
     * Each setText and each edit of s re-enters afterTextChanged. Re-entry settles because
     * setMoney ignores an unchanged value.
     */
    TextWatcher moneyWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String numStr = s.toString().trim();
            int money = 0;
            if(numStr.length() > 0){
                // Drop a leading zero
                if(numStr.length() > 1 && TextUtils.equals(numStr.substring(0, 1), "0")){
                    s.delete(0, 1);
                }

                // Cap the amount at 50
                money = Integer.parseInt(s.toString());
                // Example: typing "75" rewrites the box to "50", moves the cursor to the end and
                // stores 50.
                if(money > 50){
                    money = 50;
                    mEdtMoney.setText(50+"");
                    mEdtMoney.setSelection(mEdtMoney.getText().length());
                }
            }else{
                // An emptied box is refilled with "0", so it is never blank; the amount stays 0.
                s.append("0");
            }
            setMoney(money);
        }
    };

    public RecorderEditMoneyPopwindow(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        setContentView(R.layout.pop_record_edit_money);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().setWindowAnimations(R.style.PopwindowAnimation);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the friend dialog, the height wraps the content; the zero dim amount leaves the
        // screen behind undarkened.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setDimAmount(0.0f);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // The dialog always opens in random mode.
        setEditMode(false);
        mEdtMoney.addTextChangedListener(moneyWatcher);
        setMoney(0);
    }

    private void setMoney(int money){
        // Skipping an unchanged value breaks the loop with moneyWatcher, because setText fires
        // afterTextChanged again.
        if(this.money != money) {
            this.money = money;
            mEdtMoney.setText(""+money);
            mEdtMoney.setSelection(mEdtMoney.getText().length());
            mTVMoney.setText(""+money);
        }
    }

    public void setEditMode(boolean mode){
        if(mode){
            mRLEdit.setVisibility(View.VISIBLE);
            mLLRandom.setVisibility(View.GONE);
            mEdtMoney.setFocusableInTouchMode(true);
            mEdtMoney.setFocusable(true);
            mEdtMoney.requestFocus();
        }else{
            mRLEdit.setVisibility(View.GONE);
            mLLRandom.setVisibility(View.VISIBLE);
            // Leaving edit mode only moves the cursor to the end; focus stays on the box.
            mEdtMoney.setSelection(mEdtMoney.getText().length());
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the current focus still gives a window token, before the
        // dialog goes away.
        hideKeyboard();
        super.dismiss();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok, R.id.tv_random_money, R.id.tv_edit_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // An analytics event is logged before the listener gets the amount.
                TCAgent.onEvent(context, POTalkingData._record,POTalkingData.record_money_succes);
                if(listener != null){
                    listener.onMoneyConfirmed(money);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_random_money:
                Random random = new Random();
                // nextInt(20) returns 0 to 19, so the amount is 1 to 20; for example, 0 gives 1
                // and 19 gives 20.
                setMoney(random.nextInt(20)+1);
                break;
            case R.id.tv_edit_money:
                setEditMode(true);
                showKeyboard(mEdtMoney);
                break;
            default:
                break;
        }
    }
    private void showKeyboard(EditText et){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, then gives the box focus so typed input lands there.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns early when the input method reports no active view.
        if (!imm.isActive()) {
            return;
        }
        View v = getCurrentFocus();
        if (v == null || imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showFromView(View view) {
        show();
    }

    public void setOnMoneyConfirmListener(OnMoneyConfirmListener listener) {
        this.listener = listener;
    }
}
