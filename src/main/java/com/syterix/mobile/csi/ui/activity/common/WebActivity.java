/*
 * Shows one web page in a WebView. onCreate reads the launching intent's extras (header title,
 * share flag, share map and the URL stored under this class's name), appends an access code to the
 * URL and loads it through loadUrlAsync, which passes the URL to handler6 on the main thread.
 * Links tapped inside the page open SecondWebActivity, except information-center URLs, which load
 * in place. Page JavaScript reaches the activity through the "dejs" bridge: it can supply share
 * data, start a share, reload or open the account page. The bridge and the extras write pageTitle,
 * shareMap, shareIdText and shareEnabled, and the share button reads them.
 */
package com.syterix.mobile.csi.ui.activity.common;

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
import com.syterix.mobile.csi.sdk.engine.EngineManager;
import com.syterix.mobile.csi.utils.CsiCommonUtils;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.NetworkUtils;
import com.syterix.mobile.csi.utils.SocialAuthShareManager;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.widget.MineShareDialog;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout headerLayout;
	private TextView titleView;
	private ImageView backButton;
	private ImageView shareButton;
	private Button closeButton;
	private ProgressBar progressBar;
	private WebView webView;
	/**
	 * Set once a title extra has fixed the header, so page titles from onReceivedTitle no longer
	 * replace it.
	 */
	private boolean titleSet=false;
	/**
	 * URL of the page that last started loading; onKeyDown checks it.
	 */
	private String currentUrl="";
	/**
	 * Start URL with the access code appended; refreshWeb reloads it.
	 */
	private String targetUrl="";
	/**
	 * Id text supplied by the page through share(); when it is not empty it takes priority over
	 * shareMap on the share button.
	 */
	private String shareIdText="";
	/**
	 * Fallback link, title and content for shareWeb; each is replaced only when the queried item
	 * has that key, and the values persist into later calls.
	 */
	private String shareLink="http://m.portal.example/index.jsp";
	private String shareTitle="To所有不爱谈钱但也想多赚一点的人";
	private String shareContent="锁定前沿资讯，抢投文化金融、分羹万亿市场";
	/**
	 * Share data from the shareMap extra or from the first shareArticle call; the share button
	 * uses it when no id text is set.
	 */
	private Map<String, String> shareMap;
	private DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The views must be found before the listeners and the WebView setup below use them.
		setContentView(R.layout.activity_web);
		headerLayout=(LinearLayout) findViewById(R.id.lin_header);
		titleView=(TextView)findViewById(R.id.tv_title);
		backButton=(ImageView)findViewById(R.id.img_back);
		shareButton=(ImageView)findViewById(R.id.img_share);
		closeButton=(Button)findViewById(R.id.btn_close);
		
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		
		progressBar = (ProgressBar)findViewById(R.id.mProgressBar);
		webView = (WebView) findViewById(R.id.wvData);

		
		configureWebView();
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
	
		// Setup download
		webView.setDownloadListener(new DownloadHandler());
		
		// The launching intent must carry extras, because the bundle is used without a null check.
		Bundle bundle=getIntent().getExtras();
		// A title of "hideTitle" hides the header. Any other title fixes the header text. With no
		// title key the header keeps its layout visibility, and page titles fill it.
		if(bundle.containsKey("title") && "hideTitle".equals(String.valueOf(bundle.get("title")))){
			headerLayout.setVisibility(View.GONE);
		}else if(bundle.containsKey("title")){
		    pageTitle=bundle.getString("title");
			titleView.setText(pageTitle);
			titleSet=true;
			headerLayout.setVisibility(View.VISIBLE);
		}
		if(bundle.containsKey("isShare")){
			shareEnabled=bundle.getBoolean("isShare", false);
		}
		if(bundle.containsKey("shareMap")){
			// The extra is turned into a string and parsed as JSON into a HashMap.
			shareMap=gson.fromJson(String.valueOf(bundle.get("shareMap")), HashMap.class);
		}
		// The URL's key is this class's fully qualified name. Without that key nothing is loaded,
		// and an empty value shows the bundled error page.
		if(bundle.containsKey(getClass().getName())){
			targetUrl=bundle.getString(getClass().getName());
			if(TextUtils.isEmpty(targetUrl)){
				webView.loadUrl("file:///android_asset/error.html");
			}else{
				// The extra is read again here and passed through AppConfig.appendAccessCode
				// before loading.
				targetUrl=AppConfig.appendAccessCode(bundle.getString(getClass().getName()));
				loadUrlAsync(targetUrl);
			}
		}
		
		// Share images are cached in memory and on disk, so loading the same image URL again can
		// reuse them.
		imageOptions=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// Registers shareCallback, whose methods are all empty, so share and login results are
		// ignored.
		SocialAuthShareManager.getInstance().init(WebActivity.this, shareCallback);
	}
	
	/**
	 * Created during construction on the main thread, so its messages and posted runnables run on
	 * the UI thread; the bridge methods rely on this. Messages from loadUrlAsync keep what at 0
	 * and take the else branch.
	 */
	private Handler handler6 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==404){
				shareButton.setVisibility(View.GONE);
				webView.loadUrl("file:///android_asset/error.html");
			}else{
				webView.loadUrl(String.valueOf(msg.obj));
			}
			
		}
	}; 
	
	/**
	 * Sends the URL from a short-lived thread to handler6, so the actual load always runs on the
	 * UI thread, whichever thread calls this, including JavaScript bridge threads.
	 */
	private void loadUrlAsync(final String url){
		new Thread(new Runnable(){

			@Override
			public void run() {
				Message msg = new Message();
                msg.obj = url;
				handler6.sendMessage(msg);
			}		
		}).start();
	}
	
	/**
	 * Called from onProgressChanged with values from 0 to 100. For example, 40 shows the bar at
	 * 40; 100 sets the bar full and then hides it 500 ms later, so the completed bar stays visible
	 * briefly.
	 */
	private void updateProgress(final int progress){
		progressBar.setVisibility(View.VISIBLE);
		progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                progressBar.invalidate();
            }
        });
		// The Handler here binds to the calling thread's looper, which is the UI thread when
		// called from the chrome client.
		if(progress>=100){
			new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	        		progressBar.setVisibility(View.GONE);
	            }
	        }, 500);
		}
	}
	
	/**
	 * Starts at 200 percent scale. Uses gbk as the default text encoding for pages that declare
	 * none. Wide viewport plus overview mode fits the page width to the screen. Zoom support is
	 * off even though built-in controls are on.
	 */
	private void configureWebView() {
		webView.setInitialScale(200);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("gbk");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(false); 
		webSettings.setBuiltInZoomControls(true); 
		webSettings.setAppCacheEnabled(false);
		webSettings.setSavePassword(false);
		// Exposes the @JavascriptInterface methods of JsBridge as window.dejs to every page this
		// view loads.
		webView.addJavascriptInterface(new JsBridge(), "dejs");
		// Passing true also clears the disk cache, so the first page is fetched fresh.
		webView.clearCache(true);
	}
	
    private WebViewClient webViewClient = new WebViewClient() {
  		@Override
  		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError er) {   
		    // Refuse to load pages with certificate errors
		    handler.cancel();			    
		}
		
  		@Override
  		public boolean shouldOverrideUrlLoading(WebView view, String url) {
  			EngineManager.logInfo("xz测试链接： ", url);	
  			// An http, https or file URL without toPhoneInformationCenter opens in a new
  			// SecondWebActivity under that class's name key. Robot-chat URLs go without a title
  			// and with sharing off; other URLs carry the current pageTitle and sharing on.
  			// Information-center URLs load in this view instead.
  			if (url.startsWith("https://") || url.startsWith("http://") || url.startsWith("file://")) {
  				if(url.indexOf("toPhoneInformationCenter")<0){
  					Intent intent=new Intent(WebActivity.this, SecondWebActivity.class);
  					if(url.indexOf(CsiCommonUtils.robotChatUrl)>=0){
  						intent.putExtra(SecondWebActivity.class.getName(), url);
  						intent.putExtra("isShare", false);
  					}else{
  						intent.putExtra(SecondWebActivity.class.getName(), url);
  						intent.putExtra("title", pageTitle);
  						intent.putExtra("isShare", true);
  					}
  					startActivity(intent);
  				}else{
  					loadUrlAsync(url);
  				}
  				return true;
  			}
  			
  			// Other schemes also return true, so the WebView does not load them and nothing else
  			// happens.
  			return true;
  		}
  		
  		@Override
  		public void onPageStarted(WebView view, String url, Bitmap favicon) {
  			super.onPageStarted(view, url, favicon);
  			currentUrl=url;
  		}

  		@Override
  		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
  			// Replaces the failed page with a bundled page that depends on connectivity: no
  			// network, or a busy page when a network is available.
  			if(!NetworkUtils.isNetworkAvailable(WebActivity.this)){
  				webView.loadUrl("file:///android_asset/no_network.html");
  			}else{
  				webView.loadUrl("file:///android_asset/system_busy.html");
  			}
  			shareButton.setVisibility(View.GONE);
  		}
  		
  		@Override
  		public void onPageFinished(WebView view, String url) {
  		}
  	};
  	
	private String pageTitle="";
  	private WebChromeClient chromeClient = new WebChromeClient() {
  		@Override 
  		public void onReceivedTitle(WebView view, String title) {
  			// Page titles fill the header only when no title extra was given.
  			if(!titleSet){
  				pageTitle=title;
  				titleView.setText(title);
  			}
  		}
  			
  		@Override
  		public void onProgressChanged(WebView view, int newProgress) { 
  			updateProgress(newProgress);
  		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, the back key steps back, except on an information-center page, where it
		// closes the activity. Without history it falls through to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			if(currentUrl.contains("toPhoneInformationCenter")){
				finish();
			}else{
				webView.goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The back image steps back through history or closes the activity. The close button
		// always closes. Share does nothing unless the isShare extra enabled it.
		switch(v.getId()){
		case R.id.img_back:
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
			break;
		case R.id.btn_close:
			finish();
			break;
		case R.id.img_share:
			if(shareEnabled){
				if(shareIdText!=null && !"".equals(shareIdText)){
					// -10000 is a sentinel for unparsable text. For example, "12" opens the dialog
					// with id 12, while "abc" or an actual -10000 opens nothing.
					int intId=-10000;
					try{
						intId=Integer.parseInt(shareIdText);
					}catch(Exception e){}
					if(intId!=-10000){
						new MineShareDialog(this, intId);
					}
				}else if(shareMap==null){
					// With no id text and no share map, only prompt message 600047 is shown.
					ToastUtils.showAutoToast(this, ErrorCodeManager.getInstance().getPromptMessage(600047));
				}else{
					new MineShareDialog(this, 11, shareMap);
				}
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		if(webView!=null){
			// Blanks the page and clears history, then detaches the view from its parent before
			// destroy(). Clearing the field afterwards lets the null check skip this block.
			webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
			webView.clearHistory();
			((ViewGroup)webView.getParent()).removeView(webView);
			webView.destroy();
			webView=null;
		}
		super.onDestroy();
	}
	
	/**
	 * Methods called from page JavaScript run on a WebView background thread, not the UI thread,
	 * so UI work goes through handler6.
	 */
	private final class JsBridge{
		@JavascriptInterface  
		public void refreshWeb(){
			handler6.post(new Runnable() {
				@Override
				public void run() {
					// Clears the drawn page, then reloads targetUrl with its access code already
					// appended.
					webView.clearView();
					loadUrlAsync(targetUrl);
				}
			});
		}
		
		@JavascriptInterface  
		public void shareArticle(final String title, final String content, final String link, final String imgUrl){
			// Only the first call fills shareMap; later calls, or a map from the extras, keep the
			// existing values. The share button is shown for a non-empty link and never hidden
			// here.
			if(shareMap==null){
				shareMap=new HashMap<String, String>();
				shareMap.put("title", title);
				shareMap.put("content", content);
				shareMap.put("link", link);
				shareMap.put("imgUrl", imgUrl);
			}
			handler6.post(new Runnable(){
 				@Override
 				public void run() {
 					if(!EditTextFilters.isEmptyText(link)){
 						shareButton.setVisibility(View.VISIBLE);
 					}
 				}
 			});
 		}
 		
 		@JavascriptInterface  
 		public void share(final String idText){
 			shareIdText=idText;
 		}
 		
 		/**
 		 * Queries the share item by id and sends it to the channel that type selects. Page types
 		 * 1, 2, 4, 5 and 3 map to share types 2, 3, 5, 4 and 1. Type 6 copies the link and shows a
 		 * toast. Any other type does nothing.
 		 */
 		@JavascriptInterface  
 		public void shareWeb(final int id, final int type){
 			Map<String, Object> parameters=new HashMap<String, Object>();
 			parameters.put("shareId", id);
 			HintApi.queryShareItemInfo(parameters, new ResultCallback(){
 				@Override
 				public void onSuccess(Map<String, Object> data) {
 					super.onSuccess(data);
 					// QueryShareItemInfoInfo answers {resultsList:[item]}, as the share sheet reads it.
 					if (data != null && data.get("resultsList") instanceof java.util.List && !((java.util.List) data.get("resultsList")).isEmpty())
 					    data = (Map<String, Object>) ((java.util.List) data.get("resultsList")).get(0);
 					if(data==null){
 						return ;
 					}
 					if(data.containsKey("title")){
 						shareTitle=String.valueOf(data.get("title"));
					}
 					if(data.containsKey("content")){
						String content=String.valueOf(data.get("content"));
						if(content.contains("{{name}}")){
							// For example, "Hi {{name}}" becomes "Hi " followed by the account's
							// short name; every occurrence is replaced.
							shareContent=content.replace("{{name}}", AccountApi.getShortName());
						}else{
							shareContent=String.valueOf(data.get("content"));
						}
					}
 					if(data.containsKey("link")){
 						shareLink=String.valueOf(data.get("link"));
 					}
 					Map<String, Object> shareParams=new HashMap<String, Object>();
 					if(type==1){
 						shareParams.put("type", 2);
 						shareParams.put("title", shareTitle);
 						shareParams.put("url", shareLink);
 						shareParams.put("content", shareContent);
 						// Types 1, 2 and 3 load the image synchronously into a bitmap; types 4 and
 						// 5 pass only the image URL.
 						shareParams.put("imgShare", ImageLoader.getInstance().loadImageSync(String.valueOf(data.get("imgUrl")), imageOptions));
 						SocialAuthShareManager.getInstance().share(shareParams);
 					}else if(type==2){
 						shareParams.put("type", 3);
 						shareParams.put("title", shareTitle);
 						shareParams.put("url", shareLink);
 						shareParams.put("content", shareContent);
 						shareParams.put("imgShare", ImageLoader.getInstance().loadImageSync(String.valueOf(data.get("imgUrl")), imageOptions));
 						SocialAuthShareManager.getInstance().share(shareParams);
 					}else if(type==4){
 						shareParams.put("type", 5);
 						shareParams.put("title", shareTitle);
 						shareParams.put("url", shareLink);
 						shareParams.put("content", shareContent);
 						shareParams.put("imgUrl", String.valueOf(data.get("imgUrl")));
 						SocialAuthShareManager.getInstance().share(shareParams);
 					}else if(type==5){
 						shareParams.put("type", 4);
 						shareParams.put("title", shareTitle);
 						shareParams.put("url", shareLink);
 						shareParams.put("content", shareContent);
 						shareParams.put("imgUrl", String.valueOf(data.get("imgUrl")));
 						// Only share type 4 also carries the app's name.
 						shareParams.put("appName", getResources().getString(R.string.app_name));
 						SocialAuthShareManager.getInstance().share(shareParams);
 					}else if(type==3){
 						shareParams.put("type", 1);
 						// hasText and hasImage tell the share manager which parts to send.
 						if(!EditTextFilters.isEmptyText(shareContent)){
	 						shareParams.put("hasText", true);
	 					}else{
	 						shareParams.put("hasText", false);
	 					}
	 					if(!EditTextFilters.isEmptyText(String.valueOf(data.get("imgUrl")))){
	 						shareParams.put("hasImage", true);
	 					}else{
	 						shareParams.put("hasImage", false);
	 					}
 						shareParams.put("title", shareTitle);
 						shareParams.put("url", shareLink);
 						shareParams.put("content", shareContent);
 						shareParams.put("imgShare", ImageLoader.getInstance().loadImageSync(String.valueOf(data.get("imgUrl")), imageOptions));
 						SocialAuthShareManager.getInstance().share(shareParams);
 					 }else if(type==6){
 						 NetworkUtils.copyToClipboard(WebActivity.this, shareLink);
 						 ToastUtils.showAutoToast(WebActivity.this, ErrorCodeManager.getInstance().getPromptMessage(400025));
 					 }
 				}
 				@Override
 				public void onError(int code, String msg) {
 					super.onError(code, msg);
 					// Any query failure only shows prompt message 400016.
 					ToastUtils.showAutoToast(WebActivity.this, ErrorCodeManager.getInstance().getPromptMessage(400016));
 				}
 			});
 		}
 		
 		@JavascriptInterface  
 		public void shareCommon(final int type, final String title, final String content, final String imgurl, final String link){
 			// Fetch the image on the bridge thread; the UI thread only sends the share.
 			final Bitmap imgShare=(type==1 || type==2 || type==3) ? ImageLoader.getInstance().loadImageSync(imgurl, imageOptions) : null;
 			handler6.post(new Runnable() {
				@Override
				public void run() {
					Map<String, Object> shareParams=new HashMap<String, Object>();
					if(type==1){
						shareParams.put("type", 2);
						shareParams.put("title", title);
						shareParams.put("url", link);
						shareParams.put("content", content);
						shareParams.put("imgShare", imgShare);
						SocialAuthShareManager.getInstance().share(shareParams);
 					}else if(type==2){
 						shareParams.put("type", 3);
 						shareParams.put("title", title);
 						shareParams.put("url", link);
 						shareParams.put("content", content);
 						shareParams.put("imgShare", imgShare);
 						SocialAuthShareManager.getInstance().share(shareParams);
 					}else if(type==4){
 						shareParams.put("type", 5);
 						shareParams.put("title", title);
 						shareParams.put("url", link);
 						shareParams.put("content", content);
 						shareParams.put("imgUrl", imgurl);
 						SocialAuthShareManager.getInstance().share(shareParams);
 					}else if(type==5){
 						shareParams.put("type", 4);
 						shareParams.put("title", title);
 						shareParams.put("url", link);
 						shareParams.put("content", content);
 						shareParams.put("imgUrl", imgurl);
 						shareParams.put("appName", getResources().getString(R.string.app_name));
 						SocialAuthShareManager.getInstance().share(shareParams);
 					}else if(type==3){
 						shareParams.put("type", 1);
 						if(!EditTextFilters.isEmptyText(content)){
	 						shareParams.put("hasText", true);
	 					}else{
	 						shareParams.put("hasText", false);
	 					}
	 					if(!EditTextFilters.isEmptyText(imgurl)){
	 						shareParams.put("hasImage", true);
	 					}else{
	 						shareParams.put("hasImage", false);
	 					}
 						shareParams.put("title", title);
 						shareParams.put("url", link);
 						shareParams.put("content", content);
 						shareParams.put("imgShare", imgShare);
 						SocialAuthShareManager.getInstance().share(shareParams);
 					}else if(type==6){
 						NetworkUtils.copyToClipboard(WebActivity.this, link);
 						ToastUtils.showAutoToast(WebActivity.this, ErrorCodeManager.getInstance().getPromptMessage(400025));
 					}
				}
 			});
 		}
 		
 		@JavascriptInterface  
 		public void openAccount(){
 			Intent intent=new Intent(WebActivity.this, CommonWebActivity.class);
 			intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl()+CsiCommonUtils.loginPagePath);
 			intent.putExtra("type", 2);
 			startActivity(intent);
 			finish();
 		}
	}
	
	/**
	 * Set only from the isShare extra; it gates the share button in onClick.
	 */
	private boolean shareEnabled=false;
	
	private SocialAuthShareManager.AuthShareCallback shareCallback=new SocialAuthShareManager.AuthShareCallback() {
		@Override
		public void onShareSuccess(int channelType) {
		}
		@Override
		public void onShareFail(int channelType) {
		}
		@Override
		public void onShareCancel(int channelType) {
		}
		@Override
		public void onLoginSuccess(int channelType, Object obj) {}
		@Override
		public void onLoginFail(int channelType, String message) {}
		@Override
		public void onLoginCancel(int channelType) {}
	};
	
	/**
	 * Hands each download URL to an ACTION_VIEW intent, so another app does the download. The MIME
	 * type and length are not used. If no installed app can view the URL, startActivity throws
	 * ActivityNotFoundException.
	 */
	private class DownloadHandler implements DownloadListener {
		@Override
	    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri=Uri.parse(url);
			Intent intent=new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
        }
	}

}
