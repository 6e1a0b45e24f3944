/*
 * Application entry that sets up process-wide state at start and keeps static session fields plus
 * a stack of open activities. onCreate does its work only in the main process, configuring
 * AppConfig, native crypto, the crash handler, the image loader, manifest keys and the X5 web core
 * in that order. Activities register with addActivity and deregister with removeActivity; exitApp
 * and the back-to methods then finish entries from that stack, the latter keeping only
 * MainActivity and setting a boolean preference.
 */
package com.syterix.mobile.csi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.ui.activity.MainActivity;
import com.syterix.mobile.csi.utils.NetworkUtils;
import com.syterix.mobile.csi.utils.PrefsUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Application全局入口
 *
 */
public class SZCQApplication extends Application {

    /**
     * Null until onCreate runs in the main process, then an empty list; it stays null in other
     * processes.
     */
    public static ArrayList<HashMap<String, Object>> rowList;


    /**
     * Holds registered activities in registration order, oldest at index 0, and is shared by all
     * the static navigation helpers.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    public static List<Map<String, Object>> mapList;
    public static List<Map<String, Object>> cachedMapList;
    /**
     * These session values start as null or empty text; nothing in this class assigns them after
     * start.
     */
    public static String userId = null;
    public static String token = null;
    public static String nickname = "";
    public static String avatarUrl = "";
    public static String phone = "";
    public static String email = "";
    public static String address = "";
    public static String city = "";
    public static String region = "";
    public static String remark = "";
    // 服务端时间与前置参数（版本更新、备用服务器、维护信息）
    public static String systemCurrentTime = "";
    public static String newVersionCode = "";
    public static String updateMode = "";
    public static String updateUrl = "";
    public static String newVersionName = "";
    public static String updateContent = "";
    public static String backupServer = "";
    public static String maintainMessage = "";
    public static boolean isSubscribeTop = false;
    public static Boolean loggedIn = false;
    public static long lastActiveTime = 0;
    public static boolean enabled = true;
    /**
     * Set from the socketUrl manifest meta-data in onCreate and returned by getSocketUrl; null
     * until then.
     */
    private static String socketUrl;

    public static DisplayMetrics displayMetrics = new DisplayMetrics();// 屏幕的具体信息
    public static WindowManager windowManager = null;
    public static ClipboardManager clipboardManager = null;
    @Override
    public void onCreate() {
        super.onCreate();

        // 只在主进程中初始化
        String processName = getProcessNameByPid(android.os.Process.myPid());
        // Any other process of this app returns here, so none of the setup below, including the
        // crash handler, happens there; a null name also stops setup.
        if (processName == null || !processName.equalsIgnoreCase(BuildConfig.APPLICATION_ID)) {
            return;
        }

        // 剪切版
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // 窗口管理
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);


        rowList = new ArrayList<HashMap<String, Object>>();

        // AppConfig receives this context before any other configuration call below.
        AppConfig.setEngineContext(this);


        //微博
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        // Native setup runs only when NetworkUtils.getPackageInfo finds this app's own package;
        // Init is called before the two native flags are set.
        if (getApplicationContext() != null && NetworkUtils.getPackageInfo(getApplicationContext(), BuildConfig.APPLICATION_ID) != null) {
            SZCQJni.Init(getApplicationContext());
            SZCQJni.isEncrypt(false);
            SZCQJni.SetEvn(true);
        }
        AppConfig.setTestMode(false);
        AppConfig.setWebBaseUrl("https://www.server.example");
        AppConfig.setLogEnabled(false);
        AppConfig.setDebugMode(false);
        AppConfig.setNetworkEnabled(false);
        AppConfig.setLoadMode(1);
        AppConfig.setDownloadPageUrl("");

        // Registered after setTestMode, so the flag read in handleException is already false when
        // a crash arrives.
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());

        // Loader threads run two levels below normal priority, the newest queued tasks load first,
        // and disk cache files are named by the MD5 of the image URI.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());

        // 得到显示屏幕的信息,以便于自适应
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Fills the shared static displayMetrics; the local windowManager shadows the static field
        // of the same name.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The manifest must provide appKey, app_ID, desKey and socketUrl meta-data; if
        // getApplicationInfo fails, appInfo stays null and these reads throw.
        String appKey = appInfo.metaData.getString("appKey");
        // Keeps the second colon-separated part: "id:123" gives "123"; a value with no colon
        // throws ArrayIndexOutOfBoundsException.
        String appId = appInfo.metaData.getString("app_ID").split(":")[1];
        // desKey is read as an int and turned into decimal text, so 42 becomes "42"; a missing or
        // non-int entry reads as 0 and becomes "0".
        String desKey = String.valueOf(appInfo.metaData.getInt("desKey"));
        socketUrl = appInfo.metaData.getString("socketUrl");
        AppConfig.init(appKey, appId,desKey,socketUrl, getApplicationContext());

        //x5内核初始化接口
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            // Both callbacks are empty, so nothing here reacts to the X5 load result.
            @Override
            public void onViewInitFinished(boolean loaded) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }
            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  callback);
    }

    /**
     * 向Stack中加入一个activity
     * @param activity
     */
    public static void addActivity(Activity activity) {
        // contains uses equals, so registering the same activity twice keeps a single entry.
        if(!activityStack.contains(activity)){
            activityStack.push(activity);
        }
    }

    /**
     * 向Stack中移除一个activity
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        if(activityStack.contains(activity)){
            activityStack.remove(activity);
        }
    }

    /**
     * 关闭所有activity并退出应用
     */
    public static void exitApp() {
        // Pops newest first and finishes each activity, then restarts the AppConfig engine before
        // killing this process.
        while (activityStack.size() > 0) {
            Activity act = activityStack.pop();
            act.finish();
        }
        AppConfig.restartEngine();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 返回到主页
     */
    public static void backToMainPage() {
        // AppConfig's cache flag works as a once-only guard: the first call sets it true, and
        // later calls do nothing until other code resets it to false.
        if (!AppConfig.getCacheEnabled()) { //防止多次触发 为true则直接返回
            AppConfig.setCacheEnabled(true);
            // Removing at i shifts later entries down, so i-- revisits the same index: for [Main,
            // A, B], i=1 removes A, then i returns to 1 and removes B, leaving [Main].
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i);
                // Class names are compared exactly, so a subclass of MainActivity is finished too.
                if (!MainActivity.class.getName().equals(activity.getClass().getName())) {
                    activityStack.remove(i);//从Stack中移除一个activity
                    i--;
                    activity.finish();
                }
            }
            PrefsUtil.putBoolean(AppConfig.getContext(), "isGoMainPage", true);
        }
    }

    /**
     * 返回到个人中心
     */
    public static void backToMineTab() {
        // Same clearing as backToMainPage but with no once-only guard, and it sets the isMineBack
        // preference instead.
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (!MainActivity.class.getName().equals(activity.getClass().getName())) {
                activityStack.remove(i);//从Stack中移除一个activity
                i--;
                activity.finish();
            }
        }
        PrefsUtil.putBoolean(AppConfig.getContext(), "isMineBack", true);
    }

    /**
     * 返回到我的市场
     */
    public static void backToMarketTab() {
        // Same clearing loop; only the preference key isMarketBack differs.
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (!MainActivity.class.getName().equals(activity.getClass().getName())) {
                activityStack.remove(i);//从Stack中移除一个activity
                i--;
                activity.finish();
            }
        }
        PrefsUtil.putBoolean(AppConfig.getContext(), "isMarketBack", true);
    }

    /**
     * 回到系统首页
     * */
    public static void returnToMainPage() {
        // Unlike backToMainPage this runs on every call because it skips the cache-flag guard, yet
        // it sets the same isGoMainPage preference.
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (!MainActivity.class.getName().equals(activity.getClass().getName())) {
                activityStack.remove(i);//从Stack中移除一个activity
                i--;
                activity.finish();
            }
        }
        PrefsUtil.putBoolean(AppConfig.getContext(), "isGoMainPage", true);
    }

    /**
     * 获取ActivityStack
     * @return
     */
    public static Stack<Activity> getActivityStack(){
        return activityStack ;
    }

    /**
     * 根据类名查找activity
     * @param className
     * @return
     */
    public static Activity findActivityByClassName(String className) {
        // Null or empty names return null at once; otherwise the oldest activity whose fully
        // qualified class name matches is returned.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Activity act = null;
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            act = activityStack.get(i);
            if (className.equals(act.getClass().getName())) {
                return act;
            }
        }
        return null;
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    public static String getSocketUrl() {
        return socketUrl;
    }
    /**
     * Scans the running processes for the given pid and returns that process's name, or null when
     * none matches.
     */
    private String getProcessNameByPid(int pid) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            try {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }
}
