/* Part of the Robolectric host: the device's media framework (android.media.MediaPlayer) reading the recorder's
   stand-in clips; see the class comment. */
package host;

import android.media.MediaPlayer;

import com.quavevex.track.Decoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The device's player opens the recorder's stand-in clips (a text stating size and length, see CameraRecordRenderer)
 * as videos of the clip's stated length, as the vendor decoder stand-in reads them. Any other source is answered as
 * Robolectric does.
 */
@Implements(MediaPlayer.class)
public class ShadowMediaPlayer extends org.robolectric.shadows.ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        long[] clip = Decoder.readClip(path);
        if (clip != null) {
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo((int) clip[2], 0));
        }
        super.setDataSource(path);
    }
}
