/*
 * Draws live camera frames, optionally through a second GPU filter, into a GLSurfaceView, and
 * crops the picture to a square, 16:9 or 9:16 frame by rewriting texture coordinates. The camera
 * writes into a SurfaceTexture bound to a texture; each new frame triggers requestRender, and
 * onDrawFrame latches it and renders a quad from two shared float buffers. onSurfaceChanged stores
 * the surface size, pushes sizes to the filters and calls setVideoAdjustSize, which derives the
 * image size from preview size and rotation and refills both buffers. setCamera may come before
 * the surface exists; preview then starts in onSurfaceCreated once creatTextures has made the
 * SurfaceTexture.
 */
package mobi.albemex.seeu.recorder.newrecord.opengl;

import static android.opengl.GLES20.*;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.CameraHelper;
import unnamed.CameraInputFilter;
import unnamed.CompatUtils;
import unnamed.GPUFilter;
import unnamed.Geometry;
import unnamed.MathUtils;
import unnamed.Rotation;
import unnamed.TextureHelper;

public class MyRenderer implements GLSurfaceView.Renderer {

	private GPUFilter filter;
	private CameraInputFilter cameraInputFilter;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Fill scale of the image on each axis relative to the surface, set in setVideoAdjustSize; one
	 * is 1 and the other at least 1, up to rounding, and the 16:9 and 9:16 paths overwrite them.
	 */
	private float ratioWidth;
	private float ratioHeight;
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * -1 means no texture exists; creatTextures and deleteTextures test it.
	 */
	private int textureId = -1;
	/**
	 * Selects the crop in initTextureBuffer: 1 square, 2 nine by sixteen, 3 sixteen by nine; any
	 * other value leaves the rotated coordinates uncropped.
	 */
	private int scaleType = 3;
	public int mVideoWidth;
	public int mVideoHeight;
	public int mVideoRotation;

	private GLSurfaceView mGLSurfaceView;

	private CameraHelper mICamera;
	public SurfaceTexture mSurfaceTexture;

	/**
	 * Channel values on a 0 to 255 scale; onDrawFrame divides them by 255 and uses them only while
	 * isHasBackColor is true.
	 */
	public float backColor_R, backColor_G, backColor_B, backColor_A;
	public boolean isHasBackColor = false;
	private static final int CONSTANT_16 = 16;
	private static final int CONSTANT_9 = 9;
	private static final float CENTER_16 = CONSTANT_16 * 1.0f / CONSTANT_9;
	private static final float CENTER_9 = CONSTANT_9 * 1.0f / CONSTANT_9;
	/**
	 * 16/9, about 1.778, the ratio the 16:9 and 9:16 paths compare against and assign.
	 */
	private static final float CENTER_16_9_scale = CONSTANT_16 * 1.0f
			/ CONSTANT_9;
	/**
	 * Static and not final: initTextureBuffer reassigns LINE_16 on each call, so the value is
	 * shared by all instances.
	 */
	private static float LINE_9 = 10.0f;
	private static float LINE_16 = 16.0f;

	/**
	 * Direct, native-order buffers handed to the filters on every draw; putCubeBuffer and
	 * putTextureBuffer overwrite them in place.
	 */
	private final FloatBuffer gLCubeBuffer;
	private final FloatBuffer gLTextureBuffer;
	/**
	 * Working copy of the quad vertices; null makes initCubeBuffer rebuild it from
	 * Geometry.CUBE_VERTICES.
	 */
	private float[] mCube = null;
	// x左右最大值
	private float boundaryLeftX = 1f;
	/**
	 * Clamp limits for the x values that setCubeBuffer moves.
	 */
	private float boundaryRightX = 1f;
	// y上下最大值
	private float boundaryTopY = 1f;
	/**
	 * Clamp limits for the y values that setCubeBuffer moves.
	 */
	private float boundaryBottomY = 1f;
	// 优化拖动图形用的变量
	private float length_X_temp = 0.0f;
	/**
	 * Spans of the last texture coordinates, taken at the end of initTextureBuffer as index 2
	 * minus 0 and index 5 minus 1.
	 */
	private float length_Y_temp = 0.0f;
	private float mDistanceX;
	private float mDistanceY;
	/**
	 * mIsUpdateScaleType is true only when setVideoAdjustSize got a mode different from the stored
	 * one, which makes initCubeBuffer discard the edited mCube.
	 */
	private boolean mIsShowShap, mIsUpdateScaleType;// 控制形状显示，更新形状标志

	private SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
		@Override
		public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
			// Checked because release clears the view while frames may still arrive.
			if (mGLSurfaceView != null) {
				mGLSurfaceView.requestRender();
			}
		}
	};

	/**
	 * Copies preview size and display orientation for setVideoAdjustSize; openCamera here does
	 * nothing until a SurfaceTexture exists.
	 */
	public void setCamera() {
		mICamera = CameraHelper.getInstance();
		mVideoWidth = mICamera.previewWidth;
		mVideoHeight = mICamera.previewHeight;
		mVideoRotation = mICamera.displayOrientation;
		openCamera();
	}

	/**
	 * Nulls mCube so the next adjustSize rebuilds the quad from the default vertices.
	 */
	public void setShowShap(boolean isShow) {
		mIsShowShap = isShow;
		mCube = null;
	}

	private Handler mHandler = new Handler();

	/**
	 * Each float takes 4 bytes; position(0) after put makes the filters read from the first value.
	 */
	public MyRenderer(GLSurfaceView glSurfaceView) {
		mGLSurfaceView = glSurfaceView;
		gLCubeBuffer = ByteBuffer.allocateDirect(Geometry.CUBE_VERTICES.length
				* 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		gLCubeBuffer.put(Geometry.CUBE_VERTICES).position(0);
		gLTextureBuffer = ByteBuffer
				.allocateDirect(Geometry.TEXTURE_COORDS.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		gLTextureBuffer.put(Geometry.TEXTURE_COORDS).position(0);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs for each new GL context, so GL state is set and the camera filter initialised again
		// even when this object is reused.
		glDisable(GL_DITHER);
		glClearColor(0, 0, 0, 0);
		glEnable(GL_CULL_FACE);
		glEnable(GL_DEPTH_TEST);
		if (cameraInputFilter == null)
			cameraInputFilter = new CameraInputFilter();

		cameraInputFilter.init();

		// Makes the texture and SurfaceTexture only while textureId is -1; openCamera then starts
		// preview for a camera set earlier.
		creatTextures();
		if (mICamera != null)
			openCamera();

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Cached sizes feed onFilterChanged and the fill ratios; onFilterChanged runs before
		// setVideoAdjustSize, so filters get the image size from the previous adjustment.
		glViewport(0, 0, width, height);
		surfaceWidth = width;
		surfaceHeight = height;
		onFilterChanged();
		setVideoAdjustSize(scaleType);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Example: backColor_R 128 gives 128/255, about 0.502, as the clear red.
		if (isHasBackColor) {
			GLES20.glClearColor(backColor_R * 1.0f / 255.0f,
					backColor_G * 1.0f / 255.0f, backColor_B * 1.0f / 255.0f,
					backColor_A * 1.0f / 255.0f);
		} else {
			GLES20.glClearColor(0, 0, 0, 0);

		}
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		if (mSurfaceTexture != null) {
			// Latches the newest camera frame into the texture; the transform matrix is read
			// afterwards because it belongs to the latched frame. Without a SurfaceTexture only
			// the clear happens.
			mSurfaceTexture.updateTexImage();
			final float[] mtx = new float[16];
			mSurfaceTexture.getTransformMatrix(mtx);
			cameraInputFilter.setTransformMatrix(mtx);
			int texture_id = textureId;
			// Without a filter the camera filter draws straight to the screen; with one,
			// processTexture returns the texture that the extra filter draws with the same
			// buffers.
			if (filter == null) {
				cameraInputFilter.render(textureId, gLCubeBuffer,
						gLTextureBuffer);
			} else {
				texture_id = cameraInputFilter.processTexture(textureId);
				filter.render(texture_id, gLCubeBuffer, gLTextureBuffer);
			}
		}
	}

	private void openCamera() {
		if (mSurfaceTexture != null) {
			mICamera.startPreview(mSurfaceTexture);
		}
	}

	/**
	 * The old filter is destroyed before the new one is initialised; null removes filtering, and
	 * onFilterChanged then calls disableFilter.
	 */
	public void setFilter(final GPUFilter newFilter) {

		if (filter != null) {
			filter.destroy();
		}
		filter = null;

		filter = newFilter;

		if (filter != null)
			filter.init();

		onFilterChanged();
	}

	/**
	 * imageWidth and imageHeight come from setVideoAdjustSize and are 0 until it has run.
	 */
	private void onFilterChanged() {
		if (filter != null) {
			filter.setSize(surfaceWidth, surfaceHeight);
			filter.setImageSize(imageWidth, imageHeight);
		}
		if (cameraInputFilter != null) {
			cameraInputFilter.setSize(surfaceWidth, surfaceHeight);

			if (filter != null)
				cameraInputFilter.setFilterSize(imageWidth, imageHeight);
			else
				cameraInputFilter.disableFilter();

		}
	}

	/**
	 * Does nothing while a texture exists; if TextureHelper returns -1, no SurfaceTexture is made
	 * and no frame is drawn.
	 */
	public void creatTextures() {
		if (textureId == -1) {
			textureId = TextureHelper.createTexture();
			if (textureId != -1) {
				mSurfaceTexture = new SurfaceTexture(textureId);
				mSurfaceTexture
						.setOnFrameAvailableListener(onFrameAvailableListener);
			}
		}

	}

	/**
	 * Resets textureId so a later creatTextures builds a new texture and SurfaceTexture.
	 */
	public void deleteTextures() {
		if (textureId != -1) {
			GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
			textureId = -1;
		}
	}

	/**
	 * @param scaleType
	 */
	public void setVideoAdjustSize(int scaleType) {
		// Drag distances are reset on every call, even when the mode is unchanged.
		if (this.scaleType == scaleType) {
			mIsUpdateScaleType = false;
		} else {
			mIsUpdateScaleType = true;
		}
		this.scaleType = scaleType;
		mDistanceX = 0;
		mDistanceY = 0;
		if (cameraInputFilter != null) {
			// Image size follows the rotated picture: square mode swaps width and height at 0 and
			// 180 degrees, other modes at 90 and 270. Example: preview 1280x720 at 90 in mode 3
			// gives 720x1280.
			imageWidth = mVideoWidth;
			imageHeight = mVideoHeight;
			if (scaleType == 1) {
				if (mVideoRotation == 0 || mVideoRotation == 180) {
					imageWidth = mVideoHeight;
					imageHeight = mVideoWidth;
				}
			} else {
				if (mVideoRotation == 90 || mVideoRotation == 270) {
					imageWidth = mVideoHeight;
					imageHeight = mVideoWidth;
				}
			}
			cameraInputFilter.setInputSize(imageWidth, imageHeight);
			// Scale that makes the image cover the surface on both axes. Example: surface
			// 1080x1920 with image 1280x720 gives max(0.84, 2.67) = 2.67, a 3413x1920 image, so
			// ratioWidth is about 3.16 and ratioHeight 1.
			final float ratio1 = Math.max((float) surfaceWidth
					/ imageWidth, (float) surfaceHeight
					/ imageHeight);
			final int imageWidthNew = Math.round(imageWidth
					* ratio1);
			final int imageHeightNew = Math.round(imageHeight
					* ratio1);

			ratioWidth = imageWidthNew
					/ (float) surfaceWidth;
			ratioHeight = imageHeightNew
					/ (float) surfaceHeight;
			// Rotation goes into the texture coordinates only on the target platform with no
			// camera set; otherwise rotation 0 is used.
			if (CompatUtils.isTargetPlatform(CompatUtils.getPlatform())
					&& mICamera == null) {
				adjustSize(mVideoRotation);
			} else {
				adjustSize(0);
			}
		}
	}

	/**
	 * Texture coordinates come first because they read and may overwrite the ratios; the quad
	 * vertices follow.
	 */
	protected void adjustSize(final int rotation) {
		final float[] textureCords = initTextureBuffer(rotation, false, true);
		putTextureBuffer(textureCords);
		initCubeBuffer();
	}

	/**
	 * Starts from Geometry coordinates for the rotation and flips, eight values as four x,y
	 * corners, then pulls edges inward per mode with addDistance; a distance of 0.1 maps 0 to 0.1
	 * and any other value to 0.9.
	 */
	private float[] initTextureBuffer(final int rotation, boolean flipHorizontal, boolean flipVertical) {
		float[] textureCords = Geometry.getTextureCoords(
				Rotation.getRotation(rotation), flipHorizontal, flipVertical);

		// Square mode crops by the fill ratios in cropShape.
		if (scaleType == 1) {
			// 1:1
			textureCords = cropShape(textureCords, rotation);
		} else if (scaleType == 3) {
			// 16:9

			LINE_16 = CONSTANT_16 + 1.0f;

			// LINE_16 is 17 for landscape images and 14 for portrait; divided by LINE_9 (10) and
			// by 2 it scales the visible width.
			if (imageWidth < imageHeight) {
				LINE_16 = CONSTANT_16 - 2.0f;
			}
			// Recrops only when the ratio, rounded by MathUtils.roundTo, differs from 16/9 rounded
			// the same way.
			if (MathUtils.roundTo(ratioHeight / ratioWidth, 1) != MathUtils
					.roundTo(CENTER_16_9_scale, 1)) {

				// With ratioWidth 1, videoratio is 1 and up_blank 0, so y values stay at 0 and 1.
				ratioWidth = 1f;
				ratioHeight = CENTER_16_9_scale;

				float ratio16 = imageWidth * 1.0f / imageHeight;
				float imageratio;
				float videoratio;
				imageratio = 1 / ratio16;
				videoratio = 1 / ratioWidth;
				float up_blank = (1 - videoratio) / 2;
				float left_blank = (1 - imageratio) / 2;
				// Example: a 1280x720 image gives imageratio 0.5625, left_blank 0.219 and
				// showul_value 1 - 0.781 x 0.85, about 0.336, so x runs from 0.336 to 0.664; a
				// 720x1280 image gives left_blank -0.389, LINE_16 14 and showul_value about 0.028.
				float showul_value = 1 - (1 - left_blank) * (LINE_16 * 1.0f / LINE_9 / 2);
				float left_rotate_x = addDistance(textureCords[0], showul_value);
				float left_rotate_y = addDistance(textureCords[1], up_blank);
				float right_rotate_x = addDistance(textureCords[2],
						showul_value);
				float right_rotate_y = addDistance(textureCords[3], up_blank);
				float left_show_x = addDistance(textureCords[4], showul_value);
				float left_show_y = addDistance(textureCords[5], up_blank);
				float right_show_x = addDistance(textureCords[6], showul_value);
				float right_show_y = addDistance(textureCords[7], up_blank);
				textureCords = new float[] { left_rotate_x, left_rotate_y,
						right_rotate_x, right_rotate_y, left_show_x,
						left_show_y, right_show_x, right_show_y };
			}
		} else if (scaleType == 2) {
			// 9:16

			LINE_16 = CONSTANT_16 - 2.0f;

			// Nine by sixteen uses the opposite choice: LINE_16 is 14 for landscape images and 17
			// for portrait.
			if (imageWidth < imageHeight) {
				LINE_16 = CONSTANT_16 + 1.0f;
			}
			if (MathUtils.roundTo(ratioWidth / ratioHeight, 1) != MathUtils
					.roundTo(CENTER_16_9_scale, 1)) {

				// ratioHeight 1 makes up_blank, and so showul_value_x, 0. Example: a 720x1280
				// image gives imageratio 0.5625, left_blank 0.219 and showul_value_y about 0.336.
				ratioWidth = CENTER_16_9_scale;
				ratioHeight = 1f;

				float ratio16 = imageHeight * 1.0f / imageWidth;
				float imageratio;
				float videoratio;
				imageratio = 1 / ratio16;
				videoratio = 1 / ratioHeight;
				float left_blank = (1 - imageratio) / 2;
				float up_blank = (1 - videoratio) / 2;
				float showul_value_x = up_blank;
				float showul_value_y = 1 - (1 - left_blank)
						* (LINE_16 * 1.0f / LINE_9 / 2);
				// At 90 or 270 degrees the texture axes are turned, so the crop moves from y to x.
				if (rotation == 90 || rotation == 270) {
					float temp = showul_value_y;
					showul_value_y = showul_value_x;
					showul_value_x = temp;
				}
				float left_rotate_x = addDistance(textureCords[0],
						showul_value_x);
				float left_rotate_y = addDistance(textureCords[1],
						showul_value_y);
				float right_rotate_x = addDistance(textureCords[2],
						showul_value_x);
				float right_rotate_y = addDistance(textureCords[3],
						showul_value_y);
				float left_show_x = addDistance(textureCords[4],
						showul_value_x);
				float left_show_y = addDistance(textureCords[5],
						showul_value_y);
				float right_show_x = addDistance(textureCords[6],
						showul_value_x);
				float right_show_y = addDistance(textureCords[7],
						showul_value_y);
				textureCords = new float[] { left_rotate_x, left_rotate_y,
						right_rotate_x, right_rotate_y, left_show_x,
						left_show_y, right_show_x, right_show_y };
			}
		}
		length_X_temp = textureCords[2] - textureCords[0];
		length_Y_temp = textureCords[5] - textureCords[1];

		return textureCords;
	}

	/**
	 * 针对缩放比例为1:1，按比例裁剪纹理坐标
	 * 
	 * @param textureCords
	 * @param rotation
	 * @return 处理好的textures坐标数组
	 */
	private float[] cropShape(float[] textureCords, int rotation) {
		// Crops by the reciprocal fill ratios. Example: ratioWidth 1.5 and ratioHeight 1 give
		// left_blank 0.167 and up_blank 0; at 0 degrees y runs 0.167 to 0.833, at 90 the same
		// offset applies to x.
		float imageratio;
		float videoratio;
		imageratio = 1 / ratioWidth;
		videoratio = 1 / ratioHeight;
		float up_blank = (1 - videoratio) / 2;
		float left_blank = (1 - imageratio) / 2;
		if (rotation == 90 || rotation == 270) {
			up_blank = (1 - imageratio) / 2;
			left_blank = (1 - videoratio) / 2;
		}
		float left_rotate_x = addDistance(textureCords[0], up_blank);
		float left_rotate_y = addDistance(textureCords[1], left_blank);
		float right_rotate_x = addDistance(textureCords[2], up_blank);
		float right_rotate_y = addDistance(textureCords[3], left_blank);

		float left_show_x = addDistance(textureCords[4], up_blank);
		float left_show_y = addDistance(textureCords[5], left_blank);

		float right_show_x = addDistance(textureCords[6], up_blank);
		float right_show_y = addDistance(textureCords[7], left_blank);

		textureCords = new float[] { left_rotate_x, left_rotate_y,
				right_rotate_x, right_rotate_y, left_show_x, left_show_y,
				right_show_x, right_show_y };
		return textureCords;
	}

	private void initCubeBuffer() {
		// A changed mode or a nulled mCube restarts from the default vertices; otherwise earlier
		// edits to mCube are kept.
		if (mIsUpdateScaleType || mCube == null) {
			mCube = new float[Geometry.CUBE_VERTICES.length];
			for (int i = 0; i < Geometry.CUBE_VERTICES.length; i++) {
				mCube[i] = Geometry.CUBE_VERTICES[i];
			}
		}
		putCubeBuffer(mCube);
	}

	private void setTextureBuffer() {
	}

	/**
	 * Moves one quad edge: a vertical distance wins over a horizontal one, onlyShap picks indices
	 * 5 and 7 or 0 and 4 instead of 1 and 3 or 2 and 6, the partner value is copied so the edge
	 * stays straight, and each result is clamped to its boundary field. mCube must be non-null.
	 */
	private void setCubeBuffer(float distanceX, float distanceY,
			boolean onlyShap) {

		if (distanceY != 0) {
			if (onlyShap) {
				mCube[5] += distanceY;
				if (mCube[5] < boundaryBottomY) {
					mCube[5] = boundaryBottomY;
				}
				mCube[7] = mCube[5];
			} else {
				mCube[1] += distanceY;
				if (mCube[1] > boundaryTopY) {
					mCube[1] = boundaryTopY;
				}
				mCube[3] = mCube[1];
			}
		} else if (distanceX != 0) {
			if (onlyShap) {
				mCube[0] -= distanceX;
				if (mCube[0] > boundaryLeftX) {
					mCube[0] = boundaryLeftX;
				}
				mCube[4] = mCube[0];
			} else {
				mCube[2] -= distanceX;
				if (mCube[2] < boundaryRightX) {
					mCube[2] = boundaryRightX;
				}
				mCube[6] = mCube[2];
			}
		}

		putCubeBuffer(mCube);
	}

	/**
	 * clear resets position and limit so the array overwrites from index 0; an array longer than
	 * the buffer's capacity throws BufferOverflowException.
	 */
	private void putTextureBuffer(float[] textureCords) {
		gLTextureBuffer.clear();
		gLTextureBuffer.put(textureCords).position(0);
	}

	private void putCubeBuffer(float[] textureCords) {
		gLCubeBuffer.clear();
		gLCubeBuffer.put(textureCords).position(0);
	}

	/**
	 * Only an exact 0 counts as the near edge; any other value goes to 1 - distance.
	 */
	private float addDistance(float coordinate, float distance) {
		return coordinate == 0.0f ? distance : 1 - distance;
	}

	/**
	 * @param distanceX
	 *            x改变距离
	 * @param distanceY
	 *            y改变距离
	 */
	public void setOnShapeScrollListener(float distanceX, float distanceY) {
		// The stored offsets are reset to 0 whenever setVideoAdjustSize runs.
		mDistanceX = distanceX;
		mDistanceY = distanceY;
		setTextureBuffer();
	}

	/**
	 * Drops references only: neither filter is destroyed and the GL texture is not deleted, so
	 * setFilter(null) and deleteTextures have to run before it if those resources must be freed.
	 */
	public void release() {
		filter = null;
		cameraInputFilter = null;
		mGLSurfaceView = null;
		mSurfaceTexture = null;
		textureId = -1;
		mICamera = null;
	}
}
