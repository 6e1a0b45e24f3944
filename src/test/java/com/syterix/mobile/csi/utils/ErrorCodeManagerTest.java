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
}
