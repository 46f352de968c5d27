/*
 * Creates a payment order, pays it through WeChat or Alipay, and then polls the server until the
 * order shows as paid or the retries run out. payWithWeChat and payWithAlipay store orderId, which
 * checkPayResult reads, so a check only makes sense after one of them has run. The Alipay result
 * returns from a worker thread as handler message 10, and each delayed recheck arrives as message
 * 20.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.AliPayResult;
import mobi.albemex.seeu.po.POCheckOrderReuslt;
import mobi.albemex.seeu.po.POOrderInfo;

public class PaymentPresenter extends BasePresenter2 {
	private CheckOrderCallback listener;
	/**
	 * Created in the constructor, so its messages run on the thread that built the presenter, and
	 * that thread needs a Looper.
	 */
	private Handler handler;
	private int payMethod;
	private String orderId;
	private IWXAPI wxApi;
	private Context context;
	/**
	 * Counts the delayed rechecks for the current order. It is reset to zero when a check ends in
	 * either a result or an error.
	 */
	int retryCount = 0;
	
	public PaymentPresenter(Context context, CheckOrderCallback listener) {
		this.listener = listener;
		this.context = context;
		initHandler();
	}
	
	private void initHandler() {
		// 处理阿里支付结果
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10: {
					AliPayResult payResult = new AliPayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					payResult.getMemo();
					// A status matching the cancel string resource ends the flow with onPayError.
					// Any other status is confirmed by asking the server about the order.
					if (resultStatus.equals(context.getString(R.string.alipay_cancel_code))) {
						listener.onPayError(context.getString(R.string.alipay_cancel_info));
					} else {
						checkPayResult();
					}
					break;
				}
				case 20:
					checkPayResult();
					break;

				default:
					break;
				}
			}
		};
	}
	
	/** 创建订单 */
	public void createOrder(final int payType, int beke, final float money) {
		Map<String, String> params = new HashMap<>();
		params.put("payType", String.valueOf(payType));
		// Zero money or zero beke is left out of the request rather than sent.
		if (money != 0f) {
			params.put("money", String.valueOf(money));
		}
		if (beke != 0) {
			params.put("", String.valueOf(beke));
		}
		CoinsRequest rdc = new CoinsRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POOrderInfo) dataObj);
			}
			
			public void handleResult(boolean success, String msg, POOrderInfo data) {
				if (success) {
					// payType 1 pays with WeChat and reports failure through onError. payType 0
					// uses Alipay and reports failure through onPayError. Any other value calls
					// nothing.
					if (payType == 1) {
						payWithWeChat(data);
					} else if (payType == 0) {
						payWithAlipay(data);
					}
				} else {
					if (payType == 1) {
						listener.onError(msg);
					} else if (payType == 0) {
						listener.onPayError(msg);
					}
				}
			}
		};
		rdc.startRequest(params);
	}
	
	/** 微信支付 */
	public void payWithWeChat(POOrderInfo result) {
		if (result == null) {
			return;
		}
		wxApi = WXAPIFactory.createWXAPI(context, MeetApplication.getInstance().getWechatAppId(), false);
		wxApi.registerApp(MeetApplication.getInstance().getWechatAppId());
		orderId = result.orderId;
		
		PayReq request = new PayReq();
		try {
			payMethod = 1;
			wxApi = MeetApplication.getInstance().getWxApi();
			request.appId = MeetApplication.getInstance().getWechatAppId();
			request.partnerId = result.partnerid;
			request.prepayId = result.prepayid;
			request.nonceStr = result.noncestr;
			request.timeStamp = result.timestamp;
			request.packageValue = "Sign=WXPay";
			request.sign = result.sign;
			request.extData = "app data";

			wxApi.sendReq(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 支付宝支付 */
	public void payWithAlipay(final POOrderInfo result) {
		if (result == null) {
			return;
		}
		orderId = result.orderId;
		final String payInfo = result.payInfo;
		if (StringUtils.isEmpty(payInfo)) {
			return;
		}
		payMethod = 0;
		// pay returns only once it has a result, so it runs on a new thread, and the result string
		// is handed back to the handler as message 10.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask((Activity) context);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = 10;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/** 检查订单 */
	public void checkPayResult() {
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		
		CheckOrderRequest oc = new CheckOrderRequest() {
			@Override
			public void onFinish(boolean success, String msg, Object dataObj) {
				handleResult(success, msg, (POCheckOrderReuslt) dataObj);
			}
			
			public void handleResult(boolean success, String msg, POCheckOrderReuslt data) {
				if (success) {
					// Only a successful reply with pay status 1 or 0 is acted on. Status 1 reports
					// the result through the callback that matches the order's pay type.
					if (data.getPayStatus() == 1) {
						if (data.getPayType() == 0) {
							listener.onPayResult(data);
						} else if (data.getPayType() == 1) {
							listener.onCheckResult(data);
						} 
						retryCount = 0;
					} else if (data.getPayStatus() == 0) {
						// Status 0 schedules message 20 five seconds later, which reruns this
						// check. With retryCount starting at 0, checks 1 to 5 each schedule a
						// retry, and the sixth, with the count at 5, reports the error: six checks
						// spanning about 25 seconds.
						if (retryCount < 5) {
							handler.sendEmptyMessageDelayed(20, 5000);
							retryCount++;
						} else {
							if (data.getPayType() == 0) {
								listener.onPayError(msg);
							} else if (data.getPayType() == 1) {
								listener.onError(msg);
							}
							retryCount = 0;
						}
					}
				} 
			}
		};
		oc.startRequest(params);
	}
	
}
