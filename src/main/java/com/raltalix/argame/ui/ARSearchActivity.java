/*
 * Shows a searching animation while asking the server for an AR game match, then reveals the
 * matched players' avatars one by one and opens the game screen. initBaseView sets up the views
 * and fires the request. The HTTP callback fills up to six avatar slots and starts a chain of
 * delayed messages on mHandler, each showing one slot and scheduling the next 500 ms later. When
 * the chain passes the last slot to reveal, it picks the opponent flagged isMatch and launches
 * ARGameActivity, or else switches to the error panel, from which the user can retry or go home.
 */
package com.raltalix.argame.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltalix.argame.presenter.UpARPresenter;

import java.util.Random;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.po.ARConfig;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.ApiConfig;
import unnamed.CompatUtils;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.ImageLoader2;

public class ARSearchActivity extends BaseFragmentActivity{


    @BindView(R.id.activity_searchLoadRel)
    RelativeLayout mSearchLoadRel;

    @BindView(R.id.activity_searchResultRel)
    RelativeLayout mSearchResultRel;

    @BindView(R.id.activity_arSearchImage)
    ImageView mArSearchImage;

    @BindView(R.id.item_searchhead_0)
    RelativeLayout headRel0;
    @BindView(R.id.item_searchhead_1)
    RelativeLayout headRel1;
    @BindView(R.id.item_searchhead_2)
    RelativeLayout headRel2;
    @BindView(R.id.item_searchhead_3)
    RelativeLayout headRel3;
    @BindView(R.id.item_searchhead_4)
    RelativeLayout headRel4;
    @BindView(R.id.item_searchhead_5)
    RelativeLayout headRel5;
    /**
     * Built in init from the six bound slots so they can be addressed by index; headImages and
     * headTexts hold the avatar and caption found inside the slot at the same index.
     */
    RelativeLayout[] headRels;
    HeadView[] headImages;

    TextView[] headTexts;

    @BindView(R.id.activity_arSearch_bottomText)
    TextView mBottomText;

    private String[] bottomTitles;

    private String arGameResPath;//ar赛功资源的文件目录
    private String arGameModelPath;//ar比赛的模型文件

    private int size_56;

    private UpARPresenter mUpARPresenter;
    /**
     * Starts from the application context rather than an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; both paths arrive as intent extras and are read back in
     * init.
     */
    public static void lanuchActivity(Context context, String arGameResPath, String arGameModelPath){
        Intent intent = new Intent(context, ARSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("arGameResPath", arGameResPath);
        intent.putExtra("arGameModelPath", arGameModelPath);
        MeetApplication.getInstance().startActivity(intent);
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_arsearch;
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        // init must run before the request, since the response handler writes into the arrays and
        // views that init prepares.
        init();
        requestARConfig();
    }

    private void init(){
        bottomTitles = new String[]{getResources().getString(R.string.argame_bottom_tips_0),
                getResources().getString(R.string.argame_bottom_tips_1),
                getResources().getString(R.string.argame_bottom_tips_2),
                getResources().getString(R.string.argame_bottom_tips_3),
                getResources().getString(R.string.argame_bottom_tips_4)};

        // Picks one tip at random: with five titles, nextInt gives an index from 0 to 4.
        int result = new Random().nextInt(bottomTitles.length);
        result = result%(bottomTitles.length+1);
        mBottomText.setText(bottomTitles[result]);

        size_56 = CompatUtils.dpToPx(this, 56f);

        headRels = new RelativeLayout[]{headRel0, headRel1, headRel2, headRel3, headRel4, headRel5};
        headImages = new HeadView[headRels.length];
        headTexts = new TextView[headRels.length];
        // Each slot holds its own HeadView and TextView under the same child ids, so the lookups
        // are done inside each slot rather than on the activity.
        for(int i = 0; i < headRels.length;i++){
            headImages[i] = (HeadView)headRels[i].findViewById(R.id.item_searchhead_head);
            headTexts[i] = (TextView)headRels[i].findViewById(R.id.item_searchhead_text);
        }

        arGameResPath = getIntent().getStringExtra("arGameResPath");
        arGameModelPath = getIntent().getStringExtra("arGameModelPath");

        // Starts in the loading state with the search animation running; the image's background
        // must be an AnimationDrawable or the cast throws.
        isSearchError(false);
        AnimationDrawable animationDrawable = (AnimationDrawable)mArSearchImage.getBackground();
        animationDrawable.start();
        mUpARPresenter = new UpARPresenter();
    }

    /**
     * 匹配游戏接口
     */
    private void requestARConfig(){
        // Sends no request parameters; a completed call hands its response to
        // arMatchPlayGameSuccess, and an internal error switches to the error panel.
        HttpClient.request(ApiConfig.ApiPath.AR_MATCH_PLAY_GAME, null, ARConfig.class, new HttpCallback() {
            @Override
            public void onComplete(Object responseObj, int status, String arg) {
                arMatchPlayGameSuccess(responseObj);
            }

            @Override
            public void onInternError(int errorCode, String errorMsg) {
                arMatchPlayGameFail();
            }
        });
    }
    @OnClick({R.id.item_finish_rel, R.id.activity_arSearch_againBtn, R.id.activity_arSearch_goHomeBtn})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.item_finish_rel:
                closeGame();
                break;
            // Retry returns to the loading panel and repeats the same request.
            case R.id.activity_arSearch_againBtn:
                isSearchError(false);
                requestARConfig();
                break;
            case R.id.activity_arSearch_goHomeBtn:
                Intent intent = HomePageActivity.newIntent(this);
                // Clearing the task leaves the home page as the only screen in it, and the zero
                // transitions suppress the switch animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                break;


        }
    }

    /**
     * 关闭游戏
     */
    private void closeGame(){
        getAlertDialog().setTitle(getResources().getString(R.string.close_game_title))
                .setMessage(getResources().getString(R.string.close_game_content))
                .setNegativeButton("取消", new AlertDialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定退出", new AlertDialogBuilder.ConfirmCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                // Pending reveal messages are dropped so a queued step cannot launch the game
                // after the user has chosen to leave.
                mHandler.removeCallbacksAndMessages(null);
                finish();
            }
        }).show();
    }

    /**
     * Toggles between two exclusive panels: true shows the result panel with the retry and home
     * buttons, false shows the loading panel.
     */
    private void isSearchError(boolean isError){
        if(isError) {
            mSearchLoadRel.setVisibility(View.GONE);
            mSearchResultRel.setVisibility(View.VISIBLE);
        }else{
            mSearchLoadRel.setVisibility(View.VISIBLE);
            mSearchResultRel.setVisibility(View.GONE);
        }
    }

    /**
     * 匹配游戏接口调成功，
     * @param responseObj
     */
    public void arMatchPlayGameSuccess(Object responseObj){
        // The instanceof test also rejects null; anything other than an ARConfig with eatStatus 0
        // is treated as a failed search.
        if(responseObj != null && responseObj instanceof ARConfig){
            ARConfig arConfig = (ARConfig)responseObj;
            if(arConfig.eatStatus == 0){//游戏匹配成功
                if(arConfig.match != null && arConfig.match.size() > 0){
                    // matchSize bounds the reveal chain; with eight matches only six slots are
                    // filled, and the handler also stops at headRels.length.
                    matchSize = arConfig.match.size();
                    for(int i = 0; i < arConfig.match.size(); i++){
                        if(i < headRels.length) {
                            headImages[i].setHead(ImageLoader2.toUri(arConfig.match.get(i).profileImg), size_56);
                            headTexts[i].setText(arConfig.match.get(i).name);
                        }
                    }
                }
                // The first reveal step is scheduled whenever eatStatus is 0, even with no
                // matches, leaving the choice of opponent to the handler.
                showHead(0, arConfig);

            }else{
                isSearchError(true);
            }
        }else{
            isSearchError(true);
        }
    }

    public void arMatchPlayGameFail(){
        isSearchError(true);
    }

    /**
     * Number of matches in the latest successful response, read by mHandler to decide how many
     * slots to reveal.
     */
    private int matchSize;
    /**
     * Created while the activity is constructed, so it handles messages on the main thread and may
     * touch views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Trace with three matches: steps 0, 1 and 2 each show a slot and schedule the
                    // next; step 3 fails the check and the opponent is chosen, about 2 seconds
                    // after the response.
                    int index = msg.arg1;
                    if(index < headRels.length && index < matchSize){
                        headRels[msg.arg1].setVisibility(View.VISIBLE);
                        showHead(index+1, msg.obj);
                    }else{
                        ARConfig arConfig = (ARConfig)msg.obj;
                        ARConfig.Match m = null;
                        if(arConfig.match != null && arConfig.match.size() > 0){
                            // If several entries have isMatch set to 1, the loop keeps the last
                            // one.
                            for(int i = 0; i < arConfig.match.size(); i++){
                                if(arConfig.match.get(i).isMatch == 1){
                                    m = arConfig.match.get(i);
                                }
                            }
                        }
                        if(m != null){
                            // The opponent's uid is turned into a String, and the resource and
                            // model paths from the launching intent are passed through before this
                            // screen closes.
                            ARGameActivity.lanuchActivity(ARSearchActivity.this, arConfig.gameId, m.uid+"", m.name, m.profileImg, arConfig.level,
                                    arConfig.hasRedPacket, arGameResPath, arGameModelPath);
                            ARSearchActivity.this.finish();
                        }else {
                            isSearchError(true);
                        }
                    }
                    break;
            }

        }
    };

    /**
     * Each step is a what-0 message carrying the slot index in arg1 and the ARConfig in obj,
     * delivered 500 ms later.
     */
    private void showHead(int index, Object obj){
        Message message = mHandler.obtainMessage();
        message.what = 0;
        message.arg1 = index;
        message.obj = obj;
        mHandler.sendMessageDelayed(message, 500);
    }
}
