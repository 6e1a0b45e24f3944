/*
 * Two checks on how the app talks to the outside. After Launch.launch, a refresh broadcast must
 * make the app send a register broadcast carrying its package and an appid link, and a message
 * broadcast on MessageEngine's receiver action must reach the listener added under the message's
 * name, with its content parsed from JSON. The push test needs no app start: it wraps a
 * PushService.PushServiceStub in a Binder that forwards every transaction, so calls made through
 * asInterface's proxy are marshalled, run on the stub, and their boolean answers are read back.
 */
package com.syterix.mobile.csi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.engine.MessageEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.wechat.WeChatAppStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the app's receivers and its push interface do once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversAndServicesTest {

    @Test
    public void wechatRefreshRegistersTheAppAndServiceMessagesReachTheEngineListeners() {
        Launch.launch();
        Context app = RuntimeEnvironment.getApplication();

        // WeChat's refresh broadcast makes AppRegister register the app with WeChat.
        WeChatAppStandIn.install();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        Launch.runLooper(200);
        Intent register = null;
        // The last matching register broadcast is kept; if none was sent, register stays null and
        // the next line fails with a NullPointerException.
        for (Intent sent : shadowOf((Application) app).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())) register = sent;
        }
        assertEquals(app.getPackageName(), register.getStringExtra("_mmessage_appPackage"));
        assertTrue(register.getStringExtra("_mmessage_content").startsWith("weixin://registerapp?appid="));

        // A service's message broadcast goes to the listener registered under its name.
        final List<Map<String, Object>> got = new ArrayList<>();
        AppConfig.addMessageListener("trade", new ResultCallback() {
            @Override
            public void onMessage(Map<String, Object> data) {
                got.add(data);
            }
        });
        // setPackage limits the broadcast to the app's own receivers; the message extra names the
        // listener, and content carries JSON text.
        app.sendBroadcast(new Intent(MessageEngine.getReceiverAction()).setPackage(app.getPackageName())
                .putExtra("message", "trade").putExtra("content", "{\"type\":\"deal\",\"amount\":\"12\"}"));
        Launch.runLooper(200);
        assertEquals(1, got.size());
        // The content JSON arrives as a map, so type reads deal.
        assertEquals("deal", got.get(0).get("type"));
    }

    @Test
    public void pushCallsCrossTheBinderWithTheirArgumentsInOrder() throws RemoteException {
        final List<String> calls = new ArrayList<>();
        final PushService.PushServiceStub service = new PushService.PushServiceStub() {
            public boolean bindPush(String identifier, String key) {
                calls.add("bind " + identifier + " " + key);
                // The stub answers true only for keys starting with k, so key-9 gives true and x
                // gives false, which shows that the return value crosses back.
                return key.startsWith("k");
            }

            public boolean unbindPush(String identifier, String key) {
                calls.add("unbind " + identifier + " " + key);
                return false;
            }
        };
        // Another process's binder: no local interface, every call goes through transact.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwarding to the stub's transact makes the stub unmarshal the arguments and
                // write the reply, as it would for a caller in another process.
                return service.transact(code, data, reply, flags);
            }
        };
        PushService proxy = PushService.PushServiceStub.asInterface(remote);
        // asInterface on a binder with no local interface returns a proxy, not the stub.
        assertTrue(proxy != service);
        assertTrue(proxy.bindPush("device-1", "key-9"));
        assertFalse(proxy.bindPush("device-1", "x"));
        assertFalse(proxy.unbindPush("device-2", "key-9"));
        // The calls list shows that each call arrived with both strings, in the order they were
        // sent.
        assertEquals("[bind device-1 key-9, bind device-1 x, unbind device-2 key-9]", calls.toString());
        // Given the stub itself, asInterface returns it unchanged, so in-process callers skip
        // marshalling.
        assertTrue(PushService.PushServiceStub.asInterface(service) == service);
    }
}
