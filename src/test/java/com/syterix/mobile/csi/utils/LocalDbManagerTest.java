/*
 * Exercises LocalDbManager on the Robolectric application: gesture hashes per phone, recent
 * logins, held stocks, the market list and recent scans. Each test builds its own manager on the
 * application context. The second test sets an AccountApi session id around the holdings, market
 * and scan calls and clears it in finally.
 */
package com.syterix.mobile.csi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syterix.mobile.csi.ui.model.ParseStringMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalDbManagerTest {

    @Test
    public void gestureIsSavedReadAndDeletedInDatabaseHelpersTable() {
        LocalDbManager db = new LocalDbManager(RuntimeEnvironment.getApplication());
        String phone = "13800000000";
        // The stored gesture is the MD5 of the cell ids "01258", and it reads back unchanged.
        String md5 = Md5Utils.md5("01258");

        db.saveGesture(phone, md5);
        assertTrue(db.hasGesture(phone));
        assertEquals("82479eb5db0e532600e10471051dde3a", db.getGestureContent(phone));

        db.deleteGesture(phone);
        assertFalse(db.hasGesture(phone));
        // After deletion the content reads as an empty string, not null.
        assertEquals("", db.getGestureContent(phone));
    }

    /**
     * Builds a minimal stock record holding only an issue code, a stock code and a short name.
     */
    static java.util.Map<String, Object> stock(String issueCode, String stockCode, String name) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        m.put("issueCode", issueCode);
        m.put("stockCode", stockCode);
        m.put("issueShort", name);
        return m;
    }

    @Test
    public void recentLoginsHoldingsMarketListAndRecentScansKeepWhatTheScreensRead() {
        LocalDbManager db = new LocalDbManager(RuntimeEnvironment.getApplication());
        // Six saves of four phones, with A repeated: the list keeps three, newest first and one
        // per phone, so D, C, then A from its last save, and B is dropped.
        for (String phone : new String[]{"A", "A", "B", "A", "C", "D"}) {
            db.saveRecentLogin(phone, "n" + phone, null);
        }
        java.util.List<java.util.Map<String, String>> logins = db.getRecentLogins();
        assertEquals(3, logins.size());
        assertEquals("D", logins.get(0).get("bindMobile"));
        assertEquals("nC", logins.get(1).get("name"));
        assertEquals("A", logins.get(2).get("bindMobile"));

        com.syterix.mobile.csi.sdk.api.AccountApi.setSessionId("S25");
        try {
            db.replaceHoldRecords(java.util.Arrays.asList(stock("I1", "S1", "one")));
            java.util.Set<String> held = db.getHoldStockIds();
            // Held ids are the stock codes (S1), not the issue codes (I1).
            assertEquals(java.util.Collections.singleton("S1"), held);

            java.util.Map<String, ParseStringMap> market = new java.util.HashMap<>();
            market.put("S1", new ParseStringMap(stock("I1", "S1", "one")));
            market.put("S2", new ParseStringMap(stock("I2", "S2", "two")));
            db.replaceMarketList(market);
            // getMarketList marks each entry held when its stock code is in the held set: S1 true,
            // S2 false.
            java.util.Map<String, ParseStringMap> shown = db.getMarketList(held, new java.util.HashMap<String, ParseStringMap>());
            assertEquals(2, shown.size());
            assertTrue(shown.get("S1").isMarketHold());
            assertFalse(shown.get("S2").isMarketHold());
            assertEquals("two", shown.get("S2").getIssueShort());

            db.saveRecentScan(new ParseStringMap(stock("I2", "S2", "two")));
            // A second scan of the same issue code replaces the first, so one row remains, with
            // the later name and ischecks "2".
            db.saveRecentScan(new ParseStringMap(stock("I2", "S2", "two again")));
            assertTrue(db.isRecentScanned("I2"));
            java.util.List<java.util.Map<String, Object>> scans = db.getRecentScans();
            assertEquals(1, scans.size());
            assertEquals("two again", scans.get(0).get("issueShort"));
            assertEquals("2", scans.get(0).get("ischecks"));
            // A scan saved just now is still present after deleteOldRecentScans.
            db.deleteOldRecentScans();
            assertTrue(db.isRecentScanned("I2"));
        } finally {
            com.syterix.mobile.csi.sdk.api.AccountApi.setSessionId(null);
        }
    }
}
