/*
 * A started service that owns one looping MediaPlayer. Callers use requestPlay and requestStop,
 * which act through the application context. requestPlay sends ACTION_PLAY with the path,
 * onStartCommand passes it to play, and play replaces the current player unless that path is
 * already loaded. release is the shared teardown step for play, the error listener and onDestroy,
 * and because it clears playingPath, the next request always builds a new player.
 */
package mobi.albemex.seeu.recorder.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import mobi.albemex.seeu.MeetApplication;

/**
 * Plays the background music chosen while recording or editing, looped, until it is stopped or
 * another piece is chosen. An empty path stops the music.
 */
public class MusicService extends Service {

    private static final String TAG = "MusicService";
    public static final String ACTION_PLAY = "mobi.albemex.seeu.recorder.service.MusicService.PLAY";
    public static final String EXTRA_PATH = "path";

    private MediaPlayer player;
    private String playingPath;

    /**
     * Starts looping the music file or URL; an empty path stops the music.
     */
    public static void requestPlay(String path) {
        Context context = MeetApplication.getInstance();
        // An empty path never reaches the service: stopService leads to onDestroy, which releases
        // the player.
        if (TextUtils.isEmpty(path)) {
            requestStop();
            return;
        }
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(ACTION_PLAY);
        intent.putExtra(EXTRA_PATH, path);
        context.startService(intent);
    }

    public static void requestStop() {
        Context context = MeetApplication.getInstance();
        context.stopService(new Intent(context, MusicService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started and stopped.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PLAY.equals(intent.getAction())) {
            play(intent.getStringExtra(EXTRA_PATH));
        }
        // With START_NOT_STICKY, the system does not restart the service after its process is
        // killed, so the music does not resume on its own.
        return START_NOT_STICKY;
    }

    private void play(String path) {
        if (TextUtils.isEmpty(path)) {
            release();
            stopSelf();
            return;
        }
        // Same path with a live player: keep playing rather than restart the track, for example
        // when the same music is chosen twice.
        if (path.equals(playingPath) && player != null) {
            return;
        }
        // Drop any old player first so that two tracks never play at once.
        release();
        playingPath = path;
        player = new MediaPlayer();
        player.setLooping(true);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // Returning true marks the error as handled, so no completion callback follows; the
        // service stays started without a player until the next request.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "cannot play " + playingPath + ": " + what + "/" + extra);
                release();
                return true;
            }
        });
        try {
            player.setDataSource(path);
            // prepareAsync returns at once and playback starts in onPrepared, so loading a URL
            // does not block the calling thread.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + path + ": " + e);
            release();
        }
    }

    private void release() {
        if (player != null) {
            try {
                // stop can throw IllegalStateException in some player states, such as before
                // preparation ends; it is ignored because release follows either way.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        playingPath = null;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
