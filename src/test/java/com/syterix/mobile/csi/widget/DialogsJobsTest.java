/*
 * Drives the app against the test backend from Launch.server(). After a login, the server kicks
 * the session, and the test expects a RepeatedLoginDialog showing the pushed title. Its OK button
 * is expected to close the dialog, end authentication and start CommonWebActivity with type 2 from
 * the launch activity. The same test then checks that LoadingDialogManager updates one
 * LoadingDialog's message on a second showLoading and hides it on dismissLoading.
 * AppConfig.stopEngine runs after each test.
 */
package com.syterix.mobile.csi.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syterix.mobile.csi.BaseActivityJobsTest;
import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.SZCQApplication;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GestureJobsTest;
import com.syterix.mobile.csi.utils.LoadingDialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsJobsTest {

    @After
    public void stopEngine() {
        AppConfig.stopEngine();
    }

    @Test
    public void kickedSessionShowsTheRepeatedLoginDialogAndTheLoadingDialogFollowsItsScreen() {
        // the activities earlier tests left registered are gone on a phone
        SZCQApplication.getActivityStack().clear();
        Activity main = Launch.launch();
        Launch.server().addAccount("13900000023", "pass2323", null);
        CommonWebActivity page = BaseActivityJobsTest.page(main).get();
        String session = GestureJobsTest.login("13900000023", "pass2323");

        // kickSession drops the session on the server and broadcasts a 'push' trade message with
        // code 402 and this title. The test waits for the dialog because that push reaches the app
        // over the socket rather than within this call.
        Launch.server().kickSession(session, "402", "您的账号已在别处登录");
        GestureJobsTest.await(() -> ShadowDialog.getLatestDialog() instanceof RepeatedLoginDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RepeatedLoginDialog);
        assertEquals("您的账号已在别处登录", ((TextView) dialog.findViewById(R.id.repeat_login_content1)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AppConfig.isAuthenticated());
        // shown on the registered activity the task has on top
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("type", 0));

        LoadingDialogManager.getInstance().showLoading(page, "数据清理中...");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertEquals("数据清理中...", ((TextView) loading.findViewById(R.id.tv_loding_msg)).getText().toString());
        // The text is read again from the dialog object fetched above, so a second showLoading
        // must update that same dialog rather than open a new one.
        LoadingDialogManager.getInstance().showLoading(page, "还在清理");
        assertEquals("还在清理", ((TextView) loading.findViewById(R.id.tv_loding_msg)).getText().toString());
        LoadingDialogManager.getInstance().dismissLoading();
        assertFalse(loading.isShowing());
        // Once the kicked session is confirmed with OK, the client-side session id is expected to
        // be cleared.
        assertEquals(null, AccountApi.getSessionId());
    }
}
