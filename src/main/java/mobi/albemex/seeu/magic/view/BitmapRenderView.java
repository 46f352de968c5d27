/*
 * Draws a still image through a native image player with a selectable filter, underneath the
 * inherited magic-effect rendering. Callers store the image bytes, the size and the filter path
 * from any thread. On the GL thread, onRenderSurfaceCreated resets the player and marks the view
 * inited, and on each drawn frame onUpdateFrame pushes any filter change and the current bytes to
 * the player before the parent advances the effect scene. release queues the player's shutdown on
 * the GL thread ahead of the parent's own cleanup.
 */
package mobi.albemex.seeu.magic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import com.raltalix.qsapp.jni.ImagePlayerJNI;

import mobi.albemex.seeu.MeetApplication;

public class BitmapRenderView extends MagicEffectView {
    private static final String TAG = "BitmapRenderView";
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITED = 1;
    private int mCurrentState = STATE_IDLE;
    private ImagePlayerJNI mPlayerJNI;
    private String mBmpPath;
    private byte[] mBmpData;
    private String mCurrentFilter;
    private String mPreFilter;
    private byte[] mPreBmpData;
    private int mBmpW;
    private int mBmpH;
    private RenderListener mListener;
    private boolean mRenderingStarted = false;

    public interface RenderListener {
        void onRenderStarted();
    }

    public BitmapRenderView(Context context) {
        super(context);
    }

    public BitmapRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit() {
        super.onInit();
        setZOrderOnTop(false);
        // onInit runs inside the parent constructor, before this class's field initializers;
        // mPlayerJNI keeps this value only because it has no initializer.
        mPlayerJNI = ImagePlayerJNI.getInstance();
    }

    public void setBitmapSize(int w, int h) {
        mBmpW = w;
        mBmpH = h;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }

    /**
     * The state is checked here to avoid queueing work, and checked again on the GL thread because
     * release may have reset it to idle before the task runs.
     */
    public void pause(final boolean paused) {
        if (mCurrentState == STATE_INITED) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentState == STATE_INITED) {
                        mPlayerJNI.pause(paused);
                    }
                }
            });
            requestRender();
        }
    }

    @Override
    protected void release() {
        // Closing the gate first stops onDrawFrame from calling onUpdateFrame while the player is
        // being stopped and released.
        mIsCanRender.set(false);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                    mCurrentState = STATE_IDLE;
                    mPlayerJNI.stopFilter();
                    mPlayerJNI.release();
            }
        });
        requestRender();
        super.release();
    }

    public void closeMyRender() {
        mIsCanRender.set(false);
    }

    public void setFilter(String filterPathDir) {
        mCurrentFilter = filterPathDir;
    }

    public void resetFilter() {
        setFilter("");
    }

    /**
     * The array is kept by reference and is not cleared after upload, so the same bytes are sent
     * to the player on every drawn frame until they are replaced.
     */
    public void updateFrame(byte[] data) {
        mBmpData = data;
    }


    public void updateFrame(String bmpPath) {
        mBmpPath = bmpPath;
    }

    @Override
    protected void onUpdateFrame() {
        if (mCurrentState != STATE_IDLE) {
            // TextUtils.equals treats two nulls as equal, so no filter is selected until one is
            // set; resetFilter's empty string differs from null and triggers selectFilter("").
            if (!TextUtils.equals(mCurrentFilter, mPreFilter)) {
                mPlayerJNI.selectFilter(mCurrentFilter);
                mPreFilter = mCurrentFilter;
            }

            if (mBmpData != null && mBmpData.length > 0) {
                Log.d(TAG, "onUpdateFrame: length=" + mBmpData.length + ", w=" + mBmpW + ", h=" + mBmpH);
                mPlayerJNI.updateWithImage(mBmpData, mBmpW, mBmpH);
                mPreBmpData = mBmpData;
                // Fires at most once per view: the flag is set on the GL thread right away, while
                // the callback itself is posted to the main thread.
                if (!mRenderingStarted && mListener != null) {
                    MeetApplication.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onRenderStarted();
                        }
                    });
                    mRenderingStarted = true;
                }
            }
            super.onUpdateFrame();
        }
    }

    @Override
    protected void onRenderSurfaceCreated() {
        super.onRenderSurfaceCreated();
        // Releasing before init gives a re-created surface fresh native state, and the player then
        // starts with no filter and unpaused.
        mPlayerJNI.release();
        mPlayerJNI.init();
        mPlayerJNI.selectFilter("");
        mPlayerJNI.pause(false);
        mCurrentState = STATE_INITED;
    }

    public RenderListener getListener() {
        return mListener;
    }

    public void setListener(RenderListener listener) {
        mListener = listener;
    }
}
