package com.quavevex.sdk;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the face tracker's bundled model files (the files at the top level of the app's assets)
 * into the app's external files folder, where the tracker reads them. Files already there are
 * kept.
 */
public class AssetCopyer {

    private final Context context;

    public AssetCopyer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void copy() throws IOException {
        File destDir = context.getExternalFilesDir(null);
        if (destDir == null) {
            throw new IOException("no external files folder");
        }
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("cannot make " + destDir);
        }
        AssetManager assets = context.getAssets();
        String[] names = assets.list("");
        if (names == null) {
            return;
        }
        for (String name : names) {
            File dest = new File(destDir, name);
            if (name.indexOf('/') >= 0 || dest.exists()) {
                // A file inside a folder of the assets (some asset managers list those too), or one already there.
                continue;
            }
            InputStream in;
            try {
                in = assets.open(name);
            } catch (IOException notAFile) {
                // A folder of the assets, not a model file.
                continue;
            }
            File tmp = new File(destDir, name + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tmp.renameTo(dest)) {
                tmp.delete();
                throw new IOException("cannot write " + dest);
            }
        }
    }
}
