/*
 * Edits a video by holding down a filter from the list. A long press selects the filter, starts a
 * MagicFilter effect and resumes playback; releasing the item pauses playback and ends the edit.
 * While editing, each playback position change applies the chosen filter to the player view and
 * adds the effect at that position through the editor. A hint stays visible until the user first
 * long-presses a filter or the effect view is refreshed; after that a preference flag keeps it
 * hidden.
 */
package mobi.albemex.seeu.magic.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.model.EditType;
import mobi.albemex.seeu.po.model.MagicData;
import mobi.albemex.seeu.recorder.ui.WorksEditActivity;

import unnamed.Logger;
import unnamed.MagicResourceManager;
import unnamed.PreferenceStore;

public class EditMagicEffectFrag extends EditMyVideoFrag {

    private TextView hintView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hintView = (TextView) stubView.findViewById(R.id.tv_hint);
        // The preference reads "0" until hasRemainingVideo stores "1", so a missing value also
        // shows the hint.
        if ("0".equals(PreferenceStore.getInstance().getString("magic_effect_hint_show", "0"))) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.frag_edit_magic_effect;
    }

    /**
     * 滤镜数据列表
     */
    @Override
    protected List<MagicData> getMagicDataList() {
        return MagicResourceManager.getMagicDataList(3);
    }

    @Override
    protected void refreshEffectView() {
        hasRemainingVideo();
    }

    private void hasRemainingVideo() {
        hintView.setVisibility(View.INVISIBLE);
        // Writes the flag only while it is still "0", so later calls just hide the view.
        if ("0".equals(PreferenceStore.getInstance().getString("magic_effect_hint_show", "0"))) {
            PreferenceStore.getInstance().putString("magic_effect_hint_show", "1");
        }
    }

    /**
     * 点击选中滤镜
     */
    @Override
    public void onItemLongClick(View v, int position) {
        super.onItemLongClick(v, position);
        hasRemainingVideo();

        setSelectedMagic(position, true);
        currentData = (MagicData) magicAdapter.getItem(position);
        Logger.log(tag, "mCurrentData=" + currentData.toString());
        // The effect and playback start only when startEdit returns true; the selection and
        // currentData above are set either way.
        if (startEdit()) {
            editor.startEffect(EditType.MagicFilter, editProgresses.peekFirst());
            resumePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("time","EditMagicEffectFrag onResume: time -== "+(System.currentTimeMillis() - WorksEditActivity.lastClickTime));
    }

    /**
     * 离开选中滤镜
     */
    @Override
    public void onItemTouchUp(View v, int position) {
        super.onItemTouchUp(v, position);
        pausePlayback();
        endEdit(false);
        setSelectedMagic(position, false);
    }

    @Override
    protected void onConfirmEdit() {
        super.onConfirmEdit();
        editor.confirmEffect(EditType.MagicFilter);
    }

    private MagicData currentData;

    @Override
    public void onPlayPositionChanged(long position) {
        super.onPlayPositionChanged(position);
        // currentData stays null until the first long press, so position changes before any
        // selection add nothing.
        if (editing && currentData != null) {
            if (mPlayerView != null) {
                mPlayerView.setFilter(currentData.effectSourceId);
            }
            seekTo(position);
        }
    }

    private void seekTo(long position) {
        editor.addEffectAt(position);
    }

    @Override
    public void onExit() {
        exitEdit(true);
    }
}
