/*
 * Shows a bottom popup listing background music, lets the user pick a track, downloads it into the
 * cache when it is not there yet, and plays it through MusicService. show reloads the list from a
 * paged request every time before displaying. An item tap moves the isSelect flag and calls
 * playMusic, which either plays the cached file at once or starts a DownloadTask whose callback
 * plays the file only if it is still the latest pick. currentMusicUrl holds that latest local path
 * and downloadTask the single active download. Cancel clears both, stops playback and reports
 * index -1 to the listener; confirm only closes the popup.
 */
package mobi.albemex.seeu.recorder.newrecord.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.PORecorderMusic;
import mobi.albemex.seeu.recorder.newrecord.bean.RecordBottomBean;
import mobi.albemex.seeu.recorder.service.MusicService;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseApplication;

import unnamed.CacheHelper;
import unnamed.DownloadTask;
import unnamed.PageRequest;
import unnamed.RecordBottomAdapter;

public class RecorderMusicPopwindow extends PopupWindow implements RecordBottomAdapter.OnItemClickListener {

    @BindView(R.id.pop_recordvideo_bottom_recylerview)
    RecyclerView recylerView;
    @BindView(R.id.pop_recordvideo_bottom_title)
    TextView titleText;

    public RecordBottomAdapter recordAdapter;
    private MusicSelectListener musicSelectListener;
    /**
     * -1 means nothing is selected; clearSelection resets it to -1.
     */
    public int selectedIndex = -1;

    /**
     * Holds the local cache path of the most recent pick, not the remote URL; the download
     * callback compares against it.
     */
    private String currentMusicUrl;
    private DownloadTask downloadTask;

    public RecorderMusicPopwindow() {
        View rootView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.pop_recordvideo_bottom, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        // Fixed height of 400 pixels, not dp, so the popup is a different physical size on
        // different screen densities.
        this.setHeight(400);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopwindowAnimation);
        this.setOutsideTouchable(true);
        // On older platform versions a PopupWindow only closes on outside touches when it has a
        // background, so an empty drawable is set.
        this.setBackgroundDrawable(new BitmapDrawable());

        // Must come after ButterKnife.bind, because initList uses recylerView.
        initList();
    }

    public void initList() {
        LinearLayoutManager llm = new LinearLayoutManager(BaseApplication.getInstance());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerView.setLayoutManager(llm);

        recordAdapter = new RecordBottomAdapter();
        // Starts as an empty list so that isListEmpty, getMusicPath and clearSelection work before
        // the first load.
        recordAdapter.items = new ArrayList<>();
        recylerView.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(this);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public boolean isListEmpty() {
        return recordAdapter == null || recordAdapter.items == null || recordAdapter.items.isEmpty();
    }

    /**
     * Returns null when index is past the end, and also when the item's file has not been
     * downloaded yet, since musicPath is only set in setMusicPath. A negative index throws.
     */
    public String getMusicPath(int index) {
        return index >= recordAdapter.items.size() ? null : recordAdapter.items.get(index).musicPath;
    }

    @Override
    public void onItemClick(View v, int index) {
        if (recordAdapter == null || recordAdapter.items == null) {
            return;
        }
        // Clears the old highlight before marking the new item, so at most one item has isSelect
        // set.
        if (selectedIndex != -1) {
            recordAdapter.items.get(selectedIndex).isSelect = false;
        }
        selectedIndex = index;
        recordAdapter.items.get(index).isSelect = true;
        recordAdapter.f();

        playMusic(index);
    }

    /**
     * Example: a pick whose musicUrl ends in "/song.mp3" maps to the cache path plus "/song.mp3";
     * if that file exists it plays at once, otherwise a download to that path starts.
     */
    private void playMusic(final int index) {
        String musicUrl = recordAdapter.items.get(index).musicUrl;
        if (musicUrl != null) {
            String localPath = getLocalPath(musicUrl);
            File file = new File(localPath);
            if (!file.exists()) { //still not download yet
                // Only one download runs at a time; a download still running for an earlier pick
                // is cancelled before the new one starts.
                if (downloadTask != null) {
                    if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                        downloadTask.cancel(true);
                    }
                }
                DownloadTask.DownloadListener listener = new DownloadTask.DownloadListener() {
                    @Override
                    public void onDownloaded(String filePath) {
                        // Plays only when the reported path still equals the latest chosen path,
                        // so a download that finishes late for an older pick does not replace a
                        // newer one.
                        if (!TextUtils.isEmpty(currentMusicUrl) && currentMusicUrl.equals(filePath)) {
                            setMusicPath(index, currentMusicUrl);
                        }
                    }
                };
                downloadTask = new DownloadTask(localPath, listener);
                downloadTask.execute(musicUrl);
            } else {
                setMusicPath(index, localPath);
            }
            // Set right after the task starts; the callback reads this later, when the download
            // completes.
            currentMusicUrl = localPath;
        }
    }

    /**
     * Records the ready local path on the item, starts playback and tells the listener which index
     * is now playing.
     */
    private void setMusicPath(int index, String localPath) {
        recordAdapter.items.get(index).musicPath = localPath;
        MusicService.requestPlay(localPath);
        if (musicSelectListener != null) {
            musicSelectListener.onMusicSelected(index);
        }
    }

    public String getLocalPath(String url) {
        String localPath = null;
        if (!TextUtils.isEmpty(url)) {
            // Keeps the last '/' itself, so "a/b/c.mp3" gives "/c.mp3", which is appended to the
            // cache directory. A URL with no '/' makes lastIndexOf return -1, and substring then
            // throws.
            String localName = url.substring(url.lastIndexOf('/'));
            localPath = CacheHelper.getCachePath() + localName;
        }
        return localPath;
    }

    /**
     * Reloads the list on every show and anchors the popup to the bottom of the parent's window.
     */
    public void show(View parent) {
        loadMusicList();
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void loadMusicList() {
        // The old items are removed at once, but new ones arrive only when the request finishes,
        // so the list is empty until then.
        recordAdapter.items.clear();
        new PageRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                onLoaded(success, message, (POListData<PORecorderMusic>) data);
            }

            public void onLoaded(boolean success, String message, POListData<PORecorderMusic> data) {
                if (success) {
                    // On failure or an empty result the list stays empty and nothing is shown to
                    // the user.
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        List<PORecorderMusic> musics = data.getList();
                        for (int i = 0; i < musics.size(); i++) {
                            RecordBottomBean recordBottom = new RecordBottomBean();
                            PORecorderMusic music = musics.get(i);
                            recordBottom.icon = music.getSource_icon();
                            recordBottom.name = music.getSource_name();
                            recordBottom.musicUrl = music.getSource_url();
                            recordAdapter.items.add(recordBottom);
                        }
                        recordAdapter.f();
                    }
                }
            }
        }.request(1, 10);
    }

    @OnClick({R.id.pop_recordvideo_bottom_cancel, R.id.pop_recordvideo_bottom_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_recordvideo_bottom_cancel:
                // Cancelling, then clearing currentMusicUrl, makes sure any download callback
                // still pending no longer starts playback.
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                }
                currentMusicUrl = null;
                stopMusic();
                clearSelection();
                break;
            case R.id.pop_recordvideo_bottom_sure:
                // Confirm just dismisses, so the current selection and playback stay as they are.
                dismiss();
                break;
        }
    }

    public void stopMusic() {
        MusicService.requestStop();
    }

    /**
     * Resets the selection even when the old index no longer fits the list, then reports -1 and
     * closes the popup.
     */
    public void clearSelection() {
        if (recordAdapter != null && recordAdapter.items != null) {
            if (selectedIndex != -1 && selectedIndex < recordAdapter.items.size()) {
                recordAdapter.items.get(selectedIndex).isSelect = false;
            }
            selectedIndex = -1;
            recordAdapter.f();
        }
        if (musicSelectListener != null) {
            musicSelectListener.onMusicSelected(-1);
        }
        dismiss();
    }

    public void setMusicSelectListener(MusicSelectListener musicSelectListener) {
        this.musicSelectListener = musicSelectListener;
    }

    /**
     * musicIndex is the list position of the track now playing, or -1 when the selection was
     * cleared.
     */
    public interface MusicSelectListener {
        void onMusicSelected(int musicIndex);
    }

}
