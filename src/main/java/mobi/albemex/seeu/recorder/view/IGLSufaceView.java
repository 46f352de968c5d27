/*
 * Plays a video with MediaPlayer onto the renderer's SurfaceTexture, which an OpenGL ES 2 renderer
 * draws continuously. videoPlay gives the player a Surface built from that texture, prepares the
 * source once, starts looping playback and starts a Handler loop. That loop polls the position
 * every 500 ms and reports it to a VideoProgressListener. Pause, stop and destroy end the loop by
 * setting isDestory and removing pending messages. onIGLDestroy releases the player and drops both
 * the player and the renderer.
 */
package mobi.albemex.seeu.recorder.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

import mobi.albemex.seeu.MeetApplication;

public class IGLSufaceView extends GLSurfaceView implements MediaPlayer.OnCompletionListener,MediaPlayer.OnVideoSizeChangedListener{
    private static final String TAG = "IGLSufaceView";

    private IGLRenderer mIglRenderer;
    private MediaPlayer mMediaPlayer;
    private boolean playerPrepared;
    public int videoDuration;
    public int Position;
    private boolean isDestory ;
    private VideoProgressListener mVideoProgressListener;

	/**
	 * Message 0 is the only one handled; it drives the position-polling loop in mySendMessage.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mySendMessage();
				break;
			default:
				break;
			}
		};
	};

    public IGLSufaceView(Context context) {
        super(context);
        init(context);
    }

    public IGLSufaceView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        // The ES 2 context version has to be set before setRenderer is called.
        setEGLContextClientVersion(2);
        mIglRenderer = new IGLRenderer(context);
        setRenderer(mIglRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        playerPrepared = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
    }

    public void setSurfaceCreatedListener(IGLRenderer.SurfaceCreatedListener surfaceCreatedListener){
        if(mIglRenderer != null){
            mIglRenderer.setSurfaceCreatedListener(surfaceCreatedListener);
        }
    }
    public void videoPlay(String path) {
        if(path == null) return;
    	// Returns without doing anything until the renderer has created its texture, so an early
    	// call plays nothing.
    	if (mIglRenderer.surfaceTexture == null) {
		return;
	}
        Surface surface = new Surface(mIglRenderer.surfaceTexture);
        mMediaPlayer.setSurface(surface);
        surface.release();

        // Only the first successful call resets and prepares the player; later calls resume the
        // same source, so passing a different path has no effect until the flag is cleared.
        if (!playerPrepared) {
            try {
                mMediaPlayer.reset();
                try {
                    mMediaPlayer.setDataSource(MeetApplication.getAppContext(), Uri.parse(path));
                } catch (IOException e) {
                    Log.w(TAG, "IOException ==" + e.toString());
                    e.printStackTrace();
                    // playerPrepared stays false on this path, so the next videoPlay call resets
                    // the player and tries the source again.
                    return;
                }
                mMediaPlayer.setLooping(true);
                mMediaPlayer.prepare();
                playerPrepared = true;
            } catch (Exception e) {
                Log.w(TAG, "Exception ==" + e.toString());
                e.printStackTrace();
                return;
            }
        }

        mMediaPlayer.start();
	// Duration is read after start.
	videoDuration=mMediaPlayer.getDuration();
	isDestory=false;
	// Removing pending messages first means repeated play calls keep a single polling chain rather
	// than stacking several.
	mHandler.removeMessages(0);
	mHandler.sendEmptyMessage(0);
    }
    public int getCurrentPosition(){
		if(mMediaPlayer==null){
			return 0;
		}
    	int tt=mMediaPlayer.getCurrentPosition();
    	return tt;
    }
    public void videoPause() {
    	if(videoIsPlaying()){
    		mMediaPlayer.pause();
    	}
    	// 记录每一次的位置
    	Position=mMediaPlayer.getCurrentPosition();
       	// Even a poll already running checks this flag and will not schedule another one.
       	isDestory=true;
   		mHandler.removeMessages(0);
    }
    public boolean videoIsPlaying() {
    	if(mMediaPlayer==null){
    		return false;
    	}
        return mMediaPlayer.isPlaying();
    }
    public void videoStop() {
    	videoPause(); 
    	// playerPrepared stays true, so the next videoPlay resumes this rewound source at zero
    	// without preparing it again.
    	Position=0;
    	mMediaPlayer.seekTo(Position);
    }
    public void videoSeekTo(int position) {
    	mMediaPlayer.seekTo(position);
    }
    public void setVideoVolume(float volume) {
    	if(mMediaPlayer!=null){
    		mMediaPlayer.setVolume(volume,volume);
    	}
    }
    public void onIGLResume(){
        onResume();
    }
    public void onIGLPause(){
        onPause();
        videoPause();
    }
    public void onIGLDestroy(){
    	 isDestory=true;
		mHandler.removeMessages(0);
    	if(mMediaPlayer!=null){
    		// stop and reset run only while playing, but release always runs when a player exists.
    		if(mMediaPlayer.isPlaying()){
        		mMediaPlayer.stop();
        		mMediaPlayer.reset();
        	}
    		mMediaPlayer.release();
    		mMediaPlayer=null;
    		mIglRenderer=null;
    	}
    }
    @Override
    public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
        // arg1 and arg2 are the new video width and height, which the renderer uses for its
        // projection.
        mIglRenderer.updateProjection(arg1,arg2);
    }

	// Reports the playback position every 500 ms and stops near the end.
	private void mySendMessage() {
		Position = getCurrentPosition();
		// With a duration of 10000 and a position of 9995, 9995 + 10 >= 10000, so videoStop runs.
		// It pauses the video, clears the loop and rewinds. No poll is rescheduled, and the
		// listener then receives a progress of 0.
		if (videoDuration <= Position + 10) {
			videoStop();
		} else if (!isDestory) {
			mHandler.sendEmptyMessageDelayed(0, 500);
		}
		if (mVideoProgressListener != null) {
			mVideoProgressListener.onProgress(Position);
		}
	}
	public void setVideoProgressListener(
			VideoProgressListener mVideoProgressListener) {
		this.mVideoProgressListener = mVideoProgressListener;
	}


	@Override
	public void onCompletion(android.media.MediaPlayer mp) {
		// Clears the stored position before forwarding the player to the listener's onCompletion2.
		Position = 0;
		if (mVideoProgressListener != null) {
			mVideoProgressListener.onCompletion2(mp);
		}
	}
  public interface VideoProgressListener{
  	  /**
  	   * <p>进度发生改变
  	   */
  	  public void onProgress(int progress);
  	  public void onCompletion2(MediaPlayer mediaPlayer);
  }
    
}
