package com.raltalix.argame.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quavevex.sdk.AssetCopyer;
import com.raltalix.argame.effect.ARGameConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.EffectFileUtils;
import unnamed.ToastUtil;

/**
 * Gets an AR game ready: unpacks the game's effect package (ARGameActivity.ARGAME_RPATH, from the
 * app's assets or over HTTP) into the effect cache once, copies the face tracking model, and then
 * opens the game against the given player, or the opponent search when no game was started yet
 * (random match).
 */
public class ARDownloadActivity extends BaseFragmentActivity {

    private static final String TAG = "ARDownloadActivity";
    private static final String ASSET_PREFIX = "file:///assets/";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void lanuchActivity(Context context, String gameId, String toUid, String toName, String toIcon,
                                      int gameLevel, int hasRedPacket) {
        Intent intent = new Intent(context, ARDownloadActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("gameId", gameId);
        intent.putExtra("toUId", toUid);
        intent.putExtra("toName", toName);
        intent.putExtra("toIcon", toIcon);
        intent.putExtra("gameLevel", gameLevel);
        intent.putExtra("hasRedPacket", hasRedPacket);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ar_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context appContext = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resPath = null;
                String modelPath = null;
                try {
                    resPath = prepareGameResource(appContext, ARGameActivity.ARGAME_RPATH);
                    modelPath = prepareFaceModel(appContext);
                } catch (Exception e) {
                    Log.e(TAG, "game resources not ready: " + e);
                }
                final String gameResPath = resPath;
                final String gameModelPath = modelPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResourcesReady(gameResPath, gameModelPath);
                    }
                });
            }
        }, "ARDownload").start();
    }

    private void onResourcesReady(String resPath, String modelPath) {
        if (isFinishing()) {
            return;
        }
        if (resPath == null) {
            ToastUtil.show("游戏资源加载失败，请稍后再试");
            finish();
            return;
        }
        Intent intent = getIntent();
        String gameId = intent.getStringExtra("gameId");
        if (TextUtils.isEmpty(gameId)) {
            ARSearchActivity.lanuchActivity(this, resPath, modelPath);
        } else {
            ARGameActivity.lanuchActivity(this, gameId, intent.getStringExtra("toUId"),
                    intent.getStringExtra("toName"), intent.getStringExtra("toIcon"),
                    intent.getIntExtra("gameLevel", 1), intent.getIntExtra("hasRedPacket", 0),
                    resPath, modelPath);
        }
        finish();
    }

    /**
     * The folder of the unpacked package that holds the game config; unpacks it first when it is not
     * in the cache yet.
     */
    static String prepareGameResource(Context context, String url) throws IOException {
        File destDir = new File(EffectFileUtils.getEffectPath(url));
        File configDir = findConfigDir(destDir);
        if (configDir != null) {
            return configDir.getAbsolutePath();
        }
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("cannot make " + destDir);
        }
        InputStream in;
        if (url.startsWith(ASSET_PREFIX)) {
            in = context.getAssets().open(url.substring(ASSET_PREFIX.length()));
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download of " + url + " failed: " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        }
        if (!EffectFileUtils.unzip(in, destDir)) {
            throw new IOException("cannot unpack " + url);
        }
        configDir = findConfigDir(destDir);
        if (configDir == null) {
            throw new IOException("no " + ARGameConfig.CONFIG_NAME + " in " + url);
        }
        return configDir.getAbsolutePath();
    }

    private static File findConfigDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        if (new File(dir, ARGameConfig.CONFIG_NAME).isFile()) {
            return dir;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            File found = findConfigDir(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The folder the face tracker reads its model from, after copying the bundled model there.
     */
    static String prepareFaceModel(Context context) throws IOException {
        new AssetCopyer(context).copy();
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }
}
