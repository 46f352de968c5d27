/*
 * Runs a camera game screen that records a short clip and passes it on to RecordPreviewActivity.
 * Settings from the launching intent (target user, game level, red-packet flag, resource path)
 * configure the CameraSurfaceView, and every preview frame is fed to a face detector. The surface
 * view sends messages with what 1100 that switch between a loading animation and the start button
 * and set a tip text. Tapping start begins encoding into a timestamped mp4 on the surface view's
 * queued event thread. Recording ends at the record button's maximum length or is cancelled in
 * onStop. A successful encode triggers checkOutFile, which opens the preview screen and finishes
 * this one. onResume and onPause start and stop the surface view and detector as a pair, and
 * onDestroy releases both.
 */
package com.raltalix.argame.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltalix.argame.ARGameControl;
import com.raltalix.argame.GameScoreInfo;
import com.raltalix.effect.face.FaceDetect;
import com.raltalix.effect.face.FaceDetectImp;
import com.raltalix.effect.face.FaceDetectListener;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.recorder.camera.CameraRecordRenderer;
import mobi.albemex.seeu.recorder.ui.RecordPreviewActivity;
import mobi.albemex.seeu.recorder.widget.CameraSurfaceView;
import mobi.albemex.seeu.widget.RecordButtonView;

import tv.privonex.base.ui.BaseApplication;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.Logger;
import unnamed.CameraHolder;
import unnamed.VideoEncoderConfig;
import unnamed.RecordVideoListener;
import unnamed.CacheHelper;
import unnamed.SystemUtils;
import unnamed.ImageHelper;
import unnamed.CompatUtils;
import unnamed.StorageDirs;
import unnamed.ActivityUtils;
import unnamed.AlertDialogBuilder;
import unnamed.ToastUtil;

public class ARGameActivity extends BaseFragmentActivity {

    private static final String TAG = "ARGameActivity";

    public static final String ARGAME_RPATH = "file:///assets/effect/dinner1.zip";
    public static final String ARGAME_FCONFIG_NAME = "ARGameConfig4.js";

    /**
     * Screen size captured in onCreate before initFaceDetect, which passes both values to the
     * detector's init.
     */
    private int realWidth;
    private int realHeight;

    @BindView(R.id.game_camera)
    CameraSurfaceView mCameraSurfaceView;

    @BindView(R.id.game_face_sv)
    SurfaceView gameFaceSv;

    @BindView(R.id.game_record_bottom_button_view)
    RecordButtonView mRecordBottom;

    @BindView(R.id.game_record_bottom_startButton)
    Button mStartButton;

    @BindView(R.id.game_record_bottom_startEmptyButton)
    Button mStartEmptyButton;

    @BindView(R.id.game_loading)
    ImageView gameLoading;
    private AnimationDrawable animationDrawable;

    @BindView(R.id.game_hint)
    View gameHint;

    @BindView(R.id.game_specific_tip)
    TextView gameTip;

    /**
     * Set true only in startRecordVideo; cleared by the record listener callbacks and by onStop.
     * clickView checks it so a second tap cannot start another recording, and passMaxPoint checks
     * it so it stops only a running recording.
     */
    private boolean isRecording = false;

    //for intent
    private String toUId;
    private String toName;
    private String toIcon;
    private String gameId;
    private String arGameResPath;
    private  String arGameModelPath;
    /**
     * Both default to 0 when the extra is missing; they go to the surface view here and to
     * RecordPreviewActivity later.
     */
    private int gameLevel;
    private int hasRedPacket;
    @BindView(R.id.activity_argame_toName)
    TextView toNameText;
    @BindView(R.id.activity_argame_toUid)
    TextView toUidText;
    @BindView(R.id.activity_argame_toIcon)
    ImageView toIconImage;

    @BindView(R.id.game_facedetect)
    ImageView facedetect;
    @BindView(R.id.activity_argame_progressRel)
    RelativeLayout progressRel;

    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

            }
        }
    };

    /**
     * The order matters: screen size is read before initFaceDetect uses it, and initView fills the
     * intent fields that initData then displays.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         realWidth = CompatUtils.getScreenWidth(getApplicationContext());
         realHeight = CompatUtils.getScreenHeight(getApplicationContext());
        initView();
        initFaceDetect();
        ActivityUtils.addActivity(this);
        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_argame;
    }

    /**
     * Starts the activity from the application instance with FLAG_ACTIVITY_NEW_TASK, so the
     * context argument is used only to resolve the class. The extra keys must match the
     * getStringExtra and getIntExtra keys read in initView.
     */
    public static void lanuchActivity(Context context,String gameId,String toUId,String toName,String toIcon,int gameLevel,int hasRedPacket,String arGameResPath,String arGameModelPath){
        Intent it = new Intent();
        it.setClass(context, ARGameActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("gameId",gameId);
        it.putExtra("toUId",toUId);
        it.putExtra("toName",toName);
        it.putExtra("toIcon",toIcon);
        it.putExtra("arGameResPath",arGameResPath);
        it.putExtra("arGameModelPath",arGameModelPath);
        it.putExtra("gameLevel",gameLevel);
        it.putExtra("hasRedPacket",hasRedPacket);
        MeetApplication.getInstance().startActivity(it);
    }

    private void initView(){
        // When recording is not supported, a toast is shown, finish is called, and all the setup
        // in the else branch is skipped.
        if (!SystemUtils.isRecordSupported()){
            ToastUtil.show( "录制功能仅支持4.4系统以上机型");
            finish();
        }else{

            gameId = getIntent().getStringExtra("gameId");
            toUId = getIntent().getStringExtra("toUId");
            toName = getIntent().getStringExtra("toName");
            toIcon = getIntent().getStringExtra("toIcon");
            arGameResPath = getIntent().getStringExtra("arGameResPath");
            arGameModelPath = getIntent().getStringExtra("arGameModelPath");
            gameLevel = getIntent().getIntExtra("gameLevel",0);
            hasRedPacket = getIntent().getIntExtra("hasRedPacket",0);
            Log.e(TAG, "initView: arGameResPath == " + arGameResPath + ", arGameModelPath == " + arGameModelPath );
            Log.e(TAG, "initView: gameLevel == " + gameLevel + ", hasRedPacket == " + hasRedPacket );

            // The front camera is selected only when the device reports more than one camera;
            // otherwise CameraHolder keeps whatever id it already has.
            if (Camera.getNumberOfCameras()>1){
                CameraHolder.getInstance().setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }


        mCameraSurfaceView.setVideoType(1);
            mCameraSurfaceView.setEffectLevel(gameLevel);
            mCameraSurfaceView.setHaveRed(hasRedPacket);
            mCameraSurfaceView.setGameResPath(arGameResPath);

        // MyHandler receives the 1100 messages that toggle the loading, start and hint views;
        // MyCameraPreviewCallBack feeds each frame to mFaceDetect.
        mCameraSurfaceView.setHandler(new MyHandler(this));

        mCameraSurfaceView.setPreviewCallback(new MyCameraPreviewCallBack(this));

        // Limits are in milliseconds: 15 * 1000 = 15000 as the maximum and 3 * 1000 = 3000 as the
        // minimum.
        mRecordBottom.setMax(15*1000);
        mRecordBottom.setMin(3*1000);

        //初始化动画
        gameLoading.setImageResource(R.drawable.frame_animation_game);
        // The frame_animation_game resource is read back as an AnimationDrawable so loadGif can
        // start and stop it; loadGif(false) keeps it hidden until a -1 message arrives.
        animationDrawable = (AnimationDrawable) gameLoading.getDrawable();
        loadGif(false);

        mRecordBottom.setRecordingLengthChangedListener(new RecordButtonView.RecordingLengthChangedListener() {
            @Override
            public void passMinPoint(boolean canSave) {

            }

            @Override
            public void passProgressPoint(final int progress) {
                // The countdown shown is 15 minus progress, so a progress of 4 displays "11". The
                // text is set through runOnUiThread so the update happens on the UI thread
                // whichever thread reports progress.
                Log.e(TAG, "passProgressPoint: progress == " + progress );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mStartEmptyButton.setText(""+(15-progress));
                    }
                });

            }

            @Override
            public void passMaxPoint() {
                // At maximum length, a running recording is stopped, the button state toggled back
                // and the surface view told recording ended; otherwise only the log line runs.
                if(isRecording){
                    Logger.info(TAG, "长按录制 长按事件结束");
                    stopRecordVideo();
                    mRecordBottom.switchRecordState();
                    mCameraSurfaceView.misRecording(false);
                }
                Logger.info(TAG, "已到最大时长");
            }
        });

        mRecordBottom.setRecordStateLinstener(new RecordButtonView.RecordStateListener() {
            @Override
            public void onLongClickStart() {
            }

            @Override
            public void onLongClickend() {
            }

            @Override
            public void onClick() {
            }
        });
        }
    }

    private void initData(){
        // Each header view is updated only when its intent value is non-empty, so missing extras
        // leave the layout's defaults in place.
        if(!TextUtils.isEmpty(toUId)){
            toUidText.setText(toUId);
        }
        if(!TextUtils.isEmpty(toName)){
            toNameText.setText(toName);
        }
        if(!TextUtils.isEmpty(toIcon)){
            ImageHelper.loadImage(toIconImage,toIcon);
        }
    }

    /**
     * 开启录制视：启动子线程
     */
    private void startRecordVideo(){
        // The flag is set on the caller's thread before the encoder is configured, so a repeat tap
        // is blocked even while setup is still pending.
        isRecording = true;
        gameHint.setVisibility(View.INVISIBLE);
        // The new thread hands the setup to mCameraSurfaceView.queueEvent and then calls
        // requestRender.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mCameraSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        CameraRecordRenderer renderer = mCameraSurfaceView.getRenderer();

                        Camera.Size previewSize = CameraHolder.getInstance().getPreviewSize();

                        File videoSaveDir = CacheHelper.getCacheDirectory(ARGameActivity.this, true);
                        // Each recording gets a new name, video-<current millis>.mp4, in the cache
                        // directory. saveVideoPath is written here and read later by checkOutFile.
                        File videoTmpFile = new File(videoSaveDir,"video-"+System.currentTimeMillis()+".mp4");
                        saveVideoPath = videoTmpFile.getAbsolutePath();

                        // The preview height and width are passed in that order, followed by 1024
                        // * 1200 = 1228800.
                        VideoEncoderConfig mVideoConfig = new VideoEncoderConfig(videoTmpFile,previewSize.height,previewSize.width,1024*1200);
                        // The listener reports completion back through onRecordComplete, which
                        // leads to checkOutFile.
                        mVideoConfig .setRecordListener(new MyRecordVideoListener(ARGameActivity.this));
                        renderer.setEncoderConfig(mVideoConfig);
                        // Recording is enabled only after the encoder config is set on the same
                        // renderer.
                        mCameraSurfaceView.getRenderer().setRecordingEnabled(true);
                        Logger.log(TAG," saveVideoPath : "+saveVideoPath);
                    }
                });
                mCameraSurfaceView.requestRender();
            }
        }).start();
    }

    private void stopRecordVideo(){
        // Only disables recording on the renderer; the outcome arrives later through
        // MyRecordVideoListener.
        mCameraSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mCameraSurfaceView.getRenderer().setRecordingEnabled(false);
            }
        });
        mCameraSurfaceView.requestRender();
        Logger.log(TAG,"stopRecordVideo");
    }

    private void cancelRecordVideo(){
        // Unlike stop, this also sets the renderer's cancel flag. onStop calls it whether or not a
        // recording is running.
        mCameraSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mCameraSurfaceView.getRenderer().setRecordingEnabled(false);
                mCameraSurfaceView.getRenderer().setRecordingCancel(true);
            }
        });
        mCameraSurfaceView.requestRender();
        Logger.log(TAG,"cancelRecordVideo");
    }

    private String saveVideoPath;
    /**
     * 检查录制视频文件是否有效
     */
    public void checkOutFile() {

        // Nothing happens unless the recorded file is valid, and in that case the activity stays
        // open.
        if (StorageDirs.isFileValid(saveVideoPath)){
            // The game result may be null; it is logged either way and passed on unchanged to the
            // preview screen.
            GameScoreInfo info = mCameraSurfaceView.getGameResult();
            Logger.info(TAG, info == null ? "获取游戏结果失败" : info.toString());

            try {
                // The current thread waits 500 ms before the preview screen is started.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            //播放本地  视频,跳转本地编辑页
            RecordPreviewActivity.start3(this,saveVideoPath,gameId,toUId,info,hasRedPacket);
            // The activity closes once the preview screen has been launched with the path, ids,
            // score and red-packet flag.
            finish();
        }
    }

    private FaceDetect mFaceDetect;
    /**
     * 初始化画面效果检测模块
     */
    private void initFaceDetect() {
        // The detector is initialized with null as its first argument, the screen size and a
        // listener. onShowLoading shows the facedetect view only when show is true and the start
        // button is visible; every other case hides it.
        mFaceDetect = new FaceDetectImp(BaseApplication.getInstance());
        mFaceDetect.init(null, realWidth, realHeight,new FaceDetectListener() {
            @Override
            public void onShowLoading(boolean show) {

                if (show){
                    if (mStartButton.getVisibility()==View.VISIBLE){
                        facedetect.setVisibility(View.VISIBLE);
                    }else{
                        facedetect.setVisibility(View.GONE);
                    }

                }else{
                    facedetect.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Wired to both views by the view binder; the click is dispatched on view id.
     */
    @OnClick({R.id.item_finish_rel, R.id.game_record_bottom_startButton})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.item_finish_rel:
                closeGame();
                break;
            case R.id.game_record_bottom_startButton://开启录制视频
                // The start-button UI is swapped before the isRecording check, so these visibility
                // changes happen on every tap.
                mStartButton.setVisibility(View.GONE);
                mStartEmptyButton.setVisibility(View.VISIBLE);
                mRecordBottom.setVisibility(View.INVISIBLE);

                // A recording starts only when none is running: the encoder is set up, the button
                // state toggled, the game restarted and the surface view marked as recording.
                if(!isRecording){
                    Logger.info(TAG, "长按录制 长按事件开始");
                    startRecordVideo();
                    mRecordBottom.switchRecordState();
                    mCameraSurfaceView.restartGame();
                    mCameraSurfaceView.misRecording(true);
                }

                break;
        }
    }

    /**
     * Asks for confirmation: the negative button only dismisses the dialog, and the positive
     * button dismisses it and finishes the activity.
     */
    private void closeGame() {
        getAlertDialog().setTitle(getResources().getString(R.string.close_game_title))
                .setMessage(getResources().getString(R.string.close_game_content))
                .setNegativeButton("取消", new AlertDialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定退出", new AlertDialogBuilder.ConfirmCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * Starting or stopping the frame animation is always paired with showing or hiding its
     * ImageView.
     */
    public void loadGif(boolean show) {
        if (show) {
            animationDrawable.start();
            gameLoading.setVisibility(View.VISIBLE );
        } else {
            animationDrawable.stop();
            gameLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onWindowFocusChanged here only calls the superclass method.
        onWindowFocusChanged(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface view resumes before face detection starts; onPause reverses this by pausing
        // the surface view and stopping the detector before super.onPause.
        mCameraSurfaceView.onResume();

        //初始化或重启人脸检测
        mFaceDetect.start();
    }

    @Override
    protected void onPause() {
        mCameraSurfaceView.onPause();
        //暂停人脸检测
        mFaceDetect.stop();
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen drops any recording in progress: the flag is cleared, the renderer is
        // told to cancel, and the record button is reset.
        isRecording = false;
        cancelRecordVideo();

        mRecordBottom.reset();
        onWindowFocusChanged(false);
    }

    @Override
    protected void onDestroy() {
        // Releases the surface view, then the face detector, before the superclass teardown.
        mCameraSurfaceView.onDestroy();
        mFaceDetect.destroy();
        super.onDestroy();
    }

    /**
     * Holds the activity through a WeakReference; messages arriving after the activity is gone are
     * ignored.
     */
    static class MyHandler extends Handler{

        WeakReference<ARGameActivity> mGameActivity;
        MyHandler(ARGameActivity activity) {
            mGameActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ARGameActivity act = mGameActivity.get();
            if(act!=null){
                switch (msg.what){
                    // effect action changed
                    case 1100:
                        // The bundle carries "actionInfo" and "isVisibility". With no bundle or no
                        // tip, actionInfo stays "", and with no bundle isVisibility stays 0.
                        Bundle bundle =  msg.getData();;

                        String actionInfo = "";
                        int isVisibility = 0;
                        if (bundle != null) {
                            actionInfo = bundle.getString("actionInfo")==null? "" : bundle.getString("actionInfo");
                            isVisibility = bundle.getInt("isVisibility");
                        }
                        // While ARGameControl.isAte is true, the tip is cleared whatever the
                        // message carried.
                        if (ARGameControl.isAte) {
                            actionInfo = "";
                        }
                        // A value of 1 hides the loading animation and shows the start button and
                        // hint. A value of -1 shows the loading animation and hides the record
                        // bar, start button and hint. Any other value, such as 0, changes only the
                        // tip text.
                        if(isVisibility==1){
                            act.loadGif(false);
                            act.mStartButton.setVisibility(View.VISIBLE);
                            act.gameHint.setVisibility(View.VISIBLE);

                        }else if(isVisibility==-1){
                            act.loadGif(true);
                            act.mRecordBottom.setVisibility(View.GONE);
                            act.mStartButton.setVisibility(View.GONE);
                            act.gameHint.setVisibility(View.GONE);

                        }
                        act.gameTip.setText(actionInfo);
                        break;

                }

            }
        }
    }

    /**
     * Holds the activity through a SoftReference and reads it again on every use.
     */
    static class MyCameraPreviewCallBack implements Camera.PreviewCallback{

        SoftReference<ARGameActivity> mSoftReference;

        public MyCameraPreviewCallBack(ARGameActivity activity){
            mSoftReference = new SoftReference<>(activity);
        }

        ARGameActivity getAct(){
            return mSoftReference!=null?mSoftReference.get():null;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames are dropped when the activity is gone or the camera passes no data.
            if (getAct() == null || data == null) return;

            // The frame is stored in CameraHolder before detection runs.
            CameraHolder.getInstance().setPreviewData(data);

            try {
                // Detection receives the frame dimensions and the surface dimensions. Any
                // exception is caught and printed, so a failing frame does not escape the preview
                // callback.
                getAct().mFaceDetect.detect(data,getAct().mCameraSurfaceView.getFrameWidth(),getAct().mCameraSurfaceView.getFrameHeight(),getAct().mCameraSurfaceView.getSurfaceWidth(),getAct().mCameraSurfaceView.getSurfaceHeight());

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    static class MyRecordVideoListener implements RecordVideoListener{

        /**
         * Despite its name, this field holds a WeakReference to the activity.
         */
        WeakReference<ARGameActivity> mSoftReference;

        public MyRecordVideoListener(ARGameActivity activity){
           mSoftReference = new WeakReference<>(activity);
        }

        ARGameActivity getAct(){
            return mSoftReference!=null?mSoftReference.get():null;
        }

        @Override
        public void onRecordComplete(boolean error) {
            if (getAct()!=null){
                // isRecording is cleared whether or not encoding failed. checkOutFile runs only on
                // success and is posted to the UI thread.
                getAct().isRecording =false;
                if (!error){
                    getAct().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //录制成功后跳转页面
                            getAct().checkOutFile();
                        }
                    });
                    Logger.log(TAG,"onRecordComplete "+getAct().saveVideoPath);
                }
            }
        }

        @Override
        public void onFailed(Exception ex) {

            // Failure only clears isRecording, so no preview screen is opened and the start button
            // stays hidden.
            ARGameActivity act = getAct();
            if (act != null) {
                act.isRecording =false;
            }
            Logger.log(TAG,"onRecordComplete onFailed");

        }


    }

}
