/*
 * Shows an information-center web page inside a WebView and routes its links: center pages stay in
 * this fragment, while any other link opens SecondWebActivity with share data that the page pushed
 * earlier through the "dejs" JavaScript bridge. Most loads go through a worker thread that posts
 * the URL to a main-thread Handler, and that Handler also receives page-progress updates that
 * drive the progress bar. The fields currentUrl, articleId, articleTypeId and shareMap are shared
 * between the WebView callbacks, the JavaScript bridge and the toolbar buttons. The setup order in
 * setupViews matters because the settings and listener steps use views that bindViews finds.
 */
package com.syterix.mobile.csi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syterix.mobile.csi.BaseFragment;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.ui.activity.common.SecondWebActivity;
import com.syterix.mobile.csi.ui.view.MyWebView;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class InfoFragment extends BaseFragment implements View.OnClickListener {

    private MyWebView webView;
    private ProgressBar progressBar;
    private ImageView backButton;
    private ImageView refreshButton;
    /**
     * Stays null until the page calls shareArticle, and each call replaces the whole map;
     * shouldOverrideUrlLoading serializes whatever is here into the next SecondWebActivity intent.
     */
    private Map<String, String> shareMap;

    /**
     * Set by shouldOverrideUrlLoading and onPageStarted, then read by the back logic, refreshWeb
     * and the toolbar state to tell the center page, local asset pages and article pages apart.
     */
    private String currentUrl = "";
    /**
     * These two ids come only from the page through setFileId and are used only when refreshWeb
     * rebuilds an article URL.
     */
    private String articleId = "";
    private String articleTypeId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout params of the root view are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_zx, null);
        setupViews(rootView);
        return rootView;
    }

    /**
     * bindViews must run first, because initWebSettings and bindListeners dereference webView and
     * the buttons; the clients are registered before the first load is posted, so its progress and
     * page start are seen.
     */
    private void setupViews(View rootView) {
        bindViews(rootView);
        initWebSettings();
        bindListeners();
        // The H5 base URL is used as the URL prefix, and the access code is added on top by
        // appendAccessCode.
        loadUrlAsync(AppConfig.appendAccessCode(AppConfig.getWebBaseUrl() + "/information/toPhoneInformationCenter.html"));

    }

    /**
     * The worker thread only posts a Message whose what is left at 0, so handleMessage takes its
     * last branch and calls webView.loadUrl on the main thread; the load therefore happens after
     * the caller returns, never inside it.
     */
    private void loadUrlAsync(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = url;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void bindViews(View rootView) {
        backButton = rootView.findViewById(R.id.img_back);
        refreshButton = rootView.findViewById(R.id.img_refresh);
        webView = rootView.findViewById(R.id.webview_show);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Window.setStatusBarColor exists only from API level 21, hence the version guard.
        if (getSdkVersion() >= 21) {
            setStatusBarColor(getActivity(), Color.parseColor("#000000"));
        }
    }

    private void initWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setStandardFontFamily("sans-serif");
        webView.getSettings().setFixedFontFamily("monospace");
        webView.getSettings().setSansSerifFontFamily("sans-serif");
        webView.getSettings().setCursiveFontFamily("cursive");
        webView.getSettings().setFantasyFontFamily("fantasy");
        webView.getSettings().setMinimumFontSize(8);
        // Pages reach JsInterface as window.dejs, and only its methods marked @JavascriptInterface
        // are callable from script.
        webView.addJavascriptInterface(new JsInterface(), "dejs");
    }

    private void bindListeners() {
        refreshButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is sent as message 101, so the bar is only
                // changed on the Handler's thread.
                Message msg = handler.obtainMessage();
                msg.arg1 = newProgress;
                msg.what = 101;
                handler.sendMessage(msg);
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled; if goBackIfPossible refuses, for example on
                // the center page, false lets the host activity handle Back.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_UP)
                        && (InfoFragment.this.webView.canGoBack())) {
                    return goBackIfPossible();
                }
                return false;
            }
        });
        webView.setWebViewClient(new InfoWebViewClient());
    }

    private boolean goBackIfPossible() {
        // The center page acts as the root of this tab: even with WebView history behind it, Back
        // does nothing there.
        if (webView.canGoBack() && !currentUrl.contains("toPhoneInformationCenter")) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private final class JsInterface {

        /**
         * Bridge methods are called on a WebView background thread, so these two methods only
         * store values and refreshWeb posts its WebView work to the Handler.
         */
        @JavascriptInterface
        public void setFileId(String articleId, String articleTypeId) {
            InfoFragment.this.articleId = articleId;
            InfoFragment.this.articleTypeId = articleTypeId;
        }

        @JavascriptInterface
        public void shareArticle(String title, String content, String link, String imgUrl) {

            // When content is empty per EditTextFilters.isEmptyText, the title is reused, e.g.
            // shareArticle("News", "", l, i) stores content "News".
            shareMap = new HashMap<>();
            shareMap.put("title", title);
            if (!EditTextFilters.isEmptyText(content)) {
                shareMap.put("content", content);
            } else {
                shareMap.put("content", title);
            }
            shareMap.put("link", link);
            shareMap.put("imgUrl", imgUrl);
        }

        @JavascriptInterface
        public void refreshWeb() {
            if (currentUrl.contains("toPhoneInformationCenter") || currentUrl.contains("file://")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearView();
                        loadUrlAsync(AppConfig.appendAccessCode(AppConfig.getWebBaseUrl() + "/information/toPhoneInformationCenter.html"));
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearView();
                        loadUrlAsync(AppConfig.appendAccessCode(currentUrl + "?articleTypeId=" + articleTypeId + "&articleId=" + articleId + "&sourceType=phone"));
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                goBackIfPossible();
                break;
            // The refresh button always reloads the center page, even when onPageStarted has
            // swapped its icon to the share icon on an article page.
            case R.id.img_refresh:
                loadUrlAsync(AppConfig.appendAccessCode(AppConfig.getWebBaseUrl() + "/information/toPhoneInformationCenter.html"));
                break;
            default:
                break;
        }
    }

    /**
     * Built with no Looper argument during fragment construction, it runs on the thread that
     * creates the fragment; message 101 carries progress in arg1, and any other what value falls
     * through to the final branch, which loads String.valueOf(obj) as a URL.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                InfoFragment.this.progressBar.setProgress(msg.arg1);
                // With the default maximum of 100, progress 100 hides the bar and any lower value
                // such as 40 shows it again, so each new load makes it reappear.
                if (InfoFragment.this.progressBar.getMax() == msg.arg1) {
                    InfoFragment.this.progressBar.setVisibility(View.GONE);
                } else {
                    InfoFragment.this.progressBar.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 404) {
                webView.loadUrl("file:///android_asset/error.html");
            } else {
                webView.loadUrl(String.valueOf(msg.obj));
            }
        }
    };

    @Override
    public void onDestroy() {
        // The page is blanked and its history cleared, then the view is detached from its parent
        // before destroy(), as a WebView must be; nulling the field makes a second onDestroy skip
        // this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    class InfoWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any page with a certificate error fail to load instead of being
            // shown.
            handler.cancel();
        }

        // ssl 验证相关
        private boolean isSSLCertOk(SslCertificate lSslCertificate, String asha256) {
            // 转换
            byte[] sha256Bytes = hexToBytes(asha256);
            // 读取证书
            Bundle bundle = SslCertificate.saveState(lSslCertificate);
            if (bundle != null) {
                byte[] bytes = bundle.getByteArray("x509-certificate");
                if (bytes != null) {
                    try {
                        // 指纹摘要对比
                        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                        Certificate certificate = certificateFactory
                                .generateCertificate(new ByteArrayInputStream(bytes));
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        byte[] digest = messageDigest.digest(((X509Certificate) certificate)
                                .getEncoded());
                        return Arrays.equals(digest, sha256Bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }

        private byte[] hexToBytes(String str) {
            if (str == null || str.trim().length() == 0) {
                return null;
            }
            byte[] bytes = new byte[str.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                int high = "0123456789abcdef".indexOf(str.toCharArray()[i * 2]);
                int low = "0123456789abcdef".indexOf(str.toCharArray()[i * 2 + 1]);
                if (high == -1 || low == -1) {
                    return null;
                }
                bytes[i] = (byte) ((high << 4) | low);
            }
            return bytes;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Recorded before routing so refreshWeb and the back logic see the clicked URL;
            // returning true at the end means the WebView never follows the link on its own, and
            // each branch loads or forwards it explicitly.
            currentUrl = url;
            // Links without "&showstyle=app" get the access code appended before they are loaded
            // or forwarded, e.g. ".../toPhoneInformationCenter.html" is reloaded here with the
            // code, while a link carrying that marker is used exactly as given.
            if (url.indexOf("&showstyle=app") < 0 && !TextUtils.isEmpty(url)) {
                if (url.indexOf("toPhoneInformationCenter") >= 0) {
                    view.loadUrl(AppConfig.appendAccessCode(url));
                } else {
                    Intent intent = new Intent(getActivity(), SecondWebActivity.class);
                    intent.putExtra(SecondWebActivity.class.getName(), AppConfig.appendAccessCode(url));
                    intent.putExtra("title", "资讯中心");
                    // The share data is whatever the last shareArticle call stored, so it follows
                    // the most recent page call rather than the link being opened.
                    intent.putExtra("shareMap", gson.toJson(shareMap));
                    intent.putExtra("isShare", true);
                    startActivity(intent);
                }
            } else {
                if (url.indexOf("toPhoneInformationCenter") >= 0) {
                    // Unlike the branch above, this load goes through the worker thread and
                    // Handler rather than straight to view.loadUrl.
                    loadUrlAsync(url);
                } else {
                    Intent intent = new Intent(getActivity(), SecondWebActivity.class);
                    intent.putExtra("isShare", true);
                    intent.putExtra("shareMap", gson.toJson(shareMap));
                    intent.putExtra("title", "资讯中心");
                    intent.putExtra(SecondWebActivity.class.getName(), url);
                    startActivity(intent);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            if (url.contains("toPhoneInformationCenter")) {
                backButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                refreshButton.setImageResource(R.drawable.ic_info_refresh);
            } else if (url.contains("file://")) {
                backButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
            } else {
                backButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
                refreshButton.setImageResource(R.drawable.share_icon);

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                backButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/no_network.html");
            } else {
                backButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/system_busy.html");
            }
        }
    }

    /**
     * The translucent flag is cleared and bar-background drawing enabled so the color can apply;
     * resetting system UI visibility to 0 drops flags such as a light status bar, and the first
     * content child stops fitting system windows and asks for insets again.
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(0);
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * Build.VERSION.SDK is a string, so it is parsed here; a non-numeric value yields 0, which
     * fails the API-21 check in bindViews.
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            return sdkVersion;
        }
        return sdkVersion;
    }
}
