/*
 * Lets the user draw with a magic pen over the playing video. Pressing on the stub view starts a
 * MagicPaint effect and resumes playback, moving updates the finger position, and lifting pauses
 * and ends the edit. Points come from playback, not from touch: each position change while editing
 * turns the latest finger position into a MagicInfo point. That point is stored through the
 * editor, and the player view is given the editor's effects at that position. Each press gets a
 * new stroke id in penId, and each point carries the wall-clock gap since the previous point of
 * the same stroke.
 */
package mobi.albemex.seeu.magic.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.model.EditType;
import mobi.albemex.seeu.po.model.MagicData;
import mobi.albemex.seeu.po.model.MagicInfo;
import mobi.albemex.seeu.po.model.MagicPath;
import mobi.albemex.seeu.po.model.MagicPoint;

import unnamed.Logger;
import unnamed.MagicResourceManager;
import unnamed.PreferenceStore;
import unnamed.VideoMagicSdkHelper;

/**
 * 魔法笔
 */
public class EditMagicPenFrag extends EditMyVideoFrag implements View.OnTouchListener {

    MagicData currentData;
    int currentPosition; //当前选中的 position
    MagicPath path = new MagicPath();
    int penId = -1; // 当前魔笔id
    /**
     * Starts at 0 while penId starts at -1, so with no stored info the first press makes penId 0
     * and nothing is cleared; pathInfos is empty at that point anyway.
     */
    int lastPenId = 0;
    /**
     * Holds the points of the current stroke only; computeInterval treats an empty list as the
     * start of a stroke.
     */
    List<MagicInfo> pathInfos = new ArrayList<>(); //记录path记录
    long startTime = 0L;
    long currentTime = 0L;
    private View hintLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stroke numbering continues from the stored paint effect; its o field must parse as an
        // integer, or parseInt throws.
        MagicInfo dbPenInfo = editor.findMagicInfo(EditType.MagicPaint);
        if (null != dbPenInfo) {
            penId = Integer.parseInt(dbPenInfo.o);
        }

        stubView.setOnTouchListener(this);
        hintLayout = stubView.findViewById(R.id.layout_edit_hint);
        if ("0".equals(PreferenceStore.getInstance().getString("magic_pen_hint_show", "0"))) {
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            hintLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.frag_edit_magic_pen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.log("event" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With no pen picked yet, the first list item is used, so drawing works without a
                // prior pick.
                if (currentData == null) {
                    currentData = (MagicData) magicAdapter.getItem(0);
                }
                // Raised on every touch down even when startEdit fails, so stroke ids can skip
                // values; raised before playback resumes, so the render thread's first tick
                // already puts its point in the new stroke.
                penId++;
                if (startEdit()) {
                    editor.startEffect(EditType.MagicPaint, editProgresses.peekFirst());
                    resumePlayback();
                }

                hasRemainingVideo();
                // Raw screen coordinates are stored here; createPoint later scales them by
                // screenWidth and screenHeight.
                path.moveX = event.getRawX();
                path.moveY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                path.moveX = event.getRawX();
                path.moveY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                path.moveX = event.getRawX();
                path.moveY = event.getRawY();
                // Pausing also redraws the current stroke; see pausePlayback.
                pausePlayback();
                endEdit(false);
                break;
        }
        return true;
    }


    @Override
    protected void resumePlayback() {
        super.resumePlayback();
    }

    @Override
    protected void pausePlayback() {
        super.pausePlayback();
        mPlayerView.refreshPenPath(String.valueOf(penId), false);
    }

    @Override
    protected void onConfirmEdit() {
        super.onConfirmEdit();
        editor.confirmEffect(EditType.MagicPaint);
    }

    @Override
    protected List<MagicData> getMagicDataList() {
        return MagicResourceManager.getMagicDataList(1);
    }

    @Override
    protected void refreshEffectView() {
        hasRemainingVideo();
    }

    private void hasRemainingVideo() {
        hintLayout.setVisibility(View.INVISIBLE);
        if ("0".equals(PreferenceStore.getInstance().getString("magic_pen_hint_show", "0"))) {
            PreferenceStore.getInstance().putString("magic_pen_hint_show", "1");
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        super.onItemClick(v, position);
        hasRemainingVideo();
        currentPosition = position;
        selectMagic(position);
        currentData = (MagicData) magicAdapter.getItem(position);
    }

    @Override
    public void onPlayPositionChanged(long position) {
        super.onPlayPositionChanged(position);
        if (editing && currentData != null) {
            MagicInfo magicInfo = createPoint(position);
            recordInfo(magicInfo);
            mPlayerView.setMagicEffects(editor.getEffectsAt(position));
        }
    }

    private void recordInfo(MagicInfo magicInfo) {
        editor.addMagicInfo(magicInfo);
    }

    @Override
    protected void removeLastProgress() {
        super.removeLastProgress();
    }

    @Override
    protected void onMagicEffectChanged(MagicInfo info) {
        if (!editing) {
            mPlayerView.resetPenPaths(true);
            mPlayerView.refreshPenPath(info.o, false);
        } else {
            // While editing, the stroke being drawn is skipped and other strokes are loaded and
            // redrawn; when not editing, all paths are reset before info.o is shown.
            if (!info.o.equals("" + penId)) {
                mPlayerView.loadPenPath(info.o);
                mPlayerView.refreshPenPath(info.o, false);
            }
        }
    }

    private MagicInfo createPoint(long position) {
        MagicInfo mInfo = new MagicInfo();
        mInfo.t = position;
        mInfo.m = currentData.effectSourceId;
        mInfo.o = String.valueOf(penId);
        MagicPoint point = new MagicPoint();
        point.x = VideoMagicSdkHelper.normalizeCoord(path.moveX, screenWidth, true);
        point.y = VideoMagicSdkHelper.normalizeCoord(path.moveY, screenHeight, false);
        mInfo.p = point;

        // A new press changes penId, so the first point of a new stroke clears the previous
        // stroke's points before its interval is computed.
        if (penId != lastPenId) {
            lastPenId = penId;
            pathInfos.clear();
        }

        computeInterval(mInfo);

        pathInfos.add(mInfo);

        return mInfo;
    }

    private void computeInterval(MagicInfo mInfo) {
        // Example: points of one stroke created at clock times 1000, 1040 and 1100 ms get ti
        // values of 0, 40 and 60. The gap is measured in wall-clock time, not video position.
        if (pathInfos.size() == 0) {
            mInfo.ti = 0f;
            startTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            mInfo.ti = currentTime - startTime;
            startTime = currentTime;
        }
        Logger.log("间隔时间 = " + mInfo.ti);
    }

    @Override
    public void onExit() {
        exitEdit(true);
    }
}
