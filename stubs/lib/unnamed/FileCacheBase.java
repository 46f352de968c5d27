/* Stand-in for the videocache library (com.danikula, not served): see the class comment. */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the LRU disk-usage part of an outside video cache library (danikula videocache,
 * not served); the logic here is real. touch() marks a cached file as just used, then, on a
 * background thread, deletes the least recently used files of the same directory until
 * isWithinLimit accepts what remains.
 */
public abstract class FileCacheBase {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void touch(final File file) {
        worker.submit(new Runnable() {
            @Override
            public void run() {
                markUsed(file);
                File dir = file.getParentFile();
                if (dir != null) {
                    trim(lruFiles(dir));
                }
            }
        });
    }

    /**
     * @param file      the file that would be kept
     * @param totalSize bytes taken by all files still in the directory
     * @param fileCount number of files still in the directory
     */
    protected abstract boolean isWithinLimit(File file, long totalSize, int fileCount);

    private void markUsed(File file) {
        if (!file.exists()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!file.setLastModified(now)) {
            // Some file systems refuse setLastModified; rewriting the last byte updates the time.
            try {
                java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rwd");
                try {
                    long length = raf.length();
                    if (length > 0) {
                        raf.seek(length - 1);
                        int last = raf.read();
                        raf.seek(length - 1);
                        raf.write(last);
                    }
                } finally {
                    raf.close();
                }
            } catch (java.io.IOException e) {
                Logger.e("FileCacheBase", "cannot touch " + file + ": " + e);
            }
        }
    }

    /**
     * Files of dir, the most recently used first.
     */
    private List<File> lruFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = b.lastModified() - a.lastModified();
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
        return list;
    }

    private void trim(List<File> files) {
        long totalSize = 0;
        for (File f : files) {
            totalSize += f.length();
        }
        int count = files.size();
        // The oldest files are looked at first, so they are the ones deleted.
        for (int i = files.size() - 1; i >= 0; i--) {
            File f = files.get(i);
            if (!isWithinLimit(f, totalSize, count)) {
                long length = f.length();
                if (f.delete()) {
                    totalSize -= length;
                    count--;
                } else {
                    Logger.e("FileCacheBase", "cannot delete cached file " + f);
                }
            }
        }
    }
}
