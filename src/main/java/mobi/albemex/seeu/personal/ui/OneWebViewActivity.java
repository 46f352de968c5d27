/*
 * Shows one web page in a WebView under a header whose title follows the loaded pages, and offers
 * static entry points that page script can reach. getData reads the launch extras during
 * initHeadView, which also builds the back, close and optional share buttons. initBaseView then
 * configures the WebView, loads the url with common parameters as headers and reads the reward
 * flag from config. initBaseView uses tv_name and url, so initHeadView must run first. Each static
 * method checks that the WebView's context is this activity, then forwards to an instance method
 * that shares, opens a screen or starts a game.
 */
package mobi.albemex.seeu.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.raltalix.argame.ui.ARDownloadActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.home.ui.SearchActivity;
import mobi.albemex.seeu.play.ui.GroupPlayActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POShare;
import mobi.albemex.seeu.po.POSharePic;
import mobi.albemex.seeu.recorder.newrecord.RecordVideoActivity;
import mobi.albemex.seeu.share.ui.ShareDialog;
import mobi.albemex.seeu.share.ui.SharePicDialog;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.Logger;
import unnamed.HttpClient;
import unnamed.HttpCallback;
import unnamed.DialogHelper;
import unnamed.ShareHelper;
import unnamed.ArGameHelper;
import unnamed.PermissionHelper;
import unnamed.AppInstallChecker;
import unnamed.DataRequest;
import unnamed.StringUtils;
import unnamed.HintDialog;
import unnamed.ToastUtil;

public class OneWebViewActivity extends BaseFragmentActivity {

    /**
     * ButterKnife.bind in onCreate assigns this field, and onDestroy sets it back to null.
     */
    @BindView(R.id.onewheel_web)
    WebView onewheelWeb;
    /**
     * All four are filled from the launch extras by getData, and any key that is absent leaves its
     * field null.
     */
    String title, url, content, imageUrl;
    /**
     * Common request parameters, sent as extra HTTP headers on the first load and on every link to
     * the start url's host.
     */
    Map<String, String> headParams;
    /**
     * Id remembered from the last picture share; onActivityResult reports that share only when
     * this is non-empty.
     */
    private String mUid;
    ShareDialog shareDialog;
    boolean boolShare;
    ShareHelper shareUtil;
    TextView tv_name;
    ImageButton imageButtonCha;
    /**
     * Stack of page titles pushed by the chrome client and popped by goBack, with the top entry
     * shown in the header.
     */
    List<String> titleList = new ArrayList<>();
    private Dialog mLoadingDialog;
    SharePicDialog mSharePicDialog;
    /**
     * True when the config activity list has an active entry with id 2; the share button then
     * passes an empty url.
     */
    boolean isReward;

    /**
     * Gives an intent without content, imageUrl or boolShare, so getData reads false for boolShare
     * and the header gets no share button.
     */
    public static Intent getCollingIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, OneWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getCollingIntent(Context context, String title, String url, String content,
                                          String imageUrl, boolean boolShare) {
        Intent intent = new Intent(context, OneWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("url", url);
        bundle.putString("imageUrl", imageUrl);
        bundle.putBoolean("boolShare", boolShare);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * getData must run before the buttons are built, because the share button is only added when
     * boolShare is already set.
     */
    @Override
    protected void initHeadView() {
        super.initHeadView();
        getData();
        tv_name = mHeadView.setTitleText("");
        mHeadView.setLeftButton(R.drawable.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back in the page history while there is one, and closes the activity
                // otherwise.
                if (!onewheelWeb.canGoBack()) {
                    finish();
                } else {
                    goBack();
                }
            }
        });
        imageButtonCha = mHeadView.addLeftImageButton(R.drawable.cha_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The close button starts hidden, and onPageFinished shows it once the WebView has history
        // to go back through.
        imageButtonCha.setVisibility(View.GONE);
        if (boolShare) {
            mHeadView.setRightButton(R.drawable.header_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share title is the header text, falling back to the launch title when
                    // the header is empty, and null content becomes "". For example, with header
                    // "" and title "Event", the dialog gets title "Event".
                    if (isReward) {
                        twoSahre(imageUrl, "", StringUtils.isEmpty(tv_name.getText().toString()) ? title
                                        : tv_name.getText().toString(),
                                StringUtils.isEmpty(content) ? "" : content, "", 0);
                    } else {
                        twoSahre(imageUrl, "", StringUtils.isEmpty(tv_name.getText().toString()) ? title
                                        : tv_name.getText().toString(),
                                StringUtils.isEmpty(content) ? "" : content, url, 0);
                    }

                }
            });
        }
    }

    /**
     * Expects extras built by getCollingIntent; the shorter overload leaves content and imageUrl
     * null.
     */
    public void getData() {
        Bundle bundle = this.getIntent().getExtras();
        title = bundle.getString("title");
        url = bundle.getString("url");
        content = bundle.getString("content");
        imageUrl = bundle.getString("imageUrl");
        boolShare = bundle.getBoolean("boolShare");
    }

    /**
     * Needs tv_name and url from initHeadView, and onewheelWeb must already be bound.
     */
    @Override
    protected void initBaseView() {
        super.initBaseView();
        initCommonWindow();
        headParams = new HashMap<>();
        // The same map is reused as headers both for the first load and for later same-host links.
        DataRequest.appendCommonParams(headParams);
        shareUtil = new ShareHelper(this);
        mLoadingDialog = DialogHelper.createLoadingDialog(this, "加载中...");
        WebSettings webSettings = onewheelWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        // Every load goes to the network, ignoring the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //如果是Android 5.0+，需要设置WebView支持http与https共存
        if (Build.VERSION.SDK_INT >= 21) {//安卓5.0
            // Compatibility mode lets an https page load some http resources instead of blocking
            // them all.
            WebSettings webSettings1 = onewheelWeb.getSettings();
            webSettings1.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The client is built with the name "WebUp" and this class; it is the bridge that lets
        // page script call the static methods below.
        onewheelWeb.setWebChromeClient(new MyInjectedChromeClient("WebUp", OneWebViewActivity.class));
        onewheelWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so each link is loaded by this code and never by the
                // WebView's default handling. Links on the start url's host also carry headParams;
                // all other links load without them.
                if (!isStartHost(url)) {
                    view.loadUrl(url);
                    return true;
                }
                view.loadUrl(url, headParams);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, so the close button appears as soon as there is
                // history and hides again at the first page.
                if (onewheelWeb.canGoBack()) {
                    imageButtonCha.setVisibility(View.VISIBLE);
                } else {
                    imageButtonCha.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // pages with an invalid certificate are not loaded
                handler.cancel();
            }
        });
        // With an empty url nothing is loaded and the reward check is skipped, so isReward stays
        // false.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("url地址有误！");
        } else {
            if (url.startsWith("https://") || url.startsWith("http://")) {
                onewheelWeb.loadUrl(url, headParams);
            } else {
                onewheelWeb.loadUrl("http://" + url, headParams);
            }

            // Without a launch title the header stays empty until the chrome client receives the
            // page title.
            if (title != null) {
                tv_name.setText(title);
            }

            // The loop stops at the first entry with id 2 and is_activating 1; if none matches, or
            // the config or list is null, isReward keeps its current value.
            if (POConfig.getInstance() != null && POConfig.getInstance().getActivityList() != null) {
                for (int i = 0; i < POConfig.getInstance().getActivityList().size(); i++) {
                    if (POConfig.getInstance().getActivityList().get(i).getId() == 2 && POConfig.getInstance()
                            .getActivityList().get(i).getIs_activating() == 1) {
                        isReward = true;
                        return;
                    }
                }
            }
        }

    }

    private boolean isStartHost(String link) {
        String start = url;
        if (!start.startsWith("https://") && !start.startsWith("http://")) {
            start = "http://" + start;
        }
        String host = Uri.parse(start).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(link).getHost());
    }

    /**
     * Pops the current page's title and shows the one below it. For example, [A, B] becomes [A]
     * and the header shows A. When the last entry is popped, the header keeps its old text.
     */
    public void goBack() {
        onewheelWeb.goBack();
        if (titleList.size() > 0) {
            titleList.remove(titleList.size() - 1);
            if (!titleList.isEmpty()) {
                tv_name.setText(titleList.get(titleList.size() - 1));
            }
        }
    }

    /**
     * Destroys the WebView and dismisses any open share dialog before the base class tears the
     * activity down; nulling the fields lets the back-button check see the WebView is gone.
     */
    @Override
    protected void onDestroy() {
        if (onewheelWeb != null) {
            onewheelWeb.destroy();
            onewheelWeb = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.onewebview_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Keeps the dialog in shareDialog so onDestroy can dismiss it; a second call replaces the
     * reference without dismissing the earlier dialog.
     */
    public void twoSahre(String imageUrl, String uid, String title, String content, String url, int type) {
        shareDialog = ShareDialog
                .newWorkShareInstance(imageUrl, uid, "", title, content, url, false, type);
        shareDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Passes the fields to ShareHelper in title, content, image, url order, which differs from
     * this method's parameter order; twoShareCircle does the same for the timeline.
     */
    public void twoShareWeChat(String imageUrl, String url, String title, String content) {
        shareUtil.shareToWeChat(title, content, imageUrl, url);
    }

    public void twoShareCircle(String imageUrl, String url, String title, String content) {
        shareUtil.shareToWeChatTimeline(title, content, imageUrl, url);
    }

    /**
     * Like the other static entry points, this does nothing when the WebView is null or is not
     * hosted by this activity.
     */
    public static void share(WebView webView, String imgUrl, String uid, String title, String description,
                             String url, int
                                     type) {
        if (webView != null && webView.getContext() instanceof OneWebViewActivity) {
            ((OneWebViewActivity) webView.getContext())
                    .twoSahre(imgUrl, uid, title, description, url, type);
        }
    }

    public static void shareWeChat(WebView webView, String imgUrl, String uid, int type,
                                   String title, String description, String url) {
        // type 1 shares to a WeChat chat and type 2 to the timeline; any other type does nothing.
        // If WeChat is not installed, a toast is shown instead.
        if (webView != null && webView.getContext() instanceof OneWebViewActivity) {
            if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                if (type == 1) {
                    ((OneWebViewActivity) webView.getContext())
                            .twoShareWeChat(imgUrl, url, title, description);
                } else if (type == 2) {
                    ((OneWebViewActivity) webView.getContext())
                            .twoShareCircle(imgUrl, url, title, description);
                }

            } else {
                ToastUtil.show(webView.getContext().getString(R.string.sns_weixin_init));
            }
        }
    }

    public static void callAppEvent(WebView webView, int eventType) {
        // eventType is handled by twoCallAppEvent, where values other than 1 to 4 have no effect.
        if (webView != null && webView.getContext() instanceof OneWebViewActivity) {
            ((OneWebViewActivity) webView.getContext())
                    .twoCallAppEvent(webView, eventType);
        }
    }

    public static void openAccount(WebView webView, int accountType) {
        Log.e("ceshi", "openAccount: type === " + accountType);
        if (webView != null && webView.getContext() instanceof OneWebViewActivity) {
            ((OneWebViewActivity) webView.getContext())
                    .openAccount(accountType);
        }
    }

    public void openAccount(int accountType) {
        Log.e("ceshi", "openAccount: url === ");
        startActivity(MyAccountActivity.createIntent(this, accountType));
    }

    /**
     * The url is only logged; the screen that opens is chosen by uid and worksId.
     */
    public static void playVideo(WebView webView, String url, String uid, String worksId) {
        Log.e("ceshi", "playVideo: url === " + url + ", uid == " + uid + ", worksId === " + worksId);
        if (webView != null && webView.getContext() instanceof OneWebViewActivity) {
            ((OneWebViewActivity) webView.getContext())
                    .playVideo(url, uid, worksId);
        }
    }

    public void playVideo(String url, String uid, String worksId) {
        startActivity(GroupPlayActivity.createIntentForWork(this, uid, worksId));
        Log.e("ceshi", "playVideo: url === " + url);
    }

    public static void playGame(WebView webView, String url, String gameId, String matchId) {
        Log.e("ceshi", "playGame: url === gameId == , " + url + ", " + gameId + ", " + matchId);
        if (webView != null && webView.getContext() instanceof OneWebViewActivity) {
            ((OneWebViewActivity) webView.getContext())
                    .playGame(url, gameId, matchId);
        }
    }

    public void playGame(String url, String gameId, String matchId) {
        // The final argument 1 is passed to ArGameHelper unchanged; its meaning is not given in
        // this code.
        ArGameHelper.joinGame(this, url, gameId, matchId, 1);
        Log.e("ceshi", "playGame: url === ");
    }

    public static void matchGamePlayer(WebView webView) {
        Log.e("ceshi", "matchGamePlayer: url === ");
        if (webView != null && webView.getContext() instanceof OneWebViewActivity) {
            ((OneWebViewActivity) webView.getContext())
                    .matchGamePlayers();
        }
    }

    public void matchGamePlayers() {
        // Opens the AR download screen with all four object arguments null.
        ARDownloadActivity.lanuchActivity(this, null, null, null, null, 1, 1);
        Log.e("ceshi", "matchGamePlayer: url === ");
    }

    public static void goPersionInfoPage(WebView webView, String userID) {
        Log.e("ceshi", "goPersionInfoPage: userID === " + userID);
        if (webView != null && webView.getContext() instanceof OneWebViewActivity) {
            ((OneWebViewActivity) webView.getContext())
                    .goPersionInfoPage(userID);
        }
    }

    public void goPersionInfoPage(String userID) {
        startActivity(NewOtherPersonalActivity.createIntent(this, userID));
    }

    public void twoCallAppEvent(WebView webView, int eventType) {
        // 1 opens profile editing, 2 opens search, 3 restarts at the home page, and 4 starts video
        // recording. Any other value is ignored.
        switch (eventType) {
            case 1:
                startActivity(EditDataActivity.newIntent(OneWebViewActivity.this));
                break;
            case 2:
                startActivity(SearchActivity.newIntent(OneWebViewActivity.this));
                break;
            case 3:
                Intent intent = HomePageActivity.newIntent(OneWebViewActivity.this);
                // NEW_TASK together with CLEAR_TASK leaves the home page as the only activity in a
                // fresh task. overridePendingTransition(0, 0) then removes the switch animation
                // before this page finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                OneWebViewActivity.this.overridePendingTransition(0, 0);
                finish();
                break;
            case 4:
                // Recording is blocked only when the third-party bind list exists, lacks "phone",
                // and config forces phone binding. A null bind list goes straight to recording.
                if (POMember.getInstance().getThirdBinds() != null
                        && !POMember.getInstance().getThirdBinds().contains("phone")
                        && POConfig.getInstance().isForceBindPhone()) {
                    // Confirming opens the settings screen and closes the dialog. Cancelling does
                    // nothing, and the return means recording never starts on this path.
                    getErrorHintDialog().setContent(getString(R.string.binding_mobile_content1))
                            .setTitle(getString(R.string.binding_mobile_title1)).setOnSuccessListener(new HintDialog
                            .OnSuccessListener() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            startActivity(SetActivity.newIntent(OneWebViewActivity.this,
                                    false));
                            dialog.dismiss();
                        }
                    }).setOnCancelListener(new HintDialog.OnCancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
                    return;
                }

                // The recorder is started from inside the PermissionHelper callback, not directly.
                PermissionHelper.check(this, new PermissionHelper.Callback() {
                    @Override
                    public void onCall() {
                        RecordVideoActivity.start2(OneWebViewActivity.this);
                    }
                });
                break;
        }
    }

    public static void sharePicToWeChat(WebView webView, String uid, String url) {
        // The picture share needs WeChat installed; otherwise only a toast is shown and mUid is
        // left unchanged.
        if (webView != null && webView.getContext() instanceof OneWebViewActivity) {
            if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                ((OneWebViewActivity) webView.getContext())
                        .sharePicWx(uid, url);
            } else {
                ToastUtil.show(R.string.sns_weixin_init);
            }
        }
    }

    /**
     * Stores uid first so that a later result can report the share, then shows the loading dialog
     * while the picture is fetched.
     */
    private void sharePicWx(String uid, String url) {
        mUid = uid;
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        getShatePicPng(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 4096 are reported, and only after a picture share has set
        // mUid.
        if (requestCode == 4096 && !TextUtils.isEmpty(mUid)) {
            upShare("weixin");
        }
    }

    private void getShatePicPng(String url) {
        // The response is parsed as POSharePic. Both outcomes close the loading dialog before
        // showing either the picture dialog or a toast.
        HttpClient.requestUrl(url, null, POSharePic.class, new HttpCallback() {
            @Override
            public void onComplete(Object result, int totalPage, String allCount) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                POSharePic pic = (POSharePic) result;
                // A null result or empty base64 data counts as a failure, and the dialog only
                // opens with non-empty image data.
                if (pic != null && !TextUtils.isEmpty(pic.pngFileEncodeToBase64)) {
                    mSharePicDialog = SharePicDialog.newInstance(pic.pngFileEncodeToBase64);
                    mSharePicDialog.showDialog(getSupportFragmentManager(), "");
                } else {
                    ToastUtil.show("加载失败，请重试");
                }
            }

            @Override
            public void onInternError(int errorCode, String errorDescri) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // Shows the server's error text when there is any, and a fixed message otherwise.
                ToastUtil.show(TextUtils.isEmpty(errorDescri) ? "获取分享图片失败" : errorDescri);
            }
        });
    }

    /**
     * Reports one share to "stat/share" with the stored id as workId. Success is only logged and
     * errors are ignored, so a failed report is never retried.
     */
    private void upShare(String channel) {
        Map<String, String> params = new HashMap<>();
        params.put("workId", mUid);
        params.put("channel", channel);
        HttpClient.request("stat/share", params, POShare.class,
                new HttpCallback() {
            @Override
            public void onComplete(Object result, int totalPage, String allCount) {
                Logger.log(result.toString());
            }

            @Override
            public void onInternError(int errorCode, String errorDescri) {
            }
        });
    }

    /**
     * Extends the bridge client and also keeps the header title in step with each page.
     */
    class MyInjectedChromeClient extends InjectedChromeClient {

        public MyInjectedChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public void onReceivedTitle(WebView view, String titlestr) {
            super.onReceivedTitle(view, titlestr);
            // Reads the title from the WebView rather than from the titlestr argument, and skips
            // empty titles so they never enter titleList.
            if (!TextUtils.isEmpty(view.getTitle())) {

                titleList.add(view.getTitle());
                tv_name.setText(view.getTitle());
            }
        }
    }
}
