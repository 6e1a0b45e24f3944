/*
 * Sends login and share requests to the Weibo, WeChat and QQ SDKs through one shared instance and
 * reports every outcome to a single AuthShareCallback. init must run first with the current
 * activity: it builds the SDK handles, and releaseOnDestroy clears them when that activity is
 * destroyed. login and share pick a platform by number and store that number in requestType, and
 * each callback reports the stored value back, so a newer request changes what an older pending
 * callback reports. Results that come back through activity results must be forwarded by the host
 * to onAuthResult, handleShareResult or onQQActivityResult.
 */
package com.syterix.mobile.csi.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.syterix.mobile.csi.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.syterix.mobile.csi.sdk.engine.EngineManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SocialAuthShareManager implements WbShareCallback {

    private static SocialAuthShareManager instance;

    /**
     * Receives every login and share outcome. It is replaced on each init and cleared when the
     * owning activity is destroyed.
     */
    private AuthShareCallback listener;
    private Activity activity;
    private SsoHandler ssoHandler; // 微博登录授权
    private Oauth2AccessToken weiboToken;
    private WbShareHandler weiboShareHandler; // 微博分享
    private Tencent tencent;
    private IWXAPI wxApi;

    /**
     * Values for shareType. shareQQ and shareQzone write the value into the "req_type" bundle
     * entry, while shareWeChat acts only on SHARE_TYPE_IMAGE and SHARE_TYPE_WEBPAGE.
     */
    public static final int SHARE_TYPE_IMAGE = 1;
    public static final int SHARE_TYPE_WEBPAGE = 2;
    public static final int SHARE_TYPE_AUDIO = 3;
    public static final int SHARE_TYPE_VIDEO = 4;
    public static final int SHARE_TYPE_QZONE_IMAGE = 5;
    public static final int SHARE_SCENE_SESSION = 1;
    public static final int SHARE_SCENE_TIMELINE = 2;
    public static final int SHARE_SCENE_FAVORITE = 2;
    public static final int QZONE_FLAG_HIDE = 5;
    public static final int QZONE_FLAG_AUTO_OPEN = 0x01;
    /**
     * Equal to SHARE_TYPE_QZONE_IMAGE (5). For this value shareQQ sends imgUrl as a local image
     * path.
     */
    public static final int QZONE_SHARE_LOCAL = SHARE_TYPE_QZONE_IMAGE;
    public static final int DEFAULT_SHARE_TYPE = SHARE_TYPE_IMAGE;

    int requestType = 0; // login: weibo:1,weixin:2,qq:4 share: weibo:1,weixin:2,weixin_timeline:3,qq:4,qzone:5
    /**
     * Created during construction with the looper of the thread that first calls getInstance, so
     * that thread must have a looper. share posts its work here.
     */
    private Handler handler = new Handler();

    /**
     * Bitmaps passed in as imgShare are scaled to 80 by 80 for Weibo images and WeChat thumbnails.
     * Thumbnails loaded from imgResId are used at their decoded size.
     */
    private int thumbWidth = 80;
    private int thumbHeight = 80;
    /**
     * When set, loginQQ on a valid session logs out and logs in again instead of only logging out.
     * loginQQ and a cancelled QQ login reset it.
     */
    private boolean needsReLogin = false;
    private int shareType = SHARE_TYPE_IMAGE;
    /**
     * Sent as "cflag" with QQ shares. Bits 0x01 and 0x02 choose the toast that shareQQ shows.
     */
    private int qzoneFlag = 0;
    /**
     * Sent as the state string of the WeChat auth request, which is "0" while the value is 0.
     */
    private int authState = 0;
    /**
     * Set to true only when a Weibo share is handed to the SDK. share, handleShareResult and the
     * owner's destroy clear it.
     */
    boolean shareInProgress = false;


    /**
     * Creates the shared instance on the first call. There is no lock, and the Handler field needs
     * a looper on that first calling thread.
     */
    public static SocialAuthShareManager getInstance() {
        if (instance == null) {
            instance = new SocialAuthShareManager();
        }
        return instance;
    }

    /**
     * Replaces the listener and rebuilds the Weibo, QQ and WeChat handles on every call, so the
     * most recent caller receives every later callback.
     */
    public void init(Activity activity, AuthShareCallback listener) {
        // A screen that calls init again before every share is watched for its destroy once.
        boolean newOwner = this.activity != activity;
        this.listener = listener;
        this.activity = activity;
        // 微博授权登录
        ssoHandler = new SsoHandler(activity);
        // 微博分享
        weiboShareHandler = new WbShareHandler(activity);
        weiboShareHandler.registerApp();
        weiboShareHandler.setProgressColor(0xff33b5e5);

        //QQ分享与登录
        tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", activity.getApplicationContext());

        //微信分享与登录
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Uses newOwner, which was taken before this.activity was replaced above. Comparing
        // afterwards would always find the same activity.
        if (newOwner) {
            releaseOnDestroy(activity);
        }
    }

    /**
     * Drops the activity, the listener and the SDK handles that hold it once that activity is
     * destroyed.
     */
    private void releaseOnDestroy(final Activity owner) {
        // Registers on the Application so the callback outlives the activity it watches.
        final Application app = owner.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity a) {}

            @Override
            public void onActivityResumed(Activity a) {}

            @Override
            public void onActivityPaused(Activity a) {}

            @Override
            public void onActivityStopped(Activity a) {}

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity a) {
                // Destroy events of other activities are ignored. The callback removes itself
                // after the owner's destroy.
                if (a != owner) return;
                app.unregisterActivityLifecycleCallbacks(this);
                // If init has since moved ownership to a newer activity, that activity's state is
                // left alone and only this watcher is removed.
                if (activity == owner) {
                    activity = null;
                    listener = null;
                    ssoHandler = null;
                    weiboShareHandler = null;
                    wxApi = null;
                    shareInProgress = false;
                }
            }
        });
    }

    /**
     * Needs a prior init with an activity that is not finishing; otherwise it only logs. 1 starts
     * Weibo SSO, 2 sends a WeChat auth request and 4 starts QQ login. Any other value is stored in
     * requestType and nothing else happens.
     */
    public void login(int requestType) {
        if ((activity == null) || activity.isFinishing()) {
            EngineManager.logInfo("LoginShareUtils>>", "未初始化");
        } else {
            // Stored before dispatch so the callbacks report this request's type.
            this.requestType = requestType;
            switch (requestType) {
                case 1:
                    ssoHandler.authorize(new WeiboAuthListener()); //授权
                    break;
                case 2:
                    requestWeChatAuth();
                    break;
                case 4:
                    loginQQ();
                default:
                    break;
            }
        }
    }

    /**
     * The map's "type" selects the platform: 1 Weibo, 2 WeChat chat, 3 WeChat timeline, 4 QQ, 5
     * Qzone. Other or missing values do nothing. The work is posted to handler, so the SDK calls
     * run on its looper after this call returns.
     */
    public void share(final Map<String, Object> map) {
        if((activity == null) || activity.isFinishing()) {
            EngineManager.logInfo("LoginShareUtils>>","未初始化");
        }
        else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the owner may be destroyed between the post and the
                    // run, and its destroy sets activity to null.
                    if (activity == null) return;
                    int type = 0;
                    if(map.containsKey("type")) {
                        // Going through String and Double accepts 2, 2.0 or "3" alike. intValue
                        // truncates, so 3.7 becomes 3. A non-numeric value throws
                        // NumberFormatException.
                        type = Double.valueOf(String.valueOf(map.get("type"))).intValue();
                    }
                    requestType = type;
                    // Cleared for each new share. Only shareToWeibo sets it again.
                    shareInProgress = false;
                    switch (type) {
                        case 1:
                            shareToWeibo(map);
                            break;
                        case 2:
                            shareWeChat(map, false);
                            break;
                        case 3:
                            shareWeChat(map, true);
                            break;
                        case 4:
                            shareQQ(map);
                            break;
                        case 5:
                            shareQzone(map);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * True from the moment a Weibo share is handed to its SDK until the next handleShareResult,
     * share call or owner destroy.
     */
    public boolean isSharing() {
        return shareInProgress;
    }

    /**
     * The host forwards its activity result here so the Weibo SSO handler can complete authorize.
     * After a release the result is ignored.
     */
    public void onAuthResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /*------------------------weibo----------------------------*/
    private void shareToWeibo(Map<String, Object> map) {
        // Boolean.valueOf on the string form turns a part on only for "true", in any letter case.
        // With neither part turned on, an empty message is still sent.
        if (map == null) return;
        boolean hasText = false;
        boolean hasImage = false;
        if (map.containsKey("hasText")) {
            hasText = Boolean.valueOf(String.valueOf(map.get("hasText")));
        }
        if (map.containsKey("hasImage")) {
            hasImage = Boolean.valueOf(String.valueOf(map.get("hasImage")));
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            TextObject textObject = buildTextObject(map);
            weiboMessage.textObject = textObject;
        }

        if (hasImage) {
            ImageObject imageSize = buildImageObject(map);
            weiboMessage.imageObject = imageSize;
        }

        // Set before the call so that isSharing reports true while the Weibo SDK shows its screen.
        shareInProgress = true;
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * content, title and url are each copied only when their key exists. String.valueOf turns a
     * null value into the text "null".
     */
    private TextObject buildTextObject(Map<String, Object> map) {
        TextObject textObject = new TextObject();
        // 设置分享的文本内容
        if (map.containsKey("content")) {
            textObject.text = String.valueOf(map.get("content"));
        }

        if (map.containsKey("title")) {
            // 设置 Title
            textObject.title = String.valueOf(map.get("title"));
        }

        // 设置 Link
        if (map.containsKey("url")) {
            textObject.actionUrl = String.valueOf(map.get("url"));
        }

        return textObject;
    }

    /**
     * Reads imgShare as a Bitmap and scales it to thumbWidth by thumbHeight before attaching it.
     */
    private ImageObject buildImageObject(Map<String, Object> map) {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = null;
        if (map.containsKey("imgShare")) {
            bitmap = (Bitmap) map.get("imgShare");
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtils.showAutoToast(
                activity,
                ErrorCodeManager.getInstance().getPromptMessage(130057));
        if (listener != null) {
            listener.onShareSuccess(requestType);
        }
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showAutoToast(
                activity,
                ErrorCodeManager.getInstance().getPromptMessage(130058));
        if (listener != null) {
            listener.onShareCancel(requestType);
        }
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showAutoToast(
                activity,
                ErrorCodeManager.getInstance().getPromptMessage(130056));
        if (listener != null) {
            listener.onShareFail(requestType);
        }
    }

    /**
     * The host passes the Weibo share result intent here. The flag is cleared first, then the
     * handler calls one of the three onWbShare methods on this object.
     */
    public void handleShareResult(Intent data) {
        shareInProgress = false;
        weiboShareHandler.doResultIntent(data, this);
    }

    /*------------------------QQ----------------------------*/

    public void onQQActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are passed to the Tencent SDK together with the login
        // listener. Any other code is ignored.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }

    /**
     * Without a valid session this starts a login. With a valid session it logs in again only when
     * needsReLogin is set; otherwise it only logs out, so calling login(4) again on a live session
     * signs the user out.
     */
    private void loginQQ() {
        if (!tencent.isSessionValid()) {
            tencent.login(activity, "all", qqLoginListener);
            needsReLogin = false;
        } else {
            if (needsReLogin) {
                tencent.logout(activity);
                tencent.login(activity, "all", qqLoginListener);
                needsReLogin = false;
            } else {
                tencent.logout(activity);
            }
        }
    }

    /**
     * Turns a null result or an empty JSON object into onLoginFail. Any other result goes to
     * handleLoginJson, which does nothing unless a subclass overrides it, as qqLoginListener does.
     */
    class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object arg0) {
            if (arg0 == null) {
                // Login fail
                if (null != listener) {
                    listener.onLoginFail(requestType, "QQ登录失败");
                }
                return;
            }

            // The response must be a JSONObject; a result of any other type throws here.
            JSONObject obj = (JSONObject) arg0;
            if (null != obj && obj.length() == 0) {
                if (null != listener) {
                    listener.onLoginFail(requestType, "QQ登录失败");
                }
                return;
            }

            handleLoginJson(obj);
        }

        protected void handleLoginJson(JSONObject object) {}

        @Override
        public void onError(UiError arg0) {
            // The SDK's error detail is shown as a toast and also passed on as errorMsg.
            ToastUtils.showAutoToast(activity, arg0.errorDetail);
            if (null != listener) {
                listener.onLoginFail(requestType, arg0.errorDetail);
            }
        }

        @Override
        public void onCancel() {
            if (null != listener) {
                listener.onLoginCancel(requestType);
            }

            if (needsReLogin) {
                needsReLogin = false;
            }
        }
    }

    /**
     * Shared by loginQQ and onQQActivityResult, so a result returned through the activity reaches
     * the same handler.
     */
    private IUiListener qqLoginListener = new QQLoginListener() {
        @Override
        protected void handleLoginJson(JSONObject jsonObject) {
            handleQQLoginJson(jsonObject);
        }
    };


    /**
     * Requires non-empty expires_in, openid and access_token. These are stored on the Tencent
     * handle, and a map with "openid" and "token" is reported. A missing key throws JSONException,
     * which is swallowed, so neither that case nor an empty value fires any callback.
     */
    private void handleQQLoginJson(JSONObject object) {
        try {
            String expires = object.getString("expires_in");
            String openId = object.getString("openid");
            String token = object.getString("access_token");
            if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId))) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
                Map<String, Object> data = new HashMap<>();
                data.put("openid", openId);
                data.put("token", token);

                if(null != listener) {
                    listener.onLoginSuccess(requestType, data);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * The cancel toast is skipped for the local-image type, but the listener is told about the
     * cancel in every case.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (shareType != SHARE_TYPE_QZONE_IMAGE) {
                ToastUtils.showAutoToast(
                        activity,
                        ErrorCodeManager.getInstance().getPromptMessage(130058));
            }
            if (null != listener) {
                listener.onShareCancel(requestType);
            }
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showAutoToast(activity,
                    ErrorCodeManager.getInstance().getPromptMessage(130057));
            if (null != listener) {
                listener.onShareSuccess(requestType);
            }
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showAutoToast(activity,
                    ErrorCodeManager.getInstance().getPromptMessage(130056));
            if (null != listener) {
                listener.onShareFail(requestType);
            }
        }
    };

    /**
     * shareType must arrive as an Integer. Without the key it is reset to SHARE_TYPE_IMAGE, as
     * shareQzone and shareWeChat reset it.
     */
    final void shareQQ(Map<String, Object> map) {
        // Each missing key leaves its string empty.
        if (map == null) return;

        String title = "", targetUrl = "", summary = "", imageUrl = "", appName = "", audioUrl = "";

        if (map.containsKey("shareType")) {
            shareType = (Integer) map.get("shareType");
        } else shareType = SHARE_TYPE_IMAGE;

        if (map.containsKey("title")) {
            title = String.valueOf(map.get("title"));
        }

        if (map.containsKey("url")) {
            targetUrl = String.valueOf(map.get("url"));
        }

        if (map.containsKey("content")) {
            summary = String.valueOf(map.get("content"));
        }

        if (map.containsKey("imgUrl")) {
            imageUrl = String.valueOf(map.get("imgUrl"));
        }

        if (map.containsKey("appName")) {
            appName = String.valueOf(map.get("appName"));
        }

        if (map.containsKey("audio_url")) {
            audioUrl = String.valueOf(map.get("audio_url"));
        }

        final Bundle params = new Bundle();
        // The local-image type sends only the image, under "imageLocalUrl". Every other type
        // carries title, targetUrl and summary, and sends the image under "imageUrl". For example,
        // shareType 5 with imgUrl set gives req_type 5 and imageLocalUrl, and no title.
        if (shareType != SHARE_TYPE_QZONE_IMAGE) {
            params.putString("title", title);
            params.putString("targetUrl", targetUrl);
            params.putString("summary", summary);
        }
        if (shareType == SHARE_TYPE_QZONE_IMAGE) {
            params.putString("imageLocalUrl", imageUrl);
        } else {
            params.putString("imageUrl", imageUrl);
        }
        params.putString("appName", appName);
        params.putInt("req_type", shareType);
        params.putInt("cflag", qzoneFlag);

        // audio share
        if (shareType == 2) {
            params.putString("audio_url", audioUrl);
        }

        // The toasts depend only on qzoneFlag. Bit 0x01 is checked first, so when both bits are
        // set only the first toast shows.
        if ((qzoneFlag & 0x01) != 0)
            ToastUtils.showAutoToast(activity, "在好友选择列表会自动打开分享到qzone的弹窗~~~");
        else if ((qzoneFlag & 0x02) != 0) {
            ToastUtils.showAutoToast(activity, "在好友选择列表隐藏了qzone分享选项~~~");
        }


        sendQQBundle(params);
    }

    /**
     * Without shareType the type becomes 1. title, targetUrl and the image are left out when
     * EditTextFilters.isEmptyText reports them empty, while summary is always sent, possibly
     * empty. The image url is sent as a one-element list.
     */
    final void shareQzone(Map<String, Object> map) {
        if (map == null) return;

        String title = "", targetUrl = "", summary = "", imageUrl = "";
        if (map.containsKey("shareType")) {
            shareType = (Integer) map.get("shareType");
        } else shareType = 1;

        if (map.containsKey("title")) {
            title = String.valueOf(map.get("title"));
        }

        if (map.containsKey("url")) {
            targetUrl = String.valueOf(map.get("url"));
        }

        if (map.containsKey("content")) {
            summary = String.valueOf(map.get("content"));
        }

        if (map.containsKey("imgUrl")) {
            imageUrl = String.valueOf(map.get("imgUrl"));
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", shareType);

        if (!EditTextFilters.isEmptyText(title)) {
            params.putString("title", title);
        }

        params.putString("summary", summary);
        if (!EditTextFilters.isEmptyText(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        }
        if (!EditTextFilters.isEmptyText(imageUrl)) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(imageUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        }

        sendQzoneBundle(params);

    }

    /**
     * Posts to the Tencent SDK's main handler. tencent and activity are read when the task runs,
     * not when it is posted.
     */
    private void sendQzoneBundle(final Bundle params) {
        final Handler handler = ThreadManager.getMainHandler();
        handler.post(new Runnable() {
            public void run() {
                if (null != tencent) {
                    tencent.shareToQzone(activity, params, qzoneShareListener);
                }
            }
        });
    }

    /**
     * Unlike qqShareListener, this listener shows the cancel prompt for every share type.
     */
    IUiListener qzoneShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showAutoToast(activity,
                    ErrorCodeManager.getInstance().getPromptMessage(130058));
            if (null != listener) {
                listener.onShareCancel(requestType);
            }
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showAutoToast(activity,
                    ErrorCodeManager.getInstance().getPromptMessage(130056));
            if (null != listener) {
                listener.onShareFail(requestType);
            }
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showAutoToast(activity,
                    ErrorCodeManager.getInstance().getPromptMessage(130057));
            if (null != listener) {
                listener.onShareSuccess(requestType);
            }
        }
    };

    private void sendQQBundle(final Bundle params) {
        final Handler handler = ThreadManager.getMainHandler();
        handler.post(new Runnable() {
            public void run() {
                if (null != tencent) {
                    tencent.shareToQQ(activity, params, qqShareListener);
                }
            }
        });
    }

    /*------------------------WeChat----------------------------*/

    private void requestWeChatAuth() {
        // Asks for the snsapi_userinfo scope. This class registers no WeChat reply handler;
        // notifyLoginSuccess, notifyLoginFail and notifyLoginCancel let other code report the
        // result with the stored requestType.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 用于保持请求和回调的状态
        req.state = "" + authState;
        wxApi.sendReq(req);
    }

    private void shareWeChat(Map<String, Object> map, boolean shareTimeline) {
        // Checked before the map, so when WeChat is not installed only a toast appears and no
        // callback fires.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showAutoToast(activity, "请先安装微信客户端");
            return;
        }

        if (map == null) return;

        String title = "", targetUrl = "", summary = "";
        Bitmap share = null;
        int resId = 0;

        // Defaults to the webpage type, while shareQQ and shareQzone default to the image type
        // (1). Values other than 1 and 2 send nothing.
        if (map.containsKey("shareType")) {
            shareType = (Integer) map.get("shareType");
        } else shareType = SHARE_TYPE_WEBPAGE; //支持网页分享

        if (map.containsKey("title")) {
            title = String.valueOf(map.get("title"));
        }

        if (map.containsKey("url")) {
            targetUrl = String.valueOf(map.get("url"));
        }

        if (map.containsKey("content")) {
            summary = String.valueOf(map.get("content"));
        }

        if (map.containsKey("imgShare")) {
            share = (Bitmap) map.get("imgShare");
        }

        if (map.containsKey("imgResId")) {
            resId = (Integer) map.get("imgResId");
        }

        // The full imgShare bitmap becomes the message. The thumbnail is chosen in this order: the
        // imgResId resource, then imgShare scaled to 80 by 80, then the launcher icon.
        if (shareType == SHARE_TYPE_IMAGE) {
            WXImageObject imgObj = new WXImageObject(share);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            Bitmap bmp;
            if (resId != 0) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), resId);
            } else {
                if (share != null)
                    bmp = Bitmap.createScaledBitmap(share, thumbWidth, thumbHeight, true);
                else
                    bmp = null;
            }
            if (bmp == null)
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);

            msg.thumbData = bitmapToBytes(bmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // The timeline when shareTimeline is true (share type 3), otherwise a chat session
            // (share type 2).
            req.scene = shareTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else if (shareType == SHARE_TYPE_WEBPAGE) {

            // Uses the same thumbnail order as the image branch. url, title and content fill the
            // webpage message.
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = summary;


            Bitmap bmp;
            if (resId != 0) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), resId);
            } else {
                if (share != null)
                    bmp = Bitmap.createScaledBitmap(share, thumbWidth, thumbHeight, true);
                else
                    bmp = null;
            }
            if (bmp == null)
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);

            msg.thumbData = bitmapToBytes(bmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = shareTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    /**
     * Encodes as PNG, for which the quality value has no effect. With needRecycle set, the bitmap
     * cannot be used after this call, so callers must not use it again.
     */
    private byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the current time in milliseconds to the type. For example, "img" at time 1000 gives
     * "img1000", and a null type gives just "1000".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /*------------------------weibo----------------------------*/

    private class WeiboAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    weiboToken = token;
                    if (weiboToken.isSessionValid()) {
                        AccessTokenKeeper.writeAccessToken(activity, weiboToken);
                    }
                    if (null != listener) {
                        listener.onLoginSuccess(requestType, token);
                    }
                }
            });
        }

        @Override
        public void cancel() {
            if (null != listener) {
                listener.onLoginCancel(requestType);
            }
        }

        @Override
        public void onFailure(WbConnectErrorMessage arg0) {
            // The SDK message is shown as a toast and also passed on as errorMsg.
            ToastUtils.showAutoToast(activity, arg0.getErrorMessage());
            if (null != listener) {
                listener.onLoginFail(requestType, arg0.getErrorMessage());
            }
        }
    }

    /**
     * instruction is always the stored requestType. For example, it is 3 after a WeChat timeline
     * share and 4 after a QQ login.
     */
    public interface AuthShareCallback {
        void onLoginSuccess(int instruction, Object object);

        void onLoginFail(int instruction, String errorMsg);

        void onLoginCancel(int instruction);

        void onShareSuccess(int instruction);

        void onShareFail(int instruction);

        void onShareCancel(int instruction);
    }

    /**
     * These notify methods let code outside this class report outcomes through the same listener
     * with the current requestType. They do nothing once the listener is cleared.
     */
    public void notifyShareFail() {
        if (null != listener) {
            listener.onShareFail(requestType);
        }
    }

    public void notifyShareSuccess() {
        if (null != listener) {
            listener.onShareSuccess(requestType);
        }
    }

    public void notifyShareCancel() {
        if (null != listener) {
            listener.onShareCancel(requestType);
        }
    }

    public void notifyLoginFail(String msg) {
        if (null != listener) {
            listener.onLoginFail(requestType, msg);
        }
    }

    /**
     * The object is passed on unchanged. For comparison, the Weibo path sends an Oauth2AccessToken
     * and the QQ path a map with openid and token.
     */
    public void notifyLoginSuccess(Object data) {
        if (null != listener) {
            listener.onLoginSuccess(requestType, data);
        }
    }

    public void notifyLoginCancel() {
        if (null != listener) {
            listener.onLoginCancel(requestType);
        }
    }
}
