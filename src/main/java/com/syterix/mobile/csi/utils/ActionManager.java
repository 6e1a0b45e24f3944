package com.syterix.mobile.csi.utils;

/**
 * The app's activity state: MainActivity sets 0 when the app goes to the background, BaseActivity
 * resets it to 0 on exit.
 */
public class ActionManager {
    private static final ActionManager instance = new ActionManager();

    private int state;

    public static ActionManager getInstance() {
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void resetState(int state) {
        this.state = state;
    }
}
