/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.argame.effect;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * The config of an AR game effect package, read from the package's ARGameConfig4.js (JSON): the
 * game type, the level tunings and the resources (2D layers, tips and sounds).
 */
public class ARGameConfig {

    private static final String TAG = "ARGameConfig";
    public static final String CONFIG_NAME = "ARGameConfig4.js";

    private String gameType;
    private List<ARGameLevelItem> itemLevels;
    private Resource resource;

    /**
     * The config of the package folder, or null when it has no readable config.
     */
    public static ARGameConfig getEffectConfig(String dirPath) {
        if (dirPath == null) {
            return null;
        }
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File file = new File(dirPath, CONFIG_NAME);
        if (!file.isFile()) {
            return null;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            ARGameConfig config = new Gson().fromJson(reader, ARGameConfig.class);
            if (config != null && config.resource != null) {
                if (config.resource.item2ds != null) {
                    for (ARGame2DItem item : config.resource.item2ds) {
                        item.setDirPath(dirPath);
                    }
                }
                if (config.resource.audioItems != null) {
                    for (AudioItem item : config.resource.audioItems) {
                        item.dirPath = dirPath;
                    }
                }
            }
            return config;
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + file + ": " + e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public String getGameType() {
        return gameType;
    }

    public List<ARGameLevelItem> getItemLevels() {
        return itemLevels;
    }

    public Resource getResource() {
        return resource;
    }

    public static class Resource {
        private List<ARGame2DItem> item2ds;
        /** Tip texts, "key:text|key:text". */
        private String tips;
        private List<AudioItem> audioItems;

        public List<ARGame2DItem> getItem2ds() {
            return item2ds;
        }

        public String getTips() {
            return tips;
        }

        public List<AudioItem> getAudioItems() {
            return audioItems;
        }
    }

    public static class AudioItem {
        private String name;
        private String fileName;
        private boolean loop;
        private transient String dirPath;

        public String getName() {
            return name;
        }

        public String getPath() {
            return fileName == null ? null : (dirPath == null ? fileName : dirPath + fileName);
        }

        public boolean isLoop() {
            return loop;
        }
    }
}
