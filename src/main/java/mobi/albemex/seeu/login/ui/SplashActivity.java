/*
 * Runs the launch screen: it picks the API base URL, loads config, shows either a start ad or a
 * greeting, and then opens the home page once. initBaseView asks for the domain. Its callback sets
 * the base URL and then calls startApp and loadConfig. loadConfig may show content at once from a
 * cached config. onConfigLoaded calls showContent again, but the contentShown flag lets only the
 * first call act. Every route home (timers, the next button, a failed ad image) posts handler
 * message 1, and enterHome's hasNavigated flag makes only the first one navigate.
 */
package mobi.albemex.seeu.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.PODomain;
import mobi.albemex.seeu.po.POLabel;
import mobi.albemex.seeu.po.POLabelList;
import mobi.albemex.seeu.po.StartAdvertisement;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLaunch;
import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ApiConfig;
import unnamed.Logger;
import unnamed.DomainRequest;
import unnamed.ExposureReporter;
import unnamed.ConfigPresenter;
import unnamed.ConfigView;
import unnamed.RongMessageManager;
import unnamed.RongYunManager;
import unnamed.ClickThrottle;
import unnamed.ActivityChecker;
import unnamed.DailyRefreshTracker;
import unnamed.LoginGuard;
import unnamed.PreferenceStore;
import unnamed.ActivityUtil;
import unnamed.DrawableUtils;
import unnamed.DensityUtil;
import unnamed.ImageLoader2;
import unnamed.StringUtils;
import unnamed.ImageLoader3;
import com.facebook.drawee.interfaces.DraweeController;
import unnamed.ImageLoadListener;

public class SplashActivity extends BaseFragmentActivity implements ConfigView {
	
	@BindView(R.id.checkloginstatus_activity_image)
	SimpleDraweeView checkloginstatusActivityImage;
	@BindView(R.id.checkloginstatus_activity_next)
	TextView checkloginstatusActivityNext;
	@BindView(R.id.splash_advertising)
	RelativeLayout splashAdvertising;
	@BindView(R.id.splash_header)
	HeadView splashHeader;
	@BindView(R.id.splash_title)
	TextView splashTitle;
	@BindView(R.id.splash_data)
	LinearLayout splashData;
	@BindView(R.id.splash_welcome)
	TextView splashWelcome;
	
	/** 是否已经进入主页面 */
	private boolean hasNavigated;
	/** 是否已经显示过主内容 */
	private boolean contentShown;
	/**
	 * Avatar size for splashHeader, 70dp converted to pixels for the current screen density.
	 */
	int headSize;
	ConfigPresenter configLoader;
	ExposureReporter adTracker;
	/**
	 * Set by showAdvertisement and read later by the image-load and click callbacks.
	 */
	StartAdvertisement currentAd = null;
	SimpleDateFormat dateFormat;

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, SplashActivity.class);
		return intent;
	}

	@Override
	protected void initBaseView() {
		super.initBaseView();
		// When another activity already sits below this one in the task, the activity closes
		// before any network request or view setup.
		if (!isTaskRoot()) {
			System.out.println("Splash_Activity Not isTaskRoot");
			finish();
			return;
		}
		initTransparentWindow();
		headSize = DensityUtil.dpToPx(this, 70.0F);
		dateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date time = new Date(System.currentTimeMillis());
		Logger.log("launchtrace", "启动  》》》  " + dateFormat.format(time));
		new DomainRequest() {
			@Override
			public void onFinish(boolean success, String responseString, Object data) {
				PODomain response = (PODomain) data;
				// A domain result that arrives after the activity has died is dropped, so nothing
				// starts from a dead screen.
				if (ActivityChecker.isAlive(SplashActivity.this)) {
					Date time = new Date(System.currentTimeMillis());
					Logger.log("launchtrace", "获取接口地址成功  》》》  " + dateFormat.format(time));
					boolean isSuccess = false;
					if (response != null) {
						if (StringUtils.isNotEmpty(response.getDomain())) {
							ApiConfig.server.baseUrl = response.getDomain();
							PreferenceStore.getInstance().putString("domain", response.getDomain());
							isSuccess = true;
						}
					}
					// Fallback order: the domain from the response, then the last domain saved in
					// preferences, then a fixed default URL.
					if (!isSuccess) {
						String temp = PreferenceStore.getInstance().getString("domain", null);
						if (StringUtils.isNotEmpty(temp)) {
							ApiConfig.server.baseUrl = temp;
						} else {
							ApiConfig.server.baseUrl = "http://www.app.example/";
						}
					}
					// The base URL is fully resolved before startApp and loadConfig run.
					POLaunch.url = ApiConfig.server.baseUrl;
					startApp();
					loadConfig();
				}
			}
		}.startRequestByGet();
	}

	private void loadConfig() {
		configLoader = new ConfigPresenter(this);
		adTracker = new ExposureReporter();

		Date time = new Date(System.currentTimeMillis());
		Logger.log("launchtrace", "加载config接口开始  》》》  " + dateFormat.format(time));
		configLoader.requestConfig();
		configLoader.requestLabels();
		// If a cached config is already valid, content shows now. The showContent call from
		// onConfigLoaded will then return early because contentShown is set.
		if (POConfig.getInstance().isOk()) {
			Logger.log("launchtrace", "启动加载默认的");
			showContent();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.checkloginstatus_activity;
	}

	/**
	 * Synchronized with a one-shot flag because message 1 can be posted several times (delay
	 * timers, the next button, image failure); only the first one opens the home page.
	 */
	synchronized private void enterHome() {
		if (!hasNavigated) {
			hasNavigated = true;
			startHomePage();
		}
	}

	private void startHomePage() {
		Intent intent = HomePageActivity.newIntent(mActivity);
		startActivity(intent);
		// Passing 0 for both animations makes the switch to the home page happen without a
		// transition.
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK closes the other activities and this one; any other result leaves the
		// splash screen as it is.
		if (resultCode == RESULT_OK) {
			ActivityUtil.finishAllExcept(this);
			finish();
		}
	}

	/**
	 * Both loadConfig and onConfigLoaded can call this. The contentShown flag, checked under the
	 * lock, makes the ad or greeting set up once.
	 */
	synchronized private void showContent() {
		if (!isContextAlive()) {
			return;
		}
		if (contentShown) {
			return;
		}
		contentShown = true;
		// The ad shows only when all five hold: show_ad is 1, the ad list is non-null and
		// non-empty, the member is logged in, and DailyRefreshTracker reports the data as stale.
		if (POConfig.getInstance().getShow_ad() == 1 && POConfig.getInstance().getStartAdvertisement() != null && POConfig.getInstance().getStartAdvertisement().size() > 0
				&& POMember.getInstance().isLogin() && DailyRefreshTracker.isDataStale()) {
			splashAdvertising.setVisibility(View.VISIBLE);
			showAdvertisement();
		} else {
			// When requireLogin returns false, a greeting with avatar, VIP and verified badges and
			// the nickname is shown for 2 seconds. Otherwise the screen moves on after 500 ms.
			if (!LoginGuard.requireLogin(this, false)) {
				splashHeader.setHead(ImageLoader2.toUri(POMember.getInstance().getProfileImg()), headSize);
				splashHeader.setVipVisible(POMember.getInstance().isVip());
				splashHeader.setAuthedVisible(TextUtils.isEmpty(POMember.getInstance().getSinaVerifyInfo()) ? false : true);
				splashTitle.setText("Hi " + POMember.getInstance().getNickName());
				splashData.setVisibility(View.VISIBLE);
				if (POMember.getInstance().isVip()) {
					splashTitle.setTextColor(DrawableUtils.getColor(this, R.color.color_vip_name));
					splashWelcome.setTextColor(DrawableUtils.getColor(this, R.color.color_vip_name));
				}
				handler.sendEmptyMessageDelayed(1, 2000);
			} else {
				handler.sendEmptyMessageDelayed(1, 500);
			}
		}
	}

	@Override
	public void onConfigLoaded(boolean success) {
		// Guards against a result that arrives after the activity is gone. A failed load still
		// calls showContent, which keeps whatever the cached path already showed.
		if (!isContextAlive()) {
			return;
		}
		Date time = new Date(System.currentTimeMillis());
		Logger.log("launchtrace", "加载config接口结束  》》》  " + dateFormat.format(time));
		if (success) {
			Logger.info("configtrace", "config接口加载成功");
			Logger.log("launchtrace", "启动加载请求的");
			showContent();
		} else {
			showContent();
		}
	}

	@Override
	public void onLabelsLoaded(boolean success, String responseString, POListData<POLabel> poListData) {
		POLabelList labels = new POLabelList();
		labels.setListData(poListData);
		POLabelList.save(labels);
	}

	/**
	 * Created during construction, so it runs on the main thread's looper. Only message 1 is
	 * handled, and it always routes to enterHome.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					enterHome();
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Clears pending delayed messages so that a queued enterHome cannot fire after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		RongMessageManager.init();
		RongYunManager.getInstance();
	}

	@OnClick(R.id.checkloginstatus_activity_next)
	public void onClick() {
		// The click goes through ClickThrottle and posts message 1 with no delay, skipping the
		// remaining ad time.
		ClickThrottle.dispatchClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handler.sendEmptyMessage(1);
			}
		});
	}

	public void showAdvertisement() {
		List<StartAdvertisement> temp = POConfig.getInstance().getStartAdvertisement();
		// time_data_num is a saved index into the ad list, with a missing value read as 0. For
		// example, with 3 ads and a stored "1", ad 1 is shown and "2" is saved. Once the index
		// reaches 3, the else branch runs instead. Nothing in this method resets the counter.
		String timesString = PreferenceStore.getInstance().getString("time_data_num", "");
		if (TextUtils.isEmpty(timesString)) {
			timesString = "0";
		}
		int times = Integer.parseInt(timesString);
		if (times < temp.size()) {
			currentAd = temp.get(times);
			PreferenceStore.getInstance().putString("time_data_num", String.format("%d", times + 1));
			ImageLoadListener listener = new ImageLoadListener() {
				@Override
				public void onFinalImageSet(String arg0, Object arg1, Animatable arg2) {
					super.onFinalImageSet(arg0, arg1, arg2);
					Log.e("ceshi", "onFinalImageSet: ");
					Date time = new Date(System.currentTimeMillis());
					Logger.log("launchtrace", "图片加载结束  》》》  " + dateFormat.format(time));
					// The impression is reported with false here, and a click on the image is
					// reported with true.
					adTracker.report(currentAd.getId() + "", false);
					checkloginstatusActivityNext.setVisibility(View.VISIBLE);
					// After the image is displayed, the skip button appears and the home page
					// opens automatically after 3 seconds unless the user acts first.
					handler.sendEmptyMessageDelayed(1, 3000);
					checkloginstatusActivityImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Log.e("ceshi", "onFinalImageSet: setOnClickListener");
							adTracker.report(currentAd.getId() + "", true);
							// A non-empty packageName gives type 3. Otherwise, a non-zero
							// redirect_type or a non-empty url gives type 2. An ad with none of
							// these only records the click and stays on screen.
							int type = 0;
							if (!TextUtils.isEmpty(currentAd.getPackageName())) {
								type = 3;
							} else if (currentAd.getRedirect_type() != 0 || !TextUtils.isEmpty(currentAd.getUrl())) {
								type = 2;
							} else {
								return;
							}
							Intent i = HomePageActivity.newAdvertisementIntent(SplashActivity.this, currentAd, type);
							startActivity(i);
							// Setting hasNavigated stops a message 1 that is handled before
							// onDestroy clears the queue from also opening the plain home page.
							hasNavigated = true;
							finish();
						}
					});
				}

				@Override
				public void onIntermediateImageFailed(String arg0, Throwable arg1) {
					super.onIntermediateImageFailed(arg0, arg1);
				}

				// A failed load queues the go-home message at once.
				@Override
				public void onFailure(String arg0, Throwable arg1) {
					super.onFailure(arg0, arg1);
					// With the image failed there is nothing to show, so home is requested with no
					// delay.
					handler.sendEmptyMessage(1);
				}
			};
			// Loads the ad thumbnail with animation autoplay on. The listener above reacts when
			// the image is set or fails to load.
			DraweeController controller = ImageLoader3.newControllerBuilder().setUri(currentAd.getThumbnail()).setAutoPlayAnimations(true).setControllerListener(listener).build();
			checkloginstatusActivityImage.setController(controller);
		} else {
			// Once every ad has been shown, the screen moves home after 500 ms and marks the data
			// as updated through DailyRefreshTracker.
			handler.sendEmptyMessageDelayed(1, 500);
			DailyRefreshTracker.markDataUpdated();
		}
	}

}
