package com.syterix.mobile.csi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalDbManagerTest {

    @Test
    public void gestureIsSavedReadBlockedAndDeletedInDatabaseHelpersTable() {
        LocalDbManager db = new LocalDbManager(RuntimeEnvironment.getApplication());
        String phone = "13800000000";
        String md5 = Md5Utils.md5("01258");

        db.saveGesture(phone, md5);
        assertTrue(db.hasGesture(phone));
        assertEquals("82479eb5db0e532600e10471051dde3a", db.getGestureContent(phone));
        assertTrue(db.canTryGesture(phone));

        db.updateGestureTry(phone, 0);
        assertFalse(db.canTryGesture(phone));
        db.saveGesture(phone, md5);
        assertTrue(db.canTryGesture(phone));

        db.deleteGesture(phone);
        assertFalse(db.hasGesture(phone));
        assertEquals("", db.getGestureContent(phone));
    }
}
