/*
 * Extends the frame player for editing. It sizes the render viewport to cover the screen at the
 * video's aspect ratio. While stepping frames, it looks up each frame's time in
 * videoParams.magicString and pushes that frame's pen strokes, text and filter to the render view.
 * A non-default editMagicIndex (1 pen, 2 text, 3 filter) leaves that kind untouched in applyMagic.
 * The current filter name is cached, so an unchanged name makes no render call. videoParams must
 * be supplied through setDataSource(VideoParams, String) before prepare, because startRendering
 * and renderFrame read it.
 */
package mobi.albemex.seeu.magic.bmpplayer;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.io.File;
import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.po.model.MagicInfo;
import mobi.albemex.seeu.po.model.MagicTextConfig;
import mobi.albemex.seeu.po.model.VideoMagic;
import mobi.albemex.seeu.po.model.VideoParams;

import unnamed.Logger;
import unnamed.MagicResourceManager;
import unnamed.ScreenUtil;

/**
 * 序列帧图片播放的View
 */
public class EditBitmapPlayer extends BaseBitmapPlayer {

    private VideoParams videoParams;
    private MagicResourceManager filterHelper;
    /**
     * Name of the filter last applied. "normal" means none and is what clearFilter restores.
     */
    private String filterName = "normal";
    /**
     * -1 lets applyMagic update every kind; 1, 2 and 3 leave pen, text or filter alone.
     */
    private int editMagicIndex = -1;
    public EditBitmapPlayer(@NonNull Context context) {
        super(context);
    }

    public EditBitmapPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditBitmapPlayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        int maxWidth = ScreenUtil.getScreenWidth(MeetApplication.getInstance());
        int maxHeight = ScreenUtil.getScreenHeight(MeetApplication.getInstance());
        // First fits the video inside the screen by aspect ratio, then scales it up to cover the
        // screen, overflowing one side. Example on a 1080x1920 screen with a 1280x720 video:
        // 1280*1920 is not below 720*1080, so the fit is 1080 wide and 720*1080/1280 = 607 tall.
        // Being wider than tall at full width, it is then scaled by 1920/607 to about 3416x1920.
        int width = maxWidth, height = maxHeight;
        // Compares the video aspect ratio with the screen aspect ratio.
        if (videoWidth * maxHeight < videoHeight * maxWidth) {
            // 宽度适配
            width = videoWidth * maxHeight / videoHeight;
            height = maxHeight;
        } else {
            // 高度适配
            width = maxWidth;
            height = videoHeight * maxWidth / videoWidth;
        }

        // 向外放大方式展开
        if (width > height) {
            if (width < maxWidth) {
                height = (int) (height * ((float) maxWidth / width));
                width = maxWidth;
            } else {
                width = (int) (width * ((float) maxHeight / height));
                height = maxHeight;
            }
        } else {
            if (height < maxHeight) {
                width = (int) (width * ((float) maxHeight / height));
                height = maxHeight;
            } else {
                height = (int) (height * ((float) maxWidth / width));
                width = maxWidth;
            }
        }

        renderView.setViewPortSize(width, height);
    }


    public void setDataSource(VideoParams videoParams, String pathname) {
        this.videoParams = videoParams;
        // videoParams is stored before the path call, which sets DATA_LOADED.
        setDataSource(pathname);
    }

    public void setCurrentEditMagic(int index){
        editMagicIndex = index;
    }

    @Override
    protected void startRendering() {
        super.startRendering();
        // super.startRendering has already drawn the first frame, with its magic applied, before
        // edit status and the text config are set here.
        renderView.setIsEditStatus(true);
        if (!videoParams.magicIsEmpty()) {
            setMagicTextConfig(videoParams.textConfig,videoParams.resDirPath);

        }
    }

    @Override
    protected void onPlaybackEnd() {
        super.onPlaybackEnd();

        if (videoParams != null && !videoParams.magicIsEmpty()) {
            // disableFinalMagics(true) is called at the end of playback only when videoParams
            // holds magics.
            renderView.disableFinalMagics(true);
        }
    }

    @Override
    protected void renderFrame(String frameName, boolean frameCallbackEnabled) {
        byte[] in = frameLoader.getImage(frameName);
        if (in == null) {
            return;
        }

        drawFrame(in);

        final long fps = parseFrameTime(frameName);
        // Magic follows frame stepping only; seeks pass true and skip it.
        if (!videoParams.magicIsEmpty() && !frameCallbackEnabled) {
            applyMagic(fps);
        }

        notifyFrameTime(fps);
    }

    private void applyMagic(long fps) {
        // Frame times parsed from file names are the keys of magicString.
        VideoMagic magics = videoParams.magicString.get(fps);
        if (magics == null) {
            // With no magic at this time the filter is cleared, unless filter is the kept kind
            // (3). In that case disableFinalMagics(false) is called instead.
            if(editMagicIndex != 3){
                clearFilter();
            }else{
                renderView.disableFinalMagics(false);
                Logger.log("updateMagicText-0000");
            }
            return;
        }

        if(editMagicIndex != 1){
            renderView.updateMagicPen(magics.pen);
        }


        if(editMagicIndex != 2){
            renderView.updateMagicText(magics.text);
        }
        if(editMagicIndex != 3){
            if (magics.filter != null && !magics.filter.isEmpty()) {
                // Only the first filter entry's m is used.
                setFilter(magics.filter.get(0).m);
            } else {
                clearFilter();
            }
        }

    }



    public void setFilter(String name) {
        // A repeat of the current name returns at once; filterName starts as "normal".
        if (TextUtils.equals(name, filterName)) {
            return ;
        }

        filterName = name;
        applyFilter(name);
    }

    private void applyFilter(String name) {
        // 删除滤镜
        if (TextUtils.equals("original", name)) {
            // "original" resets the render view's filter and stays as filterName, so a later
            // clearFilter resets it again.
            renderView.resetFilter();
            return ;
        }

        // The resource manager is created on first use.
        if(filterHelper == null){
            filterHelper = new MagicResourceManager();
        }
        String localDir = filterHelper.getFilterDir(name, true);
        // When the directory is empty or missing, a warning is logged and the view keeps its
        // previous filter, while filterName already holds the new name.
        if (TextUtils.isEmpty(localDir)) {
            Logger.warn("BaseBitmapPlayer", "加载滤镜失败：滤镜文件夹地址为空, name=" + name);
            return ;
        }

        final File file = new File(localDir);
        if (!file.exists() || !file.isDirectory()) {
            Logger.warn("BaseBitmapPlayer", "加载滤镜失败：滤镜文件夹不存在, name=" + name);
            return ;
        }

        // The shader path is the directory plus the name with "f.fsh" appended; for name "abc"
        // that gives <dir>/abcf.fsh.
        renderView.setFilter(file + File.separator + name + "f.fsh");
    }

    public void clearFilter(){
        // Skips the reset when no filter has been set since the last clear.
        if (TextUtils.equals("normal", filterName)) {
            return ;
        }

        filterName = "normal";
        renderView.resetFilter();
    }

    public void setMagicTextConfig(List<MagicTextConfig> configList,String resDirPath){
        renderView.setTextConfig(configList,resDirPath);
    }

    public void setMagicTextConfig(MagicTextConfig config,String resDirPath){
        renderView.setTextConfig(config,resDirPath);
    }

    public void setMagicEffects(List<MagicInfo> configs) {
        if(renderView != null){
            renderView.updateMagicPen(configs);
        }
    }

    /**
     * Shows the pen stroke again, running or paused.
     */
    public void refreshPenPath(String penId, boolean paused) {
        renderView.enableMagicPen(penId, true);
        if (paused) {
            renderView.pauseMagicPen(penId);
        } else {
            renderView.resumeMagicPen(penId);
        }
    }

    /**
     * With clear set, hides every pen stroke shown so far.
     */
    public void resetPenPaths(boolean clear) {
        if (clear) {
            renderView.enableAllMagicPen(false);
        }
    }

    /**
     * Puts a saved pen stroke back on the effect view, at the last point it has in the video.
     */
    public void loadPenPath(String penId) {
        // Returns without change when there are no params, no magic map or no id.
        if (videoParams == null || videoParams.magicString == null || penId == null) {
            return;
        }
        MagicInfo last = null;
        for (VideoMagic magic : videoParams.magicString.values()) {
            if (magic == null || magic.pen == null) {
                continue;
            }
            for (MagicInfo info : magic.pen) {
                // Each match overwrites last, so the result is the final match in the map's
                // iteration order.
                if (penId.equals(info.o)) {
                    last = info;
                }
            }
        }
        if (last != null) {
            renderView.updateMagicPen(last);
        }
    }

    public void pauseMagicPen(String magicId) {
        renderView.pauseMagicPen(magicId);

    }

    public void pauseAllMagicPens(boolean pause) {
        renderView.pauseAllMagicPen(pause);
    }

    public void enableMagicPen(String effectId, boolean enable) {
        renderView.enableMagicPen(effectId,enable);
    }

    public void pauseAllWordEffects(boolean pause) {
        renderView.pauseAllWordEffect(pause);
    }

    public void seekMagicEffects(List<List<MagicInfo>> pens,List<MagicInfo> text,String magicId){
        renderView.seekMagicEffect(pens,text);
        // A null or empty id resets the filter by way of "original".
        if(!TextUtils.isEmpty(magicId)){
            setFilter(magicId);
        }else{
            setFilter("original");
        }
    }

    public void setIsSeekStatus(boolean isSeek){
        renderView.setIsSeekStatus(isSeek);
    }
}
