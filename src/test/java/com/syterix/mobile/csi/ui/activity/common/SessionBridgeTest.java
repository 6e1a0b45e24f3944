/*
 * Follows a user session as the login web page drives it through CommonWebActivity's bridge. The
 * first test signs in with a backend session: the session is stored, the page's result asks for a
 * refresh, and gesture setup starts on first login; the test then logs out and closes the page.
 * The second test starts with a saved phone and a gesture, so opening the page asks for the
 * gesture first and, once it passes, hands the session to the page. It then checks the back,
 * refresh and close calls. loginPage is also used by ThirdLoginTest.
 */
package com.syterix.mobile.csi.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syterix.mobile.csi.Bridge;
import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.server.BackendServer;
import com.syterix.mobile.csi.ui.activity.gesture.GestureEditActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GesureDiscernActivity;
import com.syterix.mobile.csi.utils.GesturePreferences;
import com.syterix.mobile.csi.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The session through CommonWebActivity's bridge. */
@RunWith(RobolectricTestRunner.class)
public class SessionBridgeTest {

    /**
     * Opens the page as a logged-out deal-tab click does, then runs the looper briefly so the
     * page's start-up work completes before the caller uses it.
     */
    static CommonWebActivity loginPage(Activity main) {
        main.findViewById(R.id.tvDeal).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        Launch.runLooper(300);
        return page;
    }

    @Test
    public void loginPageSignsInAsksForAGestureAndLogsOut() {
        // Starts with no session, so the deal tab leads to the login page.
        AppConfig.clearSession();
        Activity main = Launch.launch();
        BackendServer server = Launch.server();
        String userCode = server.addAccount("13900000111", "pw-111", null);
        String session = server.openSession("13900000111");
        CommonWebActivity page = loginPage(main);

        // The arguments are the user code, the session id and "1". After the call the session is
        // stored, the result asks for a refresh, gesture setup opens for this phone, and a
        // first-login flag is saved under a key that ends with the phone number.
        Bridge.call(CommonWebActivity.webView, "switchSetGesture", userCode, session, "1");
        Launch.runLooper(1500);
        assertEquals(session, AccountApi.getSessionId());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("refresh", false));
        Intent gesture = shadowOf(page).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
        assertEquals("13900000111", gesture.getStringExtra("phone"));
        assertTrue(PrefsUtil.getBoolean2(page, "isFirstLogin13900000111", false));

        Bridge.call(CommonWebActivity.webView, "appLogout", "");
        // Logging out clears authentication and sets safe_logout.
        assertFalse(AppConfig.isAuthenticated());
        assertTrue(GesturePreferences.getBoolean3(page, "safe_logout", false));

        Bridge.call(CommonWebActivity.webView, "closeWebView");
        // Closing finishes the page, and its result still asks for a refresh.
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void gestureCheckOnOpenThenTheBackAndRefreshCalls() {
        AppConfig.clearSession();
        Activity main = Launch.launch();
        BackendServer server = Launch.server();
        server.addAccount("13900000222", "pw-222", null);
        // A backend gesture, the saved lastMobile, show_gesture true and safe_logout false
        // together make opening the page ask for the gesture.
        server.setGesture("13900000222", "1,2,3,4", true);
        String session = server.openSession("13900000222");
        PrefsUtil.putString(main, "lastMobile", "13900000222");
        GesturePreferences.putBoolean(main, "show_gesture", true);
        GesturePreferences.putBoolean(main, "safe_logout", false);

        CommonWebActivity page = loginPage(main);
        Launch.runLooper(1000);
        // Started for a result, so the page continues only when the gesture screen returns.
        ShadowActivity.IntentForResult discern = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(GesureDiscernActivity.class.getName(), discern.intent.getComponent().getClassName());
        // The session is set before the result is delivered, because the page then passes the
        // stored session to gesturePwdLogin.
        AccountApi.setSessionId(session);
        shadowOf(page).receiveResult(discern.intent, Activity.RESULT_OK, new Intent());
        Launch.runLooper(1300);
        WebView web = CommonWebActivity.webView;
        assertEquals("javascript:gesturePwdLogin('" + session + "')", Bridge.lastUrl(web));

        Bridge.call(web, "goBack");
        assertEquals("javascript:goToAssetPage()", Bridge.lastUrl(web));
        String asset = AppConfig.getWebBaseUrl() + "/myAssetsApp";
        // Reporting a page start records that URL, and refreshWeb then reloads it.
        shadowOf(web).getWebViewClient().onPageStarted(web, asset, null);
        Bridge.call(web, "refreshWeb");
        assertEquals(asset, Bridge.lastUrl(web));
        // fromCommonBack(true) after commonBack(true) leaves the page open, while
        // fromCommonBack(false) finishes it.
        Bridge.call(web, "commonBack", true);
        Bridge.call(web, "fromCommonBack", true);
        assertFalse(page.isFinishing());
        Bridge.call(web, "fromCommonBack", false);
        assertTrue(page.isFinishing());
        // Turns the gesture prompt off and clears the session so that neither is left set.
        GesturePreferences.putBoolean(main, "show_gesture", false);
        AppConfig.clearSession();
    }
}
