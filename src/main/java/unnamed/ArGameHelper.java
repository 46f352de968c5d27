/*
 * Starts an AR red-packet game against another user. joinGame asks the server for that user's game
 * info. If the game can be played, an already-followed user goes straight to startArGame;
 * otherwise a dialog offers three choices: follow first, open the rules page, or give up.
 * Following runs through followAndStartGame. On success it posts a follow event, sends a private
 * follow message and updates the chat relation, then starts the game with follow state 1.
 * startArGame's success opens the download activity with the game id, level and red-packet flag
 * from the server.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.raltalix.argame.ui.ARDownloadActivity;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.personal.ui.OneWebViewActivity;
import mobi.albemex.seeu.po.POARGameInfo;
import mobi.albemex.seeu.po.POARGameStart;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import mobi.albemex.seeu.rong.message.PrivateFollowMessage;

import tv.privonex.base.ui.BaseFragmentActivity;

public class ArGameHelper {

    /**
     * Same as joinGameWithCheck with a null gameId. A getGoldenState of 1 means the caller already
     * follows the other user, which is how the check below treats it.
     */
    public static void joinGame(final BaseFragmentActivity activity, final String fuid, final String name, final String headUrl, final int getGoldenState) {
        joinGameWithCheck(activity, fuid, name, headUrl, getGoldenState, null);
    }

    /**
     * Looks up the other user's game info by fuid and branches on the reply in handleInfoResult.
     */
    public static void joinGameWithCheck(final BaseFragmentActivity activity, final String fuid, final String name, final String headUrl, final int getGoldenState, String gameId) {

        Map<String, String> params = new HashMap<>();
        params.put("fuid", fuid);

        new GameInfoRequest() {

            @Override
            public void onFinish(boolean isSuccess, String message, Object content) {
                handleInfoResult(isSuccess, message, (POARGameInfo) content);
            }

            public void handleInfoResult(boolean isSuccess, String message, POARGameInfo gameInfo) {

                // The reply arrives asynchronously, so dialogs and toasts are skipped if the
                // activity is no longer alive by then.
                if (!ActivityChecker.isAlive(activity)) return;

                if (isSuccess) {

                    // A successful reply without a data body does nothing instead of showing a
                    // dialog.
                    if (gameInfo == null) return;

                    // Eat status 0 means the game can be played. Any other value shows the dialog
                    // saying the other user's coins are used up.
                    if (gameInfo.getEatStatus() == 0) {
                        if (getGoldenState == 1) { // 已关注
                            startArGame(activity, fuid, name, headUrl, getGoldenState);
                        } else {

                            // The first button receives the dialog itself and dismisses it before
                            // following. The other two close the activity's alert dialog through
                            // getAlertDialog().
                            activity.getAlertDialog().build().setTitle("是否关注").setMessage("关注Ta后才可以开始吃红包，是否关注ta并开始游戏").setButton("关注并开始游戏", new CustomAlertDialog.CancelListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    followAndStartGame(activity, fuid, name, headUrl);
                                }
                            }).setButton("查看活动详情", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.getAlertDialog().dismiss();
                                    activity.startActivity(OneWebViewActivity.getCollingIntent(activity, "活动规则", POConfig.getInstance().getAR_activityHomeURL()));
                                }
                            }).setButton("算了，不想参与", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.getAlertDialog().dismiss();
                                }
                            }).show();
                        }
                    } else {
                        activity.getAlertDialog().build()
                                .setTitle("对方金币余额不足")
                                .setMessage("Ta的金币已经被吃光了，换个人吧")
                                .setButton("知道了，退下吧", new CustomAlertDialog.CancelListener() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                } else {
                    ToastUtil.show(message);
                }
            }
        }.startRequest(params);
    }

    /**
     * Asks the server to start a game with fuid, sending the follow state as text, for example "1"
     * after a follow. On success it launches the download activity with the returned game id,
     * level and red-packet flag.
     */
    public static void startArGame(final BaseFragmentActivity activity, final String fuid, final String name, final String headUrl, int getGoldenState) {

        Map<String, String> params = new HashMap<>();
        params.put("fuid", fuid);
        params.put("followState", String.valueOf(getGoldenState));

        new GameStartRequest() {

            @Override
            public void onFinish(boolean isSuccess, String message, Object content) {
                handleStartResult(isSuccess, message, (POARGameStart) content);
            }

            public void handleStartResult(boolean isSuccess, String message, POARGameStart gameStart) {

                if (!ActivityChecker.isAlive(activity)) return;

                if (isSuccess) {

                    ARDownloadActivity.lanuchActivity(activity, gameStart.getGameId(), fuid, name, headUrl, gameStart.getLevel(), gameStart.getHasRedPacket());

                } else {
                    ToastUtil.show(message);
                }
            }

        }.startRequest(params);
    }

    /**
     * 关注并开始游戏
     *
     * @param activity 当前页面
     * @param fuid     对方的UID
     * @param name     对方的名字
     * @param headUrl  对方的头像
     */
    private static void followAndStartGame(final BaseFragmentActivity activity, final String fuid, final String name, final String headUrl) {

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("to_user_id", fuid);
        requestMap.put("type", "add");
        new FollowUserRequest() {
            @Override
            public void onFinish(boolean isSuccess, String message, Object dataSource) {
                // These side effects run before the game request, so listeners learn of the new
                // follow even if starting the game then fails.
                if (isSuccess) {
                    //关注成功
                    EventBus.getDefault().post(new FocusOnEventBean(true, 2, message, fuid));
                    //发送一封私信
                    RongMessageManager.getInstance().sendContentMessage(PrivateFollowMessage.obtain(0, ""), fuid);
                    //更新关系链
                    ChatRelationManager.getInstance().upgradeRelation(fuid);

                    // Passes 1 as the follow state because the follow has just succeeded, not the
                    // caller's original value.
                    startArGame(activity, fuid, name, headUrl, 1);

                } else {

                    // The failure event is posted with an empty uid rather than fuid.
                    EventBus.getDefault().post(new FocusOnEventBean(false, 2, message, ""));
                    if (responseBean.getState() == 2100 ||
                            activity != null) {
                        activity.getErrorHintDialog().setContent(message).show();
                    } else {
                        ToastUtil.show(message);
                    }
                }
            }
        }.submit(requestMap);
    }
}
