/*
 * Hosts a WebView screen that shows either a web page or plain text passed in the launch intent,
 * and connects the page to native features. webViewClient decides where each navigation goes,
 * chromeClient handles titles, progress, console output and file choosers, and page script calls
 * the JsInterface methods registered as "dejs", most of which post their work to handler5 on the
 * main thread. Results from picked images, camera shots, the gesture check and third-party login
 * come back through onActivityResult and loginListener, and reach the page as javascript: URLs.
 * The static webView and instance fields are shared by every open copy of this screen, so onResume
 * and onDestroy reassign them. The class also holds an update dialog, an APK download and install
 * path, and gesture-password checks that run through AccountApi.
 */
package com.syterix.mobile.csi.ui.activity.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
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
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syterix.mobile.csi.BaseActivity;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.SZCQApplication;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.sdk.engine.ApiBase;
import com.syterix.mobile.csi.sdk.engine.EngineManager;
import com.syterix.mobile.csi.ui.activity.gesture.GestureEditActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GestureResetActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GesureDiscernActivity;
import com.syterix.mobile.csi.utils.AesCrypto;
import com.syterix.mobile.csi.utils.AndroidOPermissionActivity;
import com.syterix.mobile.csi.utils.ApkDownloader;
import com.syterix.mobile.csi.utils.CsiCommonUtils;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.GesturePreferences;
import com.syterix.mobile.csi.utils.LoadingDialogManager;
import com.syterix.mobile.csi.utils.NetworkUtils;
import com.syterix.mobile.csi.utils.PrefsUtil;
import com.syterix.mobile.csi.utils.SocialAuthShareManager;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.widget.MineShareDialog;
import com.syterix.mobile.csi.widget.SelectPhotoDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class CommonWebActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * Login types passed to SocialAuthShareManager.login and compared with registerWay in
     * loginListener. The page's own codes differ: userThirdLogin maps "1" to TYPE_WECHAT, "2" to
     * TYPE_QQ and "3" to TYPE_WEIBO, and onLoginSuccess maps them back the same way.
     */
    private final int TYPE_WEIBO = 1;//微博
    private final int TYPE_WECHAT = 2;//微信
    private final int TYPE_THIRD = 3;
    private final int TYPE_QQ = 4;//qq
    /**
     * Read from the "type" extra in onCreate. Values 1, 2 and 3 change which header controls are
     * visible, and 3 also forces the header on after the content suffix is checked; any other
     * value keeps the layout defaults.
     */
    private int pageType = 0;
    /**
     * Kept apart from the request codes 1 to 4 used by the file chooser, so the switch in
     * onActivityResult can tell a gesture result from an image result.
     */
    private static final int REQUEST_GESTURE_DISCERN = 101 ;
    public  static  final int DEFAULT_PAGE_LIMIT = 20;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the screen being
     * destroyed, so an older screen closing does not wipe a newer screen's reference.
     */
    public static CommonWebActivityNew instance;
    /**
     * Written only by checkAppVersion. It becomes true whenever the installed versionCode is below
     * the advertised one, even when the dialog that follows lets the user delay.
     */
    public static boolean forceUpdate;

    private LinearLayout headerLayout;
    private ImageView backView;
    private TextView titleView;
    private ImageView shareView;
    private ImageView refreshView;
    private ProgressBar progressBar;
    private Button fanButton;
    private Button closeButton;
    private Button editButton;
    private TextView plainTextView;
    private DisplayImageOptions imageOptions;
    private IWXAPI wxApi;

    /**
     * Static, so every copy of this screen and every posted runnable acts on whichever view the
     * field points at when it runs; onResume points it back at this screen's own view.
     */
    public static WebView webView;

    private ApkDownloader appDownloader;

    // 使用传入的标题时，不再用网页标题覆盖
    private boolean titleFixed = false;

    private boolean restoring = false;

    private String currentUrl = "";
    private String contentText="";
    private String homeUrl = "http://m.portal.example/index.jsp";

    private String defaultShareTitle = "To所有不爱谈钱但也想多赚一点的人";
    private String pageTitle = "" ; // 页面title
    private String defaultShareContent = "锁定前沿资讯，抢投文化金融、分羹万亿市场";

    private String pendingUrl = "";
    private int pendingCount = 0;

    /**
     * Pending answer for a page's file input. fileCallback is filled by the older openFileChooser
     * overloads and filesCallback by onShowFileChooser; chooserMode records which one the pending
     * request uses.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filesCallback;

    /**检验升级对话框*/
    private TextView versionNameView;
    private TextView updateContentView;
    private Button delayButton;
    private Button updateButton;
    private Dialog updateDialog;

    Bitmap favicon ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_new);
        // Published before any view setup, so code elsewhere holding instance may see a screen
        // whose WebView is not configured yet.
        instance = this;
        appDownloader = new ApkDownloader(this);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // loginListener and handler5 are field initializers, which run when the object is
        // constructed and so before onCreate; the listener passed here is therefore never null.
        SocialAuthShareManager.getInstance().init(this, loginListener);
        webView = (WebView) findViewById(R.id.wvData);
        headerLayout = (LinearLayout) findViewById(R.id.lin_header);
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.img_back);
        shareView = (ImageView) findViewById(R.id.img_share);
        refreshView = (ImageView) findViewById(R.id.img_refresh);
        fanButton = (Button)findViewById(R.id.btn_fan);
        editButton = (Button) findViewById(R.id.btn_edit);
        closeButton = (Button) findViewById(R.id.btn_close);
        plainTextView = (TextView) findViewById(R.id.tv_text);

        backView.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
        fanButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The visibility set here is only a starting point: the ",1" suffix check below may show
        // or hide the header again, and type 3 forces it visible last.
        pageType = getIntent().getIntExtra("type",0);
        if(pageType == 1){
            fanButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        }else if(pageType == 2||pageType ==3){
            closeButton.setVisibility(View.GONE);
            fanButton.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        }

        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);

        webView = (WebView) findViewById(R.id.wvData);
        configureWebSettings();

        // Both clients are attached before the loadUrl further down, so the first navigation, its
        // title and its progress already go through webViewClient and chromeClient.
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new WebDownloadListener());
        // 加载需要显示的网页
        Bundle bundle = getIntent().getExtras();
        // A title extra fixes the header text so that onReceivedTitle will not overwrite it; the
        // value "hideTitle" skips this block and leaves the page's own title in control.
        if(bundle.containsKey("title")
                && !"hideTitle".equals(String.valueOf(bundle.get("title")))){
        	pageTitle = bundle.getString("title") ;
        	titleView.setText(pageTitle);
        	titleFixed = true;
        }
        // The content to show is stored under this class's full name as the key, the same
        // convention btn_edit uses when it opens CommonWebActivity.
        if(bundle.containsKey(getClass().getName())){

            contentText = bundle.getString(getClass().getName());
            TextUtils.isEmpty(contentText);
            // A trailing ",1" is a flag and not part of the content: a value ending in ",1" has
            // those two characters cut off and shows the header, any other value hides it.
            if(contentText.endsWith(",1")){ //为1，显示 header
                contentText = contentText.substring(0,contentText.length()-2);
                headerLayout.setVisibility(View.VISIBLE);
            }else{
                headerLayout.setVisibility(View.GONE);
            }
            if(pageType == 3){
                headerLayout.setVisibility(View.VISIBLE);
            }
        	// Only text that Patterns.WEB_URL matches is loaded as a page; anything else is shown
        	// as plain text with the WebView and progress bar hidden.
        	if(Patterns.WEB_URL.matcher(contentText).matches()){
                webView.loadUrl(contentText);
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                plainTextView.setVisibility(View.GONE);

            }else {

                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                plainTextView.setVisibility(View.VISIBLE);
                plainTextView.setText(contentText);
            }
        }

        // Memory and disk caching for thumbnails that bgxShare loads before a WeChat share.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another copy of this screen may have taken the static field while this one was in the
        // background, so it is pointed back at this screen's own view on every resume.
        webView = (WebView) findViewById(R.id.wvData);
        if(appDownloader != null){
            appDownloader.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(appDownloader != null){
            appDownloader.pause();
        }
    }

    /**
     * 校验app版本
     * */
    
    private void checkAppVersion(){
    	
    	try {
    		// An empty advertised code counts as 0, so no update is offered. Example: installed 57
    		// with newVersionCode "58" gives 58 greater than 57, forceUpdate becomes true and a
    		// dialog follows; installed 58 returns at once.
    		int version = TextUtils.isEmpty(SZCQApplication.newVersionCode) ? 0 : Integer.parseInt(SZCQApplication.newVersionCode);
    		int current = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    		if(current>=version){
    			forceUpdate = false;
    			return ;
    		}
    		forceUpdate = true;
    		// Entries in updateMode are compared with the installed versionCode followed by "t",
    		// so an installed 57 matches the entry "57t", in any letter case.
    		String currentName = current + "t";
    		boolean ischecked = false ;
    		// With no updateMode at all, the dialog is shown with a delay option.
    		if(TextUtils.isEmpty(SZCQApplication.updateMode)){
    		    showUpdateDialog(false, SZCQApplication.newVersionName, SZCQApplication.updateContent);
    		    return ;
    		}else if(SZCQApplication.updateMode.contains(",")){
    			String[] alowVersionNames = SZCQApplication.updateMode.split(",");
    			for(String versionName:alowVersionNames){
    				if(TextUtils.isEmpty(versionName)){
    					continue ;
    				}
    				if(versionName.toLowerCase().equals(currentName)){
    					ischecked = true ;
    					break ;
    				}
    			}
    		}else if(SZCQApplication.updateMode.toLowerCase().equals(currentName) || SZCQApplication.updateMode.toLowerCase().equals("all")){
    			ischecked = true ;
    		}
    		showUpdateDialog(ischecked, SZCQApplication.newVersionName, SZCQApplication.updateContent);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }


    /**
     * The dialog is built only on the first call. Its click and key listeners keep the isForce
     * value of that first call; later calls change only the texts and whether the delay button
     * shows.
     */
    private void showUpdateDialog(final boolean isForce, String appName, String content){
        if(updateDialog == null){
            updateDialog = new Dialog(this,R.style.dialog);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
            View view = this.getLayoutInflater().inflate(R.layout.dialog_update_app,null);
            versionNameView = (TextView) view.findViewById(R.id.tv_version_name);
            updateContentView = (TextView) view.findViewById(R.id.tv_update_content);
            delayButton = (Button) view.findViewById(R.id.btn_delay);
            updateButton = (Button) view.findViewById(R.id.btn_update);
            updateDialog.setContentView(view);
            delayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismissUpdateDialog();
                }
            });

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	// With no download address ("" or the text "null"), the download page opens in
                	// a browser with the current time as a timestamp parameter; otherwise
                	// ApkDownloader fetches the file in the app.
                	if("".equals(SZCQApplication.updateUrl) || "null".equals(SZCQApplication.updateUrl)){
                		String appUrl = AppConfig.getDownloadPageUrl() + "?timestamp="+new Date().getTime();
                		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(appUrl));
                		startActivity(intent);
                	}else{
                		String download_url = SZCQApplication.updateUrl;
                		appDownloader.download(download_url, "示例应用", "下载中");  
                	}
                    // A forced update keeps the dialog open after the tap, so the user cannot
                    // reach the page behind it.
                    if(!isForce){
                        dismissUpdateDialog();
                    }
                }
            });
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                    // Back on a forced dialog shows a prompt and schedules exitApp after 3000 ms;
                    // exiting makes later presses return true without scheduling a second exit. On
                    // a dialog that can be delayed, back only dismisses it.
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        if (isForce){
                        	ToastUtils.showAutoToast(CommonWebActivityNew.this, ErrorCodeManager.getInstance().getPromptMessage(400013));
                        	if(exiting){
                        		return true ;
                        	}
                        	exiting = true ;
                        	handler5.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									exiting = true ;
									SZCQApplication.exitApp();
								}
							}, 3000);
                            return true ;
                        }else{
                            dismissUpdateDialog();
                        }
                    }
                    return false;
                }
            });
        }
        versionNameView.setText(appName);
        updateContentView.setText(content);

        // The delay button is hidden on forced updates, leaving update as the only button.
        if (isForce){
            delayButton.setVisibility(View.GONE);
        }else {
            delayButton.setVisibility(View.VISIBLE);
        }
        if(updateDialog != null && !updateDialog.isShowing()){
            updateDialog.show();
        }
    }

    /**
     * Runs the download off the main thread and reports through the shared loading dialog. The
     * file always goes to the same path, and an older file there is deleted first, so only one
     * downloaded package exists at a time.
     */
    private void downloadApk(final String netUrl){
        LoadingDialogManager.getInstance().showLoading(this, "系统更新中，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File sdcardDir = null;
                boolean sdCardExist = Environment.getExternalStorageState()
                        .equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
                if (sdCardExist) {
                    sdcardDir = Environment.getExternalStorageDirectory();// 获取根目录
                }
                if(sdcardDir == null) return;
                // Target is JZLOG/ZZSD.apk on the external storage root; mkdir creates only that
                // one level, which is enough because the root already exists.
                File cacheDir = new File(sdcardDir+File.separator+"JZLOG");
                if(!cacheDir.exists()){
                    cacheDir.mkdir();
                }
                String path = cacheDir.getAbsolutePath()+File.separator+"ZZSD.apk";
                File apkFile= new File(path);
                if(apkFile.exists()){
                    apkFile.delete();
                }
                try{
                    URL url = new URL(netUrl);
                    URLConnection connection = null;
                    if(url.getProtocol().equals("http")){
                        connection = (HttpURLConnection) url.openConnection();
                    }else if(url.getProtocol().equals("https")){
                        connection = (HttpsURLConnection) url.openConnection();
                    }

                    if(((HttpURLConnection) connection).getResponseCode()==200
                            || ((HttpsURLConnection) connection).getResponseCode() == 200){
                        InputStream is = connection.getInputStream();
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(apkFile));
                        int len = 0;
                        byte[] bytes = new byte[1024];
                        // Copies the response body to the file in 1024-byte chunks until read
                        // returns -1 at end of stream.
                        while (((len = is.read(bytes)) != -1)){
                            bos.write(bytes,0,len);
                        }
                        bos.flush();
                        bos.close();
                        is.close();
                    }
                    // The loading dialog is dismissed before the installer is launched.
                    LoadingDialogManager.getInstance().dismissLoading();
                    installApk(path);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //安装APK
    private void installApk(final String apkPath){
        // From API 26 on, an app must be allowed to request package installs before it can open
        // the installer.
        if(Build.VERSION.SDK_INT>=26){
           if(getPackageManager().canRequestPackageInstalls()){
            openApkInstaller(apkPath);
           }
           else{
               // The callback is passed through a static field on AndroidOPermissionActivity; that
               // screen reports the user's choice through it, and a grant continues to
               // openApkInstaller with the same path.
               AndroidOPermissionActivity.callback = new ApkDownloader.PermissionCallback() {
                   @Override
                   public void permissionSuccess() {
                       openApkInstaller(apkPath);
                   }

                   @Override
                   public void permissionFail() {
                       LoadingDialogManager.getInstance().dismissLoading();
                       ToastUtils.showAutoToast(CommonWebActivityNew.this,"授权失败，无法安装应用");

                   }
               };
               startActivity(new Intent(this,AndroidOPermissionActivity.class));
           }
        }
        else{
            openApkInstaller(apkPath);
        }
    }

    protected void openApkInstaller(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(CommonWebActivityNew.this, "com.syterix.mobile.csi.fileprovider", new File(apkPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Also called when the dialog was never built, hence the null check.
     */
    private void dismissUpdateDialog() {
        if(updateDialog != null && updateDialog.isShowing()){
            updateDialog.dismiss();
        }
    }

    /**
     * Switches to the backup server only when one is set, is not the text "null" in any case, and
     * differs from the current server, so repeated calls with the same value do nothing.
     */
    private void syncUserInfo(){
        if(!TextUtils.isEmpty(SZCQApplication.backupServer)
                && !"null".equals(SZCQApplication.backupServer.toLowerCase())){
            if(!SZCQApplication.backupServer.equals(AppConfig.getServerUrl())){
                AppConfig.setServerUrl(SZCQApplication.backupServer);
                AppConfig.refreshThrottled();
            }
        }
    }

    /**检测手势密码*/
    private void checkGesturePassword() {
        // Without a last-used mobile number there is no account to check, so nothing happens.
        final String mobile = PrefsUtil.getString2(this, "lastMobile", "");
        if(EditTextFilters.isEmptyText(mobile))
            return;

        // Reset to "0" before asking, so a failed request leaves the default and not an older
        // state.
        CsiCommonUtils.defaultCategory="0";
        AccountApi.getGesturePwdState(mobile,  new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> params) {
                super.onSuccess(params);
                if(params != null && params.containsKey("result")){
                    Map<String, Object> result = (Map<String, Object>) params.get("result");
                    if(result != null && result.containsKey("gesturePwdState")){
                       CsiCommonUtils.defaultCategory=String.valueOf(result.get("gesturePwdState"));
                        // State "1" means a gesture password is set; the recognition screen opens,
                        // and its result reaches onActivityResult under REQUEST_GESTURE_DISCERN.
                        if("1".equals(CsiCommonUtils.defaultCategory)){

                            Intent intent=new Intent(CommonWebActivityNew.this, GesureDiscernActivity.class);
                            startActivityForResult(intent,REQUEST_GESTURE_DISCERN);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);

            }
        });
    }

    /**
     * Hands every download link to whichever app handles ACTION_VIEW for that address instead of
     * downloading inside the WebView.
     */
    private class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
    }


    /**
     * shouldOverrideUrlLoading returns true on every path, so the WebView never follows a link by
     * itself and each navigation is one of the three choices below.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Addresses AppConfig.isTrustedUrl accepts, judged together with the content the
            // screen was opened with, are loaded in this WebView.
            if (AppConfig.isTrustedUrl(url, contentText)) {

                webView.loadUrl(url);
            } else if (url.startsWith("https://") || url.startsWith("http://")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other scheme is swallowed without loading.
                return true;
            }
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            super.doUpdateVisitedHistory(view, url, isReload);
            // currentUrl is updated from history changes, page starts and page finishes; refresh,
            // refreshWeb and the back-key rules all read it.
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
            // isFromNative is called on the page only once per screen: nativeNotifyCount goes from
            // 0 to 1 after the first finished page and later pages skip the call.
            if(nativeNotifyCount == 0){
                webView.loadUrl("javascript:isFromNative()");
                nativeNotifyCount ++;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            super.onReceivedHttpError(view, request, errorResponse);
            errorResponse.getStatusCode();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }
    };

    private int nativeNotifyCount = 0;

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // With a fixed title from the intent, page titles are ignored.
            if (!titleFixed) {
                pageTitle = title;
                titleView.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);
        }
        //以下三个函数用来处理WebView中的文件上传，不能处理文件下载
        //仅用于低于5.0的旧版本Android使用
        public void openFileChooser(ValueCallback<Uri> uploadFile,String acceptType){
            // Older-Android path: chooserMode 1 makes the photo dialog choose request codes 1 and
            // 3, whose results go to fileCallback. acceptType is not used to filter.
            chooserMode = 1;
            fileCallback = uploadFile;
            //设置图片的返回值
            photoDialog = new SelectPhotoDialog(CommonWebActivityNew.this,
                    pickerClickListener);
        }
        // Both shorter and longer overloads end in the two-argument version, so each signature the
        // WebView may call behaves the same.
        public void openFileChooser(ValueCallback<Uri> uploadFile){
            openFileChooser(uploadFile,"");
        }
        public void openFileChooser(ValueCallback<Uri> uploadFile,String acceptType,String capture){
            openFileChooser(uploadFile,acceptType);
        }

        //用于处理5.0以上的设备上的文件上传
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            //显示一个自定义的拍照或上传图片的Dialog
            chooserMode = 0;
            // chooserMode 0 makes the photo dialog choose request codes 2 and 4, answered through
            // filesCallback.
            filesCallback = filePathCallback;
            //设置图片的返回值
            photoDialog = new SelectPhotoDialog(CommonWebActivityNew.this,
                    pickerClickListener);
            // Returning true takes over the callback: the page waits until filesCallback receives
            // a value or null.
            return true;
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Page console output goes to the app log with source and line, then to the default
            // handling.
            EngineManager.logInfo("MyWebconsole", message + "(" + sourceID  + ":" + lineNumber+")" );
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            EngineManager.logInfo("MyWebconsole", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "("  + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber()+")" );
            return super.onConsoleMessage(consoleMessage);
        }
    };
    
    /**
     * A new dialog is made for each file request; pickerClickListener dismisses whichever one is
     * current.
     */
    private SelectPhotoDialog photoDialog ;
    
    private int chooserMode = 0 ;

    /**
     * Maps the photo dialog buttons to request codes: gallery is 2 for chooserMode 0 and 1 for
     * chooserMode 1, camera is 4 and 3. Example: on a recent device a camera tap sends request
     * code 4, and onActivityResult answers filesCallback.
     */
    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_pic: {// 图片
                    photoDialog.dismiss();
                    if(chooserMode ==0){
                        pickImage(2);
                    }else if(chooserMode == 1){
                        pickImage(1);
                    }
                    break;
                }
                case R.id.btn_camer:// 相机
                    photoDialog.dismiss();

                    Intent camerIntent = new Intent(CommonWebActivityNew.this,
                            CameraActivity2.class);
                    if(chooserMode ==0){
                        startActivityForResult(camerIntent, 4);
                    }else if(chooserMode == 1){
                        startActivityForResult(camerIntent, 3);
                    }
                    break;
                // Cancel answers the page with null so the file input does not stay waiting.
                case R.id.btn_cancel:// 取消
                    photoDialog.dismiss();
                    clearFileCallbacks();
                    break;
            }
        }
    };
    /**
     * Opens the system picker limited to images; the result returns under the given request code.
     */
    private void pickImage(int requestCode) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, requestCode);
    }

    /**
     * Answers with null and drops the callback. Only one callback is cleared per call, the
     * older-style one first when both are set.
     */
    private void clearFileCallbacks(){
        if(fileCallback!=null ){
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }else if(filesCallback != null){
            filesCallback.onReceiveValue(null);
            filesCallback = null;
        }
    }
    /**
     * The progress value is applied in a post to the bar's queue while the bar is made visible at
     * once.
     */
    private void updateProgress(final int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                progressBar.invalidate();
            }
        });
        // At 100 the bar stays for 500 ms so the full state can be seen, then hides; a new load
        // shows it again through the next progress call.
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
     * WebView基本属性设置
     */
    private void configureWebSettings() {
        WebSettings settings;
        // Initial scale is given in percent, so 200 starts the page at twice its size.
        webView.setInitialScale(200);
        webView.setVerticalScrollBarEnabled(false);
        // Cache, history and form data are cleared before the page loads, so a new screen starts
        // without what an earlier page left in the shared WebView storage.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCachePath(this.getFilesDir().getAbsolutePath() + File.separator + "cache/");
        // 52428800 bytes is 50 × 1024 × 1024, a 50 MiB limit for the application cache at the path
        // set above.
        settings.setAppCacheMaxSize(52428800L);
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network even though the application cache
        // is enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if( Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.LOLLIPOP){
            // Below Lollipop this setting does not exist, so the call is guarded.
            settings.setMixedContentMode(  WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);

        // Page script reaches JsInterface as window.dejs; only methods marked @JavascriptInterface
        // are visible. These calls come in on a WebView background thread, which is why most of
        // them post to handler5 before touching views or starting screens.
        webView.addJavascriptInterface(new JsInterface(), "dejs");
    }

    /**
     * Js调用Java接口
     */
    @SuppressWarnings("unused")
    private final class JsInterface {

        @JavascriptInterface
        public void forgetFundPwd(){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void reTimer(String temp){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * The JSON is parsed on the main thread and passed as a whole map to MineShareDialog
         * together with its shareId.
         */
        @JavascriptInterface
        public void appShareAction(final String temp) {
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> json = new Gson().fromJson(temp, HashMap.class);
                    // Gson reads JSON numbers into an untyped map as Double, so shareId goes
                    // through text and Double before intValue: 3 arrives as 3.0 and becomes 3, and
                    // the string "3" also works.
                    int shareId = Double.valueOf(String.valueOf(json.get("shareId"))).intValue();
                    MineShareDialog shareDialog = new MineShareDialog(CommonWebActivityNew.this,
                            shareId, json);
                }
            });
        }

        @JavascriptInterface
        public void playVideo(final String videoUrl){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setDataAndType(Uri.parse(videoUrl), "video/*");
                    startActivity(intent);
                }
            });
        }

        /**
         * 调用微信支付
         * */
        @JavascriptInterface
        public void callWxPayFn(final String temp){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    EngineManager.logInfo("xz","temp = " + temp);
                    Map<String, Object> json = new Gson().fromJson(temp, HashMap.class);
                    EngineManager.logInfo("xz","temp = " + json);
                    // Each field is read from the JSON by its lowercase key through
                    // String.valueOf, so a missing key is sent as the text "null"; packageValue is
                    // the fixed "Sign=WXPay".
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId =String.valueOf(json.get("partnerid"));
                    request.prepayId= String.valueOf(json.get("prepayid"));
                    request.nonceStr= String.valueOf(json.get("noncestr"));
                    request.timeStamp= String.valueOf(json.get("timestamp"));
                    request.packageValue = "Sign=WXPay";
                    request.sign= String.valueOf(json.get("sign"));
                    wxApi.sendReq(request);
                }
            });
        }

        /**
         * The file address is opened by an outside browsable app instead of the WebView.
         */
        @JavascriptInterface
        public void downLoadFile(final String fileUrl){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(fileUrl));
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(browserIntent);
                }
            });
        }

        @JavascriptInterface
        public void openNewWindow(final String clickUrl){

            handler5.post(new Runnable() {

                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void copyContent(final String content){

            handler5.post(new Runnable() {

                @Override
                public void run() {
                    // Copies first, then asks the page to show its own confirmation through
                    // showAlertFromAPP.
                    NetworkUtils.copyToClipboard(CommonWebActivityNew.this, content);
                    webView.loadUrl("javascript:showAlertFromAPP('公众号已复制！')");
                }
            });
        }
        /**
         * Opens the reset screen with the login password the page provides.
         */
        @JavascriptInterface
        public void resetGesturePwd(final String loginPSW){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(CommonWebActivityNew.this,GestureResetActivity.class);
                    intent.putExtra("loginPSW",loginPSW);
                    startActivity(intent);
                }
            });

        }

        /**
         * Only "1" and "2" change defaultCategory; any other value leaves it as it was.
         */
        @JavascriptInterface
        public void toSetGestureSwitchState(final String switchState){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    if("1".equals(switchState)){
                        CsiCommonUtils.defaultCategory="1";
                    }else if("2".equals(switchState)){
                        CsiCommonUtils.defaultCategory="2";
                    }
                }
            });
        }

        /**
         * Clears the stored session and turns off the gesture prompt; the page itself stays open.
         */
        @JavascriptInterface
        public void appLogout(String msg){

            handler5.post(new Runnable() {
                @Override
                public void run() {

                    AppConfig.clearSession();
                    GesturePreferences.putBoolean(CommonWebActivityNew.this, "show_gesture", false);
                }
            });

        }

        /**
         *
         * String type 1:微信登陆 2：QQ登录 3：微博登录
         */
        @JavascriptInterface
        public void userThirdLogin(final String type) {
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    // The manager is initialised again with loginListener before each login so
                    // results come back to this screen.
                    SocialAuthShareManager.getInstance().init(CommonWebActivityNew.this, loginListener);
                    // Page codes are mapped to login types: "1" WeChat, "2" QQ, "3" Weibo; any
                    // other value starts no login.
                    if("1".equals(type)){//微信
                        SocialAuthShareManager.getInstance().login(TYPE_WECHAT);
                    }else if("2".equals(type)){//QQ
                        SocialAuthShareManager.getInstance().login(TYPE_QQ);
                    }else if("3".equals(type)){//微博
                        SocialAuthShareManager.getInstance().login(TYPE_WEIBO);
                    }
                }
            });
        }

        /**
         * 从web设置手势密码
         */
        @JavascriptInterface
        public void switchSetGesture(final String userId,final String userSession,final String state){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    // The user code and session token are stored first, so the account requests in
                    // fetchBoundMobile run as that user.
                    AccountApi.setUserCode(userId);//存userCode
                    AccountApi.setSessionId(userSession);//存sessionId，即token
                    // With state "1" the result for the calling screen is set to RESULT_OK with
                    // refresh, before the account lookup starts.
                    if("1".equals(state)){
                        Intent intent=new Intent();
                        intent.putExtra("refresh",true);
                        CommonWebActivityNew.this.setResult(RESULT_OK,intent);
                        }

                    fetchBoundMobile(state);
                }
            });
        }


        @JavascriptInterface
        public void setStickContent(final String content){
            /**设置粘贴板内容*/
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    // Writes through the application's shared clipboard manager and shows no
                    // confirmation to the page.
                    SZCQApplication.clipboardManager.setText(content);
                }
            });

        }

        @JavascriptInterface
        public  void goToListCenter(){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                      // Switches the app to its market tab; this screen stays on its stack.
                      SZCQApplication.backToMarketTab();
                }
            });
        }


        /**
         * The refresh result is set before finish so the calling screen can reload.
         */
        @JavascriptInterface
        public  void closeWebView(){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent();
                    intent.putExtra("refresh",true);
                    CommonWebActivityNew.this.setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void bgxShare(final String json){
            // Checked on the bridge thread, so an empty string posts nothing.
            if(TextUtils.isEmpty(json))
                return;

            handler5.post(new Runnable() {
                @Override
                public void run() {
                    // shareChannel arrives as a Double after Gson parsing, so 1 and "1" both
                    // compare equal to 1 and pick WeChat; 2 picks QQ; a missing, empty or other
                    // value shares nothing.
                    Map<String, Object> objectMap = gson.fromJson(json, HashMap.class);
                    final Map<String, Object> params = new HashMap<>();
                    if(objectMap.containsKey("shareChannel") &&
                            !TextUtils.isEmpty(String.valueOf(objectMap.get("shareChannel")))
                            && 1 == Double.valueOf(String.valueOf(objectMap.get("shareChannel"))) ){
                        //微信分享
                        params.put("type",2);
                        params.put("title",String.valueOf(objectMap.get("title")));
                        params.put("url",String.valueOf(objectMap.get("url")));
                        params.put("content",String.valueOf(objectMap.get("des")));
                        // The thumbnail is loaded first; the share runs in either callback, with
                        // the bitmap under "imgShare" when loading worked and without it when it
                        // failed.
                        ImageLoader.getInstance().loadImage(String.valueOf(objectMap.get("imgUrl")), imageOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                params.put("imgShare", loadedImage);
                                SocialAuthShareManager.getInstance().share(params);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                SocialAuthShareManager.getInstance().share(params);
                            }
                        });
                    }else if(objectMap.containsKey("shareChannel") &&
                            !TextUtils.isEmpty(String.valueOf(objectMap.get("shareChannel")))
                            && 2 == Double.valueOf(String.valueOf(objectMap.get("shareChannel"))) ){
                        //QQ分享
                        params.put("type",4);
                        // QQ takes the image address and app name directly, so no image is loaded
                        // here.
                        params.put("title",String.valueOf(objectMap.get("title")));
                        params.put("url",String.valueOf(objectMap.get("url")));
                        params.put("content",String.valueOf(objectMap.get("des")));
                        params.put("imgUrl",String.valueOf(objectMap.get("imgUrl")));
                        params.put("appName",getResources().getString(R.string.app_name));
                        SocialAuthShareManager.getInstance().share(params);
                    }

                }
            });

        }

        /**
         * Unlike most bridge methods this finishes the screen at once without posting; true keeps
         * the screen open.
         */
        @JavascriptInterface
        public void fromCommonBack(boolean onBack){
                if(!onBack){
                    CommonWebActivityNew.this.finish();
                }
        }

        @JavascriptInterface
        public void refreshWeb(){
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    // Reloads the last known address instead of asking the WebView to reload, so
                    // currentUrl decides what is shown.
                    webView.clearView();
                    webView.loadUrl(currentUrl);
                }
            });
        }

        @JavascriptInterface
        public void commonBack(boolean onBack){
            if(!onBack){
                CommonWebActivityNew.this.finish();
            }
        }

        @JavascriptInterface
        public void goBack() {
            handler5.post(new Runnable() {
                @Override
                public void run() {
                    CommonWebActivityNew.this.finish();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the third-party login SDKs first, since their login screens also report
        // through this method.
        SocialAuthShareManager.getInstance().onAuthResult(requestCode, resultCode, data);
        SocialAuthShareManager.getInstance().onQQActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data answers any pending file request with null and returns; this also
        // skips the gesture case below.
        if(data == null){
            clearFileCallbacks();
            return;
        }
        switch (requestCode){
            // Older-Android gallery result: the picked image address is passed to fileCallback
            // once.
            case 1:
                //相册返回
                Uri cameFileUri = data.getData();
                if(fileCallback!=null){
                    fileCallback.onReceiveValue(cameFileUri);
                    fileCallback = null;
                }
                break;
            // Newer-Android gallery result: a null address sends an empty array, so the page still
            // gets an answer, and an exception drops the callback.
            case 2:
                try{
                    Uri uri = data.getData();
                    if(uri==null){
                        filesCallback.onReceiveValue(new Uri[]{});
                        filesCallback = null;
                    }else if(filesCallback != null && uri!=null){
                        filesCallback.onReceiveValue(new Uri[]{uri});
                        filesCallback = null;
                    }
                }catch (Exception e){
                    filesCallback = null;
                    e.printStackTrace();
                }
                break;
            // Camera results carry the saved image as a "path" extra; code 3 answers fileCallback
            // and code 4 answers filesCallback the same way.
            case 3:
                //拍照返回
                Uri takeFileUri = Uri.parse(data.getStringExtra("path"));
                if(fileCallback!=null){
                    fileCallback.onReceiveValue(takeFileUri);
                    fileCallback = null;
                }
                break;
            case 4:
                try{
                    Uri take = Uri.parse(data.getStringExtra("path"));
                    if(take==null){
                        filesCallback.onReceiveValue(new Uri[]{});
                        filesCallback = null;
                    }else if(filesCallback != null && take!=null){
                        filesCallback.onReceiveValue(new Uri[]{take});
                        filesCallback  = null;
                    }
                }catch (Exception e){
                    filesCallback = null;
                    e.printStackTrace();
                }
                break;
            // After the gesture check, the page gets the stored session token through
            // gesturePwdLogin one second later.
            case REQUEST_GESTURE_DISCERN:
                handler5.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String token=AccountApi.getSessionId();
                        webView.loadUrl("javascript:gesturePwdLogin('"+token+"')");

                    }
                },1000);
                break;
            default:
                break;
        }
    }

    /**
     * Set on the first back press of a forced update dialog; keeps further presses from scheduling
     * another exit.
     */
    private  boolean exiting = false;

    /**
     * 获取登录账号
     * */
    private void fetchBoundMobile(final String state) {
        // Shows loading while the account details are fetched; each early return and error
        // dismisses it, and the success path hands that job to handleMobileBinding.
        showLoading(ErrorCodeManager.getInstance().getPromptMessage(130068));
        AccountApi.loadUserMessage(new ResultCallback(){
            @Override
            public void onSuccess(Map<String, Object> params) {
                super.onSuccess(params);
                if(params == null){
                    dismissLoading();
                    return ;
                }
                Map<String, Object> result = (Map<String, Object>) params.get("result");
                if(result == null){
                    dismissLoading();
                    return ;
                }
                // A missing bindedMobile becomes the text "null" through String.valueOf. The login
                // password is passed on as an empty string.
                final String bindMobile=String.valueOf(result.get("bindedMobile"));
                final String loginPwd = "";

                handleMobileBinding(bindMobile, loginPwd, state);

            }

            @Override
            public void onError(int errorCode,String msg) {
                super.onError(errorCode, msg);
                dismissLoading();
            }
        });
    }

    /**
     * 修改手势密码密码
     * */
    public static void modifyGesturePassword(String loginPwd, String gesturePwd, ResultCallback callback){
        // Both passwords are encrypted with AesCrypto's default key before the ModGesturePwd
        // request; the caller's callback is wrapped and receives the response.
        Map<String, Object> params =  new HashMap<String, Object>();
        params.put("loginPwd", AesCrypto.encryptWithDefaultKey(loginPwd));
        params.put("gesturePwd", AesCrypto.encryptWithDefaultKey(gesturePwd));
        ApiBase.sendRequest("ModGesturePwd", params, new ResultCallback(callback){

        });
    }

    /**
     * Stops with the loading dialog dismissed when no mobile is bound; otherwise asks for the
     * gesture state of that number.
     */
    private void handleMobileBinding(final String bindMobile, final String loginPwd, final String state){

        if(EditTextFilters.isEmptyText(bindMobile)){
            dismissLoading();
            return ;
        }

        CsiCommonUtils.defaultCategory="0";
        AccountApi.getGesturePwdState(bindMobile,  new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> params) {
                super.onSuccess(params);
                dismissLoading();

                "1".equals(state);

                if(params != null && params.containsKey("result")){
                    Map<String, Object> result = (Map<String, Object>) params.get("result");
                    if(result != null && result.containsKey("gesturePwdState")){
                        CsiCommonUtils.defaultCategory=String.valueOf(result.get("gesturePwdState"));
                        // State "0" means no gesture password yet. The setup screen opens only
                        // once per number: the "isFirstLogin" flag plus the number is set after
                        // the first launch, so later logins with that number skip it.
                        if("0".equals(CsiCommonUtils.defaultCategory)){
                            if(!PrefsUtil.getBoolean2(CommonWebActivityNew.this, "isFirstLogin"+bindMobile, false)){
                                Intent intent=new Intent(CommonWebActivityNew.this, GestureEditActivity.class);
                                intent.putExtra("phone", bindMobile);
                                intent.putExtra("loginPSW", loginPwd);
                                startActivity(intent);
                                PrefsUtil.putBoolean(CommonWebActivityNew.this,"isFirstLogin"+bindMobile,true);
                            }
                        }
                    }
                }


            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                dismissLoading();
                // When the lookup fails after a state "1" switch, the screen closes with
                // RESULT_OK.
                if("1".equals(state)) {
                    CommonWebActivityNew.this.finish();
                    CommonWebActivityNew.this.setResult(RESULT_OK);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                //判断是否有上一个页面
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.img_refresh:
                // Refresh reloads the last known address through loadUrlAsync, which hands it to
                // handler5 on the main thread.
                loadUrlAsync(currentUrl);
                break;
            case R.id.btn_edit:

                // Opens the record page in the other web screen, using that class's name as the
                // extra key as its content convention.
                Intent intent = new Intent(this,CommonWebActivity.class);
                intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl() + "/record/ConvertRecord" );
                startActivity(intent);
                break;
            case R.id.btn_fan:
                finish();
                break;
            case R.id.btn_close:
                finish();
                break;
            default:
                break;
        }
    }
    
    
    /**
     * Example: screen A opens screen B, so the static webView points at B's view. When A is
     * destroyed, current holds B's view, A's own view is destroyed, and B's view is put back
     * because it is still attached.
     */
    @Override
	protected void onDestroy() {
		// Only this screen's own page is destroyed; a screen still open keeps its page.
		WebView current = webView;
		webView = (WebView) findViewById(R.id.wvData);
		if (webView != null) {
			// The page is emptied and the view detached from its parent before destroy, so it no
			// longer runs script or stays in the layout.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		// A view with no parent has already been destroyed or removed, so the field stays null
		// then.
		if (current != null && current.getParent() != null)
			webView = current;

		if (instance == this)
			instance = null;
		super.onDestroy();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	// Each back press first asks the page to close its own dialog.
            	webView.loadUrl("javascript:hideDialogForApp()");
                // History is used only away from top-level pages. Example: a currentUrl containing
                // "/indexApp" or "about:blank" skips goBack, and the press falls through to the
                // default handling.
                if (webView.canGoBack() && currentUrl.indexOf("/userCenterApp")<0
                        && currentUrl.indexOf("/myAssetsApp")<0
                        && currentUrl.indexOf("/productListApp")<0
                        && currentUrl.indexOf("/indexApp")<0
                        && currentUrl.indexOf("file:///android_asset") < 0
                        && currentUrl.indexOf("about:blank") < 0) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                }
                break;
        default:
        	break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 在子线程中发送地址，由handler5在主线程加载
     */
    private void loadUrlAsync(final String netUrl) {
        // The background thread only sends the address; handler5 loads it on the main thread,
        // where the WebView has to be used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = netUrl;
                handler5.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so its messages and posts run there.
     */
    private Handler handler5 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message code 404 hides the share icon; every other message, including loadUrlAsync's
            // default code 0, loads its obj as an address.
            if (msg.what == 404) {
                shareView.setVisibility(View.GONE);
            } else {
                webView.loadUrl(String.valueOf(msg.obj));
            }
        };
    };

    /**
     * 第三方登录回调，成功后把登录信息回传给网页
     */
    private SocialAuthShareManager.AuthShareCallback loginListener = new SocialAuthShareManager.AuthShareCallback() {

		@Override
		public void onLoginSuccess(final int registerWay,final Object map) {
			// Work is posted to the main thread because it ends in a WebView call.
			handler5.post(new Runnable() {
                @Override
                public void run() {
                	String openId = "";
            		String token = "";
            		// Weibo returns an Oauth2AccessToken, read for uid and token; a null result
            		// ends without telling the page.
            		if(registerWay == TYPE_WEIBO){
            			if(map == null){
            				return ;
            			}
        				openId = ((Oauth2AccessToken)map).getUid();
        				token = ((Oauth2AccessToken)map).getToken();
            		}else if(registerWay == TYPE_WECHAT || registerWay == TYPE_QQ){
            			// WeChat and QQ return a map; a missing key leaves openid or token as an
            			// empty string.
            			Map<String, Object> result = (Map<String, Object>)map ;
            			if(result == null){
            				return ;
            			}
            			if(result.containsKey("openid")){
            				openId = String.valueOf(result.get("openid"));
            			}
            			if(result.containsKey("token")){
            				token = String.valueOf(result.get("token"));
            			}
            		}
                	// Without an openId nothing is sent; this also covers any login type not
                	// handled above.
                	if(EditTextFilters.isEmptyText(openId)){
                		return ;
                	}

                	String url = "";
                	// Page codes mirror userThirdLogin: "3" for Weibo, "1" for WeChat, "2" for QQ.
                	// The values are placed inside single quotes in the script call.
                	if(registerWay == TYPE_WEIBO){
                		url = "javascript:onLoginSuccess('"+ openId+"','"+token+"','3')" ;
                	}else if(registerWay == TYPE_WECHAT){
            			url = "javascript:onLoginSuccess('"+ openId+"','"+token+"','1')" ;
            		}else if(registerWay == TYPE_QQ){
            			url = "javascript:onLoginSuccess('"+ openId+"','"+token+"','2')" ;
            		}
                	
                	webView.loadUrl(url);
                }
			});
		}

		@Override
		public void onLoginFail(int registerWay ,String errorMsg) {
			// Failure and cancel tell the page through onLoginFail and onLoginCancel; share
			// results are not reported to the page.
			webView.loadUrl("javascript:onLoginFail()");
		}
		@Override
		public void onShareSuccess(int registerWay) {
		}

		@Override
		public void onShareFail(int registerWay) {
		}

		@Override
		public void onLoginCancel(int registerWay) {
			webView.loadUrl("javascript:onLoginCancel()");
		}

		@Override
		public void onShareCancel(int registerWay) {
		}
    };
    
    
}
