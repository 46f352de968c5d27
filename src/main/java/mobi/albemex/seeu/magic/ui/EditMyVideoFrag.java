/*
 * Abstract base fragment for applying timed paint, text or filter effects to a video played frame
 * by frame in an EditBitmapPlayer, with a seek bar that both scrubs the video and draws the edited
 * ranges. onActivityCreated takes the edit type from the arguments and the shared edit history
 * from the hosting WorksEditActivity, then builds the seek bar, player, effect selector and
 * optional stub layout. Player callbacks keep the seek bar in step, and user scrubbing seeks the
 * player and reapplies the effects stored for that frame. startEdit pushes a new EditProgress at
 * the head of the progress list, progress changes stretch its end while editing is set, endEdit
 * closes it, and undo pops it. Back with changes asks for confirmation, while confirm runs the
 * subclass hook, refreshes the activity and leaves.
 */
package mobi.albemex.seeu.magic.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.magic.adapter.VideoMagicAdapter;
import mobi.albemex.seeu.magic.bmpplayer.EditBitmapPlayer;
import mobi.albemex.seeu.magic.view.MagicEffectView;
import mobi.albemex.seeu.po.model.EditProgress;
import mobi.albemex.seeu.po.model.EditType;
import mobi.albemex.seeu.po.model.MagicData;
import mobi.albemex.seeu.po.model.MagicInfo;
import mobi.albemex.seeu.recorder.ui.WorksEditActivity;

import tv.privonex.base.ui.BaseFragment;

import unnamed.FrameCallback;
import unnamed.Logger;
import unnamed.MagicEditHistory;
import unnamed.PlayerListener;
import unnamed.ProgressDrawable;
import unnamed.RecyclerItemTouchListener;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

/**
 * 编辑视频基类类
 */
public abstract class EditMyVideoFrag extends BaseFragment implements SeekBar.OnSeekBarChangeListener, RecyclerItemTouchListener.RecyclerItemListener, FrameCallback, PlayerListener, DialogForCancleMagic.ExitListener {

    /**
     * Simple name of the runtime subclass, so log lines show which concrete editor wrote them.
     */
    public final String tag = getClass().getSimpleName();

    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.magic_player_view)
    EditBitmapPlayer mPlayerView;
    @BindView(R.id.stub_handle_effect)
    ViewStub mViewStub;
    @Nullable
    public View stubView;

    @BindView(R.id.bottom_selector_for_effect)
    RecyclerView mBottomSelectorView;

    protected VideoMagicAdapter magicAdapter;

    @BindView(R.id.edit_play_seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.btn_undo)
    View btnUndo;
    @BindView(R.id.btn_confirm)
    View btnConfirm;
    @BindView(R.id.btn_back)
    View btnBack;
    private ProgressDrawable progressDrawable;

    @BindView(R.id.iv_mask_intercept_touch)
    protected View mTouchableMaskView;

    protected int[] colors;
    /**
     * Stays 0 until the player reports state 2; while 0, syncSeekBar does nothing and every
     * seek-bar progress maps to position 0.
     */
    protected int videoDuration = 0;

    /**
     * -1 means nothing is selected, and startEdit refuses to begin until this is 0 or more.
     */
    protected int selectedIndex = -1;    //选中魔法的索引
    protected List<MagicData> magicDataList = new ArrayList<>();
    protected long lastPosition = -1;

    @BindView(R.id.tv_add_in_video)
    TextView tvAddIn;
    @BindView(R.id.tv_modify_text)
    TextView tvModify;
    @BindView(R.id.magic_player_view_rel)
    protected RelativeLayout mPlayRoot;
    protected EditType editType;
    private boolean exiting;
    protected MagicEditHistory editor;
    //历史参数
    protected LinkedList<EditProgress> editProgresses;
    /**
     * True between startEdit and endEdit; while set, every seek-bar progress change moves the
     * newest edit's end.
     */
    protected boolean editing;
    float screenWidth, screenHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_my_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        screenHeight = ScreenUtil.getScreenHeight(getContext());
        ViewGroup.LayoutParams lp = mPlayRoot.getLayoutParams();
        // The player area spans the screen width at a 16:9 portrait height, e.g. 1080 wide gives
        // 1920 tall.
        lp.width = (int) screenWidth;
        lp.height = (int) (screenWidth * (16 / 9.0));
        mPlayRoot.setLayoutParams(lp);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        // Read after pausing, so the stored position is the frame playback stopped on.
        lastPosition = mPlayerView.getCurrentPosition();
    }

    @Override
    public void onDestroyView() {
        mPlayerView.stop();
        Logger.log(tag, "mPlayerView.stop(),current pos=" + mPlayerView.getCurrentPosition() + ",time=" + mPlayerView.getCurrentFps());
        // Saved in the editor; onStateChanged reads editor.getLastSeekPosition when the player
        // next reports state 2 and seeks back there.
        editor.setLastSeekPosition(editType, mPlayerView.getCurrentPosition());
        super.onDestroyView();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps bar progress to a video position: progress 25 of max 100 on an 8000 ms video gives
        // 2000.
        final int mSeekPosition = (int) (progress / (seekBar.getMax() * 1.0) * videoDuration);
        // syncSeekBar's setProgress also lands here with fromUser false; only real drags seek the
        // player and reapply effects.
        if (fromUser) {
            seekVideoTo(mSeekPosition);
            Logger.log(tag, "onProgressChanged,from user=" + fromUser);
            seekManually(mPlayerView.getCurrentFps(), false);
            refreshEffectView();
        }
        // This also runs for programmatic updates during playback, which is how the newest edit's
        // end follows the video while editing.
        if (editing && !editProgresses.isEmpty()) {
            updateEditEnd(mSeekPosition);
        }
    }

    protected abstract void refreshEffectView();

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Callers pass mPlayerView.getCurrentFps(); the paint history, text and filter stored for that
     * value are fetched and handed to the player together.
     */
    protected void seekManually(long currentPositionUs, boolean isFinalRefresh) {
        Logger.log(tag, "onSeekManual,time=" + currentPositionUs);
        final List<List<MagicInfo>> onPaintInfoList = editor.getPaintHistoryAt(currentPositionUs);
        final List<MagicInfo> textInfo = editor.getTextInfoAt(currentPositionUs, isFinalRefresh);
        String filterInfo = editor.getFilterAt(currentPositionUs);
        mPlayerView.seekMagicEffects(onPaintInfoList, textInfo, filterInfo);
    }

    private void syncSeekBar(long videoPostionMs, boolean alwaysUpdate) {
        if (videoDuration != 0) {
            // Inverse of onProgressChanged: 3000 ms of a 12000 ms video with max 100 gives
            // progress 25.
            int seekProgress = (int) ((videoPostionMs / (float) videoDuration) * mSeekBar.getMax());
            // Without alwaysUpdate the bar only moves forward, so playback callbacks never pull it
            // back; seeks and undo pass true so it can move backward.
            if (!alwaysUpdate) {
                if (mSeekBar.getProgress() < seekProgress)
                    mSeekBar.setProgress(seekProgress);
            } else {
                if (mSeekBar.getProgress() != seekProgress)
                    mSeekBar.setProgress(seekProgress);
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        Logger.log(tag, "onVideoUiChange,type=" + state);
        switch (state) {
            // State 2 is when the duration is read and the last saved position restored; state 3
            // pauses the player.
            case 2:
                videoDuration = mPlayerView.getTotalPosition();
                refreshAtPosition(editor.getLastSeekPosition());
                break;
            case 3:
                mPlayerView.pause2();
                break;
        }
    }

    protected void refreshAtPosition(int time) {
        // Negative positions are ignored, leaving the player where it is.
        if (time >= 0) {
            mPlayerView.seekTo(time);
            syncSeekBar(time, true);
            // Redraws the edit ranges after the seek bar moves.
            progressDrawable.invalidateSelf();
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        Logger.log(tag, "onItemClick,position=" + pos);
    }

    @Override
    public void onItemLongClick(View v, int pos) {
        Logger.log(tag, "onItemLongClick,position=" + pos);
    }

    @Override
    public void onItemTouchUp(View v, int pos) {
        Logger.log(tag, "onItemLongClickEnd,position=" + pos);
    }

    @Override
    public void onPlayPositionChanged(long position) {
        // The binder's unbind sets this field to null, so a late callback is dropped.
        if (mPlayerView != null) {
            syncSeekBar(mPlayerView.getCurrentPosition(), false);
        }
    }

    /**
     * -1 means no stub is inflated; initViews2 inflates only a positive layout id that a subclass
     * returns here.
     */
    protected int getStubLayoutId() {
        return -1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be present; a missing "magic_type" falls back to type code 0.
        editType = EditType.getType(getArguments().getInt("magic_type", 0));
        // The host activity must be a WorksEditActivity, otherwise this cast throws.
        editor = ((WorksEditActivity) getActivity()).getMagicManager();
        editProgresses = editor.getProgressList(editType);
        editor.setEditType(editType);
        // Must come after editor and editProgresses are set, because initSeekBar reads
        // editProgresses and initPlayer reads editor.getParams().
        initViews2();
        exiting = false;
        mPlayerView.setMagicEffectListener(new MagicEffectView.MagicEffectListener() {
            @Override
            public void onMagicCreated(MagicInfo magic) {
                EditMyVideoFrag.this.onMagicEffectChanged(magic);
            }

            @Override
            public void onReady() {
                refreshCurrentFrame();
            }
        });
    }

    protected void onMagicEffectChanged(MagicInfo magic) {

    }

    protected void refreshCurrentFrame() {

        // Effects are reapplied on the main thread, and the null check drops the call if the views
        // were unbound before it runs.
        MeetApplication.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mPlayerView != null)
                    seekManually(mPlayerView.getCurrentFps(), false);

            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_modify_text, R.id.tv_add_in_video, R.id.btn_confirm, R.id.btn_undo})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // With unsaved changes a dialog asks first, with this fragment as its exit
                // listener; otherwise the fragment leaves at once and restores the saved progress.
                if (editor.hasChanges(editType)) {
                    DialogForCancleMagic cm = DialogForCancleMagic.newInstance();
                    cm.setExitListener(this);
                    cm.showSafely(this, getChildFragmentManager(), "warnEdit");
                } else {
                    exitEdit(true);
                }
                break;
            // Modify mode lets the user scrub; add mode locks the bar.
            case R.id.tv_modify_text:
                setSeekBarEnabled(true);
                break;
            case R.id.tv_add_in_video:
                setSeekBarEnabled(false);
                break;
            // Order: subclass commits its edits, the activity refreshes its effect state, then the
            // fragment exits without restoring progress.
            case R.id.btn_confirm:
                onConfirmEdit();
                ((WorksEditActivity) getActivity()).refreshMagicState();
                exitEdit(false);
                break;
            case R.id.btn_undo:
                undo();
                break;
        }
    }

    protected void setSeekBarEnabled(boolean enabled) {
        mSeekBar.setEnabled(enabled);
    }

    protected void undo() {
        if (hasEditProgress()) {
            // After an undo the confirm button is shown so the smaller edit set can be saved.
            btnConfirm.setVisibility(View.VISIBLE);
            removeLastProgress();
        }
    }

    protected void onConfirmEdit() {

    }

    protected void removeLastProgress() {
        // Drops the newest edit and seeks to where the one before it ended, or to 0 if none
        // remain; with edits ending at 4000 and then 7000, undo returns to 4000.
        editProgresses.poll();
        EditProgress lastProgress = editProgresses.peek();
        int endPosition = lastProgress != null ? lastProgress.getEditEndPosition() : 0;
        seekVideoTo(endPosition);
        syncSeekBar(endPosition, true);
        progressDrawable.setEditProgresses(editProgresses);
        editor.popProgress(editType);
        // isFinalRefresh is true here, unlike the scrubbing path, when the text state at the new
        // position is fetched.
        seekManually(mPlayerView.getCurrentFps(), true);
    }

    protected boolean hasEditProgress() {
        return !editProgresses.isEmpty();
    }

    protected boolean startEdit() {
        boolean started = false;
        // Needs a selected effect and at least some video left after the current position.
        if (selectedIndex >= 0 && hasRemainingVideo()) {
            Logger.log(tag, "onEditStart");
            editing = true;
            addNewEditStage();

            // Paint and text hide the selector and touch mask while drawing; endEdit shows them
            // again.
            switch (editType) {
                case MagicPaint:
                case MagicText:
                    mBottomSelectorView.setVisibility(View.GONE);
                    mTouchableMaskView.setVisibility(View.GONE);
                    break;
            }
            started = true;
        }
        return started;
    }

    private boolean hasRemainingVideo() {
        final long delta = videoDuration - mPlayerView.getCurrentPosition();
        // Within 1 ms of the end counts as the end: a 10000 ms video at 9999 gives delta 1, so the
        // edit is refused and a toast is shown.
        if (Math.abs(delta) <= 1) {
            Logger.warn(tag, "onEditStart,has edit to end,delta=" + delta + ",video duration=" + videoDuration);
            ToastUtil.show("已经是最后一帧了");
        } else {
            return true;
        }
        return false;
    }

    private void addNewEditStage() {
        final int currentPosition = mPlayerView.getCurrentPosition();
        Logger.warn(tag, "addNewEditStage,startTime=" + currentPosition);
        // selectedIndex must be a valid index into magicDataList here; the new progress starts at
        // the current frame.
        EditProgress one = new EditProgress(magicDataList.get(selectedIndex));
        one.setVideoDuration(videoDuration);
        one.setEditStartPosition(currentPosition);
        editProgresses.offerFirst(one);
    }

    private void updateEditEnd(int progress) {
        // getFirst throws on an empty list; the only caller checks isEmpty first.
        editProgresses.getFirst().setEditEndPosition(progress);
        progressDrawable.setEditProgresses(editProgresses);
    }

    /**
     * Closes the newest edit at the current frame, then shows undo and confirm; the selector comes
     * back only when isFilterChanged is false, while the mask always returns.
     */
    protected void endEdit(boolean isFilterChanged) {
        editing = false;
        if (!editProgresses.isEmpty()) {
            Logger.log(tag, "onEditEnd");
            int currentPosition = mPlayerView.getCurrentPosition();
            editProgresses.getFirst().setEditEndPosition(currentPosition);
            progressDrawable.setEditProgresses(editProgresses);
            btnUndo.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.VISIBLE);

            if (!isFilterChanged)
                mBottomSelectorView.setVisibility(View.VISIBLE);
            mTouchableMaskView.setVisibility(View.VISIBLE);
            switch (editType) {

            }
        }
    }

    protected void seekVideoTo(int videoPositionMs) {
        // The seek is skipped when the player is already there, so lastPosition changes only on an
        // actual seek.
        if (mPlayerView != null && mPlayerView.getCurrentPosition() != videoPositionMs) {
            Logger.warn(tag, "seekToVideoPosition,position=" + videoPositionMs);
            mPlayerView.seekTo(videoPositionMs);
            lastPosition = videoPositionMs;
        }
    }

    private void initViews2() {
        // Colors are loaded first because initSeekBar builds ProgressDrawable from them, and
        // initBottomSelector must fill magicDataList before selectMagic(0) marks the first item.
        loadColors();
        initSeekBar();
        initPlayer();
        initBottomSelector();
        switch (editType) {

            case MagicPaint:
                selectMagic(0);
                break;
            case MagicText:
                selectMagic(0);
                break;
        }
        int layoutId = getStubLayoutId();
        if (layoutId > 0) {
            mViewStub.setLayoutResource(layoutId);
            stubView = mViewStub.inflate();
        }
    }

    private void initSeekBar() {
        progressDrawable = new ProgressDrawable(colors);
        mSeekBar.setProgressDrawable(progressDrawable);
        mSeekBar.setOnSeekBarChangeListener(this);
        // With max 100, progress is a percentage of videoDuration.
        mSeekBar.setMax(100);
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The player is told when a drag starts and ends; returning false lets the SeekBar
                // still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mPlayerView.setIsSeekStatus(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mPlayerView.setIsSeekStatus(false);
                }
                return false;
            }
        });
        // Reopening with existing edits draws their ranges and shows undo straight away.
        if (!editProgresses.isEmpty()) {
            progressDrawable.setEditProgresses(editProgresses);
            btnUndo.setVisibility(View.VISIBLE);
        }
    }

    private void loadColors() {
        colors = getResources().getIntArray(R.array.magic_colors);
    }

    private void initBottomSelector() {
        LinearLayoutManager layout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mBottomSelectorView.setLayoutManager(layout);
        magicAdapter = new VideoMagicAdapter();
        mBottomSelectorView.setAdapter(magicAdapter);
        mBottomSelectorView.addOnItemTouchListener(new RecyclerItemTouchListener(getContext(), mBottomSelectorView, this));
        magicDataList = getMagicDataList();
        // A null list leaves the adapter empty and magicDataList null, so selectMagic then skips
        // its loop.
        if (magicDataList != null)
            magicAdapter.setItems((List) magicDataList);
    }


    private void initPlayer() {
        String path = getArguments().getString("video_frames_path");//这里是分解后的视频帧文件path
        // Missing size arguments default to 720x1280.
        int width = getArguments().getInt("magic_video_width", 720);
        int height = getArguments().getInt("magic_video_height", 1280);
        mPlayerView.setListener(this);
        mPlayerView.setBitmapFrameCallback(this);
        mPlayerView.setVideoSize(width, height);
        // Paint, text and filter map to 1, 2 and 3; any other type leaves -1.
        int currentEditMagic = -1;
        if (editType == EditType.MagicPaint) {
            currentEditMagic = 1;
        } else if (editType == EditType.MagicText) {
            currentEditMagic = 2;
        } else if (editType == EditType.MagicFilter) {
            currentEditMagic = 3;
        }
        mPlayerView.setCurrentEditMagic(currentEditMagic);
        mPlayerView.setDataSource(editor.getParams(), path);
        // Playback starts later: once prepared, the player's state 2 callback reads the duration
        // and restores the position.
        mPlayerView.prepare();
    }

    protected void resumePlayback() {
        // Play and pause also toggle the running pen and word effects so they stay in step with
        // the frames.
        mPlayerView.play();
        mPlayerView.pauseAllMagicPens(false);
        mPlayerView.pauseAllWordEffects(false);
    }

    protected void pausePlayback() {
        mPlayerView.pause2();
        mPlayerView.pauseAllMagicPens(true);
        mPlayerView.pauseAllWordEffects(true);
    }

    @Override
    public boolean isRefreshEnabled() {
        // The super result is ignored; true comes back only when the discard dialog is shown, and
        // every other path asks the activity to reload the video and returns false.
        super.isRefreshEnabled();
        if (editor.hasChanges(editType)) {
            if (!exiting) {
                DialogForCancleMagic cm = DialogForCancleMagic.newInstance();
                cm.setExitListener(this);
                cm.showSafely(this, getChildFragmentManager(), "warnEdit");
                return true;
            } else {
                if (getActivity() != null && getActivity() instanceof WorksEditActivity) {
                    ((WorksEditActivity) getActivity()).loadVideo();
                }
            }
        } else {
            if (getActivity() != null && getActivity() instanceof WorksEditActivity) {
                ((WorksEditActivity) getActivity()).loadVideo();
            }
        }
        return false;
    }

    protected void exitEdit(boolean backPress) {
        // Only back-press exits roll the editor's progress for this type back; confirm keeps it.
        if (backPress && editor != null) {
            editor.restoreProgress(editType);
        }
        // Set before onBackPressed, so isRefreshEnabled reloads the video instead of showing the
        // dialog again.
        exiting = true;
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    public void releasePlayer() {
        if (mPlayerView != null) {
            mPlayerView.closeRender();
        }
    }

    protected abstract List<MagicData> getMagicDataList();

    protected void selectMagic(int index) {
        // Selecting the current index again does nothing; only isSelected is changed, never
        // isEditing.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        if (magicDataList != null) {
            for (int i = 0; i < magicDataList.size(); i++) {
                MagicData mi = magicDataList.get(i);
                if (i == index) {
                    mi.isSelected = true;
                } else {
                    mi.isSelected = false;
                }
            }
            magicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike selectMagic this always rewrites every item and sets both flags on the chosen one to
     * isEditing, so passing false clears the selection highlight too.
     */
    protected void setSelectedMagic(int index, boolean isEditing) {
        selectedIndex = index;
        for (int i = 0; i < magicDataList.size(); i++) {
            MagicData mi = magicDataList.get(i);
            if (i == index) {
                mi.isSelected = isEditing;
                mi.isEditing = isEditing;
            } else {
                mi.isSelected = false;
                mi.isEditing = false;
            }
        }
        magicAdapter.notifyDataSetChanged();
    }
}
