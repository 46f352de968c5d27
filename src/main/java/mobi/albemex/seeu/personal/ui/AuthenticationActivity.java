/*
 * Shows an identity verification screen with two routes: linking Weibo verification, or opening
 * the InfoAuthActivity form. Tapping the Weibo row either starts Weibo single sign-on or, when a
 * verify value is already stored on POMember, asks to revoke it. After a successful sign-on, a
 * worker thread fetches the user's profile and hands it to the main-thread handler. The handler
 * then either submits the verified reason through saveSinaVerify or, when the reason is empty,
 * offers the form route. The presenter submits the value, and onStatusChanged updates the stored
 * member data, the icon and a toast. A RESULT_OK from the form under request code 8192 closes this
 * screen.
 */
package mobi.albemex.seeu.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POSina;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.ClickThrottle;
import unnamed.DataRequest;
import unnamed.HttpClient2;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.StatusCallback;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UpdateUserInfoPresenter;

/**
 * 身份认证界面
 */
public class AuthenticationActivity extends BaseFragmentActivity implements StatusCallback {

  @BindView(R.id.authentication_weibo)
  ImageView authenticationWeibo;
  @BindView(R.id.authentication_weibo_lay)
  LinearLayout authenticationWeiboLay;
  @BindView(R.id.authentication_seeu)
  TextView authenticationSeeu;
  @BindView(R.id.authentication_seeu_lay)
  LinearLayout authenticationSeeuLay;

  /**
   * Created in initBaseView with this activity, which implements StatusCallback.
   */
  UpdateUserInfoPresenter presenter;
  /**
   * Set only by the handler from the fetched profile; onStatusChanged reads it to store the
   * verified reason, and on the revoke path it may still be null, which that method checks.
   */
  POSina sinaInfo;
  SsoHandler ssoHandler;

  // Receives the Weibo user info loaded on the background thread (what == 1)
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      // Only what == 1 is ever posted, by WeiboAuthListener; any other code falls through
      // unhandled.
      switch (msg.what) {
        case 1: {
          Bundle data = msg.getData();
          sinaInfo = (POSina) data.getSerializable("data");
          if (sinaInfo != null) {
            // With an empty verified reason nothing is saved; the dialog instead offers the form,
            // opened under the same request code 8192 that onActivityResult checks.
            if (StringUtils.isEmpty(sinaInfo.getVerified_reason())) {
              getAlertDialog()
                  .setNegativeButton(R.color.color_fe2971, "取消", new AlertDialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                      dialog.dismiss();
                    }
                  })
                  .setPositiveButton(R.color.color_fe2971, "SEEU认证", new AlertDialogBuilder.ConfirmCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                      startActivityForResult(InfoAuthActivity.createIntent(AuthenticationActivity.this), 8192);
                      dialog.dismiss();
                    }
                  })
                  .setTitle("你还没有微博认证")
                  .setMessage("可选择SEEU官方认证申请方式哦～")
                  .show();
            } else {
              // A non-empty reason is submitted as is, which makes saveSinaVerify pass the true
              // flag.
              saveSinaVerify(sinaInfo.getVerified_reason());
            }
          }
          break;
        }
      }
    }
  };

  @Override
  protected int getContentView() {
    return R.layout.authentication_activity;
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, AuthenticationActivity.class);
  }

  @Override
  protected void initHeadView() {
    super.initHeadView();
    mHeadView.setLeftButton(R.drawable.back_black);
    mHeadView.setTitle("身份认证");
  }


  @Override
  protected void initBaseView() {
    super.initBaseView();
    initCommonWindow();
    presenter = new UpdateUserInfoPresenter(this);
    // The icon mirrors whether a Weibo verify value is stored: empty gives info_weibo_g, anything
    // else info_weibo. onStatusChanged switches it the same way after a submit.
    if (StringUtils.isEmpty(POMember.getInstance().getSinaVerifyInfo())) {
      authenticationWeibo.setImageResource(R.drawable.info_weibo_g);
    } else {
      authenticationWeibo.setImageResource(R.drawable.info_weibo);
    }
    // Official status 2 is the state labelled as verified here; onClick checks the same value
    // before offering re-verification.
    if (POMember.getInstance().getOfficialVerifyStatus() == 2) {
      authenticationSeeu.setText("(已认证)");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields and wires onClick through the generated binder.
    ButterKnife.bind(this);

  }

  @OnClick({R.id.authentication_weibo_lay, R.id.authentication_seeu_lay})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.authentication_weibo_lay: {
        // Only the Weibo branch goes through ClickThrottle.dispatchClick; the form branch below
        // acts directly.
        ClickThrottle.dispatchClick(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (StringUtils.isEmpty(POMember.getInstance().getSinaVerifyInfo())) {
              // The handler is kept in a field so onActivityResult can forward the sign-on result
              // to it; WeiboAuthListener receives the outcome.
              ssoHandler = new SsoHandler(AuthenticationActivity.this);
              ssoHandler.authorize(new WeiboAuthListener());
            } else {
              getAlertDialog()
                  .setNegativeButton(R.color.color_fe2971, "再想想", new AlertDialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                      dialog.dismiss();
                    }
                  })
                  .setPositiveButton(R.color.color_fe2971, "取消授权", new AlertDialogBuilder.ConfirmCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                      // Revoking submits an empty value, which saveSinaVerify turns into the false
                      // flag.
                      saveSinaVerify("");
                      dialog.dismiss();
                    }
                  })
                  .setTitle("是否要取消微博认证授权？")
                  .setMessage("取消你的授权后\n你的认证信息将会删除")
                  .show();
            }
          }
        });

        break;
      }
      case R.id.authentication_seeu_lay: {
        // When already verified (status 2), reopening the form needs a confirmation first;
        // otherwise the form opens at once. Both paths use request code 8192.
        if (POMember.getInstance().getOfficialVerifyStatus() == 2) {
          getAlertDialog()
              .setTitle("提示")
              .setMessage("您身份已经认证，是否重新认证？")
              .setNegativeButton(getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                @Override
                public void onCancel(Dialog dialog) {
                  dialog.dismiss();
                }
              })
              .setPositiveButton(getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                @Override
                public void onSuccess(Dialog dialog) {
                  startActivityForResult(InfoAuthActivity.createIntent(AuthenticationActivity.this), 8192);
                  dialog.dismiss();
                }
              })
              .show();
        } else {
          startActivityForResult(InfoAuthActivity.createIntent(AuthenticationActivity.this), 8192);

        }
        break;
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Once any sign-on has started, every result is handed to authorizeCallBack so the SSO handler
    // can finish a sign-on that returned here. The 8192 check below runs independently of it.
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
    }

    // Only a successful return from the form closes this screen; cancelling the form leaves it
    // open.
    if(resultCode == RESULT_OK && requestCode == 8192){
      finish();
    }
  }

  /**
   * Sends a single sina_verify_info field with a flag that is true for a non-empty value. For
   * example, "" (revoke) passes false and "abc" passes true.
   */
  public void saveSinaVerify(final String sina_verify_info) {
    Map<String, String> params = new HashMap<>();
    params.put("sina_verify_info", sina_verify_info);
    presenter.submitUserInfo(params, StringUtils.isNotEmpty(sina_verify_info));

  }

  @Override
  public void onStatusChanged(boolean success, String info, boolean extra) {
    // Skips all UI work if the activity is no longer alive when the result arrives.
    if (isContextAlive()) {
      if (success) {
        // extra picks the branch. True is the verify path: it stores sinaInfo's reason in POMember
        // and shows info_weibo. False is the revoke path: it stores an empty value and shows
        // info_weibo_g.
        if (extra) {
          if (sinaInfo != null) {
            POMember.fixSinaVerify(sinaInfo.getVerified_reason());
          }
          authenticationWeibo.setImageResource(R.drawable.info_weibo);
          ToastUtil.show("认证成功");
        } else {
          POMember.fixSinaVerify("");
          authenticationWeibo.setImageResource(R.drawable.info_weibo_g);
          ToastUtil.show("取消成功");
        }

      } else {
        if (extra) {
          ToastUtil.show("上传认证信息失败！");
        } else {
          ToastUtil.show("取消认证失败！");
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Drops messages already queued on the handler so handleMessage does not act on a destroyed
    // screen.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * Receives the outcome of the SsoHandler.authorize call started in onClick.
   */
  class WeiboAuthListener implements WbAuthListener {
    @Override
    public void onSuccess(final Oauth2AccessToken token) {
      // The profile request is network I/O, so it runs on a new thread and passes its result to
      // the handler, which was created on the main thread, instead of touching views.
      new Thread(new Runnable() {
        @Override
        public void run() {
          InputStream in = null;
          try {

            in = HttpClient2.create(DataRequest.sslParams).get("https://api.weibo.com/2/users/show.json?access_token=" + token.getToken() + "&uid=" + token.getUid());
            // Reads the whole response and decodes it as UTF-8 before Gson maps it onto POSina.
            String whole = new String(new NetworkUtil().readBytes(in), "UTF-8");
            Type type = new TypeToken<POSina>() {
            }.getType();
            // This local shadows the activity field; the field is set only when the handler
            // receives the message.
            POSina sinaInfo = new Gson().fromJson(whole, type);
            Message msg = new Message();
            msg.what = 1;
            Bundle data = new Bundle();
            data.putSerializable("data", sinaInfo);
            msg.setData(data);
            handler.sendMessage(msg);
          } catch (Exception e) {
            // Any failure, network or parsing, is only logged, so no message is sent and the
            // screen shows nothing further.
            Logger.error(e);
          } finally {
            try {
              // in stays null if the request itself threw, hence the check before closing.
              if (in != null) {
                in.close();
              }
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }).start();
    }

    @Override
    public void cancel() {
      // Cancelling sign-on shows the generic cancel string and changes no state.
      ToastUtil.show(getString(R.string.cancel));
    }

    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
      ToastUtil.show("认证失败");
    }
  }

}
