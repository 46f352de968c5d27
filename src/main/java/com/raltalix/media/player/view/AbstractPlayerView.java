/*
 * Adds the on-screen controls on top of BasePlayerView: a progress bar scaled to 0..1000, a play
 * button, a cover view and a loading indicator that subclasses supply. Most overridden callbacks
 * run the base class first, so state and listener events are settled before the views change.
 * onStart, onSeekComplete and onEnd are the exceptions: they change the views first and then call
 * the base class. Position and buffering callbacks both end in updateProgress, which is where the
 * bar's values are computed.
 */
package com.raltalix.media.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

public abstract class AbstractPlayerView extends BasePlayerView {

    protected ProgressBar progressBar;

    public AbstractPlayerView(Context context) {
        super(context);
    }

    public AbstractPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The maximum is fixed at 1000, so bar values are per-mille of the duration. Only a SeekBar is
     * enabled or disabled and listened to; a plain ProgressBar only displays progress. Passing
     * null clears the field, and then updateProgress and setProgressBarVisibi do nothing.
     */
    public void setProgressBar(ProgressBar progressBar, boolean canSeek) {
        this.progressBar = progressBar;
        if (this.progressBar != null) {
            this.progressBar.setMax(1000);
            if (this.progressBar instanceof SeekBar) {
                this.progressBar.setEnabled(canSeek);
                ((SeekBar) this.progressBar).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags seek, so setProgress calls from updateProgress do not
                        // cause a seek. Multiplying before dividing in long arithmetic keeps
                        // precision: a duration of 120000 and progress 250 give seekTo(30000).
                        if (fromUser) {
                            seekTo(getDuration() * progress / 1000L);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        }

    }

    public abstract void setLoading(boolean loading);


    @Override
    public void onStart() {
        // Runs when the first frame renders (onInfo code 3 in the base class), so the play button
        // and cover are hidden before the playing state and event 7 are set.
        setPlayButtonVisibi(false);
        setCoverViewVisibi(false);
        super.onStart();
    }

    public void setPlayButtonVisibi(boolean isVisib) {
        if (getPlayButton() != null) {
            // INVISIBLE keeps the button's layout space. A null play button is ignored.
            getPlayButton().setVisibility(isVisib ? VISIBLE : INVISIBLE);
        }
    }

    public abstract View getPlayButton();

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        setPlayButtonVisibi(true);
        setLoading(false);
    }

    @Override
    public void stop() {
        super.stop();
        // The cover is shown only after the base class has set idle and stopped the player.
        setCoverViewVisibi(true);
    }

    @Override
    public void resume() {
        super.resume();
        setPlayButtonVisibi(false);
    }

    @Override
    public void onSeekComplete() {
        setCoverViewVisibi(false);
        super.onSeekComplete();
    }

    @Override
    public void onEnd() {
        Log.e("AbstractPlayerView", "播放");
        if (progressBar != null) {
            // The bar is forced to full at the end, whatever value the last position update left.
            progressBar.setProgress(progressBar.getMax());
        }
        // The play button and cover come back only when isLooping() returns false.
        if (!isLooping()) {
            setPlayButtonVisibi(true);
            setCoverViewVisibi(true);
        }
        // The base call comes last, so listeners receive event 5 with the views already updated.
        super.onEnd();
    }

    protected void setRenderViewVisibi(boolean isVisi) {
        if (getRenderContainer() != null) {
            getRenderContainer().setVisibility(isVisi ? VISIBLE : INVISIBLE);
        }
    }

    public void setCoverViewVisibi(boolean isVisi) {
        Log.e("AbstractPlayerView", "封面是否显示" + isVisi);
        if (getCoverView() != null) {
            getCoverView().setVisibility(isVisi ? VISIBLE : INVISIBLE);
        }
    }

    public abstract View getCoverView();

    @Override
    protected void onBufferingStart() {
        super.onBufferingStart();
        setLoading(true);
    }

    @Override
    protected void onBufferingEnd() {
        super.onBufferingEnd();
        setLoading(false);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        updateProgress();
    }

    /**
     * A duration of zero or less resets both bars. Otherwise, position 30000 of duration 120000
     * gives 1000 * 30000 / 120000 = 250. A buffer value of 40 gives a secondary progress of 400.
     */
    public void updateProgress() {

        if (progressBar != null) {
            if (getDuration() <= 0) {
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(0);
            } else {
                progressBar.setProgress((int) (1000L * getCurrentPosition() / getDuration()));
                progressBar.setSecondaryProgress((int) (getBufferPercentage() * 10L));
            }
        }
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        // Unlike onEnd, completion shows only the play button and leaves the cover as it is.
        setPlayButtonVisibi(true);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void onPositionChanged(long position) {
        super.onPositionChanged(position);
        updateProgress();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    public void setProgressBarVisibi(boolean isVisi) {
        if (progressBar != null) {
            progressBar.setVisibility(isVisi ? VISIBLE : INVISIBLE);
        }

    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

}
