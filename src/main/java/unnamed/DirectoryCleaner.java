/*
 * Deletes the entries directly inside a directory on a new background thread, so clearDirectory
 * returns before deletion finishes; a null, missing or non-directory argument does nothing.
 */
package unnamed;

import java.io.File;

/**
 * 描述 :  在后台线程中删除目录下的文件
 */
public class DirectoryCleaner {
    public static void clearDirectory(final File directory) {
        long startTimestamp = System.currentTimeMillis();
        if (directory != null && directory.exists() && directory.isDirectory()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // list() returns null when the directory cannot be read, hence the null check.
                    String[] children = directory.list();
                    if (children != null) {
                        for (int i = 0; i < children.length; i++) {
                            new File(directory, children[i]).delete();
                        }
                    }

                }
            }).start();
        }
    }
}
