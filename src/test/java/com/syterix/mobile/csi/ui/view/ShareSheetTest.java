/*
 * Checks the share sheet reached from web pages: a page hands share data to its "dejs" JavaScript
 * interface, and a button or bridge call then opens a dialog whose gridview_share lists the
 * channels named by the fake server's share item. Picking a channel copies a link to the
 * clipboard, starts another app or shows a prompt. Bridge methods are reached by reflection and
 * made accessible before being invoked. item() and image() build the inputs, and openSheet() and
 * pick() run the looper, then read and click the latest dialog's grid by channel name.
 */
package com.syterix.mobile.csi.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.GridView;

import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.ui.activity.common.SecondWebActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GestureJobsTest;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.SocialAuthShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.wechat.WeChatAppStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    /**
     * Builds a share item as the fake server stores it: content is the title plus " text", and
     * shareMediaList stays a JSON array string of channel id and name pairs.
     */
    private static Map<String, Object> item(String title, String link, String channels) {
        Map<String, Object> item = new HashMap<>();
        item.put("title", title);
        item.put("content", title + " text");
        item.put("link", link);
        item.put("shareMediaList", channels);
        return item;
    }

    private static String image() throws Exception {
        File file = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    /**
     * Runs the looper so the sheet can appear, asserts that the latest dialog is showing and
     * returns its grid.
     */
    private static GridView openSheet() {
        Launch.runLooper(1500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return (GridView) sheet.findViewById(R.id.gridview_share);
    }

    /**
     * Clicks the first entry whose adapter item equals name, building that entry's view through
     * the adapter, then runs the looper; a name not in the grid fails with an AssertionError.
     */
    private static void pick(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                Launch.runLooper(800);
                return;
            }
        }
        throw new AssertionError(name + " not in the sheet");
    }

    /** An article's share button on the info tab → its page → the sheet → copy link, QQ, WeChat. */
    @Test
    public void articleShareFromTheInfoTabSharesThePagesOwnTextAndLink() throws Exception {
        // Share item 11 lists four channels; the sheet must show them in the server's order.
        Launch.server().addShareItem(11, item("Server title", "http://127.0.0.1/server-link",
                "[{\"id\":1,\"mediaName\":\"微信好友\"},{\"id\":5,\"mediaName\":\"QQ\"},{\"id\":3,\"mediaName\":\"微博\"},{\"id\":6,\"mediaName\":\"复制链接\"}]"));
        Activity main = Launch.launch();
        main.findViewById(R.id.tvInfo).performClick();
        Launch.runLooper(300);
        WebView info = (WebView) main.findViewById(R.id.webview_show);
        Object bridge = shadowOf(info).getJavascriptInterface("dejs");
        Method shareArticle = bridge.getClass().getMethod("shareArticle", String.class, String.class, String.class, String.class);
        shareArticle.setAccessible(true);
        // The page hands over its own title, text, link and image before the article opens, so the
        // sheet later shares these rather than the server item's.
        shareArticle.invoke(bridge, "Page title", "Page text", "http://127.0.0.1/article/7", image());
        // Loading the article link from the info page is diverted to SecondWebActivity, whose
        // share button opens the sheet.
        shadowOf(info).getWebViewClient().shouldOverrideUrlLoading(info, "http://127.0.0.1/article/7?a=1&showstyle=app");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondWebActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<SecondWebActivity> controller = Robolectric.buildActivity(SecondWebActivity.class, opened).setup();
        Activity page = controller.get();
        page.findViewById(R.id.img_share).performClick();
        GridView grid = openSheet();
        assertEquals(Arrays.asList("微信好友", "QQ", "微博", "复制链接"), Arrays.asList(grid.getAdapter().getItem(0),
                grid.getAdapter().getItem(1), grid.getAdapter().getItem(2), grid.getAdapter().getItem(3)));

        // The copied text is the link passed to shareArticle, without the ?a=1&showstyle=app query
        // of the URL that was opened.
        pick(grid, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/article/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // WeChat is not installed yet, so choosing it only shows a prompt, read through
        // GestureJobsTest.lastToast().
        pick(grid, "微信好友");
        assertEquals("请先安装微信客户端", GestureJobsTest.lastToast());

        // With WeChat on the phone the page goes to WeChat; that leaves the shared shareType at "web
        // page" (2), which a following QQ share must not reuse (for QQ, 2 is audio).
        WeChatAppStandIn.install();
        pick(grid, "微信好友");
        assertEquals(WeChatAppStandIn.PACKAGE, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
        pick(grid, "QQ");
        SocialAuthShareManager manager = SocialAuthShareManager.getInstance();
        // After the WeChat share, the QQ share must have set shareType back to the image type, and
        // the toast shown is the prompt for code 130056.
        assertEquals(SocialAuthShareManager.SHARE_TYPE_IMAGE, (int) ReflectionHelpers.getField(manager, "shareType"));
        assertEquals(ErrorCodeManager.getInstance().getPromptMessage(130056), GestureJobsTest.lastToast());

        // Weibo answers the sharing screen with a new intent, which the screen hands back.
        ShadowToast.reset();
        pick(grid, "微博");
        Intent answer = shadowOf(page).getNextStartedActivity();
        assertEquals(SecondWebActivity.class.getName(), answer.getComponent().getClassName());
        // Delivering the answer through newIntent on the same controller hands it to the page
        // already showing, which then shows the 130056 prompt again.
        controller.newIntent(answer);
        Launch.runLooper(300);
        assertEquals(ErrorCodeManager.getInstance().getPromptMessage(130056), GestureJobsTest.lastToast());

        // The page's own call shareWeb(id, 6) copies the link of the server's share item.
        Object pageBridge = shadowOf((WebView) page.findViewById(R.id.wvData)).getJavascriptInterface("dejs");
        Method shareWeb = pageBridge.getClass().getMethod("shareWeb", int.class, int.class);
        shareWeb.setAccessible(true);
        // Item 11 with channel id 6, the copy-link entry in the server's list; the copied link is
        // then the server item's own link.
        shareWeb.invoke(pageBridge, 11, 6);
        Launch.runLooper(1000);
        assertEquals("http://127.0.0.1/server-link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** From a tab page: the home page's market share fills the rise template and the link from the quote. */
    @Test
    public void marketShareFromTheHomeTabFillsTheQuoteIntoTextAndLink() throws Exception {
        // Item 7's link and content are templates; {{ciid}} is filled from the first
        // marketDetailShare argument, so S88 gives /quote/S88.
        Map<String, Object> item = item("Quote", "http://127.0.0.1/quote/{{ciid}}", "[{\"id\":6,\"mediaName\":\"复制链接\"}]");
        item.put("content", "{{product_name}}({{product_code}}) {{price}} {{rise}} {{rise_number}} {{time}}");
        Launch.server().addShareItem(7, item);
        Activity main = Launch.launch();
        WebView home = (WebView) main.findViewById(R.id.webview_show);
        Object bridge = shadowOf(home).getJavascriptInterface("dejs");
        Method share = null;
        // marketDetailShare is found by name among the public methods, so its parameter types need
        // not be spelled out; if it is absent, share stays null and setAccessible throws.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals("marketDetailShare")) share = m;
        }
        share.setAccessible(true);
        // Arguments map as ciid, product name, product code, rise, price, rise_number, time,
        // image; the content template thus reads Ink Art(600123) 13.20 +1.20 10.00% 10:30.
        share.invoke(bridge, "S88", "Ink Art", "600123", "+1.20", "13.20", "10.00%", "10:30", image());
        GridView grid = openSheet();
        pick(grid, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/quote/S88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Walks up the view parents from the grid to the enclosing CTShareView, to read its
        // private textContent field.
        Object sheet = grid.getParent();
        while (!(sheet instanceof CTShareView)) sheet = ((android.view.View) sheet).getParent();
        assertEquals("Ink Art(600123) 13.20 +1.20 10.00% 10:30", ReflectionHelpers.getField(sheet, "textContent"));
    }
}
