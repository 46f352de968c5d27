/*
 * Plays one local audio file at a time through a single MediaPlayer and tells registered
 * PlayListeners when playback of a path starts or stops. play() first tears down the previous
 * player through stopPlayer(). It then either starts the new path or, if the path equals
 * currentPath, just clears currentPath, so calling play twice with one path toggles it off.
 * Playback begins from the prepared callback, and completion clears currentPath. currentPath and
 * the listener list are shared by play, the player callbacks and the notify helpers.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayerManager {
    private static AudioPlayerManager instance;

    /**
     * Path of the file last started, or null when nothing is toggled on; notifications report this
     * value, so it has to change only after stopPlayer() has run.
     */
    private String currentPath;

    /**
     * Created lazily on first call; synchronized so concurrent first calls still share one
     * instance.
     */
    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    MediaPlayer mediaPlayer;
    List<PlayListener> listeners = new ArrayList<>();

    private AudioPlayerManager() {
    }

    public void release() {
        stopPlayer();
        listeners.clear();
    }

    public void stopPlayer(){
        if (mediaPlayer != null) {
            // Listeners get onStop before the player is reset and released, while currentPath
            // still names the file that was playing.
            mediaPlayer.stop();
            notifyStopped();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    private void notifyStopped() {
        for (PlayListener listener : listeners) {
            listener.onStop(currentPath);
        }
    }

    private void notifyStarted() {
        for (PlayListener listener : listeners) {
            listener.onStart(currentPath);
        }
    }

    public void addListener(PlayListener listener) {
        // Null and already registered listeners are ignored, so each listener gets one callback
        // per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public interface PlayListener {
        void onStart(String path);
        void onStop(String path);
    }

    /**
     * 播放音频，再次播放同一路径时停止
     *
     * @param path              音频文件路径
     */
    public void play(String path){
        try {
            stopPlayer();
            // Example: with "a" playing, play("a") stops it and leaves nothing playing, while
            // play("b") reports onStop("a") and then starts "b".
            if (TextUtils.equals(path, currentPath)){
                currentPath = null;
            }else{
                Logger.log("MediaManager", "length:" + new File(path).length() + " path:" + path);
                mediaPlayer = new MediaPlayer();
                currentPath = path;
                // 设置音频流类型
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // 设置播放监听事件
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // 音频结束时呼叫
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        notifyStopped();
                        // Clearing the path here means a later play of the same file starts it
                        // again instead of toggling it off.
                        currentPath = null;
                        Logger.log("MediaManager", "onCompletion");
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        Logger.log("MediaManager", "onInfo what" + what + "  extra" + extra);

                        return false;
                    }
                });
                // 播放音频错误监听事件
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int error, int i1) {
                        Logger.log("MediaManager", "onError error" + error + "  i1" + i1);
                        // Returning false lets MediaPlayer go on to call the completion listener,
                        // so listeners still get onStop after an error.
                        return false;
                    }
                });
                // 准备完成后开始播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Logger.log("MediaManager", "onPrepared");
                        mp.start();
                        notifyStarted();
                    }
                });
                // 设置播放音频
                mediaPlayer.setDataSource(path);
                // 预加载音频文件
                mediaPlayer.prepare();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("MediaManager", "Exception");
        }
    }
}
