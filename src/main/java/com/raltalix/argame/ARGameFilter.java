/*
 * Builds a game overlay from the config read from dirPath and blends it over the camera frame. The
 * constructor only stores sizes and options. install() loads the item textures, builds the 2D
 * engine, the tips map and the audio engine from that config, and then sets up the blend filter.
 * Each frame, renderWithTime draws the 2D elements into an effect texture and returns it paired
 * with the input texture. blend() then composites the pair. A separate trigger countdown, set with
 * setTriggerTime and run down by updateTriggerEffect, decides whether the engine renders in its
 * triggered state. uninstall() releases textures, engine, audio and filter.
 */
package com.raltalix.argame;

import android.support.annotation.NonNull;

import com.raltalix.argame.effect.ARGame2DElement;
import com.raltalix.argame.effect.ARGame2DEngine;
import com.raltalix.argame.effect.ARGame2DItem;
import com.raltalix.argame.effect.ARGameConfig;
import com.raltalix.effect.face.ZZFaceResult;
import com.raltalix.effect.imp.ZZEffectAudioEngine_v2;
import com.raltalix.effect.imp.ZZEffectBlendEngine_v2;
import com.raltalix.effect.imp.ZZEffectTextureManager;
import com.raltalix.effect.model.AndroidSize;

import java.nio.FloatBuffer;
import java.util.List;
import java.util.Map;

import unnamed.BaseFilter;
import unnamed.BlendFilter;
import unnamed.StringUtils;

public class ARGameFilter extends BaseFilter{
    AndroidSize bufferSize;
    AndroidSize frameSize;
    String dirPath;
    ARGameConfig config;
    ARGame2DEngine engine2D;
    ZZEffectAudioEngine_v2 audioEngine;
    Map<String, String> tipsDirction;
    BaseFilter blendFilter;
    int vipType = 0;
    int effectLevel;

    /**
     * Remaining trigger duration, counted in the same units callers pass to updateTriggerEffect;
     * any value above zero marks the trigger as running.
     */
    float triggerTime;

    public ARGameFilter(@NonNull String dirPath, @NonNull AndroidSize bufferSize, AndroidSize frameSize,
                        int vipType, int effectLevel){
        this.bufferSize = bufferSize;
        this.frameSize  = frameSize;
        this.dirPath   = dirPath;
        // May yield null, in which case install skips every config-driven step but still builds
        // the blend filter.
        config = ARGameConfig.getEffectConfig(dirPath);
        this.vipType = vipType;
        this.effectLevel=effectLevel;
    }
    /**
     * Must run before renderWithTime, blend and the engine-forwarding methods, since it is the
     * only place engine2D and blendFilter are created; engine2D exists only when config is
     * non-null.
     */
    public void install(){
        if (config !=null){
            //1. 加载资源 加载图文
            loadResources();
            engine2D = new ARGame2DEngine(bufferSize, vipType);
            //2. 初始化 2D Element

            if (config.getResource() != null && config.getResource().getItem2ds() != null && config.getResource().getItem2ds().size() > 0) {
                // With no 2D items the engine is still created, just left without elements, so
                // renderWithTime still renders through it.
                engine2D.initWithItems(config.getResource().getItem2ds());
            }
            //3. 提示信息
            if (config.getResource() != null && config.getResource().getTips() != null) {
                tipsDirction = ARGameCommon.getGameTipsString(config.getResource().getTips());
            }
            //4. 音频

            if (config.getResource() != null && config.getResource().getAudioItems()!= null && config.getResource().getAudioItems().size() > 0) {
                audioEngine = new ZZEffectAudioEngine_v2();
                audioEngine.initWithItems(config.getResource().getAudioItems());
            }
        }
        //5. 滤镜
        blendFilter = ZZEffectBlendEngine_v2.genBlendFilterWithItem(null, 2);
        // Display size follows the output buffer and input size follows the camera frame; both are
        // set before init().
        blendFilter.onDisplaySizeChanged(bufferSize.width, bufferSize.height);
        blendFilter.onInputSizeChanged(frameSize.width, frameSize.height);
        blendFilter.init();
    }
    public int[] renderWithTime( float time, List<List<ARGame2DElement>> logicElements , List<Float> logicItemTime, List<ZZFaceResult> faceResults, int textureId){
        int effectTexture = -1;
        if (engine2D != null) {
            engine2D.renderStart();
            // The trigger state is sampled once per frame, so a countdown reaching zero takes
            // effect on the next call.
            boolean isrunning = triggerTime > 0;
            // Only the first face result is used; a null or empty list passes null to the engine.
            engine2D.render(time,logicElements, logicItemTime, faceResults != null && faceResults.size() > 0 ? faceResults.get(0) : null,
                    isrunning, effectLevel);
            effectTexture = engine2D.renderEnd();
        }
        // Index 0 is the untouched input texture and index 1 the effect texture, which stays -1
        // when install never created engine2D; blend() reads them in this order.
        return new int[] {textureId, effectTexture};
    }

    //手动触发效果更新
    public void updateTriggerEffect(float time){
        if (triggerTime > 0) {
            triggerTime -= time;
            if (triggerTime <= 0) {
                triggerTime = 0;
                if (engine2D != null) {
                    engine2D.resetTrigger();
                }
            }
        }
    }

    public void setTriggerTime(float effectTime){
        triggerTime = effectTime;
    }

    public void updateColsAndRows(int [] colsAndRows , int total_col , float t , int itemIndex){
        // Requires install to have run with a non-null config, because engine2D is only created
        // there; the same holds for the other engine-forwarding methods below.
        engine2D.updateColsAndRows(colsAndRows,total_col,t,itemIndex);
    };

    /**
     * 鱼连击数
     * @param combo
     */
    public void updateComboColsAndRows(int combo){
        engine2D.updateComboColsAndRows(combo);
    };

    public void playSound(String soundName){
        // Empty names are ignored, and so is every call when the config listed no audio items.
        if(!StringUtils.isEmpty(soundName) && audioEngine != null)
        {
            audioEngine.playSound(soundName);
        }

    }

    public List<ARGame2DElement> getSametypeElements(int type){
        return engine2D.getSametypeElements(type);
    }

    public String getCurrentGameType(){
        return config.getGameType();
    }

    @Override
    public void blend(int[] textures, FloatBuffer gLCubeBuffer, FloatBuffer gLTextureBuffer) {
        ((BlendFilter)blendFilter).textureId = textures[1];
        // Both geometry buffers must be given to use custom geometry; if either is null, the
        // filter's own geometry is used.
        if (gLCubeBuffer != null && gLTextureBuffer != null) {
            blendFilter.onDrawFrame(textures[0], gLCubeBuffer, gLTextureBuffer);
        } else {
            blendFilter.onDrawFrame(textures[0]);
        }
    }

    /**
     * Preloads every texture the elements will later look up by the same dirPath + name string. A
     * positive vipType with an Ex image loads only that image; otherwise every entry of
     * getImageNames is loaded. The item's dir path is concatenated directly, so it must already
     * end with a separator.
     */
    void loadResources(){
        if (config.getResource() == null || config.getResource().getItem2ds() == null) return;
        for (ARGame2DItem item : config.getResource().getItem2ds()){
            if (vipType > 0 && item.getImageNameEx() != null){
                String filePath = item.getDirPath() + item.getImageNameEx();
                ZZEffectTextureManager.getZZEffectTextureManager().loadTextureByPath(filePath);
            } else if (item.getImageNames() != null) {
                for (int i = 0; i < item.getImageNames().length; i++) {
                    String filePath = item.getDirPath() + item.getImageNames()[i];
                    ZZEffectTextureManager.getZZEffectTextureManager().loadTextureByPath(filePath);
                }
            }
        }
    }
    void unloadResources(){
        // Clears the shared texture manager singleton that both loadResources and the elements'
        // render use.
        ZZEffectTextureManager.getZZEffectTextureManager().clear();
    }
    public void startRunning(){
        // Starts a run with no active trigger and zeroed shared score counters; the "backsound"
        // sound plays only if audio was configured.
        triggerTime = 0;
        ARGameScore.getInstance().reset();
        playSound("backsound");
    }

    public void stopRunning(){
        uninstall();
    }

    /**
     * Each release is null-guarded, so this can follow an install that skipped the engine or audio
     * for lack of config.
     */
    public void uninstall(){
        unloadResources();
        if (engine2D != null){
            engine2D.reset();
        }
        if (audioEngine != null){
            audioEngine.destroy();
        }
        if (blendFilter != null){
            blendFilter.destroy();
        }
    }
}
