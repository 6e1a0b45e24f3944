/*
 * Checks CommonWebActivity's bridge calls that use the clipboard, other apps and local storage, on
 * a page opened directly from an intent with type 2. Each call goes through Bridge.call. Its
 * effect is read from the clipboard, the last javascript: URL the web view loaded, the next
 * started intent, files on disk or the latest toast. The cache check seeds two files and a saved
 * version number, clears them, then checks the size toast and a second clear that finds nothing.
 */
package com.syterix.mobile.csi.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.syterix.mobile.csi.Bridge;
import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.ui.activity.gesture.GestureJobsTest;
import com.syterix.mobile.csi.utils.ErrorCodeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Clipboard calls, openWeiChat, downLoadFile, playVideo, clearLocalCache, openNewWindow. */
@RunWith(RobolectricTestRunner.class)
public class OtherBridgeCallsTest {

    /**
     * Reads the text of the primary clip's first item; it throws if nothing has been copied yet.
     */
    private static String clip(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Creates any missing parent folders, then writes the given number of zero bytes.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void pageCallsCopyOpenAndClear() throws Exception {
        Activity main = Launch.launch();
        // The page is opened directly with a URL and type 2 rather than through the deal tab.
        Intent intent = new Intent(main, CommonWebActivity.class)
                .putExtra(CommonWebActivity.class.getName(), "https://www.server.example/userCenterApp").putExtra("type", 2);
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView web = CommonWebActivity.webView;

        Bridge.call(web, "copyContent", "gzh-csi-01");
        assertEquals("gzh-csi-01", clip(page));
        assertEquals("javascript:showAlertFromAPP('公众号已复制！')", Bridge.lastUrl(web));
        // setStickContent is checked only for the clipboard; no answer to the page is asserted.
        Bridge.call(web, "setStickContent", "invite-7788");
        assertEquals("invite-7788", clip(page));
        Bridge.call(web, "copyCustomContent", "wx-service-01");
        assertEquals("wx-service-01", clip(page));
        assertEquals("javascript:copyWeichatNumSuccess()", Bridge.lastUrl(web));
        Bridge.call(web, "openWeiChat", "");
        // Without WeChat installed, the page is told so with an alert.
        assertEquals("javascript:showAlertFromAPP('您手机暂未安装微信,请下载后再试！')", Bridge.lastUrl(web));

        Bridge.call(web, "downLoadFile", "https://www.server.example/files/guide.pdf");
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://www.server.example/files/guide.pdf", download.getDataString());
        Bridge.call(web, "playVideo", "https://www.server.example/media/intro.mp4");
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals("https://www.server.example/media/intro.mp4", video.getDataString());
        assertEquals("video/*", video.getType());
        Bridge.call(web, "openNewWindow", "https://www.server.example/notice/9");
        Intent window = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebActivityNew.class.getName(), window.getComponent().getClassName());
        assertEquals("https://www.server.example/notice/9", window.getStringExtra(CommonWebActivityNew.class.getName()));
        assertEquals(2, window.getIntExtra("type", 0));

        // One file in the saved-image folder on external storage and one in the image loader's
        // cache folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "jinzhu/qr-1.png");
        File cached = new File(StorageUtils.getCacheDirectory(page), "uil-images/123");
        write(saved, 300 * 1024);
        // 300 KiB plus 200 KiB is 512000 bytes, about 0.488 MiB, so the toast is expected to begin
        // with 0.48.
        write(cached, 200 * 1024);
        // A nonzero version for the prompt table shows that clearing also resets it to 0.
        ErrorCodeManager.getInstance().saveVersion(5);
        Bridge.call(web, "clearLocalCache", "");
        assertFalse(saved.exists());
        assertFalse(cached.exists());
        assertEquals(0, ErrorCodeManager.getInstance().getVersion());
        String freed = GestureJobsTest.lastToast();
        assertTrue(freed, freed.startsWith("已释放0.48") && freed.endsWith("M缓存"));
        // Both files are already gone, so a second clear reports that there is no cached data.
        Bridge.call(web, "clearLocalCache", "");
        assertEquals("暂无缓存数据", GestureJobsTest.lastToast());
    }
}
