/*
 * Shared behaviour for the app's FragmentActivity screens: each one registers with SZCQApplication
 * in onCreate and removes itself in onDestroy. onResume replays a click held until login, reports
 * the page to BehaviorTracker, warns when neither Wi-Fi nor mobile data is connected, and opens
 * the gesture screen when it is flagged. On ACTION_DOWN, a touch restarts SessionService for an
 * authenticated user and hides the keyboard when it lands outside a focused EditText. On the web
 * screen, a second back press shuts down the session, poller and preferences before exiting.
 * Helpers save images and build timestamped paths under a jinzhu folder on external storage,
 * decode large images with sampling, and show toasts and one reusable loading dialog.
 */
package com.syterix.mobile.csi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.sdk.api.BehaviorTracker;
import com.syterix.mobile.csi.service.SessionService;
import com.syterix.mobile.csi.ui.activity.MainActivity;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GesureDiscernActivity;
import com.syterix.mobile.csi.utils.ActionManager;
import com.syterix.mobile.csi.utils.DialogManager;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.GesturePreferences;
import com.syterix.mobile.csi.utils.NetworkUtils;
import com.syterix.mobile.csi.utils.PollerChannelOne;
import com.syterix.mobile.csi.utils.PrefsUtil;
import com.syterix.mobile.csi.utils.SocialAuthShareManager;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.widget.LoadingDialog;
import com.syterix.mobile.csi.widget.NormDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Subclasses get the lifecycle work below only when their overrides call through to super.
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * One Gson instance per activity, available to subclasses for JSON conversion.
	 */
	protected final Gson gson = new Gson();

	/**
	 * Time of the last back press on the web screen, in milliseconds; because it starts at 0, the
	 * first press always shows the warning.
	 */
	private long lastBackPressTime;

	/**
	 * Created while the activity is constructed on the main thread, so work posted from showToast
	 * runs on the main looper.
	 */
	private Handler handler = new Handler();

	/**
	 * One toast object is reused across showToast calls; only its view is replaced for each
	 * message.
	 */
	private Toast toast;

	private int pendingCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SZCQApplication.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replays a click that was held back until login; clearing it afterwards makes it fire
		// only once, and views without a context are skipped.
		if (AppConfig.isAuthenticated() && pendingClickView != null && pendingClickView.getContext() != null) {
			pendingClickView.performClick();
			pendingClickView = null;
		}

		BehaviorTracker.switchPage(getClass().getSimpleName());
		// Rebinds the shared DialogManager to the activity now in front, so the network dialog
		// below attaches to this screen.
		DialogManager.getInstance().init(this);
		// When MainActivity has flagged an idle timeout, the engine is stopped once and the flag
		// cleared so later resumes don't repeat it.
		if (MainActivity.instance != null && MainActivity.idleTimedOut) {
			AppConfig.stopEngine();
			MainActivity.idleTimedOut = false;
		}


		// The two-button dialog opens only when no connection exists and MainActivity is alive;
		// its left button runs networkSettingsListener.
		if (!NetworkUtils.isWifiConnected(AppConfig.getContext())
				&& !NetworkUtils.isMobileConnected(AppConfig.getContext())){
			if (MainActivity.instance != null){
				DialogManager.getInstance().showDualButtonDialog("设置", "好", "", "您的网络未开启，请在设置中打开。",networkSettingsListener,null,null,false);
			}
		}
		// The gesture screen is skipped when DISCERN_PSW_TRY_COUTN_OVER is set; must_show_gesture
		// is cleared after starting it, so each time the flag is set the screen shows once.
		if (GesturePreferences.getBoolean3(this,"must_show_gesture",false) && !PrefsUtil.getBoolean2(this,"DISCERN_PSW_TRY_COUTN_OVER",false)){
			Intent intent = new Intent(this, GesureDiscernActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
			GesturePreferences.putBoolean(this,"must_show_gesture",false);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Share results arrive as a new intent and are forwarded only while a share is in
		// progress.
		if (SocialAuthShareManager.getInstance().isSharing())
			SocialAuthShareManager.getInstance().handleShareResult(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BehaviorTracker.endPage(getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed leaks its window, so it is closed
		// before deregistering.
		if ((loadingDialog != null) && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		SZCQApplication.removeActivity(this);
	}

	// On the web page, a second back press within two seconds exits the app.
	@Override
	public void onBackPressed() {
		if (this
				.getClass()
				.getName()
				.equals(CommonWebActivity.class.getName())) {
			// Example: presses at 10000 and 11500 ms exit; presses at 10000 and 12500 ms only show
			// the warning again and restart the timer.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				showMessage("再按一次将退出应用");
				lastBackPressTime = currentTime;
			} else {
				if (MainActivity.instance != null){
					MainActivity.idleTimedOut = false;
				}

				// Any failure to stop the session service is ignored so the exit still proceeds.
				try {
					Intent sessionIntent = new Intent(BaseActivity.this,SessionService.class);
					this.stopService(sessionIntent);
				} catch (Exception e) {

				}
				// Before exiting, an authenticated user is set to see the gesture screen next
				// time, and the isAppBackRunLongTime and traders_psw flags are reset.
				if (AppConfig.isAuthenticated()){
					GesturePreferences.putBoolean(AppConfig.getContext(),"show_gesture",true);
				}
				PrefsUtil.putBoolean(AppConfig.getContext(),"isAppBackRunLongTime",false);
				PrefsUtil.putBoolean(BaseActivity.this,"traders_psw",false);
				// The token is removed only when a session id exists; the callback overrides
				// nothing, so the result is not acted on here.
				if (AccountApi.getSessionId() != null){
					AccountApi.removeToken(new ResultCallback() {
					});

				}
				// A running poller is asked to stop through a flag rather than stopped directly;
				// action state is then reset before the app exits.
				if (PollerChannelOne.getInstance().isRunning())
					PollerChannelOne.getInstance().setStopRequested(true);
				ActionManager.getInstance().resetState(0);
				SZCQApplication.exitApp();
			}
		} else {
			super.onBackPressed();
		}
	}

	protected void showToast(final String msg, final Context context) {
		// Toasts must be built on the main thread, so off-thread callers post the same steps to
		// handler, where the null-context check runs later.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (context == null) {
						return;
					}
					// The toast is created once, with the first context passed in; later calls
					// only replace its view, duration and gravity.
					if (toast == null) {
						toast = new Toast(context);
					}
					View view = LayoutInflater.from(context).inflate(
							R.layout.toast_custom, null);
					TextView tv = (TextView) view
							.findViewById(R.id.tv_toast_msg);
					tv.setText(msg);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setView(view);
					toast.show();
				}
			});
		} else {
			if (context == null) {
				return;
			}
			if (toast == null) {
				toast = new Toast(context);
			}

			View view = LayoutInflater.from(context).inflate(
					R.layout.toast_custom, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_toast_msg);
			tv.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setView(view);
			toast.show();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}



	protected void showMessage(String msg) {
		// Null or empty messages are dropped without any toast.
		if (!TextUtils.isEmpty(msg))
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	// Every touch after the first refreshes the session timeout; tapping outside an EditText hides the keyboard.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The first touch only records the time; lastActiveTime is not updated here
			// afterwards, so every later touch takes the else branch.
			if (SZCQApplication.lastActiveTime == 0){
				SZCQApplication.lastActiveTime = System.currentTimeMillis();
			}else{
				// startService delivers the intent to SessionService on each qualifying touch,
				// carrying timeOut 15 * 60 = 900.
				if (AppConfig.isAuthenticated()){
					Intent intent = new Intent(BaseActivity.this,SessionService.class);
					intent.putExtra("timeOut", 15 * 60);
					this.startService(intent);
				}

			}
			View v = getCurrentFocus();
			// isTouchOutside is true only for a focused EditText, so v is non-null whenever
			// hideSoftInputFromWindow is reached.
			if (isTouchOutside(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

			return super.dispatchTouchEvent(ev);
		}
		// Events other than ACTION_DOWN skip the normal Activity dispatch: they go straight to the
		// window, then to onTouchEvent if no view consumed them.
		if (getWindow().superDispatchTouchEvent(ev))
			return true;
		return onTouchEvent(ev);
	}

	public boolean isTouchOutside(View v, MotionEvent ev) {
		// Focus on anything but an EditText counts as inside, so the keyboard stays up. The bounds
		// are exclusive: for a field at left 100 and width 200, right is 300, and x = 300 counts
		// as outside.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private boolean isTouchOutsideEditors(View v, KeyboardView k, MotionEvent ev) {
		// Returns false when the touch lies between the field's left edge and the keyboard's right
		// edge within the field's height, or inside the keyboard's bounds; with no EditText focus
		// or no keyboard view it returns false.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();

		if (k != null && (k instanceof KeyboardView)) {
			int[] kl = { 0, 0 };
			k.getLocationInWindow(kl);
			int k_left = kl[0], k_top = kl[1], k_bottom = k_top
					+ k.getHeight(), k_right = k_left + k.getWidth();
			if ((ev.getX() > left && ev.getX() < k_right && ev.getY() > top
					&& ev.getY() < bottom)
					|| (ev.getX() > k_left && ev.getX() < k_right
					&& ev.getY() > k_top && ev.getY() < k_bottom)) {
				return false;
			}
			return true;
		}
	  }
		return false;
	}


	protected void pickImage() {
		// Request code 0; onActivityResult here only calls super, so subclasses handle the picked
		// image.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 0);
	}

	private Uri createImageUri() {
		// The file is named after the account id inside the image loader's disk cache directory,
		// giving one fixed file per account; if creation fails, the trace is printed and a Uri is
		// still returned.
		ImageLoader imageLoader = ImageLoader.getInstance();
		StringBuilder pathBuilder = new StringBuilder(imageLoader
				.getDiskCache().getDirectory().getAbsolutePath()).append(
				File.separator).append(AppConfig.getAccountId()).append(".jpg");
		File file = new File(pathBuilder.toString());
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Uri.fromFile(file);
	}

	protected String saveImageBytes(byte[] bytes) throws IOException {
		String imagePath;
		// When external storage is not mounted, a prompt is shown and an empty string is returned
		// instead of throwing, so callers must check for an empty path.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastUtils.showAutoToast(
					this,
					ErrorCodeManager.getInstance()
							.getPromptMessage(400036));
			return "";
		} else {
			// The file name is the current time in yyyyMMddHHmmss form, 14 digits followed by
			// .png.
			Date curDate = new Date(System.currentTimeMillis());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String str = formatter.format(curDate);
			String fileName = str + ".png";
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/jinzhu/");
			// mkdir creates only the jinzhu folder itself, directly under the external storage
			// root.
			if (!file.exists()) {
				file.mkdir();
			}
			File tmpFile = new File(file, fileName);

			imagePath = Environment.getExternalStorageDirectory() + "/jinzhu/"
					+ fileName;
			// Write errors propagate as IOException, and finally still closes the stream.
			FileOutputStream out = new FileOutputStream(tmpFile);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			// The media scanner broadcast makes the saved file visible to gallery apps.
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://"
							+ imagePath))
			);
		}
		return imagePath;
	}

	protected String saveBitmap(Bitmap bitmap) throws IOException {
		String imagePath;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastUtils.showAutoToast(
					this,
					ErrorCodeManager.getInstance()
							.getPromptMessage(400036));
			return "";
		} else {
			Date curDate = new Date(System.currentTimeMillis());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String str = formatter.format(curDate);
			String fileName = str + ".jpg";
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/jinzhu/");
			if (!file.exists()) {
				file.mkdir();
			}
			File tmpFile = new File(file, fileName);

			imagePath = Environment.getExternalStorageDirectory() + "/jinzhu/"
					+ fileName;
			// Only a failure to open the file is rethrown; flush and close failures below are
			// printed and the path is still returned.
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(tmpFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw e;
			}
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			try {
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://"
							+ imagePath)));
		}
		return imagePath;
	}

	/**
	 * Builds the path and ensures the folder exists, but does not create the file; the name uses
	 * yyyy-MM-dd_HH-mm-ss plus .jpg.
	 */
	protected String createImageFilePath() {
		String path = Environment.getExternalStorageDirectory() + "/jinzhu/";
		File file = new File(path);
		if (!file.exists()){
			file.mkdir();
		}
		Date date = new Date();
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		path = path + "/" + dateformat1.format(date) + ".jpg";
		return path;
	}

	protected String createMediaFilePath(int type) {
		String path = Environment.getExternalStorageDirectory() + "/jinzhu/";
		File file = new File(path);
		if (!file.exists()){
			file.mkdir();
		}
		Date date = new Date();
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		// A type of 0 gives a .jpg path; every other value gives .mp4.
		if (type == 0){
			path = path + "/" + dateformat1.format(date) + ".jpg";
		}else {
			path = path + "/" + dateformat1.format(date) + ".mp4";
		}
		return path;
	}

	public void displayImage2(final Activity context,
							  final String filePath, final ImageView imageView) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		// The path becomes the view's tag even when context is null and nothing is loaded.
		imageView.setTag(filePath);
		DisplayMetrics metrics = new DisplayMetrics();
		if(context == null){
			return;
		}
		WindowManager wm = context.getWindowManager();
		if(wm != null){
			Display display = wm.getDefaultDisplay();
			if(display != null){
				display.getMetrics(metrics);
				float density = metrics.density;
			}
		}
		// Images are cached in memory and on disk and rotated according to their EXIF orientation.
		DisplayImageOptions options =new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();

		ImageLoader.getInstance()
				.displayImage(filePath,imageView,options);
	}

	protected Bitmap decodeSampledBitmap(String pathName,
										 int inSampleSize) {
		// The loading dialog shown here is not dismissed by this method; closing it is left to the
		// caller.
		showLoading(ErrorCodeManager.getInstance().getPromptMessage(400010));
		Options opts = new Options();
		Options opts1 = new Options();
		// The first decode, with inJustDecodeBounds set, only fills opts with the dimensions;
		// opts1 does the real decode.
		opts.inJustDecodeBounds = true;
		opts1.inPurgeable = true;
		opts1.inInputShareable = true;
		BitmapFactory.decodeFile(pathName, opts);
		// Small images are decoded without sampling.
		if (opts.outWidth <= 1500 && opts.outHeight <= 1800) {
			// ARGB_4444 stores two bytes per pixel, half of ARGB_8888.
			opts1.inPreferredConfig = Bitmap.Config.ARGB_4444;
			return BitmapFactory.decodeFile(pathName, opts1);
		}
		// Integer ratios against 1500 x 1800. Example: 6000 x 4000 gives widths 4 and heights 2,
		// so inSampleSize becomes 4; 4000 x 3000 gives 2 and 1, neither above 2, so the caller's
		// inSampleSize is kept.
		final int heightRatio = opts.outHeight / 1800;
		final int widthRatio = opts.outWidth / 1500;
		if (widthRatio > 2 || heightRatio > 2) {
			inSampleSize = widthRatio > heightRatio ? widthRatio
					: heightRatio;
		}
		opts1.inSampleSize = inSampleSize;
		opts1.inPreferredConfig = Bitmap.Config.ARGB_4444;
		return BitmapFactory.decodeFile(pathName, opts1);
	}

	protected byte[] bitmapToBytes(Bitmap bmp) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes into memory as PNG, so the returned array holds the whole encoded image.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		return bytes;
	}

	/**
	 * A view whose click onResume replays once the user is authenticated.
	 */
	public View pendingClickView = null;
	/**
	 * One dialog per activity, shared by showLoading, showLoadingDialog and decodeSampledBitmap,
	 * and dismissed in onDestroy.
	 */
	private LoadingDialog loadingDialog;

	protected void showLoading(String message) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, R.style.dialog);
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// A visible dialog is dismissed and shown again with the new title; the title is updated
		// even when the activity is finishing.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog.setLoadingDialogTitle(message);
		// Showing a dialog for a finishing activity can fail, so the show is skipped.
		if (this.isFinishing()) {
			return;
		}
		loadingDialog.show();
	}

	protected void showLoadingDialog(Activity activity, String message) {
		// The activity argument is used only when the dialog is first created; later calls reuse
		// the existing dialog and its original context.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity, R.style.dialog);
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog.setLoadingDialogTitle(message);
		if (this.isFinishing()) {
			return;
		}
		loadingDialog.show();
	}

	protected void dismissLoading() {
		// A finishing activity skips the dismiss here; onDestroy closes any dialog still showing.
		if (this.isFinishing()) {
			return;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private NormDialog.LeftButtOnClickListener networkSettingsListener = new NormDialog.LeftButtOnClickListener() {
		@Override
		public void onClick(int id) {
			Intent intent = null;
			// API levels above 10 open the main settings screen; older ones open the wireless
			// settings component directly.
			if (android.os.Build.VERSION.SDK_INT > 10) {
				intent = new Intent(Settings.ACTION_SETTINGS);
			} else {
				intent = new Intent();
				ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
				intent.setComponent(component);
				intent.setAction("android.intent.action.VIEW");
			}
			String currentActivity = null;
			ActivityManager activityManager = (ActivityManager)AppConfig.getContext().getSystemService(AppConfig.getContext().ACTIVITY_SERVICE);
			// The most recent task's top activity class name is used to find the live Activity
			// registered with SZCQApplication; if either lookup fails, nothing is started.
			List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
			if (null != runningTaskInfos && !runningTaskInfos.isEmpty()){
				currentActivity = runningTaskInfos.get(0).topActivity.getClassName();
			}

			if (null == currentActivity){
				return;
			}
			Activity activity = SZCQApplication.findActivityByClassName(currentActivity);
			if (null == activity){
				return;
			}
			// Any failure to start the settings screen is ignored.
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
			}
		}
	};
}
