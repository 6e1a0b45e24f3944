/*
 * Drives the app's web screens under Robolectric. The tests cover URL loading with the session
 * appended, header buttons by type, the loading overlay and its 30 s timeout page, where links go,
 * the static webView field passed between stacked screens, and the update download. start()
 * launches the app before each test, and open builds a screen with its URL keyed by class name,
 * then runs the looper so work the screen posted is done. Results are read from Bridge.lastUrl and
 * the started-intent queues, while the tests call the shadow WebViewClient callbacks directly to
 * stand for navigation and finished loads.
 */
package com.syterix.mobile.csi.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syterix.mobile.csi.Bridge;
import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.SZCQApplication;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.sdk.api.AccountApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** WebActivity / SecondWebActivity, CommonWebActivity types 0/1/2, CommonWebActivityNew. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Extras are read as name, value pairs, and the i + 1 < extras.length bound skips a trailing
     * name that has no value. Each value must be an Integer or a String, or the cast throws. For
     * example, open(X, url, "type", 2) adds the int extra type = 2.
     */
    private <T extends Activity> T open(Class<T> type, String url, Object... extras) {
        Intent intent = new Intent(main, type).putExtra(type.getName(), url);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        // setup() takes the screen through create, start and resume, and the 200 ms of looper time
        // then runs whatever the screen posted before the caller asserts.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Launch.runLooper(200);
        return activity;
    }

    /**
     * The launched app activity, set before each test and used as the context of every intent
     * built here.
     */
    private Activity main;

    /** Each screen is opened from the started app. */
    @Before
    public void start() {
        main = Launch.launch();
    }

    /**
     * Every screen tested here keeps its web view under the id wvData.
     */
    private static WebView web(Activity activity) {
        return (WebView) activity.findViewById(R.id.wvData);
    }

    @Test
    public void webActivityLoadsItsUrlWithTitleAndLinksOpenTheSecondScreen() {
        // The session id is appended to same-site URLs as access_code, as the first assertion
        // shows. It is cleared at the end so that later tests start without it.
        AccountApi.setSessionId("s-web");
        String base = AppConfig.getWebBaseUrl();
        WebActivity first = open(WebActivity.class, base + "/help/robot", "title", "在线客服");
        assertEquals(base + "/help/robot?access_code=s-web", Bridge.lastUrl(web(first)));
        assertEquals("在线客服", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        WebViewClient client = shadowOf(web(first)).getWebViewClient();
        // A same-site link is claimed (true is returned) and opens SecondWebActivity, carrying the
        // title and isShare set to true.
        assertTrue(client.shouldOverrideUrlLoading(web(first), base + "/news/1.html"));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SecondWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "/news/1.html", next.getStringExtra(SecondWebActivity.class.getName()));
        assertEquals("在线客服", next.getStringExtra("title"));
        assertTrue(next.getBooleanExtra("isShare", false));

        SecondWebActivity second = Robolectric.buildActivity(SecondWebActivity.class, next).setup().get();
        Launch.runLooper(200);
        assertEquals(base + "/news/1.html?access_code=s-web", Bridge.lastUrl(web(second)));
        // In the second screen, a link loads in place without access_code and starts no new
        // activity, unlike the first screen.
        shadowOf(web(second)).getWebViewClient().shouldOverrideUrlLoading(web(second), base + "/news/2.html");
        Launch.runLooper(200);
        assertEquals(base + "/news/2.html", Bridge.lastUrl(web(second)));
        assertTrue(shadowOf(second).getNextStartedActivity() == null);
        AccountApi.setSessionId(null);
    }

    @Test
    public void commonWebActivityTypesShowTheirButtonsTheOverlayAndTheTimeoutPage() {
        // With the session cleared, the login page URL loads unchanged, as the refresh check below
        // shows.
        AppConfig.clearSession();
        String base = AppConfig.getWebBaseUrl();
        // type 2 shows the header with both the back and close buttons, and the screen starts with
        // the loading overlay visible.
        CommonWebActivity login = open(CommonWebActivity.class, base + "/organ/phone/loginOrRegIndexPage?notNeedTopBar=1", "type", 2);
        assertEquals(View.VISIBLE, login.findViewById(R.id.lin_header).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_fan).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_close).getVisibility());
        View overlay = login.findViewById(R.id.rl_loading);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        WebView web = web(login);
        // Finishing the page by hand makes the screen run isFromNative on the page and hide the
        // overlay.
        shadowOf(web).getWebViewClient().onPageFinished(web, base + "/organ/phone/loginOrRegIndexPage?notNeedTopBar=1");
        assertEquals("javascript:isFromNative()", Bridge.lastUrl(web));
        assertEquals(View.GONE, overlay.getVisibility());
        // Refresh reloads the original URL with its query kept.
        login.findViewById(R.id.img_refresh).performClick();
        Launch.runLooper(200);
        assertEquals(base + "/organ/phone/loginOrRegIndexPage?notNeedTopBar=1", Bridge.lastUrl(web));
        login.findViewById(R.id.btn_fan).performClick();
        assertTrue(login.isFinishing());

        // type 1 hides the header but keeps the refresh icon.
        CommonWebActivity inner = open(CommonWebActivity.class, base + "/record/detail", "type", 1);
        assertEquals(View.GONE, inner.findViewById(R.id.lin_header).getVisibility());
        assertEquals(View.VISIBLE, inner.findViewById(R.id.img_refresh).getVisibility());
        // A page that never finishes loading gives way to the no-network page after 30 s.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // The page is read through the static webView, which at this point belongs to inner, the
        // most recently opened screen.
        assertEquals("file:///android_asset/no_network.html", Bridge.lastUrl(CommonWebActivity.webView));

        // With no type extra, btn_fan is hidden and img_back is the button that finishes the
        // screen.
        CommonWebActivity plain = open(CommonWebActivity.class, base + "/record/ConvertRecord");
        assertEquals(View.GONE, plain.findViewById(R.id.btn_fan).getVisibility());
        plain.findViewById(R.id.img_back).performClick();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void aScreenClosedWhileLoadingLeavesTheNextScreensPage() {
        String base = AppConfig.getWebBaseUrl();
        Intent intent = new Intent(main, CommonWebActivity.class)
                .putExtra(CommonWebActivity.class.getName(), base + "/record/a").putExtra("type", 1);
        // This screen is left loading, so its 30 s timer is still pending when it is destroyed
        // below.
        ActivityController<CommonWebActivity> closed = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        CommonWebActivity next = open(CommonWebActivity.class, base + "/record/b", "type", 1);
        shadowOf(web(next)).getWebViewClient().onPageFinished(web(next), base + "/record/b");
        // The closed screen is destroyed only after next has finished its page, so next's page is
        // what the pending timer would replace.
        closed.pause().stop().destroy();
        // 31 s is just past the 30 s timeout, so any timer left by the destroyed screen has had
        // its chance to fire.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertNotEquals("file:///android_asset/no_network.html", Bridge.lastUrl(web(next)));
    }

    @Test
    public void aSecondCommonWebActivityLeavesTheFirstItsPage() {
        String base = AppConfig.getWebBaseUrl();
        Intent intent = new Intent(main, CommonWebActivity.class)
                .putExtra(CommonWebActivity.class.getName(), base + "/userCenterApp/detail").putExtra("type", 1);
        ActivityController<CommonWebActivity> first = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        // The edit button starts a second CommonWebActivity, which takes over the static webView
        // when it is set up.
        first.get().findViewById(R.id.btn_edit).performClick();
        first.pause();
        ActivityController<CommonWebActivity> record =
                Robolectric.buildActivity(CommonWebActivity.class, shadowOf(first.get()).getNextStartedActivity()).setup();
        // closeWebView is sent through the static field, which at this point is the record
        // screen's view.
        Bridge.call(CommonWebActivity.webView, "closeWebView");
        record.pause();
        first.resume();
        record.stop().destroy();

        WebView own = web(first.get());
        // After resuming, the first screen has the static field again, so bridge calls reach its
        // own page.
        assertTrue(CommonWebActivity.webView == own);
        first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Bridge.call(own, "goBack");
        // After the back key and the page's goBack call, the last load in the first screen's own
        // view is goToAssetPage.
        assertEquals("javascript:goToAssetPage()", Bridge.lastUrl(own));
    }

    /** CommonWebActivity → openNewWindow → A → edit → CommonWebActivity → openNewWindow → B; B closed, A's back still reaches its page. */
    @Test
    public void stackedCommonWebActivityNewScreensKeepTheirPages() {
        String base = AppConfig.getWebBaseUrl();
        CommonWebActivity outer = open(CommonWebActivity.class, base + "/userCenterApp/detail", "type", 1);
        Bridge.call(CommonWebActivity.webView, "openNewWindow", base + "/notice/1");
        ActivityController<CommonWebActivityNew> a =
                Robolectric.buildActivity(CommonWebActivityNew.class, shadowOf(outer).getNextStartedActivity()).setup();
        a.get().findViewById(R.id.btn_edit).performClick();
        a.pause();
        ActivityController<CommonWebActivity> record =
                Robolectric.buildActivity(CommonWebActivity.class, shadowOf(a.get()).getNextStartedActivity()).setup();
        Bridge.call(CommonWebActivity.webView, "openNewWindow", base + "/notice/2");
        record.pause();
        ActivityController<CommonWebActivityNew> b =
                Robolectric.buildActivity(CommonWebActivityNew.class, shadowOf(record.get()).getNextStartedActivity()).setup();
        // B and record are torn down in reverse order of opening, and then A resumes. By this time
        // the static webView has been handed through four screens.
        b.pause().stop().destroy();
        record.resume().pause().stop().destroy();
        a.resume();

        a.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key runs hideDialogForApp in A's own view, which shows that A still holds its
        // page.
        assertEquals("javascript:hideDialogForApp()", Bridge.lastUrl(web(a.get())));
    }

    @Test
    public void commonWebActivityNewShowsAUrlOrPlainText() {
        // type 2 with a URL loads it unchanged, commas in the query included, and hides the text
        // view.
        CommonWebActivityNew page = open(CommonWebActivityNew.class, "https://www.server.example/notice/3?ids=3,12,7", "type", 2);
        assertEquals("https://www.server.example/notice/3?ids=3,12,7", Bridge.lastUrl(web(page)));
        assertEquals(View.VISIBLE, web(page).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_text).getVisibility());

        // type 3 treats the extra as text. The text goes into tv_text, the web view is hidden and
        // the header is shown.
        CommonWebActivityNew text = open(CommonWebActivityNew.class, "ticket 42 at gate B", "type", 3);
        TextView shown = (TextView) text.findViewById(R.id.tv_text);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("ticket 42 at gate B", shown.getText().toString());
        assertEquals(View.GONE, web(text).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.lin_header).getVisibility());
    }

    @Test
    public void linksToOtherSitesOpenInTheBrowserNotInTheBridgedView() {
        String base = AppConfig.getWebBaseUrl();
        // Both screen classes are checked the same way.
        Activity[] pages = {open(CommonWebActivity.class, base + "/record/a", "type", 1),
                open(CommonWebActivityNew.class, "https://www.server.example/notice/3", "type", 2)};
        for (Activity page : pages) {
            String shown = Bridge.lastUrl(web(page));
            // A link to another host leaves the shown URL as it was, and an ACTION_VIEW intent is
            // started instead.
            shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "http://other.example/x");
            assertEquals(shown, Bridge.lastUrl(web(page)));
            assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void onlyAnUpdateDownloadThatSucceededOpensTheInstaller() {
        // With newVersionCode and updateUrl set, finishing the page brings up the update dialog
        // used in the loop. updateUrl points at the test server.
        SZCQApplication.newVersionCode = "999";
        SZCQApplication.updateUrl = Launch.server().getUrl() + "/ZZSD.apk";
        String url = AppConfig.getWebBaseUrl() + "/record/a";
        CommonWebActivity page = open(CommonWebActivity.class, url, "type", 1);
        shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), url);
        SZCQApplication.newVersionCode = "";
        DownloadManager manager = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // Runs the download twice. The failed download must start nothing, and the successful one
        // must start an activity.
        for (int status : new int[]{DownloadManager.STATUS_FAILED, DownloadManager.STATUS_SUCCESSFUL}) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
            long id = 0;
            // The loop leaves id holding the id of the last row the query returns, which is the
            // download that btn_update just queued.
            for (Cursor cursor = manager.query(new DownloadManager.Query()); cursor.moveToNext(); ) {
                id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            }
            // The shadow request lets the test set the status the app reads when it looks the
            // download up.
            DownloadManager.Request request = ((ShadowDownloadManager) Shadow.extract(manager)).getRequest(id);
            ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).setStatus(status);
            // Clearing the queue means only what the completion broadcast starts is seen.
            shadowOf(page).clearNextStartedActivities();
            page.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            Launch.runLooper(200);
            // The check is true only on the pass with STATUS_SUCCESSFUL.
            assertEquals(status == DownloadManager.STATUS_SUCCESSFUL, shadowOf(page).getNextStartedActivity() != null);
        }
    }
}
