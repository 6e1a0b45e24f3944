package com.syterix.mobile.csi.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared worker pool; MainActivity starts it with two threads.
 */
public class ThreadPoolHelper {
    private static ThreadPoolHelper instance;

    private final int size;
    private ExecutorService pool;

    private ThreadPoolHelper(int size) {
        this.size = size;
    }

    /** The one helper; the size counts only for the first call. */
    public static synchronized ThreadPoolHelper getInstance(int size) {
        if (instance == null) {
            instance = new ThreadPoolHelper(size);
        }
        return instance;
    }

    /** Creates the pool if it is not running. */
    public synchronized void start() {
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newFixedThreadPool(size);
        }
    }
}
