package com.syterix.mobile.csi.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;

/** The rules of the hashing, date and number helpers the jobs rest on (AES is AesCipherTest's). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HelperRulesTest {

    @Test
    public void md5DatesAndAmountsFollowTheirRules() throws Exception {
        // Gesture paths are stored as the MD5 of their cell ids; nothing hashes to "".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        assertEquals("82479eb5db0e532600e10471051dde3a", Md5Utils.md5("01258"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Md5Utils.md5("中文"));
        assertEquals("", Md5Utils.md5(null));

        // Server times come compact or dashed; bad text gives "".
        assertEquals("15:30", DateUtils.toHourMinuteFromCompact("202001021530"));
        assertEquals("2020-01-02", DateUtils.toDateFromCompactDay("20200102"));
        assertEquals("20200102 15:30:45", DateUtils.convertDateTimeToCompact("2020-01-02 15:30:45"));
        assertEquals("", DateUtils.convertDateTimeToCompact("2020/01/02"));
        assertEquals("2020-03-01", DateUtils.addDays("2020-02-28", 2));
        assertEquals("2020-02-29", DateUtils.previousDay("2020-03-01"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(2, DateUtils.daysBetween(f.parse("2020-01-01 10:00"), f.parse("2020-01-03 09:00")));

        // Earnings in share texts: grouped, two decimals, sign kept; nothing gives "".
        assertEquals("-1,234.50", NumberFormatUtils.formatFixedTwoGroupedNullable("-1234.5"));
        assertEquals("", NumberFormatUtils.formatFixedTwoGroupedNullable(null));
        assertEquals("1,234,567.89", NumberFormatUtils.formatDouble(1234567.891));
        assertEquals("12.35(万)", NumberFormatUtils.formatSearchPriceUnitYuan(123456));
        assertEquals(2, NumberFormatUtils.parseStringToInt("2.5"));
        assertEquals("1.24亿", NumberFormatUtils.formatUnitCeil(123456789));
    }
}
