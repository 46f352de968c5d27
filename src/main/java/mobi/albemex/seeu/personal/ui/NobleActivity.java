/*
 * Shows the membership screen: the user's avatar and VIP status, one row per VIP plan from
 * POConfig, and links to visitors, settings and the membership terms. Buying a plan goes through a
 * confirm dialog and a diamond-balance check before NobleListPresenter sends the request.
 * onNobleBekeUpdated handles the outcome: it updates the shared POMember, refreshes the status
 * line and posts an EVipInfoChange. The activity registers on the event bus in initBaseView and
 * unregisters in onDestroy, and reports page start and end to TCAgent on resume and pause.
 */
package mobi.albemex.seeu.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.VisitorsActivity;
import mobi.albemex.seeu.personal.widget.VipItemView;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.PONoble;
import mobi.albemex.seeu.po.PONobleBeke;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.EVipInfoChange;
import mobi.albemex.seeu.widget.HeadView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.po.event.EBORefreshBeike;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.CompatUtils;
import unnamed.NobleListCallback;
import unnamed.NobleListPresenter;
import unnamed.PayUtils;
import unnamed.ToastUtil;
import unnamed.EventBus;

public class NobleActivity extends BaseFragmentActivity implements NobleListCallback {

    /**
     * Created in initBaseView with this activity passed in as the NobleListCallback.
     */
    NobleListPresenter personalBinding;

    @BindView(R.id.iv_head)
    HeadView mVVHead;

    @BindView(R.id.ll_vip_parent)
    LinearLayout mLLVipParent;

    @BindView(R.id.tv_vip_agreement)
    TextView mTVVipAgreement;

    @BindView(R.id.tv_vip_end_time)
    TextView mTVVipEndTime;

    public static Intent createIntent(Context context) {
        return new Intent(context, NobleActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.noble_activity;
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        initCommonWindow();
        mHeadView.setLeftButton(R.drawable.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NobleActivity.this.finish();
            }
        });
        mHeadView.setTitle("我的会员");

        mTVVipAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens POConfig's VIP URL in OneWebViewActivity.
                startActivity(OneWebViewActivity.getCollingIntent(NobleActivity.this, "", POConfig.getInstance().getVipUrl()));
            }
        });

    }


    @Override
    protected void initBaseView() {
        super.initBaseView();
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, where it runs before super.onDestroy().
        EventBus.getDefault().register(this);

        // Created before any plan row can be clicked, since onVipItemClick sends its request
        // through it.
        personalBinding = new NobleListPresenter(this);

        refreshVipState();

        // Plan rows are appended to mLLVipParent, so calling this a second time would add a second
        // set.
        addVipConfigViews();

        // The avatar comes from the shared member's thumbnail URI, drawn at 64 dp.
        mVVHead.setHead(Uri.parse(POMember.getInstance().getThumbnail()), CompatUtils.dpToPx(this, 64));
        mVVHead.setBorder(0xff8b5bec, CompatUtils.dpToPx(this, 4));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onListLoaded(boolean success, POListData<PONoble> poNobles) {
        if (!isContextAlive()) return;


    }

    private void addVipConfigViews() {
        List<POConfig.VipConfigsBeen> configsBeen = POConfig.getInstance().getVipConfigs();
        // A null or empty plan list leaves the container empty.
        if (configsBeen != null && configsBeen.size() > 0) {
            for (int i = 0; i < configsBeen.size(); i++) {

                // A divider goes before every row except the first, so n plans give n-1 dividers:
                // three plans give two lines.
                if (i > 0) {
                    View lineView = View.inflate(this, R.layout.view_gray_1dp_left_15, null);
                    mLLVipParent.addView(lineView);
                }
                VipItemView vipItemView = new VipItemView(this);
                vipItemView.setData(configsBeen.get(i));
                mLLVipParent.addView(vipItemView);

            }

        }


    }

    @Override
    public void onMoreLoaded(boolean success, POListData<PONoble> poNobles) {

    }

    /**
     * A null plan does nothing. Otherwise a dialog asks for confirmation, showing the plan's price
     * and type; on confirm it closes, and the plan id is sent as a string only if the PayUtils
     * balance check passes.
     */
    public void onVipItemClick(final POConfig.VipConfigsBeen vipConfigsBeen) {

        if (vipConfigsBeen != null) {
            getAlertDialog().setMessage("您是否要花费" + vipConfigsBeen.getPrice() + "星钻购买" + vipConfigsBeen.getType() + "会员？").setNegativeButton("取消", new AlertDialogBuilder.CancelListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new AlertDialogBuilder.ConfirmCallback() {
                @Override
                public void onSuccess(Dialog dialog) {
                    dialog.dismiss();
                    //判断钻石是否充足
                    if (PayUtils.checkDiamondBalanceDialog(NobleActivity.this, vipConfigsBeen.getPrice())) {
                        personalBinding.requestNobleBeke(String.valueOf(vipConfigsBeen.getId()));
                    }
                }
            }).show();
        }
    }

    /**
     * Reads VIP state from the shared POMember, so it has to run again after that state changes,
     * as onNobleBekeUpdated does.
     */
    private void refreshVipState() {
        //刷新VIP状态
        if (POMember.getInstance().isVip()) {
            mVVHead.setVipVisible(true);
            mTVVipEndTime.setText("有效期至" + POMember.getInstance().getVipEndTime());
        } else {
            mVVHead.setVipVisible(false);
            mTVVipEndTime.setText("购买VIP获得更多权限");

        }

    }

    @OnClick({R.id.rl_visitors, R.id.rl_set})
    public void onClick(View view) {
        // Dispatches on view id; any id other than the two rows falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_visitors:
                startActivity(VisitorsActivity.createIntent(this));
                break;
            case R.id.rl_set:
                startActivity(SetActivity.newIntent(this, false));
                break;
            default:
                break;
        }
    }

    @Override
    public void onNobleBekeUpdated(boolean success, String message, PONobleBeke content) {
        // Returns early once the activity is no longer alive, since the steps below touch views.
        if (!isContextAlive()) return;
        if (success) {
            //update member;
            ToastUtil.show("购买成功");
            // The new balances are taken from the response content, not worked out locally from
            // the price.
            POMember.updateDiamond(content.getDiamond());
            POMember.updateGold(content.getGold());
            // Set only when the user was not VIP before this purchase, so a renewal leaves it
            // false. The check must come before setIsVip(1), because after that call isVip would
            // report true.
            boolean needSetSpecialEffect = false;
            if (!POMember.getInstance().isVip()) {
                POMember.getInstance().setIsVipHide(1);
                needSetSpecialEffect = true;
            }
            POMember.getInstance().setIsVip(1);
            POMember.getInstance().setVipEndTime(content.getVipEndTime());

            refreshVipState();
            // Posted after the shared member is updated, so receivers read the new VIP state and
            // end time.
            EventBus.getDefault().post(new EVipInfoChange(256, content, needSetSpecialEffect));

        } else {
            ToastUtil.show(message);
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBORefreshBeike event) {
        if (!isContextAlive()) return;


    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, which uses the same page key.
        TCAgent.onPageStart(this, POTalkingData.memberPage);
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, POTalkingData.memberPage);
        super.onPause();
    }


}
