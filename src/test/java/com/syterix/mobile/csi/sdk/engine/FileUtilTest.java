/*
 * Checks that FileUtil.writeText and writeBytes return true when the target folder under external
 * storage has to be created first, and that the written data can be read back.
 */
package com.syterix.mobile.csi.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUtilTest {

    @Test
    public void aWriteThatFirstHasToCreateItsFolderReportsSuccess() {
        File root = Environment.getExternalStorageDirectory();
        File text = new File(root, "JZLOG/a.txt");
        File bytes = new File(root, "jinzhu/b.bin");
        for (File file : new File[]{text, bytes}) {
            // Deleting the file and then its folder leaves the folder missing, as long as nothing
            // else is in it, so the write has to create it.
            file.delete();
            file.getParentFile().delete();
        }
        assertTrue(FileUtil.writeText(text.getPath(), "abc"));
        assertEquals("abc", FileUtil.readText(text.getPath()));
        new File(root, "jinzhu").delete();
        assertTrue(FileUtil.writeBytes(bytes.getPath(), new byte[]{1, 2}));
        assertEquals(2, bytes.length());
    }
}
