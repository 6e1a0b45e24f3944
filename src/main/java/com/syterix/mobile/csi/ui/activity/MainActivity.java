/*
 * Runs the app's five-tab main screen and the app-wide background work that starts with it: tab
 * switching, handling of pushed "trade" messages, the version check and in-app APK update,
 * switching to a backup server, and a thread that watches how long the app stays in the
 * background. onCreate calls createImageUri, which builds the tabs first, starts the watcher
 * thread, registers the close-system-dialogs receiver, subscribes to "trade" messages and sends
 * the server-time and parameter requests. Incoming messages are either fanned out as
 * permission-guarded broadcasts or routed through executeMsg to re-login dialogs, alerts and
 * notifications. The parameter response fills static fields on SZCQApplication and CsiCommonUtils,
 * and checkUpdate and backupServer then run on the main thread through handler3. onResume picks
 * the visible tab from one-shot preference flags, clearing each flag once it has been acted on.
 */
package com.syterix.mobile.csi.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.syterix.mobile.csi.BaseActivity;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.SZCQApplication;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.sdk.api.BehaviorTracker;
import com.syterix.mobile.csi.sdk.api.PageApi;
import com.syterix.mobile.csi.sdk.engine.ApiBase;
import com.syterix.mobile.csi.service.SessionService;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.fragment.HomeFragmentNew;
import com.syterix.mobile.csi.ui.fragment.InfoFragment;
import com.syterix.mobile.csi.ui.fragment.MarketAndSelfFragmentNew;
import com.syterix.mobile.csi.ui.fragment.MineNewFragment;
import com.syterix.mobile.csi.ui.fragment.TradeFragmentNew;
import com.syterix.mobile.csi.ui.model.PopularizeInfo;
import com.syterix.mobile.csi.utils.ActionManager;
import com.syterix.mobile.csi.utils.CsiCommonUtils;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.GuideDialogHelper;
import com.syterix.mobile.csi.utils.LoadingDialogManager;
import com.syterix.mobile.csi.utils.MessageAlert;
import com.syterix.mobile.csi.utils.PollerChannelOne;
import com.syterix.mobile.csi.utils.PrefsUtil;
import com.syterix.mobile.csi.utils.ThreadPoolHelper;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.widget.RepeatedLoginDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * Serves as the click listener for every tab label; onClick turns the clicked view id into a tab
 * index by finding it in tabIds.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tick length in milliseconds for the idle watcher, which sleeps this long between foreground
     * checks, so idle time is counted in ticks of 100 ms.
     */
    private static final int CHECK_INTERVAL = 100;
    /**
     * 1,800,000 ms is 30 minutes, which the watcher reaches after 18,000 background ticks of
     * CHECK_INTERVAL.
     */
    private static final int NO_OPERATE_TIMEOUT = 1800000;
    private FragmentTabHost mTabHost;
    private ArrayList<Map<String, Object>> data_list;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    /**
     * Label view ids in tab order; a position here is the tab index passed to selectTab and must
     * match the same position in imgIds_selected, imgIds_primary and fragments.
     */
    public int[] tabIds = {R.id.tvHome, R.id.tvMarket, R.id.tvDeal,
            R.id.tvInfo, R.id.tvMine};
    /**
     * Icons for the highlighted tab, one per entry of tabIds in the same order.
     */
    private int[] imgIds_selected = {R.drawable.home_icon_press,
            R.drawable.self_icon_press, R.drawable.deal_icon_press, R.drawable.info_icon_press, R.drawable.my_icon_press};
    private int[] imgIds_primary = {R.drawable.home_icon,
            R.drawable.self_icon, R.drawable.deal_icon, R.drawable.info_icon, R.drawable.my_icon};
    /**
     * Filled by initTabs and keyed by view id, so the styling loops in restoreSelectedTab and
     * onClick can reach each label.
     */
    public HashMap<Integer, TextView> tabViews = new HashMap<Integer, TextView>();
    private View mNotificationView;
    /**
     * True while mNotificationView is attached to mWindowManager; onStop checks it before removing
     * the view and resets it afterwards.
     */
    private boolean isShow = false;
    /**
     * Fragment classes added to the tab host in this order; each class name also serves as the
     * tab's tag.
     */
    private Class<Fragment>[] fragments = new Class[]{HomeFragmentNew.class, MarketAndSelfFragmentNew.class,
            TradeFragmentNew.class, InfoFragment.class, MineNewFragment.class
    };
    /**
     * Set in onCreate and cleared in onDestroy only if it still refers to this object, so
     * destroying an older MainActivity does not unset a newer one.
     */
    public static MainActivity instance;
    /**
     * Set on the first Back press while a forced update dialog is shown; later Back presses are
     * then swallowed until the scheduled exit runs.
     */
    private boolean confirmExit = false;
    /**
     * Created with the activity on the main thread, so work posted here from network callbacks and
     * worker threads runs on the UI thread.
     */
    private Handler handler3 = new Handler();
    /**
     * Matches the broadcast the system sends when system dialogs close, for example on Home;
     * mHomeKeyReceiver reads its "reason" extra.
     */
    private IntentFilter mHomeKeyEvent = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    /**
     * The single idle-watcher thread; checkStatusit starts one only when this is null, and the
     * runnable resets it to null when its loop ends.
     */
    private Thread checkTimeThread = null;
    /**
     * Stop flag for the watcher loop; onDestroy sets it and the loop checks it both before and
     * after each sleep.
     */
    private boolean needStopCheckTimeThread = false;
    /**
     * Consecutive ticks the watcher has seen the app in the background; reset to 0 each time the
     * app is found in the foreground.
     */
    private int no_operate_time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Publishes this activity through the static field for code that needs to reach the main
        // screen.
        this.instance = this;
        // Despite its name, createImageUri does the main-screen setup; it has to run after
        // setContentView because initTabs looks up views from activity_main.
        createImageUri();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only signed-in users get the session service, which is passed 900 (15 * 60) as
        // "timeOut"; it is started again on every resume.
        if (AppConfig.isAuthenticated()) {
            Intent intent = new Intent(MainActivity.this, SessionService.class);
            intent.putExtra("timeOut", 15 * 60);
            startService(intent);
        }
        // Runs on every resume, so a flag set while the user was on another screen takes effect
        // when they come back here.
        restoreSelectedTab();
    }

    /**
     * Fixed startup order: tabs come first because restoreSelectedTab and onClick rely on mTabHost
     * and tabViews, and the idle flags are reset before the watcher starts so an earlier timeout
     * does not carry over.
     */
    private void createImageUri() {
        initTabs();// 初始化各个tab
        idleTimedOut = false;
        needStopCheckTimeThread = false;
        checkStatusit();//检测应用在后台的时长
        registerReceiver(mHomeKeyReceiver, mHomeKeyEvent);//注册系统按键监听
        receiveTrade();//接收交易信息
        getVersionInfo();//获取更新信息
        ThreadPoolHelper.getInstance(2).start();
        CsiCommonUtils.init();
        loadSystemTime();
    }

    /**
     * Asks the server for its current time and stores it as a string in
     * SZCQApplication.systemCurrentTime; on error the previous value is kept.
     */
    private void loadSystemTime() {
        PageApi.loadSystemTime(new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> resultInfo) {
                super.onSuccess(resultInfo);
                // Expects the shape {"result": {"systemCurrentTime": ...}} and checks each level
                // for null or a missing key before reading deeper.
                if (resultInfo != null) {
                    if (resultInfo.containsKey("result")) {
                        Map<String, Object> map = (Map<String, Object>) resultInfo.get("result");
                        if (map != null) {
                            if (map.containsKey("systemCurrentTime")) {
                                // A key that is present with a null value is stored as the text
                                // "null".
                                SZCQApplication.systemCurrentTime = String.valueOf(map.get("systemCurrentTime"));
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
            }
        });
    }


    /**
     * The row of TextViews in tabIds acts as the tab bar, so the tab host's own TabWidget is
     * hidden and switching happens only through selectTab.
     */
    private void initTabs() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(getBaseContext(), getSupportFragmentManager(),
                android.R.id.tabcontent);
        mTabHost.getTabWidget().setVisibility(View.GONE);
        // One tab per fragment class, tagged and labelled with the class name, so the tab index
        // equals the position in fragments.
        for (Class<Fragment> cl : fragments) {
            mTabHost.addTab(
                    mTabHost.newTabSpec(cl.getName()).setIndicator(
                            cl.getName()), cl, null);
        }
        // Registers this activity as the click listener for each label and caches the label in
        // tabViews under its id.
        for (int i : tabIds) {
            TextView tv = (TextView) findViewById(i);
            tv.setOnClickListener(this);
            tabViews.put(i, tv);
        }
    }

    /**
     * Picks a tab from one-shot flags in fixed priority: isGoMainPage gives 0, isMineBack 4,
     * isMarketBack 1, and isGoTradePage 2 if signed in. Only the first flag found set is read and
     * cleared, so lower ones wait for a later resume; with isMineBack and isMarketBack both true,
     * the first resume opens tab 4 and the next one tab 1.
     */
    private void restoreSelectedTab() {
        int selectedTab = -1;

        Boolean isGoMainPage = PrefsUtil.getBoolean2(this, "isGoMainPage", false);
        if (isGoMainPage) {
            selectedTab = 0;
            PrefsUtil.putBoolean(this, "isGoMainPage", false);
        } else {
            Boolean isMineBack = PrefsUtil.getBoolean2(this, "isMineBack", false);
            if (isMineBack) {
                selectedTab = 4;
                PrefsUtil.putBoolean(this, "isMineBack", false);
            } else {
                Boolean isMarketBack = PrefsUtil.getBoolean2(this, "isMarketBack", false);
                if (isMarketBack) {
                    selectedTab = 1;
                    PrefsUtil.putBoolean(this, "isMarketBack", false);
                } else {
                    Boolean isGoTradePage = PrefsUtil.getBoolean2(this, "isGoTradePage", false);
                    if (isGoTradePage) {
                        // The trade flag is cleared even when the user is not signed in, so an
                        // abandoned login does not open the trade tab on some later resume.
                        if (AppConfig.isAuthenticated()) {
                            selectedTab = 2;

                        }
                        PrefsUtil.putBoolean(this, "isGoTradePage", false);
                    }
                }
            }
        }

        // -1 means no flag asked for a tab, so the current tab and its styling stay as they are.
        if (selectedTab == -1) {
            return;
        }

        // Restyles every label: the chosen index gets the highlight color and pressed icon, the
        // rest get the footer color and normal icon.
        for (int i = 0; i < tabIds.length; i++) {
            TextView tv = (TextView) tabViews.get(tabIds[i]);

            if (i == selectedTab) {
                tv.setTextColor(this.getResources().getColor(R.color.color_btn));
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imgIds_selected[i], 0, 0);

            } else {
                tv.setTextColor(this.getResources().getColor(R.color.footer_text_color));
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imgIds_primary[i], 0, 0);
            }
        }
        // selectTab does nothing when this tab is already current, but the styling above has been
        // applied either way.
        selectTab(selectedTab);

    }


    /**
     * Subscribes to "trade" messages. A message carrying a receiptId is acknowledged with a
     * "receipt" request, then routed by "type": "cycle" fans its content out as broadcasts, while
     * "push" and "broadcast" go to executeMsg with isPush true or false.
     */
    private void receiveTrade() {
        AppConfig.addMessageListener("trade", new ResultCallback() {
            @Override
            public void onMessage(Map<String, Object> msg) {
                if (null != msg) {
                    if (msg.containsKey("receiptId")) {
                        // An empty receiptId sends no receipt.
                        if (!msg.get("receiptId").equals("")) {
                            // Sent with a null callback, so the server's reply is not handled
                            // here.
                            ApiBase.sendRequest(
                                    "receipt",
                                    AppConfig.toMap("receiptId",
                                            msg.get("receiptId")), null);
                        }
                    }
                }
                if (null != msg) {
                    if (msg.containsKey("type") && msg.containsKey("content")) {
                        String type = String.valueOf(msg.get("type"));
                        if ("cycle".equals(type)) {
                            Map<String, Object> content = (Map<String, Object>) msg
                                    .get("content");

                            // A message with no content map stops here; its receipt has already
                            // been sent above.
                            if (null == content) {
                                return;
                            }
                            Set<String> keys = content.keySet();
                            // Each key becomes its own broadcast with action "<package>:<key>" and
                            // the key's value, serialized to JSON, as an extra under the same key;
                            // content {"quote": {...}} sends action "<package>:quote" carrying
                            // that inner map as JSON. Only receivers holding the CSI_BROADCAST
                            // permission get it.
                            for (Object key : keys) {
                                String k = String.valueOf(key);
                                String s = gson.toJson(content.get(k));
                                if (!TextUtils.isEmpty(s)) {
                                    Intent intent = new Intent(getPackageName() + ":" + k);
                                    intent.putExtra(k, s);
                                    sendBroadcast(intent, "com.syterix.mobile.permissions.CSI_BROADCAST");
                                }
                            }
                        } else if ("push".equals(type)) {
                            Map<String, Object> content = (Map<String, Object>) msg
                                    .get("content");
                            if (null == content) {
                                return;
                            }
                            // The content is serialized back to a JSON string, which executeMsg
                            // parses again.
                            String message = gson.toJson(content);
                            executeMsg(message, true);
                        } else if ("broadcast".equals(type)) {

                            Map<String, Object> content = (Map<String, Object>) msg
                                    .get("content");
                            if (null == content) {
                                return;
                            }
                            String message = gson.toJson(content);
                            executeMsg(message, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes one message by its messageTypeCode, compared as text through String.valueOf. Gson
     * reads JSON numbers into a HashMap as Double, so a code sent as the number 4 reads "4.0";
     * only codes sent as JSON strings match these branches.
     */
    private void executeMsg(final String message, boolean isPush) {
        final Map<String, Object> msg_map = gson.fromJson(message,
                HashMap.class);

        // Code 4 addressed to the signed-in account first tells listening screens to refresh
        // entrusts; this happens before and regardless of the push settings checked further down.
        if (null != msg_map
                && "4".equals(String.valueOf(msg_map
                .get("messageTypeCode")))
                && msg_map.containsKey("user")
                && AppConfig.getAccountId().equals(
                String.valueOf(msg_map
                        .get("user")))) {
            Intent intent7 = new Intent(getPackageName() + ":updateEntrust");
            intent7.putExtra("updateEntrust", "go");
            sendBroadcast(intent7, "com.syterix.mobile.permissions.CSI_BROADCAST");

        }

        // Codes 401 and 402 open RepeatedLoginDialog over whatever app activity is on top, found
        // by its class name through SZCQApplication.
        if ("402".equals(String.valueOf(msg_map.get("messageTypeCode")))
                || "401".equals(String
                .valueOf(msg_map.get("messageTypeCode")))) {
            String topRunningClassName = null;
            ActivityManager mActivityManager = (ActivityManager) AppConfig.getContext().getSystemService(ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most the front task; if it is absent or its top class
            // is not found by SZCQApplication, nothing is shown.
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            if (rti != null && !rti.isEmpty()) {
                topRunningClassName = rti.get(0).topActivity.getClassName();
            }
            if (topRunningClassName == null) {
                return;
            }
            final Activity activity = SZCQApplication.findActivityByClassName(topRunningClassName);
            if (activity == null) {
                return;
            }

            // The "msg" field holds a nested JSON string, which is parsed a second time to read
            // title and session_id.
            final Map<String, Object> map = gson.fromJson(String.valueOf(msg_map.get("msg")), HashMap.class);
            if (map == null) {
                return;
            }
            final String title = String.valueOf(map.get("title"));
            final String session_id = String.valueOf(map.get("session_id"));

            handler3.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread just before showing: the dialog appears only if
                    // the message names the current session id and the user is still signed in, so
                    // a message about an older session is dropped.
                    if (!session_id.equals(AccountApi.getSessionId())) {
                        return;
                    }
                    if (AppConfig.isAuthenticated()) {
                        // The dialog object is not kept; constructing it is all this code does
                        // with it.
                        RepeatedLoginDialog dialog = new RepeatedLoginDialog(activity, title,
                                String.valueOf(msg_map.get("messageTypeCode")));
                    }
                }
            });
        } else {
            // Code 1009 is broadcast to subscribers before any push switch is read, so it is
            // delivered even with push turned off.
            if ("1009".equals(String.valueOf(msg_map
                    .get("messageTypeCode")))) {
                Intent intent = new Intent(getPackageName() + ":pushSubscribe");
                intent.putExtra("pushSubscribe", message);
                sendBroadcast(intent, "com.syterix.mobile.permissions.CSI_BROADCAST");
            }
            // Each switch reads as true when it was never stored.
            Boolean isSetPush = PrefsUtil.getBoolean2(MainActivity.this, "pushState", true);
            Boolean entrustState = PrefsUtil.getBoolean2(MainActivity.this, "entrustState", true);
            Boolean subscribeState = PrefsUtil.getBoolean2(MainActivity.this, "subscribeState", true);
            // With the master push switch off, nothing below runs for any code.
            if (!isSetPush) {
                return;
            }
            // Codes 2 and 1 raise no alert or notification from here.
            if ("2".equals(String.valueOf(msg_map.get("messageTypeCode")))) {
                return;
            } else if ("1".equals(String.valueOf(msg_map.get("messageTypeCode")))) {
                return;
            } else if ("4".equals(String.valueOf(msg_map.get("messageTypeCode")))) {
                if (!isPush) {
                    return;
                }
                if (!entrustState) {
                    return;
                }
                handler3.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageAlert.getInstance().show(String.valueOf(msg_map
                                .get("msg")));
                    }
                });
            } else {
                // Every other code is treated as a system push and shown as a notification when
                // subscription alerts are on; "msg" is parsed again to read its title, content and
                // url.
                if (subscribeState) {
                    handler3.post(new Runnable() {
                        @Override
                        public void run() {
                            //系统推送
                            Map<String, Object> mMap = gson.fromJson(
                                    String.valueOf(msg_map.get("msg")), HashMap.class);
                            // The notification is built only below API 26; on API 26 and higher
                            // this branch shows nothing.
                            if (android.os.Build.VERSION.SDK_INT < 26) {
                                showPushNotification(mMap, true);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Bumped after each notification so every one gets its own id and none replaces an earlier
     * one.
     */
    private int notificationId = 0;

    /**
     * Needs both "title" and "content" keys or nothing is shown; "url" is appended to the web base
     * URL, so a missing url key appends the text "null".
     */
    @SuppressWarnings("deprecation")
    private void showPushNotification(Map<String, Object> map, boolean
            shouldJump) {
        if (null == map || !map.containsKey("title")
                || !map.containsKey("content")) {
            return;
        }
        PopularizeInfo popularizeInfo = new PopularizeInfo();
        popularizeInfo
                .setTitle(String.valueOf(map.get("title")));
        popularizeInfo
                .setContent(String.valueOf(map.get("content")));
        popularizeInfo.setUrl(AppConfig.getWebBaseUrl()
                + String.valueOf(map.get("url")));
        showNotification(popularizeInfo, this);

    }

    /**
     * Builds the notification with the push icon and then overwrites its icon field with the
     * launcher icon. Tapping opens the URL with ACTION_VIEW only when the URL is non-empty;
     * otherwise no tap action is set.
     */
    @SuppressWarnings("deprecation")
    private void showNotification(PopularizeInfo popularizeInfo, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.push)
                .setContentTitle(popularizeInfo.getTitle())
                .setContentText(popularizeInfo.getContent())
                .build();
        notification.icon = R.drawable.ic_launcher;
        String url = popularizeInfo.getUrl();
        if (url != null && !"".equals(url)) {
            notification.contentIntent = PendingIntent.getActivity(context, 0,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Posted under the current id, which is then advanced for the next notification.
        manager.notify(notificationId, notification);
        notificationId++;
    }

    /**
     * Set by the idle watcher once the app has stayed in the background for NO_OPERATE_TIMEOUT;
     * createImageUri resets it.
     */
    public static boolean idleTimedOut = false;
    /**
     * Set by checkUpdate: true when the server's version code is higher than the installed one.
     */
    public static boolean updateNeeded = false;

    /**
     * Fetches server-side parameters. Each key present overwrites its static field as a string,
     * and a null value becomes "null"; keys not in the response keep their earlier values.
     * Afterwards checkUpdate and backupServer are posted to the main thread, in that order, since
     * checkUpdate may build and show a dialog.
     */
    private void getVersionInfo() {
        BehaviorTracker.queryForeParams(new ResultCallback() {

            @Override
            public void onSuccess(Map<String, Object> result) {
                super.onSuccess(result);
                if (result == null) {
                    return;
                }
                if (result.containsKey("new_version_code")) {
                    SZCQApplication.newVersionCode = String.valueOf(result.get("new_version_code"));// 版本号
                }
                if (result.containsKey("update_mode")) {
                    SZCQApplication.updateMode = String.valueOf(result.get("update_mode"));// 是否强制更新
                }
                if (result.containsKey("url")) {
                    SZCQApplication.updateUrl = String.valueOf(result.get("url"));//获取APP更新地址
                }
                if (result.containsKey("new_version_name")) {
                    SZCQApplication.newVersionName = String.valueOf(result.get("new_version_name"));// 版本名称
                }
                if (result.containsKey("update_content")) {
                    SZCQApplication.updateContent = String.valueOf(result.get("update_content"));// 更新内容
                }
                if (result.containsKey("backupServer")) {
                    SZCQApplication.backupServer = String.valueOf(result.get("backupServer"));// 切换备用服务器
                }
                if (result.containsKey("maintain_message")) {
                    SZCQApplication.maintainMessage = String.valueOf(result.get("maintain_message"));// 维护信息
                }
                if (result.containsKey("isSubscribeTop")) {
                    // An empty value keeps the previous flag; otherwise Boolean.valueOf gives true
                    // only for "true" in any letter case.
                    if (!TextUtils.isEmpty(String.valueOf(result.get("isSubscribeTop")))) {
                        SZCQApplication.isSubscribeTop = Boolean.valueOf(String.valueOf(result.get("isSubscribeTop")));
                    }
                }
                if (result.containsKey("Safe_deposit_box")) {
                    CsiCommonUtils.safeDepositBox = String.valueOf(result.get("Safe_deposit_box"));
                }
                if (result.containsKey("helpCenterUrl")) {
                    CsiCommonUtils.helpCenterUrl = String.valueOf(result.get("helpCenterUrl"));// 帮助中心地址
                }
                if (result.containsKey("onlineService")) {
                    CsiCommonUtils.onlineService = String.valueOf(result.get("onlineService"));// 在线客服地址
                }
                if (result.containsKey("weChatErCode")) {
                    CsiCommonUtils.weChatErCode = String.valueOf(result.get("weChatErCode"));// 微信公众号二维码地址
                }
                if (result.containsKey("bgxMerId")) {
                    CsiCommonUtils.bgxMerId = String.valueOf(result.get("bgxMerId"));
                }
                if (result.containsKey("Storage_box_address")) {
                    CsiCommonUtils.storageBoxAddress = String.valueOf(result.get("Storage_box_address"));// 保险柜地址
                }

                handler3.post(new Runnable() {
                    @Override
                    public void run() {
                        checkUpdate();// 版本更新
                        backupServer();// 切换备用服务器
                    }
                });


            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        });
    }

    private Dialog updateDialog;
    private Button btn_delay;
    private Button btn_update;
    private TextView tv_version_name;
    private TextView tv_update_content;

    /**
     * Compares the installed versionCode with newVersionCode, which is 0 when unknown, so no
     * update is offered then. When the server is newer, update_mode decides whether it is forced:
     * empty means optional; a comma list forces it if any entry equals "<versionCode>t"; a single
     * value forces it if it equals that or "all". For installed 57, server 60 and update_mode
     * "55t,57t", "57t" matches and the dialog is forced.
     */
    private void checkUpdate() {
        try {
            int newVersionCode = 0;
            if (!TextUtils.isEmpty(SZCQApplication.newVersionCode)) {
                newVersionCode = Integer.parseInt(SZCQApplication.newVersionCode);
            }
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

            if (versionCode >= newVersionCode) {
                updateNeeded = false;
                return;

            } else {
                updateNeeded = true;
                String update_mode;
                // The server marks versions with a trailing "t", so installed code 57 is matched
                // as "57t".
                String app_versionCode = versionCode + "t";
                if (TextUtils.isEmpty(SZCQApplication.updateMode)) {
                    update_mode = null;
                    showDialog(false, SZCQApplication.newVersionName, SZCQApplication.updateContent);

                } else {
                    update_mode = SZCQApplication.updateMode;
                    boolean needUpdate = false;
                    if (update_mode.contains(",")) {
                        String[] versions = update_mode.split(",");
                        for (String version : versions) {
                            if (TextUtils.isEmpty(version)) {
                                continue;
                            }
                            // Entries are lowercased before comparing, so "57T" also matches;
                            // inside a comma list "all" is not recognised, only exact version
                            // entries count.
                            if (version.toLowerCase().equals(app_versionCode)) {
                                needUpdate = true;
                                break;
                            }
                        }
                    } else {
                        if (update_mode.toLowerCase().equals(app_versionCode)
                                || update_mode.toLowerCase().equals("all")) {
                            needUpdate = true;
                        }
                    }

                    showDialog(needUpdate, SZCQApplication.newVersionName, SZCQApplication.updateContent);

                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog on the first call; later calls only refresh the texts, the Later button
     * and visibility. The listeners are created in that first call only, so they keep its
     * needUpdate value even if a later call passes a different one.
     */
    private void showDialog(final boolean needUpdate, String versionName, String
            updateContent) {
        if (updateDialog == null) {
            updateDialog = new Dialog(this, R.style.dialog);
            updateDialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so Back reaches the key listener below instead of closing the dialog
            // directly.
            updateDialog.setCancelable(false);

            View view = getLayoutInflater().inflate(R.layout.dialog_update_app, null);
            tv_version_name = (TextView) view.findViewById(R.id.tv_version_name);
            tv_update_content = (TextView) view.findViewById(R.id.tv_update_content);
            btn_delay = (Button) view.findViewById(R.id.btn_delay);
            btn_update = (Button) view.findViewById(R.id.btn_update);
            updateDialog.setContentView(view);

            btn_delay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Later closes the dialog and then shows the home guide.
                    dismiss();
                    GuideDialogHelper.getInstance().showGuide(MainActivity.this, "home_guide_action");
                }
            });

            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An updateUrl of "" or "null" (a missing server value) opens the download
                    // page in a browser, with a timestamp query so each request URL differs; any
                    // other value is downloaded and installed in-app.
                    if ("".equals(SZCQApplication.updateUrl) || "null".equals(SZCQApplication.updateUrl)) {
                        String url = AppConfig.getDownloadPageUrl() + "?timestamp=" + new Date().getTime();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } else {
                        String url = SZCQApplication.updateUrl;
                        downloadApk(url);

                    }
                    // An optional update closes the dialog after Update is tapped; a forced one
                    // stays open.
                    if (!needUpdate) {
                        dismiss();
                    }
                }
            });

            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // On a forced dialog, Back shows prompt 400013; the first press clears
                    // "traders_psw" and exits the app after 3000 ms, and later presses return true
                    // without scheduling again. On an optional dialog Back simply closes it.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (needUpdate) {
                            ToastUtils.showAutoToast(MainActivity.this,
                                    ErrorCodeManager.getInstance().
                                            getPromptMessage(400013));
                            if (confirmExit) {
                                return true;
                            }
                            confirmExit = true;
                            handler3.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    confirmExit = true;
                                    PrefsUtil.putBoolean(MainActivity.this, "traders_psw", false);
                                    SZCQApplication.exitApp();
                                }
                            }, 3000);
                            return true;
                        } else {
                            dismiss();
                        }
                    }
                    return false;
                }
            });
        }
        tv_version_name.setText(versionName);
        tv_update_content.setText(updateContent);

        // A forced update hides Later, leaving Update as the only way forward.
        if (needUpdate) {
            btn_delay.setVisibility(View.GONE);
        } else {
            btn_delay.setVisibility(View.VISIBLE);
        }
        // Shown only when not already visible, so repeated checks do not stack dialogs.
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * Hands the downloaded APK to the system installer through a FileProvider content URI with
     * read permission granted; the authority has to match a FileProvider declared for this app.
     */
    private void install(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The APK lies in the app's own cache, which no other app can rewrite after the signature check.
        Uri apkUri = FileProvider.getUriForFile(this, "com.syterix.mobile.csi.fileprovider", new File(fileName));// 安装器apk路径
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);// android软件安装开始
    }

    /**
     * Accepts the archive only if it can be parsed, carries signatures and declares this app's
     * package name, and if its signature array equals the installed app's entry by entry in the
     * same order. Any failure, including the installed package not being found, returns false.
     */
    @SuppressWarnings("deprecation")
    private boolean matchesInstalledSignature(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows a loading dialog, then on a new thread downloads the URL to <cacheDir>/JZLOG/ZZSD.apk,
     * checks the file's signature against the installed app and installs only on a match; a
     * mismatched file is deleted.
     */
    private void downloadApk(final String url) {
        LoadingDialogManager.getInstance().showLoading(MainActivity.this, "系统更新中，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File sdcardDir = null;
                boolean sdcardExist = Environment.getExternalStorageState().
                        equals(Environment.MEDIA_MOUNTED);
                if (sdcardExist) {
                    sdcardDir = Environment.getExternalStorageDirectory();
                }

                // Returns early unless external storage is mounted, even though the file itself
                // goes to the cache directory.
                if (sdcardDir == null) {
                    return;
                }
                String filePath = getCacheDir() + File.separator + "JZLOG";
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                String fileName = file.getAbsolutePath() + File.separator + "ZZSD.apk";
                File file_Apk = new File(fileName);
                // Removes any earlier download, so after a non-200 reply no file exists and the
                // signature check below returns false.
                if (file_Apk.exists()) {
                    file_Apk.delete();
                }
                try {
                    URL url_Apk = new URL(url);
                    URLConnection conn = null;
                    String protocol = url_Apk.getProtocol();
                    // Only http and https are opened; any other scheme leaves conn null, so
                    // getResponseCode throws and the catch block shows the failure toast.
                    if (protocol.equals("http")) {
                        conn = (HttpURLConnection) url_Apk.openConnection();
                    } else if (protocol.equals("https")) {
                        conn = (HttpsURLConnection) url_Apk.openConnection();
                    }

                    // Only a 200 reply is written to the file, copied in 1024-byte chunks until
                    // read returns -1.
                    if (((HttpURLConnection) conn).getResponseCode() == 200) {
                        int len = 0;
                        byte[] temp = new byte[1024];
                        InputStream is = null;
                        BufferedOutputStream bos = null;
                        try {
                            is = conn.getInputStream();
                            bos = new BufferedOutputStream(new FileOutputStream(file_Apk));
                            while ((len = is.read(temp)) != -1) {
                                bos.write(temp, 0, len);
                            }
                            bos.flush();
                        } finally {
                            // Each stream is closed in finally with its own guard so one failing
                            // close does not skip the other, and the connection is always
                            // disconnected.
                            if (bos != null) {
                                try {
                                    bos.close();
                                } catch (Exception ignored) {
                                }
                            }
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (Exception ignored) {
                                }
                            }
                            ((HttpURLConnection) conn).disconnect();
                        }
                    }
                    LoadingDialogManager.getInstance().dismissLoading();
                    // Runs the signature check on the finished file before anything is passed to
                    // the installer.
                    if (matchesInstalledSignature(fileName)) {
                        install(fileName);
                    } else if (file_Apk.exists()) {
                        file_Apk.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are posted to the main thread, which hides the loading dialog and
                    // shows a retry message.
                    handler3.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogManager.getInstance().dismissLoading();
                            ToastUtils.showAutoToast(MainActivity.this, "更新下载失败，请稍后重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    private void dismiss() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    /**
     * Switches only when backupServer is set, is not "null" in any letter case, and differs from
     * the current server URL, so refreshThrottled runs only on a real change.
     */
    private void backupServer() {
        // 切换备用服务器
        if (!TextUtils.isEmpty(SZCQApplication.backupServer)
                && !"null".equals(SZCQApplication.backupServer.toLowerCase())) {
            if (SZCQApplication.backupServer.equals(AppConfig.getServerUrl())) {
                return;
            } else {//备用服务器和当前服务器不一致时需要切换到备用服务器

                AppConfig.setServerUrl(SZCQApplication.backupServer);
                AppConfig.refreshThrottled();// 更新服务器

            }
        }
    }

    /**
     * Ignores indexes outside 0..4, the tab that is already current, and calls made while the
     * activity is finishing. It changes only the content; label styling is left to the callers.
     */
    public void selectTab(int index) {

        if (index >= 0 && index < tabIds.length) {
            if (mTabHost.getCurrentTab() == index) {
                return;
            }

        } else {
            return;
        }
        if (MainActivity.this.isFinishing()) {
            return;
        }
        mTabHost.setCurrentTab(index);
    }

    /**
     * Tapping the trade label (index 2) while signed out opens the trade login page with type 2
     * and sets isGoTradePage, so restoreSelectedTab opens the trade tab on return if the user is
     * then signed in; the tab does not change now. Other taps switch to the matching tab, and
     * views not in tabIds are ignored.
     */
    @Override
    public void onClick(View v) {
        if (tabIds[2] == v.getId()) {
            if (!AppConfig.isAuthenticated()) {
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl() + CsiCommonUtils.tradeLoginUrl);
                intent.putExtra("type", 2);
                startActivity(intent);
                PrefsUtil.putBoolean(this, "isGoTradePage", true);
                return;
            }
        }
        boolean found = false;
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                found = true;
                selectTab(i);
                break;
            }
        }

        if (!found) {
            return;
        }
        // Labels are restyled even when selectTab returned early because the tab was already
        // current.
        for (int i = 0; i < tabIds.length; i++) {
            TextView tv = (TextView) tabViews.get(tabIds[i]);
            if (tabIds[i] == v.getId()) {
                tv.setTextColor(this.getResources().getColor(R.color.color_btn));
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imgIds_selected[i], 0, 0);
            } else {
                tv.setTextColor(this.getResources().getColor(R.color.footer_text_color));
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imgIds_primary[i], 0, 0);
            }
        }
    }

    /**
     * Starts the watcher only if none exists; since the runnable clears checkTimeThread when it
     * ends, a later call can start a fresh one.
     */
    private void checkStatusit() {
        if (checkTimeThread != null) {
            return;
        }
        if (checkTimeThread == null) {
            checkTimeThread = new Thread(checkTimeRunnable);
        }
        if (checkTimeThread != null) {
            checkTimeThread.start();
        }
    }

    /**
     * Every tick sleeps 100 ms and checks whether the app is in the foreground. In the background
     * it counts ticks, and at exactly 18,000 ticks (18,000 × 100 = 1,800,000) sets idleTimedOut;
     * ticks also include check time, so this is at least 30 minutes of wall time. Each background
     * tick posts a poller stop and ActionManager state 0.
     */
    private Runnable checkTimeRunnable = new Runnable() {
        @Override
        public void run() {
            while (!needStopCheckTimeThread) {
                try {
                    Thread.sleep(CHECK_INTERVAL);

                } catch (Exception e) {
                }
                // Checked again after the sleep so a stop requested during it ends the loop
                // without another check.
                if (needStopCheckTimeThread) {
                    break;
                }
                boolean isActive = isAppForeground(AppConfig.getContext());
                if (isActive) {// app在前台
                    no_operate_time = 0;
                    continue;
                } else {
                    no_operate_time++;

                    if (no_operate_time * CHECK_INTERVAL == NO_OPERATE_TIMEOUT) {
                        idleTimedOut = true;
                    }
                    handler3.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PollerChannelOne.getInstance().isRunning()) {
                                PollerChannelOne.getInstance().setStopRequested(true);
                            }
                            ActionManager.getInstance().setState(0);
                        }
                    });

                }
            }
            // Cleared so checkStatusit can start a new watcher after this one ends.
            checkTimeThread = null;
        }
    };

    /**
     * A null context counts as foreground and a null process list as background. Otherwise the app
     * is foreground only when a process named exactly as the package has IMPORTANCE_FOREGROUND, so
     * other processes of the app with a ":name" suffix do not count.
     */
    private boolean isAppForeground(Context context) {
        if (context == null) {
            return true;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = AppConfig.getContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.前台
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Acts only when the reason is "homekey": it removes the floating notification view if
     * attached, stops the poller and sets ActionManager to state 0, the same steps the watcher
     * takes on each background tick.
     */
    private BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {// 按Home键
                        // getParent is non-null only while the view is attached;
                        // WindowManager.removeView throws for a view that is not attached.
                        if (mWindowManager != null && mNotificationView != null) {
                            if (mNotificationView.getParent() != null) {
                                mWindowManager.removeView(mNotificationView);
                                isShow = false;
                            }
                        }


                        if (PollerChannelOne.getInstance().isRunning()) {
                            PollerChannelOne.getInstance().setStopRequested(true);
                        }

                        ActionManager.getInstance().setState(0);


                    }

                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // The watcher sees this within about one 100 ms tick and leaves its loop.
        needStopCheckTimeThread = true;
        // Clears the main-page and trade flags so they do not select a tab when the screen is next
        // created.
        PrefsUtil.putBoolean(this, "isGoMainPage", false);
        PrefsUtil.putBoolean(this, "isGoTradePage", false);
        if (mHomeKeyReceiver != null) {
            // Pairs with the registerReceiver call in createImageUri.
            unregisterReceiver(mHomeKeyReceiver);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Removes the overlay view when this activity stops, if it is currently shown, so the
        // window manager does not keep it attached.
        if ((isShow) && (mNotificationView != null) && (mWindowManager != null)) {
            mWindowManager.removeView(mNotificationView);
            isShow = false;
        }
    }
}
