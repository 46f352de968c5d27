/*
 * Plays queued gift animations one at a time inside a layout that hides itself when nothing is
 * left. addGift or enqueueGift appends to mGiftQueue and calls playNext, which starts the oldest
 * gift only while isPlaying is false. loadGift then posts work to mHandler that finds the gift's
 * frame directory and plays it into mIVGift. The completion callback clears isPlaying and calls
 * playNext again, so the queue drains in order, and each failure path in loadGift does the same so
 * one bad gift does not stall the rest.
 */
package mobi.albemex.seeu.chat.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POGiftGifInfo;
import mobi.albemex.seeu.po.POGiftInfo;
import mobi.albemex.seeu.po.POGiftList;

import unnamed.FrameAnimationLoader;
import unnamed.GiftGifManager;
import unnamed.PreferenceStore;
import unnamed.WeakHandler;

public class GiftAnimationView extends RelativeLayout implements WeakHandler.MessageListener {
    private Context mContext;
    AnimationDrawable animationDrawable;


    /**
     * True from the moment loadGift runs until the animation finishes or fails; while it is set,
     * playNext leaves the queue untouched.
     */
    private boolean isPlaying;

    @BindView(R.id.iv_gift)
    ImageView mIVGift;

    private WeakHandler mHandler = new WeakHandler(this);

    /**
     * First-in, first-out list guarded by synchronized(this) in the adders and playNext; both
     * adders reject null, so it only receives non-null entries.
     */
    private List<POGiftInfo> mGiftQueue = new ArrayList<>();

    public GiftAnimationView(Context context) {
        this(context, null);
    }

    public GiftAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public GiftAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    private void initView() {
        inflate(mContext, R.layout.view_gift_animation, this);
        ButterKnife.bind(this);
        mIVGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Unlike enqueueGift, this accepts duplicates, so the same gift object added twice plays
     * twice.
     */
    public void addGift(POGiftInfo giftInfo) {
        synchronized (this) {
            if (giftInfo != null) {
                mGiftQueue.add(giftInfo);
                playNext();
            }
        }
    }

    public void playNext() {
        synchronized (this) {
            if (!isPlaying) {
                // Removing index 0 keeps first-in, first-out order. An empty queue hides the whole
                // view, but only when no gift is playing.
                if (mGiftQueue.size() > 0) {
                    playGift(mGiftQueue.remove(0));
                } else {
                    setVisibility(GONE);
                }
            }
        }
    }

    private void playGift(POGiftInfo giftInfo) {
        if (giftInfo != null) {
            loadGift(giftInfo.getId());
        } else {
            playNext();
        }
    }

    /**
     * Parses the stored JSON list on each call and returns the first entry whose source id
     * matches. Returns null when the stored string is empty, the parse gives no list, or no entry
     * matches.
     */
    private POGiftGifInfo findGifInfo(int sourceid) {
        POGiftGifInfo info = null;
        String jsonStr = PreferenceStore.getInstance().getString("giftDownList", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            POGiftList giftList = new Gson().fromJson(jsonStr, POGiftList.class);
            if (giftList != null && giftList.getSourceList() != null) {
                for (int i = 0; i < giftList.getSourceList().size(); i++) {
                    POGiftGifInfo g = giftList.getSourceList().get(i);
                    if (g.getSourceid() == sourceid) {
                        info = g;
                        break;
                    }
                }
            }
        }
        return info;
    }

    /**
     * isPlaying is set before the post, so playNext cannot start a second gift before the start
     * callback runs.
     */
    private void loadGift(final int sourceId) {
        isPlaying = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lookup and playback run inside the posted runnable, so a gift with no
                    // stored entry or a directory that fails to load is handled by the branches
                    // below instead of by the caller.
                    POGiftGifInfo gifInfo = findGifInfo(sourceId);
                    if (gifInfo != null) {
                        String dir = GiftGifManager.getInstance().getGifPath(gifInfo);
                        FrameAnimationLoader.playFromDirectory(dir, mIVGift, new Runnable() {
                            @Override
                            public void run() {
                                //animation start
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        isPlaying = true;
                                        // Visibility is switched on only when frames start, so the
                                        // view keeps its previous state while the lookup runs.
                                        setVisibility(VISIBLE);

                                    }
                                });
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                //animation completed
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag must be cleared before playNext; otherwise
                                        // playNext sees a gift still playing and the queue stops.
                                        isPlaying = false;
                                        playNext();
                                    }
                                });

                            }
                        });
                    } else {
                        // No matching entry: skip this gift and move on so the queue keeps
                        // draining.
                        isPlaying = false;
                        playNext();
                    }
                } catch (Throwable exp) {
                    isPlaying = false;
                    playNext();
                    exp.printStackTrace();
                }
            }
        });
    }

    public void enqueueGift(POGiftInfo giftInfo) {
        synchronized (this) {
            // Duplicates are detected with List.contains, which compares entries with equals.
            if (giftInfo != null && !mGiftQueue.contains(giftInfo)) {
                mGiftQueue.add(giftInfo);
                playNext();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping every pending callback keeps queued lookups and completion posts from running
        // after detach. isPlaying is reset and the queue is kept, so a later addGift or
        // enqueueGift starts again with the oldest remaining gift.
        mHandler.removeCallbacksAndMessages(null);
        if (animationDrawable != null)
            animationDrawable.stop();
        isPlaying = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onMessage(Message msg) {

    }
}
