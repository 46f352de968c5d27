/*
 * Shows a horizontal list of music entries and plays one when its image is tapped, downloading it
 * into the cache first if needed. The selected index lives on the shared MusicPopupWindow and in
 * each MusicItem flag, while the highlighted holder and the path last asked for are kept here. A
 * tap on a cached file highlights it and asks the MusicListener to play it at once. Otherwise a
 * DownloadTask fetches the file, any running one is cancelled first, and the highlight comes only
 * if that file is still the one last tapped.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.R;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

    private List<MusicItem> items;
    private MusicListener listener;
    private MusicPopupWindow selection;
    private MusicViewHolder selectedHolder;
    /**
     * The latest download started here; a new tap cancels it if still running before replacing it.
     */
    private DownloadTask downloadTask;
    /**
     * Local path of the last tapped entry, compared in the download callback to drop results no
     * longer wanted.
     */
    private String playingPath;

    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    public MusicAdapter(MusicPopupWindow selection, List<MusicItem> items) {
        this.items = items;
        this.selection = selection;
        // A negative selectedIndex means no entry is chosen; otherwise that item is marked so its
        // first bind shows the highlight.
        if (selection.selectedIndex >= 0) {
            this.items.get(selection.selectedIndex).selected = true;
        }
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(MeetApplication.getAppContext()).inflate(R.layout.horizontalview_recorder_music_item_layout, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicViewHolder holder, final int position) {
        if (items.get(position).selected) {
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }
        String iconUrl = items.get(position).iconUrl;

        loadImage(holder.imageView, iconUrl);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMusic(holder, position);
            }
        });
        holder.titleView.setText(items.get(position).title);
    }

    private void playMusic(final MusicViewHolder holder, final int position) {
        // The old highlight and the flag at the old index are cleared first, so the flag moves
        // from the old index to the new one.
        if (selectedHolder != null) {
            selectedHolder.setSelected(false);
        }
        if (selection.selectedIndex >= 0) {
            items.get(selection.selectedIndex).selected = false;
        }

        String url = items.get(position).url;
        // A URL with no '/' still works: the whole URL is taken as the file name.
        final String filePath = getLocalPath(url);
        boolean downloaded = new File(filePath).exists();
        if (!downloaded) {
            // 如果当前有下载没完成的，停止下载
            if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                clearSelection();

                // cancel(true) makes AsyncTask skip onPostExecute, so the replaced download never
                // reaches its listener.
                downloadTask.cancel(true);

            }

            DownloadTask.DownloadListener listener = new DownloadTask.DownloadListener() {
                @Override
                public void onFileDownloaded(String filePath) {
                    // Checked when the download ends. If another entry was tapped in the meantime,
                    // playingPath no longer matches and nothing happens. For example, tap A (not
                    // cached), then tap cached B: B's path replaces playingPath, so A's later
                    // completion is ignored. shouldPlay's answer decides the highlight.
                    if (!TextUtils.isEmpty(playingPath)
                            && playingPath.equals(filePath)
                            && MusicAdapter.this.listener != null
                            && MusicAdapter.this.listener.shouldPlay(playingPath)) {
                        holder.setSelected(true);
                    }
                }
            };
            downloadTask = new DownloadTask(filePath, listener);

            downloadTask.execute(url);
        } else {
            holder.setSelected(true);

            if (this.listener != null) {
                // On this path the return value of shouldPlay is not checked; the item is
                // highlighted either way.
                listener.shouldPlay(filePath);
            }
        }

        // Set during the same main-thread click, so it is already in place when the download's
        // callback later runs there.
        this.playingPath = filePath;
        items.get(position).selected = true;
        selectedHolder = holder;
        selection.selectedIndex = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearSelection() {
        if (selectedHolder != null) {
            selectedHolder.setSelected(false);
        }
    }

    public interface MusicListener {
        boolean shouldPlay(String url);

        void onPlaybackStopped();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView borderView;
        TextView titleView;

        public MusicViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.image_music_content);
            this.borderView = (ImageView) itemView.findViewById(R.id.image_music_border);
            this.titleView = (TextView) itemView.findViewById(R.id.title_music_text);
        }

        public void setSelected(boolean selected) {
            if (selected) {
                this.titleView.setActivated(true);
                this.borderView.setVisibility(View.VISIBLE);
            } else {
                this.titleView.setActivated(false);
                this.borderView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class MusicItem {
        public String iconUrl;
        public String title;
        public String url;
        public boolean selected = false;

        public MusicItem(String iconUrl, String title, String url) {
            this.iconUrl = iconUrl;
            this.title = title;
            this.url = url;
        }
    }

    public String getLocalPath(String mediaUrl) {
        String filePath = null;
        if (!TextUtils.isEmpty(mediaUrl)) {
            final int slash = mediaUrl.lastIndexOf('/');
            // For example, a URL ending in music/song.mp3 gives "/song.mp3" appended to the cache
            // path; a null or empty URL gives a null path.
            final String fileName = slash >= 0 ? mediaUrl.substring(slash) : "/" + mediaUrl;
            filePath = CacheHelper.getCachePath() + fileName;
        }
        return filePath;
    }

    private void loadImage(ImageView imageView, String url) {

        ImageHelper.loadImage(imageView, url);
    }

}
