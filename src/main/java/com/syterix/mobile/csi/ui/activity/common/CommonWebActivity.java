/*
 * Hosts a WebView that loads a page URL passed in the launching Intent, and connects that page's
 * JavaScript to native features: QR scanning, location lookup, photo and file upload, sharing,
 * third-party login, WeChat payment, gesture-password flows, clipboard and cache clearing. The
 * page calls native code through the bridge object registered as "dejs". Native code answers by
 * loading "javascript:" URLs into the WebView. Bridge calls, timeouts and retries are posted onto
 * mainHandler, which onDestroy clears. Upload callbacks are kept in fields from the chooser
 * request until onActivityResult or cancelUpload answers them. The first finished page load
 * reveals the WebView and runs the version check that may show the update dialog.
 */
package com.syterix.mobile.csi.ui.activity.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.syterix.mobile.csi.BaseActivity;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.SZCQApplication;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.location.GeoResponse;
import com.syterix.mobile.csi.location.LocationContext;
import com.syterix.mobile.csi.location.LocationHelper;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.sdk.engine.ApiBase;
import com.syterix.mobile.csi.sdk.engine.EngineManager;
import com.syterix.mobile.csi.service.NetChangeReceiver;
import com.syterix.mobile.csi.ui.activity.CaptureActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GestureEditActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GestureResetActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GesureDiscernActivity;
import com.syterix.mobile.csi.utils.AesCrypto;
import com.syterix.mobile.csi.utils.ApkDownloader;
import com.syterix.mobile.csi.utils.AndroidOPermissionActivity;
import com.syterix.mobile.csi.utils.DeviceUtils;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.FileUtils;
import com.syterix.mobile.csi.utils.GesturePreferences;
import com.syterix.mobile.csi.utils.LoadingDialogManager;
import com.syterix.mobile.csi.utils.LocationTracker;
import com.syterix.mobile.csi.utils.NetworkUtils;
import com.syterix.mobile.csi.utils.PrefsUtil;
import com.syterix.mobile.csi.utils.SocialAuthShareManager;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.utils.CsiCommonUtils;
import com.syterix.mobile.csi.widget.MineShareDialog;
import com.syterix.mobile.csi.widget.SelectPhotoDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import d.l;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * 普通展示H5页面类
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class CommonWebActivity extends BaseActivity implements OnClickListener, LocationContext {
    // Top bar holding the title and buttons; it is hidden for page type 1 or when the title extra
    // is "hideTitle".
    private LinearLayout headerLayout;
    // qrCodeBitmap is written by the saveQrImage worker thread and read in the runnable it posts
    // to the main thread; downloadedBitmap is written and read inside the downloadImage worker.
    Bitmap qrCodeBitmap, downloadedBitmap;
    // Static, so every static access sees one view. onCreate, onResume and onDestroy reassign it,
    // and the bridge, the handler and all callbacks load scripts into whatever view it refers to
    // at that moment.
    public static WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    // Set when the Intent supplies a title, so onReceivedTitle stops replacing it with the page's
    // own title.
    private boolean titleLocked = false;
    private boolean loginPending = false;
    private ImageView backImage, shareImage,refreshImage,loadingImage;
    private Button editButton,fanButton,closeButton;
    // currentUrl follows navigation through history updates, page starts and page finishes; the
    // refresh button, refreshWeb and the back-key rules read it. targetUrl is the first URL loaded
    // and is passed to AppConfig.isTrustedUrl for every navigation.
    private String currentUrl = "", targetUrl = "";
    private String homeUrl = "http://m.portal.example/index.jsp";
    private String shareTitle = "To所有不爱谈钱但也想多赚一点的人";
    private String pageTitle = "";
    private String shareContent = "锁定前沿资讯，抢投文化金融、分羹万亿市场";
    // fileType is passed to the camera screen: 0 for images, 1 for video, chosen from the page's
    // accept types. pageType comes from the "type" extra and picks which header buttons show.
    private int fileType = 0, pageType;
    // Each pending upload callback is owed exactly one value once a chooser has been claimed: the
    // chosen Uri, or null through cancelUpload. It is cleared after answering so a later chooser
    // request can store a new one.
    private ValueCallback<Uri> uploadCallback;
    // Array form used by onShowFileChooser; uploadCallback holds the single-Uri form used by the
    // openFileChooser overloads.
    private ValueCallback<Uri[]> uploadCallbackArray;
    // Created anew for each chooser request or after photo permissions are granted;
    // photoClickListener dismisses it on every button.
    private SelectPhotoDialog photoDialog;
    // Counts finished page loads, but only up to 2; see onPageFinished for how the first one
    // reveals the page.
    private int loadCount = 0;
    private RelativeLayout loadingLayout;
    private IWXAPI wxApi;
    // Static handle to the most recently created screen, assigned in onCreate.
    public static CommonWebActivity instance;
    /**
     * 判断是否有新版本
     */
    public static boolean needUpdate;
    public static final int DEFAULT_SIZE = 20;
    //图片加载配置
    private DisplayImageOptions imageOptions;
    // Stops the forced-update back handler from scheduling the app exit more than once while the
    // first exit is still pending.
    private boolean forceExitPending = false;
    /**
     * 升级对话框控件
     */
    private Dialog updateDialog;
    // Views inside the update dialog, looked up once when showUpdateDialog first builds it and
    // reused on later calls.
    private TextView versionNameView, updateContentView;
    private Button delayButton,updateButton;
    // Created in onCreate and paused or resumed together with the activity.
    private ApkDownloader appUpdater;
    /**
     * 监测网络切换
     */
    private NetChangeReceiver networkReceiver = new NetChangeReceiver();
    private IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    // Request codes for startActivityForResult and requestPermissions. They must stay distinct
    // from each other and from the capture codes 1 to 4 below, because onActivityResult and
    // onRequestPermissionsResult branch on them alone.
    public static final int REQUEST_QR_SCAN = 111;
    private static final int REQUEST_GESTURE_LOGIN = 101;// 手势登录
    private static final int REQUEST_PHOTO_PERMISSION = 103;// 权限请求
    private static final int REQUEST_QR_PERMISSION = 104;// 权限请求
    private static final int REQUEST_LOCATION_PERMISSION = 105;// 定位权限请求
    // 文件选择与拍照的请求码
    private final int RESULT_CAPTURE_FILE_CH4 = 1;
    private final int RESULT_CAPTURE_FILE = 2;
    private final int RESULT_CAPTURE_IMAGE_CH4 = 3;
    private final int RESULT_CAPTURE_IMAGE = 4;
    private String tempValue = "";
    private int tempIndex = 0;
    private int tempCount = 0;
    private int tempFlag = 0;
    private boolean firstLoad = true;
    // 0: onShowFileChooser 选择, 1: openFileChooser 选择
    private int fileChooserMode = 0;
    // Shared by reportLocation and geocodeLocation: reportLocation creates them, and the delayed
    // retry in geocodeLocation reuses the same geocoder and builder.
    private Geocoder geocoder;
    private List<Address> addressList;
    private StringBuilder addressBuilder;   //详细地址字符串

    String[] acceptMimeTypes = new String[]{
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",// .docx
            "application/pdf",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",// .pptx
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before any findViewById, and the bridge, clients
        // and settings must be in place before the first loadUrl at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        instance = this;
        // wxApi is used later by callWxPayFn to send payment requests and by openWeiChat to test
        // for and open the client app.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Runs the gesture check only when gesture display is on and the user did not leave
        // through appLogout, which sets "safe_logout".
        if (GesturePreferences.getBoolean3(this, "show_gesture", false) && !GesturePreferences.getBoolean3(this, "safe_logout", false))                                                            // 展示手势密码
            checkGestureState();

        /**监测网络切换**/
        registerReceiver(networkReceiver, networkFilter);
        // ApkDownloader takes the activity as its context here; the update dialog's in-app path
        // calls its download method.
        appUpdater = new ApkDownloader(this);

        webView = (WebView) findViewById(R.id.wvData);
        headerLayout = (LinearLayout) findViewById(R.id.lin_header);
        titleView = (TextView) findViewById(R.id.tv_title);
        backImage = (ImageView) findViewById(R.id.img_back);
        shareImage = (ImageView) findViewById(R.id.img_share);
        refreshImage=(ImageView)findViewById(R.id.img_refresh);
        fanButton=(Button)findViewById(R.id.btn_fan);
        editButton=(Button)findViewById(R.id.btn_edit);
        closeButton=(Button)findViewById(R.id.btn_close);

        backImage.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        editButton.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        fanButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // The loading overlay stays up until the first onPageFinished hides it; the delayed check
        // below reads that visibility.
        loadingLayout.setVisibility(View.VISIBLE);

        // 30秒后仍在加载则展示无网络页面
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingLayout.getVisibility() == View.VISIBLE)
                    webView.loadUrl("file:///android_asset/no_network.html");
            }
        }, 30000L);

        // 页面类型
        pageType = getIntent().getIntExtra("type", 0);
        // Type 1 shows back, close and refresh buttons with the header hidden. Type 2 shows close
        // and back with the header visible. Any other value keeps the layout defaults.
        if (pageType == 1) {
            fanButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            refreshImage.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        } else if (pageType == 2) {
            closeButton.setVisibility(View.VISIBLE);
            fanButton.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
        }

        // 进度条控件
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        webView = (WebView) findViewById(R.id.wvData);
        // Clears cache, history and form data and applies settings before any URL is loaded, so
        // nothing from an earlier WebView session carries into this page.
        configureWebView();

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Downloads started by the page go to an external app through FileDownloadListener instead
        // of being saved by the WebView.
        webView.setDownloadListener(new FileDownloadListener());

        // 页面传值
        Bundle extras = this.getIntent().getExtras();
        if (extras.containsKey("title") && "hideTitle".equals(String.valueOf(extras.get("title"))))
            headerLayout.setVisibility(View.GONE);
        else if (extras.containsKey("title")) {
            pageTitle = extras.getString("title");
            titleView.setText(pageTitle);
            titleLocked = true;
            headerLayout.setVisibility(View.VISIBLE);
        }

        // The URL is stored under this class's fully qualified name, as the btn_edit case in
        // onClick also does. For page types other than 1, a non-empty URL is passed through
        // AppConfig.appendAccessCode. If the key is absent nothing loads and the 30-second
        // fallback shows the no-network page.
        if (extras.containsKey(this.getClass().getName())) {
            targetUrl = extras.getString(this.getClass().getName());
            if (!TextUtils.isEmpty(targetUrl) && pageType != 1)
                targetUrl = AppConfig.appendAccessCode(extras.getString(this.getClass().getName()));
            webView.loadUrl(targetUrl);
        }

        // Caches in memory and on disk; bgxShare uses these options when loading the share
        // thumbnail.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // Points the shared login and share manager at this screen's loginListener so third-party
        // login results reach this page.
        SocialAuthShareManager.getInstance().init(this, loginListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigns the static webView to this screen's view. When the user returns here from
        // another instance, bridge calls and handler messages then act on the visible page.
        webView = (WebView) findViewById(R.id.wvData);
        if (appUpdater != null)
            appUpdater.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appUpdater != null)
            appUpdater.pause();
    }

    /**
     * 检查是否需要更新版本
     */
    private void createImageUri() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

            int realVersion = 0, localVersion = packInfo.versionCode;
            if (!TextUtils.isEmpty(SZCQApplication.newVersionCode))
                realVersion = Integer.parseInt(SZCQApplication.newVersionCode);

            if (localVersion >= realVersion)
                needUpdate = false;
            else {
                needUpdate = true;
                boolean forceUpdate = false;
                String versionNo = localVersion + "t";

                // An empty updateMode means an optional update. A comma list is forced only if an
                // entry equals the local code plus "t", ignoring case. A single value is forced if
                // it equals that string or "all".
                if (TextUtils.isEmpty(SZCQApplication.updateMode))
                    showUpdateDialog(false, SZCQApplication.newVersionName, SZCQApplication.updateContent);
                else {
                    if (SZCQApplication.updateMode.contains(",")) {
                        String[] versionArray = SZCQApplication.updateMode.split(",");
                        for (String tempCode : versionArray)
                            if (!TextUtils.isEmpty(tempCode) && tempCode.toLowerCase().equals(versionNo)) {
                                forceUpdate = true;
                                break;
                            }
                    } else if (SZCQApplication.updateMode.toLowerCase().equals(versionNo) || SZCQApplication.updateMode.toLowerCase().equals("all"))
                        forceUpdate = true;
                    showUpdateDialog(forceUpdate, SZCQApplication.newVersionName, SZCQApplication.updateContent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示升级对话框
     */
    private void showUpdateDialog(final boolean isForce, String version, String updateContent) {
        // The dialog is built once and reused; later calls only refresh the texts and the delay
        // button's visibility. It cannot be cancelled by touch outside or by the default back
        // handling, so the key listener below decides what back does.
        if (updateDialog == null) {
            updateDialog = new Dialog(this, R.style.dialog);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
            View view = getLayoutInflater().inflate(R.layout.dialog_update_app, null);
            versionNameView =(TextView) view.findViewById(R.id.tv_version_name);
            updateContentView = (TextView) view.findViewById(R.id.tv_update_content);
            delayButton = (Button) view.findViewById(R.id.btn_delay);
            updateButton  = (Button) view.findViewById(R.id.btn_update);
            updateDialog.setContentView(view);

            delayButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissUpdateDialog();
                }
            });
            updateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or literal "null" update URL means the store-style path: the
                    // download page opens in an external viewer with the current time in
                    // milliseconds as a query value, so each opening uses a distinct URL.
                    // Otherwise the APK is downloaded inside the app.
                    if ("".equals(SZCQApplication.updateUrl) || "null".equals(SZCQApplication.updateUrl)) {        // appstore升级
                        String apkName = AppConfig.getDownloadPageUrl() + "?timestamp=" + new Date().getTime();
                        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkName));
                        startActivity(downloadIntent);
                    } else {      // 应用内下载升级
                        String realUrl = SZCQApplication.updateUrl;
                        appUpdater.download(realUrl, "金主", "下载中");
                    }

                    // A forced dialog stays open after the update button is tapped, so the user
                    // cannot continue in the old version.
                    if (!isForce)
                        dismissUpdateDialog();
                }
            });

            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // On a forced dialog, back shows prompt 400013 and, the first time only,
                    // schedules the whole app to exit after 3000 ms; each press is consumed. On an
                    // optional dialog, back just dismisses it.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isForce) {
                            ToastUtils.showAutoToast(CommonWebActivity.this, ErrorCodeManager.getInstance().getPromptMessage(400013));
                            if (forceExitPending)
                                return true;
                            forceExitPending = true;
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    forceExitPending = true;
                                    SZCQApplication.exitApp();
                                }
                            }, 3000L);
                            return true;
                        } else
                            dismissUpdateDialog();
                    }
                    return false;
                }
            });
        }
        versionNameView.setText(version);
        updateContentView.setText(updateContent);

        if (isForce) {
            delayButton.setVisibility(View.GONE);
        } else {
            delayButton.setVisibility(View.VISIBLE);
        }

        // Showing only when not already visible keeps a repeated version check from stacking calls
        // on the same dialog.
        if (updateDialog !=null&&!updateDialog.isShowing())
            updateDialog.show();
    }

    /**
     * 下载新版本app
     *
     * @param netUrl
     */
    private void downloadApk(final String netUrl) {
        LoadingDialogManager.getInstance().showLoading(CommonWebActivity.this, "系统更新中，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : null;
                if (dir == null) return;

                File dir_c = new File(dir + File.separator + "JZLOG");
                if (!dir_c.exists())
                    dir_c.mkdir();

                String path = dir_c.getAbsolutePath() + File.separator + "ZZSD.apk";
                File file = new File(path);

                if (file.exists())
                    file.delete();

                try {
                    URL url = new URL(netUrl);
                    URLConnection connection = null;
                    if (url.getProtocol().equals("http"))
                        connection = (HttpURLConnection) url.openConnection();
                    else if (url.getProtocol().equals("https"))
                        connection = (HttpsURLConnection) url.openConnection();

                    if (((HttpURLConnection) connection).getResponseCode() == 200 || ((HttpsURLConnection) connection).getResponseCode() == 200) {
                        InputStream is = connection.getInputStream();
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

                        byte[] byteArr = new byte[1024];
                        int len;
                        while ((len = is.read(byteArr)) != -1)
                            bos.write(byteArr, 0, len);
                        bos.flush();
                        bos.close();
                        is.close();
                    }

                    LoadingDialogManager.getInstance().dismissLoading();
                    installApk(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 跳转到安装界面
     */
    private void installApk(final String apkPath) {
        // From Android O on, installing needs the "install unknown apps" grant. Without it, a
        // static callback is placed on AndroidOPermissionActivity before that screen starts. The
        // screen then reports back, and success continues to launchApkInstall while failure shows
        // a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls())
                launchApkInstall(apkPath);
            else {
                AndroidOPermissionActivity.callback = new ApkDownloader.PermissionCallback() {
                    @Override
                    public void permissionSuccess() {
                        launchApkInstall(apkPath);
                    }

                    @Override
                    public void permissionFail() {
                        LoadingDialogManager.getInstance().dismissLoading();
                        ToastUtils.showAutoToast(CommonWebActivity.this, "授权失败，无法安装应用");
                    }
                };
                Intent intent = new Intent(this, AndroidOPermissionActivity.class);
                startActivity(intent);
            }
        } else
            launchApkInstall(apkPath);
    }

    /**
     * 打开安装下载的apk文件
     */
    protected void launchApkInstall(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.syterix.mobile.csi.fileprovider", new File(apkPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 隐藏升级对话框
     */
    private void dismissUpdateDialog() {
        // Dismisses only when the dialog exists and is showing, so it can be called from either
        // dialog button or the back key without checking first.
        if (updateDialog != null && updateDialog.isShowing())
            updateDialog.dismiss();
    }

    /**
     * 应用保存的某些设置信息
     */
    private void applyStoredSetting() {
        // Switches the API server to SZCQApplication.backupServer only when that value is
        // non-empty, is not the text "null" in any case, and differs from the current server; it
        // then calls AppConfig.refreshThrottled.
        String domainName = SZCQApplication.backupServer;
        if (!TextUtils.isEmpty(domainName) && !"null".equals(domainName.toLowerCase()) && !domainName.equals(AppConfig.getServerUrl())) {
            AppConfig.setServerUrl(SZCQApplication.backupServer);
            AppConfig.refreshThrottled();
        }
    }

    /**
     * 校验手势密码
     */
    private void checkGestureState() {
        // No stored last mobile number means no account to check, so the gesture flow is skipped.
        String lastMobile = PrefsUtil.getString2(this, "lastMobile", "");
        if (EditTextFilters.isEmptyText(lastMobile))
            return;

        // The shared category is reset to "0" before the request, so it does not keep an old
        // account's value while the answer is pending. On success it takes the server's
        // gesturePwdState. A value of "1" opens the gesture screen, and its result is handled
        // under REQUEST_GESTURE_LOGIN in onActivityResult.
        CsiCommonUtils.defaultCategory = "0";
        AccountApi.getGesturePwdState(lastMobile, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                super.onSuccess(response);
                if (response == null || !response.containsKey("result"))
                    return;
                Map<?, ?> data = (Map<?, ?>) response.get("result");
                if (data == null || !data.containsKey("gesturePwdState"))
                    return;

                CsiCommonUtils.defaultCategory = String.valueOf(data.get("gesturePwdState"));
                if ("1".equals(CsiCommonUtils.defaultCategory)) {
                    Intent intent = new Intent(CommonWebActivity.this, GesureDiscernActivity.class);
                    startActivityForResult(intent, REQUEST_GESTURE_LOGIN);
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        });
    }

    // Created during activity construction on the main thread, so everything it runs touches views
    // on the UI thread. A message with what 404 hides the share icon; any other message whose obj
    // is non-null loads obj as a URL. Posted runnables from the bridge, the timeouts and the
    // geocode retries also run here.
    private Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 404)
                shareImage.setVisibility(View.GONE);
            else if (msg.obj != null)
                webView.loadUrl((String) msg.obj);
        }
    };

    // Loads a URL through a message, sent to mainHandler from a short-lived thread. The actual
    // loadUrl therefore runs later on the main thread, after the current click handling returns.
    private void sendUrlMessage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.obj = url;
                mainHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * web处理过程监听
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Trusted URLs, judged by AppConfig.isTrustedUrl against the first URL, load in this
            // WebView. Other http or https links open in an outside app, with a missing handler
            // only logged. Every other scheme is dropped. Returning true in all cases means the
            // WebView never navigates by itself.
            if (AppConfig.isTrustedUrl(url, targetUrl)) {
                webView.loadUrl(url);
                return true;
            } else if (url.startsWith("https://") || url.startsWith("http://")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // currentUrl is also updated here so history changes made by the page without a full
            // load still reach the refresh and back logic.
            currentUrl = url;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currentUrl = url;
            EngineManager.logInfo("xz", "onPageFinished！！！！！！！！！！！！！！！！！！");

            // Calls the page's isFromNative() on the first two finished loads only. First finish:
            // loadCount goes 0 to 1 and the reveal block runs. Second finish: 1 to 2, no reveal.
            // Later finishes do neither, so the overlay hiding and version check happen once.
            if (loadCount < 2) {
                webView.loadUrl("javascript:isFromNative()");
                loadCount++;
            }

            //页面加载完成隐藏动画且展示业务视图
            if (loadCount == 1) {
                webView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                // The version check runs only after the first page is visible, so the update
                // dialog appears over content and not over the loading overlay.
                createImageUri();
            }
        }

        // Android M以前
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        // Android M或以后
        @SuppressLint("NewApi")
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            errorResponse.getStatusCode();
        }
    };

    /**
     * 设置WEB属性
     */
    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        // Starts at 200 percent scale. Wide viewport and overview mode below then fit the page to
        // the screen width.
        webView.setInitialScale(200);
        webView.setVerticalScrollBarEnabled(false);
        // 清除缓存
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);

        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Built-in zoom is switched on with its on-screen controls hidden. setSupportZoom(false)
        // further down then turns zoom off for the page.
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);

        // The app cache lives under the app's files directory in "cache/", capped at 1024 * 1024 *
        // 50 = 52,428,800 bytes.
        setting.setAppCachePath(this.getFilesDir().getAbsolutePath() + File.separator + "cache/");
        setting.setAppCacheMaxSize(1024 * 1024 * 50);
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

        setting.setDomStorageEnabled(true);

        // 是否支持缩放
        setting.setSupportZoom(false);

        // 存储目录访问
        setting.setAllowFileAccess(true);
        // 内容提供器访问
        setting.setAllowContentAccess(true);
        // 禁止file协议跨域访问
        setting.setAllowFileAccessFromFileURLs(false);
        // Pages loaded from file URLs, such as the bundled no_network page, may read files but
        // cannot reach other origins.
        setting.setAllowUniversalAccessFromFileURLs(false);
        // 设置http https混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 开启图片加载
        setting.setBlockNetworkImage(false);
        // Pages reach the JsBridge methods as window.dejs.<method>(...); only methods marked
        // @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new JsBridge(), "dejs");

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                HitTestResult hitTestResult = webView.getHitTestResult();
                // Only long presses on an image whose data contains "base64" are handled. The text
                // after the first comma is decoded, the bitmap is saved, and the page shows prompt
                // 400008. Returning true consumes the press; every other press returns false so
                // the WebView's default long-press behaviour applies.
                if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String url = hitTestResult.getExtra();
                    if (url.indexOf("base64") >= 0) {
                        //解码并保存图片
                        Bitmap tempBitmap = decodeBase64Bitmap(url.substring(url.indexOf(",") + 1));
                        if (tempBitmap != null) {
                            try {
                                saveBitmap(tempBitmap);
                                webView.loadUrl("javascript:showAlertFromAPP('" + ErrorCodeManager.getInstance().getPromptMessage(400008) + "')");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static Bitmap decodeBase64Bitmap(String url) {

        byte[] bitmapArray;
        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input;
        // BitmapFactory returns null when the bytes are not a decodable image.
        bitmapArray = Base64.decode(url, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /**
     * 下载并保存图片
     */
    public void downloadImage(final String url) {
        // Runs off the main thread because it does network I/O. Non-200 responses read the error
        // stream and are still decoded, so an error body that is not an image simply yields no
        // bitmap and nothing is saved. An IOException shows a failure toast through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL tempUrl = null;
                try {
                    tempUrl = new URL(url);
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }

                InputStream inputStream;
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) tempUrl.openConnection();
                    con.setDoInput(true);
                    con.connect();
                    if (con.getResponseCode() == 200) {
                        inputStream = con.getInputStream();
                    } else {
                        inputStream = con.getErrorStream();
                    }
                    downloadedBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    if (downloadedBitmap != null) {
                        saveBitmap(downloadedBitmap);
                        ToastUtils.showAutoToast(CommonWebActivity.this, "已保存在/jinzhu文件夹");
                    }
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showAutoToast(CommonWebActivity.this, "保存失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 选择图片(camera or local picture)dialog参数设置
     */
    private OnClickListener photoClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Camera: with no camera, the page shows prompt 680391 and cancelUpload answers the
            // pending callback with null. Otherwise the camera screen starts with request code 4
            // for mode 0 or 3 for mode 1. Picture: the picker starts with code 2 or 1. Cancel: the
            // callback gets null.
            switch (v.getId()) {
                case R.id.btn_camer:
                    photoDialog.dismiss();
                    if (!DeviceUtils.isCameraAvailable()) {
                        webView.loadUrl("javascript:showAlertFromAPP('" + ErrorCodeManager.getInstance().getPromptMessage(680391) + "')");
                        cancelUpload();
                        return;
                    }
                    Intent cameraIntent = new Intent(CommonWebActivity.this, CameraActivity2.class);
                    cameraIntent.putExtra("fileType", fileType);
                    if (fileChooserMode == 0)
                        startActivityForResult(cameraIntent, RESULT_CAPTURE_IMAGE);
                    else if (fileChooserMode == 1)
                        startActivityForResult(cameraIntent, RESULT_CAPTURE_IMAGE_CH4);
                    break;
                case R.id.btn_pic:
                    photoDialog.dismiss();
                    if (fileChooserMode == 0)
                        openFilePicker(RESULT_CAPTURE_FILE);
                    else if (fileChooserMode == 1)
                        openFilePicker(RESULT_CAPTURE_FILE_CH4);
                    break;
                case R.id.btn_cancel:
                    photoDialog.dismiss();
                    cancelUpload();
                    break;
                default:
                    break;
            }
        }
    };

    private void openFilePicker(int chooseMode) {
        // On every API level the picker is ACTION_GET_CONTENT for any MIME type, limited to
        // openable content; the request code passes through, so onActivityResult knows which
        // callback to answer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(i, chooseMode);
        } else {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(i, chooseMode);
        }
    }

    /**
     * 定义WebChromChient类
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles replace the header text only when the Intent did not fix a title.
            if (!titleLocked) {
                pageTitle = title;
                titleView.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Each progress step updates the top progress bar; updateProgress hides it half a
            // second after 100.
            if (newProgress == 100)
                EngineManager.logInfo("xz", "Progress ==  100 ！！！！！！！！！！！！！！！！！！");
            updateProgress(newProgress);
        }

        // The openFileChooser overloads are the older WebView upload hooks. All three ignore the
        // accept type and capture hint and route to showFileChooser, which sets mode 1.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            showFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            showFileChooser(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            showFileChooser(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Mode 0 makes camera and picker results answer the Uri-array callback. fileType
            // becomes 0 if the accept types mention "jpg", else 1 if they mention "mp4"; "jpg" is
            // checked first, so "image/jpg,video/mp4" picks 0. If neither appears, or the array is
            // empty, the previous fileType stays.
            fileChooserMode = 0;
            // 选择文件类型 0 图片 1 视频
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes.length == 1) {
                if (acceptTypes[0].indexOf("jpg") >= 0)
                    fileType = 0;
                else if (acceptTypes[0].indexOf("mp4") >= 0)
                    fileType = 1;
            } else if (acceptTypes.length > 1) {
                String compareString = "";
                for (int i = 0; i < acceptTypes.length; i++)
                    compareString += acceptTypes[i];

                if (compareString.indexOf("jpg") >= 0)
                    fileType = 0;
                else if (compareString.indexOf("mp4") >= 0)
                    fileType = 1;
            }

            // The callback is stored before any permission request, so the photo dialog shown
            // later from onRequestPermissionsResult, or cancelUpload on denial, still has it to
            // answer.
            uploadCallbackArray = filePathCallback;
            //Android M 添加权限获取
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android M and later, camera, read-storage and write-storage must all be
                // granted before the choice dialog appears. Otherwise permission is requested and
                // the dialog is created in onRequestPermissionsResult. Returning true tells the
                // WebView this code will answer the callback.
                if (ContextCompat.checkSelfPermission(CommonWebActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CommonWebActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CommonWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    photoDialog = new SelectPhotoDialog(CommonWebActivity.this, photoClickListener);
                } else
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PHOTO_PERMISSION);
            } else
                photoDialog = new SelectPhotoDialog(CommonWebActivity.this, photoClickListener);
            return true;
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Page console output goes to the engine log under the "MyWebconsole" tag with source
            // and line, then to the default handling.
            EngineManager.logInfo("MyWebconsole", message + "(" + sourceID + ":" + lineNumber + ")");
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            EngineManager.logInfo("MyWebconsole", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message()
                    + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }
    };

    /**
     * 第三方登录回调
     */
    private SocialAuthShareManager.AuthShareCallback loginListener = new SocialAuthShareManager.AuthShareCallback() {
        @Override
        public void onLoginSuccess(final int type, final Object result) {
            // Posted so the script load happens on the main thread. Type 1 results are an
            // Oauth2AccessToken; types 2 and 4 are maps with "openid" and "token". A null result
            // or empty openId sends nothing to the page.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String openId = "";
                    String token = "";
                    if (type == 1) {
                        if (result == null)
                            return;
                        Oauth2AccessToken accessToken = (Oauth2AccessToken) result;
                        openId = accessToken.getUid();
                        token = accessToken.getToken();
                    } else if (type == 2 || type == 4) {
                        Map<?, ?> data = (Map<?, ?>) result;
                        if (data == null)
                            return;
                        if (data.containsKey("openid"))
                            openId = String.valueOf(data.get("openid"));
                        if (data.containsKey("token"))
                            token = String.valueOf(data.get("token"));
                    }
                    if (EditTextFilters.isEmptyText(openId))
                        return;

                    // Provider types map back to page codes 1→'3', 2→'1', 4→'2'. This is the
                    // reverse of userThirdLogin's mapping ('1'→2, '2'→4, '3'→1), so the page
                    // receives the code it asked with.
                    String script = "";
                    if (type == 1)
                        script = "javascript:onLoginSuccess('" + openId + "','" + token + "','3')";
                    else if (type == 2)
                        script = "javascript:onLoginSuccess('" + openId + "','" + token + "','1')";
                    else if (type == 4)
                        script = "javascript:onLoginSuccess('" + openId + "','" + token + "','2')";
                    webView.loadUrl(script);
                }
            });
        }

        @Override
        public void onLoginFail(int type, String message) {
            // Failure and cancel only notify the page; any stored identifiers stay untouched.
            webView.loadUrl("javascript:onLoginFail()");
        }

        @Override
        public void onLoginCancel(int type) {
            webView.loadUrl("javascript:onLoginCancel()");
        }

        @Override
        public void onShareCancel(int type) {
        }

        @Override
        public void onShareFail(int type) {
        }

        @Override
        public void onShareSuccess(int type) {
        }
    };

    private void showFileChooser(ValueCallback<Uri> uploadMsg) {
        // Mode 1 makes the camera and picker choices use the _CH4 request codes, whose results
        // answer this single-Uri callback.
        fileChooserMode = 1;
        uploadCallback = uploadMsg;
        photoDialog = new SelectPhotoDialog(CommonWebActivity.this, photoClickListener);
    }

    public static boolean hasWritePermission(Context pmContext) {
        // checkCallingOrSelfPermission also counts this app's own grant, so the result reflects
        // whether the app may write to external storage.
        return pmContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 关闭上传
     */
    private void cancelUpload() {
        // Only one callback is answered per call: the single-Uri one takes priority if both are
        // set. A null value tells the WebView the selection was cancelled.
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        } else if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
            uploadCallbackArray = null;
        }
    }

    /**
     * 注册H5回调控件
     */
    private final class JsBridge {
        /**
         * 扫描二维码
         */
        @JavascriptInterface
        public void QRScanStart(String data) {
            // Bridge methods are called on a WebView background thread, so each posts its work to
            // mainHandler before touching views or starting activities. On M and later the scanner
            // needs camera and both storage permissions; otherwise code 104 is requested and the
            // scanner starts from onRequestPermissionsResult.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    //Android M 添加权限获取
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(CommonWebActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(CommonWebActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(CommonWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Intent qrCode = new Intent(getApplication(), CaptureActivity.class);
                            startActivityForResult(qrCode, REQUEST_QR_SCAN);
                        } else
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_QR_PERMISSION);
                    } else {
                        Intent qrCode = new Intent(getApplication(), CaptureActivity.class);
                        startActivityForResult(qrCode, REQUEST_QR_SCAN);
                    }
                }
            });
        }

        /**
         * 获取地理定位
         */
        @JavascriptInterface
        public void GetLocation(String data) {
            // Needs both coarse and fine location on M and later. This activity is passed as the
            // LocationContext; its onResponse, onJsonResult and onFailure overrides each report to
            // the page through GetLocationSuccess.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    //Android M 添加权限获取
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(CommonWebActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(CommonWebActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            LocationHelper locationHelper = new LocationHelper(CommonWebActivity.this);
                            locationHelper.reverseGeocode(locationHelper.getLastLocation(), "", "");
                        } else
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                    } else {
                        LocationHelper locationHelper =new LocationHelper(CommonWebActivity.this);
                        locationHelper.reverseGeocode(locationHelper.getLastLocation(),"","");
                    }
                }
            });
        }

        @JavascriptInterface
        public void forgetFundPwd() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void reTimer(String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void appShareAction(final String temp) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Gson reads untyped JSON numbers as Double, so shareId goes through text:
                    // JSON 6 becomes 6.0, then "6.0", then 6. Share id 6 also requires a
                    // "product_name" key, otherwise no dialog opens.
                    Map<String, Object> tempMap = gson.fromJson(temp, HashMap.class);
                    int shareId = 0;
                    shareId = Double.valueOf(String.valueOf(tempMap.get("shareId"))).intValue();
                    if (shareId == 6 && !tempMap.containsKey("product_name"))
                        return;
                    new MineShareDialog(CommonWebActivity.this, shareId, tempMap);
                }
            });
        }

        /**
         * 微信支付接口
         */
        @JavascriptInterface
        public void callWxPayFn(final String temp) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EngineManager.logInfo("xz", "temp = " + temp);
                    Map<String, Object> tempMap = gson.fromJson(temp, HashMap.class);
                    EngineManager.logInfo("xz", "temp = " + tempMap);

                    // Each field is read with String.valueOf, so a missing key becomes the text
                    // "null", and a JSON number arrives in Gson's Double text form; string values
                    // pass through unchanged. The package value is fixed to "Sign=WXPay" and the
                    // app id matches the one registered in onCreate.
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = String.valueOf(tempMap.get("partnerid"));
                    request.prepayId = String.valueOf(tempMap.get("prepayid"));
                    request.nonceStr = String.valueOf(tempMap.get("noncestr"));
                    request.timeStamp = String.valueOf(tempMap.get("timestamp"));
                    request.packageValue = "Sign=WXPay";
                    request.sign = String.valueOf(tempMap.get("sign"));
                    wxApi.sendReq(request);
                }
            });
        }

        /**
         * 保存二维码
         */
        @JavascriptInterface
        public void saveToPhoto(final String qrCodeUrl) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The download runs on a worker thread inside saveQrImage; this post only
                    // moves the start onto the main thread.
                    saveQrImage(qrCodeUrl);
                }
            });
        }

        /**
         * 跳转第三方浏览器下载移动端文件
         */
        @JavascriptInterface
        public void downLoadFile(final String fileUrl) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A browsable VIEW intent hands the file URL to an external browser, which
                    // performs the download.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setData(Uri.parse(fileUrl));
                    startActivity(intent);
                }
            });
        }

        /**
         * 新webview打开链接
         */
        @JavascriptInterface
        public void openNewWindow(final String url) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the URL in CommonWebActivityNew under that class's name as key, with
                    // page type 2.
                    Intent intent = new Intent(CommonWebActivity.this, CommonWebActivityNew.class);
                    intent.putExtra(CommonWebActivityNew.class.getName(), url);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
        }

        /**
         * 复制公众号
         */
        @JavascriptInterface
        public void copyContent(final String content) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NetworkUtils.copyToClipboard(CommonWebActivity.this, content);
                    webView.loadUrl("javascript:showAlertFromAPP('公众号已复制！')");
                }
            });
        }

        /**
         * 清除应用缓存
         */
        @JavascriptInterface
        public void clearLocalCache(String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Totals the sizes of the "jinzhu" folder and the image-loader cache using
                    // FileUtils.getSizeInUnit with unit argument 3. A total of 0 shows prompt
                    // 600122 and stops. Otherwise both folders are deleted, media is rescanned,
                    // the memory cache is cleared and the stored prompt version is reset to 0.
                    // Example: 1.5 plus 0.25 reports 1.75 in place of "{#space#}".
                    LoadingDialogManager.getInstance().showLoading(CommonWebActivity.this, "数据清理中...");

                    String jinZhuPath = Environment.getExternalStorageDirectory() + "/jinzhu/";
                    String cachePath = StorageUtils.getCacheDirectory(CommonWebActivity.this).getPath();
                    double cacheSize = 0;
                    cacheSize += FileUtils.getSizeInUnit(jinZhuPath, 3);
                    cacheSize += FileUtils.getSizeInUnit(cachePath, 3);

                    if (cacheSize == 0) {
                        ToastUtils.showAutoToast(CommonWebActivity.this, ErrorCodeManager.getInstance().getPromptMessage(600122));
                        LoadingDialogManager.getInstance().dismissLoading();
                        return;
                    }

                    FileUtils.deleteDirectory(CommonWebActivity.this, jinZhuPath);
                    FileUtils.scanExternalStorage(CommonWebActivity.this);
                    FileUtils.deleteDirectory(CommonWebActivity.this, cachePath);
                    ImageLoader.getInstance().clearMemoryCache();
                    ErrorCodeManager.getInstance().saveVersion(0);

                    LoadingDialogManager.getInstance().dismissLoading();
                    // The server prompt is used only if it contains the "{#space#}" placeholder;
                    // otherwise a built-in message with an "M" suffix is shown.
                    if (ErrorCodeManager.getInstance().getPromptMessage(600121).contains("{#space#}"))
                        ToastUtils.showAutoToast(CommonWebActivity.this, ErrorCodeManager.getInstance().getPromptMessage(600121).replace("{#space#}", cacheSize + ""));
                    else
                        ToastUtils.showAutoToast(CommonWebActivity.this, "已释放" + cacheSize + "M缓存");
                }
            });
        }

        /**
         * 重置手势密码
         */
        @JavascriptInterface
        public void resetGesturePwd(final String password) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the reset screen with the login password supplied by the page under
                    // "loginPSW".
                    Intent setIntent = new Intent(CommonWebActivity.this, GestureResetActivity.class);
                    setIntent.putExtra("loginPSW", password);
                    startActivity(setIntent);
                }
            });
        }

        /**
         * 手势登录开关状态
         */
        @JavascriptInterface
        public void toSetGestureSwitchState(final String state) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only "1" and "2" change the shared category; any other state leaves it as it
                    // was.
                    if ("1".equals(state))
                        CsiCommonUtils.defaultCategory = "1";
                    else if ("2".equals(state))
                        CsiCommonUtils.defaultCategory = "2";
                }
            });
        }

        /**
         * APP退出
         */
        @JavascriptInterface
        public void appLogout(String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Setting "safe_logout" makes the next onCreate skip the gesture check.
                    AppConfig.clearSession();
                    GesturePreferences.putBoolean(CommonWebActivity.this, "safe_logout", true);
                }
            });
        }

        /**
         * 视频播放
         */
        @JavascriptInterface
        public void playVideo(final String videoUrl) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setDataAndType(Uri.parse(videoUrl), "video/*");
                    startActivity(intent);
                }
            });
        }

        /**
         * 第三方登录 返回openid和token
         */
        @JavascriptInterface
        public void userThirdLogin(final String type) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The manager answers whoever set it up last (another screen, the share sheet): this page asks.
                    SocialAuthShareManager.getInstance().init(CommonWebActivity.this, loginListener);
                    // Page codes map to manager login types: '1'→2, '2'→4, '3'→1. Any other code
                    // is ignored.
                    if ("1".equals(type))
                        SocialAuthShareManager.getInstance().login(2);
                    else if ("2".equals(type))
                        SocialAuthShareManager.getInstance().login(4);
                    else if ("3".equals(type))
                        SocialAuthShareManager.getInstance().login(1);
                }
            });
        }

        /**
         * 手势登录后跳转
         */
        @JavascriptInterface
        public void switchSetGesture(final String userId, final String userSession, final String state) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Session values are stored before checkBindMobile, because the user-message
                    // request it sends needs them. With state "1", the caller is told to refresh
                    // through a RESULT_OK result.
                    AccountApi.setUserCode(userId);
                    AccountApi.setSessionId(userSession);

                    if ("1".equals(state)) {
                        Intent data = new Intent();
                        data.putExtra("refresh", true);
                        setResult(RESULT_OK, data);
                    }

                    checkBindMobile(state);
                }
            });
        }

        /**
         * 复制文字
         */
        @SuppressWarnings("deprecation")
        @JavascriptInterface
        public void setStickContent(final String content) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both clipboard methods write through the application's shared clipboard
                    // manager; copyCustomContent also tells the page it succeeded.
                    SZCQApplication.clipboardManager.setText(content);
                }
            });
        }

        /**
         * 复制微信号
         */
        @JavascriptInterface
        public void copyCustomContent(final String content) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SZCQApplication.clipboardManager.setText(content);
                    webView.loadUrl("javascript:copyWeichatNumSuccess()");
                }
            });
        }

        /**
         * 打开微信客户端
         */
        @JavascriptInterface
        public void openWeiChat(String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    // If the client app is not installed, the page shows an install prompt
                    // instead.
                    if (wxApi.isWXAppInstalled()) {
                        wxApi.openWXApp();
                    } else {
                        webView.loadUrl("javascript:showAlertFromAPP('您手机暂未安装微信,请下载后再试！')");
                    }
                }
            });
        }

        /**
         * 跳转到市场列表
         */
        @JavascriptInterface
        public void goToListCenter() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SZCQApplication.backToMarketTab();
                }
            });
        }

        /**
         * 关闭当前webView
         */
        @JavascriptInterface
        public void closeWebView() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The result must be set before finish for the calling screen to receive
                    // refresh=true.
                    Intent data = new Intent();
                    data.putExtra("refresh", true);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void bgxShare(final String json) {
            // Empty input is dropped before posting. Channel 1 (Gson's 1.0) builds a type 2 share
            // and loads the thumbnail first; the share goes out on both load success and failure,
            // the latter with a null image. Channel 2 builds a type 4 share carrying the image URL
            // and app name and sends it immediately. Other channels do nothing.
            if (TextUtils.isEmpty(json))
                return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> data = gson.fromJson(json, HashMap.class);
                    final Map<String, Object> shareData = new HashMap<String, Object>();

                    if (data.containsKey("shareChannel") && !TextUtils.isEmpty(String.valueOf(data.get("shareChannel"))) && 1.0 == Double.valueOf(String.valueOf(data.get("shareChannel")))) {
                        shareData.put("type", 2);
                        shareData.put("title", String.valueOf(data.get("title")));
                        shareData.put("url", String.valueOf(data.get("url")));
                        shareData.put("content", String.valueOf(data.get("des")));
                        ImageLoader.getInstance().loadImage(String.valueOf(data.get("imgUrl")), imageOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                shareData.put("imgShare", loadedImage);
                                SocialAuthShareManager.getInstance().share(shareData);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                shareData.put("imgShare", null);
                                SocialAuthShareManager.getInstance().share(shareData);
                            }
                        });
                    } else if (data.containsKey("shareChannel") && !TextUtils.isEmpty(String.valueOf(data.get("shareChannel"))) && 2.0 == Double.valueOf(String.valueOf(data.get("shareChannel")))) {
                        shareData.put("type", 4);
                        shareData.put("title", String.valueOf(data.get("title")));
                        shareData.put("url", String.valueOf(data.get("url")));
                        shareData.put("content", String.valueOf(data.get("des")));
                        shareData.put("imgUrl", String.valueOf(data.get("imgUrl")));
                        shareData.put("appName", getResources().getString(R.string.app_name));
                        SocialAuthShareManager.getInstance().share(shareData);
                    }
                }
            });
        }

        /**
         * H5嵌套第二层webview返回
         */
        @JavascriptInterface
        public void fromCommonBack(boolean toHome) {
            // Unlike the other bridge methods, this one finishes directly without posting; toHome
            // true leaves the screen open.
            if (!toHome)
                finish();
        }

        /**
         * 刷新页面
         */
        @JavascriptInterface
        public void refreshWeb() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clears the view and reloads the last tracked URL, not the original
                    // targetUrl.
                    webView.clearView();
                    webView.loadUrl(currentUrl);
                }
            });
        }

        /**
         * WebView回退
         */
        @JavascriptInterface
        public void commonBack(boolean toHome) {
            // Same contract as fromCommonBack: only a false argument closes the screen.
            if (!toHome)        // 是否回首页，false 不是
                finish();
        }

        /**
         * 跳转资产页面
         */
        @JavascriptInterface
        public void goBack() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Asks the page itself to navigate by calling its goToAssetPage function.
                    webView.loadUrl("javascript:goToAssetPage()");
                }
            });
        }
    }

    private class FileDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // The URL, user agent, disposition, MIME type and length from the WebView are ignored
            // except the URL, which an outside app opens.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 保存二维码
     */
    private void saveQrImage(final String qrCodeUrl) {
        // A worker thread reads the whole response into memory in 1024-byte chunks and decodes it.
        // Saving and alerts run on the main thread: a saved image shows 400008, a null bitmap or
        // save IOException shows 400004. Network errors are only logged. The finally block always
        // closes the stream and disconnects.
        new Thread() {
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                try {
                    URL url = new URL(qrCodeUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    inputStream = connection.getInputStream();
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1)
                        output.write(buffer, 0, len);
                    byte imageBytes[] = output.toByteArray();
                    qrCodeBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (qrCodeBitmap != null) {
                                    String saveStatus = FileUtils.saveBitmapToGallery(CommonWebActivity.this, qrCodeBitmap);
                                    // An empty save status sends no alert.
                                    if (!TextUtils.isEmpty(saveStatus))
                                        webView.loadUrl("javascript:showAlertFromAPP('" + ErrorCodeManager.getInstance().getPromptMessage(400008) + "')");
                                } else
                                    webView.loadUrl("javascript:showAlertFromAPP('" + ErrorCodeManager.getInstance().getPromptMessage(400004) + "')");
                            } catch (IOException e) {
                                webView.loadUrl("javascript:showAlertFromAPP('" + ErrorCodeManager.getInstance().getPromptMessage(400004) + "')");
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null)
                        connection.disconnect();
                }
            }
        }.start();
    }

    /**
     * 判断是否已绑定手机
     */
    private void checkBindMobile(final String state) {
        // Every early exit dismisses the loading dialog. When a result exists, dismissal passes to
        // handleBindResult's callbacks.
        showLoading(ErrorCodeManager.getInstance().getPromptMessage(130068));
        AccountApi.loadUserMessage(new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                super.onSuccess(response);
                if (response == null) {
                    dismissLoading();
                    return;
                }
                Map<?, ?> data = (Map<?, ?>) response.get("result");
                if (data == null) {
                    dismissLoading();
                    return;
                }

                // A missing key yields the text "null", which is then checked as the mobile
                // number.
                String bindMobile = String.valueOf(data.get("bindedMobile"));
                handleBindResult(bindMobile, "", state);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
            }
        });
    }

    public static void modifyGesturePwd(String loginPassword, String gesturePassword, ResultCallback callback) {
        // Both passwords are encrypted with AesCrypto's default key before the "ModGesturePwd"
        // request; the caller's callback is wrapped in a ResultCallback subclass.
        Map<String, Object> value = new HashMap<String, Object>();
        value.put("loginPwd", AesCrypto.encryptWithDefaultKey(loginPassword));
        value.put("gesturePwd", AesCrypto.encryptWithDefaultKey(gesturePassword));
        ApiBase.sendRequest("ModGesturePwd", value, new ResultCallback(callback) {
        });
    }

    private void handleBindResult(final String bindMobile, final String loginPwd, final String state) {
        // Without a bound mobile number there is nothing to look up, so only the loading dialog is
        // closed.
        if (EditTextFilters.isEmptyText(bindMobile)) {
            dismissLoading();
            return;
        }

        // The category is reset to "0" before the request so an older value is not read while the
        // lookup is pending.
        CsiCommonUtils.defaultCategory = "0";
        AccountApi.getGesturePwdState(bindMobile, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                super.onSuccess(response);
                dismissLoading();
                "1".equals(state);

                if (response == null || !response.containsKey("result"))
                    return;

                Map<?, ?> data = (Map<?, ?>) response.get("result");
                if (data == null || !data.containsKey("gesturePwdState"))
                    return;

                // State "0" opens gesture setup once per number: the flag "isFirstLogin" plus the
                // mobile number is stored after the setup screen starts, so later logins with that
                // number skip it.
                CsiCommonUtils.defaultCategory = String.valueOf(data.get("gesturePwdState"));
                // 判断是否有密码 没密码默认手势设置密码
                if ("0".equals(CsiCommonUtils.defaultCategory)) {
                    // 设置手势密码
                    if (!PrefsUtil.getBoolean2(CommonWebActivity.this, "isFirstLogin" + bindMobile, false)) {
                        Intent setIntent = new Intent(CommonWebActivity.this, GestureEditActivity.class);
                        setIntent.putExtra("phone", bindMobile);
                        setIntent.putExtra("loginPSW", loginPwd);
                        startActivity(setIntent);
                        PrefsUtil.putBoolean(CommonWebActivity.this, "isFirstLogin" + bindMobile, true);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
                // On failure with state "1", the screen closes and RESULT_OK is set.
                if ("1".equals(state)) {
                    finish();
                    setResult(RESULT_OK);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The back arrow walks WebView history first and closes the screen only when no
                // history is left; unlike the hardware back key, it ignores which page is showing.
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
                break;
            case R.id.img_refresh:
                // Reloads the tracked URL through a message, so the load runs on the main thread
                // after the click returns.
                sendUrlMessage(currentUrl);
                break;
            case R.id.btn_fan:
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_edit:
                // Opens another instance of this screen on the record page. No "type" extra is
                // given, so pageType is 0 and the access code is appended.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra(CommonWebActivity.class.getName(),
                        AppConfig.getWebBaseUrl() + "/record/ConvertRecord");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 更新进度条信息
     *
     * @param progress 当前进度
     */
    private void updateProgress(final int progress) {
        // The progress value is set in a posted runnable. At 100 or more, the bar hides after 500
        // ms through a new Handler; onDestroy does not clear that handler's callbacks.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                progressBar.invalidate();
            }
        });

        if (progress >= 100) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * 根据定位结果逆地理编码并回传给H5
     */
    private void reportLocation() {
        // No last known location means nothing is sent. With a location, the geocoder is asked for
        // one address. An empty answer hands off to geocodeLocation, which retries every three
        // seconds.
        Location location = LocationTracker.getInstance(this).getLastLocation();
        if (location == null)
            return;
        addressBuilder = new StringBuilder();
        geocoder = new Geocoder(this);
        addressList = new ArrayList<>();

        try {
            addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addressList.size() > 0) {
                Address address = addressList.get(0);
                for (int i = 0; i < address.getMaxAddressLineIndex(); i++)
                    addressBuilder.append(address.getAddressLine(i)).append("\n");
                addressBuilder.append(address.getFeatureName());
                Map<String, String> data = new HashMap<>();
                data.put("country", address.getCountryName());
                data.put("province", address.getAdminArea());
                data.put("city", address.getLocality());
                data.put("street", address.getThoroughfare());

                if (address.getMaxAddressLineIndex() > 0) {
                    String result = address.getAddressLine(0);
                    data.put("address", result);

                    // District is the text from after the first "市" through the first "区". For a
                    // line shaped "A省B市C区D路", district is "C区". It is set only when both
                    // characters appear after position 0.
                    if (result.indexOf("市") > 0 && result.indexOf("区") > 0)
                        data.put("district", result.substring(result.indexOf("市") + 1, result.indexOf("区") + 1));
                }
                webView.loadUrl("javascript:GetLocationSuccess('" + gson.toJson(data) + "')");
            } else
                geocodeLocation(location.getLatitude(), location.getLongitude());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 三秒后再取一次地理位置
     */
    private void geocodeLocation(final double latitude, final double longitude) {
        // Reuses the geocoder and addressBuilder set by reportLocation, so it must run after that
        // method. An empty answer schedules another try 3000 ms later, repeating until an address
        // is found, an IOException ends it, or onDestroy clears mainHandler.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList.size() > 0) {
                        Address address = addressList.get(0);
                        for (int i = 0; i < address.getMaxAddressLineIndex(); i++)
                            addressBuilder.append(address.getAddressLine(i)).append("\n");
                        addressBuilder.append(address.getFeatureName());
                        Map<String, String> data = new HashMap<>();
                        data.put("country", address.getCountryName());
                        data.put("province", address.getAdminArea());
                        data.put("city", address.getLocality());
                        data.put("street", address.getThoroughfare());

                        if (address.getMaxAddressLineIndex() > 0) {
                            String result = address.getAddressLine(0);
                            data.put("address", result);
                            if (result.indexOf("市") > 0 && result.indexOf("区") > 0)
                                data.put("district", result.substring(result.indexOf("市") + 1, result.indexOf("区") + 1));
                        }
                        webView.loadUrl("javascript:GetLocationSuccess('" + gson.toJson(data) + "')");
                    } else
                        geocodeLocation(latitude, longitude);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 3000L);
    }

    @Override
    public LocationManager getLocationManager() {
        // Provides the system location service through the LocationContext interface.
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }


    @Override
    public void onResponse(l<GeoResponse> response) {
        // A null response sends nothing; otherwise address components are mapped to the same six
        // keys the other location paths send.
        if (response != null) {
            GeoResponse.GeoResult result = response.f().getResult();
            if (result == null)
                return;
            Map<String, String> data = new HashMap<>();
            data.put("country", result.getAddressComponent().getCountry());
            data.put("province", result.getAddressComponent().getProvince());
            data.put("city", result.getAddressComponent().getCity());
            data.put("district", result.getAddressComponent().getDistrict());
            data.put("street", result.getAddressComponent().getStreet());
            data.put("address", result.getFormattedAddress());
            EngineManager.logInfo("xz", "location:" + gson.toJson(data));
            webView.loadUrl("javascript:GetLocationSuccess('" + gson.toJson(data) + "')");

        }
    }

    @Override
    public void onJsonResult(String json) {
        // A "content" key carries a nested "address_detail" map; country is fixed and the other
        // fields come from that map. Without "content", all six keys are sent empty, so the page
        // still gets a GetLocationSuccess call.
        Map<String, Object> result = gson.fromJson(json, HashMap.class);
        if (result.containsKey("content")) {
            EngineManager.logInfo("xz", result.toString());
            Map<String, Object> content = (Map<String, Object>) result.get("content");
            Map<String, Object> addressDetail = (Map<String, Object>) content.get("address_detail");
            Map<String, String> data = new HashMap<>();
            data.put("country", "中国");
            data.put("province", String.valueOf(addressDetail.get("province")));
            data.put("city", String.valueOf(addressDetail.get("city")));
            data.put("district", String.valueOf(addressDetail.get("district")));
            data.put("street", String.valueOf(addressDetail.get("street")));
            data.put("address", String.valueOf(content.get("address")));
            webView.loadUrl("javascript:GetLocationSuccess('" + gson.toJson(data) + "')");
        } else {
            Map<String, String> data = new HashMap<>();
            data.put("country", "");
            data.put("province", "");
            data.put("city", "");
            data.put("district", "");
            data.put("street", "");
            data.put("address", "");
            webView.loadUrl("javascript:GetLocationSuccess('" + gson.toJson(data) + "')");
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // On failure the page still receives GetLocationSuccess, with all six fields empty, so it
        // can stop waiting.
        Map<String, String> data = new HashMap<>();
        data.put("country", "");
        data.put("province", "");
        data.put("city", "");
        data.put("district", "");
        data.put("street", "");
        data.put("address", "");
        webView.loadUrl("javascript:GetLocationSuccess('" + gson.toJson(data) + "')");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each case gathers the permissions not granted. An empty results array means the request
        // was interrupted. Photo: all granted creates the choice dialog; otherwise the page is
        // alerted and cancelUpload answers the pending upload callback with null.
        switch (requestCode) {
            case REQUEST_PHOTO_PERMISSION:
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        String permission = permissions[i];
                        if (result != PackageManager.PERMISSION_GRANTED)
                            deniedPermissions.add(permission);
                    }

                    if (deniedPermissions.isEmpty()) {
                        photoDialog = new SelectPhotoDialog(CommonWebActivity.this, photoClickListener);
                    } else {
                        webView.loadUrl("javascript:showAlertFromAPP('请前往权限管理开启相机和存储权限！')");
                        cancelUpload();
                    }
                } else
                    cancelUpload();
                break;
            // QR: all granted starts the scanner; a denial alerts the page. cancelUpload does
            // nothing when no upload is pending.
            case REQUEST_QR_PERMISSION:
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        String permission = permissions[i];
                        if (result != PackageManager.PERMISSION_GRANTED)
                            deniedPermissions.add(permission);
                    }
                    if (deniedPermissions.isEmpty()) {
                        Intent qrCode = new Intent(getApplication(), CaptureActivity.class);
                        startActivityForResult(qrCode, REQUEST_QR_SCAN);
                    } else {
                        webView.loadUrl("javascript:showAlertFromAPP('请前往权限管理开启相机和存储权限！')");
                        cancelUpload();
                    }
                } else
                    cancelUpload();
                break;
            // Location: all granted runs the reverse-geocode lookup; a denial sends no location
            // callback to the page.
            case REQUEST_LOCATION_PERMISSION:
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        String permission = permissions[i];
                        if (result != PackageManager.PERMISSION_GRANTED)
                            deniedPermissions.add(permission);
                    }
                    if (deniedPermissions.isEmpty()) {
                        LocationHelper locationHelper =new LocationHelper(CommonWebActivity.this);
                        locationHelper.reverseGeocode(locationHelper.getLastLocation(),"","");
                    } else {
                        cancelUpload();
                    }
                } else
                    cancelUpload();
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Social-login results are forwarded before this screen's own handling, so the auth SDKs
        // see every result, including request codes they do not own.
        SocialAuthShareManager.getInstance().onAuthResult(requestCode, resultCode, data);
        SocialAuthShareManager.getInstance().onQQActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent, for example when the camera or picker is backed out of, makes
        // cancelUpload answer any pending upload with null. For other requests it does nothing.
        if (data == null)
            cancelUpload();
        else
            switch (requestCode) {
                case REQUEST_GESTURE_LOGIN:
                    // After 1000 ms the page receives the current session id through
                    // gesturePwdLogin, whatever the gesture screen's result code.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:gesturePwdLogin('" + AccountApi.getSessionId() + "')");
                        }
                    }, 1000L);
                    break;
                case REQUEST_QR_SCAN:
                    Bundle extras = data.getExtras();
                    if (extras == null)
                        return;
                    switch (resultCode) {
                        case RESULT_OK:
                            String qrContent = extras.getString("qr_scan_result");
                            if (!EditTextFilters.isEmptyText(qrContent)) {
                                // A scanned text with a codingId parameter goes back to the page.
                                // Example: "x?codingId=AB12&k=v" gives "AB12", since [^&]+ stops
                                // at the first "&". At least one character must come before
                                // "codingId". Any other text opens in CommonWebActivityNew with
                                // page type 3.
                                Pattern pattern = Pattern.compile("^.+codingId=([^&]+)&?.*$");
                                Matcher matcher = pattern.matcher(qrContent);
                                if (matcher.matches()) {
                                    String codingId = matcher.group(1);
                                    Map<String, String> codingData = new HashMap<>();
                                    codingData.put("codingId", codingId);

                                    webView.loadUrl("javascript:QRScanSuccess('" + gson.toJson(codingData) + "')");
                                } else {
                                    Intent intent = new Intent(this, CommonWebActivityNew.class);
                                    intent.putExtra(CommonWebActivityNew.class.getName(), qrContent);
                                    intent.putExtra("type", 3);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case RESULT_CANCELED:
                            break;
                    }

                    break;
                case RESULT_CAPTURE_IMAGE_CH4:
                    // The camera screen returns its file location as the "path" string extra,
                    // which is parsed into a Uri for the single-Uri callback.
                    String tempPicString_ch4 = data.getStringExtra("path");
                    Uri realUrl_ch4 = Uri.parse(tempPicString_ch4);
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(realUrl_ch4);
                        uploadCallback = null;
                    }
                    break;
                case RESULT_CAPTURE_IMAGE:                    // 上传H5图片并展示
                    try {
                        // Delivers the captured file as a one-element array; any exception clears
                        // the callback field.
                        String tempPicString = data.getStringExtra("path");
                        Uri realUrl = Uri.parse(tempPicString);
                        if (realUrl == null) {
                            uploadCallbackArray.onReceiveValue(new Uri[]{});
                            uploadCallbackArray = null;
                        } else if (uploadCallbackArray != null && realUrl != null) {
                            uploadCallbackArray.onReceiveValue(new Uri[]{realUrl});
                            uploadCallbackArray = null;
                        }
                    } catch (Exception e) {
                        uploadCallbackArray = null;
                        e.printStackTrace();
                    }
                    break;
                case RESULT_CAPTURE_FILE_CH4:
                    // The picker's Uri goes to the single-Uri callback; a null Uri is passed
                    // through as is.
                    Uri uri_ch4 = data.getData();
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(uri_ch4);
                        uploadCallback = null;
                    }
                    break;
                case RESULT_CAPTURE_FILE:
                    try {
                        // A null Uri is answered with an empty array; any exception clears the
                        // callback field.
                        Uri uri = data.getData();
                        if (uri == null) {
                            uploadCallbackArray.onReceiveValue(new Uri[]{});
                            uploadCallbackArray = null;
                        } else if (uploadCallbackArray != null && uri != null) {
                            uploadCallbackArray.onReceiveValue(new Uri[]{uri});
                            uploadCallbackArray = null;
                        }
                    } catch (Exception e) {
                        uploadCallbackArray = null;
                        e.printStackTrace();
                    }
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        // Only this screen's own page is destroyed; a screen still open keeps its page.
        WebView current = webView;
        // If the static field pointed at this screen's view, it stays null after destruction until
        // another screen's onResume sets it. If it pointed at another instance's view that is
        // still attached, it is restored.
        webView = (WebView) findViewById(R.id.wvData);
        if (webView != null) {
            // Loads an empty document and clears history before detaching and destroying, so the
            // page's scripts and timers stop first.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (current != null && current.getParent() != null)
            webView = current;
        // Drops pending runnables, such as the 30-second fallback, geocode retries and delayed
        // gesture login, so none runs against the destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The page is first asked to close any dialog of its own. Then the WebView goes back
            // only when it has history and the URL is none of the top-level pages, a bundled asset
            // or about:blank. Example: ".../indexApp" falls through to the default back handling
            // even with history.
            webView.loadUrl("javascript:hideDialogForApp()");
            // 非首页且可回退时返回上一页
            if (webView.canGoBack() && currentUrl.indexOf("/userCenterApp") < 0 && currentUrl.indexOf("/myAssetsApp") < 0
                    && currentUrl.indexOf("/productListApp") < 0 && currentUrl.indexOf("/indexApp") < 0
                    && currentUrl.indexOf("file:///android_asset") < 0 && currentUrl.indexOf("about:blank") < 0) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        // The activity itself is the LocationContext's context.
        return this;
    }
}
