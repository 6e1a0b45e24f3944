package com.syterix.mobile.csi.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** ParseStringMap reading a market record as the server sends it (Gson numbers are doubles). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParseStringMapTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aRecordIsReadWithItsFallbacksAndUpdatesWriteThrough() {
        Map<String, Object> record = new Gson().fromJson("{\"issueCode\":\"600123\",\"issueShort\":\"Ink\","
                + "\"price\":\"12.5\",\"cycleNum\":3,\"marketHold\":\"true\",\"date\":{\"price\":\"12.4\"}}", HashMap.class);
        ParseStringMap psm = new ParseStringMap(record);
        // Without stockCode the issue code stands for it.
        assertEquals("600123", psm.getStockCode());
        assertEquals("Ink", psm.getIssueShort());
        assertEquals(12.5, psm.getCurrentPrice(), 0);
        assertEquals(3, psm.getCycleNum());
        assertTrue(psm.isMarketHold());

        // The day's part of the record gets the stock code and is read the same way.
        ParseStringMap day = psm.getDatePsm();
        assertEquals("600123", day.getStockCode());
        assertEquals(12.4, day.getCurrentPrice(), 0);

        // Empty updates are ignored; others write into the caller's map.
        day.updateIssueCode("");
        day.updateIssueCode(psm.getIssueCode());
        psm.updateMarketHold(false);
        assertEquals("600123", ((Map<String, Object>) record.get("date")).get("issueCode"));
        assertFalse(psm.isMarketHold());
        assertEquals(0.0, new ParseStringMap(new HashMap<String, Object>()).getCurrentPrice(), 0);
    }
}
