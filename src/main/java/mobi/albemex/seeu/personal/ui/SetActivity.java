/*
 * Builds the settings screen and handles its actions: account security, blacklist, cache cleaning,
 * the VIP invisibility switch, feedback, about, version check, logout, and a hidden device-info
 * dialog. onCreate fills the settings container row by row through LineViewFactory, keeping the
 * text views it needs later. The invisibility switch starts a request through the presenter and
 * shows a progress dialog. onResult, the FlagCallback method, closes that dialog and re-syncs the
 * switch. onResume shows or hides the risk label on the account row. onResume and onPause bracket
 * a page-tracking session.
 */
package mobi.albemex.seeu.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.widget.SetItemSelectView;
import mobi.albemex.seeu.po.POTalkingData;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.ActivityUtil;
import unnamed.AppInfo;
import unnamed.CacheUtils;
import unnamed.ChannelUtils;
import unnamed.DeviceInfo;
import unnamed.DrawableUtils;
import unnamed.FlagCallback;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.LineViewFactory;
import unnamed.SystemInfoUtils;
import unnamed.ToastUtil;
import unnamed.VersionCheckTask;
import unnamed.StringUtils;
import unnamed.VisibilityPresenter;
import unnamed.DeviceUtil;

public class SetActivity extends BaseFragmentActivity implements FlagCallback {

    @BindView(R.id.set_personalsettings)
    LinearLayout setPersonalsettings;
    @BindView(R.id.set_exit)
    TextView setExit;
    VisibilityPresenter presenter;
    SetItemSelectView vipHideSwitch;
    LineViewFactory itemBuilder;
    TextView cacheText;
    TextView riskText;
    boolean riskMode;

    TextView versionText;
    int deviceInfoClickCount;
    String channel;
    AppInfo versionInfo;

    /**
     * The "rd" extra is read back in onCreate. Launching this activity without that bundle would
     * leave getExtras() null there.
     */
    public static Intent newIntent(Context context, boolean showRisk) {
        Intent intent = new Intent(context, SetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("rd", showRisk);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.set_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonWindow();
        // Decides whether onResume may show the risk warning on the account security row.
        riskMode = getIntent().getExtras().getBoolean("rd");
        presenter = new VisibilityPresenter(this);
        versionInfo = new AppInfo(this);
        itemBuilder = new LineViewFactory(this);
        vipHideSwitch = new SetItemSelectView(this);
        // The returned text view belongs to the account security row. onResume reuses it as the
        // risk label.
        riskText = itemBuilder.addItem(setPersonalsettings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, AccountActivity.class);
                startActivity(intent);
            }
        }, getString(R.string.accountsecurity));
        itemBuilder.addLine(setPersonalsettings);
        itemBuilder.addItem(setPersonalsettings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BlackListActivity.newIntent(SetActivity.this));
            }
        }, getString(R.string.black_list));
        itemBuilder.addGap(setPersonalsettings);
        cacheText = itemBuilder.addTextItem(setPersonalsettings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCacheSize returns "0KB" both for an empty cache and when measuring fails. In
                // both cases only the no-cleaning toast is shown.
                if (!getCacheSize().equals("0KB")) {
                    // Cache and cookies are cleared on a background thread. The label is set to
                    // "0KB" and the toast shown right away, without waiting for the thread to
                    // finish.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CacheUtils.clearCache(SetActivity.this);
                            CacheUtils.clearCookies(SetActivity.this);
                        }
                    }).start();
                    cacheText.setText("0KB");
                    ToastUtil.show("清理完成");
                } else {
                    ToastUtil.show("暂不需要清理");
                }
            }
        }, getString(R.string.clean));
        itemBuilder.addLine(setPersonalsettings);
        setPersonalsettings.addView(vipHideSwitch);
        vipHideSwitch.setLeftName("隐身开关");
        vipHideSwitch.setBackgroundResource(R.color.white);
        // The switch starts on only when the member is both VIP and hidden. A non-VIP member
        // always sees it off.
        vipHideSwitch.applySelected(POMember.getInstance().isVip() && POMember.getInstance().isVipHide());
        vipHideSwitch.setOnSelectBtnClickListener(new SetItemSelectView.OnSelectListener() {
            @Override
            public void onSelect(boolean ischeck) {
                if (POMember.getInstance().isVip()) {
                    // The progress dialog shown here is the one onResult dismisses when the
                    // request reports back.
                    presenter.toggleOperate(ischeck);
                    getNewProgressDialog("正在设置").show();
                } else {
                    // For non-VIP members no request is sent. The dialog offers membership, and
                    // confirming opens NobleActivity.
                    getAlertDialog().setTitle("开通会员")
                            .setMessage("隐身功能为会员权限，请开通后使用")
                            .setNegativeButton(SetActivity.this.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("开通会员", new AlertDialogBuilder.ConfirmCallback() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            startActivity(NobleActivity.createIntent(SetActivity.this));
                        }
                    }).show();
                }
            }
        });
        itemBuilder.addLine(setPersonalsettings);
        itemBuilder.addItem(setPersonalsettings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedbackActivity.createIntent(SetActivity.this));
            }
        }, getString(R.string.problem_of_feedback));
        itemBuilder.addGap(setPersonalsettings);
        itemBuilder.addItem(setPersonalsettings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutMeetActivity.newIntent(SetActivity.this));
            }
        }, getString(R.string.about_us));
        itemBuilder.addLine(setPersonalsettings);
        versionText = itemBuilder.addTextItem(setPersonalsettings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only starts a version check when the flag is set, which is the same case
                // where the label reads as a new version.
                if (MeetApplication.isFlagOne) {
                    new VersionCheckTask(SetActivity.this, true, false).execute();
                }
            }
        }, getString(R.string.version));
        itemBuilder.addGap(setPersonalsettings);
        if (MeetApplication.isFlagOne) {
            versionText.setText(getString(R.string.newversion));
        } else {
            versionText.setText("v " + new AppInfo(this).getVersionName());
        }
        cacheText.setText(getCacheSize());
        channel = ChannelUtils.getChannel(this);
        // An empty or missing channel falls back to "SEEU", so the device-info text always has a
        // channel line.
        if (StringUtils.isEmpty(channel)) {
            channel = "SEEU";
        }
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        mHeadView.setLeftButton(R.drawable.back_black);
        // Tapping the title repeatedly shows a device info dialog
        mHeadView.setTitle(getString(R.string.setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post-increment compares the old count, so the dialog appears on the seventh tap:
                // taps one to six see 0 to 5, and the seventh sees 6 > 5.
                if (deviceInfoClickCount++ > 5) {
                    try {
                        // Lines are joined with newlines in a fixed order, with the timestamp in
                        // whole seconds from currentTimeMillis() / 1000. nullToEmpty guards the
                        // values that may be null.
                        String info = StringUtils.nullToEmpty(new DeviceInfo(SetActivity.this.getApplication()).getDeviceId().toString()) + "\n"
                                + StringUtils.nullToEmpty(Build.BRAND) + "\n"
                                + StringUtils.nullToEmpty(Build.VERSION.RELEASE) + "\n"
                                + versionInfo.getVersionName() + "\n"
                                + StringUtils.nullToEmpty(Build.MODEL) + "\n"
                                + NetworkUtils.getNetworkType(SetActivity.this.getApplication())
                                + "\n" + System.currentTimeMillis() / 1000 + "\n"
                                + channel + "\n"
                                + SystemInfoUtils.getPrimaryId(SetActivity.this.getApplication()) + "\n"
                                + SystemInfoUtils.getSecondaryId(SetActivity.this.getApplication()) + "\n"
                                + StringUtils.nullToEmpty(SystemInfoUtils.getHardwareId(SetActivity.this.getApplication())) + "\n"
                                + StringUtils.nullToEmpty(DeviceUtil.getDeviceDescription(SetActivity.this.getApplication())) + "\n"
                                + versionInfo.getVersionCode() + "\n" + Logger.getState();
                        getAlertDialog().setTitle("Device Info").setMessage(info).setSingleButton().setNegativeButton(getString(R.string.determine), new AlertDialogBuilder.CancelListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    } catch (Exception e) {
                    }
                    // Any exception while building or showing the text is swallowed, so nothing
                    // appears. The counter still resets, so another seven taps are needed.
                    deviceInfoClickCount = 0;
                }
            }
        });
    }

    public String getCacheSize() {
        String cacheSize = "0KB";
        try {
            // Any failure while measuring is printed and the "0KB" default is kept. Callers
            // therefore always get a non-null string.
            cacheSize = CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    @OnClick(R.id.set_exit)
    public void onClick() {
        // The sign-out event is recorded on every tap, before the user confirms. Cancelling does
        // not undo it.
        TCAgent.onEvent(this, POTalkingData._me, POTalkingData.me_setting_signout);
        getAlertDialog().setTitle(getString(R.string.whether_to_log_out)).setNegativeButton(this.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }).setPositiveButton(this.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                // The dialog is dismissed before logout so it is not left attached to the
                // activity.
                ActivityUtil.logout(SetActivity.this);
            }
        }).show();


    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, POTalkingData.settingPage);
        // When getThirdBinds() is null the label keeps its current visibility. Only a non-null
        // list decides between showing and hiding it.
        if (POMember.getInstance().getThirdBinds() != null) {
            // Example: riskMode true and a list without "phone" shows the warning. A list
            // containing "phone", or riskMode false, hides the row's label.
            if (!POMember.getInstance().getThirdBinds().contains("phone") && riskMode) {
                riskText.setVisibility(View.VISIBLE);
                riskText.setTextColor(DrawableUtils.getColor(this, R.color.color_fe2176));
                Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.risk);
                // setCompoundDrawables draws with the drawable's own bounds, so a 15dp square is
                // set first. Without it the icon would have empty bounds.
                drawable.setBounds(0, 0, DeviceUtil.dpToPx(this, 15.0F), DeviceUtil.dpToPx(this, 15.0F));
                riskText.setCompoundDrawables(drawable,
                        null, null, null);
                // The leading space separates the text from the icon.
                riskText.setText(" " + getString(R.string.risk));
            } else {
                riskText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        // Ends the page session started in onResume before the base class pauses.
        TCAgent.onPageEnd(this, POTalkingData.settingPage);
        super.onPause();
    }

    @Override
    public void onResult(boolean isSuccess, String msg) {
        // Skips all UI work if the activity is no longer alive when the result arrives.
        if (isContextAlive()) {
            getCurrentProgressDialog().dismiss();
            if (isSuccess) {
                // Passes 0 when the member is currently hidden and 1 otherwise. The switch then
                // re-reads isVipHide, so it shows the stored state, not the value the user tapped.
                POMember.fixVipHideState((POMember.getInstance().isVipHide()) ? 0 : 1);
                vipHideSwitch.applySelected(POMember.getInstance().isVipHide());
            } else {
                // On failure only the message is toasted. The switch is not re-synced and keeps
                // the position the user tapped.
                ToastUtil.show(msg);
            }
        }
    }
}
