/*
 * Receives its broadcasts and takes no action on them.
 */
package com.syterix.mobile.csi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PopularizeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
