/*
 * A TextureView that sizes itself from the video dimensions of the PlayerCore singleton. onMeasure
 * first fits the video's aspect ratio into the measure specs. For a quarter-turn view rotation it
 * then rescales against the size the specs offer. Finally, since adjustAspect is true, it enlarges
 * the result to cover the available size. The final size is also kept in fields for getSizeW and
 * getSizeH.
 */
package com.raltalix.media.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import unnamed.PlayerCore;

public class TextureRenderView extends TextureView {

    private int measuredWidth;
    private int measuredHeight;
    // 首次测量时的默认宽高
    private int defaultWidth;
    private int defaultHeight;
    private boolean adjustAspect = true;
    private int videoRotate;

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // 按视频宽高比测量，并根据旋转角度调整宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int backWidth = PlayerCore.getInstance().getVideoWidth();//视频宽
        int backHeight = PlayerCore.getInstance().getVideoHeight();//视频高
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the video size only
        // for UNSPECIFIED.
        int width = getDefaultSize(backWidth, widthMeasureSpec);
        int height = getDefaultSize(backHeight, heightMeasureSpec);
        // Same values as width and height, but never overwritten, so they stay the reference for
        // the available space.
        int screenUtilsW = getDefaultSize(backWidth, widthMeasureSpec);
        int screenUtilsH = getDefaultSize(backHeight, heightMeasureSpec);
        if (defaultWidth == 0 || defaultHeight == 0) {
            defaultWidth = screenUtilsW;
            defaultHeight = screenUtilsH;
        }

        // Without known video dimensions the aspect fitting is skipped and the spec sizes carry
        // on.
        if (backWidth > 0 && backHeight > 0) {
            int widthSpeckMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpeckSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpeckMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpeckSize = MeasureSpec.getSize(heightMeasureSpec);
            height = heightSpeckSize;

            if (widthSpeckMode == MeasureSpec.EXACTLY && heightSpeckMode == MeasureSpec.EXACTLY) {

                // Cross-multiplying compares aspect ratios without floats. For an exact 1080x1920
                // spec and a 1920x1080 video, 3686400 > 1166400, so height = 1080 * 1080 / 1920 =
                // 607 and width stays 1080.
                if (backWidth * heightSpeckSize < widthSpeckSize * backHeight) {
                    width = heightSpeckSize * backWidth / backHeight;//修改宽边的值

                } else if (backWidth * heightSpeckSize > widthSpeckSize * backHeight) {
                    height = widthSpeckSize * backHeight / backWidth;//修改高边的值
                    width = widthSpeckSize;

                } else {
                    width = widthSpeckSize;
                }

            } else if (widthSpeckMode == MeasureSpec.EXACTLY) {
                int mHeight = widthSpeckSize * backHeight / backWidth;

                // If an AT_MOST height cannot hold the fitted height, both spec sizes are kept and
                // the aspect is not applied.
                if (heightSpeckMode == MeasureSpec.AT_MOST && mHeight > heightSpeckSize) {
                    width = widthSpeckSize;

                } else {
                    height = mHeight;
                    width = widthSpeckSize;
                }

            } else if (heightSpeckMode == MeasureSpec.EXACTLY) {
                int		mWidth = heightSpeckSize * backWidth / backHeight;
                if (widthSpeckMode == MeasureSpec.AT_MOST && mWidth > widthSpeckSize) {
                    width = widthSpeckSize;
                } else {
                    width = mWidth;
                }

            } else {
                // With neither side exact, the video's own size is used, scaled down to an AT_MOST
                // height first and then to an AT_MOST width.
                int mWidth = backWidth;
                int mHeight = backHeight;

                if (heightSpeckMode == MeasureSpec.AT_MOST && mHeight > heightSpeckSize) {
                    mWidth = heightSpeckSize * backWidth / backHeight;
                    mHeight = heightSpeckSize;

                }
                height = mHeight;

                width = mWidth;
                if (widthSpeckMode == MeasureSpec.AT_MOST && width > widthSpeckSize) {
                    width = widthSpeckSize;
                    height = width * backHeight / backWidth;

                }
            }
        }
        // Rotations of 90, 270 or -90 count as rotated; 0 and ±180 do not.
        boolean isRotate = getRotation() != 0 && getRotation() % 90 == 0 && Math.abs(getRotation()) != 180;
        if (isRotate) {
            // In a portrait space the longer side is scaled so the shorter one equals
            // screenUtilsW. From 1080x607 in a 1080x1920 space, width = 1080 * 1080 / 607 = 1921
            // and height = 1080.
            if (screenUtilsW < screenUtilsH) {
                if (width > height) {
                    width = (int) (width * (float) screenUtilsW / height);
                    height = screenUtilsW;
                } else {
                    height = (int) (height * (float) screenUtilsW / width);
                    width = screenUtilsW;
                }
            } else {
                if (width > height) {
                    height = (int) (height * (float) screenUtilsW / width);
                    width = screenUtilsW;
                } else {
                    width = (int) (width * (float) screenUtilsW / height);
                    height = screenUtilsW;
                }
            }
            // Whichever way the default size is oriented, a landscape result wider than
            // screenUtilsH is scaled down to it. The 1921x1080 example becomes 1920x1079.
            if (width > height) {
                if (defaultHeight < defaultWidth) {
                    if (width > screenUtilsH) {
                        height = (int) (height / ((float) width / screenUtilsH));
                        width = screenUtilsH;
                    }
                } else {
                    if (width > screenUtilsH) {
                        height = (int) (height / ((float) width / screenUtilsH));
                        width = screenUtilsH;
                    }
                }
            } else {
                // A portrait result is capped at height screenUtilsW, and its width is scaled to
                // match.
                if (height > screenUtilsW) {
                    width = (int) ((float) screenUtilsW / (float) height * width);
                    height = screenUtilsW;
                }
            }
        }
        if (adjustAspect) {
            // For a rotated view the short side is grown to defaultWidth, or the long side to
            // defaultHeight, keeping the ratio. 1920x1079 with defaultWidth 1080 becomes
            // 1921x1080.
            if (isRotate && getRotation() != 0) {
                if (width > height) {
                    if (height < defaultWidth) {
                        width = (int) ((float) defaultWidth / height * width);
                        height = defaultWidth;
                    } else if (width < defaultHeight) {
                        height = (int) (height * ((float) defaultHeight / width));
                        width = defaultHeight;
                    }
                } else {
                    if (width < defaultHeight) {
                        height = (int) (height * ((float) defaultHeight / width));
                        width = defaultHeight;
                    } else if (height < defaultWidth) {
                        width = (int) ((float) defaultWidth / height * width);
                        height = defaultWidth;
                    }
                }
            } else {
                // Unrotated results are scaled to cover the space. The 1080x607 example in
                // 1080x1920 has height under 1920, so width = 1920 / 607 * 1080 = 3416 and height
                // = 1920, and the excess is cropped.
                if (height > width) {
                    if (width < screenUtilsW) {
                        height = (int) (height * ((float) screenUtilsW / width));
                        width = screenUtilsW;
                    } else {
                        width = (int) ((float) screenUtilsH / height * width);
                        height = screenUtilsH;
                    }
                } else {
                    if (height < screenUtilsH) {
                        width = (int) ((float) screenUtilsH / height * width);
                        height = screenUtilsH;
                    } else {
                        height = (int) (height * ((float) screenUtilsW / width));
                        width = screenUtilsW;
                    }
                }
            }
        }
        // getSizeW and getSizeH return 0 until the first measure.
        measuredWidth = width;
        measuredHeight = height;
        setMeasuredDimension(width, height);
    }

    public int getSizeH() {
        return measuredHeight;
    }

    public int getSizeW() {
        return measuredWidth;
    }

    public void setVideoRotate(int videoRotate) {
        this.videoRotate = videoRotate;
    }
}
