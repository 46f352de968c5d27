/*
 * Static front end to three native engines (3D effect scenes, particles and word effects) that
 * keeps Java-side records of which effects exist in which scene. A string key, used both as scene
 * name and as stream URL, maps to an engine scene id through getOrCreateScene, and per-scene lists
 * hold particle and word-effect ids as decimal strings. init must succeed before most native
 * effect calls do anything; until then they return false or do nothing. The seek and update
 * helpers walk those lists to reset, deactivate, reactivate or create effects, and releaseMagics
 * destroys a scene before forgetting its records.
 */
package unnamed;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.raltalix.qsapp.jni.Effect3DEngineJNI;
import com.raltalix.qsapp.jni.MagicWordJNI;
import com.raltalix.qsapp.jni.ParticleJNI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.albemex.seeu.po.model.MagicInfo;
import mobi.albemex.seeu.po.model.MagicPoint;
import mobi.albemex.seeu.po.model.MagicTextConfig;

public class VideoMagicSdkHelper {

    /**
     * Claimed with compareAndSet, so only one init call runs setup. It reads true from that moment
     * on, even while setup is still running, and is set back to false when the config file is
     * missing so that init can be retried.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Keyed by whatever string the caller uses: creation passes sceneName and lookups pass
     * streamUrl, so both must be the same string for later calls to find the scene.
     */
    private static Map<String, Integer> sceneIds = new HashMap<>();
    /**
     * Holds, per scene id, the particle ids already created, as strings: id 7 is stored as "7".
     * Entries are added by createParticle and removed only by removeParticleTrack or releaseScene.
     */
    private static Map<Integer, List<String>> particleTracks = new HashMap<>();
    /**
     * Same scheme for word-effect ids, filled by createWordEffect.
     */
    private static Map<Integer, List<String>> wordEffectTracks = new HashMap<>();
    private static MagicResourceManager pathResolver = new MagicResourceManager();

    // ---- Initialization ----

    public static void init(float width, float height) {
        Logger.info("VideoMagicSDKHelp--->init");
        if (!initialized.compareAndSet(false, true)) {
            Logger.info("VideoMagicSDKHelp--->init completed");
            return;
        }

        String materialPath = pathResolver.searchPath("MaterialConfig", true);
        String configXmlPath = materialPath + File.separator + "MaterialConfig.xml";

        // Native setup runs only if MaterialConfig.xml exists inside the resolved directory; the
        // engine then gets the directory and the file name as separate arguments.
        if (configXmlPath != null && new File(configXmlPath).exists()) {
            Effect3DEngineJNI.getInstance().init(width, height);
            Effect3DEngineJNI.getInstance().setCommonResourcePath(materialPath, File.separator + "MaterialConfig.xml");
            ParticleJNI.getInstance().init();
            MagicWordJNI.getInstance().init();
            createParticlePools();
            Logger.info("VideoMagicSDKHelp--->init", "MATERIAL_CONFIG_PATH = " + configXmlPath);
        } else {
            initialized.set(false);
            Logger.info("VideoMagicSDKHelp--->init", "找不到MaterialConfig.xml");
        }
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    // ---- Scene Management ----

    public static void setSceneType(int sceneType) {
        Effect3DEngineJNI.getInstance().setSceneType(sceneType);
    }

    public static void createParticlePools() {
        // Passes a fixed 10000 to the particle engine. init calls this once after the engines are
        // set up, and it has no initialized check of its own.
        ParticleJNI.getInstance().CreateParticlePools(10000);
    }

    // ---- Particle Effects ----

    public static boolean createParticle(String sceneName, String configFileName,
                                         int particleId, float x, float y, boolean isPortrait) {
        // Returns false when the engine is not initialized or the config file cannot be found.
        // Otherwise it returns true, also when the id is already tracked in this scene; in that
        // case nothing is created and x, y and isPortrait are ignored.
        if (!initialized.get()) {
            Logger.info("VideoMagicSDKHelp--->createParticle", "资源未初始化");
            return false;
        }
        Logger.info("VideoMagicSDKHelp--->createParticle", "粒子配置文件 = " + configFileName + " , particleID = " + particleId);
        String configPath = pathResolver.searchPath(configFileName, false);
        if (configPath == null || !new File(configPath).exists()) {
            Logger.info("VideoMagicSDKHelp--->createParticle", "找不到粒子配置文件 = " + configFileName);
            return false;
        }

        int sceneId = getOrCreateScene(sceneName);
        Logger.info("VideoMagicSDKHelp--->createParticle", "场景ID = " + sceneId);
        List<String> tracks = particleTracks.get(sceneId);
        if (tracks == null) {
            tracks = new ArrayList<>();
            particleTracks.put(sceneId, tracks);
        }
        // The native particle is created before its id is recorded, so if that call throws, no id
        // is recorded.
        if (!tracks.contains("" + particleId)) {
            Logger.info("VideoMagicSDKHelp--->createParticle", "开始创建轨迹 = " + particleId);
            ParticleJNI.getInstance().CreateParticle(configPath, particleId, x, y, isPortrait);
            tracks.add("" + particleId);
            Logger.info("VideoMagicSDKHelp--->createParticle", "创建轨迹成功 = " + particleId);
        }
        return true;
    }

    public static void moveParticle(int particleId, float x, float y, float z, boolean isPortrait) {
        ParticleJNI.getInstance().MoveParticle(particleId, x, y, z, isPortrait);
    }

    /**
     * Forwards with z fixed at 0.0; neither overload checks the initialized flag.
     */
    public static void moveParticle(int particleId, float x, float y, boolean isPortrait) {
        ParticleJNI.getInstance().MoveParticle(particleId, x, y, 0.0f, isPortrait);
    }

    public static void pauseMagicPen(int particleId, boolean isPause) {
        if (initialized.get()) {
            ParticleJNI.getInstance().PauseParticle(particleId, isPause);
            Logger.info("VideoMagicSDKHelp--->particlePause", "particleID = " + particleId);
        }
    }

    public static void pauseAllParticles(boolean isPause) {
        if (initialized.get()) {
            ParticleJNI.getInstance().PauseAllParticle(isPause);
            Logger.info("VideoMagicSDKHelp--->particlePauseAll", "isPause = " + isPause);
        }
    }

    public static void enableParticle(int particleId, boolean isEnable) {
        if (initialized.get()) {
            ParticleJNI.getInstance().EnableParticle(particleId, isEnable);
            Logger.info("VideoMagicSDKHelp--->particleEnable",
                    "particleID = " + particleId + " , enable = " + isEnable);
        }
    }

    public static void enableAllParticles(boolean isEnable) {
        if (initialized.get()) {
            ParticleJNI.getInstance().EnableAllParticle(isEnable);
            Logger.info("VideoMagicSDKHelp--->particleEnableAll", "enable = " + isEnable);
        }
    }

    /**
     * The key only gates the call; no scene id is passed to the engine.
     */
    public static void updateScene(String streamUrl) {
        if (initialized.get() && sceneIds.get(streamUrl) != null) {
            Effect3DEngineJNI.getInstance().update();
        }
    }

    public static void updateScene(String streamUrl, float timestamp) {
        if (initialized.get() && sceneIds.get(streamUrl) != null) {
            Effect3DEngineJNI.getInstance().update(timestamp);
        }
    }

    /**
     * Same gating as updateScene.
     */
    public static void updateRender(String streamUrl, float timestamp) {
        if (initialized.get() && sceneIds.get(streamUrl) != null) {
            Effect3DEngineJNI.getInstance().updateRender(timestamp);
        }
    }

    public static void initParticlePoint(int particleId) {
        if (initialized.get()) {
            Logger.log("VideoMagicSDKHelp", "initParticlePoint,particleID=" + particleId);
            ParticleJNI.getInstance().InitParticlePoint(particleId);
        }
    }

    public static void setParticleActive(int particleId, boolean isActive) {
        // Logs before the initialized check, so the log line appears even when the call is
        // skipped.
        Logger.log("VideoMagicSDKHelp", "particleActive,particleID=" + particleId + "active?" + isActive);
        if (initialized.get()) {
            ParticleJNI.getInstance().SetParticleActive(particleId, isActive);
        }
    }

    public static void setAllParticlesActive(boolean isActive) {
        if (initialized.get()) {
            ParticleJNI.getInstance().SetParticleAllActive(isActive);
        }
    }

    /**
     * Leaves the id in particleTracks. Unless removeParticleTrack is also called, a later
     * createParticle with the same id in that scene is skipped.
     */
    public static void deleteParticle(int particleId) {
        if (initialized.get()) {
            ParticleJNI.getInstance().DeleteParticle(particleId);
        }
    }

    public static void removeParticleTrack(String streamUrl, int particleId) {
        Integer sceneId = sceneIds.get(streamUrl);
        if (sceneId != null && particleTracks.get(sceneId) != null) {
            // "" + particleId makes the argument a String, so List.remove(Object) removes the
            // matching entry instead of List.remove(int) removing by index.
            particleTracks.get(sceneId).remove("" + particleId);
        }
    }

    // ---- Word Effects ----

    public static boolean createWordEffect(String sceneName, String configFileName, int effectId,
                                           String imagePath, float x, float y, List<MagicPoint> clipPoints,
                                           float rotation, float scale, float startTime, float duration,
                                           boolean isPortrait) {
        // Checks run in order: initialized, image file present, config file found, and each
        // failure returns false. As with particles, an already tracked id returns true without a
        // native call.
        if (!initialized.get()) {
            Logger.info("VideoMagicSDKHelp--->createWordEffect", "资源未初始化");
            return false;
        }
        if (imagePath == null || !new File(imagePath).exists()) {
            Logger.info("VideoMagicSDKHelp--->createWordEffect", "文字图片不存在");
            return false;
        }

        Logger.info("VideoMagicSDKHelp--->createWordEffect", "文字配置文件 = " + configFileName);
        String configPath = pathResolver.searchPath(configFileName, false);
        if (configPath == null || !new File(configPath).exists()) {
            Logger.info("VideoMagicSDKHelp--->createWordEffect", "找不到文字配置文件 = " + configFileName);
            return false;
        }

        int sceneId = getOrCreateScene(sceneName);
        Logger.info("VideoMagicSDKHelp--->createWordEffect", "场景ID = " + sceneId);
        List<String> effects = wordEffectTracks.get(sceneId);
        if (effects == null) {
            effects = new ArrayList<>();
            wordEffectTracks.put(sceneId, effects);
        }
        if (!effects.contains("" + effectId)) {
            Logger.info("VideoMagicSDKHelp--->createWordEffect", "开始创建文字特效 = " + effectId);
            // The clip points become rectangles through toRectFs; a null list throws there.
            RectF[] clipRects = toRectFs(clipPoints);
            MagicWordJNI.getInstance().CreateEffect(effectId, configPath, imagePath, x, y, clipRects,
                    rotation, scale, startTime, duration, isPortrait);
            effects.add("" + effectId);
            Logger.info("VideoMagicSDKHelp--->createWordEffect", "创建文字特效成功 = " + effectId);
        }
        return true;
    }

    public static void moveWordEffect(int effectId, float x, float y) {
        if (initialized.get()) {
            // z is always 0 here.
            MagicWordJNI.getInstance().MoveEffect(effectId, x, y, 0);
            Logger.info("VideoMagicSDKHelp--->moveWordEffect", "effectID = " + effectId + ", x = " + x + ", y = " + y);
        }
    }

    public static void scaleWordEffect(int effectId, float scale) {
        if (initialized.get()) {
            MagicWordJNI.getInstance().ScaleEffect(effectId, scale);
        }
    }

    public static void rotateWordEffect(int effectId, float rotation) {
        if (initialized.get()) {
            MagicWordJNI.getInstance().RotateEffect(effectId, rotation);
        }
    }

    /**
     * As with deleteParticle, the id stays tracked until removeWordEffectTrack.
     */
    public static void deleteWordEffect(int effectId) {
        if (initialized.get()) {
            MagicWordJNI.getInstance().DeleteEffect(effectId);
        }
    }

    public static void removeWordEffectTrack(String streamUrl, int effectId) {
        Integer sceneId = sceneIds.get(streamUrl);
        if (sceneId != null && wordEffectTracks.get(sceneId) != null) {
            wordEffectTracks.get(sceneId).remove("" + effectId);
        }
    }

    public static void pauseAllWordEffects(boolean isPause) {
        if (initialized.get()) {
            MagicWordJNI.getInstance().PauseAllEffect(isPause);
            Logger.info("VideoMagicSDKHelp--->pauseAllWordEffect", "pause = " + isPause);
        }
    }

    public static void enableWordEffect(int effectId, boolean isEnable) {
        if (initialized.get()) {
            MagicWordJNI.getInstance().SetEffectEnable(effectId, isEnable);
            Logger.info("VideoMagicSDKHelp--->enableWordEffect",
                    "effectID = " + effectId + " , enable = " + isEnable);
        }
    }

    public static void activeWordEffect(int effectId, boolean isActive) {
        if (initialized.get()) {
            MagicWordJNI.getInstance().SetEffectActive(effectId, isActive);
            Logger.info("VideoMagicSDKHelp--->activeWordEffect",
                    "effectID = " + effectId + " , active = " + isActive);
        }
    }

    public static void activeAllWordEffects(boolean isActive) {
        if (initialized.get()) {
            MagicWordJNI.getInstance().SetEffectAllActive(isActive);
            Logger.info("VideoMagicSDKHelp--->activeAllWordEffect", "active = " + isActive);
        }
    }

    // ---- Lifecycle ----

    public static void destroyScene(String streamUrl) {
        // Only the native scene is destroyed; the key and its id lists remain until releaseScene.
        Integer sceneId = sceneIds.get(streamUrl);
        if (sceneId != null) {
            Effect3DEngineJNI.getInstance().destroyScene(sceneId);
        }
        Logger.info("VideoMagicSDKHelp--->destroy");
    }

    /**
     * Java side only: forgets the key and both id lists without touching the engine.
     */
    public static void releaseScene(String streamUrl) {
        Integer sceneId = sceneIds.get(streamUrl);
        if (sceneId != null) {
            sceneIds.remove(streamUrl);
            particleTracks.remove(sceneId);
            wordEffectTracks.remove(sceneId);
        }
    }

    // ---- Query Helpers ----

    public static boolean hasParticle(String streamUrl, String trackId) {
        Integer sceneId = sceneIds.get(streamUrl);
        if (sceneId == null) return false;
        return particleTracks.get(sceneId) != null && particleTracks.get(sceneId).contains(trackId);
    }

    public static boolean hasWordEffect(String streamUrl, String effectId) {
        Integer sceneId = sceneIds.get(streamUrl);
        if (sceneId == null) return false;
        return wordEffectTracks.get(sceneId) != null && wordEffectTracks.get(sceneId).contains(effectId);
    }

    /**
     * Maps a pixel coordinate to the range -1..1 of the dimension. With value 270 and dimension
     * 1080, portrait gives (0.25 - 0.5) * 2 = -0.5 and landscape gives (0.5 - 0.25) * 2 = 0.5, so
     * the landscape axis is reversed.
     */
    public static float normalizeCoord(float value, float dimension, boolean isPortrait) {
        return isPortrait ? (value / dimension - 0.5f) * 2.0f : (0.5f - value / dimension) * 2.0f;
    }

    /**
     * Turns each x, y, w, h point into left, top, right, bottom: (10, 20, 30, 40) becomes (10, 20,
     * 40, 60). An empty list gives an empty array.
     */
    public static RectF[] toRectFs(@NonNull List<MagicPoint> points) {
        RectF[] rects = new RectF[points.size()];
        for (int i = 0; i < points.size(); i++) {
            MagicPoint point = points.get(i);
            rects[i] = new RectF(point.x, point.y, point.x + point.w, point.y + point.h);
        }
        return rects;
    }

    // ---- Scene Lookup ----

    public static int getOrCreateScene(String sceneName) {
        // useScene is called only when a scene is first created; returning an existing id does not
        // switch the engine to it.
        Integer sceneId = sceneIds.get(sceneName);
        if (sceneId == null) {
            sceneId = Effect3DEngineJNI.getInstance().createScene();
            Effect3DEngineJNI.getInstance().useScene(sceneId);
            sceneIds.put(sceneName, sceneId);
            Logger.info("VideoMagicSDKHelp--->createScene", "创建场景 = " + sceneId);
        }
        return sceneId;
    }

    // ---- Seek Helpers ----

    public static void disableAllEffects(String streamUrl) {
        // Deactivates every tracked particle and word effect of the scene; the calls inside are
        // skipped when the engine is not initialized.
        Logger.log("VideoMagicSDKHelp", "disableAllEffect");
        Integer sceneId = sceneIds.get(streamUrl);
        if (sceneId == null) return;

        List<String> particles = particleTracks.get(sceneId);
        if (particles != null && !particles.isEmpty()) {
            for (String trackId : particles) {
                setParticleActive(Integer.parseInt(trackId), false);
            }
        }

        List<String> words = wordEffectTracks.get(sceneId);
        if (words != null && !words.isEmpty()) {
            for (String wordId : words) {
                activeWordEffect(Integer.parseInt(wordId), false);
            }
        }
    }

    public static void prepareParticlesForSeek(String streamUrl) {
        // For each tracked particle, resets its point and then disables it; word effects are not
        // touched.
        Logger.log("VideoMagicSDKHelp", "prepareParticleWhenSeek");
        Integer sceneId = sceneIds.get(streamUrl);
        if (sceneId == null) return;

        List<String> particles = particleTracks.get(sceneId);
        if (particles != null && !particles.isEmpty()) {
            for (String trackId : particles) {
                initParticlePoint(Integer.parseInt(trackId));
                enableParticle(Integer.parseInt(trackId), false);
            }
        }
    }

    public static void disableUselessEffectsOnSeek(String streamUrl, Map<String, String> activeTrackIds) {
        // Only the keys of activeTrackIds are consulted, and particle ids and word-effect ids are
        // checked against the same key set. Tracked ids missing from it are deactivated; the
        // others are left as they are.
        Logger.log("VideoMagicSDKHelp", "disableUselessEffectWhenSeek");
        Integer sceneId = sceneIds.get(streamUrl);
        if (sceneId == null) return;

        List<String> particles = particleTracks.get(sceneId);
        if (particles != null && !particles.isEmpty()) {
            for (String trackId : particles) {
                Logger.log("VideoMagicSDKHelp", "trackId=" + trackId);
                if (!activeTrackIds.containsKey(trackId)) {
                    setParticleActive(Integer.parseInt(trackId), false);
                }
            }
        }

        List<String> words = wordEffectTracks.get(sceneId);
        if (words != null && !words.isEmpty()) {
            for (String wordId : words) {
                if (!activeTrackIds.containsKey(wordId)) {
                    activeWordEffect(Integer.parseInt(wordId), false);
                }
            }
        }
    }

    // ---- Update Helpers ----

    public static void updateParticleTrack(String streamUrl, String trackId, String configPath,
                                           MagicPoint position, float timestamp) {
        // A non-numeric trackId throws NumberFormatException before anything else. A tracked
        // particle is reactivated; otherwise it is created in the scene keyed by streamUrl, with
        // configPath as the config file name. In both cases it is then moved, with timestamp
        // passed in the z slot.
        int id = Integer.parseInt(trackId);
        if (hasParticle(streamUrl, trackId)) {
            setParticleActive(id, true);
        } else {
            createParticle(streamUrl, configPath, id, position.x, position.y, true);
        }
        moveParticle(id, position.x, position.y, timestamp, true);
    }

    public static void updateWordEffect(String streamUrl, MagicInfo magicInfo,
                                        MagicTextConfig textConfig, String imagePath) {
        // The o field is parsed as the effect id, and its string form is checked against the
        // tracked ids. When it is absent, creation takes textConfig.si.w and si.h as x and y, rs
        // as clip points, ro as rotation and sc as scale, with start time and duration 0. The
        // effect is then moved to p's x and y.
        int effectId = Integer.parseInt(magicInfo.o);
        MagicPoint position = magicInfo.p;

        if (hasWordEffect(streamUrl, magicInfo.o)) {
            activeWordEffect(effectId, true);
        } else {
            createWordEffect(streamUrl, magicInfo.m, Integer.parseInt(magicInfo.o),
                    imagePath, textConfig.si.w, textConfig.si.h,
                    textConfig.rs, textConfig.ro, textConfig.sc, 0, 0, true);
        }
        moveWordEffect(effectId, position.x, position.y);
    }

    public static void pauseSceneEffects(String streamUrl, boolean pause) {
        // The key only gates the call; the pause calls take no scene id.
        if (sceneIds.get(streamUrl) != null) {
            pauseAllParticles(pause);
            pauseAllWordEffects(pause);
        }
    }

    // The magic effect view's size and scene calls: a magic pen is a particle track, a magic text
    // a word effect, and a view's identity is its scene.
    private static float screenWidth;
    /**
     * Both sizes stay 0 until setScreenSize, so initMagics called earlier passes 0 by 0 to init.
     */
    private static float screenHeight;

    public static void setScreenSize(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** Starts the engine at the screen size given by {@link #setScreenSize}. */
    public static void initMagics(String identity) {
        // identity is not used; init ignores repeat calls once it has succeeded.
        init(screenWidth, screenHeight);
    }

    public static void pauseOrResumeAllEffect(String identity, boolean resume) {
        // resume true means pause false.
        pauseSceneEffects(identity, !resume);
    }

    /** Destroys the view's scene and forgets its effects. */
    public static void releaseMagics(String identity) {
        // destroyScene must run first, because it looks up the scene id that releaseScene removes.
        destroyScene(identity);
        releaseScene(identity);
    }
}
