/*
 * Installs itself as the process-wide handler for uncaught exceptions and turns each crash into a
 * text report on storage. init must be called first: it stores the context and remembers the
 * previous default handler. On a crash, uncaughtException runs handleException, which fills the
 * shared deviceInfo map through collectDeviceInfo, after which saveCrashReport writes that map
 * plus the stack trace to a file. The test-mode flag from AppConfig decides whether the previous
 * handler receives the crash or SZCQApplication.exitApp ends the process.
 */
package com.syterix.mobile.csi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syterix.mobile.csi.api.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "xx";

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	// CrashHandler实例
	private static CrashHandler instance = new CrashHandler();
	// 程序的Context对象
	private Context context;
	//用于存储设备信息和异常信息
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		// The single instance is created eagerly when the class loads, so every caller shares the
		// same context and deviceInfo map.
		return instance;
	}

	/**
	 * 初始化
	 *
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		// Read before replacing the default, so the earlier handler can still receive crashes that
		// are not handled here.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false in test mode or for a null throwable; the previous handler
		// then gets the crash if one exists, otherwise the app exits anyway.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			SZCQApplication.exitApp();
		}
	}

	/**
	 * 自定义错误处理,收集错误信息并保存到文件.
	 *
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		// 启动一个带Looper的线程
		new Thread() {
			@Override
			public void run() {
				// Prepares a Looper on the new thread and enters its message loop, which blocks
				// that thread while the report below is collected on the crashing thread.
				Looper.prepare();
				Looper.loop();
			}
		}.start();
		// 收集设备参数信息
		collectDeviceInfo(context);
		// 保存日志文件
		saveCrashReport(ex);
		// The report is written in both modes; only the return value depends on test mode.
		return !AppConfig.getTestMode();
	}

	/**
	 * 收集设备参数信息
	 *
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A null versionName is stored as the text "null"; if the package lookup throws,
				// no version or time entries are added.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("VERSION_NAME", versionName);
				deviceInfo.put("VERSION_CODE", versionCode);
				deviceInfo.put("ERROR_CREATE_TIME", timeFormat.format(new Date()));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// Reads each static Build field by reflection; a field whose value is null or
				// unreadable throws inside the try and is skipped. Keys are overwritten on later
				// calls, never cleared.
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 *
	 * @param ex
	 * @return 返回文件名称
	 */
	private String saveCrashReport(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			// HashMap order is unspecified, so entries appear in no fixed order, each as "[key,
			// value]" on its own line.
			sb.append("[" + entry.getKey() + ", " + entry.getValue() + "]\n");
		}
		sb.append("\n" + getStackTraceString(ex));

		try {
			String time = fileNameFormat.format(new Date());
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// The name is "CRS_", the yyyyMMdd_HHmmss time, an underscore, then the telephony
			// device id or "unknownimei" when that id is null or empty, and ".txt".
			String fileName = "CRS_" + time + "_" + (TextUtils.isEmpty(imei) ? "unknownimei" : imei) + ".txt";
			// 保存文件
			File externalDir = null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				externalDir = Environment.getExternalStorageDirectory();
			}
			// When storage is not mounted, externalDir stays null and string concatenation yields
			// a path that starts with "null".
			File dir = new File(externalDir + File.separator + "JZLOG");

			if (!dir.exists()) {
				// mkdir creates only the last directory level and its result is ignored; a failed
				// write is caught below.
				dir.mkdir();
			}
			File file = new File(dir + File.separator + fileName);
			FileOutputStream fos;
			fos = new FileOutputStream(file);
			try {
				fos.write(sb.toString().getBytes());
			} finally {
				fos.close();
			}
			// Any exception while naming or writing the file ends in a null return instead;
			// handleException ignores the returned name.
			return fileName;
		} catch (Exception e) {
		}
		return null;
	}

	public static String getStackTraceString(Throwable tr) {
		// Returns an empty string for null, or when any throwable in the cause chain is an
		// UnknownHostException, so such network failures produce no trace text.
		if (tr == null) {
			return "";
		}
		Throwable t = tr;
		while (t != null) {
			if (t instanceof UnknownHostException) {
				return "";
			}
			t = t.getCause();
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		return sw.toString();
	}

}
