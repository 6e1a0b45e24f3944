/*
 * Stand-in for the WeChat app on the phone, for tests: the WeChat SDK (a real Maven package) only
 * talks to an installed com.tencent.mm signed with the certificate the SDK knows. install() puts
 * such a package on the Robolectric device (with the activity class WeChat names for pay
 * requests), so the SDK's requests go out as intents the test can read. reply() builds the intent
 * WeChat sends back to the app's WXEntryActivity with a response, through the SDK's own message
 * channel.
 */
package standin.wechat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

public class WeChatAppStandIn {
    public static final String PACKAGE = "com.tencent.mm";
    public static final String PAY_ENTRY = "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI";

    /** Puts the WeChat app on the test device. */
    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(certificate())};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_ENTRY);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The certificate the SDK checks WeChat's signature against (its own constant). */
    private static String certificate() {
        try {
            Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent WeChat starts the app's WXEntryActivity with, carrying the response. */
    public static Intent reply(BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.token = "com.tencent.mm.openapi.token";
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        sent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return sent;
    }
}
