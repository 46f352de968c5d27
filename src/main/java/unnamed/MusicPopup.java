/*
 * Turns the music list's play callbacks into the popup's item listener: a chosen url is offered to
 * it, and an empty url or a stopped playback both count as no music.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

/**
 * The old editor's background music picker: the recorder's music list, reporting through
 * {@link BasePopup.OnItemListener}.
 */
public class MusicPopup extends MusicPopupWindow {

    public void setListener(final BasePopup.OnItemListener listener) {
        setItemListener(new MusicAdapter.MusicListener() {
            @Override
            public boolean shouldPlay(String url) {
                if (TextUtils.isEmpty(url)) {
                    listener.onNoneSelected();
                    return false;
                }
                // The listener's answer decides whether the track plays.
                return listener.onItemSelected(url);
            }

            @Override
            public void onPlaybackStopped() {
                listener.onNoneSelected();
            }
        });
    }
}
