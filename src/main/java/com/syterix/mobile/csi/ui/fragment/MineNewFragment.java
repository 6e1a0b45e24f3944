/*
 * Hosts a web page in a fragment with a toolbar of back, refresh/share and return buttons, and
 * sends page loads and progress updates through a Handler bound to the thread that created the
 * fragment. The web view client records currentUrl on each page start, switches the toolbar
 * between list-page, local-file and article states, and replaces a failed load with a bundled
 * asset page. Links on the app's web base host, on the startup host or in bundled assets load in
 * place, with an access code added for the app host; any other link opens in an outside app. Page
 * script reaches the app through a bridge named "dejs" that opens login or new web screens, shows
 * share dialogs or stores article share data for the share button. A login started from the page
 * comes back through onActivityResult and reloads the current page.
 */
package com.syterix.mobile.csi.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syterix.mobile.csi.BaseFragment;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.view.MyWebView;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.NetworkUtils;
import com.syterix.mobile.csi.widget.MineShareDialog;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MineNewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 登录
     */
    public static final int REQUEST_CODE_LOGIN = 20;

    /**
     * Shown only on article pages; hidden on the list page, on local file pages and after load
     * errors.
     */
    private ImageView backButton;
    /**
     * Also serves as the share button: onPageStarted picks its icon, and onClick decides what a
     * tap does from currentUrl.
     */
    private ImageView refreshButton;
    //顶部 返回按钮
    private ImageView returnButton;
    /**
     * Destroyed and set to null in onDestroy.
     */
    private MyWebView webView;
    //进度条
    private ProgressBar progressBar;
    private String pendingUrl = "";
    //文章要分享的内容
    private Map<String, String> articleShareData;
    private String pendingTitle = "";
    /**
     * Starts empty so the startsWith and indexOf checks work before any page has loaded; updated
     * on each page start and finish.
     */
    private String currentUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_new, null);
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View v) {
        // The fields must be bound before settings and listeners use them, and the client must be
        // set before the first load so it sees that page start.
        bindViews(v);
        initWebSettings();
        initListeners();
        webView.loadUrl("http://testlogin.example");
    }


    /**
     * Dispatches by msg.what: 101 carries load progress in arg1, 404 loads the bundled error page,
     * and any other value treats obj as a URL to load. With a max of 100, progress 40 keeps the
     * bar visible and progress 100 hides it.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                progressBar.setProgress(msg.arg1);
                if (progressBar.getMax() == msg.arg1) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 404) {
                webView.loadUrl("file:///android_asset/error.html");
            } else {
                // loadUrlAsync ends up here, because a new Message has what 0.
                webView.loadUrl(String.valueOf(msg.obj));
            }
        }
    };

    /**
     * 异步加载url
     */
    private void loadUrlAsync(final String url) {
        // The worker thread only posts a message, so the load itself runs on the handler's thread,
        // where the web view was created.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = url;
                messageHandler.sendMessage(msg);
            }
        }).start();
    }

    private void bindViews(View v) {
        backButton = (ImageView) v.findViewById(R.id.img_back);
        refreshButton = (ImageView) v.findViewById(R.id.img_refresh);
        returnButton = (ImageView) v.findViewById(R.id.img_return);
        webView = (MyWebView) v.findViewById(R.id.webview_show);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        returnButton.setVisibility(View.GONE);
    }

    private void initWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebSettings webSettings = webView.getSettings();
        webSettings.setStandardFontFamily("sans-serif");
        webSettings.setFixedFontFamily("monospace");
        webSettings.setSansSerifFontFamily("sans-serif");
        webSettings.setCursiveFontFamily("cursive");
        webSettings.setFantasyFontFamily("fantasy");
        webSettings.setMinimumFontSize(8);

        // Page script calls the JavascriptInterface methods of the bridge through the global name
        // dejs.
        webView.addJavascriptInterface(new JavaScriptBridge(), "dejs");

        // 0 is a fully transparent colour, so the fragment's layout shows through until the page
        // paints.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
    }

    private void initListeners() {
        refreshButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is sent as what 101, so handleMessage updates and hides the bar on the
                // handler's thread.
                Message m2 = messageHandler.obtainMessage();
                m2.arg1 = newProgress;
                m2.what = 101;
                messageHandler.sendMessage(m2);
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release. It consumes the back key only while the page has
                // history; returning false lets the activity handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (webView.canGoBack()) {
                        return goBackInWebView();
                    }
                }
                return false;
            }
        });
        webView.setWebViewClient(new MineWebViewClient());
    }

    /**
     * 登陆后返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            Activity context = getActivity();
            // Reloads only when login reports RESULT_OK and sets the refresh extra; otherwise the
            // page stays as it is.
            if (resultCode == context.RESULT_OK) {
                boolean refresh = data.getBooleanExtra("refresh", false);
                if (refresh) {
                    // 登录成功返回咨讯, 刷新页面
                    webView.loadUrl(appendAccessCodeForAppHost(currentUrl));
                }
            }
        }
    }

    private String appendAccessCodeForAppHost(String url) {
        String appHost = Uri.parse(AppConfig.getWebBaseUrl()).getHost();
        String targetHost = Uri.parse(url).getHost();
        if (appHost != null && appHost.equalsIgnoreCase(targetHost)) {
            return AppConfig.appendAccessCode(url);
        }
        return url;
    }

    /**
     * Returns true only when there was history to go back into; the key listener uses that result
     * to consume the event.
     */
    private boolean goBackInWebView() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                goBackInWebView();
                break;
            case R.id.img_refresh:
                // The list page and any non-http page, such as an asset page or the empty
                // currentUrl before the first load, fall through to reloading the list page.
                if (currentUrl.startsWith("http") && !currentUrl.contains("toPhoneInformationCenter")) {
                    // Off the list page (file pages hide it) the button shows the share icon: it shares the article the page handed over.
                    MineShareDialog.showArticleShare(getContext(), articleShareData);
                    break;
                }
                // The access code is appended here without a host check, because the URL is always
                // built from the web base URL.
                loadUrlAsync(AppConfig.appendAccessCode(AppConfig.getWebBaseUrl() + "/information/toPhoneInformationCenter.html"));
                break;
            case R.id.img_return:
                goBackInWebView();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            // 清空 webView 里所有的内容
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Product detail pages draw under a transparent status bar at full layout size; all other
     * pages get a solid bar in statusColor and the default UI flags. setStatusBarColor needs API
     * 21, which is why the caller checks for LOLLIPOP.
     */
    private void applyStatusBarStyle(Activity activity, int statusColor) {

        Window window = activity.getWindow();
        //去除原有系统状态栏的设置
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //标志属性,意思是表示该window需要管理其状态条的背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (currentUrl.indexOf("/product/detail") >= 0) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else {
            //设置显示颜色
            window.setStatusBarColor(statusColor);
            window.getDecorView().setSystemUiVisibility(0);
        }

        // Turning off fitsSystemWindows on the content root and asking for insets again stops the
        // layout from keeping padding from the previous style.
        ViewGroup mStatusBarMask = (ViewGroup) window.findViewById(android.R.id.content);
        View mChildView = mStatusBarMask.getChildAt(0);

        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * Parses the string SDK field; a value that is not a number gives 0, which fails the LOLLIPOP
     * check, so status bar styling is skipped.
     */
    public static int getSdkVersion() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    /**
     * The web view calls these methods on a background thread, so the ones that start activities
     * or dialogs post their work to messageHandler.
     */
    private final class JavaScriptBridge {

        // 去登录页面
        @JavascriptInterface
        public void goLoginPage() {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Started for a result so that the outcome of the login returns to
                    // onActivityResult under REQUEST_CODE_LOGIN.
                    Intent loginIntent = new Intent(getContext(), CommonWebActivity.class);
                    loginIntent.putExtra(CommonWebActivity.class.getName(),
                            AppConfig.getWebBaseUrl() + "/organ/phone/loginOrRegIndexPage?notNeedTopBar=1");
                    loginIntent.putExtra("type", 2);
                    startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
                }
            });
        }

        @JavascriptInterface
        public void OpenNewInterface(final String flag, final String path) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl() + path);
                    if (!"1".equals(flag)) {
                        intent.putExtra("type", 1);
                    }
                    startActivity(intent);

                }
            });
        }


        @JavascriptInterface
        public void marketDetailShare(final String stockCode,
                                      final String productName,
                                      final String dealCode,
                                      final String rise,
                                      final String price,
                                      final String riseNumber,
                                      final String time,
                                      final String imgUrl) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Every field is stored even when null or empty, except imgUrl, which is added
                    // only when it has text.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("stockCode", stockCode);
                    map.put("productName", productName);
                    map.put("dealCode", dealCode);
                    map.put("rise", rise);
                    map.put("price", price);
                    map.put("riseNumber", riseNumber);
                    map.put("time", time);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        map.put("imgUrl", imgUrl);
                    }
                    new MineShareDialog(getContext(), 7, map);
                }
            });
        }


        @JavascriptInterface
        public void shareArticle(String title, String content, String link, String imgUrl) {
            // Runs on the bridge thread and only stores data; nothing is shown until the share
            // button is tapped. An empty content falls back to the title, so a title "A" with
            // empty content shares "A" as both.
            articleShareData = new HashMap<>();
            articleShareData.put("title", title);
            if (!EditTextFilters.isEmptyText(content)) {
                articleShareData.put("content", content);
            } else {
                articleShareData.put("content", title);
            }
            articleShareData.put("link", link);
            articleShareData.put("imgUrl", imgUrl);
        }

        @JavascriptInterface
        public void goBack() {

            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


    }

    class MineWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error aborts the load, so the page is not shown.
            handler.cancel();

        }

        private boolean verifyCertificate(SslCertificate cert, String signature) {
            byte[] key = null;
            byte[] sigBytes = hexToBytes(signature);
            Bundle bundle = SslCertificate.saveState(cert);
            if (bundle != null) {
                key = bundle.getByteArray("x509-certificate");
                if (key != null) {
                    try {
                        CertificateFactory cf = CertificateFactory
                                .getInstance("X.509");
                        Certificate c = cf
                                .generateCertificate(new ByteArrayInputStream(key));
                        MessageDigest md = MessageDigest.getInstance("SHA-256");
                        byte[] pubKey = md
                                .digest(((X509Certificate) c).getEncoded());
                        return Arrays.equals(pubKey, sigBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;

        }

        private byte[] hexToBytes(String string) {
            if (string == null) {
                return null;
            }

            if (string.trim().length() == 0) {
                return null;
            }

            int byteLen = string.length() / 2;
            char[] chars = string.toCharArray();

            byte[] bytes = new byte[byteLen];
            for (int i = 0; i < byteLen; i += 1) {
                int index = i * 2;
                final String HEX_CHARS = "0123456789abcdef";
                int high = HEX_CHARS.indexOf(chars[index]);
                int low = HEX_CHARS.indexOf(chars[index + 1]);
                if (high == -1 || low == -1) {
                    return null;
                }
                bytes[i] = (byte) ((high << 4) | low);
            }
            return bytes;
        }

        // 消息重定向 (在这里根据url做不同页面跳转 一般都为同行webView加载)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL loads nothing but still returns true, so the web view does not navigate
            // either.
            if (!TextUtils.isEmpty(url)) {
                String appHost = Uri.parse(AppConfig.getWebBaseUrl()).getHost();
                String host = Uri.parse(url).getHost();
                if ((appHost != null && appHost.equalsIgnoreCase(host)) || "testlogin.example".equalsIgnoreCase(host)
                        || url.startsWith("file:///android_asset/")) {
                    // Loading in place keeps the user in this fragment and lets the access code be
                    // added for app-host links.
                    webView.loadUrl(appendAccessCodeForAppHost(url));
                } else {
                    try {
                        // Hands the link to whichever app handles VIEW for it; if none exists the
                        // error is only logged and the current page stays.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 返回true, 应用域名的重定向依然停留在当前 webview
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Set before the checks below so that the toolbar and the status bar style both follow
            // the page now starting.
            currentUrl = url;
            // List page: refresh icon without a back button. Local file pages, such as error
            // assets: no buttons. Every other page: back button plus share icon.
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
            if (getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
                applyStatusBarStyle(getActivity(), Color.parseColor("#000000"));
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Updated again on finish, because the final URL can differ from the starting one
            // after redirects.
            currentUrl = url;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // currentUrl still holds the failing page here, so the return button appears only when
            // a product detail page fails to load.
            if (currentUrl.indexOf("/product/detail") >= 0) {
                returnButton.setVisibility(View.VISIBLE);
            } else {
                returnButton.setVisibility(View.GONE);
            }
            // The asset page loaded here triggers onPageStarted with a file URL, which hides the
            // back and refresh buttons again.
            if (!(NetworkUtils.isNetworkConnected(getContext()))) {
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
}
