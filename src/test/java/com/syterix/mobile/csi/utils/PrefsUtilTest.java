/*
 * Checks, under Robolectric with a plain Application, that PrefsUtil and GesturePreferences keep
 * separate stores: a flag written through GesturePreferences is not seen by PrefsUtil.getBoolean2,
 * and PrefsUtil.clearPrefs wipes PrefsUtil's values while the gesture flag survives.
 */
package com.syterix.mobile.csi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsUtilTest {

    @Test
    public void commonAndGestureFlagsLiveInTwoFilesAndClearingOneKeepsTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        // The value goes in as a long, but getString2 is expected to give it back as its decimal
        // text "13900000025".
        PrefsUtil.put(context, "lastMobile", 13900000025L);
        PrefsUtil.put(context, "DISCERN_PSW_TRY_COUTN_OVER", true);
        GesturePreferences.putBoolean(context, "show_gesture", true);
        assertEquals("13900000025", PrefsUtil.getString2(context, "lastMobile", ""));
        assertTrue(PrefsUtil.getBoolean2(context, "DISCERN_PSW_TRY_COUTN_OVER", false));
        assertFalse(PrefsUtil.getBoolean2(context, "show_gesture", false));

        // Putting null is expected to drop the value, so getString2 falls back to the default "".
        PrefsUtil.put(context, "lastMobile", null);
        assertEquals("", PrefsUtil.getString2(context, "lastMobile", ""));
        assertTrue(PrefsUtil.clearPrefs(context));
        assertFalse(PrefsUtil.getBoolean2(context, "DISCERN_PSW_TRY_COUTN_OVER", false));
        assertTrue(GesturePreferences.getBoolean3(context, "show_gesture", false));
    }
}
