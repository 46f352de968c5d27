package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Signals a successful scan with a short beep and/or vibration. Both can be switched off; the beep
 * is also skipped while the phone's ringer is not in normal mode.
 */
public class BeepManager {

    private static final long VIBRATE_DURATION_MS = 200L;
    private static final int BEEP_DURATION_MS = 150;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean beepEnabled = true;
    private boolean vibrateEnabled = true;
    private boolean playBeep;

    public BeepManager(Activity activity) {
        this.activity = activity;
        // Run from the constructor, so the tone is ready before the first scan.
        updatePrefs();
    }

    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    /** Re-reads the settings and the ringer mode, and prepares the tone when it will be played. */
    public synchronized void updatePrefs() {
        playBeep = shouldBeep();
        if (playBeep && toneGenerator == null) {
            // The volume keys then adjust the music stream, the same stream the beep uses.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            try {
                // Half of the maximum volume. Creating a ToneGenerator can throw a
                // RuntimeException; the scan then goes on silently.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
            } catch (RuntimeException e) {
                toneGenerator = null;
            }
        }
    }

    /**
     * The beep follows the state from the last updatePrefs: setBeepEnabled alone changes nothing
     * until updatePrefs runs again.
     */
    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        // Vibration reads vibrateEnabled directly, so it needs no updatePrefs.
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION_MS);
            }
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            // Cleared, so a later updatePrefs creates a new generator.
            toneGenerator = null;
        }
    }

    private boolean shouldBeep() {
        if (!beepEnabled) {
            return false;
        }
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With no audio service the beep is allowed.
        return audioService == null || audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}
