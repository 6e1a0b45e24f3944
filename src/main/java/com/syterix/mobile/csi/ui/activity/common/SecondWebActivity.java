/*
 * Shows a web page in a WebView with a header, a progress bar and a share button, set up from the
 * launch intent's extras. Every page load goes through loadUrlInBackground, which posts the URL to
 * uiHandler so the WebView is driven from the main thread. Link taps are split three ways: trusted
 * links stay in the view, other http(s) links open in an outside app, and any other scheme is
 * dropped. Page scripts reach the JsBridge object as "dejs" to reload, supply share data or start
 * a share through SocialAuthShareManager. The shared fields shareEnabled, shareIdText and shareMap
 * decide what the share button does when tapped.
 */
package com.syterix.mobile.csi.ui.activity.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syterix.mobile.csi.BaseActivity;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.sdk.api.HintApi;
import com.syterix.mobile.csi.utils.CsiCommonUtils;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.NetworkUtils;
import com.syterix.mobile.csi.utils.SocialAuthShareManager;
import com.syterix.mobile.csi.utils.SocialAuthShareManager.AuthShareCallback;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.widget.MineShareDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The launching intent must carry extras, because onCreate reads getIntent().getExtras() and uses
 * the bundle without checking it.
 */
public class SecondWebActivity extends BaseActivity implements View.OnClickListener {
    // header
    private TextView titleView;
    private ImageView backButton, shareButton;
    private WebView webView;
    private boolean hasTitle = false;
    private LinearLayout headerLayout;
    /**
     * currentUrl is updated at every page start and read by the back key; initialUrl holds the
     * start URL with the access code appended, and the trust check and refreshWeb both use it.
     */
    private String currentUrl = "", initialUrl = "";
    private ProgressBar progressBar;
    private Button closeButton;
    /**
     * Default share values; shareWeb overwrites each one only when the response has that key, so a
     * value from an earlier response stays for keys a later response lacks.
     */
    private String shareLink = "http://m.portal.example/index.jsp";
    private String shareTitle = "To所有不爱谈钱但也想多赚一点的人";
    private String shareContent = "锁定前沿资讯，抢投文化金融、分羹万亿市场";
    /**
     * Gates the share button click; it is set from the "isShare" extra and changed again on every
     * trusted navigation.
     */
    private boolean shareEnabled = false;
    private DisplayImageOptions imageOptions;
    /**
     * Article share data, filled from the "shareMap" JSON extra or by shareArticle; shareArticle
     * only fills it while it is still null, so the extra wins.
     */
    private Map<String, String> shareMap;
    /**
     * Set by the page through share(sid); when non-empty, the share button parses it as an id for
     * MineShareDialog instead of using shareMap.
     */
    private String shareIdText = "";

    /**
     * Built in a field initializer on the main thread, so handleMessage runs there, where WebView
     * calls must happen.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message with what 404 shows the bundled error page and hides sharing; any other
            // message loads msg.obj as a URL. Messages from loadUrlInBackground leave what at its
            // default of 0.
            if (msg.what == 404) {
                shareButton.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/error.html");
            } else {
                webView.loadUrl(String.valueOf(msg.obj));
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        headerLayout = (LinearLayout) findViewById(R.id.lin_header);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.img_back);
        shareButton = (ImageView) findViewById(R.id.img_share);
        closeButton = (Button) findViewById(R.id.btn_close);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        webView = (WebView) findViewById(R.id.wvData);

        // WebView settings and the JS bridge must be in place before the first load below.
        createImageUri();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new DownloadHandler());

        Bundle bundle = getIntent().getExtras();
        // The title "hideTitle" hides the whole header, and any other title is shown. With no
        // "title" key the header keeps its layout visibility.
        if (bundle.containsKey("title") && "hideTitle".equals(String.valueOf(bundle.get("title")))) {
            headerLayout.setVisibility(View.GONE);
        } else if (bundle.containsKey("title")) {
            String title = bundle.getString("title");
            titleView.setText(title);
            hasTitle = true;
            headerLayout.setVisibility(View.VISIBLE);
        }

        // With no "isShare" key the share button keeps its layout visibility and shareEnabled
        // stays false.
        if (bundle.containsKey("isShare")) {
            shareEnabled = bundle.getBoolean("isShare", false);
            if (shareEnabled) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }

        // The extra is a JSON string that the gson field turns into a HashMap.
        if (bundle.containsKey("shareMap")) {
            // 分享内容
            shareMap = gson.fromJson(String.valueOf(bundle.get("shareMap")), HashMap.class);
        }

        // The start URL is stored under this class's full name. An empty or null value shows the
        // error asset; otherwise the access code is appended and initialUrl keeps that appended
        // form for later trust checks.
        if (bundle.containsKey(this.getClass().getName())) {
            initialUrl = bundle.getString(this.getClass().getName());
            if (TextUtils.isEmpty(initialUrl)) {
                webView.loadUrl("file:///android_asset/error.html");
            } else {
                initialUrl = AppConfig.appendAccessCode(bundle.getString(this.getClass().getName()));
                loadUrlInBackground(initialUrl);
            }
        }
        // Share images are fetched with these options, cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // All callbacks of shareListener are empty, so share and login results are ignored here.
        SocialAuthShareManager.getInstance().init(this, shareListener);
    }

    /**
     * 更新加载WebView进度
     * @param progress
     */
    private void updateProgress(final int progress) {
        // Called from onProgressChanged. For example, 40 shows the bar at 40, and 100 sets 100 and
        // then hides the bar half a second later.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.post(new Runnable() {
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
            }, 500);// 半秒后消失
        }
    };

    /**
     * 初始化WebView设置及JS接口
     */
    private void createImageUri() {
        // Opens pages at 200 percent scale, and uses gbk for pages that declare no charset.
        webView.setInitialScale(200);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("gbk");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(false);
        settings.setSavePassword(false);
        // The page sees the bridge as window.dejs, and every @JavascriptInterface method below can
        // be called from script.
        webView.addJavascriptInterface(new JsBridge(), "dejs");
        // Passing true also clears disk-cached files, on every creation of this activity.
        webView.clearCache(true);
    }

    /**
     * 加载URL地址
     * @param url
     */
    private void loadUrlInBackground(final String url) {
        // The thread only passes the URL on; the load itself runs later on the main thread through
        // uiHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.obj = url;
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with any certificate error is not loaded.
            handler.cancel();
        }

        ;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link that isTrustedUrl accepts against initialUrl loads in this view. A URL
            // containing "toPhoneInformationCenter" turns sharing off, and any other trusted URL
            // turns it on.
            if (AppConfig.isTrustedUrl(url, initialUrl)) {
                loadUrlInBackground(url);
                if (url.indexOf("toPhoneInformationCenter") >=0 ) {
                    shareEnabled = false;
                    shareButton.setVisibility(View.GONE);
                } else {
                    shareEnabled = true;
                    shareButton.setVisibility(View.VISIBLE);
                }
            } else if (url.startsWith("https://") || url.startsWith("http://")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-web schemes are dropped. Every branch returns true because trusted loads
                // happen through the posted message.
                return true;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Tracks the page actually being loaded, including pages reached by going back.
            currentUrl = url;
        }

        ;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the failed page with a bundled no-network or system-busy page, chosen by
            // the current connection.
            if (!NetworkUtils.isNetworkConnected(SecondWebActivity.this)) {
                webView.loadUrl("file:///android_asset/no_network.html");
            } else {
                webView.loadUrl("file:///android_asset/system_busy.html");
            }
            shareButton.setVisibility(View.GONE);
        }
    };

    /**
     * Empty on purpose in effect: the header keeps the title from the extras, whatever the page
     * title is.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        ;

        @Override
        public void onProgressChanged(WebView view, int progress) {
            updateProgress(progress);
        };
    };

    /**
     * 下载文件处理
     *
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            // Hands the download URL to whichever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * The WebView calls these methods on a background thread, which is why view changes are posted
     * to uiHandler.
     */
    private final class JsBridge {

        @JavascriptInterface
        public void refreshWeb() {
            // Reloads initialUrl, not the page now shown.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.clearView();
                    loadUrlInBackground(initialUrl);
                }
            });
        }

        @JavascriptInterface
        public void shareArticle(String title, String content, String link, String imgurl) {
            // Only the first call's values are stored while shareMap is null. The button is shown,
            // but a click still needs shareEnabled.
            if (shareMap == null) {
                shareMap = new HashMap<String, String>();
                shareMap.put("title", title);
                shareMap.put("content", content);
                shareMap.put("link", link);
                shareMap.put("imgUrl", imgurl);
            }
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    shareButton.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void share(String sid) {
            // Kept as text; it is parsed only when the share button is tapped.
            shareIdText = sid;
        }

        @JavascriptInterface
        public void shareWeb(int shareId, final int types) {
            // Asks the server for the share item with this id, updates the share fields from the
            // reply, then shares by the page's type code.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("shareId", shareId);
            HintApi.queryShareItemInfo(map, new ResultCallback() {
                @Override
                public void onSuccess(Map<String, Object> data) {
                    super.onSuccess(data);
                    // QueryShareItemInfoInfo answers {resultsList:[item]}, as the share sheet reads it.
                    if (data != null && data.get("resultsList") instanceof java.util.List && !((java.util.List) data.get("resultsList")).isEmpty())
                        data = (Map<String, Object>) ((java.util.List) data.get("resultsList")).get(0);
                    if (data == null) {
                        return;
                    }
                    if (data.containsKey("title")) {
                        shareTitle = String.valueOf(data.get("title"));
                    }
                    if (data.containsKey("content")) {
                        String contentText = String.valueOf(data.get("content"));
                        if (contentText.contains("{{name}}")) {
                            // Each "{{name}}" is replaced by the account's short name, so "Hi
                            // {{name}}" becomes "Hi " followed by that name.
                            shareContent = contentText.replace("{{name}}", AccountApi.getShortName());
                        } else {
                            shareContent = String.valueOf(data.get("content"));
                        }
                    }
                    if (data.containsKey("link")) {
                        shareLink = String.valueOf(data.get("link"));
                    }
                    // This local map hides the shareMap field, which stays untouched.
                    Map<String, Object> shareMap = new HashMap<String, Object>();
                    // Page types map to manager types as 1 to 2, 2 to 3, 4 to 5, 5 to 4 and 3 to
                    // 1, and 6 copies the link. Any other value updates the fields but shares
                    // nothing. A missing imgUrl becomes the text "null".
                    if (types == 1) {
                        shareMap.put("type", 2);
                        shareMap.put("title", shareTitle);
                        shareMap.put("url", shareLink);
                        shareMap.put("content", shareContent);
                        shareMap.put(
                                "imgShare",
                                ImageLoader.getInstance().loadImageSync(
                                        String.valueOf(data.get("imgUrl")),
                                        imageOptions));
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 2) {
                        shareMap.put("type", 3);
                        shareMap.put("title", shareTitle);
                        shareMap.put("url", shareLink);
                        shareMap.put("content", shareContent);
                        shareMap.put(
                                "imgShare",
                                ImageLoader.getInstance().loadImageSync(
                                        String.valueOf(data.get("imgUrl")),
                                        imageOptions));
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 4) {
                        shareMap.put("type", 5);
                        shareMap.put("title", shareTitle);
                        shareMap.put("url", shareLink);
                        shareMap.put("content", shareContent);
                        shareMap.put("imgUrl", String.valueOf(data.get("imgUrl")));
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 5) {
                        shareMap.put("type", 4);
                        shareMap.put("title", shareTitle);
                        shareMap.put("url", shareLink);
                        shareMap.put("content", shareContent);
                        shareMap.put("imgUrl", String.valueOf(data.get("imgUrl")));
                        shareMap.put("appName", getResources().getString(R.string.app_name));
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 3) {
                        shareMap.put("type", 1);
                        // Type 3 also tells the manager whether there is text and an image to
                        // send.
                        if (!EditTextFilters.isEmptyText(shareContent)) {
                            shareMap.put("hasText", true);
                        } else {
                            shareMap.put("hasText", false);
                        }
                        if (!EditTextFilters.isEmptyText(String.valueOf(data.get("imgUrl")))) {
                            shareMap.put("hasImage", true);
                        } else {
                            shareMap.put("hasImage", false);
                        }
                        shareMap.put("title", shareTitle);
                        shareMap.put("url", shareLink);
                        shareMap.put("content", shareContent);
                        shareMap.put(
                                "imgShare",
                                ImageLoader.getInstance().loadImageSync(
                                        String.valueOf(data.get("imgUrl")),
                                        imageOptions));
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 6) {
                        NetworkUtils.copyToClipboard(SecondWebActivity.this, shareLink);
                        // Confirms the copy with a toast whose prompt comes from ErrorCodeManager.
                        ToastUtils.showAutoToast(SecondWebActivity.this, ErrorCodeManager.getInstance().getPromptMessage(400025));
                    }
                }

                @Override
                public void onError(int status, String message) {
                    super.onError(status, message);
                    // Any query failure shows one fixed prompt, whatever the status.
                    ToastUtils.showAutoToast(SecondWebActivity.this, ErrorCodeManager.getInstance().getPromptMessage(400016));
                }
            });
        }

        @JavascriptInterface
        public void shareCommon(final int types, final String title, final String content, final String imgurl, final String link) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // loadImageSync blocks, so the image is fetched off the main thread, and only
                    // for types 1, 2 and 3, which send a Bitmap. Types 4 and 5 pass the URL
                    // instead.
                    final Bitmap imgShare = (types == 1 || types == 2 || types == 3) ? ImageLoader.getInstance().loadImageSync(imgurl, imageOptions) : null;
                    uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the same type mapping as shareWeb, but takes the values straight from
                    // the page.
                    Map<String, Object> shareMap = new HashMap<String, Object>();
                    if (types == 1) {
                        shareMap.put("type", 2);
                        shareMap.put("title", title);
                        shareMap.put("url", link);
                        shareMap.put("content", content);
                        shareMap.put("imgShare", imgShare);
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 2) {
                        shareMap.put("type", 3);
                        shareMap.put("title", title);
                        shareMap.put("url", link);
                        shareMap.put("content", content);
                        shareMap.put("imgShare", imgShare);
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 4) {
                        shareMap.put("type", 5);
                        shareMap.put("title", title);
                        shareMap.put("url", link);
                        shareMap.put("content", content);
                        shareMap.put("imgUrl", imgurl);
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 5) {
                        shareMap.put("type", 4);
                        shareMap.put("title", title);
                        shareMap.put("url", link);
                        shareMap.put("content", content);
                        shareMap.put("imgUrl", imgurl);
                        shareMap.put("appName", getResources().getString(R.string.app_name));
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 3) {
                        shareMap.put("type", 1);
                        if (!EditTextFilters.isEmptyText(content)) {
                            shareMap.put("hasText", true);
                        } else {
                            shareMap.put("hasText", false);
                        }
                        if (!EditTextFilters.isEmptyText(imgurl)) {
                            shareMap.put("hasImage", true);
                        } else {
                            shareMap.put("hasImage", false);
                        }
                        shareMap.put("title", title);
                        shareMap.put("url", link);
                        shareMap.put("content", content);
                        shareMap.put("imgShare", imgShare);
                        SocialAuthShareManager.getInstance().share(shareMap);
                    } else if (types == 6) {
                        NetworkUtils.copyToClipboard(SecondWebActivity.this, link);
                        ToastUtils.showAutoToast(SecondWebActivity.this, ErrorCodeManager.getInstance().getPromptMessage(400025));
                    }
                }
            });
                }
            }).start();

        }

        @JavascriptInterface
        public void openAccount() {
            // Opens the login page in CommonWebActivity with type 2 and closes this screen.
            Intent intent = new Intent(SecondWebActivity.this, CommonWebActivity.class);
            intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl() + CsiCommonUtils.loginPagePath);
            intent.putExtra("type", 2);
            SecondWebActivity.this.startActivity(intent);
            SecondWebActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back leaves the screen at once while on a "toPhoneInformationCenter" page,
        // and steps back on any other page. With no history, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (currentUrl.contains("toPhoneInformationCenter")) {
                finish();
            } else {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.img_back:
                // The header back button steps back or closes, with no "toPhoneInformationCenter"
                // check.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_share:
                if (shareEnabled) {
                    if (shareIdText != null && !"".equals(shareIdText)) {
                        // -10000 marks a failed parse, so a non-numeric id such as "abc" opens
                        // nothing.
                        int shareId = -10000;
                        try {
                            shareId = Integer.parseInt(shareIdText);
                        } catch (Exception e) {
                        }
                        if (shareId != -10000) {
                            new MineShareDialog(SecondWebActivity.this, shareId);
                        }
                    } else {
                        // With no share id, article sharing uses shareMap, which may still be
                        // null.
                        MineShareDialog.showArticleShare(SecondWebActivity.this, shareMap);
                    }
                }
                break;
        }
    }

    private AuthShareCallback shareListener = new AuthShareCallback() {

        @Override
        public void onShareSuccess(int platform) {

        }

        @Override
        public void onShareFail(int platform) {

        }

        @Override
        public void onShareCancel(int platform) {

        }

        @Override
        public void onLoginSuccess(int platform, Object data) {

        }

        @Override
        public void onLoginFail(int platform, String msg) {

        }

        @Override
        public void onLoginCancel(int platform) {

        }
    };

    @Override
    protected void onDestroy() {

        // Blanks the page and clears history, then detaches the view from its parent before
        // destroy, and nulls the field.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
