package com.syterix.mobile.csi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    public void textsSavedFromTheServerComeBeforeTheBuiltInOnesAndKeepTheirVersion() {
        ErrorCodeManager codes = ErrorCodeManager.getInstance();
        codes.init(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(1, codes.getVersion());
        android.util.SparseArray<String> saved = new android.util.SparseArray<>();
        saved.put(100014, "请输入登录密码");
        codes.saveMessages(saved);
        codes.saveVersion(3);
        codes.init(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals("请输入登录密码", codes.getErrorMessage(100014));
        assertEquals("登录密码长度不能少于6位!", codes.getErrorMessage(100015));
        assertEquals(3, codes.getVersion());
        saved.put(100014, null);
        codes.saveMessages(saved);
        assertEquals("登录密码不能为空!", codes.getErrorMessage(100014));
        codes.saveVersion(1);
    }
}
