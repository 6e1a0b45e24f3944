/*
 * Shows the home tab as a WebView that starts on the portal page. Portal, web-base and bundled
 * asset pages stay inside the view, and any other URL is handed to an external app through
 * ACTION_VIEW. Page JavaScript reaches the app through the "dejs" bridge, whose methods open
 * CommonWebActivity pages, start a login flow for a result, or store share data that the top-right
 * button uses later. HomeWebViewClient records currentUrl as each page starts and finishes, and
 * the toolbar buttons, status-bar styling, error fallbacks and post-login reload all read it.
 * uiHandler carries load progress (what 101) and the URL loads queued by sendUrlMessage.
 */
package com.syterix.mobile.csi.ui.fragment;

import android.annotation.SuppressLint;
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

/**
 * 首页
 */
public class HomeFragmentNew extends BaseFragment implements View.OnClickListener
{


    private ProgressBar progressBar;
    private ImageView backButton;
    private ImageView refreshButton;
    private ImageView returnButton;
    private MyWebView webView;
    /**
     * Stays null until the page calls shareArticle, and is replaced with a new map on each call.
     */
    private Map<String, String> shareParams;

    private String pendingUrl = "";
    private String lastUrl = "";

     /**
      * Holds the URL last reported by onPageStarted or onPageFinished; it is empty until the first
      * page starts.
      */
     private String currentUrl = "";

    /**
     * Request code used by goLoginPage and matched in onActivityResult to reload after login.
     */
    public static final int REQUEST_CODE_LOGIN = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View homeView = inflater.inflate(R.layout.fragment_market_new, null);
        initView(homeView);

        return homeView;
    }

    private void initView(View homeView)
    {
        findViews(homeView);
        configureWebView();
        setListeners();
        // The settings, bridge and clients are set up before this first load, so the first page
        // already reports progress and has its navigation intercepted.
        webView.loadUrl("http://portal.example");
    }

    /** The portal's own pages, the H5 pages and the built-in pages stay in this tab. */
    private boolean isTrustedUrl(String url)
    {
        // && binds tighter than ||, so any bundled-asset URL passes on its own. Otherwise the host
        // must equal the portal host, end with a dot plus that host (any subdomain), or equal the
        // host of the web base URL, all compared case-insensitively. A URL with no host is
        // untrusted. For example, a page on a subdomain of the portal host passes the endsWith
        // check.
        String host = Uri.parse(url).getHost();
        String base = AppConfig.getWebBaseUrl();
        return url.startsWith("file:///android_asset/") || host != null
                && (host.equalsIgnoreCase("portal.example") || host.toLowerCase().endsWith(".portal.example")
                || (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())));
    }

    private void sendUrlMessage(final String url)
    {
        // The thread only posts a new Message whose what is 0, so handleMessage takes its final
        // branch and loads the URL.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Message message = new Message();
                message.obj = url;
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    private void findViews(View homeView)
    {
        backButton = (ImageView) homeView.findViewById(R.id.img_back);
        refreshButton = (ImageView) homeView.findViewById(R.id.img_refresh);
        returnButton = (ImageView) homeView.findViewById(R.id.img_return);

        webView = (MyWebView) homeView.findViewById(R.id.webview_show);
        progressBar = (ProgressBar) homeView.findViewById(R.id.progressBar);

        returnButton.setVisibility(View.GONE);

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configureWebView()
    {


        // JavaScript is needed for the page to call the bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setStandardFontFamily("sans-serif");
        webView.getSettings().setFixedFontFamily("monospace");
        webView.getSettings().setSansSerifFontFamily("sans-serif");
        webView.getSettings().setCursiveFontFamily("cursive");
        webView.getSettings().setFantasyFontFamily("fantasy");
        webView.getSettings().setMinimumFontSize(8);
        // Page scripts call the annotated JsBridge methods through the global name "dejs".
        webView.addJavascriptInterface(new JsBridge(), "dejs");
        // A transparent background lets the layout behind the WebView show through while a page
        // loads.
        webView.setBackgroundColor(0);
        //隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
    }


    private void setListeners()
    {
        refreshButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);


        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress goes through uiHandler with what 101, where it drives the progress bar.
                Message message = uiHandler.obtainMessage();
                message.arg1 = newProgress;
                message.what = 101;
                uiHandler.sendMessage(message);
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // The back key is taken only on key-up and only when the WebView has history. In
                // every other case false is returned, so the host activity handles back normally.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack())
                {
                    boolean flag = goBackInWebView();
                    return flag;
                }
                return false;
            }
        });

        webView.setWebViewClient(new HomeWebViewClient());
    }


    /**
     * Three branches: 101 updates the progress bar, 404 loads the bundled error page, and any
     * other code loads msg.obj as a URL.
     */
    private Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 101)
            {
                progressBar.setProgress(msg.arg1);
                // The bar hides once progress equals its maximum (for example 100 of 100) and
                // reappears for any lower value, so it shows again when the next page starts.
                if (progressBar.getMax() == msg.arg1)
                {
                    progressBar.setVisibility(View.GONE);
                }
                else
                {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }
            else if (msg.what == 404)
            {

                webView.loadUrl("file:///android_asset/error.html");
            }
            else
            {
                webView.loadUrl(msg.obj + "");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode)
        {
            case REQUEST_CODE_LOGIN:

                // A reload happens only when the login page returned RESULT_OK with a true
                // "refresh" extra; it reloads the current page with the access code applied.
                if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("refresh", false))
                {

                    webView.loadUrl(withAccessCode(currentUrl));

                }
                break;


        }
    }

    /**
     * Appends the access code only when the URL's host equals the web base host, ignoring case. A
     * null URL or null base returns the input unchanged, as does a URL on any other host, so the
     * code is never added to outside sites.
     */
    private String withAccessCode(String url)
    {
        String base = AppConfig.getWebBaseUrl();
        if (url == null || base == null)
        {
            return url;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(base).getHost();
        if (host != null && host.equalsIgnoreCase(baseHost))
        {
            return AppConfig.appendAccessCode(url);
        }
        return url;
    }

    /**
     * Returns true only when there was history to step back through. The back-key listener returns
     * this value as its "consumed" result.
     */
    private boolean goBackInWebView()
    {
        if (webView.canGoBack())
        {
            webView.goBack();
            return true;
        }


        return false;
    }


    /**
     * WebView calls these methods on its own background thread, so each method that touches views
     * or starts activities posts that work to uiHandler.
     */
    private final class JsBridge
    {//打开新webview
        @JavascriptInterface
        public void OpenNewInterface(final String params,final String url)
        {
            uiHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                     // The target is the web base URL plus the path the page passed in. A params
                     // value of "1" omits the "type" extra; any other value sets type 1.
                     Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl() + url);
                    if (!"1".equals(params))
                    {
                        intent.putExtra("type", 1);
                    }

                    startActivity(intent);

                }
            });
        }
        @JavascriptInterface
        public void goLoginPage()
        {
            uiHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent(getContext(), CommonWebActivity.class);
                    // Opened for a result so that onActivityResult can reload the current page
                    // with the access code once login reports success.
                    intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl() + "/organ/phone/loginOrRegIndexPage?notNeedTopBar=1");
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN);

                }
            });
        }

        @JavascriptInterface
        public void marketDetailShare(final String stockCode, final String productName,final String dealCode,final String rise,final String price,
                                      final String riseNumber,final String time,final String imgUrl)
        {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The seven quote fields are always put into the map, even when empty; imgUrl
                    // is added only when it is non-empty.
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("stockCode",stockCode);
                    resultMap.put("productName",productName);
                    resultMap.put("dealCode",dealCode);
                    resultMap.put("rise",rise);
                    resultMap.put("price",price);
                    resultMap.put("riseNumber",riseNumber);
                    resultMap.put("time",time);


                    if(!TextUtils.isEmpty(imgUrl)){
                        resultMap.put("imgUrl",imgUrl);

                    }

                    MineShareDialog shareDialog = new MineShareDialog(getContext(),7,resultMap);
                }
            });
        }

        @JavascriptInterface
        public void shareArticle(String title, final String content, String link, String imgUrl)
        {
            // Runs directly on the bridge thread and only stores data. An empty content falls back
            // to the title, and the img_refresh click reads this map later.
            shareParams = new HashMap<>();
            shareParams.put("title", title);
            if (!EditTextFilters.isEmptyText(content))
            {
                shareParams.put("content", content);
            }
            else
            {
                shareParams.put("content", title);
            }

            shareParams.put("link", link);
            shareParams.put("imgUrl", imgUrl);
        }

        @JavascriptInterface   //被js方法调用的方法必须加@JavascriptInterface注解
        public void goBack()
        {
            uiHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                }
            });
        }

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_refresh: {
                // On an http page other than the information center, the button shares the stored
                // article. On the information center, a file page or before any page has loaded
                // (currentUrl empty), it reloads the information center with the access code
                // instead.
                if (currentUrl.startsWith("http") && !currentUrl.contains("toPhoneInformationCenter"))
                {
                    // Off the list page (file pages hide it) the button shows the share icon: it shares the article the page handed over.
                    MineShareDialog.showArticleShare(getContext(), shareParams);
                    break;
                }
                sendUrlMessage(AppConfig.appendAccessCode(AppConfig.getWebBaseUrl() + "/information/toPhoneInformationCenter.html"));
            }
            break;

            case R.id.img_back: {
                // The back arrow and the return button both step back one page in the WebView
                // history.
                goBackInWebView();
            }
            break;
            case R.id.img_return: {
                goBackInWebView();
            }
            break;
        }
    }

    @Override
    public void onDestroy()
    {

        if (webView != null)
        {

            // The content is blanked and the history cleared before the view is detached and
            // destroyed. The field is then set to null so the webView null check above can tell
            // the view is gone.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    class HomeWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Cancelling makes WebView abort any load that has a certificate error instead of
            // showing the page.
            handler.cancel();
        }

        /**
         * 验证证书
         */
        private boolean verifyCertificate(SslCertificate certificate, String certificates)
        {

            // Computes the SHA-256 digest of the DER-encoded certificate, taken from the
            // "x509-certificate" entry of SslCertificate.saveState, and compares it with the
            // expected hex digest. A missing bundle or bytes, a parse failure or an invalid hex
            // string (null array) all give false.
            byte[] bytecer = hexToBytes(certificates);
            Bundle bu = SslCertificate.saveState(certificate);
            if (bu != null)
            {
                byte[] certificateByteArray = bu.getByteArray("x509-certificate");
                if (certificateByteArray != null)
                {
                    try
                    {
                        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                        Certificate cert = certFactory.generateCertificate(new ByteArrayInputStream(certificateByteArray));
                        X509Certificate x509Cert = (X509Certificate) cert;
                        MessageDigest mdEnc = MessageDigest.getInstance("SHA-256");
                        mdEnc.update(x509Cert.getEncoded());
                        byte[] data = mdEnc.digest();
                        return Arrays.equals(data, bytecer);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            return false;
        }

        private byte[] hexToBytes(String hex)
        {
            if (hex != null && hex.trim().length() != 0)
            {
                // Only lowercase hex digits are accepted. For example, "a3ff" becomes {0xA3,
                // 0xFF}, while "A3" returns null because 'A' is not found. With an odd length the
                // last character is dropped; a null or blank input returns null.
                int len = hex.length() / 2;
                char[] chars = hex.toCharArray();
                byte[] result = new byte[len];
                for (int i = 0; i < len; i++)
                {
                    int pos = i * 2;
                    int high = "0123456789abcdef".indexOf(chars[pos]);
                    int low = "0123456789abcdef".indexOf(chars[pos + 1]);
                    if (high == -1 || low == -1)
                    {
                        return null;
                    }
                    result[i] = (byte) (high << 4 | low);
                }
                return result;
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Every URL, including an empty one, returns true, so the WebView never navigates by
            // itself. Trusted URLs are reloaded here with the access code; other URLs go to
            // whatever app handles ACTION_VIEW, and if no app does, the exception is only printed.
            if (!TextUtils.isEmpty(url))
            {
                if (isTrustedUrl(url))
                {
                    webView.loadUrl(withAccessCode(url));
                }
                else
                {
                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            // The toolbar follows the starting URL: the information center shows the refresh icon
            // without back, file pages hide both buttons, and any other page shows back plus the
            // share icon.
            currentUrl = url;

            if (url.contains("toPhoneInformationCenter"))
            {
                backButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                refreshButton.setImageResource(R.drawable.ic_info_refresh);

            }
            else if(url.contains("file://"))
            {
                backButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
            }
            else
            {
                backButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
                refreshButton.setImageResource(R.drawable.share_icon);
            }
            //高于5.0 设置状态栏颜色
            if (getSdkVersion() >= 21)
            {

                applyStatusBar(getActivity(), Color.parseColor("#000000"));
            }
        }


        @Override
        public void onPageFinished(WebView view, String url)
        {

            super.onPageFinished(view, url);
            // Set again when loading ends, so the checks that run later see the URL the page
            // actually finished on.
            currentUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {

            super.onReceivedError(view, errorCode, description, failingUrl);
            // The return button appears only when the current page is a product detail. Either way
            // the back and refresh buttons are hidden, and a bundled page replaces the failed one:
            // no_network when there is no connection, system_busy otherwise.
            if(currentUrl.indexOf("/product/detail") >= 0){
                returnButton.setVisibility(View.VISIBLE);
            }
            else
            {
                returnButton.setVisibility(View.GONE);
            }

            if (!NetworkUtils.isNetworkAvailable(getContext()))
            {
                backButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/no_network.html");
            }
            else
            {
                backButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/system_busy.html");

            }

        }
    }

    /**
     * 应用到状态栏
     */
    @SuppressLint("NewApi")
    private void applyStatusBar(Activity activity, int color)
    {
        // On product-detail pages the layout extends under a transparent status bar so the page
        // draws behind it. All other pages get the given color (black from onPageStarted) with the
        // system UI flags reset to 0.
        Window window = activity.getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        if (currentUrl.indexOf("/product/detail") >= 0)
        {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE  // 保持布局状态
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        else
        {
            window.setStatusBarColor(color);
            window.getDecorView().setSystemUiVisibility(0);
        }

        // Turning off fitsSystemWindows on the first child and asking for insets again makes the
        // layout update right away for the new status-bar mode.
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null)
        {
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 使其不为系统 View 预留空间.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * 获取手机操作系统版本号
     */
    public static int getSdkVersion()
    {
        // Build.VERSION.SDK is a string; if it cannot be parsed, 0 is returned, so the API-21
        // check in onPageStarted skips the status-bar styling.
        int sdk = 0;
        try
        {
            sdk = Integer.valueOf(Build.VERSION.SDK);
        }
        catch (NumberFormatException e)
        {

        }
        return sdk;
    }
}
