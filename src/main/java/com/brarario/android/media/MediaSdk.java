/*
 * Static facade over MediaNative for push, playback, capture, snap, pushext, background music and
 * watermark features, plus the device checks that choose GPU or CPU encoding. init must run first:
 * it stores the application context, records the starting audio route, loads the native libraries,
 * starts the native side, sets the encode mode from judgeUseGpu, and wires headset-plug and
 * connectivity changes to MediaNative. Most other methods call assertInited and then pass their
 * arguments and result straight through to MediaNative, so calling them before init throws a
 * RuntimeException. The shared static state is the context, the audio manager, the current audio
 * route and the closed flag that open and close toggle.
 */
package com.brarario.android.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.widget.FrameLayout;

import com.me.relex.config.AVMediaConfig;
import com.me.relex.config.MediaSDKEvent;
import com.me.relex.ui.MediaEvent;

import java.io.File;

public class MediaSdk {
	public static final String TAG = "liberty";

	public static boolean encodeSurfaceSupported = true;

	public static final int OpenTypeNone = 0;
	public static final int OpenTypePush = 1;
	public static final int OpenTypePull = 2;
	public static final int OpenTypePlayback = 3;
	public static final int OpenTypePushNew = 4;
	public static final int OpenTypeConnect = 5;
	public static final int OpenTypeScreenRec = 6;
	public static final int OpenTypePushext = 7;
	public static final int OpenTypeSnap = 8;
	public static final int OpenTypePlayer = 9;

	/**
	 * Starts true, open sets it false and close sets it true again; isCLose reads it without
	 * checking init.
	 */
	protected static boolean gClosed = true;
	/**
	 * Holds the application context, not the context passed to init. Being non-null is the sole
	 * test assertInited uses for "initialized", and init does its work only while it is null.
	 */
	protected static Context gContext = null;
	protected static AudioManager gAudioManager = null;
	private final static int AUDIO_OUTPUT_ROUTE_UNKNOWN = 0;
	private final static int AUDIO_OUTPUT_ROUTE_SPEAKER = 1;
	private final static int AUDIO_OUTPUT_ROUTE_HEADPHONES = 2;
	/**
	 * Holds one of the three route constants above. It stays UNKNOWN (0) until init reads the
	 * wired-headset state, and after that it changes only through HeadsetPlugReceiver.
	 */
	protected static int gAudioRoute = AUDIO_OUTPUT_ROUTE_UNKNOWN;
	
	public static final String CLOUD_CONFIG_NAME_VIDEO_MAXBITRATE = "android.push.raw264.maxbitrate";
	public static final String CLOUD_CONFIG_NAME_VIDEO_FRAMERATE = "android.push.raw264.framerate";

	///////////////////////////////////////////////////////////////////////////////////////

	public static boolean SupportPush() {
		// Throws before init even though the result depends only on the SDK level.
		assertInited();
		return Build.VERSION.SDK_INT >= 14;
	}
	
	public static boolean SupportGPU() {
		// Needs both API level 18 or higher and a successful load of the EGL14 class. If the class
		// lookup throws, the result is false whatever the SDK level is.
		boolean isSupport = Build.VERSION.SDK_INT >= 18;
		// Runs after the SDK check but before the class lookup, so the method throws rather than
		// returning when init has not run.
		assertInited();
		try {
			Class.forName("android.opengl.EGL14");
		} catch( Exception e ) {
			e.printStackTrace();
			isSupport = false;
		}

		return isSupport;
	}

	public static boolean judgeUseGpu() {
		// Starts from SupportGPU, so it also throws before init. Any device match below then
		// forces false, so the result is true only when GPU is supported and no check matches.
		boolean useGpu = SupportGPU();

		String board = Build.BOARD;
		String model = Build.MODEL;
		String hardware = Build.HARDWARE;
		String brand = Build.BRAND;
		// Once one check matches, this flag skips the later checks. The outcome is the same either
		// way, because every match only sets useGpu to false.
		boolean blackList = false;

		if( board != null && board.contains("YUSUN") ) {
			blackList = true;
			useGpu = false;
		}

		// For example, model "GT-I9502" turns GPU off here even on an SDK 18 device that has
		// EGL14.
		if( !blackList && model != null && (model.equals("GT-I9502") || model.contains("H8S") || model.contains("H6S")) ) {
			blackList = true;
			useGpu = false;
		}

		// Substring matches on Build.HARDWARE, so any hardware string containing "mt6735" is
		// excluded.
		if( !blackList && (hardware.contains("mt6735") || hardware.contains("pxa1908")) ) {
			blackList = true;
			useGpu = false;
		}

		// models on which GPU encoding is disabled
		if( !blackList && model != null &&
				(
						model.equals("SM-G5308W") ||
								model.equals("Nexus 7") ||
								model.equals("EVA-AL00") ||
								model.equals("GT-N7100") ||
								model.equals("vivo X6A") ||
								model.equals("R7Plus") ||
								model.equals("Coolpad 5311") ||
								model.equals("LNV-Lenovo A785e") ||
								model.equals("MX4 Pro") ||
								model.equals("vivo Y18L") ||
								model.equals("R8207") ||
								model.equals("vivo X3L")
				)
						) {
			blackList = true;
			useGpu = false;
		}


		Log.i(TAG, "MediaViewWrapper.judgeUseGpu brand=" + brand +
				", hardware=" + hardware + ", model=" + model + ", sdkver=" + Build.VERSION.SDK_INT +
				", useGpu=" + useGpu);
		return useGpu;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	
	public static int CheckPushEnv() {
		// result:
		// =1, 好
		// =4, 差
		
		int result = 1;
		
		// Maps the GPU decision to one of only two codes: 1 when judgeUseGpu is true and 4 when it
		// is false. No other value is returned.
		if( judgeUseGpu() == false ) {
			result = 4;
		}
		
		return result;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////

	public static void setEvent(MediaEvent event) {
		// Neither this nor setListener checks init, so both can be called before init.
		MediaNative.setEvent(event);
	}

	public static void setListener(MediaListener listener) {
		MediaNative.setListener(listener);
	}

	/**
	 * Resolves to the parent of the app's external files directory, falling back to the parent of
	 * the internal files directory. For a files directory ending in /files, the result is the
	 * directory that contains it. Returns null when both directories, or the chosen directory's
	 * parent, are unavailable.
	 */
	private static String getHomeDir(Context context) {
		String homedir = null;
		File path = context.getExternalFilesDir(null);
		if( path == null ) {
			path = context.getFilesDir();
		}
		if( path != null ) {
			File parentPath = path.getParentFile();
			if( parentPath != null ) {
				homedir = parentPath.getAbsolutePath();
			}
		}
		return homedir;
	}

	private static void loadLibrary(String name) {
		try {
			// An Exception from the load is logged with the library name and is not rethrown.
			System.loadLibrary(name);
		} catch( Exception e ) {
			Log.e(TAG, "load library " + name + " failed, " + e.toString());
		}
	}

	public static void init(Context context, boolean enableBreakpad) {
		// Only the first call does any work. Later calls return at once, and their enableBreakpad
		// argument has no effect.
		if( gContext == null ) {
			// gContext is set before the rest of the work, which lets the assertInited check
			// inside judgeUseGpu, further down, pass during init.
			gContext = context.getApplicationContext();

			String homedir = getHomeDir(gContext);
			if( homedir == null ) {
				// init cannot go on without a home directory, because both the optional
				// crash-handler setup and MediaNative.init take it.
				throw new RuntimeException();
			}

			Log.i(TAG, "MediaSdk init, homeDir=" + homedir);

			// The starting route comes from the wired-headset state at this moment: HEADPHONES (2)
			// if a headset is plugged in, otherwise SPEAKER (1).
			gAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			if( gAudioManager.isWiredHeadsetOn() ) {
				gAudioRoute = AUDIO_OUTPUT_ROUTE_HEADPHONES;
			} else {
				gAudioRoute = AUDIO_OUTPUT_ROUTE_SPEAKER;
			}

			Log.i(TAG, "init gAudioRoute=" + gAudioRoute);

			// Both libraries are loaded before any MediaNative call in this method.
			loadLibrary("mediacommon");
			loadLibrary("albemex");

			if (enableBreakpad) {
				Log.i(TAG, "MediaSdk init breadpad enabled");
				// Runs before MediaNative.init when enabled, so that setup receives the same home
				// directory first.
				MediaNative.initBreakpad(homedir);
			} else {
				Log.i(TAG, "MediaSdk init breadpad disabled");
			}
			MediaNative.init(homedir);

			// 配置编码方式: GPU=2, CPU=1
			AVMediaConfig config = AVMediaConfig.GetInstance();
			// judgeUseGpu runs here again, and its device checks are logged each time it is
			// called.
			config.SetEncode_PhysicsCalc(judgeUseGpu()?2:1);

			MediaSDKEvent event = MediaSDKEvent.GetInstance();
			// Registers the MediaSDKEvent singleton through setEvent, the same path callers use
			// for their own MediaEvent.
			setEvent(event);

			// 监听耳机插入事件
			IntentFilter headsetPlugIntentFilter = new IntentFilter();
			headsetPlugIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
			// Registered on the application context, and never unregistered in the shown code.
			// The receiver lives for as long as the application does.
			gContext.registerReceiver(new HeadsetPlugReceiver(), headsetPlugIntentFilter);

			// 初始化网络状态
			MediaConnectivityManager.MediaConnectivityListener listener = new MediaConnectivityManager.MediaConnectivityListener() {
				@Override
				public void onConnectivityChanged(int connectionState, int channel) {
					// Passes connection state and channel to the native side unchanged, whenever
					// MediaConnectivityManager reports a change.
					MediaNative.connectivityChanged(connectionState, channel);
				}
			};
			// The returned instance is not kept here. The call is made for its side effect of
			// attaching the listener with the application context.
			MediaConnectivityManager.getInstance(gContext, listener);
		}
	}

	/**
	 * Keeps gAudioRoute in step with headset plug broadcasts and tells the native side about real
	 * changes. Its constructor is private, so it is created only within MediaSdk.
	 */
	static class HeadsetPlugReceiver extends BroadcastReceiver {

		private HeadsetPlugReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a "state" extra are ignored. With the extra, 0 means unplugged
			// and 1 means plugged in, and any other value leaves the route unchanged.
			if( intent.hasExtra("state") ) {
				int state = intent.getIntExtra("state", 0);
				Log.i(TAG, "HeadsetPlugReceiver.onReceive state=" + state);

				// The old route is saved so the native side is notified only on an actual change.
				// A broadcast that repeats the current state, such as one matching the route set
				// in init, makes no native call.
				int oldRoute = gAudioRoute;
				if( state == 0 ) {
					// 拔出耳机
					gAudioRoute = AUDIO_OUTPUT_ROUTE_SPEAKER;
					if( gAudioRoute != oldRoute ) {
						MediaNative.audioRouteChanged(oldRoute, gAudioRoute);
					}
				} else if( state == 1 ) {
					// 插入耳机
					gAudioRoute = AUDIO_OUTPUT_ROUTE_HEADPHONES;
					if( gAudioRoute != oldRoute ) {
						MediaNative.audioRouteChanged(oldRoute, gAudioRoute);
					}
				}
			}
		}
	}

	public static void resetCodec(int codecType, int codecMode){
		MediaNative.resetCodec(codecType, codecMode);
	}

	public static void cloudConfigPropsUpdate(int code, int status, String desc) {
		MediaNative.PropsUpdate(code, status, desc);
	}
	
	public static String cloudConfigStr(String key, String defval) {
		// Returns an empty string without using key or defval.
		return "";
	}
	
	public static int cloudConfigInt(String key, int defval) {
		// Returns 0 without using key or defval.
		return 0;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	
	private static void assertInited() {
		// This is the guard used by most public methods. It logs, then throws a RuntimeException
		// with no message when init has not run.
		if( gContext == null ) {
			Log.e(TAG, "MediaSdk not inited");
			throw new RuntimeException();
		}
	}

	public static void setPlayback(int flag, int opentype, float playRate) {
		assertInited();
		MediaNative.setPlayback(flag, opentype, playRate);
	}
	
	public static void open(int type, String url, String groupId, int playrate, int cdnlevel) {
		assertInited();
		// The flag is cleared before the native open call, so it reads as open even if that call
		// fails.
		gClosed = false;
		MediaNative.open(type, url, groupId, playrate, cdnlevel);
	}
	
	public static void setOpenUrlAndVideoId(String url, String videoId, int opentype) {
		assertInited();
		MediaNative.setOpenUrlAndVideoId(url, videoId, opentype);
	}

	public static int type() {
		// Forwards without assertInited, unlike the surrounding wrappers.
		return MediaNative.type();
	}

	public static void pushPause() {
		assertInited();
		MediaNative.pushPause();
	}
	
	public static void pushResume() {
		assertInited();
		MediaNative.pushResume();
	}
	
	public static void seek(float time) {
		assertInited();
		MediaNative.seek(time);
	}
	
	public static void pause() {
		assertInited();
		MediaNative.pause();
	}
	
	public static void resume() {
		assertInited();
		MediaNative.resume();
	}

	public static void push(byte[] data, int stride, int width, int height, int flipVertical, long ts) {
		assertInited();
		MediaNative.push(data, stride, width, height, flipVertical, ts);
	}

	public static void push2(byte[] data, int stride, int width, int height, int flipVertical, boolean binary, int datalen, long ts) {
		assertInited();
		MediaNative.push2(data, stride, width, height, flipVertical, binary, datalen, ts);
	}

	public static void setMicMute(boolean mute) {
		assertInited();
		MediaNative.setMicMute(mute);
	}
	
	public static boolean getMicMute() {
		assertInited();
		return MediaNative.getMicMute();
	}
	
	public static void setMute(boolean mute) {
		assertInited();
		MediaNative.setMute(mute);
	}
	
	public static boolean getMute() {
		assertInited();
		return MediaNative.getMute();
	}
	
	public static long tickCount() {
		assertInited();
		return MediaNative.tickCount();
	}
	
	public static long getTickCount() {
		assertInited();
		return MediaNative.getTickCount();
	}
	
	public static void close(String reason) {
		assertInited();
		// The flag is set before the native close call, so isCLose reports closed from this point
		// on.
		gClosed = true;
		MediaNative.close(reason);
	}
	
	/**
	 * Needs no init, and returns true before the first open.
	 */
	public static boolean isCLose(){
		return gClosed;
	}
	
	public static void crashMe() {
		assertInited();
		MediaNative.crashMe();
	}

	///////////////////////////////////////////////////////////////////////////////////////

	public static boolean setCameraFront(boolean front) {
		assertInited();
		return MediaNative.cameraSetCameraFront(front);
	}
	public static boolean getCameraFront() {
		assertInited();
		return MediaNative.cameraGetCameraFront();
	}
	public static boolean hasCameraFront() {
		assertInited();
		return MediaNative.cameraHasCameraFront();
	}
	public static void setBeautify(boolean beautify) {
		assertInited();
		MediaNative.cameraSetBeautify(beautify);
	}
	public static boolean getBeautify() {
		assertInited();
		return MediaNative.cameraGetBeautify();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	
	public static void setCameraEnabled(boolean enabled) {
		assertInited();
		MediaNative.setCameraEnabled(enabled);
	}
	
	public static boolean getCameraEnabled() {
		assertInited();
		return MediaNative.getCameraEnabled();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	
	public static void setPushRecord(boolean record) {
		assertInited();
		MediaNative.setPushRecord(record);
	}
	
	public static boolean getPushRecord() {
		assertInited();
		return MediaNative.getPushRecord();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	
	public static boolean writeRGBAToJpegFile(byte[] rgba, int width, int height, int rowbytes, boolean needflip, int degree, boolean mirror, String path) {
		assertInited();
		return MediaNative.writeRGBAToJpegFile(rgba, width, height, rowbytes, needflip, degree, mirror, path);
	}

	public static boolean takeOnePicture(String path) {
		assertInited();
		return MediaNative.takeOnePicture(path);
	}
	
	public static void takePictureFromMp4File(int seconds, String path, String folder) {
		assertInited();
		MediaNative.takePictureFromMp4File(seconds, path, folder);
	}
	
	public static void mergeMultiMp4FileToSingleMp4File(String[] paths, String path) {
		assertInited();
		MediaNative.mergeMultiMp4FileToSingleMp4File(paths, path);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	
	public static boolean openBackgroudMusic(String path) {
		assertInited();
		return MediaNative.openBackgroudMusic(path);
	}
	
	public static boolean closeBackgroudMusic() {
		assertInited();
		return MediaNative.closeBackgroudMusic();
	}
	
	public static boolean pauseBackgroudMusic() {
		assertInited();
		return MediaNative.pauseBackgroudMusic();
	}
	
	public static boolean resumeBackgroudMusic() {
		assertInited();
		return MediaNative.resumeBackgroudMusic();
	}
	
	public static boolean cycleBackgroudMusic(boolean cycle) {
		assertInited();
		return MediaNative.cycleBackgroudMusic(cycle);
	}
	
	public static void adjustBackgroudMusicVolume(float volume) {
		assertInited();
		MediaNative.adjustBackgroudMusicVolume(volume);
	}
	
	public static void adjustBackgroudMusicMicVolume(float volume) {
		assertInited();
		MediaNative.adjustBackgroudMusicMicVolume(volume);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////

	public static void videoRecorderBind(FrameLayout container) {
		assertInited();
		MediaVideoRecorder.getInstance().bind(container);
	}
	
	public static void videoRecorderUnbind(FrameLayout container) {
		assertInited();
		MediaVideoRecorder.getInstance().unbind(container);
	}
	
	public static void videoRecorderOnGpuPush(byte[] data, int stride, int width, int height, int flipVertical, long ts) {
		assertInited();
		MediaNative.videoRecorderOnGpuPush(data, stride, width, height, flipVertical, ts);
	}
	
	public static void videoRecorderOnCpuPush(byte[] data, int stride, int width, int height, int flipVertical, long ts, int batchId, boolean lastBatch) {
		assertInited();
		MediaNative.videoRecorderOnCpuPush(data, stride, width, height, flipVertical, ts, batchId, lastBatch);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	
	public static boolean startRecordShortVideo(String path, int bitrate_kbps, int width, int height) {
		assertInited();
		return MediaNative.startRecordShortVideo(path, bitrate_kbps, width, height);
	}
	
	public static void stopRecordShortVideo() {
		assertInited();
		MediaNative.stopRecordShortVideo();
	}

	///////////////////////////////////////////////////////////////////////////////////////

	public static boolean snapSetUseGpu(boolean useGpu) {
		assertInited();
		return MediaNative.snapSetUseGpu(useGpu);
	}

	public static boolean snapGetUseGpu() {
		assertInited();
		return MediaNative.snapGetUseGpu();
	}
	public static boolean snapSetEnabled(boolean enabled) {
		assertInited();
		return MediaNative.snapSetEnabled(enabled);
	}

	public static boolean snapGetEnabled() {
		assertInited();
		return MediaNative.snapGetEnabled();
	}

	public static boolean snapSetLight(boolean torch) {
		assertInited();
		return MediaNative.snapSetLight(torch);
	}

	public static boolean snapGetLight() {
		assertInited();
		return MediaNative.snapGetLight();
	}

	public static boolean snapSetFront(boolean front) {
		assertInited();
		return MediaNative.snapSetFront(front);
	}

	public static boolean snapGetFront() {
		assertInited();
		return MediaNative.snapGetFront();
	}

	public static boolean snapHasFront() {
		assertInited();
		return MediaNative.snapHasFront();
	}

	public static boolean snapSetBeautify(boolean beautify) {
		assertInited();
		return MediaNative.snapSetBeautify(beautify);
	}

	public static boolean snapGetBeautify() {
		assertInited();
		return MediaNative.snapGetBeautify();
	}

	public static boolean snapSetMicMute(boolean mute) {
		assertInited();
		return MediaNative.snapSetMicMute(mute);
	}

	public static boolean snapGetMicMute() {
		assertInited();
		return MediaNative.snapGetMicMute();
	}

	public static boolean snapSetSnapping(boolean snapping) {
		assertInited();
		return MediaNative.snapSetSnapping(snapping);
	}

	public static boolean snapGetSnapping() {
		assertInited();
		return MediaNative.snapGetSnapping();
	}

	public static boolean snapFinishSnapping(String path, int maxDurationSeconds) {
		assertInited();
		return MediaNative.snapFinishSnapping(path, maxDurationSeconds);
	}

	public static boolean snapRemoveLastSnapping() {
		assertInited();
		return MediaNative.snapRemoveLastSnapping();
	}

	public static int[] snapGetSnappingInfos() {
		assertInited();
		return MediaNative.snapGetSnappingInfos();
	}

	///////////////////////////////////////////////////////////////////////////////////////

	// pushext begin

	public static boolean pushextSetUseGpu(boolean useGpu) {
		assertInited();
		boolean ret = false;
		// A request to enable GPU is refused with a log and a false result when SupportGPU is
		// false, and MediaNative is not called. A request to disable GPU always reaches
		// MediaNative.
		if( useGpu && SupportGPU() == false ) {
			Log.e(TAG, "MediaSdk.pushextSetUseGpu(useGpu=" + useGpu + ") failed, MediaSdk.getGpuSupported()==false");
		} else {
			ret = MediaNative.pushextSetUseGpu(useGpu);
		}
		return ret;
	}

	public static boolean pushextGetUseGpu() {
		assertInited();
		return MediaNative.pushextGetUseGpu();
	}

	public static boolean pushextSetEnabled(boolean enabled) {
		assertInited();
		return MediaNative.pushextSetEnabled(enabled);
	}

	public static boolean pushextGetEnabled() {
		assertInited();
		return MediaNative.pushextGetEnabled();
	}

	public static boolean pushextSetFront(boolean front) {
		assertInited();
		return MediaNative.pushextSetFront(front);
	}

	public static boolean pushextGetFront() {
		assertInited();
		return MediaNative.pushextGetFront();
	}

	public static boolean pushextHasFront() {
		assertInited();
		return MediaNative.pushextHasFront();
	}

	public static boolean pushextSetBeautify(boolean beautify) {
		assertInited();
		return MediaNative.pushextSetBeautify(beautify);
	}

	public static boolean pushextGetBeautify() {
		assertInited();
		return MediaNative.pushextGetBeautify();
	}

	public static boolean pushextSetMicMute(boolean mute) {
		assertInited();
		return MediaNative.pushextSetMicMute(mute);
	}

	public static boolean pushextGetMicMute() {
		assertInited();
		return MediaNative.pushextGetMicMute();
	}

	public static boolean pushextSetPushing(boolean pushing, String url, int pushTypeFlags) {
		assertInited();
		boolean ret = false;
		// The SupportPush check applies to both starting and stopping. On SDK levels below 14
		// every call returns false without reaching MediaNative.
		if( SupportPush() == false ) {
			Log.e(TAG, "MediaSdk.pushextSetPushing failed, MediaSdk.getPushSupported()==false");
		} else {
			ret = MediaNative.pushextSetPushing(pushing, url, pushTypeFlags);
		}
		return ret;
	}

	public static boolean pushextGetPushing() {
		assertInited();
		return MediaNative.pushextGetPushing();
	}

	public static boolean pushextSetPushingPause(boolean pushingPause) {
		assertInited();
		return MediaNative.pushextSetPushingPause(pushingPause);
	}

	public static boolean pushextGetPushingPause() {
		assertInited();
		return MediaNative.pushextGetPushingPause();
	}

	// pushext end

	///////////////////////////////////////////////////////////////////////////////////////

	public static int checkUseCPU() {
		// Unlike most wrappers, this forwards without assertInited.
		return MediaNative.CheckUseCPU();
	}

	/**
	 * Forwards the native result unchanged. The meaning of the returned float is set on the native
	 * side.
	 */
	public static float networkTest() {
		assertInited();
		return MediaNative.networkTest();
	}

	public static void addWaterMarkAnimationFixPos(byte[][] dataList, int width, int height, int startTime, int duration) {
		assertInited();
		MediaNative.addWaterMarkAnimationFixPos(dataList, width, height, startTime, duration);
	}

	/**
	 * The five arrays go to the native side as they are, without a length check here.
	 */
	public static void addWaterMarkAnimation(byte[][] dataList, int[] leftList, int[] topList, int[] widthList, int[] heightList) {
		assertInited();
		MediaNative.addWaterMarkAnimation(dataList, leftList, topList, widthList, heightList);
	}

	public static void addWaterMarkImage(byte[] data, int left, int top, int width, int height) {
		assertInited();
		MediaNative.addWaterMarkImage(data, left, top, width, height);
	}

	/**
	 * clearWaterMark and removeLastWaterMark take no arguments and go straight to MediaNative
	 * after the init check.
	 */
	public static void clearWaterMark() {
		assertInited();
		MediaNative.clearWaterMark();
	}

	public static void removeLastWaterMark() {
		assertInited();
		MediaNative.removeLastWaterMark();
	}
}
