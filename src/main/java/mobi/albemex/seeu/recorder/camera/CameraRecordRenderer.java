package mobi.albemex.seeu.recorder.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.me.relex.camerafilter.video.EglCore;
import com.me.relex.camerafilter.video.WindowSurface;
import com.raltalix.argame.ARGameControl;
import com.raltalix.argame.GameScoreInfo;
import com.raltalix.effect.face.ZZFaceManager_v2;
import com.raltalix.effect.model.AndroidSize;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.albemex.seeu.recorder.listener.IRenderer;

import unnamed.BaseFilter;
import unnamed.CacheHelper;
import unnamed.CameraFilter;
import unnamed.CameraHolder;
import unnamed.EncoderConfig;
import unnamed.GlUtils;
import unnamed.RecordListener;

/**
 * Renderer of the recording camera view. It owns the camera texture: when its surface is ready it
 * asks the camera thread (message 1001: camera id, width, SurfaceTexture) to open the camera on
 * it, and then draws every camera frame to the screen, with the AR game layer on top when the YX
 * game filter is on. While recording is enabled the same frame is also drawn into a MediaCodec
 * H.264 encoder whose output is muxed into the segment file of the current {@link EncoderConfig}.
 * A photo request saves the next drawn frame as a JPEG.
 * <p>
 * The colour filters and the beauty filter are only remembered here (the preview is drawn
 * unfiltered); the methods that the view queues with queueEvent run on the GL thread.
 */
public class CameraRecordRenderer implements IRenderer {

    private static final String TAG = "CameraRecordRenderer";

    private static final String VERTEX_SHADER = ""
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_EXT = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    public interface SavePicCallback {
        void onSaved(String imagePath);
    }

    private final Context mContext;
    private final Handler mCameraHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public int mSurfaceWidth;
    public int mSurfaceHeight;
    public int mFrameWidth;
    public int mFrameHeight;

    private SurfaceTexture mSurfaceTexture;
    private int mTextureId = -1;
    private int mProgram;
    private int mPositionHandle;
    private int mTexCoordHandle;
    private int mTexMatrixHandle;
    private final float[] mTexMatrix = new float[16];
    private final FloatBuffer mVertexBuffer = BaseFilter.toBuffer(BaseFilter.CUBE);
    private final FloatBuffer mTexCoordBuffer = BaseFilter.toBuffer(BaseFilter.TEXTURE_NO_ROTATION);
    private boolean mCameraRequested;

    private volatile CameraFilter.Type mFilterType = CameraFilter.Type.Normal;
    private volatile boolean mIsMeiYan = true;

    private EncoderConfig mEncoderConfig;
    private volatile boolean mRecordingEnabled;
    private boolean mRecordingCancel;
    private SegmentEncoder mEncoder;

    private SavePicCallback mSavePicCallback;

    private ARGameControl mGameControl;
    private int mGameFrameBuffer;
    private int mGameFrameTexture;
    private BaseFilter mScreenFilter;

    public CameraRecordRenderer(Context context, Handler cameraHandler) {
        mContext = context;
        mCameraHandler = cameraHandler;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mTextureId = GlUtils.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mProgram = GlUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        mTexMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        mCameraRequested = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        if (!mCameraRequested && mSurfaceTexture != null) {
            mCameraRequested = true;
            requestCamera(CameraHolder.getInstance().getCameraId());
        }
    }

    private void requestCamera(int cameraId) {
        if (mCameraHandler != null && mSurfaceTexture != null) {
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(1001, cameraId, mSurfaceWidth, mSurfaceTexture));
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mSurfaceTexture == null) {
            return;
        }
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mTexMatrix);

        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mGameControl != null) {
            drawGameFrame();
        } else {
            drawCameraFrame();
        }

        if (mSavePicCallback != null) {
            savePicture(gl);
        }
        updateRecording();
        if (mEncoder != null) {
            mEncoder.frame(mSurfaceTexture.getTimestamp());
        }
    }

    private void drawCameraFrame() {
        if (mProgram == 0) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glUniformMatrix4fv(mTexMatrixHandle, 1, false, mTexMatrix, 0);
        mVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        mTexCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, mTexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mTexCoordHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTexCoordHandle);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * The camera frame goes into a texture first, which the game then draws its layer over.
     */
    private void drawGameFrame() {
        if (mGameFrameBuffer == 0) {
            createGameFrameBuffer();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGameFrameBuffer);
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        drawCameraFrame();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        try {
            int[] textures = mGameControl.update(ZZFaceManager_v2.getZZFaceManager().getZZFaceResults(), mGameFrameTexture);
            if (textures != null && textures.length > 1 && textures[1] > 0) {
                mGameControl.gameFilter.blend(textures, null, null);
                return;
            }
        } catch (Throwable e) {
            Log.e(TAG, "game frame failed, game switched off: " + e);
            releaseGame();
        }
        if (mScreenFilter != null) {
            mScreenFilter.onDrawFrame(mGameFrameTexture);
        }
    }

    private void createGameFrameBuffer() {
        mGameFrameTexture = GlUtils.createTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mSurfaceWidth, mSurfaceHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        mGameFrameBuffer = GlUtils.createFramebuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGameFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mGameFrameTexture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        mScreenFilter = new BaseFilter();
        mScreenFilter.init();
    }

    private void savePicture(GL10 gl) {
        final SavePicCallback callback = mSavePicCallback;
        mSavePicCallback = null;
        final File file = CacheHelper.createTempImageFile();
        try {
            CacheHelper.saveScreenshot(gl, mSurfaceWidth, mSurfaceHeight, file);
        } catch (Exception e) {
            Log.e(TAG, "saving the picture failed: " + e);
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSaved(file.getAbsolutePath());
            }
        });
    }

    // ---------------------------------------------------------------- filters

    public void changeFilter(CameraFilter.Type type) {
        mFilterType = type == null ? CameraFilter.Type.Normal : type;
    }

    /**
     * Turns the AR game on: loads the game package in {@code gamePath} and starts the native game
     * logic over the camera picture. The camera view reports the game state to the screen with
     * message 1100 (isVisibility -1 while loading, 1 when the player can start).
     */
    public void changeFilter(CameraFilter.Type type, String gamePath, boolean isTransparent,
                             String data, int effectLevel, int haveRed) {
        mFilterType = type;
        if (type != CameraFilter.Type.YX) {
            return;
        }
        sendGameState(-1, "");
        releaseGame();
        try {
            AndroidSize bufferSize = new AndroidSize(mSurfaceWidth, mSurfaceHeight);
            AndroidSize frameSize = new AndroidSize(mSurfaceWidth, mSurfaceHeight);
            mGameControl = new ARGameControl(gamePath, bufferSize, frameSize, 0, effectLevel, haveRed);
            mGameControl.gameStart(false);
        } catch (Throwable e) {
            // The game library or package is missing: the preview goes on without the game.
            Log.e(TAG, "AR game not available: " + e);
            mGameControl = null;
        }
        sendGameState(1, "");
    }

    private void sendGameState(int isVisibility, String actionInfo) {
        if (mCameraHandler == null) {
            return;
        }
        Message msg = mCameraHandler.obtainMessage(1100);
        Bundle bundle = new Bundle();
        bundle.putInt("isVisibility", isVisibility);
        bundle.putString("actionInfo", actionInfo);
        msg.setData(bundle);
        mCameraHandler.sendMessage(msg);
    }

    private void releaseGame() {
        if (mGameControl != null) {
            try {
                mGameControl.gameStop();
            } catch (Throwable e) {
                Log.e(TAG, "game stop failed: " + e);
            }
            mGameControl = null;
        }
    }

    public CameraFilter.Type getCurrentFilterType() {
        return mFilterType;
    }

    public boolean getIsMeiYan() {
        return mIsMeiYan;
    }

    public void setMeiYanType(boolean isMeiYan) {
        mIsMeiYan = isMeiYan;
    }

    /**
     * The score of the running game, or null when no game runs.
     */
    public GameScoreInfo getGameResult() {
        if (mGameControl == null) {
            return null;
        }
        try {
            return mGameControl.getScoreInfoNative();
        } catch (Throwable e) {
            Log.e(TAG, "no game result: " + e);
            return null;
        }
    }

    public void restartGame() {
        if (mGameControl != null) {
            try {
                mGameControl.restartGame();
            } catch (Throwable e) {
                Log.e(TAG, "game restart failed: " + e);
            }
        }
    }

    /**
     * Tells the game logic whether the round is being recorded.
     */
    public void misRecording(boolean recording) {
        if (mGameControl != null) {
            try {
                mGameControl.misRecordingNative(recording);
            } catch (Throwable e) {
                Log.e(TAG, "game recording flag failed: " + e);
            }
        }
    }

    // ---------------------------------------------------------------- camera

    /**
     * Switches between the front and back camera; the camera thread reopens the camera on the same
     * texture.
     */
    public void switchCameraFram() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        int next = (CameraHolder.getInstance().getCameraId() + 1) % count;
        CameraHolder.getInstance().setCameraId(next);
        requestCamera(next);
    }

    @Override
    public void setCameraPreviewSize(int width, int height) {
        mFrameWidth = width;
        mFrameHeight = height;
    }

    // ---------------------------------------------------------------- recording

    @Override
    public void setEncoderConfig(EncoderConfig config) {
        mEncoderConfig = config;
    }

    public boolean isRecordingEnabled() {
        return mRecordingEnabled;
    }

    /**
     * Starting and stopping take effect with the next drawn frame.
     */
    @Override
    public void setRecordingEnabled(boolean enabled) {
        mRecordingEnabled = enabled;
    }

    /**
     * Stops the running segment and throws it away (the listener gets cancel = true).
     */
    @Override
    public void setRecordingCancel(boolean cancel) {
        if (cancel && mEncoder != null && !mRecordingEnabled) {
            mRecordingCancel = true;
            updateRecording();
        }
        mRecordingCancel = false;
    }

    private void updateRecording() {
        if (mRecordingEnabled && mEncoder == null && mEncoderConfig != null) {
            EncoderConfig config = mEncoderConfig;
            mEncoderConfig = null;
            try {
                mEncoder = new SegmentEncoder(config);
            } catch (Exception e) {
                Log.e(TAG, "cannot start the encoder: " + e);
                mRecordingEnabled = false;
                RecordListener listener = config.getRecordListener();
                if (listener != null) {
                    listener.onFailed(e);
                }
            }
        } else if (!mRecordingEnabled && mEncoder != null) {
            SegmentEncoder encoder = mEncoder;
            mEncoder = null;
            encoder.finish(mRecordingCancel);
        }
    }

    public void startSavePic(SavePicCallback callback) {
        mSavePicCallback = callback;
    }

    /**
     * The view is pausing: a segment in progress is thrown away, and the camera texture goes with
     * the GL context.
     */
    @Override
    public void notifyPausing() {
        if (mEncoder != null) {
            mRecordingEnabled = false;
            mRecordingCancel = true;
            updateRecording();
            mRecordingCancel = false;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mCameraRequested = false;
    }

    /**
     * Frees the GL objects of the game and the preview (GL thread, before the context goes);
     * {@code then} runs afterwards when given.
     */
    public void filterDestroyed(boolean releaseGame, Runnable then) {
        if (releaseGame) {
            releaseGame();
        }
        if (mGameFrameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{mGameFrameBuffer}, 0);
            GLES20.glDeleteTextures(1, new int[]{mGameFrameTexture}, 0);
            mGameFrameBuffer = 0;
            mGameFrameTexture = 0;
        }
        if (mScreenFilter != null) {
            mScreenFilter.destroy();
            mScreenFilter = null;
        }
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        if (mTextureId > 0) {
            GlUtils.deleteTexture(mTextureId);
            mTextureId = -1;
        }
        if (then != null) {
            then.run();
        }
    }

    @Override
    public void onDestroy() {
        notifyPausing();
        filterDestroyed(true, null);
    }

    /**
     * One recorded segment: an H.264 MediaCodec fed through an EGL window surface that shares the
     * preview's context, written to an MP4 with MediaMuxer.
     */
    private class SegmentEncoder {
        private static final int FRAME_RATE = 30;
        private static final int I_FRAME_INTERVAL = 1;

        private final EncoderConfig config;
        private final MediaCodec codec;
        private final MediaMuxer muxer;
        private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        private final EglCore eglCore;
        private final WindowSurface inputSurface;
        private int trackIndex = -1;
        private boolean muxerStarted;
        private long firstTimestamp = -1;

        SegmentEncoder(EncoderConfig config) throws IOException {
            this.config = config;
            File parent = config.outputFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            int width = config.width > 0 ? config.width : mSurfaceWidth;
            int height = config.height > 0 ? config.height : mSurfaceHeight;
            // H.264 encoders want even sizes.
            width &= ~1;
            height &= ~1;
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            codec = MediaCodec.createEncoderByType("video/avc");
            try {
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                eglCore = new EglCore(EGL14.eglGetCurrentContext(), EglCore.FLAG_RECORDABLE);
                inputSurface = new WindowSurface(eglCore, codec.createInputSurface(), true);
                codec.start();
                muxer = new MediaMuxer(config.outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException | RuntimeException e) {
                codec.release();
                throw e;
            }
        }

        /**
         * Draws the current camera frame into the encoder, stamped with the camera time.
         */
        void frame(long timestampNs) {
            EGLDisplay display = EGL14.eglGetCurrentDisplay();
            EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
            EGLContext context = EGL14.eglGetCurrentContext();
            try {
                inputSurface.makeCurrent();
                GLES20.glViewport(0, 0, inputSurface.getWidth(), inputSurface.getHeight());
                drawCameraFrame();
                if (firstTimestamp < 0) {
                    firstTimestamp = timestampNs;
                }
                inputSurface.setPresentationTime(timestampNs);
                inputSurface.swapBuffers();
            } finally {
                EGL14.eglMakeCurrent(display, draw, read, context);
                GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
            }
            drain(false);
        }

        private void drain(boolean endOfStream) {
            if (endOfStream) {
                codec.signalEndOfInputStream();
            }
            long deadline = System.currentTimeMillis() + 3000;
            while (true) {
                int index = codec.dequeueOutputBuffer(info, 10000);
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (!endOfStream || System.currentTimeMillis() > deadline) {
                        break;
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    trackIndex = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (index >= 0) {
                    ByteBuffer data = codec.getOutputBuffer(index);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    if (info.size > 0 && muxerStarted && data != null) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        muxer.writeSampleData(trackIndex, data, info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        }

        /**
         * Closes the file and tells the listener; a cancelled segment's file is deleted.
         */
        void finish(boolean cancel) {
            Exception failure = null;
            try {
                drain(true);
            } catch (Exception e) {
                failure = e;
            }
            try {
                codec.stop();
            } catch (Exception e) {
                Log.e(TAG, "codec stop: " + e);
            }
            codec.release();
            inputSurface.release();
            eglCore.release();
            try {
                if (muxerStarted) {
                    muxer.stop();
                } else if (failure == null && !cancel) {
                    failure = new IllegalStateException("no frame was recorded");
                }
                muxer.release();
            } catch (Exception e) {
                if (failure == null) {
                    failure = e;
                }
            }
            RecordListener listener = config.getRecordListener();
            if (cancel) {
                config.outputFile.delete();
                if (listener != null) {
                    listener.onRecordComplete(true);
                }
            } else if (failure != null) {
                Log.e(TAG, "segment " + config.outputFile + " failed: " + failure);
                if (listener != null) {
                    listener.onFailed(failure);
                }
            } else if (listener != null) {
                listener.onRecordComplete(false);
            }
        }
    }
}
