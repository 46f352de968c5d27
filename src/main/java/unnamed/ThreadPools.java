/*
 * Lazily builds one process-wide cached thread pool with double-checked locking, naming its
 * threads from a running counter and making them daemons.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared pool for background media work.
 */
public class ThreadPools {

    /**
     * Volatile, so a thread that sees it non-null also sees the fully built pool.
     */
    private static volatile ExecutorService defaultPool;

    private ThreadPools() {
    }

    public static ExecutorService getDefault() {
        if (defaultPool == null) {
            synchronized (ThreadPools.class) {
                if (defaultPool == null) {
                    final AtomicInteger count = new AtomicInteger();
                    defaultPool = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "media-pool-" + count.incrementAndGet());
                            // Daemon threads do not keep the process alive on their own once other
                            // threads end.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return defaultPool;
    }
}
