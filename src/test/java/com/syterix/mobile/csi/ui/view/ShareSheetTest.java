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
import android.widget.TextView;

import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.activity.common.SecondWebActivity;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.SocialAuthShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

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

    private static GridView openSheet() {
        Launch.runLooper(1500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return (GridView) sheet.findViewById(R.id.gridview_share);
    }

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

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_auto_content)).getText().toString();
    }

    /** J13: an article's share button on the info tab → its page → the sheet → copy link, QQ, WeChat. */
    @Test
    public void articleShareFromTheInfoTabSharesThePagesOwnTextAndLink() throws Exception {
        Launch.server().addShareItem(11, item("Server title", "http://127.0.0.1/server-link",
                "[{\"id\":1,\"mediaName\":\"微信好友\"},{\"id\":5,\"mediaName\":\"QQ\"},{\"id\":6,\"mediaName\":\"复制链接\"}]"));
        Activity main = Launch.launch();
        main.findViewById(R.id.tvInfo).performClick();
        Launch.runLooper(300);
        WebView info = (WebView) main.findViewById(R.id.webview_show);
        Object bridge = shadowOf(info).getJavascriptInterface("dejs");
        Method shareArticle = bridge.getClass().getMethod("shareArticle", String.class, String.class, String.class, String.class);
        shareArticle.setAccessible(true);
        shareArticle.invoke(bridge, "Page title", "Page text", "http://127.0.0.1/article/7", image());
        shadowOf(info).getWebViewClient().shouldOverrideUrlLoading(info, "http://127.0.0.1/article/7?a=1&showstyle=app");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondWebActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(SecondWebActivity.class, opened).setup().get();
        page.findViewById(R.id.img_share).performClick();
        GridView grid = openSheet();
        assertEquals(Arrays.asList("微信好友", "QQ", "复制链接"),
                Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1), grid.getAdapter().getItem(2)));

        pick(grid, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/article/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pick(grid, "微信好友");
        assertEquals("请先安装微信客户端", toast());

        // A WeChat web share leaves the shared shareType at "web page" (2, which QQ reads as audio).
        SocialAuthShareManager manager = SocialAuthShareManager.getInstance();
        ReflectionHelpers.setField(manager, "shareType", SocialAuthShareManager.SHARE_TYPE_WEBPAGE);
        pick(grid, "QQ");
        assertEquals(SocialAuthShareManager.SHARE_TYPE_IMAGE, (int) ReflectionHelpers.getField(manager, "shareType"));
        assertEquals(ErrorCodeManager.getInstance().getPromptMessage(130056), toast());
    }
}
