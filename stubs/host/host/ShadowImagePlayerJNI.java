/* Stand-in for the effect engine's native library (lib3d_effect, a renderer that is not in this build) on the Robolectric
   host: see the class comment. */
package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raltalix.qsapp.jni.ImagePlayerJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * Plain stand-in for the natives of the effect engine's JNI classes (com.raltalix.qsapp.jni: ImagePlayerJNI,
 * Effect3DEngineJNI, ParticleJNI, MagicWordJNI). robolectric.properties has the host instrument that package, so that
 * each native call does nothing and answers 0, false or null, as a renderer that draws nothing. The one native whose
 * answer the app's code goes on with is the image player's loadImage, which decodes a frame file for the player: here
 * the frame's ARGB pixels, row by row (null when the file cannot be decoded).
 */
@Implements(ImagePlayerJNI.class)
public class ShadowImagePlayerJNI {

    @Implementation
    protected byte[] loadImage(String imagePath) {
        Bitmap frame = BitmapFactory.decodeFile(imagePath);
        if (frame == null) {
            return null;
        }
        ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
        frame.copyPixelsToBuffer(pixels);
        frame.recycle();
        return pixels.array();
    }
}
