/*
 * Drives the main screen's tab bar under Robolectric and checks what each tab's WebView loads, and
 * how its bridge calls, header buttons and WebViewClient callbacks act. Each test clears the
 * session, launches the main activity and reaches a tab's WebView through page(). It then drives
 * that WebView with Bridge.call or the shadow WebViewClient, and reads back Bridge.lastUrl or the
 * next intent the activity started. Tab switches requested from other screens are checked only
 * after the main activity has been resumed by hand. Tests that set a session id clear it again at
 * the end, so later tests see logged-out URLs.
 */
package com.syterix.mobile.csi.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.syterix.mobile.csi.Bridge;
import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.activity.common.SecondWebActivity;
import com.syterix.mobile.csi.utils.AesCrypto;
import com.syterix.mobile.csi.widget.MineShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The tab pages, their bridge, buttons and error pages; the way back to a tab. */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {

    /**
     * Clicks the tab view, runs the looper, then looks up the fragment whose tag is the fragment
     * class's full name and returns its webview_show view; if no fragment carries that tag,
     * getView() is called on null and throws NullPointerException.
     */
    private static WebView page(FragmentActivity main, int tab, Class<? extends Fragment> type) {
        main.findViewById(tab).performClick();
        Launch.runLooper(300);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        return (WebView) fragment.getView().findViewById(R.id.webview_show);
    }

    @Test
    public void marketPageOpensPagesAndReloadsAfterTheLoginPage() {
        AppConfig.clearSession();
        FragmentActivity main = (FragmentActivity) Launch.launch();
        String base = AppConfig.getWebBaseUrl();
        WebView web = page(main, R.id.tvMarket, MarketAndSelfFragmentNew.class);
        // Logged out, the market tab's first load is the product list under the web base URL.
        assertEquals(base + "/product/list", Bridge.lastUrl(web));

        // OpenNewInterface with "0" and a relative path starts CommonWebActivity. The URL, base
        // plus path, goes in an extra keyed by that activity's class name, with type 1.
        Bridge.call(web, "OpenNewInterface", "0", "/product/detail?id=7");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(base + "/product/detail?id=7", opened.getStringExtra(CommonWebActivity.class.getName()));
        assertEquals(1, opened.getIntExtra("type", 0));

        // The page shown is a product detail; the page asks for the login page, which answers refresh.
        shadowOf(web).getWebViewClient().onPageStarted(web, base + "/product/detail?id=7", null);
        Bridge.call(web, "goLoginPage");
        // The login page is started for a result, with type 2 and a URL that asks for no top bar;
        // a RESULT_OK answer carrying refresh=true makes the tab reload the page it last saw
        // start.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, login.intent.getIntExtra("type", 0));
        assertTrue(login.intent.getStringExtra(CommonWebActivity.class.getName()).endsWith("/organ/phone/loginOrRegIndexPage?notNeedTopBar=1"));
        // The session id must be set before the result arrives, because the reload appends it as
        // access_code: the detail URL already has ?id=7, so it becomes ...?id=7&access_code=s-tab.
        AccountApi.setSessionId("s-tab");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        assertEquals(base + "/product/detail?id=7&access_code=s-tab", Bridge.lastUrl(web));

        View buttons = main.getSupportFragmentManager().findFragmentByTag(MarketAndSelfFragmentNew.class.getName()).getView();
        // With canGoBack stubbed to true, the img_back button must call goBack on the WebView
        // exactly once.
        shadowOf(web).setCanGoBack(true);
        buttons.findViewById(R.id.img_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // A failed load shows the busy page, or the no-network page when offline; refresh goes to the list.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", base + "/product/detail?id=7");
        assertEquals("file:///android_asset/system_busy.html", Bridge.lastUrl(web));
        // A null active network info is how the test goes offline; the same error then loads the
        // no-network asset instead of the busy one.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", base + "/product/detail?id=7");
        assertEquals("file:///android_asset/no_network.html", Bridge.lastUrl(web));
        // Clears the session id so later tests start logged out.
        AccountApi.setSessionId(null);
    }

    @Test
    public void infoPageReloadsTheArticleAndOpensLinksInTheSecondScreen() {
        AppConfig.clearSession();
        FragmentActivity main = (FragmentActivity) Launch.launch();
        String base = AppConfig.getWebBaseUrl();
        WebView web = page(main, R.id.tvInfo, InfoFragment.class);
        assertEquals(base + "/information/toPhoneInformationCenter.html", Bridge.lastUrl(web));

        String article = base + "/information/article.html";
        // An article link is intercepted (shouldOverrideUrlLoading returns true) and opened in
        // SecondWebActivity, with the link and a fixed title as extras.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article));
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondWebActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(article, second.getStringExtra(SecondWebActivity.class.getName()));
        assertEquals("资讯中心", second.getStringExtra("title"));

        // setFileId takes the article id, then the type id. With "17" and "3", refreshWeb reloads
        // the last article with ?articleTypeId=3&articleId=17&sourceType=phone, checked after the
        // looper has run.
        Bridge.call(web, "setFileId", "17", "3");
        Bridge.call(web, "refreshWeb");
        Launch.runLooper(300);
        assertEquals(article + "?articleTypeId=3&articleId=17&sourceType=phone", Bridge.lastUrl(web));

        // logged in, the link carries the access code once, in the second screen too
        AccountApi.setSessionId("s-info");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article);
        // Building SecondWebActivity from the started intent lets the test read what its wvData
        // loads. With session s-info, that is the article URL plus ?access_code=s-info, the
        // parameter appearing once.
        SecondWebActivity shown = Robolectric.buildActivity(SecondWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Launch.runLooper(200);
        assertEquals(article + "?access_code=s-info", Bridge.lastUrl((WebView) shown.findViewById(R.id.wvData)));
        AppConfig.clearSession();
    }

    @Test
    public void dealSignsInOnTheLoginPageThenShowsTheTradePage() {
        AppConfig.clearSession();
        FragmentActivity main = (FragmentActivity) Launch.launch();
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        Map<String, Object> profile = new HashMap<>();
        profile.put("shortName", "Lin Hua");
        // The fake server gets an account with a profile short name and an open session; the user
        // code and session are handed to the login page's bridge below.
        String userCode = Launch.server().addAccount("13900000333", "pw-333", profile);
        String session = Launch.server().openSession("13900000333");
        // Tapping the deal tab while logged out starts CommonWebActivity; the test builds that
        // activity itself from the intent.
        main.findViewById(R.id.tvDeal).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        ActivityController<CommonWebActivity> page = Robolectric.buildActivity(CommonWebActivity.class, login).setup();

        // switchSetGesture gets the user code, the session and "1", and the long looper run lets
        // its work finish before closeWebView is called.
        Bridge.call(CommonWebActivity.webView, "switchSetGesture", userCode, session, "1");
        Launch.runLooper(1500);
        Bridge.call(CommonWebActivity.webView, "closeWebView");
        // The login page is torn down and the main activity resumed by hand; only then is the
        // current tab checked to be index 2.
        page.pause().stop().destroy();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(2, host.getCurrentTab());
        Launch.runLooper(300);
        Fragment trade = main.getSupportFragmentManager().findFragmentByTag(TradeFragmentNew.class.getName());
        String url = Bridge.lastUrl((WebView) trade.getView().findViewById(R.id.webview_show));
        // The trade URL carries a merId, whose value is not checked. It then carries the phone,
        // the user code and the short name, each encrypted with AesCrypto's default key, in that
        // order.
        assertTrue(url, url.startsWith(AppConfig.getWebBaseUrl() + "/trade/index?merId="));
        assertTrue(url, url.contains("&merPhone=" + AesCrypto.encryptWithDefaultKey("13900000333")
                + "&merUserCode=" + AesCrypto.encryptWithDefaultKey(userCode)
                + "&merUserName=" + AesCrypto.encryptWithDefaultKey("Lin Hua")));
        AppConfig.clearSession();
    }

    @Test
    public void goToListCenterAndTheOtherReturnsComeBackToTheirTab() {
        AppConfig.clearSession();
        FragmentActivity main = (FragmentActivity) Launch.launch();
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Visiting Home and Mine first creates their fragments; their first loads are fixed test
        // addresses rather than paths under the web base URL.
        assertEquals("http://portal.example", Bridge.lastUrl(page(main, R.id.tvHome, HomeFragmentNew.class)));
        assertEquals("http://testlogin.example", Bridge.lastUrl(page(main, R.id.tvMine, MineNewFragment.class)));
        // With Home current, tapping Deal while logged out starts the login page.
        main.findViewById(R.id.tvHome).performClick();
        main.findViewById(R.id.tvDeal).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, login).setup().get();

        // goToListCenter finishes the login page; after a manual resume the main screen is on tab
        // 1.
        Bridge.call(CommonWebActivity.webView, "goToListCenter");
        assertTrue(web.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(1, host.getCurrentTab());

        // The application's static back-to-mine and return-to-main calls are each checked after
        // their own manual resume: tab 4, then tab 0.
        com.syterix.mobile.csi.SZCQApplication.backToMineTab();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(4, host.getCurrentTab());
        com.syterix.mobile.csi.SZCQApplication.returnToMainPage();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(0, host.getCurrentTab());
    }

    @Test
    public void theShareIconOnAnArticleSharesWhatThePageHandedOver() {
        AppConfig.clearSession();
        FragmentActivity main = (FragmentActivity) Launch.launch();
        // Home, market and mine tab ids, paired by index with their fragment classes, whose names
        // are the fragment tags.
        int[] tabs = {R.id.tvHome, R.id.tvMarket, R.id.tvMine};
        Class<?>[] types = {HomeFragmentNew.class, MarketAndSelfFragmentNew.class, MineNewFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            WebView web = page(main, tabs[i], (Class<? extends Fragment>) types[i]);
            // Each page first reports an article URL as started, then hands its share data to
            // shareArticle. Comparing against the dialog shown before the img_refresh click proves
            // that click opened a new MineShareDialog.
            shadowOf(web).getWebViewClient().onPageStarted(web, AppConfig.getWebBaseUrl() + "/news/" + i + ".html", null);
            Bridge.call(web, "shareArticle", "News " + i, "", "https://www.server.example/news/" + i, "");
            Dialog before = ShadowDialog.getLatestDialog();
            main.getSupportFragmentManager().findFragmentByTag(types[i].getName()).getView().findViewById(R.id.img_refresh).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof MineShareDialog && ShadowDialog.getLatestDialog() != before);
        }
    }
}
