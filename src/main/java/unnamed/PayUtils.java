/*
 * Wraps the member's paid actions: checking the diamond balance before spending, unlocking and
 * paying for works, and sending gifts. The balance checks read POMember's cached diamond count.
 * When it is too low, they show a dialog whose confirm button logs a TalkingData event and opens
 * the account screen. The request helpers build a parameter map, start an anonymous request
 * subclass and route its onFinish result. unlockWork hands the result to a callback. payForWork
 * and sendGift write the new diamond and gold totals back to POMember and post EventBus events,
 * and sendGift also sends a chat message and a read receipt to the recipient.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.MyAccountActivity;
import mobi.albemex.seeu.po.POGiftInfo;
import mobi.albemex.seeu.po.POGiftSendInfo;
import mobi.albemex.seeu.po.POGiftSendResult;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POUnLockResult;
import mobi.albemex.seeu.po.eventbus.EGiftInfoUpdata;
import mobi.albemex.seeu.po.eventbus.EMessage;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

public class PayUtils {

    /**
     * Returns true when the cached balance covers the cost, and an equal balance counts as enough
     * (100 covers 100). Otherwise it shows a dialog naming the cost and returns false at once,
     * without waiting for the user's choice.
     */
    public static boolean  checkDiamondBalance(final BaseFragmentActivity activity, long diamond) {
        long balance = POMember.getInstance().getDiamond();
        if(balance < diamond) {
            activity.getAlertDialog()
                    .setTitle("余额不足")
                    .setMessage("该作品需要花费" + diamond + "星钻解密")
                    .setNegativeButton(activity.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("去充值",new AlertDialogBuilder.ConfirmCallback() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            TCAgent.onEvent(activity, POTalkingData._play,POTalkingData.play_unlocking_money);
                            activity.startActivity(MyAccountActivity.createIntent(activity));
                        }
                    }).show();
            return false;
        }
        return true;
    }

    /**
     * Runs the same check as checkDiamondBalance, with a generic title, no message and a localized
     * confirm label.
     */
    public static boolean checkDiamondBalanceDialog(final BaseFragmentActivity activity, long diamond) {
        long balance = POMember.getInstance().getDiamond();
        if(balance < diamond) {
            activity.getAlertDialog()
                    .setTitle("账号余额不足，请充值")
                    .setMessage(null)
                    .setNegativeButton(activity.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(activity.getString(R.string.determine),new AlertDialogBuilder.ConfirmCallback() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            TCAgent.onEvent(activity, POTalkingData._play,POTalkingData.play_unlocking_money);
                            activity.startActivity(MyAccountActivity.createIntent(activity));
                        }
                    }).show();
            return false;
        }
        return true;
    }

    public static void unlockWork(final String workId, final UnLockCallback callback) {
        Map<String, String> map = new HashMap<String, String>() ;
        // The work id is sent under the key uid.
        map.put("uid", workId);
        new UnLockCheckRequest() {
            @Override
            public void onFinish(boolean isSuccess, String msg, Object object) {
                POUnLockResult result = (POUnLockResult)object;
                // Success, the message and the cast result go straight to the callback; a null
                // callback drops the result.
                handleUnlockResult(isSuccess, msg, result);
            }

            public void handleUnlockResult(boolean isSuccess, String msg, POUnLockResult result) {
                if (callback != null) {
                    callback.onUnlockResult(isSuccess, msg, result);
                }
            }
        }.startRequest(map);
    }

    public static void payForWork(final String workId, final String fid, final WorksView worksView) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("work_id", workId);
        map.put("fid", fid);

        new PayForWorksRequest() {
            @Override
            public void onFinish(boolean isSuccess, String msg, Object object) {
                POPayForWorks works = (POPayForWorks)object;
                handlePayResult(isSuccess, msg, works);
            }

            public void handlePayResult(boolean isSuccess, String msg, POPayForWorks works) {
                if (isSuccess) {
                    // On success the balances reported by the server replace the cached ones, so
                    // later balance checks see the deduction.
                    POMember.updateDiamond(works.getDiamond());
                    POMember.updateGold(works.getGold());
                    EMessage eMessage = new EMessage();
                    eMessage.setType(8);
                    // EventBus subscribers are notified before the view's onWorkUnlocked runs.
                    EventBus.getDefault().post(eMessage);
                    worksView.onWorkUnlocked(-1, workId, works);
                } else {
                    worksView.onError(msg);
                }

            }
        }.startRequest(map);
    }

    public static void sendGift(final String fid, final POGiftInfo giftInfo, int number) {
        Map<String, String> map = new HashMap() ;
        map.put("tid", fid);
        // The numbers become strings by concatenation, for example 5 becomes "5".
        map.put("gid", giftInfo.getId() + "");
        map.put("number", number + "");
        new GiftSendRequest(){
            @Override
            public void onFinish(boolean isSuccess, String msg, Object object) {
                POGiftSendResult result = (POGiftSendResult)object;
                handleGiftResult(isSuccess, msg, result);
            }

            public void handleGiftResult(boolean isSuccess, String msg, POGiftSendResult result) {
                // A null result counts as failure even when the request reports success.
                if(isSuccess && result != null) {
                    POMember.updateDiamond(result.getDiamond());
                    POMember.updateGold(result.getGold());
                    POGiftSendInfo giftSendInfo =  new POGiftSendInfo();
                    giftSendInfo.setGiftInfo(giftInfo);
                    // The count put in the chat payload is the size of lastTimes from the server,
                    // not the number argument.
                    giftSendInfo.setCount(result.getLastTimes().size());
                    if (result.getDeadTime() > 0) {
                        // A positive deadTime becomes seconds remaining by subtracting
                        // TimestampHolder.getTimestamp()/1000. For example, deadTime 1000600 with
                        // a timestamp of 1000000000 gives 600. Zero or negative values pass
                        // through unchanged.
                        result.setDeadTime(result.getDeadTime() - TimestampHolder.getTimestamp() / 1000);
                    }
                    giftSendInfo.setDeadTime(result.getDeadTime());

                    // The Gson JSON of giftSendInfo becomes the message body, so the receiving
                    // side must parse the same POGiftSendInfo shape.
                    PrivateExtraMessage message = PrivateExtraMessage.obtain(3, new Gson().toJson(giftSendInfo));
                    RongMessageManager.getInstance().sendContentMessage(message, fid);

                    EventBus.getDefault().post(new EGiftInfoUpdata(256,result, fid));
                    Logger.log("PayUtils", "礼物发送成功");
                    RongMessageManager.getInstance().sendReadReceipt(fid, System.currentTimeMillis());
                } else {
                    // Falls back to a fixed failure text when the server message is null or empty.
                    ToastUtil.show(MeetApplication.getInstance(), TextUtils.isEmpty(msg) ? "礼物发送失败" : msg);
                    Logger.log("PayUtils", "礼物发送失败");
                }
            }
        }.startRequest(map);
    }
}
