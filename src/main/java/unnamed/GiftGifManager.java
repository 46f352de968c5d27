/*
 * Keeps gift animation packages on local storage. requestGiftList fetches the gift list, stores it
 * as JSON in preferences, and queues a zip download for each gift whose folder is missing or
 * empty. When a finished download arrives on the event bus, its zip is unzipped into that gift's
 * folder and then deleted. The folder comes from the gift's URL plus its source id and version, so
 * a new version lands in a new folder.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.po.PODownloadData;
import mobi.albemex.seeu.po.POGiftGifInfo;
import mobi.albemex.seeu.po.POGiftList;
import mobi.albemex.seeu.po.eventbus.EFileDownload;

public class GiftGifManager {

    private static GiftGifManager instance = null;

    private HashMap<String, WeakReference<AnimationDrawable>> drawableCache = null;

    private GifDownloader downloader = null;

    private Executor executor = null;

    private BlockingQueue<POGiftGifInfo> downloadQueue = null;

    private GiftGifManager() {
        drawableCache = new HashMap<>();
        downloader = new GifDownloader(GiftGridSize.getGridItemHeight(), GiftGridSize.getGridItemHeight());
        executor = Executors.newFixedThreadPool(3);
        downloadQueue = new LinkedBlockingQueue<>();
        // The first getInstance call therefore starts listening for download events. The instance
        // is never unregistered.
        EventBus.getDefault().register(this);
    }

    /** A gift package that DownloadQueue finished (its tag is the package's info) is unzipped into its folder. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(EFileDownload event) {
        // Only events whose object is gift info are handled; other downloads on the same bus pass
        // by.
        if (event.getObject() instanceof POGiftGifInfo) {
            unzipGift(event.getPhotos(), (POGiftGifInfo) event.getObject());
        }
    }

    public final static GiftGifManager getInstance() {
        if (instance == null) {
            synchronized (GiftGifManager.class) {
                if (instance == null) {
                    instance = new GiftGifManager();
                }
            }
        }
        return instance;
    }

    private String getGifUrl(POGiftGifInfo gifInfo) {
        return gifInfo == null ? "" : gifInfo.getUrl();
    }

    public String getGifDir(POGiftGifInfo gifInfo) {
        String dir = "";
        if (!TextUtils.isEmpty(getGifUrl(gifInfo))) {
            // Example: a URL ending in a/b/rose.zip gives the folder rose under the gift
            // directory. An empty URL gives an empty string and creates nothing.
            dir = SeeuStorage.getGiftDir(MeetApplication.getInstance()) + getZipName(getGifUrl(gifInfo));
            FileUtils.ensureDir(dir);
        }
        return dir;
    }

    public String getGifPath(POGiftGifInfo gifInfo) {
        // The file-name part is also created as a directory, so the unzip target is a folder such
        // as rose/12_3 for source id 12, version 3.
        String path = getGifDir(gifInfo) + File.separator + getGifFileName(gifInfo);
        FileUtils.ensureDir(path);
        return path;
    }

    private String getGifFileName(POGiftGifInfo gifInfo) {
        return gifInfo == null ? "" : gifInfo.getSourceid() + "_" + gifInfo.getVersion();
    }

    private String getZipName(String gifUrl) {
        String zipName = "";

        try {
            // With no slash, lastIndexOf returns -1 and the whole string is kept. Only the last
            // .zip and what follows it are cut off.
            zipName = gifUrl.substring(gifUrl.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(zipName) && zipName.contains(".zip")) {
                zipName = zipName.substring(0, zipName.lastIndexOf(".zip"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return zipName;
    }

    /**
     * 判断礼物文件夹是否下载
     *
     * @param gifInfo the gif info
     * @return the gif result
     */
    private boolean isGifDownloaded(POGiftGifInfo gifInfo) {
        // getGifPath creates this folder, so it usually exists. An empty folder is deleted and
        // counts as not downloaded, so it is queued again.
        String gifPath = getGifPath(gifInfo);

        if (!TextUtils.isEmpty(gifPath)) {
            File zipDir = new File(gifPath);
            if (zipDir.exists() && zipDir.isDirectory()) {
                String[] paths = zipDir.list();
                //判断礼物文件夹里是否有内容
                if (paths == null || paths.length <= 0) {
                    zipDir.delete();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Description 请求礼物列表数据
     */
    public void requestGiftList() {
        new GiftListRequest() {
            @Override
            public void onFinish(boolean success, String message, Object data) {
                onGiftListLoaded(success, message, (POGiftList) data);
            }

            public void onGiftListLoaded(boolean success, String message, POGiftList data) {
                if (success) {
                    //数据回来 判断本地有没有 没有添加到下载队列
                    if (data.getSourceList() != null && data.getSourceList().size() > 0) {
                        POGiftGifInfo gifInfo;
                        List<PODownloadData> downDatas = new ArrayList<PODownloadData>();
                        // The whole list is stored before the local check, including gifts already
                        // on disk.
                        PreferenceStore.getInstance().putString("giftDownList", new Gson().toJson(data));
                        for (int i = 0; i < data.getSourceList().size(); i++) {
                            gifInfo = data.getSourceList().get(i);
                            Logger.log("GiftGifManager", "存储的位置：" + getGifDir(gifInfo) + ".zip");
                            // The log lines also call getGifDir and isGifDownloaded, so the folder
                            // check runs twice per gift.
                            Logger.log("GiftGifManager", "本地是否存在：" + isGifDownloaded(gifInfo));

                            if (!isGifDownloaded(gifInfo)) {
                                // 加入下载列表
                                PODownloadData downData = new PODownloadData(gifInfo.getUrl(), getGifDir(gifInfo) + ".zip", gifInfo);
                                downDatas.add(downData);
                            }
                        }
                        // Runs even when every gift is already present, with an empty list.
                        DownloadQueue.getInstance().startDownloads(downDatas);
                    }

                }
            }
        }.startRequest(new HashMap<String, String>());
    }

    /**
     * 解压gif礼物包
     *
     * @param zipPath 压缩包地址
     * @param gifInfo the gif info 礼物信息
     */
    public void unzipGift(String zipPath, POGiftGifInfo gifInfo) {
        //解压zip包
        File zipfile = new File(zipPath);

        //解压
        if (zipfile != null && zipfile.exists() && zipfile.isFile()) {
            //将zip包解压到文件夹
            boolean result = FileUtils.unzip(zipfile.getAbsolutePath(), getGifPath(gifInfo));
            Logger.log("GiftGifManager", "解压礼物：" + result + "文件地址" + getGifPath(gifInfo));

            // The zip is removed whether or not unzipping worked, so a failed package has to be
            // downloaded again.
            FileUtils.delete(zipfile);

            if (!result) {
                // On failure the target is deleted, because isGifDownloaded only checks that the
                // folder has content.
                FileUtils.delete(new File(getGifPath(gifInfo)));
            }
        }
    }


}
