package com.syterix.mobile.csi.utils;

import com.syterix.mobile.csi.api.AppConfig;

/**
 * After a request timed out (prompt 400034) the socket may be up but dead: reconnect to the
 * server (AppConfig throttles this, so a burst of timeouts reconnects once).
 */
public class PollerChannelTwo {
    private static final PollerChannelTwo instance = new PollerChannelTwo();

    public static PollerChannelTwo getInstance() {
        return instance;
    }

    public void start() {
        AppConfig.refreshThrottled();
    }
}
