/*
 * Stand-in for libsdk-lib, the native face tracker (a device-side engine that is not in this build): the Robolectric
 * host's implementation of Faces' native methods. Not the real tracker.
 */
package host;

import com.quavevex.sdk.Faces;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A tracker that loads no model and finds no face in any frame: detect answers no landmarks (the 212 floats a face
 * would take) and getRect no rectangles.
 */
@Implements(Faces.class)
public class SdkLib {

    @Implementation
    protected void init(String faceModel, String modle, String trackMode) {
    }

    @Implementation
    protected float[] detect(byte[] data, int height, int width, double deltaTime) {
        return new float[0];
    }

    @Implementation
    protected float[] getRect() {
        return new float[0];
    }

    @Implementation
    protected void changeCamera() {
    }

    @Implementation
    protected void _destroy() {
    }
}
