/*
 * Checks that the page's callWxPayFn bridge call, made on either web screen (CommonWebActivity and
 * CommonWebActivityNew), starts WeChat's pay entry with a PayReq built from the page's order JSON.
 * The helper paid makes the call, takes the intent the host started, checks that it targets
 * WeChat's pay entry, and rebuilds a PayReq from the intent's extras so each field can be
 * compared. The test calls WeChatAppStandIn.install after the app is launched and before either
 * screen is built.
 */
package com.syterix.mobile.csi.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syterix.mobile.csi.Bridge;
import com.syterix.mobile.csi.Launch;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.wechat.WeChatAppStandIn;

/** callWxPayFn(json) on both H5 hosts builds the PayReq and sends it to WeChat's pay screen. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    /**
     * Rebuilds the request from the started intent's extras, so the assertions check the fields
     * WeChat's pay entry would receive. The host passed in must be the activity whose web view
     * made the call, because the started intent is read from that host's queue.
     */
    private static PayReq paid(Activity host, WebView web, String json) {
        Bridge.call(web, "callWxPayFn", json);
        // If the call started nothing, this is null and the getComponent call below throws.
        Intent toWeChat = shadowOf(host).getNextStartedActivity();
        assertEquals(WeChatAppStandIn.PACKAGE, toWeChat.getComponent().getPackageName());
        assertEquals(WeChatAppStandIn.PAY_ENTRY, toWeChat.getComponent().getClassName());
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        return req;
    }

    @Test
    public void payRequestFromThePageGoesToWeChat() {
        Activity main = Launch.launch();
        WeChatAppStandIn.install();
        String order = "{\"partnerid\":\"1900000109\",\"prepayid\":\"wx2017033010242291fcfe0db70013231072\","
                + "\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\",\"timestamp\":\"1490840662\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}";

        // The URL extra is keyed by the activity's class name, which is how every web screen in
        // these tests reads its page; type 2 is the same value the other tests use for pages with
        // a full header.
        Intent intent = new Intent(main, CommonWebActivity.class)
                .putExtra(CommonWebActivity.class.getName(), "https://www.server.example/order/pay").putExtra("type", 2);
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        // CommonWebActivity.webView is a static field, read here straight after page has been set
        // up.
        PayReq req = paid(page, CommonWebActivity.webView, order);
        // The order JSON has no appid and no package, so this check and the packageValue check
        // below show that the app adds both itself; the other five fields come straight from the
        // JSON.
        assertEquals("YOUR_WECHAT_APP_ID", req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("wx2017033010242291fcfe0db70013231072", req.prepayId);
        assertEquals("5K8264ILTKCH16CQ2502SI8ZNMTM67VS", req.nonceStr);
        assertEquals("1490840662", req.timeStamp);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals("C380BEC2BFD727A4B6845133519F3AD6", req.sign);

        Intent window = new Intent(main, CommonWebActivityNew.class)
                .putExtra(CommonWebActivityNew.class.getName(), "https://www.server.example/order/pay2").putExtra("type", 2);
        CommonWebActivityNew second = Robolectric.buildActivity(CommonWebActivityNew.class, window).setup().get();
        // Only prepayId is checked again for the second host, which is enough to show the same
        // JSON also reaches WeChat from CommonWebActivityNew.
        assertEquals("wx2017033010242291fcfe0db70013231072", paid(second, CommonWebActivityNew.webView, order).prepayId);
    }
}
