/*
 * Reports whether a width and height suit a pixel format: each accepted format needs both
 * dimensions positive and even, with a per-format width multiple.
 */
package unnamed;

public class FormatValidator {

  public static boolean isValidSize(int width, int height, Frame.FrameInfo.PixelFormat format) {
    if (format == Frame.FrameInfo.PixelFormat.YV12) {
      return width > 0 && width % 16 == 0 && height > 0 && height % 2 == 0;
    } else if (format == Frame.FrameInfo.PixelFormat.NV21) {
      return width > 0 && width % 8 == 0 && height > 0 && height % 2 == 0;
    } else if (format == Frame.FrameInfo.PixelFormat.RGB || format == Frame.FrameInfo.PixelFormat.RGBA) {
      return width > 0 && width % 2 == 0 && height > 0 && height % 2 == 0;
    }
    // I420 and a null format match no branch and are rejected.
    return false;
  }
}
