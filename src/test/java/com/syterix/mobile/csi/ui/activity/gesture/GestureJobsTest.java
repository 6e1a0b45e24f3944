/*
 * Runs the gesture lock flows end to end against the test server from Launch.server(). The tests
 * cover setting a pattern from the page's switchSetGesture call, unlocking with
 * GesureDiscernActivity, the lockout after five misses, and resetting through the login password
 * typed on the app's keyboard. The helpers act as a user would: draw sends one touch stroke across
 * the 3x3 lock, tap and tapKey touch centres, and await pumps the main looper while server answers
 * arrive. leftByAnEarlierLogin seeds preferences, the local database and the server so that a
 * launch behaves as after an earlier login, and stopEngine runs after each test.
 */
package com.syterix.mobile.csi.ui.activity.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import org.robolectric.shadows.ShadowToast;

import com.syterix.mobile.csi.BaseActivityJobsTest;
import com.syterix.mobile.csi.Bridge;
import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.utils.AesCrypto;
import com.syterix.mobile.csi.utils.LocalDbManager;
import com.syterix.mobile.csi.utils.Md5Utils;
import com.syterix.mobile.csi.utils.PrefsUtil;
import com.syterix.mobile.csi.utils.GesturePreferences;
import com.syterix.mobile.csi.api.AppConfig;
import org.robolectric.shadows.ShadowActivity;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest {

    /** The engine goes back to idle, so a later test's AppConfig.init connects to its own server. */
    @After
    public void stopEngine() {
        AppConfig.stopEngine();
    }

    /** Logs in through the app's own LoginInfo call, as the login page does. */
    public static String login(String mobile, String password) {
        // The login uses the same parameters the login page sends, with the password encrypted by
        // AesCrypto under its default key.
        Map<String, Object> params = new HashMap<>();
        params.put("cellPhone", mobile);
        params.put("loginPwd", AesCrypto.encryptWithDefaultKey(password));
        // Clearing the session first lets await tell the new session apart from an old one.
        AccountApi.setSessionId(null);
        // The callback is empty because the result is read back through getSessionId.
        AccountApi.login(params, new ResultCallback() {
        });
        // If the login never succeeds, await gives up after its 100 rounds and null is returned.
        await(() -> AccountApi.getSessionId() != null);
        return AccountApi.getSessionId();
    }

    /** Draws through the cells (ids row by row on the 3x3 lock) with one finger, via the activity's touch dispatch. */
    static void draw(Activity activity, int... ids) {
        View lock = activity.findViewById(R.id.gesture_edit_lockView);
        int[] at = onScreen(activity, lock);
        // The cell size is the shorter side divided by 3, so cell id n is in column n % 3 and row
        // n / 3. For example, id 5 has its centre 2.5 cells right and 1.5 cells down from the
        // lock's top-left corner.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ids.length; i++) {
            float x = at[0] + (ids[i] % 3 + 0.5f) * cell, y = at[1] + (ids[i] / 3 + 0.5f) * cell;
            // The first point is ACTION_DOWN and later points are ACTION_MOVE, 20 ms apart, all
            // with the same down time t, so the lock sees one stroke. ACTION_UP follows the last
            // point 10 ms later.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            activity.dispatchTouchEvent(e);
            if (i == ids.length - 1) {
                activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Running the looper lets the screen act on the finished stroke before the caller reads
        // the tip.
        Launch.runLooper(100);
    }

    /** Fails unless the view lies wholly in the window at its full height (not squeezed), so a finger reaches all of it. */
    static int[] onScreen(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int height = view.getHeight();
        // Measuring with the width fixed and the height unspecified gives the height the view asks
        // for. If that is more than its laid-out height, the view has been squeezed.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(view.getMeasuredHeight() <= height && at[1] + height <= activity.getWindow().getDecorView().getHeight());
        return at;
    }

    /** Taps the view through the window at its centre, as a finger does. */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = onScreen(activity, view);
        // The centre is taken in window coordinates and passed to BaseActivityJobsTest.touch, so
        // the touch goes through the window and not to the view directly.
        BaseActivityJobsTest.touch(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        Launch.runLooper(60);
    }

    /** Runs the main looper until the condition holds (answers from the server may be slow on a busy machine), at most 10 s. */
    public static void await(java.util.function.BooleanSupplier done) {
        // At most 100 rounds of 100 ms of looper time. It returns silently when time runs out, so
        // callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Launch.runLooper(100);
        }
    }

    static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_edit_tip)).getText().toString();
    }

    @Test
    public void setFromSwitchSetGestureSendsThePatternKeepsItAndTurnsTheSwitchOn() throws Exception {
        Activity main = Launch.launch();
        // addAccount returns the user code that the switchSetGesture call needs.
        String userCode = Launch.server().addAccount("13900000019", "pass1919", null);
        Intent web = new Intent(main, CommonWebActivity.class)
                .putExtra(CommonWebActivity.class.getName(), Launch.server().getUrl() + "/organ/phone/loginOrRegIndexPage?notNeedTopBar=1")
                .putExtra("type", 2);
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        String session = login("13900000019", "pass1919");
        // The last argument "1" to switchSetGesture makes the page's screen start
        // GestureEditActivity with the phone number.
        Bridge.call(CommonWebActivity.webView, "switchSetGesture", userCode, session, "1");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda pass the intent out, since a lambda can only
        // capture effectively final locals.
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        Intent opened = next[0];
        assertEquals(GestureEditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("13900000019", opened.getStringExtra("phone"));

        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class, opened).setup().get();
        // A stroke of only three points is refused, and the tip asks for at least four.
        draw(edit, 0, 1, 2);
        assertEquals("至少连续绘制四个点", tip(edit));
        draw(edit, 0, 1, 2, 5, 8);
        assertEquals("再次绘制图案", tip(edit));
        // A second drawing that differs from the first gives the mismatch tip.
        draw(edit, 0, 3, 6, 7);
        assertEquals("与上次绘制不一致，请重新绘制", tip(edit));
        // A matching second drawing saves the pattern. The server keeps the digit string "01258",
        // and the local database keeps its MD5.
        draw(edit, 0, 1, 2, 5, 8);
        // Waits for both the server's switch state and the dialog, since they arrive at different
        // times.
        await(() -> "1".equals(Launch.server().switchStateOf("13900000019")) && ShadowDialog.getLatestDialog() != null);
        assertEquals("01258", Launch.server().gestureOf("13900000019"));
        assertEquals("1", Launch.server().switchStateOf("13900000019"));
        assertEquals(Md5Utils.md5("01258"), new LocalDbManager(edit).getGestureContent("13900000019"));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialogRight();
        assertTrue(edit.isFinishing());

        // The same intent is used again. Skipping finishes the screen without any drawing.
        GestureEditActivity skipped = Robolectric.buildActivity(GestureEditActivity.class, opened).setup().get();
        tap(skipped, R.id.btn_skip);
        assertTrue(skipped.isFinishing());
    }

    /** What an earlier log-in and gesture set leave behind: lastMobile, show_gesture, the local pattern. */
    static void leftByAnEarlierLogin(Activity activity, String mobile, String gesture) {
        PrefsUtil.put(activity, "lastMobile", mobile);
        GesturePreferences.putBoolean(activity, "show_gesture", true);
        GesturePreferences.putBoolean(activity, "safe_logout", false);
        PrefsUtil.putBoolean(activity, "DISCERN_PSW_TRY_COUTN_OVER", false);
        // The local pattern is stored as the MD5 of the digit string, the same form compared at
        // the end of the first test.
        new LocalDbManager(activity).saveGesture(mobile, Md5Utils.md5(gesture));
        Launch.server().setGesture(mobile, gesture, true);
    }

    static void clickDialogRight() {
        // Presses the right button of the most recent dialog, then runs the looper so its action
        // completes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        Launch.runLooper(100);
    }

    @Test
    public void verifyOnOpeningThePageMatchesCountsDownLocksOutAndOffersForgetAndSwitch() throws Exception {
        Activity main = Launch.launch();
        Launch.server().addAccount("13900000020", "pass2020", null);
        leftByAnEarlierLogin(main, "13900000020", "3678");
        // Opening the page while show_gesture is set makes it ask for the lock with a request for
        // result, using code 101.
        CommonWebActivity page = BaseActivityJobsTest.page(main).get();
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
        ShadowActivity.IntentForResult asked = next[0];
        assertEquals(GesureDiscernActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(101, asked.requestCode);

        GesureDiscernActivity lock = Robolectric.buildActivity(GesureDiscernActivity.class, asked.intent).setup().get();
        // The mobile number is shown with only its first three and last four digits.
        assertEquals("139****0020", ((TextView) lock.findViewById(R.id.tv_user_account)).getText().toString());
        draw(lock, 0, 1, 2, 5);
        // After the first miss the tip counts four tries left.
        assertEquals("密码绘制错误，您还可以绘制4次", tip(lock));
        // The right pattern finishes the lock with RESULT_OK.
        draw(lock, 3, 6, 7, 8);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // The result is handed back to the page by hand, and after the looper runs, the page is
        // sent gesturePwdLogin.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(lock).getResultIntent());
        Launch.runLooper(1300);
        assertTrue(shadowOf(CommonWebActivity.webView).getLastLoadedUrl().startsWith("javascript:gesturePwdLogin("));

        // forget opens the reset by login password with the mobile; switch account clears the session
        lock = Robolectric.buildActivity(GesureDiscernActivity.class, asked.intent).setup().get();
        tap(lock, R.id.btn_forget);
        Intent forget = shadowOf(lock).getNextStartedActivity();
        assertEquals(ResetGestureByLoginPasswordActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals("13900000020", forget.getStringExtra("mobile"));
        // A session is set so that the switch-account tap has one to clear.
        AccountApi.setSessionId("s-20");
        tap(lock, R.id.btn_switch_account);
        assertFalse(AppConfig.isAuthenticated());
        assertTrue(lock.isFinishing());
        assertEquals("javascript:appPwdLogin()", shadowOf(CommonWebActivity.webView).getLastLoadedUrl());

        // five misses: the log-in-again dialog, the flag, no session; its button closes and logs the page out
        lock = Robolectric.buildActivity(GesureDiscernActivity.class, asked.intent).setup().get();
        AccountApi.setSessionId("s-20");
        // Five wrong strokes use up the tries, since the first miss left four.
        for (int i = 0; i < 5; i++) {
            draw(lock, 8, 4, 0, 1);
        }
        assertFalse(AppConfig.isAuthenticated());
        assertTrue(PrefsUtil.getBoolean2(lock, "DISCERN_PSW_TRY_COUTN_OVER", false));
        clickDialogRight();
        assertTrue(lock.isFinishing());
        assertEquals("javascript:loginOut()", shadowOf(CommonWebActivity.webView).getLastLoadedUrl());

        // locked, even the right pattern is refused; a log-in with the password on the page lifts it
        lock = Robolectric.buildActivity(GesureDiscernActivity.class, asked.intent).setup().get();
        // While the lockout flag is set, even the right pattern leaves the lock open.
        draw(lock, 3, 6, 7, 8);
        assertFalse(lock.isFinishing());
        String session = login("13900000020", "pass2020");
        // Calling switchSetGesture with "0" after a fresh login clears the lockout flag, which is
        // awaited in main's preferences.
        Bridge.call(CommonWebActivity.webView, "switchSetGesture", AccountApi.getUserCode(), session, "0");
        await(() -> !PrefsUtil.getBoolean2(main, "DISCERN_PSW_TRY_COUTN_OVER", true));
        lock = Robolectric.buildActivity(GesureDiscernActivity.class, asked.intent).setup().get();
        draw(lock, 3, 6, 7, 8);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    /** Taps the key with this code on the app's keyboard view, as a finger does. */
    static void tapKey(KeyboardView view, int code) {
        // The key is found by its first code and touched at its centre, with the view's padding
        // added to the key's position. Events go to the keyboard view's onTouchEvent directly.
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = view.getPaddingLeft() + key.x + key.width / 2f, y = view.getPaddingTop() + key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
                Launch.runLooper(60);
                return;
            }
        }
        // A code that is not on the layout now shown, such as a letter while digits are up, fails
        // here.
        throw new AssertionError("no key " + code + " on the keyboard shown");
    }

    public static String lastToast() {
        // Runs the looper first so that a toast posted by the click is shown, then reads the text
        // of the app's own toast view.
        Launch.runLooper(200);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_auto_content)).getText().toString();
    }

    @Test
    public void resetByLoginPasswordTypedOnTheAppKeyboardChecksItAndOpensTheReset() {
        Activity main = Launch.launch();
        Launch.server().addAccount("13900000021", "1abC!9", null);
        leftByAnEarlierLogin(main, "13900000021", "0124");
        // Built without extras, the lock still passes the mobile number stored by
        // leftByAnEarlierLogin on to the reset screen.
        GesureDiscernActivity lock = Robolectric.buildActivity(GesureDiscernActivity.class).setup().get();
        lock.findViewById(R.id.btn_forget).performClick();
        ResetGestureByLoginPasswordActivity screen = Robolectric.buildActivity(ResetGestureByLoginPasswordActivity.class,
                shadowOf(lock).getNextStartedActivity()).setup().get();
        assertEquals("139****0021", ((TextView) screen.findViewById(R.id.tv_mobile)).getText().toString());
        EditText input = (EditText) screen.findViewById(R.id.et_login_password);
        View ok = screen.findViewById(R.id.btn_ok);
        ok.performClick();
        assertEquals("登录密码不能为空!", lastToast());

        long t = SystemClock.uptimeMillis();
        // Touching the password field brings up the app's keyboard view.
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        KeyboardView keys = (KeyboardView) screen.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keys.getVisibility());
        // 7, then delete, then 1 leaves "1", which is too short.
        tapKey(keys, '7');
        tapKey(keys, Keyboard.KEYCODE_DELETE);
        tapKey(keys, '1');
        ok.performClick();
        assertEquals("登录密码长度不能少于6位!", lastToast());
        tapKey(keys, Keyboard.KEYCODE_MODE_CHANGE);   // letters
        tapKey(keys, 'a');
        tapKey(keys, 'b');
        // Shift is turned on before C and off again after it.
        tapKey(keys, Keyboard.KEYCODE_SHIFT);
        tapKey(keys, 'C');
        tapKey(keys, Keyboard.KEYCODE_SHIFT);
        tapKey(keys, 2001);                              // symbols
        tapKey(keys, '!');
        tapKey(keys, 2002);                              // digits
        tapKey(keys, '9');
        tapKey(keys, '9');
        // "1abC!99" is one character longer than the account password "1abC!9", so the check below
        // fails.
        assertEquals("1abC!99", input.getText().toString());
        tapKey(keys, Keyboard.KEYCODE_DONE);
        assertEquals(View.GONE, keys.getVisibility());
        // Resetting the toast makes await wait for the server's answer and not see the earlier
        // toast.
        ShadowToast.reset();
        ok.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录密码错误!", lastToast());

        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // One delete turns the text into "1abC!9", the account password.
        tapKey(keys, Keyboard.KEYCODE_DELETE);
        ok.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        Intent reset = next[0];
        assertEquals(GestureResetActivity.class.getName(), reset.getComponent().getClassName());
        // The checked password is handed to GestureResetActivity as loginPSW.
        assertEquals("1abC!9", reset.getStringExtra("loginPSW"));
    }

    @Test
    public void resetWhileLoggedOutSendsThePatternLogsInAndTheNewPatternUnlocks() {
        Activity main = Launch.launch();
        Launch.server().addAccount("13900000022", "pass2222", null);
        leftByAnEarlierLogin(main, "13900000022", "0124");
        // With the session cleared, the reset below has to log in itself.
        AppConfig.clearSession();
        CommonWebActivity page = BaseActivityJobsTest.page(main).get();
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
        GesureDiscernActivity lock = Robolectric.buildActivity(GesureDiscernActivity.class, next[0].intent).setup().get();
        lock.findViewById(R.id.btn_forget).performClick();
        ResetGestureByLoginPasswordActivity byPassword = Robolectric.buildActivity(ResetGestureByLoginPasswordActivity.class,
                shadowOf(lock).getNextStartedActivity()).setup().get();
        // The reset screen is opened directly with the password, skipping the typed check.
        Intent opened = new Intent(byPassword, GestureResetActivity.class).putExtra("loginPSW", "pass2222");

        GestureResetActivity reset = Robolectric.buildActivity(GestureResetActivity.class, opened).setup().get();
        // 4-5-2-1 is drawn twice, and the server receives the digit string "4521".
        draw(reset, 4, 5, 2, 1);
        assertEquals("再次绘制图案", tip(reset));
        draw(reset, 4, 5, 2, 1);
        // Waits for a session, the switch turning on and the lock screen finishing, which arrive
        // separately.
        await(() -> AccountApi.getSessionId() != null && "1".equals(Launch.server().switchStateOf("13900000022")) && lock.isFinishing());
        assertEquals("4521", Launch.server().gestureOf("13900000022"));
        assertEquals(Launch.server().sessionOf("13900000022"), AccountApi.getSessionId());
        // after goToRoot() the log-in hands the page its session
        assertEquals("javascript:gesturePwdLogin('" + AccountApi.getSessionId() + "')", shadowOf(CommonWebActivity.webView).getLastLoadedUrl());
        assertEquals("1", Launch.server().switchStateOf("13900000022"));
        assertTrue(lock.isFinishing());
        assertTrue(byPassword.isFinishing());
        clickDialogRight();
        assertTrue(reset.isFinishing());

        // A fresh lock with no extras accepts the new pattern.
        GesureDiscernActivity again = Robolectric.buildActivity(GesureDiscernActivity.class).setup().get();
        draw(again, 4, 5, 2, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        // logged in now: a second reset only switches the lock on and shows the dialog
        Launch.server().setGesture("13900000022", "4521", false);
        // With the server switch turned off, the await below can only pass once this reset turns
        // it on again.
        GestureResetActivity loggedIn = Robolectric.buildActivity(GestureResetActivity.class, opened).setup().get();
        draw(loggedIn, 2, 4, 6, 8);
        draw(loggedIn, 2, 4, 6, 8);
        await(() -> "1".equals(Launch.server().switchStateOf("13900000022")));
        assertEquals("2468", Launch.server().gestureOf("13900000022"));
        // The local MD5 now matches the new pattern.
        assertEquals(Md5Utils.md5("2468"), new LocalDbManager(loggedIn).getGestureContent("13900000022"));
        clickDialogRight();
        assertTrue(loggedIn.isFinishing());
        GestureResetActivity skipped = Robolectric.buildActivity(GestureResetActivity.class, opened).setup().get();
        tap(skipped, R.id.btn_skip);
        assertTrue(skipped.isFinishing());
    }
}
