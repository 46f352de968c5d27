package com.me.relex.camerafilter.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.brarario.android.media.MediaSdk;
import com.brarario.android.media.MediaVideoRecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Wraps a Surface-input H.264 MediaCodec encoder. Output goes to MediaVideoRecorder when
 * MediaSdk.type() is 7 or 8, otherwise to MediaSdk.push, and is also written to mWriteH264File
 * when that is set.
 */
public class VideoEncoderCore {
	private MediaCodec mEncoder;
	private Surface mInputSurface;
	private MediaCodec.BufferInfo mBufferInfo;
	private boolean mQuit;

	private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
	private static final int IFRAME_INTERVAL = 2; // 2 seconds between I-frames
	private byte[] m_info = null;
	private static final boolean VERBOSE = false;
	private int mFps = 16;
	private int mWidth, mHeight;
	private byte[] mBuffer = null;
	private BufferedOutputStream mWriteH264File;
	private FileInputStream mReadH264File;
	private byte[] hStream;
	private int total;
	private int nPos;
	public static int _overlapWidth = 0;
	public static int _overlapHeight = 0;
	public static int _overlapBitrate = 0;
	private int encoderState = 0;

	/**
	 * Configures encoder state, and prepares the input Surface.
	 */
	public VideoEncoderCore(int width, int height, int fps, File outputFile) throws IOException {
		// The static overrides apply only when positive. They replace the arguments before the
		// format and mWidth/mHeight are built, so every buffer reports the overridden size.
		if (_overlapWidth > 0) {
			Log.e("liberty", "overlapping width " + width + "to " + _overlapWidth);
			width = _overlapWidth;
		}
		if (_overlapHeight > 0) {
			Log.e("liberty", "overlapping height " + height + "to " + _overlapHeight);
			height = _overlapHeight;
		}
		mBufferInfo = new MediaCodec.BufferInfo();
		mWidth = width;
		mHeight = height;
		MediaFormat format = null;
		format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
		// Bitrate is in units of 1024 bps: 820 gives 839,680 bps, 1500 gives 1,536,000. The higher
		// rate needs both width >= 720 and height >= 1280, so a 1280x720 landscape size stays at
		// 820.
		int bitrate = 820;
		if (width >= 720 && height >= 1280) {
			bitrate = 1500;
		}
		if (_overlapBitrate > 0) {
			Log.e("liberty", "overlapping bitrate " + bitrate + "to " + _overlapBitrate);
			bitrate = _overlapBitrate;
		}
		Log.e("liberty", "cloud config use: maxbitrate=" + bitrate + ", framerate=" + 16);
		// Set some properties. Failing to specify some of these can cause the
		// MediaCodec
		// configure() call to throw an unhelpful exception.
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate * 1024);

		// Frame rate is fixed at 16, the same as mFps, which is sent with every buffer.
		format.setInteger(MediaFormat.KEY_FRAME_RATE, 16);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

		try {
			mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
			mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mInputSurface = mEncoder.createInputSurface();
			if (mInputSurface == null) {
				throw new Exception("inputSurface null");
			}
			mEncoder.start();
		} catch (Exception e) {
			// Any setup failure is swallowed rather than thrown, and mInputSurface may be left
			// null. Callers must check getInputSurface() and MediaSdk.encodeSurfaceSupported.
			MediaSdk.encodeSurfaceSupported = false;
			Log.e("liberty", "IllegalStateException if not in the Executing state");
		}
		total = 0;
		nPos = 0;
		mQuit = false;
		Log.e("liberty", "VideoEncoderCore() mQuit=false\n");

		if (mReadH264File != null) {
			// 20971520 = 20 * 1024 * 1024 bytes, enough to hold the whole input file in memory.
			hStream = new byte[20971520]; // 20m
			// read the whole H.264 file into hStream
			readH264Data();
		}
	}

	/**
	 * Probes whether this device can encode from a Surface, using a 640x480 format. The probe
	 * encoder is always stopped and released before returning.
	 */
	public static boolean testEncodeSurfaceSupported() {
		MediaCodec encoder = null;
		try {
			// 随便找一个640*480的测试
			MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, 640, 480);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 820 * 1024);

			format.setInteger(MediaFormat.KEY_FRAME_RATE, 16);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

			encoder = MediaCodec.createEncoderByType(MIME_TYPE);
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			Surface inputSurface = encoder.createInputSurface();
			if (inputSurface == null) {
				Log.e("liberty", "VideoEncoderCore.testEncodeSurfaceSupported: false, inputSurface==null");
				return false;
			}
			encoder.start();
			Log.e("liberty", "VideoEncoderCore.testEncodeSurfaceSupported: true");
			return true;
		} catch (Exception e) {
			Log.e("liberty", "VideoEncoderCore.testEncodeSurfaceSupported: false, " + e.getMessage());
			// 当前机型不支持
			return false;
		} finally {
			// This also runs after the null-surface return, when the codec is configured but not
			// started. The stop() exception in that case is caught here, and release() runs anyway.
			if (encoder != null) {
				try {
					encoder.stop();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					encoder.release();
				}
			}
		}
	}

	/**
	 * Returns the encoder's input surface.
	 */
	public Surface getInputSurface() {
		return mInputSurface;
	}

	/**
	 * Releases encoder resources. May be called after partial / failed
	 * initialization.
	 */
	public void release() {
		if (mEncoder != null) {
			try {
				mEncoder.stop();
			} catch (IllegalStateException e) {
			} finally {
				mEncoder.release();
				// Prevent more draining.
				mEncoder = null;
			}
			mQuit = false;
			Log.e("liberty", "release() mQuit=false\n");
		}
		if (mWriteH264File != null) {
			try {
				mWriteH264File.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mReadH264File != null) {
			try {
				mReadH264File.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Extracts all pending data from the encoder and forwards it to MediaSdk
	 * or MediaVideoRecorder.
	 * <p>
	 * If endOfStream is not set, this returns when there is no more data to
	 * drain. If it is set, we send EOS to the encoder and stop draining.
	 */
	public void drainEncoder(boolean endOfStream) {
		// Codec IllegalStateExceptions, for example after release(), end the drain silently.
		try {
			// 10000 µs = a 10 ms wait for each dequeue.
			final int TIMEOUT_USEC = 10000;

			// Passing true only signals EOS and sets mQuit. After that, later drains return at
			// once without reading remaining output.
			if (!endOfStream) {
				ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
				while (true) {
					if (mQuit) return;

					int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
					if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
						// no output available yet
						if (!endOfStream) {
							break; // out of while
						} else {
							if (mQuit) {
								Log.d("liberty", "no output available, sending EOS to encoder");
								break;
							}
						}
					} else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						// not expected for an encoder
						encoderOutputBuffers = mEncoder.getOutputBuffers();
					} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						Log.d("liberty", "encoder output format changed: " + mEncoder.getOutputFormat());
						if (MediaSdk.type() == 1) {
							// Type 1 only: a format change starts a resync. Buffers are dropped
							// until the second key frame after it, and that key frame is the first
							// one forwarded again.
							encoderState = 1;
						}
					} else if (encoderStatus < 0) {
						Log.w("liberty", "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
						// let's ignore it
					} else {
						ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
						if (encodedData == null) {
							throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
						}

						// only the first codec config (SPS/PPS) is forwarded; later ones go through as normal data
						if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && m_info == null) {

							m_info = new byte[mBufferInfo.size];
							encodedData.get(m_info, 0, mBufferInfo.size);

							Log.d("liberty", "=====spspps len" + mBufferInfo.size + "\n");
							if (MediaSdk.type() == 8 || MediaSdk.type() == 7) {
								MediaVideoRecorder.getInstance().onGpuSurfaceData(m_info, mBufferInfo.size, mWidth, mHeight, mFps, 0);
							} else {
								MediaSdk.push(m_info, mBufferInfo.size, mWidth, mHeight, mFps, 0);
							}
							// The config buffer is released here, and the break skips the release
							// further down. The next drain call picks up the remaining output.
							mEncoder.releaseOutputBuffer(encoderStatus, false);

							if (mWriteH264File != null) {
								try {
									mWriteH264File.write(m_info, 0, mBufferInfo.size);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							break;
						}

						if (MediaSdk.type() == 1) {
							if (encoderState == 1) {
								if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
									encoderState = 2;
								}
							} else if (encoderState == 2) {
								if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
									encoderState = 0;
								}
							}
						}

						if (m_info == null) {
							Log.d("liberty", "=====spspps len=0 \n");
						}
						if (mBufferInfo.size > 0) {
							if (encoderState == 0) {
								// adjust the ByteBuffer values to match
								// BufferInfo
								((Buffer) encodedData).position(mBufferInfo.offset);
								((Buffer) encodedData).limit(mBufferInfo.offset + mBufferInfo.size);

								// mBuffer only ever grows and is reused. Its length may exceed the
								// frame, so the size is always passed separately.
								if (mBuffer == null || mBuffer.length < mBufferInfo.size) {
									mBuffer = new byte[mBufferInfo.size];
								}
								encodedData.get(mBuffer, 0, mBufferInfo.size);

								// types 7 and 8 hand the data to the GPU surface recorder
								if (MediaSdk.type() == 8 || MediaSdk.type() == 7) {
									MediaVideoRecorder
											.getInstance()
											.onGpuSurfaceData(mBuffer, mBufferInfo.size, mWidth, mHeight, mFps,
													mBufferInfo.presentationTimeUs / 1000);
								} else {
									MediaSdk.push(mBuffer, mBufferInfo.size, mWidth, mHeight, mFps,
											mBufferInfo.presentationTimeUs / 1000);
								}

								if (mWriteH264File != null) {
									try {
										mWriteH264File.write(mBuffer, 0, mBufferInfo.size);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}

						}
						mEncoder.releaseOutputBuffer(encoderStatus, false);

						if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
							if (!endOfStream) {
								Log.w("liberty", "reached end of stream unexpectedly");
							}
							break; // out of while
						}
					}
				}
			} else {
				// signalEndOfInputStream is only avail;able for video encoding
				// with surface and equivalent sending
				// an empty buffer with BUFFER_FLAG_END_OF_STREAM flag.
				Log.d("liberty", "sending EOS to encoder");
				mEncoder.signalEndOfInputStream();
				mQuit = true;
			}
		} catch (IllegalStateException e) {

		}
	}

	/**
	 * 从h264 file读取全部数据到hStream
	 *
	 */
	private boolean readH264Data() {
		// Loads the file only once, while total is 0. Reads in 256-byte chunks until read()
		// returns -1. An IOException resets total so a later call starts over.
		nPos = 0;
		if (mReadH264File != null && total == 0) {
			byte[] buf = new byte[256];
			int len = 0;
			try {
				while ((len = mReadH264File.read(buf)) >= 0) {
					if (len > 0) {
						System.arraycopy(buf, 0, hStream, total, len);
						total += len;
					}
				}
				return true; // 读完
			} catch (IOException e) {
				total = 0;
			}
		}
		return false;
	}

	/**
	 * Returns the next NAL unit from hStream, including its 4-byte 00 00 00 01 start code, and
	 * wraps to the start after the last one. Returns null when no input file is set, or when nPos
	 * is not on a start code, which also resets nPos to 0. Three-byte start codes are not treated
	 * as boundaries.
	 */
	public byte[] getNalu() {
		if (nPos >= total) {
			nPos = 0;
		}
		boolean nalFound = false;
		int nNaluSize = 0;
		if (mReadH264File != null) {
			if (hStream[nPos] != 0 || hStream[nPos + 1] != 0 || hStream[nPos + 2] != 0 || hStream[nPos + 3] != 1) {
				nPos = 0;
				nNaluSize = 0;
			} else {
				// search for the next start code after the current one
				int pos1 = nPos + 4;
				// The bound keeps pos1 + 3 within the loaded data. For example, with codes at 0
				// and 10, this returns 10 bytes and nPos becomes 10.
				while (pos1 <= total - 4) {
					if (hStream[pos1] == 0 && hStream[pos1 + 1] == 0 && hStream[pos1 + 2] == 0
							&& hStream[pos1 + 3] == 1) {
						nalFound = true;
						break;
					}
					pos1++;
				}
				if (nalFound) {
					nNaluSize = pos1 - nPos;
				} else {
					// 最后一个nalu
					nNaluSize = total - nPos;
				}
			}
		}
		byte[] nal = null;
		if (nNaluSize > 0) {
			nal = new byte[nNaluSize];
			System.arraycopy(hStream, nPos, nal, 0, nNaluSize);
			nPos += nNaluSize;
		}
		return nal;
	}
}
