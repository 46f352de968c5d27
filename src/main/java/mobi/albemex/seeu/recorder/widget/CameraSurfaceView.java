/*
 * Shows the camera preview through an OpenGL ES 2.0 renderer that draws only when asked, and runs
 * camera setup on its own background thread. The renderer is given a MessageRelay bound to that
 * thread, and messages posted to it come back into handleMessage there. Setup is a chain: 1001
 * opens the camera, 1002 picks and applies a preview size, and 1003 starts preview and may load an
 * AR game filter. Filter, game and pause work that touches GL state is passed to the GL thread
 * with queueEvent. The flash messages 1004 and 1005, and the forwarding of 1100 to an outside
 * handler, use the same background thread.
 */
package mobi.albemex.seeu.recorder.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import com.raltalix.argame.GameScoreInfo;
import com.raltalix.effect.face.ZZFaceManager_v2;

import java.io.File;

import mobi.albemex.seeu.recorder.camera.CameraRecordRenderer;

import unnamed.CameraFilter;
import unnamed.CameraHolder;
import unnamed.CameraSizes;
import unnamed.MessageTarget;
import unnamed.StringUtils;

public class CameraSurfaceView extends GLSurfaceView
        implements SurfaceTexture.OnFrameAvailableListener, MessageTarget {

    /**
     * Values for mVideoType; only VIDEO_TYPE_ARGAME makes the 1003 step try to load the game
     * filter.
     */
    public static final int VIDEO_TYPE_NORMAL = 0;
    public static final int VIDEO_TYPE_ARGAME = 1;

    private CameraRecordRenderer mCameraRenderer;

    private HandlerThread mHandlerThread;
    /**
     * Posts to mHandlerThread; its messages reach this view's handleMessage on that thread, not on
     * the UI thread.
     */
    private MessageRelay mBackgroundHandler;
    /**
     * Read when the camera is opened in the 1001 step, so it must be set before then to take
     * effect on that open.
     */
    private Camera.PreviewCallback previewCallback;
    /**
     * Outside handler that receives 1100 messages; getHandler returns it.
     */
    private Handler mHandler;

    private int mVideoType = VIDEO_TYPE_NORMAL;
    /**
     * mEffectLevel and mHaveRed are only passed on to the game filter when the 1003 step applies
     * it.
     */
    private int mEffectLevel = 1;
    private int mHaveRed = 1;
    private String mGameResPath;

    public CameraSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * setEGLContextClientVersion must run before setRenderer, and the relay must exist before the
     * renderer is built with it.
     */
    private void init(Context context) {
        setEGLContextClientVersion(2);
        mHandlerThread = new HandlerThread("CameraHandlerThread");
        mHandlerThread.start();
        mBackgroundHandler = new MessageRelay(mHandlerThread.getLooper(), this);
        mCameraRenderer = new CameraRecordRenderer(context.getApplicationContext(), mBackgroundHandler);
        setRenderer(mCameraRenderer);
        // Frames are drawn only on requestRender, which onFrameAvailable calls for each new camera
        // frame.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public CameraRecordRenderer getRenderer() {
        return mCameraRenderer;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Drops pending camera steps, so a half-finished open chain cannot reopen the camera after
        // it is released.
        mBackgroundHandler.removeCallbacksAndMessages(null);
        CameraHolder.getInstance().release();
        // Renderer cleanup runs on the GL thread, which owns the filter's GL objects; it is
        // queued, and a render is requested, before super.onPause pauses that thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mCameraRenderer.notifyPausing();
                mCameraRenderer.filterDestroyed(true, null);
            }
        });
        requestRender();
        super.onPause();
    }

    /**
     * GLSurfaceView does not call this itself, so the owner must call it. It releases the camera,
     * drops pending steps and stops the background thread.
     */
    public void onDestroy() {
        CameraHolder.getInstance().release();
        mBackgroundHandler.removeCallbacksAndMessages(null);
        if (!mHandlerThread.isInterrupted()) {
            try {
                mHandlerThread.quit();
                mHandlerThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the plain and beauty filters to whichever one matches the renderer's beauty flag. For
     * example, Normal with beauty on becomes MeiYan, and MeiYan with beauty off becomes Normal.
     * Other types pass through unchanged, and null becomes Normal.
     */
    public void changeFilter(CameraFilter.Type type) {
        // Normal and MeiYan follow the current beauty setting
        boolean isMeiyan = mCameraRenderer.getIsMeiYan();
        if(type == CameraFilter.Type.Normal){
            if(isMeiyan){
                type = CameraFilter.Type.MeiYan;
            }
        }

        if(type == CameraFilter.Type.MeiYan){
            if(!isMeiyan){
                type = CameraFilter.Type.Normal;
            }
        }

        type = type == null ? CameraFilter.Type.Normal : type;

        mCameraRenderer.changeFilter(type);
        requestRender();
    }

    /**
     * Only the YX type with a non-empty path is applied; any other call returns without a change.
     * The switch runs on the GL thread under a lock on the class object, and the path is checked
     * again there.
     */
    public void changeFilter(final CameraFilter.Type type, final String gamePath, final boolean isTransparent,
                             final String data, final int effectLevel, final int haveRed) {
        if (type != CameraFilter.Type.YX || StringUtils.isEmpty(gamePath)) {
            return;
        }

        queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraSurfaceView.class) {
                    if (mCameraRenderer != null && !StringUtils.isEmpty(gamePath)) {
                        mCameraRenderer.changeFilter(type, gamePath, isTransparent, data, effectLevel, haveRed);
                    }
                }
            }
        });
        requestRender();
    }

    /**
     * Flash work is sent through the relay so the camera is touched only on the background thread.
     */
    public void openFlashLight(boolean enable) {
        if (enable) {
            mBackgroundHandler.sendEmptyMessage(1004);
        } else {
            mBackgroundHandler.sendEmptyMessage(1005);
        }
    }
    /**
     * The flag is stored first because changeFilter reads it back; otherwise changeFilter would
     * map the new type straight back. For example, turning beauty on while Normal is shown
     * switches to MeiYan. Other filter types are left as they are.
     */
    public void setMeiyanType(boolean isMeiyan) {
        mCameraRenderer.setMeiYanType(isMeiyan);
        CameraFilter.Type filterType = mCameraRenderer.getCurrentFilterType();
        if(filterType == CameraFilter.Type.Normal){
            if(isMeiyan){
                changeFilter(CameraFilter.Type.MeiYan);
            }
        }
        if(filterType == CameraFilter.Type.MeiYan){
            if(!isMeiyan){
                changeFilter(CameraFilter.Type.Normal);
            }
        }
        requestRender();
    }

    /**
     * Called for each new camera frame; with RENDERMODE_WHEN_DIRTY, this call is what drives
     * drawing.
     */
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    /**
     * Runs on mHandlerThread. Each setup step sends the next one through mBackgroundHandler, so
     * the steps run in order on one thread.
     */
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 1001:
                // arg1 carries the camera id, arg2 a width, and obj the SurfaceTexture the preview
                // will feed.
                final int cameraId = msg.arg1;
                final int width = msg.arg2;
                final SurfaceTexture surfaceTexture = (SurfaceTexture) msg.obj;

                // The listener is set before the camera opens, so the first frames already trigger
                // rendering.
                surfaceTexture.setOnFrameAvailableListener(this);
                mBackgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the face manager with true only when a preview callback is set.
                        if (previewCallback==null){
                            ZZFaceManager_v2.getZZFaceManager().reset(false);
                        }else {
                            ZZFaceManager_v2.getZZFaceManager().reset(true);
                        }
                        CameraHolder.getInstance().setPreviewCallback(previewCallback);
                        CameraHolder.getInstance().openCamera(surfaceTexture,
                                getContext().getApplicationContext(), cameraId);
                        // Chains to 1002 with the same camera id, after openCamera has returned.
                        mBackgroundHandler.sendMessage(
                                mBackgroundHandler.obtainMessage(1002, cameraId, width));
                    }
                });
                break;
            case 1002:
                try{
                    int cameraId1 = msg.arg1;
                    int width1 = msg.arg2;
                    // Picks a size for the opened camera. A null size is still stored in
                    // CameraHolder but is not passed to the renderer. Any exception ends this step
                    // without sending 1003, so preview is not started.
                    Camera.Size size =
                        CameraSizes.findPreviewSize(CameraHolder.getInstance().getCamera(), cameraId1);
                    CameraHolder.getInstance().setPreviewSize(size);
                    if (size != null) {
                        mCameraRenderer.setCameraPreviewSize(size.width, size.height);
                    }
                    mBackgroundHandler.sendEmptyMessage(1003);
                }catch (Exception e){
                }
                break;
            case 1003:
                mBackgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CameraHolder.getInstance().startPreview();

                        // The game filter loads only for the AR game type, and only when both the
                        // resource folder and its ARGameConfig4.js file exist. setGameResPath
                        // makes sure the path ends with a separator.
                        if (mVideoType == VIDEO_TYPE_ARGAME &&
                                mGameResPath != null && new File(mGameResPath).exists()
                                && new File(mGameResPath, "ARGameConfig4.js").exists()) {
                                // Called from the background thread; changeFilter itself queues
                                // the switch onto the GL thread.
                                changeFilter(CameraFilter.Type.YX, mGameResPath,
                                        true, "", mEffectLevel, mHaveRed);
                        }
                    }
                });
                break;
            case 1004:
                mBackgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CameraHolder.getInstance().setFlashEnabled(true);
                    }
                });
                break;
            case 1005:
                mBackgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CameraHolder.getInstance().setFlashEnabled(false);
                    }
                });
                break;
            case 1100:
                if (mHandler != null) {
                    // A new message is built because msg is recycled by its looper once
                    // handleMessage returns; only its data bundle is carried over.
                    Message m = mBackgroundHandler.obtainMessage(1100);
                    m.setData(msg.getData());
                    mHandler.sendMessage(m);
                }
                break;
            default:
                break;
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
    }

    /**
     * The size getters read renderer fields directly and return 0 if no renderer exists.
     */
    public int getSurfaceWidth() {
        return mCameraRenderer != null ? mCameraRenderer.mSurfaceWidth : 0;
    }

    public int getSurfaceHeight() {
        return mCameraRenderer != null ? mCameraRenderer.mSurfaceHeight : 0;
    }

    public int getFrameWidth() {
        return mCameraRenderer != null ? mCameraRenderer.mFrameWidth : 0;
    }

    public int getFrameHeight() {
        return mCameraRenderer != null ? mCameraRenderer.mFrameHeight : 0;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public void setVideoType(int videoType) {
        this.mVideoType = videoType;
    }

    public int getEffectLevel() {
        return mEffectLevel;
    }

    public void setEffectLevel(int effectLevel) {
        this.mEffectLevel = effectLevel;
    }

    public int getHaveRed() {
        return mHaveRed;
    }

    public void setHaveRed(int haveRed) {
        this.mHaveRed = haveRed;
    }

    public String getGameResPath() {
        return mGameResPath;
    }

    /**
     * Adds a trailing separator, so "/x/game" becomes "/x/game/". A null or empty path is stored
     * unchanged.
     */
    public void setGameResPath(String path) {
        mGameResPath = path;
        if (!StringUtils.isEmpty(path) && !path.endsWith(File.separator)) {
            mGameResPath += File.separator;
        }
    }

    /**
     * Overrides View.getHandler, so it returns the handler from setHandler, or null until one is
     * set, not the UI handler of the attached view.
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public GameScoreInfo getGameResult() {
        return mCameraRenderer.getGameResult();
    }

    /**
     * The restart runs on the GL thread, and a render is requested so the change shows.
     */
    public void restartGame() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mCameraRenderer != null) {
                    mCameraRenderer.restartGame();
                }
            }
        });
        requestRender();
    }
    public void misRecording(boolean reverse){
        mCameraRenderer.misRecording(reverse);
    }

    /**
     * Handler on a given looper that passes each message to the target, so the view receives
     * camera-thread messages without subclassing Handler.
     */
    public static class MessageRelay extends Handler {
        private MessageTarget target;

        public MessageRelay(Looper looper, MessageTarget target) {
            super(looper);
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }
}
