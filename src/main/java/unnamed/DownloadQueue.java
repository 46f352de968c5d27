/*
 * Keeps one sequential FileDownloader queue for the whole app. Each call pauses everything and
 * rebuilds the queue from fresh task objects, with downloads identified by their tags. Events from
 * the shared listener are posted for progress, completion and errors. `tasks` holds the objects of
 * the queue last started, and `blockComplete` removes finished ones from it.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.po.PODownloadData;
import mobi.albemex.seeu.po.eventbus.EFileDownload;
import mobi.albemex.seeu.po.eventbus.EFileDownloadError;
import mobi.albemex.seeu.po.eventbus.EFileDownloadProgress;

public class DownloadQueue {
	
	private static DownloadQueue instance;
	List<BaseDownloadTask> tasks = new ArrayList<>();

	private DownloadQueue() {

	}

	public static synchronized DownloadQueue getInstance() {
		if (instance == null) {
			instance = new DownloadQueue();
		}
		return instance;
	}
	
	public void startDownloads(List<PODownloadData> dataList) {
		if (dataList == null || dataList.size() == 0) return;
		
		// Everything is paused before the new queue starts, so only one queue runs at a time.
		// Paused tasks are re-created below, and FileDownloader may resume partially downloaded
		// files.
		if (tasks != null && tasks.size() > 0) {
			FileDownloader.getImpl().pauseAll();
		}
		
		List<BaseDownloadTask> newTasks = new ArrayList<>();
		FileDownloadListener listener = createDownloadListener();
		
		for (PODownloadData data : dataList) {
			newTasks.add(FileDownloader.getImpl().create(data.getFileUrl())
					.setPath(data.getFilePath())
					.setTag(data.getObject()));
		}
		
		// Iterates over a copy, so removing from `tasks` inside the loop cannot fail. An old task
		// whose tag matches a new item is dropped, and the new item replaces it.
		List<BaseDownloadTask> existingTasks = new ArrayList<>(tasks);
		for (BaseDownloadTask newTask : newTasks) {
			for (BaseDownloadTask oldTask : existingTasks) {
				if (newTask.getTag().equals(oldTask.getTag())) {
					tasks.remove(oldTask);
				}
			}
		}
		
		// Old tasks left over are queued after the new items. For example, new items [A, B] with
		// old tasks [B, C] give the order A, B, C.
		for (BaseDownloadTask task : tasks) {
			newTasks.add(FileDownloader.getImpl().create(task.getUrl())
					.setPath(task.getPath())
					.setTag(task.getTag()));
		}
		
		// `tasks` holds the same objects that are started, so `remove(task)` in `blockComplete`
		// matches them.
		tasks = new ArrayList<>(newTasks);
		new FileDownloadQueueSet(listener)
				.downloadSequentially(newTasks)
				.start();
	}

	public void add(PODownloadData data) {
		if (data == null) return;
		
		if (tasks != null && tasks.size() > 0) {
			FileDownloader.getImpl().pauseAll();
		}
		
		FileDownloadListener listener = createDownloadListener();
		List<BaseDownloadTask> newTasks = new ArrayList<>();
		
		for (BaseDownloadTask task : tasks) {
			newTasks.add(FileDownloader.getImpl().create(task.getUrl())
					.setPath(task.getPath())
					.setTag(task.getTag()));
		}
		
		// An item whose tag is already queued is not added twice, but the queue is still paused
		// and restarted.
		for (BaseDownloadTask task : tasks) {
			if (task.getTag().equals(data.getObject())) {
				data = null;
				break;
			}
		}
		
		// A new item goes to the end of the queue, after all existing tasks.
		if (data != null) {
			newTasks.add(FileDownloader.getImpl().create(data.getFileUrl())
					.setPath(data.getFilePath())
					.setTag(data.getObject()));
		}
		
		tasks = new ArrayList<>(newTasks);
		new FileDownloadQueueSet(listener)
				.downloadSequentially(newTasks)
				.start();
	}
	
	private FileDownloadListener createDownloadListener() {
		return new FileDownloadListener() {
			@Override
			protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				Logger.log("测试", "pending");
			}
			
			@Override
			protected void connected(BaseDownloadTask task, String String, boolean isContinue, int soFarBytes, int totalBytes) {
				super.connected(task, String, isContinue, soFarBytes, totalBytes);
				Logger.log("测试", "connected ：是否是断点出接着下载的" + isContinue);
			}
			
			@Override
			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				Logger.log("测试", "progress");
				// The fraction is `soFarBytes` divided by `totalBytes` in floating point. For
				// example, 512 of 2048 bytes gives 0.25.
				new EFileDownloadProgress(task.getPath(), soFarBytes * 1.0f / totalBytes, task.getTag()).sendEvent();
			}
			
			@Override
			protected void blockComplete(BaseDownloadTask task) {
				Logger.log("测试", "blockComplete");
				// Finished tasks leave `tasks`, so a later rebuild does not queue them again.
				tasks.remove(task);
				Logger.log("测试", "删除之后数据长度》》" + task.getTag() + ">>>>>>>>" + tasks.size());
			}
			
			@Override
			protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
				super.retry(task, ex, retryingTimes, soFarBytes);
				Logger.log("测试", "retry");
			}

			@Override
			protected void completed(BaseDownloadTask task) {
				Logger.log("测试", "completed ：是否是本地存在的" + task.isReusedOldFile());
				Logger.log("测试", "completed ：存储地址>>" + task.getPath());
				Logger.log("测试", "completed ：标签>>" + task.getTag());
				new EFileDownload(task.getPath(), task.getTag()).sendEvent();
			}
			
			@Override
			protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				Logger.log("测试", "paused");
			}
			
			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
				// The error event is sent for every failure, and the failed task stays in `tasks`.
				new EFileDownloadError(task.getPath(), task.getTag(), true).sendEvent();
				Logger.log("测试", "error");
				Logger.log("测试", "error ：" + e);
			}
			
			@Override
			protected void warn(BaseDownloadTask task) {
				Logger.log("测试", "warn");
			}
		};
	}
}
