/*
 * Drives the device features a web page reaches through CommonWebActivity's JavaScript bridge:
 * sharing, the file chooser with camera and gallery, saving images, QR scanning and location. Each
 * test opens the page as a logged-out deal-tab click does, takes the page's static web view and
 * the object registered as "dejs", then calls bridge methods by name through reflection. The app's
 * answers are read back as the last javascript: URL the web view loaded, or as started intents,
 * dialogs and toasts. Activities the page starts are built by hand from those intents, and their
 * results are fed back to the page with receiveResult.
 */
package com.syterix.mobile.csi.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.ui.activity.CaptureActivity;
import com.syterix.mobile.csi.ui.activity.gesture.GestureJobsTest;
import com.syterix.mobile.csi.utils.ErrorCodeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.location.ShadowAddressBook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The page's device calls in CommonWebActivity (opened as the app opens it: the deal tab). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAddressBook.class)
public class CommonWebDeviceJobsTest {

    /**
     * The page built by open(); the intents it starts and the results it receives are read through
     * its shadow.
     */
    private CommonWebActivity page;
    /**
     * Copied from the static CommonWebActivity.webView, so it belongs to whichever page was
     * created most recently.
     */
    private WebView web;
    /**
     * Held as Object because its methods are reached only by reflection in call().
     */
    private Object bridge;

    /**
     * Permissions are granted before the deal tab is clicked and the page is set up, so they are
     * already in place when the page starts; with no arguments nothing is granted.
     */
    private void open(String... permissions) {
        Activity main = Launch.launch();
        shadowOf(main.getApplication()).grantPermissions(permissions);
        main.findViewById(R.id.tvDeal).performClick();
        page = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        web = CommonWebActivity.webView;
        bridge = shadowOf(web).getJavascriptInterface("dejs");
    }

    /**
     * Looks up a public method that takes one String, so a wrong name or signature throws
     * NoSuchMethodException, then runs the looper so work the call posts can complete before the
     * caller asserts.
     */
    private void call(String method, String arg) throws Exception {
        bridge.getClass().getMethod(method, String.class).invoke(bridge, arg);
        Launch.runLooper(1000);
    }

    /**
     * The app answers the page by loading javascript: URLs, so the last loaded URL is its latest
     * answer.
     */
    private String lastJs() {
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Builds the exact showAlertFromAPP call expected for an error code, taking the text from the
     * same prompt table the app reads.
     */
    private static String alert(int code) {
        return "javascript:showAlertFromAPP('" + ErrorCodeManager.getInstance().getPromptMessage(code) + "')";
    }

    /**
     * A real 6 by 6 PNG encoding, so code that decodes or saves it gets valid image data.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * File.list() returns null for a missing folder; that counts as 0 here, so a first save still
     * shows as one more file.
     */
    private static int files(String dir) {
        String[] names = new File(Environment.getExternalStorageDirectory(), dir).list();
        return names == null ? 0 : names.length;
    }

    /** From the page: appShareAction opens the sheet for its shareId; bgxShare channel 2 shares to QQ. */
    @Test
    public void pageSharesOpenTheSheetAndShareToQQ() throws Exception {
        // Share item 1 on the backend; shareMediaList is a JSON string that lists one channel, id
        // 4.
        Map<String, Object> item = new HashMap<>();
        item.put("title", "Invite");
        item.put("content", "Join us");
        item.put("link", "http://127.0.0.1/invite");
        item.put("imgUrl", "http://127.0.0.1/files/i.png");
        item.put("shareMediaList", "[{\"id\":4,\"mediaName\":\"QQ空间\"}]");
        Launch.server().addShareItem(1, item);
        open();
        // Gson reads the page's number as 1.0.
        call("appShareAction", "{\"shareId\":1}");
        // The sheet's grid lists the item's channels by name, so its first entry is the single
        // channel given.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("QQ空间", ((GridView) sheet.findViewById(R.id.gridview_share)).getAdapter().getItem(0));

        // Sharing with channel 2 is reported through the custom toast layout, and its text is the
        // prompt for code 130056.
        call("bgxShare", "{\"shareChannel\":2,\"title\":\"T\",\"url\":\"http://127.0.0.1/p\",\"des\":\"D\",\"imgUrl\":\"http://127.0.0.1/i.png\"}");
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_auto_content);
        assertEquals(ErrorCodeManager.getInstance().getPromptMessage(130056), toast.getText().toString());
    }

    /** File chooser → camera (CameraActivity2) or gallery → the page's callback; saveToPhoto; long-pressed image. */
    @Test
    public void photosReachThePageAndImagesAreSaved() throws Exception {
        // Camera and both storage permissions are granted so that the camera and gallery paths run
        // without a permission request.
        open(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array holds the chooser's answer, because a lambda cannot assign to a
        // local variable.
        final Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        // Chooser parameters for a single JPEG image; only the mode and the accept types carry
        // values.
        WebChromeClient.FileChooserParams jpg = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/jpg"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };

        // Camera: the phone's camera app writes the photo where CameraActivity2 asks.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, jpg);
        // The chooser dialog's camera button; the page should answer by starting CameraActivity2
        // with fileType 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camer).performClick();
        Intent toCamera = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraActivity2.class.getName(), toCamera.getComponent().getClassName());
        assertEquals(0, toCamera.getIntExtra("fileType", -1));
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Shoot";
        // Without a handler for ACTION_IMAGE_CAPTURE the package manager finds no camera app, so
        // one is registered before CameraActivity2 is set up.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(capture, cameraApp);
        Activity camera = Robolectric.buildActivity(CameraActivity2.class, toCamera).setup().get();
        Intent shoot = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // The target file is read from CameraActivity2's private "file" field and filled with PNG
        // bytes, as the camera app would write them.
        File photo = ReflectionHelpers.getField(camera, "file");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png());
        }
        // RESULT_OK with no data intent makes CameraActivity2 finish; its own result is then
        // passed on to the page, whose callback receives the file's URI.
        shadowOf(camera).receiveResult(shoot, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        shadowOf(page).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(Uri.fromFile(photo), got[0][0]);

        // Gallery.
        got[0] = null;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, jpg);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pic).performClick();
        Intent toGallery = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, toGallery.getAction());
        // A gallery pick is a content URI, and it reaches the callback unchanged.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0][0]);

        // saveToPhoto: the page's image URL is fetched and saved to the gallery folder on the SD card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Counts files before the save, so the later check holds whatever earlier runs left in the
        // folder.
        int saved = files("jinzhu");
        // addFile puts the PNG on the test backend, and its return value is passed to saveToPhoto
        // as the image URL; a successful save is answered with prompt 400008.
        call("saveToPhoto", Launch.server().addFile("/qr/code.png", png()));
        assertEquals(alert(400008), lastJs());
        assertEquals(saved + 1, files("jinzhu"));

        // A long-pressed base64 image is saved too.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP)));
        // For an image hit the listener returns true and consumes the long press; the save
        // completes after the looper has run.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        Launch.runLooper(200);
        assertEquals(alert(400008), lastJs());
        assertEquals(saved + 2, files("jinzhu"));
    }

    /**
     * Renders text as a QR code in an NV21 camera frame: a size-by-size luminance plane (dark
     * module 0, light 255) followed by interleaved chroma. For size 240 the buffer is 240*240*3/2
     * = 86400 bytes, of which 57600 are luminance.
     */
    private static byte[] qrFrame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // The remaining 28800 chroma bytes are set to 128, the neutral value, which makes the
        // frame grey-scale.
        java.util.Arrays.fill(nv21, size * size, nv21.length, (byte) 128);
        return nv21;
    }

    /**
     * Runs one scan end to end and returns the next activity the page starts after it receives the
     * result, or null if it starts none.
     */
    private Intent scan(String text) throws Exception {
        call("QRScanStart", "");
        Intent toScanner = shadowOf(page).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), toScanner.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, toScanner).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // Calling surfaceCreated on every registered callback makes the scanner proceed as it
        // would once its preview surface exists.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Parameters params = camera.getParameters();
        // The preview size must match the 240 by 240 frame from qrFrame, or the bytes would be
        // read with other dimensions.
        params.setPreviewSize(240, 240);
        camera.setParameters(params);
        shadowOf(camera).invokePreviewCallback(qrFrame(text, 240));
        // Decoding finishes asynchronously, so the test waits until the scanner is finishing
        // before it reads the result.
        GestureJobsTest.await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(page).receiveResult(toScanner, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        return shadowOf(page).getNextStartedActivity();
    }

    /** A scanned code with a codingId goes back to the page; other text opens CommonWebActivityNew type 3. */
    @Test
    public void scannedCodesGoToThePageOrToTheTextScreen() throws Exception {
        open(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This first scan answers the page itself, so the intent returned here is not checked.
        scan("https://127.0.0.1/pay?codingId=A5&from=poster");
        // Only the codingId query parameter reaches QRScanSuccess, as a JSON string; from=poster
        // is left out.
        assertEquals("javascript:QRScanSuccess('{\"codingId\":\"A5\"}')", lastJs());

        // Text without a codingId opens CommonWebActivityNew with type 3 and the scanned text
        // itself as its extra.
        Intent text = scan("Hello card 42");
        assertEquals(CommonWebActivityNew.class.getName(), text.getComponent().getClassName());
        assertEquals("Hello card 42", text.getStringExtra(CommonWebActivityNew.class.getName()));
        assertEquals(3, text.getIntExtra("type", 0));
    }

    /**
     * Strips the GetLocationSuccess(' prefix and the closing two characters ') and parses the rest
     * as JSON into a map; if another answer came last, it fails with the full URL as the message.
     */
    private Map<?, ?> locationSent() {
        String js = lastJs();
        String head = "javascript:GetLocationSuccess('";
        assertTrue(js, js.startsWith(head));
        return new com.google.gson.Gson().fromJson(js.substring(head.length(), js.length() - 2), Map.class);
    }

    /** GetLocation answers GetLocationSuccess with the address of the newest fix, or empty fields without one. */
    @Test
    public void locationAnswersWithTheAddressOrEmptyFields() throws Exception {
        // ADDRESSES is static and shared by every test, so it is cleared to give the first call no
        // address to find.
        ShadowAddressBook.ADDRESSES.clear();
        open(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        call("GetLocation", "");
        Map<?, ?> none = locationSent();
        // Even without a fix the answer has all six keys, each holding an empty string.
        assertEquals(6, none.size());
        for (Object value : none.values()) {
            assertEquals("", value);
        }

        LocationManager manager = (LocationManager) page.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setAdminArea("上海市");
        address.setLocality("上海市");
        address.setSubLocality("黄浦区");
        address.setThoroughfare("南京东路");
        address.setAddressLine(0, "上海市黄浦区南京东路1号");
        // Added only after the first call, so only the second call finds an address.
        ShadowAddressBook.ADDRESSES.add(address);
        call("GetLocation", "");
        Map<?, ?> data = locationSent();
        assertEquals("中国", data.get("country"));
        assertEquals("上海市", data.get("province"));
        assertEquals("黄浦区", data.get("district"));
        assertEquals("南京东路", data.get("street"));
        assertEquals("上海市黄浦区南京东路1号", data.get("address"));
    }
}
