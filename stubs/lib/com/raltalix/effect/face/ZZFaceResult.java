/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.effect.face;

import android.graphics.PointF;

/**
 * One tracked face, with its landmark points in screen pixels. The detector gives the points in
 * the upright preview frame (frame height wide, frame width high); {@link #turn} scales them to
 * the screen. Face status 1 means "no usable face", 0 a tracked one.
 */
public class ZZFaceResult {

    public static final int FACE_STATUS_TRACKED = 0;
    public static final int FACE_STATUS_NONE = 1;

    private final boolean front;
    private final int frameWidth;
    private final int frameHeight;
    private PointF[] points;
    private int faceStatus = FACE_STATUS_NONE;
    private int faceIndex;

    public ZZFaceResult(boolean front, int frameWidth, int frameHeight) {
        this.front = front;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * Takes the points of face {@code index} and scales them from the upright frame to a screen
     * of realWidth x realHeight.
     */
    public void turn(PointF[] framePoints, int realWidth, int realHeight, int index) {
        faceIndex = index;
        if (framePoints == null || framePoints.length == 0 || frameWidth <= 0 || frameHeight <= 0) {
            points = null;
            faceStatus = FACE_STATUS_NONE;
            return;
        }
        float sx = (float) realWidth / frameHeight;
        float sy = (float) realHeight / frameWidth;
        points = new PointF[framePoints.length];
        for (int i = 0; i < framePoints.length; i++) {
            points[i] = new PointF(framePoints[i].x * sx, framePoints[i].y * sy);
        }
        faceStatus = FACE_STATUS_TRACKED;
    }

    public PointF[] getPoints() {
        return points;
    }

    public int getFaceStatus() {
        return faceStatus;
    }

    public int getFaceIndex() {
        return faceIndex;
    }

    public boolean isFront() {
        return front;
    }
}
