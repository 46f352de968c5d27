/*
 * Overlays particle pens and word (text) effects on a translucent GL surface; VideoMagicSdkHelper
 * manages them under the per-view key mIdentity. Each frame the caller passes lists of MagicInfo,
 * and the list methods compare their m-o keys with the previous frame's keys to enable, hide,
 * create or move effects. Creations, enables and deletions are queued onto the GL thread. The
 * renderer initialises the SDK scene on the first surface change, opens the mIsCanRender gate and
 * then advances the scene each frame. Seeking rebuilds all tracks on the GL thread, under a lock
 * on the class that drawing also takes.
 */
package mobi.albemex.seeu.magic.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.po.model.MagicInfo;
import mobi.albemex.seeu.po.model.MagicPoint;
import mobi.albemex.seeu.po.model.MagicTextConfig;

import unnamed.ScreenUtil;
import unnamed.Logger;
import unnamed.VideoMagicSdkHelper;

public class MagicEffectView extends GLSurfaceView {

    private static final String TAG = "MagicEffectView";
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Scene key passed to every per-view SDK call, taken from the clock at construction.
     */
    protected final String mIdentity = "" + System.currentTimeMillis();
    private boolean mIsEditStatus = false;
    private MagicEffectListener magicEffectListener;
    /**
     * Holds "pen-<o>" and "text-<o>" for effects whose creation is queued but may not have run
     * yet, so repeated updates in later frames do not queue a second creation. Entries go away on
     * a failed creation, on removal or on the various resets.
     */
    private List<String> mIsCreating = new ArrayList<>();

    private Map<String, MagicTextConfig> textConfigMap = new HashMap<>();
    private String resPath;

    //前一帧的魔法笔和文字资源相关效果，用于拖动进度条的时候去除上一个效果
    private List<String> preFramePens = new ArrayList<>();
    /**
     * Entries are "m-o" strings; split("-")[1] later recovers o, which holds only while m contains
     * no dash.
     */
    private List<String> preFrameTexts = new ArrayList<>();

    /**
     * Opened on the GL thread after initMagics and closed by deleteCache and release; the update
     * and seek paths return early while it is false.
     */
    protected AtomicBoolean mIsCanRender = new AtomicBoolean(false);
    /**
     * While true, frames advance the scene by a fixed small step instead of the one-argument
     * update.
     */
    protected AtomicBoolean mIsSeekStatus = new AtomicBoolean(false);
    private static final String TAG_PEN = "pen-";
    private static final String TAG_TEXT = "text-";

    public MagicEffectView(final Context context) {
        super(context);
        onInit();
    }

    public MagicEffectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        onInit();
    }

    protected void onInit() {
        // GLES 2 with 8-bit RGBA, 16-bit depth and no stencil; the translucent format plus the top
        // Z order lets the effects show over the views below.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        setRenderer(new EffectRenderer());
        // Screen size is the default viewport; onDrawFrame uses these fields rather than the size
        // given to onSurfaceChanged, and setViewPortSize replaces them.
        mScreenWidth = ScreenUtil.getScreenWidth(MeetApplication.getAppContext());
        mScreenHeight = ScreenUtil.getScreenHeight(MeetApplication.getAppContext());
    }

    public void setViewPortSize(int mScreenWidth, int mScreenHeight) {
        this.mScreenWidth = mScreenWidth;
        this.mScreenHeight = mScreenHeight;
    }

    /**
     * Diffs this frame's effects against the previous frame's. Example: previous ["A-1","B-2"],
     * current ["A-1","C-3"]; particle 3 is enabled if it already exists, every current entry is
     * then moved or created, and particle 2 is hidden. A null or empty list hides all previous
     * pens and clears the record.
     */
    public void updateMagicPen(List<MagicInfo> magicInfos) {
        if (!mIsCanRender.get()) {
            return;
        }
        if (magicInfos != null && magicInfos.size() >= 1) {
            List<String> currentPens = new ArrayList<>();
            for (MagicInfo magicInfo : magicInfos) {
                currentPens.add(magicInfo.m + "-" + magicInfo.o);
                if (!preFramePens.contains(magicInfo.m + "-" + magicInfo.o)) {
                    // Only existing particles are re-enabled here; missing ones are created by the
                    // single-item overload.
                    if (VideoMagicSdkHelper.hasParticle(mIdentity, magicInfo.o)) {
                        //当前帧没有在map中显示中的
                        enableMagicPen(magicInfo.o, true);
                    }
                }
                updateMagicPen(magicInfo);
            }
            for (String s : preFramePens) {
                if (!currentPens.contains(s)) {
                    String t = s.split("-")[1];
                    //前一帧的有,当前一帧没有的,需要隐藏
                    enableMagicPen(t, false);
                }
            }
            preFramePens = currentPens;
        } else {
            if (preFramePens.size() > 0) {
                for (String s : preFramePens) {
                    String t = s.split("-")[1];
                    //清除掉 前一帧的
                    enableMagicPen(t, false);
                }
                preFramePens.clear();
            }
        }
    }

    /**
     * Either queues a one-time creation or, when the particle exists, moves it on the calling
     * thread. ti is in milliseconds and is passed as seconds, so 40 becomes 0.04.
     */
    public void updateMagicPen(final MagicInfo magicInfo) {
        if (magicInfo == null) return;
        if (!mIsCanRender.get()) return;
        if (!VideoMagicSdkHelper.hasParticle(mIdentity, magicInfo.o)) {//不存在，需要创建
            if (!mIsCreating.contains(TAG_PEN + magicInfo.o)) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        onUpdate(magicInfo, true);
                    }
                });
                // The mark blocks further creations for this id until creation fails or the set is
                // cleared.
                mIsCreating.add(TAG_PEN + magicInfo.o);
            }
        } else {//已存在，position 修改
            if (mIsCanRender.get()) {
                VideoMagicSdkHelper.moveParticle(
                        Integer.parseInt(magicInfo.o),
                        magicInfo.p.x, //position
                        magicInfo.p.y,
                        magicInfo.ti / 1000.0f, //time interval (s)
                        false
                );
            }
        }
    }

    /**
     * Pause and resume call the SDK on the calling thread, unlike enable, which is queued to the
     * GL thread.
     */
    public void resumeMagicPen(String magicID) {
        //pause
        VideoMagicSdkHelper.pauseMagicPen(Integer.parseInt(magicID), false);
    }

    public void pauseMagicPen(String magicID) {
        //pause
        VideoMagicSdkHelper.pauseMagicPen(Integer.parseInt(magicID), true);
    }

    public void pauseAllMagicPen(boolean pause) {
        VideoMagicSdkHelper.pauseAllParticles(pause);
    }

    /**
     * Integer.parseInt runs inside the task, so a non-numeric id throws on the GL thread.
     */
    public void enableMagicPen(final String magicID, final boolean enable) {
        //enable
        queueEvent(new Runnable() {
            @Override
            public void run() {
                VideoMagicSdkHelper.enableParticle(Integer.parseInt(magicID), enable);
            }
        });
    }

    public void enableAllMagicPen(final boolean enable) {
        //enable
        queueEvent(new Runnable() {
            @Override
            public void run() {
                VideoMagicSdkHelper.enableAllParticles(enable);
            }
        });
    }

    /**
     * The track is removed right away and the pending mark is dropped, so a later update can
     * create the pen again; the native deletion is queued and a frame is requested.
     */
    public void removeMagicPen(final String magicID) {
        //destroy
        VideoMagicSdkHelper.removeParticleTrack(mIdentity, Integer.parseInt(magicID));
        mIsCreating.remove(TAG_PEN + magicID);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                VideoMagicSdkHelper.deleteParticle(Integer.parseInt(magicID));
            }
        });
        requestRender();
    }

    /**
     * Adds to the map without clearing older entries. The whole call is ignored when the list is
     * empty or resPath is null; otherwise resPath is replaced by this one.
     */
    public void setTextConfig(List<MagicTextConfig> magicTextConfigs, String resPath) {
        if (magicTextConfigs != null && magicTextConfigs.size() >= 1 && resPath != null) {
            for (MagicTextConfig magicTextConfig : magicTextConfigs) {
                textConfigMap.put(magicTextConfig.m + "-" + magicTextConfig.o, magicTextConfig);
            }
            this.resPath = resPath;
        }
    }

    public void setTextConfig(MagicTextConfig magicTextConfig, String resPath) {
        if (magicTextConfig != null && resPath != null) {
            textConfigMap.put(magicTextConfig.m + "-" + magicTextConfig.o, magicTextConfig);
            this.resPath = resPath;
        }
    }

    /**
     * Same frame-to-frame diff as updateMagicPen(List), applied to word effects.
     */
    public void updateMagicText(List<MagicInfo> magicInfos) {
        if (!mIsCanRender.get()) {
            return;
        }
        if (magicInfos != null && magicInfos.size() >= 1) {
            List<String> currentTexts = new ArrayList<>();
            for (MagicInfo magicInfo : magicInfos) {
                currentTexts.add(magicInfo.m + "-" + magicInfo.o);
                //当前帧有 前一帧没有
                if (!preFrameTexts.contains(magicInfo.m + "-" + magicInfo.o)) {
                    if (VideoMagicSdkHelper.hasWordEffect(mIdentity, magicInfo.o)) {
                        enableMagicText(magicInfo.o, true);
                    }
                }
                updateMagicText(magicInfo);
            }
            for (String s : preFrameTexts) {
                if (!currentTexts.contains(s)) {
                    String t = s.split("-")[1];
                    //前一帧的有,当前一帧没有的,需要隐藏
                    enableMagicText(t, false);
                }
            }
            preFrameTexts = currentTexts;
        } else {
            //清除掉 前一帧的
            if (preFrameTexts.size() > 0) {
                for (String s : preFrameTexts) {
                    String t = s.split("-")[1];
                    enableMagicText(t, false);
                }
                preFrameTexts.clear();
            }
        }
    }

    public void updateMagicText(final MagicInfo magicInfo) {
        if (magicInfo == null) return;
        if (!mIsCanRender.get()) return;
        if (!VideoMagicSdkHelper.hasWordEffect(mIdentity, magicInfo.o)) {//不存在，需要创建
            if (!mIsCreating.contains(TAG_TEXT + magicInfo.o)) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        onUpdate(magicInfo, false);
                    }
                });
                mIsCreating.add(TAG_TEXT + magicInfo.o);
            }
        } else {//已存在，position 修改
            if (mIsCanRender.get()) {
                // Text effects are moved without a time interval, unlike pens.
                VideoMagicSdkHelper.moveWordEffect(
                        Integer.parseInt(magicInfo.o),
                        magicInfo.p.x, //position
                        magicInfo.p.y
                );
            }
        }
    }

    public void removeMagicText(final String magicID) {
        //destroy
        VideoMagicSdkHelper.removeWordEffectTrack(mIdentity, Integer.parseInt(magicID));
        //清除掉正在添加的
        mIsCreating.remove(TAG_TEXT + magicID);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                VideoMagicSdkHelper.deleteWordEffect(Integer.parseInt(magicID));
            }
        });
        requestRender();
    }

    public void scaleMagicText(String magicID, float scale) {
        //scale
        VideoMagicSdkHelper.scaleWordEffect(Integer.parseInt(magicID), scale);
    }

    public void rotateMagicText(String magicID, float degree) {
        //degree
        VideoMagicSdkHelper.rotateWordEffect(Integer.parseInt(magicID), degree);
    }

    public void enableMagicText(final String magicID, final boolean enable) {
        //enable
        queueEvent(new Runnable() {
            @Override
            public void run() {
                VideoMagicSdkHelper.enableWordEffect(Integer.parseInt(magicID), enable);
            }
        });
    }

    public void activeWordEffect(String magicID, boolean active) {
        //active
        VideoMagicSdkHelper.activeWordEffect(Integer.parseInt(magicID), active);
    }

    public void pauseAllWordEffect(boolean pause) {
        VideoMagicSdkHelper.pauseAllWordEffects(pause);
    }

    /**
     * Outside edit mode, each previously shown effect is hidden through queued enable(false)
     * tasks; in edit mode, all particles and words are deactivated in the SDK directly. Both paths
     * clear the bookkeeping, so the next update treats every effect as new.
     */
    public void disableFinalMagics(boolean isEdit) {
        if (!isEdit) {
            if (preFramePens.size() > 0) {
                for (String s : preFramePens) {
                    String t = s.split("-")[1];
                    enableMagicPen(t, false);
                }
            }
            if (preFrameTexts.size() > 0) {
                for (String s : preFrameTexts) {
                    String t = s.split("-")[1];
                    enableMagicText(t, false);
                }
            }
        } else {
            VideoMagicSdkHelper.setAllParticlesActive(false);
            VideoMagicSdkHelper.activeAllWordEffects(false);
        }
        mIsCreating.clear();
        preFramePens.clear();
        preFrameTexts.clear();
    }

    private void onUpdate(MagicInfo orgMagicInfo, boolean isPen) {
        // Re-checked on the GL thread because the gate may have closed after the task was queued.
        if (!mIsCanRender.get()) return;
        if (isPen) {
            boolean status = VideoMagicSdkHelper.createParticle(mIdentity,
                    orgMagicInfo.m,
                    Integer.parseInt(orgMagicInfo.o),
                    orgMagicInfo.p.x, //position
                    orgMagicInfo.p.y,
                    true
            );
            // A failed creation drops the pending mark so the next update tries again; a success
            // is reported to the listener on the GL thread.
            if (!status) {
                mIsCreating.remove(TAG_PEN + orgMagicInfo.o);
            } else if (magicEffectListener != null) {
                magicEffectListener.onMagicCreated(orgMagicInfo);
            }
        } else {
            MagicTextConfig magicTextConfig = textConfigMap.get(orgMagicInfo.m + "-" + orgMagicInfo.o);
            // With no config from setTextConfig, nothing is created and the pending mark stays, so
            // this id is not retried until mIsCreating is cleared.
            if (magicTextConfig != null) {
                // The image path is resPath, a separator, o and ".png"; for example, o "12" gives
                // resPath + "/12.png" on Android.
                String path = resPath + File.separator + orgMagicInfo.o + ".png";
                boolean status = VideoMagicSdkHelper.createWordEffect(mIdentity,
                        orgMagicInfo.m,
                        Integer.parseInt(orgMagicInfo.o),
                        path,
                        magicTextConfig.si.w,
                        magicTextConfig.si.h,
                        magicTextConfig.rs,
                        magicTextConfig.ro,
                        magicTextConfig.sc,
                        0.0f,
                        0.0f,
                        true
                );
                // The effect is created at 0,0 and then moved to the configured centre; the move
                // runs whether or not creation succeeded.
                VideoMagicSdkHelper.moveWordEffect(Integer.parseInt(orgMagicInfo.o), magicTextConfig.ce.x, magicTextConfig.ce.y);
                if (!status) {
                    mIsCreating.remove(TAG_TEXT + orgMagicInfo.o);
                }
            }
        }
    }

    public void setMagicEffectListener(MagicEffectListener listener) {
        this.magicEffectListener = listener;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // release runs first, so the gate is closed and cleanup is queued before the superclass
        // handles the surface destruction.
        release();
        super.surfaceDestroyed(holder);
    }

    protected void release() {
        deleteCache();
        // In edit status the SDK scene is kept; only the local state is reset.
        if (!mIsEditStatus) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    VideoMagicSdkHelper.releaseMagics(mIdentity);
                }
            });
            requestRender();
        }
    }

    protected void deleteCache() {
        mIsCanRender.set(false);
        // Also resets the pending and previous-frame records, so later updates start from nothing.
        VideoMagicSdkHelper.disableAllEffects(mIdentity);
        mIsCreating.clear();
        preFramePens.clear();
        preFrameTexts.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Text configs and resPath are dropped on detach, so text effects cannot be created after
        // reattaching until setTextConfig is called again.
        textConfigMap.clear();
        resPath = null;
    }

    protected void onUpdateFrame() {
        // During a seek the scene advances by a fixed 0.001 per frame instead of using the
        // one-argument update.
        if (!mIsSeekStatus.get()) {
            VideoMagicSdkHelper.updateScene(mIdentity);
        } else {
            VideoMagicSdkHelper.updateScene(mIdentity, 0.001f);
        }
    }

    /**
     * Hook run on the GL thread from onSurfaceChanged when the SDK reports that it is initialised,
     * before the gate opens.
     */
    protected void onRenderSurfaceCreated() {
    }

    public void setIsEditStatus(boolean mIsEditStatus) {
        this.mIsEditStatus = mIsEditStatus;
    }

    public boolean getIsCanRender() {
        return mIsCanRender.get();
    }

    public void setIsSeekStatus(boolean isSeekStatus) {
        final boolean preStatus = mIsSeekStatus.get();
        // An unchanged status is a no-op, so the render mode and mIsCreating are touched only on a
        // real switch.
        if (preStatus == isSeekStatus) {
            return;
        }
        mIsSeekStatus.set(isSeekStatus);
        // While seeking, frames are drawn only on request, as seekMagicEffect does after queueing
        // its work.
        if (isSeekStatus) {
            //拖动时候
            setRenderMode(RENDERMODE_WHEN_DIRTY);
        } else {
            //正在播放时候
            setRenderMode(RENDERMODE_CONTINUOUSLY);
            // Leaving a seek drops pending creations, so the next updates may queue them again.
            mIsCreating.clear();
        }
    }

    public void seekMagicEffect(final List<List<MagicInfo>> penMagics, final List<MagicInfo> textMagics) {
        // The work runs on the GL thread. The gate is checked before and after taking the lock on
        // MagicEffectView.class, the same lock that onDrawFrame and initMagics hold, so a seek
        // never overlaps a frame's update; the lock belongs to the class and is shared by all
        // instances.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mIsCanRender.get()) {
                    synchronized (MagicEffectView.class) {
                        if (mIsCanRender.get()) {
                            seekInRenderThread(penMagics, textMagics);
                        }
                    }
                }
            }
        });
        requestRender();
    }

    private void seekInRenderThread(List<List<MagicInfo>> penMagics, List<MagicInfo> textMagics) {
        // Order matters: effects are paused, tracks prepared, pens replayed, texts rebuilt, the
        // SDK given the ids still in use via checkTrackID (o mapped to m), effects resumed, and
        // only then the previous-frame lists rebuilt from that map.
        boolean canSeekMagic = canSeekMagic(penMagics, textMagics);
        // With no pens and no texts, canSeekMagic has already disabled all effects, so only the
        // local records are cleared.
        if (!canSeekMagic) {
            preFramePens.clear();
            preFrameTexts.clear();
        } else {
            //拖动的时候，需要暂停所有的特效
            pauseOrResumeAllEffect(false);
            //拖动需要获取队列
            prepareParticleTrackId();
            //拖动获取之前等待
            VideoMagicSdkHelper.updateRender(mIdentity, 10.0f);
            //记录拖动的时候前后trackid变化
            Map<String, String> checkTrackID = new HashMap<>();
            //根据时间顺序执行魔法笔seek
            seekMagicPen(penMagics, checkTrackID);
            //根据信息获取图片，并且设置好文字相关数据
            seekMagicText(textMagics, checkTrackID);
            //拖动时候把trackid修改成新的trackid
            adjustTrackIdWhenSeek(checkTrackID);
            //恢复魔法动画以及相关文字的生命周期
            pauseOrResumeAllEffect(true);
            //seek完毕,更新前一帧的trackid队列
            refreshPreFrameTrackId(checkTrackID);
        }
    }

    private boolean canSeekMagic(List<List<MagicInfo>> penMagics, List<MagicInfo> textMagics) {
        //如果两条数据都没有则直接不处理
        boolean canSeekMagic = true;
        if ((penMagics == null || penMagics.isEmpty()) &&
                (textMagics == null || textMagics.isEmpty())) {
            //没有魔法和文字直接返回
            Logger.log(TAG, "canSeekMagic=false");
            canSeekMagic = false;
            // Side effect: the empty case disables every effect of this scene in the SDK.
            VideoMagicSdkHelper.disableAllEffects(mIdentity);
        }
        return canSeekMagic;
    }

    private void prepareParticleTrackId() {
        Logger.log(TAG, "prepareParticleTrackId");
        VideoMagicSdkHelper.prepareParticlesForSeek(mIdentity);
    }

    /**
     * 拖动的时候，暂时不清理魔法笔魔法笔
     */
    private void seekMagicPen(List<List<MagicInfo>> penMagics, Map<String, String> checkTrackID) {
        // penMagics holds one list per pen track. Every track is replayed from its last element
        // down to element 0, and the outer loop walks the index downward so all tracks advance in
        // step, with shorter lists joining once the index falls inside them.
        if (penMagics != null && !penMagics.isEmpty()) {
            //时间累计的数量
            float[] timeSum = new float[penMagics.size()];
            //获取魔法笔最大数量
            int maxIndexForPen = maxIndexForPen(penMagics);
            //根据时间顺序执行seek
            for (int index = maxIndexForPen - 1; index >= 0; --index) {
                for (int i = 0; i < penMagics.size(); ++i) {
                    List<MagicInfo> magicInfos = penMagics.get(i);
                    if (index < magicInfos.size()) {
                        MagicInfo magicInfo = magicInfos.get(index);
                        //毫秒变成秒
                        float timeInterval = magicInfo.ti;
                        float mSeconds = timeSum[i];
                        // Each track's last element starts at 0, and each later step adds that
                        // element's own ti in seconds: ti [40, 30, 20] gives 0 at index 2, 0.03 at
                        // index 1 and 0.07 at index 0.
                        if (index == magicInfos.size() - 1) {
                            //第一次需要从0开始
                            timeSum[i] = 0.0f;
                        } else {
                            //毫秒变成秒（前一次的累加）
                            timeSum[i] = mSeconds + (timeInterval / 1000.0f);
                        }
                        if (index == 0) {
                            //只关心容器中的第一条,也就是新的trackid
                            checkTrackID.put(magicInfo.o, magicInfo.m);
                        }
                        //初始化生命周期
                        updateMagicPenWhenSeek(magicInfo.o, magicInfo.m, magicInfo.p, timeSum[i]);
                    }
                }
            }
        } else {
            Logger.log(TAG, "seekMagicPen,魔法笔数据为空");
        }
    }

    private void seekMagicText(List<MagicInfo> textMagics, Map<String, String> checkTrackID) {
        //获取新的文字队列
        if (textMagics != null && !textMagics.isEmpty()) {
            //开始走seek流程
            for (MagicInfo magicInfo : textMagics) {
                // Every text is recorded in checkTrackID, even when it has no config and is not
                // rebuilt.
                checkTrackID.put(magicInfo.o, magicInfo.m);
                String path = resPath + File.separator + magicInfo.o + ".png";
                MagicTextConfig magicTextConfig = textConfigMap.get(magicInfo.m + "-" + magicInfo.o);
                if (magicTextConfig != null) {
                    //初始化数据
                    VideoMagicSdkHelper.updateWordEffect(mIdentity, magicInfo, magicTextConfig, path);
                }
            }
        } else {
            Logger.log(TAG, "seekMagicText,魔法文字数据为为空");
        }
    }

    private void adjustTrackIdWhenSeek(Map<String, String> checkTrackID) {
        //拖动的时候去处理相关id
        Logger.log(TAG, "adjustTrackIdWhenSeek");
        VideoMagicSdkHelper.disableUselessEffectsOnSeek(mIdentity, checkTrackID);
    }

    private void pauseOrResumeAllEffect(boolean resume) {
        Logger.info(TAG, "pauseOrResumeAllEffect,pause=" + resume);
        VideoMagicSdkHelper.pauseOrResumeAllEffect(mIdentity, resume);
    }

    private void updateMagicPenWhenSeek(String text, String particleName, MagicPoint point, float seekDelta) {
        VideoMagicSdkHelper.updateParticleTrack(mIdentity, text, particleName, point, seekDelta);
    }

    private void refreshPreFrameTrackId(Map<String, String> checkTrackID) {
        preFramePens.clear();
        preFrameTexts.clear();
        // The m value decides the list: the prefixes "ParticleConfig" and "MagicWordConfig"
        // rebuild the pen and text "m-o" keys, and any other value is left out.
        for (String key : checkTrackID.keySet()) {
            String value = checkTrackID.get(key);
            if (value.startsWith("ParticleConfig")) {
                preFramePens.add(value + "-" + key);
            } else if (value.startsWith("MagicWordConfig")) {
                preFrameTexts.add(value + "-" + key);
            }
        }
    }

    /**
     * Returns the longest track length, or 0 when every track is empty, in which case
     * seekMagicPen's loop does not run.
     */
    private int maxIndexForPen(List<List<MagicInfo>> penMagics) {
        int maxIndex = 0;
        for (int i = 0; i < penMagics.size(); ++i) {
            int count = penMagics.get(i).size();
            if (count > maxIndex) {
                maxIndex = count;
            }
        }
        return maxIndex;
    }

    class EffectRenderer implements Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Uses the stored size, not the surface size, and runs on every surface creation.
            VideoMagicSdkHelper.setScreenSize((float) mScreenWidth, (float) mScreenHeight);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Initialisation happens only while the gate is closed, so a later size change with
            // the gate open does nothing. The gate then opens and onReady fires on the GL thread,
            // even when the SDK did not report itself initialised.
            if (!mIsCanRender.get()) {
                synchronized (MagicEffectView.class) {
                    VideoMagicSdkHelper.initMagics(mIdentity);
                }
                if (mIsEditStatus) {
                    VideoMagicSdkHelper.setSceneType(1);
                }
                if (VideoMagicSdkHelper.isInitialized()) {
                    onRenderSurfaceCreated();
                }
                mIsCanRender.set(true);
                if (magicEffectListener != null) {
                    magicEffectListener.onReady();
                }
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // A cheap check comes first, then a re-check under the class lock, so a seek is not
            // interleaved with the update and a gate closed in the meantime stops it.
            if (mIsCanRender.get() && VideoMagicSdkHelper.isInitialized()) {
                synchronized (MagicEffectView.class) {
                    if (mIsCanRender.get()) {
                        GLES20.glViewport(0, 0, mScreenWidth, mScreenHeight);
                        onUpdateFrame();
                    }
                }
            }
        }
    }

    public interface MagicEffectListener {

        void onReady();

        void onMagicCreated(MagicInfo magicInfo);

    }
}
