/*
 * Hosts the trade web page in a WebView inside a fragment and wires native buttons and a
 * JavaScript bridge around it. setUp binds views, configures the WebView, attaches listeners, then
 * loads the trade URL with every merchant and account parameter AES-encrypted. Navigation runs
 * through TradeWebViewClient, which records currentUrl and switches the back and refresh/share
 * buttons per page; clicks, errors and the status bar logic all read that URL. Work from
 * background or bridge threads reaches the UI through uiHandler, and a login started from the page
 * comes back through onActivityResult, which reloads currentUrl with the access code.
 */
package com.syterix.mobile.csi.ui.fragment;

import android.app.Activity;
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
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.view.MyWebView;
import com.syterix.mobile.csi.utils.AesCrypto;
import com.syterix.mobile.csi.utils.CsiCommonUtils;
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

public class TradeFragmentNew extends BaseFragment implements View.OnClickListener {

	private MyWebView webView;
	private ProgressBar progressBar;
	private ImageView backButton,refreshButton,returnButton;

	public static final int REQUEST_CODE_LOGIN = 20;
	private String pageTitle = "";
	private String pageLink = "";
	/**
	 * Set in both onPageStarted and onPageFinished, so during a load it already holds the
	 * destination; starts empty, which makes the refresh button fall through to reloading the
	 * information center.
	 */
	private String currentUrl = "";
	/**
	 * Replaced on each shareArticle call from page script and read by the share button; stays null
	 * until the page has called shareArticle at least once.
	 */
	private Map<String, String> shareData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_market_new, null);
		setUp(view);
		return view;
	};

	private void setUp(View view) {
		bindViews(view);
		configureWebView();
		bindListeners();
		// merAuthState is always sent as an encrypted "1"; the phone, user code and short name
		// come from AccountApi at the moment the fragment builds its view.
		webView.loadUrl(CsiCommonUtils.TRADE_URL + "?merId="
				+ AesCrypto.encryptWithDefaultKey(CsiCommonUtils.MER_ID)
				+ "&merAuthState="
				+ AesCrypto.encryptWithDefaultKey("1")
				+ "&merPhone="
				+ AesCrypto.encryptWithDefaultKey(AccountApi.getBindedMobile())
				+ "&merUserCode="
				+ AesCrypto.encryptWithDefaultKey(AccountApi.getUserCode())
				+ "&merUserName="
				+ AesCrypto.encryptWithDefaultKey(AccountApi.getShortName()));
	}

	/**
	 * The thread only posts a Message whose what stays 0, so handleMessage falls to its last
	 * branch and loads the URL on the handler's thread.
	 */
	private void loadUrlInBackground(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				message.obj = url;
				uiHandler.sendMessage(message);
			}
		}).start();
	}

	private void bindViews(View view) {
		backButton=(ImageView) view.findViewById(R.id.img_back);
		refreshButton = (ImageView) view.findViewById(R.id.img_refresh);
		returnButton = (ImageView) view.findViewById(R.id.img_return);
		webView = (MyWebView) view.findViewById(R.id.webview_show);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		returnButton.setVisibility(View.GONE);
	}

	private void configureWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setStandardFontFamily("sans-serif");
		webView.getSettings().setFixedFontFamily("monospace");
		webView.getSettings().setSansSerifFontFamily("sans-serif");
		webView.getSettings().setCursiveFontFamily("cursive");
		webView.getSettings().setFantasyFontFamily("fantasy");
		webView.getSettings().setMinimumFontSize(8);
		// Page script reaches JsBridge under the name "dejs"; its methods are invoked off the UI
		// thread, which is why most of them post to uiHandler.
		webView.addJavascriptInterface(new JsBridge(), "dejs");
		// Zero is fully transparent, so the fragment's own background shows until the page paints.
		webView.setBackgroundColor(0);
		webView.setVerticalScrollBarEnabled(false);
	}

	private void bindListeners() {
		refreshButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress goes through uiHandler as what 101 because the progress bar is only
				// touched in handleMessage.
				Message message = uiHandler.obtainMessage();
				message.arg1 = newProgress;
				message.what = 101;
				uiHandler.sendMessage(message);
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_UP keeps one press from going back twice (down and up);
				// with no history it returns false so the activity handles the key.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					if (webView.canGoBack()) {
						return goBackInWebView();
					}
				}
				return false;
			}
		});
		webView.setWebViewClient(new TradeWebViewClient());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login screen opened by goLoginPage uses REQUEST_CODE_LOGIN; the page reloads
		// only when that screen returns the "refresh" extra as true.
		if (requestCode == REQUEST_CODE_LOGIN
				&& resultCode == getActivity().RESULT_OK) {
			boolean refresh = data.getBooleanExtra("refresh",
					false);
			if (refresh) {
				webView.loadUrl(withAccessCode(currentUrl));
			}
		}
	}

	/**
	 * Adds the access code only when the URL's host matches, ignoring case, the host of the web
	 * base URL or of the trade URL; a URL on another host, or without a host, is returned
	 * unchanged.
	 */
	private String withAccessCode(String url) {
		String host = Uri.parse(url).getHost();
		if (host != null
				&& (host.equalsIgnoreCase(Uri.parse(AppConfig.getWebBaseUrl()).getHost())
				|| host.equalsIgnoreCase(Uri.parse(CsiCommonUtils.TRADE_URL).getHost()))) {
			return AppConfig.appendAccessCode(url);
		}
		return url;
	}

	/**
	 * Used by both header buttons and the back key; returns true only when a history entry was
	 * actually popped.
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
			case R.id.img_return:
				goBackInWebView();
				break;
			case R.id.img_refresh:
				if (currentUrl.startsWith("http") && !currentUrl.contains("toPhoneInformationCenter")) {
					// Off the list page (file pages hide it) the button shows the share icon: it shares the article the page handed over.
					MineShareDialog.showArticleShare(getContext(), shareData);
					break;
				}
				// On the information center (or before any page has started) this button
				// refreshes, reloading the center with the access code through the handler.
				loadUrlInBackground(AppConfig.appendAccessCode(AppConfig
						.getWebBaseUrl() + "/information/toPhoneInformationCenter.html"));
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// Loads a blank page and clears history before detaching and destroying the view, then
			// nulls the field so this block runs only once.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	/**
	 * colorId is used as an ARGB color value, as passed from onPageStarted;
	 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
	 */
	private void setStatusBar(Activity activity, int colorId){
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// Product detail pages draw under a transparent status bar; every other page gets the
		// solid color with the layout flags reset to 0.
		if(currentUrl.indexOf("/product/detail") >= 0){
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.setStatusBarColor(Color.TRANSPARENT);
		}else{
			window.setStatusBarColor(colorId);
			window.getDecorView().setSystemUiVisibility(0);
		}

		// The first child of the content view stops fitting system windows and insets are
		// reapplied, so the layout follows the flags just set.
		ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
		View mChildView = mContentView.getChildAt(0);
		if (mChildView != null) {
			ViewCompat.setFitsSystemWindows(mChildView,false);
			ViewCompat.requestApplyInsets(mChildView);
		}
	}

	/**
	 * Each method is called from page script via the "dejs" name; UI work is posted to uiHandler
	 * so it runs on the handler's thread.
	 */
	private final class JsBridge {
		@JavascriptInterface
		public void goLoginPage(){
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getContext(), CommonWebActivity.class);
					intent.putExtra(CommonWebActivity.class.getName(),
							AppConfig.getWebBaseUrl()
									+ "/organ/phone/loginOrRegIndexPage?"
									+ "notNeedTopBar=1");
					intent.putExtra("type", 2);
					startActivityForResult(intent, REQUEST_CODE_LOGIN);
				}
			});

		}

		@JavascriptInterface
		public void OpenNewInterface(final String flag,final String url){
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getActivity(), CommonWebActivity.class);
					intent.putExtra(CommonWebActivity.class.getName(),
							AppConfig.getWebBaseUrl() + url);
					if(!"1".equals(flag)){
						intent.putExtra("type", 1);
					}
					startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void marketDetailShare(final String stockCode, final String productName,final String dealCode, final String rise,
								  final String price, final String riseNumber, final String time, final String imgUrl){
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					Map<String,String> map = new HashMap<String, String>();
					map.put("stockCode", stockCode);// 股票代码
					map.put("productName", productName);// 股票名称
					map.put("dealCode", dealCode);// 买卖代码
					map.put("rise", rise);// 涨跌
					map.put("price", price);// 均价
					map.put("riseNumber", riseNumber);// 涨跌幅
					map.put("time", time);// 时间
					if (!TextUtils.isEmpty(imgUrl)) {
						map.put("imgUrl", imgUrl);// 方案图
					}
					new MineShareDialog(getContext(), 7, map);
				}
			});
		}

		@JavascriptInterface
		public void shareArticle(String title,String content,String link,String imgUrl){
			shareData = new HashMap<String, String>();
			shareData.put("title", title);
			if(!EditTextFilters.isEmptyText(content)){
				shareData.put("content", content);
			}else{
				shareData.put("content", title);
			}
			shareData.put("link", link);
			shareData.put("imgUrl", imgUrl);
		}

		@JavascriptInterface
		public void goBack(){
			uiHandler.post(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}


	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the fragment.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 101) {
				progressBar.setProgress(msg.arg1);
				// The bar hides once progress reaches its maximum; with a max of 100, progress 40
				// keeps it visible and 100 hides it.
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
	};

	/**
	 * Parses the string form of the API level; if parsing fails it returns 0, so the status bar
	 * step in onPageStarted is skipped.
	 */
	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return sdkVersion;
	}

	class TradeWebViewClient extends WebViewClient{
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// Any certificate error cancels the request instead of proceeding with the load.
			handler.cancel();
		}

		private boolean verifyCertificate(SslCertificate certificate,
										  String fingerprint) {
			byte[] bytes = hexStringToBytes(fingerprint);
			Bundle bundle = SslCertificate.saveState(certificate);
			if (bundle != null) {
				byte[] certBytes = bundle.getByteArray("x509-certificate");
				if (certBytes != null) {
					try {
						Certificate certificate2 = CertificateFactory
								.getInstance("X.509").generateCertificate(
										new ByteArrayInputStream(certBytes));
						MessageDigest mDigest = MessageDigest
								.getInstance("SHA-256");
						byte[] digest = mDigest
								.digest(((X509Certificate) certificate2)
										.getEncoded());
						if (Arrays.equals(digest, bytes))
							return true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return false;
		}

		private byte[] hexStringToBytes(String string) {
			if (string == null || string.trim().length() == 0) {
				return null;
			}
			int length = string.length() / 2;
			char[] hexChars = string.toCharArray();
			byte[] d = new byte[length];
			for (int i = 0; i < length; i++) {
				int pos = i * 2;
				int m1 = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
				int m2 = "0123456789abcdef".indexOf(hexChars[pos + 1]);
				if (m1 == -1 || m2 == -1) {
					return null;
				}
				d[i] = (byte) (m1 | m2);
			}
			return d;
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(withAccessCode(url));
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
			if(getSdkVersion()>=21){
				setStatusBar(getActivity(), Color.parseColor("#000000"));
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Stored again here because the finished URL can differ from the started one, for
			// example after a redirect.
			currentUrl = url;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if(currentUrl.indexOf("/product/detail") >= 0){
				returnButton.setVisibility(View.VISIBLE);
			}else{
				returnButton.setVisibility(View.GONE);
			}
			if (!NetworkUtils.isNetworkAvailable(getContext())) {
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
