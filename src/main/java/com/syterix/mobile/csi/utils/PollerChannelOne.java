package com.syterix.mobile.csi.utils;

import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.sdk.engine.MessageEngine;

/**
 * Brings the server link back after the network was lost: every two seconds, while the engine is
 * idle (status "") and a network is up, it restarts the engine. MessageEngine asks it to stop once
 * the socket is connected; MainActivity and BaseActivity stop it when the app goes idle or exits.
 */
public class PollerChannelOne {
    static final long INTERVAL_MS = 2000;
    private static final PollerChannelOne instance = new PollerChannelOne();

    private volatile boolean running;
    private volatile boolean stopRequested;
    private volatile int generation;

    public static PollerChannelOne getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    /** Starts the poll unless it runs already. */
    public synchronized void start() {
        if (running && !stopRequested) {
            return;
        }
        running = true;
        stopRequested = false;
        final int gen = ++generation;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!stopRequested && gen == generation) {
                        Thread.sleep(INTERVAL_MS);
                        if (!stopRequested && gen == generation && "".equals(MessageEngine.getStatus())
                                && NetworkUtils.isNetworkConnected(AppConfig.getContext())) {
                            AppConfig.restartEngine();
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    synchronized (PollerChannelOne.this) {
                        if (gen == generation) {
                            running = false;
                        }
                    }
                }
            }
        }, "PollerChannelOne");
        thread.setDaemon(true);
        thread.start();
    }
}
