/*
 * Opening the screen reads the intent extras, then starts looped playback and the upload together.
 * The server's answer arrives later as an event on the main thread; it either reports a failure or
 * fills the end dialog with the server data and the locally held score. The event subscription
 * lasts from onCreate to onDestroy, and playback follows the screen's pause and resume. The score
 * object is kept in a field because both the upload and the dialog read its counts.
 */
package mobi.albemex.seeu.recorder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.raltalix.argame.GameScoreInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POARGameEnd;
import mobi.albemex.seeu.po.eventbus.ARGameEnd;
import mobi.albemex.seeu.recorder.widget.ARGameEndDialog;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.EventBusManager;
import unnamed.GameEndUploader;
import unnamed.ToastUtil;
import unnamed.UploadInfo2;

/**
 * Shown after an AR game round: loops the recorded video, sends it with the score to the server
 * (GameEndUploader), and when the server answers (ARGameEnd event) shows the end dialog with the
 * score, the coins won, the eaten item counts and the ranking. Closing the dialog or the screen
 * ends the preview.
 */
public class RecordPreviewActivity extends BaseFragmentActivity {

    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_GAME_ID = "gameId";
    private static final String EXTRA_TO_UID = "toUid";
    private static final String EXTRA_SCORE = "scoreInfo";
    private static final String EXTRA_RED_PACKET = "hasRedPacket";

    private VideoView videoView;
    private View progressView;
    private ARGameEndDialog endDialog;

    private String videoPath;
    private GameScoreInfo scoreInfo;

    /**
     * Packs the round's data into extras and opens the preview. A context that is not an Activity
     * has no task to join, so the new-task flag is added; without it startActivity from such a
     * context fails.
     */
    public static void start3(Context context, String videoPath, String gameId, String toUid,
                              GameScoreInfo scoreInfo, int hasRedPacket) {
        Intent intent = new Intent(context, RecordPreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PATH, videoPath);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        intent.putExtra(EXTRA_TO_UID, toUid);
        intent.putExtra(EXTRA_SCORE, scoreInfo);
        intent.putExtra(EXTRA_RED_PACKET, hasRedPacket);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_record_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the upload starts so the ARGameEnd answer cannot arrive unheard;
        // onDestroy unregisters, also after the early finish below.
        EventBusManager.getDefault().register(this);
        videoView = (VideoView) findViewById(R.id.record_preview_video);
        progressView = findViewById(R.id.record_preview_progress);
        findViewById(R.id.record_preview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePreview();
            }
        });

        Intent intent = getIntent();
        videoPath = intent.getStringExtra(EXTRA_PATH);
        scoreInfo = (GameScoreInfo) intent.getSerializableExtra(EXTRA_SCORE);
        // Without a video path there is nothing to show or upload, so the screen closes after a
        // toast and no upload is sent.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.show("录制的视频不存在");
            finish();
            return;
        }
        playVideo();
        // A missing red-packet extra counts as 0, which later forces isEatRed to 0.
        uploadGame(intent.getStringExtra(EXTRA_GAME_ID), intent.getStringExtra(EXTRA_TO_UID),
                intent.getIntExtra(EXTRA_RED_PACKET, 0));
    }

    private void playVideo() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the clip replaying behind the progress view and the end dialog
                // until the screen closes.
                mp.setLooping(true);
                mp.start();
            }
        });
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The score is still sent; only the preview is missing.
                return true;
            }
        });
        videoView.setVideoPath(videoPath);
    }

    /**
     * Sends the video and the round's result: the score, the eaten item counts (comma separated,
     * in the game's item order) and whether the red packet (item 6) was eaten.
     */
    private void uploadGame(String gameId, String toUid, int hasRedPacket) {
        UploadInfo2 info = new UploadInfo2();
        info.filePath = videoPath;
        info.toUid = toUid;
        try {
            // A blank id becomes 0 and so does text that is not an integer, e.g. "12" gives 12 and
            // "12a" gives 0, so a bad extra never stops the upload.
            info.gameId = TextUtils.isEmpty(gameId) ? 0 : Integer.parseInt(gameId);
        } catch (NumberFormatException e) {
            info.gameId = 0;
        }
        if (scoreInfo != null) {
            info.gamePoints = scoreInfo.score;
            info.prop = joinCounts(scoreInfo.eatCount);
            // Both conditions must hold: e.g. hasRedPacket 1 with eatCount {2,0,1,0,0,0,3} gives
            // 1, while hasRedPacket 0, or an array of six or fewer counts, gives 0.
            info.isEatRed = hasRedPacket == 1 && countAt(scoreInfo.eatCount, 6) > 0 ? 1 : 0;
        }
        progressView.setVisibility(View.VISIBLE);
        GameEndUploader.uploadArGame(this, info);
    }

    /**
     * Joins the counts in array order with commas and no spaces, e.g. {2,0,1} becomes "2,0,1"; a
     * null or empty array gives an empty string.
     */
    private static String joinCounts(int[] counts) {
        if (counts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < counts.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(counts[i]);
        }
        return sb.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ARGameEnd event) {
        // The answer can arrive after the screen is gone, so a dead context or a null event is
        // ignored.
        if (!isContextAlive() || event == null) {
            return;
        }
        progressView.setVisibility(View.GONE);
        // A failure, or a success without a POARGameEnd payload, hides the progress and shows the
        // server's message or a default text; no dialog is shown then.
        if (!event.isSuccess() || !(event.getData() instanceof POARGameEnd)) {
            ToastUtil.show(TextUtils.isEmpty(event.getMsg()) ? "游戏成绩提交失败" : event.getMsg());
            return;
        }
        showEndDialog((POARGameEnd) event.getData());
    }

    private void showEndDialog(POARGameEnd gameEnd) {
        // The dialog is created once and reused, so a second answer updates the same dialog
        // instead of stacking another.
        if (endDialog == null) {
            endDialog = new ARGameEndDialog(this);
        }
        endDialog.gameEnd = gameEnd;
        endDialog.videoPath = videoPath;
        endDialog.setGoldCount(gameEnd.gameGoldNum);
        if (!TextUtils.isEmpty(gameEnd.percentage)) {
            endDialog.setLosePercentage(gameEnd.percentage);
            endDialog.showLoseText();
        }
        // The item counts come from the local score, not from the server reply; slots 0 to 7 of
        // eatCount feed the setters below in order.
        if (scoreInfo != null) {
            endDialog.setScore(scoreInfo.score);
            int[] counts = scoreInfo.eatCount;
            endDialog.setIceCreamCount(countAt(counts, 0));
            endDialog.setDogFoodCount(countAt(counts, 1));
            endDialog.setMilkCount(countAt(counts, 2));
            endDialog.setBoneCount(countAt(counts, 3));
            endDialog.setHamburgerCount(countAt(counts, 4));
            endDialog.setHarmCount(countAt(counts, 5));
            endDialog.setRedPacketCount(countAt(counts, 6));
            endDialog.setCornCount(countAt(counts, 7));
        }
        endDialog.show();
    }

    /**
     * A null array or an index at or past its end reads as 0, so a shorter array leaves the later
     * items at zero.
     */
    private static int countAt(int[] counts, int index) {
        return counts != null && index < counts.length ? counts[index] : 0;
    }

    /**
     * Ends the preview (from the close button or the end dialog).
     */
    public void closePreview() {
        // Dismissing first keeps the dialog from outliving the window that finish() tears down.
        if (endDialog != null && endDialog.isShowing()) {
            endDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback on return, but only when a path was read in onCreate.
        if (videoView != null && videoPath != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event reaches a destroyed screen; stopPlayback releases
        // the media player.
        EventBusManager.getDefault().unregister(this);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
