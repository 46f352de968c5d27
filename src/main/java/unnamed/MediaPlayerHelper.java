/*
 * Wraps one MediaPlayer for music and tracks it with an int state: play and resume set it to 3,
 * pause sets 4, stop sets 2 and release sets 0. Calls that need a prepared player require state >=
 * 2, and resume acts only at 4. setMuted sets the volume to zero, or else restoreVolume sets it
 * from the system stream volume and starts playback.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import mobi.albemex.seeu.MeetApplication;

public class MediaPlayerHelper {
    /**
     * 播放器
     */
    private MediaPlayer player;

    /**
     * Starts at 0 and is changed only by play, resume, pause, stop and release.
     */
    private int state;
    private int pausedState;
    /**
     * Holds the last value passed to setMuted.
     */
    private boolean muted;

    public void resume() {
        // The method does nothing unless the last state change was a pause that took effect, which
        // sets state to 4.
        if (player != null && !player.isPlaying() && state == 4) {
            player.start();
            state = 3;
        }
    }

    /**
     * Starts (or restarts) the music from the current position once the player is prepared.
     */
    public void play() {
        if (player != null && state >= 2) {
            player.start();
            state = 3;
        }
    }

    /**
     * Stops the music and goes back to its start, so a later play() begins again.
     */
    public void stop() {
        if (player != null && state >= 2) {
            if (player.isPlaying()) {
                player.pause();
            }
            // Rewinding after the pause is what lets the next play() start from the beginning;
            // state 2 keeps play and seekTo allowed.
            player.seekTo(0);
            state = 2;
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            state = 4;
        }
        pausedState = 4;
    }

    public void release() {
        if (player != null) {
            // The player is stopped and reset before it is released. After release the field is
            // null and state is 0, so every guarded call does nothing.
            player.stop();
            player.reset();
            player.release();
        }
        player = null;
        state = 0;
    }

    public void seekTo(int pos) {
        if (player != null && state >= 2) {
            player.seekTo(pos);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        // The else branch runs for a null player as well as for muted false; restoreVolume then
        // does nothing when the player is null.
        if (player != null && muted) {
            player.setVolume(0, 0);
        } else {
            restoreVolume();
        }
    }

    public void restoreVolume() {
        if (player != null) {
            // The AudioManager is looked up from the application instance on each call, and both
            // channels get the same system stream volume.
            AudioManager audioManager = (AudioManager) MeetApplication.getInstance().getSystemService("audio");
            player.setAudioStreamType(AudioManager.STREAM_SYSTEM);
            player.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM), audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
            // Unmuting through setMuted therefore also starts playback.
            player.start();
        }
    }
}
