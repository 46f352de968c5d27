/*
 * Shows the voice-recording status overlay: a looping four-frame recording animation, a
 * release-to-cancel icon, a too-short warning that hides itself after one second, or nothing. Both
 * visible recording states switch to a numeric countdown once five or fewer whole seconds remain
 * of a 60000 ms limit measured by recordTime. The animation re-posts message 256 every 200 ms
 * while animating is true, and stopping it means clearing animating and the handler's queue.
 */
package mobi.albemex.seeu.chat.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import unnamed.Logger;
import unnamed.WeakHandler;

public class VoiceStateView extends RelativeLayout implements WeakHandler.MessageListener{
    private Context context;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.iv_voice_state)
    ImageView mIVState;
    @BindView(R.id.tv_voice_state)
    TextView mTVState;

    /**
     * True while the frame loop is scheduled; setStateUpCancel checks it so that repeated calls
     * start only one loop.
     */
    boolean animating;
    /**
     * Records which recording state was shown last, so setStateTimeShort(long) redraws that state
     * with the new time.
     */
    boolean cancelMode;
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Elapsed recording time in ms, used by the countdown; it is set to -1 on end and on detach.
     */
    long recordTime =1;

    @Override
    public void onMessage(Message msg) {
        if(msg.what==256){
            if(animating){
                frameIndex++;
                // An index of 5 shows voiceFrames[1], since 5 % 4 = 1.
                mIVState.setImageResource(voiceFrames[frameIndex%voiceFrames.length]);
                handler.sendEmptyMessageDelayed(256,200);
            }
        }
    }

    int frameIndex = 0;
    private int[] voiceFrames = {
            R.drawable.voice_state_recording_1,
            R.drawable.voice_state_recording_2,
            R.drawable.voice_state_recording_3,
            R.drawable.voice_state_recording_4
    };

    public VoiceStateView(Context context) {
        this(context,null);
    }

    public VoiceStateView(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public VoiceStateView(Context context, AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }



    private void initView() {
        inflate(context, R.layout.view_voice_state,this);
        ButterKnife.bind(this);
    }

    public void setStateCancel() {
        animating = false;
        cancelMode = true;
        handler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);
        // For example, a recordTime of 56500 gives 3500 / 1000 = 3 and shows 3; a recordTime of
        // 50000 gives 10 and shows the cancel icon.
        int num = (int) ((60000-recordTime)/1000);
        if(num<=5){//最后5秒显示倒计时
            mIVState.setVisibility(INVISIBLE);
            mTVTime.setVisibility(VISIBLE);
            mTVTime.setText(""+num);
        } else {
            mIVState.setImageResource(R.drawable.voice_state_cancel);
            mIVState.setVisibility(VISIBLE);
            mTVTime.setVisibility(INVISIBLE);
        }
        mTVState.setText(context.getString(R.string.cancel_send));
        Logger.log("VoiceStateView", "松开取消发送");
    }

    public void setStateTimeShort() {
        animating = false;
        handler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);
        mTVState.setText(context.getString(R.string.talk_to_short));
        mIVState.setImageResource(R.drawable.voice_state_warring);
        // A later state change's removeCallbacksAndMessages cancels this pending hide.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStateEnd();
            }
        },1000);

        Logger.log("VoiceStateView", "录制时间太短");
    }
    /**
     * Repeated calls with growing durations advance the countdown digits in whichever state is
     * current.
     */
    public void setStateTimeShort(long duration) {
        recordTime = duration;
        if (cancelMode){
            setStateCancel();
        } else {
            setStateUpCancel();
        }
        Logger.log("VoiceStateView", "倒计时-------------------" + duration);
    }

    public void setStateEnd(){
        setVisibility(INVISIBLE);
        animating = false;
        recordTime = -1;
        handler.removeCallbacksAndMessages(null);
        Logger.log("VoiceStateView", "录制结束");
    }

    public synchronized void setStateUpCancel(){
        setVisibility(VISIBLE);
        cancelMode = false;
        mTVState.setText(context.getString(R.string.up_cancel_send));
        int num = (int) ((60000-recordTime)/1000);
        if(num<=5){//最后5秒显示倒计时
            animating = false;
            handler.removeCallbacksAndMessages(null);

            mIVState.setVisibility(INVISIBLE);
            mTVTime.setVisibility(VISIBLE);
            mTVTime.setText(""+num);
        } else {
            mIVState.setVisibility(VISIBLE);
            mTVTime.setVisibility(INVISIBLE);
            // The image resets to frame 0 but frameIndex does not, so the loop resumes its
            // previous count.
            if(!animating){
                handler.removeCallbacksAndMessages(null);
                Logger.log("VoiceStateView", "上滑取消发送");
                mIVState.setImageResource(voiceFrames[0]);
                animating = true;
                handler.sendEmptyMessageDelayed(256,200);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        recordTime = -1;
        // Clears pending frames and the delayed hide once the view leaves its window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();

    }
}
