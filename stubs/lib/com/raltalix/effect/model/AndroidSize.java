/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.effect.model;

/**
 * A width and height in pixels.
 */
public class AndroidSize {
    public int width;
    public int height;

    public AndroidSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
