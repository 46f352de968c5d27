package unnamed;

import java.util.Map;

import mobi.albemex.seeu.po.model.MagicInfo;
import mobi.albemex.seeu.po.model.MagicPoint;
import mobi.albemex.seeu.po.model.MagicTextConfig;

/**
 * The magic effect view's names for {@link VideoMagicSdkHelper}: a magic pen is a particle
 * track, a magic text a word effect, and a view's identity is its scene.
 */
public class MagicEffectBridge extends VideoMagicSdkHelper {

    private static float screenWidth;
    private static float screenHeight;

    public static void setScreenSize(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** Starts the engine at the screen size given by {@link #setScreenSize}. */
    public static void initMagics(String identity) {
        init(screenWidth, screenHeight);
    }

    public static void setMode(int mode) {
        setSceneType(mode);
    }

    public static boolean hasMagicPen(String identity, String magicId) {
        return hasParticle(identity, magicId);
    }

    public static boolean createMagicPen(String identity, String configName, int magicId, float x, float y,
                                         boolean isPortrait) {
        return createParticle(identity, configName, magicId, x, y, isPortrait);
    }

    /** Moves a pen; the interval (s) goes with the move. */
    public static void moveMagicPen(int magicId, float x, float y, float interval, boolean isPortrait) {
        moveParticle(magicId, x, y, interval, isPortrait);
    }

    public static void pauseMagicPen(int magicId, boolean pause) {
        pauseParticle(magicId, pause);
    }

    public static void pauseAllMagicPen(boolean pause) {
        pauseAllParticles(pause);
    }

    public static void enableMagicPen(int magicId, boolean enable) {
        enableParticle(magicId, enable);
    }

    public static void enableAllMagicPen(boolean enable) {
        enableAllParticles(enable);
    }

    public static void showAllMagicPen(boolean show) {
        setAllParticlesActive(show);
    }

    public static void removeMagicPenRecord(String identity, int magicId) {
        removeParticleTrack(identity, magicId);
    }

    public static void destroyMagicPen(int magicId) {
        deleteParticle(magicId);
    }

    public static boolean hasMagicText(String identity, String magicId) {
        return hasWordEffect(identity, magicId);
    }

    public static boolean createMagicText(String identity, String configName, int magicId, String imagePath,
                                          float x, float y, java.util.List<MagicPoint> clipPoints, float rotation,
                                          float scale, float startTime, float duration, boolean isPortrait) {
        return createWordEffect(identity, configName, magicId, imagePath, x, y, clipPoints, rotation, scale,
                startTime, duration, isPortrait);
    }

    public static void moveMagicText(int magicId, float x, float y) {
        moveWordEffect(magicId, x, y);
    }

    public static void scaleMagicText(int magicId, float scale) {
        scaleWordEffect(magicId, scale);
    }

    public static void rotateMagicText(int magicId, float degree) {
        rotateWordEffect(magicId, degree);
    }

    public static void enableMagicText(int magicId, boolean enable) {
        enableWordEffect(magicId, enable);
    }

    public static void showAllMagicText(boolean show) {
        activeAllWordEffects(show);
    }

    public static void pauseAllWordEffect(boolean pause) {
        pauseAllWordEffects(pause);
    }

    public static void removeMagicTextRecord(String identity, int magicId) {
        removeWordEffectTrack(identity, magicId);
    }

    public static void destroyMagicText(int magicId) {
        deleteWordEffect(magicId);
    }

    /** Draws the next frame of the view's scene. */
    public static void drawFrame(String identity) {
        updateScene(identity);
    }

    /** Draws the view's scene advanced by the given step (s), while seeking. */
    public static void drawSeekFrame(String identity, float delta) {
        updateScene(identity, delta);
    }

    /** Lets the scene's effects run for the given time (s) before a seek replays them. */
    public static void waitForSeek(String identity, float time) {
        updateRender(identity, time);
    }

    public static void resetSeek(String identity) {
        disableAllEffects(identity);
    }

    public static void prepareParticleTrackId(String identity) {
        prepareParticlesForSeek(identity);
    }

    public static void updateMagicPenWhenSeek(String identity, String magicId, String configName, MagicPoint point,
                                              float seekDelta) {
        updateParticleTrack(identity, magicId, configName, point, seekDelta);
    }

    public static void seekMagicText(String identity, MagicInfo magicInfo, MagicTextConfig config, String imagePath) {
        updateWordEffect(identity, magicInfo, config, imagePath);
    }

    /** Only the effects whose ids are keys of the map stay active after a seek. */
    public static void setSeekTrackId(String identity, Map<String, String> activeTrackIds) {
        disableUselessEffectsOnSeek(identity, activeTrackIds);
    }

    public static void pauseOrResumeAllEffect(String identity, boolean resume) {
        pauseSceneEffects(identity, !resume);
    }

    /** Turns off every effect of the view's scene; the scene itself stays. */
    public static void clearCache(String identity) {
        disableAllEffects(identity);
    }

    /** Destroys the view's scene and forgets its effects. */
    public static void releaseMagics(String identity) {
        destroyScene(identity);
        releaseScene(identity);
    }
}
