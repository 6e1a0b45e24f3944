/*
 * Shows toasts with custom layouts in two ways. One is a main-looper Handler driven by sendMessage
 * codes, which builds and reuses its own bottom-anchored toast. The other is a set of direct show
 * methods that share the static currentToast. MSG_SHOW creates the handler's toast on first use,
 * while MSG_AUTO_SHOW only updates an existing one, so a MSG_SHOW must come first. Both handler
 * paths and showAutoToast show nothing unless the app's process is reported as foreground.
 * showAutoToast also turns two error-prompt texts into poller starts and stays silent while a
 * startup activity is on top.
 */
package com.syterix.mobile.csi.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;

import java.util.List;

public class ToastUtils {
    /**
     * Built on the main looper in the static block, so handleMessage runs on the UI thread
     * whichever thread calls sendMessage.
     */
    private static Handler handler;
    /**
     * These values travel as Message.what. sendMessage forwards its type argument unchanged, and
     * any other value matches no case and is dropped.
     */
    public static final int MSG_SHOW = 1;
    public static final int MSG_CANCEL = 0;
    public static final int MSG_AUTO_SHOW = -1;
    /**
     * Shared by showThreeLineToast, showAutoToast, showAutoLeftToast and cancelToast; the handler
     * keeps a separate toast of its own.
     */
    private static Toast currentToast;

    //自定义的消息，显示在屏幕下面
    static {
        handler = new Handler(Looper.getMainLooper()) {

            // Touched only inside handleMessage on the main thread. It survives between messages
            // so MSG_AUTO_SHOW can update the toast that MSG_SHOW created.
            Toast toast = null;

            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW://显示
                        //获取当前应用是否处于前台,在前台时才显示提示
                        ActivityManager activityManager = (ActivityManager) AppConfig.getEngineContext().getSystemService(Context.ACTIVITY_SERVICE);
                        String packageName = AppConfig.getEngineContext().getPackageName();
                        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                        // With no process list, the message is dropped silently.
                        if (appProcesses == null || appProcesses.size() <= 0) {
                            return;
                        }
                        boolean isApp = false;
                        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                            // The app counts as visible only when a process named after the
                            // package reports IMPORTANCE_FOREGROUND.
                            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                isApp = true;
                                break;
                            }
                        }
                        if (!isApp) {
                            return;
                        } else if (toast == null) {
                            toast = new Toast(AppConfig.getEngineContext());
                            View view = LayoutInflater.from(AppConfig.getEngineContext())
                                    .inflate(R.layout.widget_diy_toast, null);
                            toast.setView(view);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 300);
                        }
                        ((TextView) toast.getView().findViewById(R.id.tvMsg))
                                .setText(String.valueOf(msg.obj));
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                        break;
                    case MSG_CANCEL://消除
                        if (toast != null) {
                            toast.cancel();
                        }
                        // Clearing the field makes the next MSG_SHOW inflate a fresh view.
                        toast = null;
                        break;

                    case MSG_AUTO_SHOW://更新已有的提示

                        // With no toast yet, this message does nothing.
                        if (toast != null) {
                            ActivityManager activityManager1 = (ActivityManager) AppConfig.getEngineContext().getSystemService(Context.ACTIVITY_SERVICE);
                            String packageName1 = AppConfig.getEngineContext().getPackageName();
                            List<ActivityManager.RunningAppProcessInfo> appProcesses1 = activityManager1.getRunningAppProcesses();
                            if (appProcesses1 == null || appProcesses1.size() <= 0) {
                                return;
                            }
                            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses1) {
                                if (appProcess.processName.equals(packageName1) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    ((TextView) toast.getView().findViewById(R.id.tvMsg))
                                            .setText(String.valueOf(msg.obj));
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            }

                        }

                        break;
                }
            }

        };
    }

    public static void sendMessage(String msg, int type) {
        // Null or empty text becomes a cancel request instead of a blank toast.
        if (TextUtils.isEmpty(msg)) {
            handler.sendEmptyMessage(MSG_CANCEL);
            return;
        }
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message message = handler.obtainMessage();
        message.obj = msg;
        message.what = type;
        handler.sendMessage(message);
    }

    //三行文字的提示，显示在屏幕中间
    public static void showThreeLineToast(Context context, Object one, Object two, final Object three) {

        View view = LayoutInflater.from(context).inflate(R.layout.toast_send_email, null, false);
        TextView tvOne = (TextView) view.findViewById(R.id.tv_one_line);
        tvOne.setText(String.valueOf(one));
        TextView tvTwo = (TextView) view.findViewById(R.id.tv_two_line);
        tvTwo.setText(String.valueOf(two));
        TextView tvThree = (TextView) view.findViewById(R.id.tv_three_line);
        tvThree.setText(String.valueOf(three));
        // The lock is the caller's Context, so it orders only callers that pass the same object.
        // Each call ends with a brand-new Toast in currentToast, which is the one cancelToast will
        // later cancel.
        synchronized (context) {
            if (currentToast == null) {
                currentToast = new Toast(context);
            }
            currentToast = new Toast(context);
            currentToast.setGravity(Gravity.CENTER, 0, 100);
            currentToast.setView(view);

            currentToast.show();
        }

    }


    public static void showAutoToast(final Context context, final Object content) {
        // Posting moves all the work to the main thread, so this method may be called from any
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                // When content equals the prompt text ErrorCodeManager returns for code 400034,
                // PollerChannelTwo is started and no toast is shown; code 400053 does the same for
                // PollerChannelOne.
                if (ErrorCodeManager.getInstance().getPromptMessage(400034).equals(content.toString())) {
                    PollerChannelTwo.getInstance().start();
                    return;
                }
                if (ErrorCodeManager.getInstance().getPromptMessage(400053).equals(content.toString())) {
                    PollerChannelOne.getInstance().start();
                    return;
                }

                ActivityManager activityManager = (ActivityManager) AppConfig.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is checked; when AppStartActivity or WelComeActivity is its
                // top activity, the message is suppressed.
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if (taskInfo != null && !taskInfo.isEmpty()) {
                    if ("com.syterix.mobile.csi.ui.activity.AppStartActivity".equals(taskInfo.get(0).topActivity.getClassName())) {
                        return;
                    } else if ("com.syterix.mobile.csi.ui.activity.WelComeActivity".equals(taskInfo.get(0).topActivity.getClassName())) {
                        return;
                    }
                }
                //获取当前应用是否处于前台,在前台时才显示提示
                ActivityManager activityManager1 = (ActivityManager) AppConfig.getEngineContext().getSystemService(Context.ACTIVITY_SERVICE);
                String packageName1 = AppConfig.getEngineContext().getPackageName();
                List<ActivityManager.RunningAppProcessInfo> appProcesses1 = activityManager1.getRunningAppProcesses();
                if (appProcesses1 == null || appProcesses1.size() <= 0) {
                    return;
                }
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses1) {
                    if (appProcess.processName.equals(packageName1) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                        LayoutInflater inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(
                                R.layout.toast_auto, null);
                        TextView titleTV = (TextView) layout
                                .findViewById(R.id.tv_toast_auto_content);
                        titleTV.setText(String.valueOf(content));

                        // This path reuses an existing currentToast and only swaps its view, while
                        // the other two show methods always build a new one.
                        synchronized (context) {
                            if (currentToast == null) {
                                currentToast = new Toast(context);
                            }
                            currentToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                            currentToast.setView(layout);
                            currentToast.show();
                        }
                        // Stops after the first matching process, so the toast is shown once.
                        break;

                    }
                }

            }
        });

    }

    /**
     * Cancels only the shared currentToast; the handler's own toast is cancelled by passing empty
     * text to sendMessage.
     */
    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    //自定义的消息，垂直居中并横向铺满
    public static void showAutoLeftToast(Context context, Object content) {
        // Runs on the caller's thread with no foreground or top-activity check, unlike
        // showAutoToast.
        if (context == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(
                R.layout.toast_auto_left, null);
        TextView titleTV = (TextView) layout
                .findViewById(R.id.tv_toast_auto_content);
        titleTV.setText(String.valueOf(content));
        synchronized (context) {
            if (currentToast == null) {
                currentToast = new Toast(context);
            }
            currentToast = new Toast(context);
            currentToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
            currentToast.setView(layout);
            currentToast.show();
        }

    }

}
