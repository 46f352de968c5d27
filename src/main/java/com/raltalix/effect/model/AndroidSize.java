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
