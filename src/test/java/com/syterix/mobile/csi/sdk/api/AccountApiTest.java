/*
 * Drives AccountApi and PageApi against the BackendServer from Launch.server(), after
 * Launch.launch has connected the engine. The first test seeds an account and logs in, checking
 * the session id, the user code and the stored flags, then tries a wrong password and a login with
 * the engine stopped. The second takes the network down, so that a cached command answers at once
 * while PollerChannelOne runs, and the request goes out once the network is back. recorder turns
 * each callback into an entry in a shared list, which ApiBaseTest also uses. logOut clears the
 * session after every test so that a login does not carry over into the next one.
 */
package com.syterix.mobile.csi.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.engine.MessageEngine;
import com.syterix.mobile.csi.server.BackendServer;
import com.syterix.mobile.csi.utils.AesCrypto;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.GesturePreferences;
import com.syterix.mobile.csi.utils.PollerChannelOne;
import com.syterix.mobile.csi.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private static Map<String, Object> login(String mobile, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("cellPhone", mobile);
        // The password is sent as AesCrypto's default-key ciphertext, not as plain text.
        params.put("loginPwd", AesCrypto.encryptWithDefaultKey(password));
        return params;
    }

    /** Collects what reaches the caller: "ok" with the body, or "error code msg". */
    public static ResultCallback recorder(final List<Object> got) {
        // A success adds the body map itself, and an error adds the code and the message joined by
        // a space, as in 100231 followed by the server's message.
        return new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                got.add(data);
            }

            @Override
            public void onError(int code, String message) {
                got.add(code + " " + message);
            }
        };
    }

    @After
    public void logOut() {
        AppConfig.clearSession();
    }

    @Test
    public void loginFillsTheSessionAndPrefsAndErrorsReachTheCaller() {
        Launch.launch();
        BackendServer server = Launch.server();
        Map<String, Object> profile = new HashMap<>();
        profile.put("shortName", "Ann");
        profile.put("bindedEmail", "ann@example.org");
        profile.put("bindState", "3");
        // tradePwd is 1 and fundPwd is x, yet both prefs read true afterwards, so a value other
        // than 1 still counts as set for fundPwd.
        Map<String, Object> security = new HashMap<>();
        security.put("tradePwd", "1");
        security.put("fundPwd", "x");
        profile.put("buserSecurityEO", security);
        // addAccount returns the user code the server assigned, which login must hand back through
        // AccountApi.getUserCode.
        String userCode = server.addAccount("13800000028", "pass28", profile);
        Context ctx = AppConfig.getContext();

        List<Object> got = new ArrayList<>();
        AccountApi.login(login("13800000028", "pass28"), recorder(got));
        // The login answer arrives asynchronously, and one second of looper time lets the reply
        // come in and its callback run.
        Launch.runLooper(1000);
        assertEquals(1, got.size());
        assertNotNull(server.sessionOf("13800000028"));
        assertEquals(server.sessionOf("13800000028"), AccountApi.getSessionId());
        assertEquals(userCode, AccountApi.getUserCode());
        assertTrue(AppConfig.isAuthenticated());
        assertTrue(AccountApi.isBindStateOk());
        // The profile's bindedEmail and the security map's tradePwd and fundPwd become true flags
        // under the same names, and show_gesture is set in the gesture preferences.
        assertTrue(PrefsUtil.getBoolean2(ctx, "bindedEmail", false));
        assertTrue(PrefsUtil.getBoolean2(ctx, "tradePwd", false));
        assertTrue(PrefsUtil.getBoolean2(ctx, "fundPwd", false));
        assertTrue(GesturePreferences.getBoolean3(ctx, "show_gesture", false));

        got.clear();
        AccountApi.login(login("13800000028", "wrong"), recorder(got));
        Launch.runLooper(1000);
        // A wrong password reaches the caller as the server's error code and message, not as a
        // success.
        assertEquals("100231 登录密码错误!", got.get(0));

        // No answer: the engine is down, so the command fails at once with the timeout prompt.
        AppConfig.stopEngine();
        got.clear();
        AccountApi.login(login("13800000028", "pass28"), recorder(got));
        Launch.runLooper(200);
        // The expected text is built from ErrorCodeManager's prompt for 400034, so it follows
        // whatever that table holds.
        assertEquals("-2 " + ErrorCodeManager.getInstance().getPromptMessage(400034), got.get(0));
    }

    @Test
    public void cachedCommandWaitsOfflineAndThePollerReconnectsWhenTheNetworkIsBack() {
        Launch.launch();
        ConnectivityManager cm = (ConnectivityManager) AppConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The engine is stopped and every NetworkInfo is marked disconnected, so the command below
        // finds neither a link nor a network.
        AppConfig.stopEngine();
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }

        List<Object> got = new ArrayList<>();
        PageApi.loadSystemTime(recorder(got));
        Launch.runLooper(300);
        // The start's answer comes back from the cache; the request itself waits for the link.
        assertEquals(1, got.size());
        // PollerChannelOne is running while the network is down.
        assertTrue(PollerChannelOne.getInstance().isRunning());

        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
        // A 3.5 s run gives the poller time to see the network, reconnect the engine and send the
        // waiting request, whose answer becomes the second entry.
        Launch.runLooper(3500);
        assertEquals("connected", MessageEngine.getStatus());
        assertEquals(2, got.size());

        // Started again while the last poll still winds down after a stop, the poller keeps running.
        PollerChannelOne poller = PollerChannelOne.getInstance();
        poller.start();
        poller.setStopRequested(true);
        poller.start();
        Launch.runLooper(2500);
        assertTrue(poller.isRunning());
        // The poller is asked to stop at the end.
        poller.setStopRequested(true);
    }
}
