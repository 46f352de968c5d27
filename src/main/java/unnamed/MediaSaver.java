/*
 * Copies a finished image or video into the app's picture or video directory under a
 * millisecond-timestamp name, then registers it with the media gallery and shows a toast.
 * saveMedia decides whether saving is enabled and which path to take. Errors inside the two save
 * methods are logged rather than thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import mobi.albemex.seeu.MeetApplication;

/**
 * 作品保存相关工具.
 *
 */
public class MediaSaver {


    /**
     * Type 1 means video and any other value means image. A missing file does nothing. When record
     * saving is disabled, the path goes to MediaSaveFallback instead.
     */
    public static void saveMedia(String path, int type) {
        if(FileUtils.exists(path)){
            if (MeetApplication.getInstance().isRecordSaveEnabled()) {
                if (type == 1) {
                    saveVideo(path);
                } else {
                    saveImage(path);
                }
            } else {
                MediaSaveFallback.handle(path);
            }
        }
    }

    public static void saveImage(String path) {
        try {
            if (path != null) {
                // The extension is taken from the last dot onward, for example ".jpg". A path with
                // no dot makes substring throw, and the catch below logs the exception.
                String imagePostfix = path.substring(path.lastIndexOf("."), path.length());
                // The copy is named after the current time in milliseconds plus the extension, so
                // repeated saves do not overwrite each other.
                String imagePath = FileUtils.getPictureDir() + "/" + System.currentTimeMillis() + imagePostfix;
                // If the copy fails, the original path is registered instead.
                if (FileUtils.copyFile(path, imagePath)) {
                    path = imagePath;
                }
                // 把文件插入到系统相册里面
                MediaStore.Images.Media.insertImage(MeetApplication.getInstance().getContentResolver(), path, String.valueOf(System.currentTimeMillis()), null);
                MeetApplication.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
                ToastUtil.show("图片已保存到/seeu/download/picture");
                Logger.info("WorksUtils", "图片已保存到相册");
            }
        } catch (Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }
    }

    public static void saveVideo(String videoPath) {
        try {
            if (!TextUtils.isEmpty(videoPath)) {
                String vodeoPostfix = videoPath.substring(videoPath.lastIndexOf("."), videoPath.length());
                String videoLocalPath = FileUtils.getVideoDir() + "/" + System.currentTimeMillis() + vodeoPostfix;
                if (FileUtils.copyFile(videoPath, videoLocalPath)) {
                    videoPath = videoLocalPath;
                }
                FileUtils.getRootDir();
                FileUtils.getRootDir().getAbsolutePath();
                File vfile = new File(videoPath);
                ContentResolver localContentResolver = MeetApplication.getInstance().getContentResolver();
                // This checks whether MediaStore already has a video row whose DATA column equals
                // this exact path, so the same file is not inserted twice.
                Cursor localCursor = localContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        null,
                        MediaStore.Video.Media.DATA + "=?",
                        new String[]{videoPath}, null);
                boolean isInserted = localCursor.moveToFirst();
                localCursor.close();
                if (isInserted) {
                    Logger.info("tester", "已经保存过啦");
                    ToastUtil.show("视频已保存到相册");
                } else {
                    String name = vfile.getName();
                    // Strips the extension for the display name; the dot is known to exist because
                    // the substring above succeeded.
                    name = name.substring(0, name.lastIndexOf("."));
                    Logger.info("tester", "保存的视频名称：" + "name:::" + name);
                    ContentValues localContentValues = new ContentValues();
                    localContentValues.put(MediaStore.Video.Media.DATA, videoPath);
                    // The title gets a millisecond suffix, while the display name keeps the plain
                    // base name.
                    localContentValues.put(MediaStore.Video.Media.TITLE, name + System.currentTimeMillis());
                    // The MIME type is always mp4, whatever the extension.
                    localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    localContentValues.put(MediaStore.Video.VideoColumns.SIZE, vfile.length());
                    localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                    localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                    // The file is announced both through MediaScannerConnection and through the
                    // scan-file broadcast below.
                    MediaScannerConnection.scanFile(MeetApplication.getInstance(),  new String[]{ videoPath}, null, null);

                    MeetApplication.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(vfile)));
                    Logger.info("WorksUtils", "视频已保存到相册");
                    ToastUtil.show("视频已保存到/seeu/download/video");
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }
    }
}
