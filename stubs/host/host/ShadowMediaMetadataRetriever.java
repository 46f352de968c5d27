/* Part of the Robolectric host: the device's media framework (android.media.MediaMetadataRetriever) reading the
   recorder's stand-in clips; see the class comment. */
package host;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.quavevex.track.Decoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * The device's media framework reads the recorder's stand-in clips (a text stating size and length, see
 * CameraRecordRenderer) as it reads a video, as the vendor decoder stand-in does: their size and length are the clip's
 * metadata, and any frame is a plain grey picture of the clip's size. Any other source is answered as Robolectric does.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowMediaMetadataRetriever extends org.robolectric.shadows.ShadowMediaMetadataRetriever {

    /** The source's {width, height, length in ms} when it is a stand-in clip, else null. */
    private long[] clip;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        try {
            clip = Decoder.readClip(path);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        if (clip != null && keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) {
            return String.valueOf(clip[0]);
        } else if (clip != null && keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) {
            return String.valueOf(clip[1]);
        } else if (clip != null && keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION) {
            return String.valueOf(clip[2]);
        }
        return super.extractMetadata(keyCode);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        // Time and option are ignored for a clip; the real retriever returns the frame nearest
        // timeUs.
        return clip == null ? super.getFrameAtTime(timeUs, option) : grey((int) clip[0], (int) clip[1]);
    }

    /** The frame scaled to fit in dstWidth x dstHeight, keeping its aspect (as ThumbnailUtils asks for a thumbnail). */
    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight,
                                          MediaMetadataRetriever.BitmapParams params) {
        if (clip == null) {
            return super.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight);
        }
        // params is ignored: the frame is always ARGB_8888, where the real call follows its
        // preferred config.
        double scale = Math.min((double) dstWidth / clip[0], (double) dstHeight / clip[1]);
        return grey((int) Math.round(clip[0] * scale), (int) Math.round(clip[1] * scale));
    }

    private static Bitmap grey(int width, int height) {
        Bitmap frame = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff808080);
        return frame;
    }
}
