/*
 * Reacts to connectivity broadcasts by checking whether the mobile or Wi-Fi network is connected.
 * When neither is connected, it waits two seconds and checks again. Only if both are still down
 * does it show a two-button dialog and point the shared web view at a bundled offline page; the
 * dialog's settings button opens the airplane-mode settings screen. When either network is
 * connected, it dismisses the dialog through DialogManager and reloads the web view at the base
 * URL. All UI work is posted to a Handler made in the constructor, and isNetworkConnected gives a
 * standalone check over every network.
 */
package com.syterix.mobile.csi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;

import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.utils.DialogManager;
import com.syterix.mobile.csi.widget.NormDialog;

import java.util.List;
import java.util.Map;

/**
 * 网络变化广播接收者
 */

public class NetChangeReceiver extends BroadcastReceiver {

    /**
     * Kept in a field so the delayed recheck can reuse it after onReceive has returned.
     */
    private ConnectivityManager connectivityManager;
    private NormDialog.RightButtOnClickListener clickListener;
    /**
     * Created with no arguments, so its runnables run on the looper of the thread that constructed
     * the receiver.
     */
    private Handler handler;

    public NetChangeReceiver() {
        handler = new Handler();
        clickListener = new NormDialog.RightButtOnClickListener() {
            @Override
            public void onClick(int eventCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // NEW_TASK lets startActivity work when the context it is called on is not
                        // an activity.
                        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppConfig.getEngineContext().startActivity(intent);
                    }
                });
            }

            @Override
            public void onClick(int eventCode, List<Map<String, Object>> mSelectMap) {

            }
        };
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        connectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo counts as disconnected; the offline path needs both mobile and Wi-Fi
        // to be down, so either one connected takes the else branch.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            // The 2000 ms recheck means a short gap, such as while switching from Wi-Fi to mobile,
            // does not bring up the dialog.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetworkInfo mobNetInfo1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobNetInfo1 == null || !mobNetInfo1.isConnected()) && (wifiNetInfo1 == null || !wifiNetInfo1.isConnected())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Passes labels, title and message to DialogManager, with
                                // clickListener as the listener that opens airplane-mode settings.
                                DialogManager.getInstance().showDualButtonDialog("好","设置",
                                        "蜂窝移动数据已关闭","打开蜂窝移动数据或使用无线局域网来访问数据",null,
                                        clickListener,null,false);
                                // webView is a static field that may be null while that activity
                                // has not set it, so it is checked on every use.
                                if (CommonWebActivity.webView != null) {
                                    CommonWebActivity.webView.loadUrl("file:///android_asset/no_network.html");
                                }
                            }
                        });
                    }
                }
            },2000);
        } else {
            // The dismiss runs at once on the receiving thread, while the reload is posted to run
            // afterwards.
            DialogManager.getInstance().dismiss();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (CommonWebActivity.webView != null) {
                        CommonWebActivity.webView.loadUrl(AppConfig.getWebBaseUrl());
                    }
                }
            });
        }
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network reports CONNECTED; a missing service, a null array
        // or an empty array all give false.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.length > 0) {
            for (int i = 0; i < mNetworkInfo.length; i++) {
                if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
