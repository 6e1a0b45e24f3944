/*
 * Each intent, from onCreate or onNewIntent, goes through the IWXAPI's handleIntent, which calls
 * back onReq or onResp, and then the activity finishes without setting any content. onResp sorts
 * the response by type and error code into exactly one SocialAuthShareManager notification.
 */
package com.syterix.mobile.csi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syterix.mobile.csi.utils.SocialAuthShareManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Where WeChat returns the answer to a login (SendAuth) or a share: it is handed to
 * SocialAuthShareManager, which reports it to the screen that asked. A login's map carries the
 * user's openid and, as token, the authorization code WeChat returns.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registers this activity as the handler for the launching intent's request or response.
        api.handleIntent(getIntent(), this);
        // Finishing right after hand-off leaves no screen of this activity behind.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent delivered to a running instance.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        SocialAuthShareManager manager = SocialAuthShareManager.getInstance();
        // Only auth responses take this branch, and only here is the cast to SendAuth.Resp made.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Map<String, Object> data = new HashMap<>();
                data.put("openid", resp.openId);
                data.put("token", ((SendAuth.Resp) resp).code);
                manager.notifyLoginSuccess(data);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                manager.notifyLoginCancel();
            } else {
                // Any code other than OK or cancel counts as a login failure and passes WeChat's
                // error text along.
                manager.notifyLoginFail(resp.errStr);
            }
        } else {
            // Every response type other than auth is reported as a share result.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                manager.notifyShareSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                manager.notifyShareCancel();
            } else {
                manager.notifyShareFail();
            }
        }
    }
}
