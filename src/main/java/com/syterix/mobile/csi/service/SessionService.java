/*
 * Runs a session countdown started by an Intent extra "timeOut" given in seconds; a zero value or
 * a missing extra starts nothing. On each tick it makes sure show_gesture is false. If the web
 * activity instance is gone or finishing, it clears the session, sets show_gesture and stops the
 * timer through the handler. When the countdown finishes, it sets show_gesture. For an
 * authenticated user with defaultCategory "1", it then opens the gesture screen if the app is in
 * the foreground, or otherwise sets must_show_gesture. Timers are created and cancelled on the
 * handler's thread.
 */
package com.syterix.mobile.csi.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GesureDiscernActivity;
import com.syterix.mobile.csi.utils.CsiCommonUtils;
import com.syterix.mobile.csi.utils.GesturePreferences;

import java.util.List;

/**
 * 会话超时计时服务，超时后要求手势验证
 */

public class SessionService extends Service{

	private CountDownTimer countDownTimer;
	private static int timeOutSeconds ;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Below API 26 the service is moved to the foreground with an empty Notification.
		if (Build.VERSION.SDK_INT < 26) {
			startForeground(1, new Notification());
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Reached through super.onStartCommand, which calls onStart. For example, timeOut=300
		// starts a 300000 ms countdown.
		if (intent != null && intent.hasExtra("timeOut")) {
			timeOutSeconds = intent.getIntExtra("timeOut", 0);
			if (timeOutSeconds == 0) return;
			startCountDown(timeOutSeconds * 1000);
		} else {
			return;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		try {
			// Drops any pending stop message so it cannot run after the service is destroyed.
			handler.removeMessages(100);
		} catch (Exception e) {
		}

		stopForeground(true);
	}

	private void startCountDown(final int millisInFuture) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Replaces a running timer, so a new start command restarts the countdown instead
				// of adding a second one.
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
				// 从开始计时到onFinish方法调用，经过的时间 millisInFuture，每次回调onTick间隔时间countDownInterval
				countDownTimer = new CountDownTimer(millisInFuture, 1*1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						if (GesturePreferences.getBoolean3(AppConfig.getContext(), "show_gesture",Boolean.valueOf(false))) {
							GesturePreferences.putBoolean(AppConfig.getContext(), "show_gesture", Boolean.valueOf(false));
						}
						// With the web screen gone, the session is ended at once instead of
						// waiting for onFinish; a cancelled timer never reaches onFinish.
						if (CommonWebActivity.instance == null || CommonWebActivity.instance.isFinishing()) {
							AppConfig.clearSession();
							GesturePreferences.putBoolean(AppConfig.getContext(), "show_gesture", Boolean.valueOf(true));
							// Cancellation is sent as a message rather than done inside onTick
							// itself.
							handler.sendEmptyMessage(100);
						}
					}

					@Override
					public void onFinish() {
						GesturePreferences.putBoolean(AppConfig.getContext(), "show_gesture", Boolean.valueOf(true));
						if (AppConfig.isAuthenticated() && "1".equals(CsiCommonUtils.defaultCategory)) {
							// Sets show_gesture before the check, so it is true whether or not the
							// gesture screen is launched here.
							if (isAppInForeground()) {
								Intent nIntent = new Intent(SessionService.this, GesureDiscernActivity.class);
								nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(nIntent);
							} else {
								// In the background the screen is not started; this flag is stored
								// instead.
								GesturePreferences.putBoolean(AppConfig.getContext(), "must_show_gesture", Boolean.valueOf(true));
							}
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Built at field initialisation with no arguments, so it is bound to the looper of the thread
	 * that creates the service.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
			}
		}
	};
	/**
	 * application是否在前台
	 */
	public boolean isAppInForeground() {
		// Looks for the process named after the package with IMPORTANCE_FOREGROUND; a null process
		// list counts as not in the foreground.
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

}
