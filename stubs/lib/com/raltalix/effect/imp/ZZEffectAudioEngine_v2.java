/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.effect.imp;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.raltalix.argame.effect.ARGameConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the effect SDK's sound player (not the real SDK): the sounds of an effect package
 * loaded into a SoundPool and played by name.
 */
public class ZZEffectAudioEngine_v2 {

    private static final String TAG = "ZZEffectAudioEngine_v2";

    private SoundPool soundPool;
    private final Map<String, Integer> soundIds = new HashMap<>();
    private final Map<String, Boolean> loops = new HashMap<>();

    @SuppressWarnings("deprecation")
    public void initWithItems(List<ARGameConfig.AudioItem> items) {
        if (soundPool == null) {
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }
        for (ARGameConfig.AudioItem item : items) {
            if (item == null || item.getName() == null || item.getPath() == null) {
                continue;
            }
            try {
                soundIds.put(item.getName(), soundPool.load(item.getPath(), 1));
                loops.put(item.getName(), item.isLoop());
            } catch (Exception e) {
                Log.e(TAG, "cannot load sound " + item.getPath() + ": " + e);
            }
        }
    }

    public void playSound(String name) {
        Integer id = soundIds.get(name);
        if (soundPool == null || id == null) {
            return;
        }
        Boolean loop = loops.get(name);
        soundPool.play(id, 1f, 1f, 1, loop != null && loop ? -1 : 0, 1f);
    }

    public void destroy() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundIds.clear();
        loops.clear();
    }
}
