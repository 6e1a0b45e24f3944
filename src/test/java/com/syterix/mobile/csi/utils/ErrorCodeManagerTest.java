/*
 * Checks ErrorCodeManager's singleton prompt lookup: built-in texts by numeric code, and null for
 * a code that has none. A text saved through saveMessages wins over the built-in one until null is
 * saved for that code.
 */
package com.syterix.mobile.csi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorCodeManagerTest {

    @Test
    public void promptMessageGivesTheBuiltInTextOrNullForACodeWithoutOne() {
        assertEquals("登录密码不能为空!", ErrorCodeManager.getInstance().getPromptMessage(100014));
        assertEquals("请求超时，请检查网络", ErrorCodeManager.getInstance().getPromptMessage(400034));
        assertNull(ErrorCodeManager.getInstance().getPromptMessage(600111));
    }

    @Test
    public void aTextSavedFromTheServerWinsOverTheBuiltInOne() {
        ErrorCodeManager manager = ErrorCodeManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        SparseArray<String> saved = new SparseArray<>();
        saved.put(100014, "请输入登录密码");
        manager.saveMessages(saved);
        // The finally block saves null for the code again even if the assertion fails, so the
        // shared singleton does not carry the saved text into other tests.
        try {
            assertEquals("请输入登录密码", manager.getPromptMessage(100014));
        } finally {
            saved.put(100014, null);
            manager.saveMessages(saved);
        }
        // With the saved entry set to null, the lookup falls back to the built-in text.
        assertEquals("登录密码不能为空!", manager.getPromptMessage(100014));
    }
}
