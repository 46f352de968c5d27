/*
 * Shows a popup with a horizontal list of music tracks, fetched again by a paged request each time
 * it is opened at the bottom of a parent view. The request callback turns the tracks into
 * MusicItem objects, stores them in a field and posts a message to a Handler, whose handleMessage
 * builds a fresh adapter through setMusicList. Playback queries and stop events from the adapter
 * are forwarded to the listener given to setItemListener, and Cancel also reports a stop before
 * closing.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.PORecorderMusic;

import tv.privonex.base.po.POListData;

import unnamed.MusicAdapter.MusicItem;
import unnamed.MusicAdapter.MusicListener;

/**
 * 音乐选择
 */
public class MusicPopupWindow extends PopupWindow {

    private final String TAG = "RecorderMusicPopwindow";

    private View contentView;
    private RecyclerView recyclerView;
    private TextView cancelView, doneView;
    /**
     * Message code used only between the request callback and the handler to signal that
     * musicItems is ready.
     */
    private final int MSG_LOAD_MUSIC = 10210;

    public int selectedIndex = -1;
    MusicAdapter adapter;
    Handler handler;
    private MusicListener itemListener;
    private List<MusicItem> musicItems;

    public MusicPopupWindow() {

        // Created without a Looper argument, so it is bound to the looper of the thread running
        // the constructor, and setMusicList runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_LOAD_MUSIC: {
                        if (musicItems != null) {
                            setMusicList(musicItems);
                        }
                        break;
                    }
                }
            }
        };

        contentView =
                LayoutInflater.from(MeetApplication.getInstance()).inflate(R.layout.horizontalview_recorder_music_layout,
                        null);
        setContentView(contentView);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.record_music_layout_recylerview);

        cancelView = (TextView) contentView.findViewById(R.id.record_music_item_cancel_textview);
        doneView = (TextView) contentView.findViewById(R.id.record_music_item_done_textview);

        // Fixed 480-pixel height, not scaled by density.
        this.setHeight(480);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopwindowAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setupButtons();
    }

    public void showAtBottom(View parent) {
        // Reloads on every show; until the first successful load the list has no adapter and shows
        // nothing.
        loadMusic();

        // To show the popup window at the bottom of it's parent!
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void loadMusic() {
        PageRequest pageRequest = new PageRequest() {
            @Override
            public void onFinish(boolean isSuccess, String code, Object result) {
                POListData<PORecorderMusic> music = (POListData) result;
                handleMusicList(isSuccess, code, music);
            }

            public void handleMusicList(boolean isSuccess, String code, POListData<PORecorderMusic> musics) {
                // A failed request or a missing or empty list leaves musicItems and the shown
                // adapter unchanged; only a non-empty list replaces them.
                if (isSuccess && musics != null && musics.getList() != null && musics.getList().size() > 0) {
                    List<PORecorderMusic> list = musics.getList();
                    musicItems = FilterData.createMusicItems(list);
                    // Posting through the handler makes the adapter rebuild run on the handler's
                    // thread, whatever thread delivers onFinish.
                    handler.sendEmptyMessage(MSG_LOAD_MUSIC);
                }
                Logger.log(TAG, " isSuccess : " + isSuccess);
            }
        };
        // Requests the first 10 items (cursor 0); no paging beyond that.
        pageRequest.request(0, 10);

    }

    private void setupButtons() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Cancel reports a playback stop before dismissing; Done only dismisses, with
                    // no callback.
                    itemListener.onPlaybackStopped();
                }
                MusicPopupWindow.this.dismiss();
            }
        });

        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPopupWindow.this.dismiss();
            }
        });
    }

    /**
     * 设置音乐列表
     *
     * @param mMusics
     */
    public void setMusicList(List<MusicItem> mMusics) {
        // Each call builds a new adapter and replaces the one on the list, discarding the previous
        // adapter.
        adapter = new MusicAdapter(MusicPopupWindow.this, mMusics);
        // The inner listener reads itemListener at call time, so setItemListener takes effect even
        // after the list is built.
        adapter.setListener(new MusicListener() {
            @Override
            public boolean shouldPlay(String name) {
                if (itemListener != null) {
                    return itemListener.shouldPlay(name);
                }
                // Returns false to the adapter when no outer listener is set.
                return false;
            }

            @Override
            public void onPlaybackStopped() {
                if (itemListener != null) {
                    itemListener.onPlaybackStopped();
                }
            }
        });
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(MeetApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setItemListener(MusicListener listener) {
        this.itemListener = listener;
    }
}
