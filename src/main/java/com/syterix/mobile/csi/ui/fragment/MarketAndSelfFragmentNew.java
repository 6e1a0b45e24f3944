/*
 * Shows the app's product and information web pages in a WebView fragment, and fits a small
 * toolbar and the status bar to whichever page is loading. Progress updates, URL loads and
 * JS-bridge calls all go through one Handler, so they run on the thread that built the fragment.
 * The WebViewClient stores the current URL in CurrentlUrl when a page starts and again when it
 * finishes. That field then decides which toolbar buttons show, what the refresh/share button
 * does, how the status bar is drawn and what reloads after login.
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
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MarketAndSelfFragmentNew extends BaseFragment implements View.OnClickListener {


    /**
     * Request code used by the bridge's goLoginPage; onActivityResult only reacts to results that
     * carry this code.
     */
    public static final int REQUEST_LOGIN = 20;


    /***
     * 跳转到我的自选行情
     */
    private MyWebView webView;

    private ImageView img_back, img_refresh, img_return;

    private ProgressBar progressBar;

    /**
     * Stays null until a page calls the bridge's shareArticle; each later call replaces it with a
     * new map.
     */
    private Map<String, String> Share_Page_Data;


    private String hisUrl = "";
    private String HomeUrl = "";
    /**
     * Empty until the first onPageStarted, so startsWith checks in onClick fail and the refresh
     * button loads the information center instead of sharing.
     */
    private String CurrentlUrl = "";

    /**
     * The no-arg Handler binds to the looper of the thread that constructs the fragment. Messages
     * with what 101 carry load progress in arg1, 404 loads the bundled error page, and any other
     * what treats obj as a URL to load.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 101) {
                progressBar.setProgress(msg.arg1);
                // The bar stays visible while loading and hides once progress reaches the bar's
                // maximum.
                if (progressBar.getMax() == msg.arg1) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 404) {
                webView.loadUrl("file:///android_asset/error.html");
            } else {
                webView.loadUrl(String.valueOf(msg.obj));
            }

        }

        ;
    };


    /**
     * A new Message has what 0, so handleMessage takes its final branch and loads url on the
     * handler's thread; the worker thread only hands the message over.
     */
    private void loadUrlAsync(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = url;
                messageHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_new, null);
        initView(view);
        return view;
    }

    /**
     * findViews must run first, because setupWebView and setupListeners use the fields it fills.
     */
    private void initView(View view) {

        findViews(view);


        setupWebView();

        setupListeners();

        // The first page is the product list, with the access code appended like every other load
        // of an app-host URL.
        webView.loadUrl(AppConfig.appendAccessCode(AppConfig.getWebBaseUrl() + "/product/list"));

    }

    private void findViews(View view) {
        img_back = (ImageView) view.findViewById(R.id.img_back);
        img_refresh = (ImageView) view.findViewById(R.id.img_refresh);
        img_return = (ImageView) view.findViewById(R.id.img_return);
        webView = (MyWebView) view.findViewById(R.id.webview_show);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The return button stays hidden until onReceivedError sees a failure on a product detail
        // page.
        img_return.setVisibility(View.GONE);
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setStandardFontFamily("sans-serif");
        webView.getSettings().setFixedFontFamily("monospace");
        webView.getSettings().setSansSerifFontFamily("sans-serif");
        webView.getSettings().setCursiveFontFamily("cursive");
        webView.getSettings().setFantasyFontFamily("fantasy");
        webView.getSettings().setMinimumFontSize(8);

        // Pages reach JsBridge through the JavaScript object named dejs.
        webView.addJavascriptInterface(new JsBridge(), "dejs");
        // A colour value of 0 is fully transparent, so the layout behind the WebView shows through
        // before a page paints.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
    }

    private void setupListeners() {
        img_refresh.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_return.setOnClickListener(this);

        // Progress is sent as a what-101 message, so the bar is only touched from the handler's
        // thread.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Message msg = messageHandler.obtainMessage();
                msg.arg1 = newProgress;
                msg.what = 101;
                messageHandler.sendMessage(msg);
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {//在webview中点击返回按钮的时候，esc不==退出应用程序
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {//表示按返回键
                    // Returning true consumes the back key while the WebView has history;
                    // otherwise false lets the activity handle back as usual.
                    if (webView.canGoBack()) {
                        return goBackInWebView();
                    }
                }
                return false;
            }
        });
        webView.setWebViewClient(new CustomWebViewClient());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login page opened by goLoginPage that returns RESULT_OK with refresh=true causes
        // a reload of CurrentlUrl.
        if (requestCode == REQUEST_LOGIN) {
            if ((resultCode == Activity.RESULT_OK)) {
                boolean refresh = data.getBooleanExtra("refresh", false);
                if (refresh)
                    webView.loadUrl(isAppUrl(CurrentlUrl) ? AppConfig.appendAccessCode(CurrentlUrl) : CurrentlUrl);
            }
        }
    }

    private boolean isAppUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri base = Uri.parse(AppConfig.getWebBaseUrl());
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }

    /**
     * Returns whether a step back happened, so the key listener can tell if it consumed the back
     * key.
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
                // On the information center page, or before any http page has started, the button
                // reloads the information center instead of sharing.
                if (CurrentlUrl.startsWith("http") && !CurrentlUrl.contains("toPhoneInformationCenter")) {
                    // Off the list page (file pages hide it) the button shows the share icon: it shares the article the page handed over.
                    MineShareDialog.showArticleShare(getContext(), Share_Page_Data);
                    break;
                }
                // The load goes through loadUrlAsync, so it arrives as a handler message rather
                // than running inside the click.
                loadUrlAsync(AppConfig.appendAccessCode(AppConfig.getWebBaseUrl() + "/information/toPhoneInformationCenter.html"));
                break;


            case R.id.img_return:
                goBackInWebView();
                break;


        }
    }

    /**
     * Methods marked JavascriptInterface are called on a WebView background thread, so most of
     * them post their work to messageHandler before touching views or starting activities.
     */
    private final class JsBridge {


        @JavascriptInterface
        public void goLoginPage() {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getContext(), CommonWebActivity.class);
                    // The login page opens in CommonWebActivity as type 2, and its result comes
                    // back through onActivityResult with REQUEST_LOGIN.
                    intent.putExtra(CommonWebActivity.class.getName(),
                            AppConfig.getWebBaseUrl() + "/organ/phone/loginOrRegIndexPage?notNeedTopBar=1");
                    intent.putExtra("type",2);
                    startActivityForResult(intent,REQUEST_LOGIN);
                }
            });
        }

        @JavascriptInterface
        public void OpenNewInterface(final String str, final String title) {

            messageHandler.post(new Runnable() {
                public void run() {

                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra(CommonWebActivity.class.getName(),
                            AppConfig.getWebBaseUrl() + title);
                    if(!"1".equals(str)){
                        intent.putExtra("type",1);
                    }
                    startActivity(intent);
                }
            });

        }


        @JavascriptInterface
        public void marketDetailShare(final String stockCode, final String stockName,
                                      final String dealCode, final String rising,
                                      final String lastPrice, final String risingValue,
                                      final String tradeTime, final String imgUrl) {
            messageHandler.post(new Runnable() {
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("stockCode", stockCode);
                    map.put("productName", stockName);
                    map.put("dealCode", dealCode);
                    map.put("rise", rising);
                    map.put("price", lastPrice);
                    map.put("riseNumber", risingValue);
                    map.put("time", tradeTime);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        map.put("imgUrl", imgUrl);
                    }

                    MineShareDialog mineShareDialog = new MineShareDialog(getContext(), 7, map);
                }
            });
        }

        @JavascriptInterface
        public void shareArticle(String articleTitle, String articleContent, String articleUrl, String articleImage) {

            Share_Page_Data = new HashMap<>();
            Share_Page_Data.put("title", articleTitle);
            if(!EditTextFilters.isEmptyText(articleContent)){
                Share_Page_Data.put("content", articleContent);
            }else{
                Share_Page_Data.put("content", articleTitle);
            }
            Share_Page_Data.put("link", articleUrl);
            Share_Page_Data.put("imgUrl", articleImage);

        }

        @JavascriptInterface
        public void goBack() {
            messageHandler.post(new Runnable() {
                public void run() {

                }
            });
        }
    }

    /**
     * The WebView is cleared of content and history and removed from its parent before destroy()
     * is called, and the field is set to null so later calls see no WebView.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    /**
     * Every SSL error cancels the load.
     */
    class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        private boolean verifyCertificate(SslCertificate outCert, String serverCertInfo) {

            byte[] signatureBytes = hexToBytes(serverCertInfo);

            Bundle bundle = SslCertificate.saveState(outCert);
            if (bundle != null) {
                byte[] certificationBytes = bundle.getByteArray("x509-certificate");
                if (null != certificationBytes) {
                    try {
                        InputStream inStream = new ByteArrayInputStream(certificationBytes);
                        CertificateFactory cf = CertificateFactory.getInstance("X.509");
                        Certificate cert = cf.generateCertificate(inStream);
                        X509Certificate x509 = (X509Certificate) cert;

                        MessageDigest md = MessageDigest.getInstance("SHA-256");
                        return Arrays.equals(md.digest(x509.getEncoded()), signatureBytes);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return false;
        }

        private byte[] hexToBytes(String hexString) {
            if (hexString == null || hexString.trim().length() == 0) {
                return null;
            }
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] d = new byte[length];
            String hexDigital = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int highByte = hexDigital.indexOf(hexChars[i * 2]);
                int lowByte = hexDigital.indexOf(hexChars[i * 2 + 1]);
                if (highByte == -1 || lowByte == -1)
                    return null;
                else
                    d[i] = (byte) ((highByte << 4) | lowByte);
            }
            return d;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            // Links to the app's own host are loaded again with appendAccessCode and consumed.
            // Other links are handed to an outside app and consumed. An empty URL is
            // swallowed and nothing loads.
            if (isAppUrl(url)) {
                webView.loadUrl(AppConfig.appendAccessCode(url));
                return true;
            }
            // When no app can open the link, the exception is printed and the URL is still
            // reported as handled, so the WebView stays on its current page.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The URL is stored before the toolbar is updated, so onClick and setStatusBar below
            // already see the new page.
            CurrentlUrl = url;
            // The information center shows only the refresh icon. Bundled file pages (error, no
            // network, busy) hide both buttons. Any other page shows back plus the share icon on
            // the same button.
            if (url.contains("toPhoneInformationCenter")) {
                img_back.setVisibility(View.GONE);
                img_refresh.setVisibility(View.VISIBLE);
                img_refresh.setImageResource(R.drawable.ic_info_refresh);
            } else if (url.contains("file://")) {
                img_back.setVisibility(View.GONE);
                img_refresh.setVisibility(View.GONE);
            } else {

                img_back.setVisibility(View.VISIBLE);
                img_refresh.setVisibility(View.VISIBLE);
                img_refresh.setImageResource(R.drawable.share_icon);
            }

            // getSdkVersion returns 0 when the version string is not a number, so on those builds
            // the status bar is left alone.
            if (getSdkVersion() >= 21) {
                setStatusBar(getActivity(), Color.parseColor("#000000"));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This is set again at finish because redirects can end on a different URL than the
            // one the load started with.
            CurrentlUrl = url;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The return button gives a way back only when the failed load was a product detail
            // page.
            if (CurrentlUrl.indexOf("/product/detail") >= 0)
                img_return.setVisibility(View.VISIBLE);
            else
                img_return.setVisibility(View.GONE);

            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                img_back.setVisibility(View.GONE);
                img_refresh.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/no_network.html");
            } else {

                img_back.setVisibility(View.GONE);
                img_refresh.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/system_busy.html");
            }
        }
    }

    public static int getSdkVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK is the API level as a string; if it cannot be parsed, version
            // stays 0.
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * On product detail pages the layout runs full screen under a transparent status bar, so the
     * page draws behind it. Other pages get statusColor and the default UI flags. In both cases
     * the content's first child stops fitting system windows and insets are requested again so the
     * change takes effect.
     */
    private void setStatusBar(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (CurrentlUrl.indexOf("/product/detail") >= 0) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(statusColor);
            window.getDecorView().setSystemUiVisibility(0);
        }

        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

}
