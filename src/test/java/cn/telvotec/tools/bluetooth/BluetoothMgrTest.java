/*
 * Drives BluetoothMgr under Robolectric with the adapter shadow switched on. Classic discovery
 * broadcasts sent through the application context must reach a registered BluetoothConnHandler as
 * callbacks, in the order sent. A BLE scan must report a result delivered to its scanner callback,
 * then call onScanFinished and unregister that callback once its time window has passed on the
 * main looper.
 */
package cn.telvotec.tools.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.telvotec.tools.bluetooth.ble.BleResult;
import cn.telvotec.tools.bluetooth.ble.IScanListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Classic discovery through BlueToothReceiver into a BluetoothConnHandler, and a BLE scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothMgrTest {

    @Test
    public void discoveryEventsAndBleScan() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothMgr mgr = BluetoothMgr.getInstance(context);
        final List<String> events = new ArrayList<>();
        // The handler is built on the main looper, so its callbacks run only when that looper is
        // idled. Each callback records one string, so order, address and RSSI can all be compared
        // in one assertion.
        mgr.regBluetoothReceiver(new BluetoothConnHandler(Looper.getMainLooper()) {
            @Override public void onFound(BRResult r) { events.add("found " + r.device.getAddress() + " " + r.rssi); }
            @Override public void onConnected(BRResult r) { events.add("connected " + r.device.getAddress()); }
            @Override public void onConnectFailed(BRResult r) { events.add("failed"); }
            @Override public void onDisconnected(BRResult r) { events.add("disconnected " + r.device.getAddress()); }
            @Override public void onDiscoveryFinished() { events.add("finished"); }
        });
        assertTrue(mgr.startDiscovery());
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The RSSI travels as a short extra, and the handler's result must surface it as -61.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -61));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Runs the queued broadcast deliveries and any messages posted to the handler, so all four
        // events are recorded before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("found 00:11:22:33:44:55 -61", "connected 00:11:22:33:44:55",
                "disconnected 00:11:22:33:44:55", "finished"), events);

        final List<String> scan = new ArrayList<>();
        // The test expects 0 back from starting a 15000 ms scan. The listener turns results, the
        // end of the scan and failure codes into strings.
        assertEquals(0L, mgr.startScan(15000, new IScanListener() {
            @Override public void onScanFound(BleResult r) { scan.add("found " + r.device.getAddress() + " " + r.rssi); }
            @Override public void onScanFinished() { scan.add("finished"); }
            @Override public void onScanFailed(int code) { scan.add("failed " + code); }
        }));
        // Takes the first callback registered on the shadow LE scanner and feeds it one result
        // directly, with RSSI -40 and a minimal advertising record.
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettingsCallbackType.ALL, new ScanResult(device, ScanRecord.parseFromBytes(new byte[]{2, 1, 6}), -40, 0L));
        // Advancing the main looper's clock by 15 s reaches the scan's 15000 ms limit. That must
        // yield "finished" and leave the scanner with no callbacks, as checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(Arrays.asList("found 00:11:22:33:44:55 -40", "finished"), scan);
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    /**
     * Holds the match-all callback type passed as the first argument of onScanResult.
     */
    private static final class ScanSettingsCallbackType {
        static final int ALL = android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES;
    }
}
