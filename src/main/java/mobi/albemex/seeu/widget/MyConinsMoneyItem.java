/*
 * A list row that holds two purchase options, left and right, each a clickable block with an
 * amount label and a price label. Every constructor runs init, which inflates the layout into this
 * view, sets the row width and binds the fields. Callers then fill each side with setLeftInfo or
 * setRightInfo and attach a listener to each block.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import unnamed.CompatUtils;

public class MyConinsMoneyItem  extends LinearLayout {

    Context context;

    @BindView(R.id.ll_left)
    LinearLayout mLLLeft;
    @BindView(R.id.ll_right)
    LinearLayout mLLRight;
    @BindView(R.id.tv_money_left)
    TextView mTVLeftMoney;
    @BindView(R.id.tv_money_right)
    TextView mTVRightMoney;
    @BindView(R.id.tv_zuan_left)
    TextView mTVLeftZuan;
    @BindView(R.id.tv_zuan_right)
    TextView mTVRightZuan;

    public MyConinsMoneyItem(Context context) {
        super(context);
        init(context);
    }

    public MyConinsMoneyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyConinsMoneyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's views to this LinearLayout;
        // ButterKnife.bind(this) below needs them in place to find its ids.
        LayoutInflater.from(context).inflate(R.layout.item_myconins_moeny, this);
        // Width is the screen width minus 40dp: a 1080px screen at density 3 gives 1080 - 120 =
        // 960px. The RecyclerView.LayoutParams tie the row to a RecyclerView parent.
        setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(context) - CompatUtils.dpToPx(context, 40), ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * 设置左侧信息
     *
     * @param left  左侧钻石数
     * @param money 左侧价格
     */
    public void setLeftInfo(String left, String money) {
        // Visibility is only ever set to VISIBLE in this class, so once a side is filled, no
        // method here hides it again.
        mLLLeft.setVisibility(View.VISIBLE);
        mTVLeftZuan.setText(left);
        mTVLeftMoney.setText(money);
    }

    /**
     * 设置左侧点击
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        // The listener goes on the whole left block, so a tap anywhere in it fires, not only on
        // its text.
        mLLLeft.setOnClickListener(listener);
    }

    /**
     * 设置右侧点击
     */
    public void setRightOnClickListener(OnClickListener listener){
        mLLRight.setOnClickListener(listener);
    }

    /**
     * 设置右侧信息
     *
     * @param right 右侧钻石数
     * @param money 右侧价格
     */
    public void setRightInfo(String right, String money) {
        mLLRight.setVisibility(View.VISIBLE);
        mTVRightZuan.setText(right);
        mTVRightMoney.setText(money);
    }
}
