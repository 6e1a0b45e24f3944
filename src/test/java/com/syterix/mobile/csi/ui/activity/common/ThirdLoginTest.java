/*
 * Tests third-party sign-in that the login page requests through userThirdLogin, where "1" is
 * WeChat, "2" QQ and "3" Weibo. The WeChat path runs end to end: the request intent is read back
 * into a SendAuth.Req, and a reply that carries the request's state and transaction is delivered
 * through WXEntryActivity. The page then receives onLoginSuccess or onLoginCancel. QQ and Weibo
 * fail without their apps, yet a QQ login returned through onActivityResult still reaches the
 * page.
 */
package com.syterix.mobile.csi.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syterix.mobile.csi.Bridge;
import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.wechat.WeChatAppStandIn;

/** userThirdLogin on the login page, answered by WeChat (through WXEntryActivity), QQ and Weibo. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    /**
     * Clears any session first, so the deal tab opens the login page.
     */
    private static CommonWebActivity loginPage() {
        AppConfig.clearSession();
        return SessionBridgeTest.loginPage(Launch.launch());
    }

    /**
     * Requests a WeChat login and rebuilds the request from the intent's extras, so the reply can
     * echo its fields.
     */
    private static SendAuth.Req weChatLogin(CommonWebActivity page) {
        Bridge.call(CommonWebActivity.webView, "userThirdLogin", "1");
        Intent toWeChat = shadowOf(page).getNextStartedActivity();
        assertEquals(WeChatAppStandIn.PACKAGE, toWeChat.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req();
        req.fromBundle(toWeChat.getExtras());
        return req;
    }

    /**
     * state and transaction are copied from the request so the reply matches it. Creating
     * WXEntryActivity with the reply intent delivers it, and idling the main looper lets the
     * answer reach the page.
     */
    private static void weChatAnswers(SendAuth.Req req, int errCode, String openId, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.openId = openId;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        Robolectric.buildActivity(WXEntryActivity.class, WeChatAppStandIn.reply(resp)).create();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void weChatLoginAnswersThePageThroughWXEntryActivity() {
        CommonWebActivity page = loginPage();
        // Installed after the page opens but before the login call, so the request finds the
        // WeChat package.
        WeChatAppStandIn.install();
        WebView web = CommonWebActivity.webView;

        SendAuth.Req req = weChatLogin(page);
        assertEquals("snsapi_userinfo", req.scope);
        // On success the page receives the open id, the code and the channel "1".
        weChatAnswers(req, BaseResp.ErrCode.ERR_OK, "wx-open-1", "wx-code-1");
        assertEquals("javascript:onLoginSuccess('wx-open-1','wx-code-1','1')", Bridge.lastUrl(web));

        // A cancelled reply carries no open id or code.
        weChatAnswers(weChatLogin(page), BaseResp.ErrCode.ERR_USER_CANCEL, null, null);
        assertEquals("javascript:onLoginCancel()", Bridge.lastUrl(web));
    }

    @Test
    public void qqAndWeiboLoginsAnswerThePage() {
        CommonWebActivity page = loginPage();
        WebView web = CommonWebActivity.webView;
        // A window the page opened signs in with Weibo (no Weibo app: it fails) and is closed.
        Bridge.call(web, "openNewWindow", "https://www.server.example/organ/phone/bind");
        // The new window has its own static webView, which Bridge calls reach separately from the
        // page's.
        ActivityController<CommonWebActivityNew> window =
                Robolectric.buildActivity(CommonWebActivityNew.class, shadowOf(page).getNextStartedActivity()).setup();
        Bridge.call(CommonWebActivityNew.webView, "userThirdLogin", "3");
        assertEquals("javascript:onLoginFail()", Bridge.lastUrl(CommonWebActivityNew.webView));
        // The window is finished and torn down before the first page is used again.
        window.get().finish();
        window.pause().stop().destroy();
        // Back on the page: without the QQ app the login fails; QQ's own screen returning a login reaches the page.
        Bridge.call(web, "userThirdLogin", "2");
        assertEquals("javascript:onLoginFail()", Bridge.lastUrl(web));
        // 11101 is the request code the page handles as QQ's login result. The openid and
        // access_token from key_response become the success arguments, followed by the channel
        // "2".
        page.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"openid\":\"qq-open-2\",\"access_token\":\"qq-token-2\",\"expires_in\":\"7776000\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onLoginSuccess('qq-open-2','qq-token-2','2')", Bridge.lastUrl(web));

        // After the page moves to another URL, a Weibo request on the page itself also fails, as
        // it did in the window.
        web.loadUrl("about:blank");
        Bridge.call(web, "userThirdLogin", "3");
        assertEquals("javascript:onLoginFail()", Bridge.lastUrl(web));
    }
}
