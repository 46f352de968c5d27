/*
 * Carries one frame's size, stride, payload or raw bytes, source kind, rotation and EGL context as
 * public mutable fields.
 */
package unnamed;

import javax.microedition.khronos.egl.EGLContext;

public class Frame {
  public int width;
  public int height;
  public int stride;
  public Object payload;
  public byte[] bytes;
  public FrameKind.Source kind;
  public int rotation;
  public EGLContext context;

  public static class FrameInfo {
    public int width;
    public int height;
    public float[] matrix;
    public PixelFormat format;
    /**
     * FormatValidator accepts only the first four constants, so I420 always fails its size check.
     */
    public enum PixelFormat {
      RGB,
      RGBA,
      YV12,
      NV21,
      I420
    }
  }
}
