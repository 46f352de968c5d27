/*
 * Downloads an APK over HTTP on a background thread and reports the progress through a status-bar
 * notification and local broadcasts, then either launches the installer or posts a tap-to-install
 * notification. A request arrives through the binder's sendCommand, or through onStartCommand,
 * which forwards to it. sendCommand marks the enum task as running, stores it in tasks, shows the
 * notification and starts downloadFile on a new thread. downloadFile posts Messages whose what
 * equals the task status (1 downloading, 2 done, 3 failed) to the handler on the main thread,
 * which updates the Notification saved in notifications and stops the service once no task in
 * tasks has status 1. onCreate must run before any message is handled, because it sets
 * notificationManager and broadcastIntent.
 */
package mobi.albemex.seeu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.eventbus.EUpDataApk;

import unnamed.ActivityUtil;
import unnamed.CallbackService;
import unnamed.Logger;
import unnamed.NotificationHelper;
import unnamed.RemoteService;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class DownloadApkService extends Service {

	/**
	 * Clients add and remove themselves here through the binder; onDestroy kills the list, which
	 * drops every registration.
	 */
	private RemoteCallbackList<CallbackService> callbacks = new RemoteCallbackList<CallbackService>();
	private RemoteService.Stub binder = new RemoteService.Stub() {

		@Override
		public boolean hasFeature(String url) {
			// True only while the task stored under this URL has status 1, so a second request for
			// a URL that is already downloading is ignored.
			if (tasks.get(url) != null && tasks.get(url).status == 1) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public synchronized void sendCommand(final int taskType, final String url)
				throws RemoteException {
			// The method is synchronized on the stub, so two concurrent calls for the same URL
			// cannot both pass this check and start two downloads.
			if (hasFeature(url)) {
				return;
			}
			// An unknown type yields null and the request is silently dropped.
			final DownloadTask task = getTaskById(taskType);
			if (task != null) {
				// The task is an enum constant, so the URL and status are written onto the one
				// shared instance for this type.
				task.url = url;
				task.status = 1;
				tasks.put(url, task);
				showNotification(task);
				// The network I/O runs off the calling thread, because on Android it throws
				// NetworkOnMainThreadException on the main thread.
				new Thread() {
					public void run() {
						downloadFile(task);
					}
				}.start();
			}
		}

		@Override
		public void registerCallback(CallbackService cb) throws RemoteException {
			if (cb != null)
				callbacks.register(cb);
		}

		@Override
		public void unregisterCallback(CallbackService cb) throws RemoteException {
			if (cb != null) 
				callbacks.unregister(cb);
		}
	};

	/**
	 * Linear scan of the enum constants by id; returns null when no constant matches.
	 */
	private DownloadTask getTaskById(int taskType) {
		for (DownloadTask task : DownloadTask.values()) {
			if (taskType == task.id) {
				return task;
			}
		}
		return null;
	}

	// 下载任务枚举类型的定义
	public static enum DownloadTask {
		/**
		 * The only task type: id 1, notification id 100. Its URL is a default that sendCommand
		 * overwrites.
		 */
		BEKE(1, R.mipmap.ic_launcher, R.string.app_name, 100, "http://www.app.example/android/download",
				"seeU_temp");

		public int id;
		public int iconRes;// 任务对应图标的id
		public int nameRes;// 任务名称的资源id
		public int notificationId;
		public String url;// 链接
		public String tempPrefix;
		public String errorMessage;// 错误信息
		public File tempFile;
        public int progress;// 进度
		/**
		 * 0 idle, 1 downloading, 2 done, 3 failed; the same numbers are used as Message.what in
		 * the handler.
		 */
		public int status = 0;// 状态
		public boolean autoInstall = true;//自动安装

		private DownloadTask(int id, int iconRes, int nameRes,
				int notificationId, String url, String tempPrefix) {
			this.id = id;
			this.iconRes = iconRes;
			this.nameRes = nameRes;
			this.notificationId = notificationId;
			this.url = url;
			this.tempPrefix = tempPrefix;
		}
	}

	private Context context = this;
	private NotificationManager notificationManager;

	// NotificationID，任务Notification映射表<NotificationID,任务Notification>
	private Map<Integer, Notification> notifications = Collections
			.synchronizedMap(new HashMap<Integer, Notification>());

	// 下载任务映射表<下载链接,下载任务>
	private Map<String, DownloadTask> tasks = Collections
			.synchronizedMap(new HashMap<String, DownloadTask>());

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The handler is created by a field initializer on the service's main thread, so every
			// message below runs there and can touch views and notifications.
			DownloadTask task = (DownloadTask) msg.obj;
			if (task != null) {
				Notification notification = notifications
						.get(task.notificationId);
				switch (msg.what) {
				case 1:// 正在下载文件
					int progress = task.progress;
					Logger.log("zhangsan", "downLoading>>>>" + progress);
					// A percentage above 100 skips the notification update, but the broadcast
					// below is still sent.
					if (progress <= 100) {
						// This is the Notification that showNotification stored before the
						// download thread started, so it is present and has a content view.
						RemoteViews contentView = notification.contentView;
						contentView.setTextViewText(R.id.rate, progress + "%");
						contentView.setProgressBar(R.id.progress, 100,
								progress, false);
						// 更新通知
						notificationManager.notify(task.notificationId,
								notification);
					}

					// notifyListener
					broadcastIntent.putExtra("value", new EUpDataApk(1, progress));
					LocalBroadcastManager.getInstance(DownloadApkService.this).sendBroadcast(broadcastIntent);
					Logger.log("zhangsan", "downLoading################");
					break;
				case 2:// 下载完成
					Log.e("lisi", "downLoadSuccess>>>>" + task.nameRes);
					//sendbroadcast
					broadcastIntent.putExtra("value", new EUpDataApk(2));
					LocalBroadcastManager.getInstance(DownloadApkService.this).sendBroadcast(broadcastIntent);

					// 如果下载成功，取消动画效果
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.contentView.setProgressBar(R.id.progress, 100,
							100, false);
					// 更新通知
					notificationManager.notify(task.notificationId,
							notification);

					String mimeType = getMimeType(task.tempFile);
					if (task.autoInstall) {// 自动安装
						Log.i("lisi", "调用自动安装");
						Intent intent = new Intent();
						// Starting an activity from a Service context requires
						// FLAG_ACTIVITY_NEW_TASK.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(Intent.ACTION_VIEW);
						Log.w("apkFile", task.tempFile.getAbsolutePath());
						intent.setDataAndType(Uri.fromFile(task.tempFile),
								mimeType);
						startActivity(intent);

						notification.contentView = null;
						// 取消通知
						notificationManager.cancel(task.notificationId);
					} else {// 非自动安装
						Log.i("lisi", "调用非自动安装");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(task.tempFile),
								mimeType);
						// The request code is the notification id, so tapping the notification
						// opens the installer for this task's file.
						PendingIntent pendIntent = PendingIntent.getActivity(
								context, task.notificationId, intent, 0);
						// 通知栏设置
						Notification notifyForCheck = NotificationHelper
								.buildNotification(context, task.iconRes, getResources()
										.getString(task.nameRes),
										getResources().getString(R.string.MSG_006),
										pendIntent);
						notifyForCheck.flags = Notification.FLAG_AUTO_CANCEL
								| Notification.FLAG_ONGOING_EVENT;
						// 提示音
						notifyForCheck.defaults = Notification.DEFAULT_SOUND;

						// 更新通知
						notificationManager.notify(task.notificationId,
								notifyForCheck);

						// 显示Toast
						ToastUtil.show(R.string.MSG_005);
					}

					// 如果全部任务完成则停止服务
					if (allTasksDone()) {
						// stopSelf only ends the started state; the service keeps running while
						// clients are still bound.
						stopSelf();
					}
					break;
				case 3:// 下载失败
					// errorMessage was set by downloadFile to explain which step failed.
					broadcastIntent.putExtra("value", new EUpDataApk(3, task.errorMessage));
					LocalBroadcastManager.getInstance(DownloadApkService.this).sendBroadcast(broadcastIntent);

					Log.e("lisi", "DOWNLOAD_DOWNLOADFAILD>>>>" + task.nameRes);
					String fail_msg = getResources().getString(R.string.MSG_007);
					// 取消通知
					notificationManager.cancel(task.notificationId);
					// 显示Toast
					Toast.makeText(getApplicationContext(), fail_msg,
							Toast.LENGTH_SHORT).show();
					// 如果全部任务完成则停止服务
					if (allTasksDone()) {
						stopSelf();
					}
					break;

				default:
					break;
				}
			}
		}
	};
	/**
	 * One Intent with the action "updata" is reused for every broadcast; each send overwrites its
	 * "value" extra.
	 */
	Intent broadcastIntent;

	// 获取对应类型的MimeType
	public static String getMimeType(File file) {
		String mimeType = "*";
		String name = file.getName();
		int pos = name.lastIndexOf(".");
		String subfix = name
				.substring(pos + 1, name.length()).toLowerCase();
		if (subfix.equals("m4a") || subfix.equals("mp3")
				|| subfix.equals("mid") || subfix.equals("xmf")
				|| subfix.equals("ogg") || subfix.equals("wav")) {
			mimeType = "audio";
		} else if (subfix.equals("3gp") || subfix.equals("mp4")) {
			mimeType = "video";
		} else if (subfix.equals("jpg") || subfix.equals("gif")
				|| subfix.equals("png") || subfix.equals("jpeg")
				|| subfix.equals("bmp")) {
			mimeType = "image";
		} else if (subfix.equals("apk")) {
			mimeType = "application/vnd.android.package-archive";
		}
		if (!subfix.equals("apk")) {
			mimeType = mimeType + "/*";
		}

		return mimeType;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		broadcastIntent = new Intent("updata");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		callbacks.kill();
		System.out.println("service  cancel");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (binder != null) {
			// The flags must equal FLAG_ACTIVITY_NO_HISTORY exactly; any other start intent is
			// ignored. The "type" extra defaults to 0, which matches no task.
			if (intent != null && intent.getFlags() == Intent.FLAG_ACTIVITY_NO_HISTORY) {
				Logger.log("lisi", "onStartCommand");
				int reqCode = intent.getIntExtra("type", 0);
				String reqUrl = intent.getStringExtra("url");
				if (StringUtils.isNotEmpty(reqUrl)) {
					try {
						binder.sendCommand(reqCode, reqUrl);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// 在通知栏显示进度
	private void showNotification(DownloadTask task) {
		// 通知栏设置
		int iconRes = task.iconRes;
		Intent intent = new Intent();
		// The PendingIntent wraps an empty Intent, so tapping the progress notification starts
		// nothing task-specific; FLAG_CANCEL_CURRENT replaces an earlier one with the same request
		// code.
		PendingIntent pendIntent = PendingIntent.getActivity(this,
				task.notificationId, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// The handler later updates this same Notification object through its RemoteViews, which
		// is why it is also stored in notifications below.
		Notification notification = NotificationHelper
				.buildNotification(this, iconRes, getResources().getString(R.string.MSG_008), pendIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_ONGOING_EVENT;

		// 自定义contenview
		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.download_notification_layout);
		rv.setImageViewResource(R.id.imageView, iconRes);
		rv.setTextViewText(R.id.txtName,
				getResources().getString(task.nameRes));
		notification.contentView = rv;
		// 发出通知
		notificationManager.notify(task.notificationId, notification);
		// 保存Notification下对应的任务Notification,在handler中可以根据msg对其进行更新
		notifications.put(task.notificationId, notification);
	}

	/**
	 * 是否所有任务都完成
	 */
	private boolean allTasksDone() {
		// An empty map returns true, as does a map whose tasks have all finished or failed.
		for (DownloadTask task : tasks.values()) {
			if (task.status == 1) {
				return false;
			}
		}
		return true;
	}

	// 下载apk
	private void downloadFile(DownloadTask task) {
		tasks.put(task.url, task);
		long totalSize = 0;// 文件的大小
        int progress = 0;// 下载进度
        long downloadedBytes = 0;// 已经下载字节数
		InputStream is = null;
		FileOutputStream os = null;
		try {
			URL url = new URL(task.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connection timeout of 10 s and read timeout of 20 s; hitting either throws, and the
			// catch below reports a failure.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.connect();
			// getContentLength returns -1 when the server sends no length.
			totalSize = conn.getContentLength();
			is = conn.getInputStream();
			if (is == null) {
				throw new RuntimeException("stream ins null");
			}
			// Writes under /sdcard when it is mounted and has more free space than the file needs;
			// otherwise it falls back to the default temp directory.
			if (ActivityUtil.isSdCardAvailable()
					&& ActivityUtil.getSdCardAvailableSize() > totalSize) {
				task.tempFile = File.createTempFile(task.tempPrefix, ".apk",
						new File("/sdcard/"));
			} else {//sd卡不可用
				try {
					task.tempFile = File.createTempFile(task.tempPrefix, ".apk");
				} catch (Exception e) {
					// Picks the message from the storage state: no card, card too full, or an
					// internal-storage failure.
					Message msg = handler.obtainMessage();
					task.status = 3;
					if(!ActivityUtil.isSdCardAvailable()){//sd卡不可用
						task.errorMessage = getString(R.string.insert_sd_continue);
					}else if(ActivityUtil.getSdCardAvailableSize() < totalSize){//内存不足
						task.errorMessage = getString(R.string.clear_sd_continue);
					}else{
						task.errorMessage = getString(R.string.insert_internal_continue);
					}
					msg.obj = task;
					msg.what = task.status;
					handler.sendMessage(msg);
					// Returning from inside try still runs the finally block, but the final
					// message at the end is skipped because the failure was already posted.
					return;
				}
				
				// Deletes the empty temp file and reports a failure when the temp location has
				// less free space than the content length.
				if (task.tempFile.getFreeSpace() < totalSize) {
					task.tempFile.delete();
					Message msg = handler.obtainMessage();
					task.status = 3;
					task.errorMessage = getString(R.string.clear_sd);
					msg.obj = task;
					msg.what = task.status;
					handler.sendMessage(msg);
					return;
				}
			}
			task.tempFile.deleteOnExit();
			Log.w("saveFileName", task.tempFile.getAbsolutePath());
			// 下载文件存放的位置
			os = new FileOutputStream(task.tempFile);
			byte[] buffer = new byte[10240];// 缓冲器10k
			int tmpsize = 0;
			while ((tmpsize = is.read(buffer)) != -1) {
				if (tmpsize > 0) {//有下载进度时发送handler
					os.write(buffer, 0, tmpsize);
					downloadedBytes += tmpsize;
					// A message is sent only when the integer percentage rises, plus on every
					// chunk while it is still 0. For 1,000,000 bytes, the first 10,240-byte read
					// gives 1%, the next 2%; for 100 MB, each chunk is sent until 1% is reached.
					if (progress == 0
							|| ((int) (downloadedBytes * 100 / totalSize)) > progress) {
						progress = (int) (downloadedBytes * 100 / totalSize);
						Message msg = handler.obtainMessage();
						task.status = 1;
						task.progress = progress;
						msg.obj = task;
						msg.what = task.status;
						handler.sendMessage(msg);
					}
				}
			}
			os.flush();
			// Status 2 is set only after the whole stream was read without an exception.
			task.status = 2;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("lisi", e.getClass().toString() + e.getMessage());
			task.status = 3;
			// Any exception from connecting, reading or writing ends up here with one generic
			// retry message.
			task.errorMessage = getString(R.string.download_err_retry);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				// nothing to do
			}
		}
		// Posts the final status, either 2 or 3, which drives the install or failure branch in the
		// handler.
		Message msg = handler.obtainMessage();
		msg.obj = task;
		msg.what = task.status;
		handler.sendMessage(msg);
	}

}
