/*
 * Collects the login password on a custom on-screen keyboard, checks it with the server, and on
 * success opens GestureResetActivity with that password so the gesture password can be set or
 * reset. onCreate reads the "mobile" extra, which bindViews shows masked and verifyLoginPassword
 * sends along with the password. The static instance field points at the live screen until it is
 * destroyed. Clicking OK runs local length checks before any network call is made.
 */
package com.syterix.mobile.csi.ui.activity.gesture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterix.mobile.csi.BaseActivity;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.utils.CommonUtils;
import com.syterix.mobile.csi.utils.CsiCommonUtils;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.KeyboardHelper;
import com.syterix.mobile.csi.utils.ToastUtils;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 设置GesturePassword 或者 重设GesturePassword
 */
public class ResetGestureByLoginPasswordActivity extends BaseActivity implements View.OnClickListener
{


    private EditText passwordInput;
    private Button okButton;
    private TextView mobileText;
    private TextView mobileContentText;

    private TextView titleText;

    private ImageView backButton;

    /**
     * Overwritten in onCreate by the "mobile" intent extra, which is null when the caller did not
     * supply one.
     */
    String mobile = "";

    /**
     * Static handle to the currently shown screen, set in onCreate and cleared in onDestroy.
     */
    public static ResetGestureByLoginPasswordActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_gesture_by_loginpassword);
        mobile = getIntent().getStringExtra("mobile");
        instance = this;
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        // Cleared only if it still refers to this object, so a newer instance created before this
        // one is destroyed keeps its reference.
        if (instance == this)
        {
            instance = null;
        }
        super.onDestroy();
    }

    private void initViews()
    {
        bindViews();
        setListeners();
    }

    private void bindViews()
    {
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        okButton = (Button) findViewById(R.id.btn_ok);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        mobileContentText = (TextView) findViewById(R.id.tv_mobile_content);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.img_back);


        // A defaultCategory of "0" selects the set-gesture wording; any other value, including
        // null, selects the reset wording. Both branches show the same masked phone number.
        if ("0".equals(CsiCommonUtils.defaultCategory))
        {
            titleText.setText("设置手势密码");
            mobileText.setText(CommonUtils.maskPhone11(mobile));
            mobileContentText.setText("设置手势密码");
        }
        else
        {
            titleText.setText("重设手势密码");
            mobileText.setText(CommonUtils.maskPhone11(mobile));
            mobileContentText.setText("重设手势密码");
        }


    }


    private void setListeners()
    {
        okButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        passwordInput.setOnTouchListener(new View.OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The input type is saved here and restored after the keyboard helper is attached,
                // so the field keeps its original type, such as password masking.
                int inputType = passwordInput.getInputType();

                // Suppress the system soft keyboard so the custom keyboard is used instead
                try {
                    // The method is looked up by reflection and any failure is only printed, so
                    // the custom keyboard below is still shown.
                    Method method = EditText.class.getMethod
                            ("setShowSoftInputOnFocus", new Class[]{boolean.class});
                    method.setAccessible(true);
                    method.invoke(passwordInput, false);
                } catch(Exception e) {
                    e.printStackTrace();
                }

                // A new KeyboardHelper is built on every touch event, bound to the keyboard_view
                // layout and switched to the login keyboard set.
                KeyboardHelper keyBord = new KeyboardHelper(ResetGestureByLoginPasswordActivity.this, passwordInput, 0, R.id.keyboard_view);
                keyBord.useLoginKeyboards(ResetGestureByLoginPasswordActivity.this).show();
                 passwordInput.setInputType(inputType);
                // Returning false lets the EditText still handle the touch itself, for example to
                // take focus and place the cursor.
                return false;
            }
        });
    }

    private void showToast(String msg) {
        ToastUtils.showAutoToast(this, msg);
    }
    /**
     * Shows the loading prompt for message 400056 and calls AccountApi.checkLoginPwd. Both
     * callbacks dismiss the loading first. Success forwards the password as the "loginPSW" extra
     * without finishing this screen; an error shows the server's message.
     */
    private void verifyLoginPassword(String password) {
        showLoading(ErrorCodeManager.getInstance().getPromptMessage(400056));
        AccountApi.checkLoginPwd(mobile, password, new ResultCallback()
        {
            @Override
            public void onSuccess(Map<String, Object> data) {
                super.onSuccess(data);
                dismissLoading();

               Intent intent = new Intent(ResetGestureByLoginPasswordActivity.this, GestureResetActivity.class);

                intent.putExtra("loginPSW", password);

                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                dismissLoading();
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.btn_ok: {

                // Checks run on the trimmed text: empty gives message 100014, and fewer than 6
                // characters gives 100015. For example, "  12345 " trims to 5 characters and is
                // rejected.
                String password = passwordInput.getText().toString().trim();

                if (TextUtils.isEmpty(password))
                {
                    showToast(ErrorCodeManager.getInstance().getErrorMessage(100014));
                    return;
                }
                if (password.length() < 6)
                {
                    showToast(ErrorCodeManager.getInstance().getErrorMessage(100015));
                    return;
                }
                // The value sent is read again without trimming, so any surrounding spaces reach
                // the server.
                verifyLoginPassword(passwordInput.getText().toString());
            }
            break;


            case R.id.img_back: {
                // The back arrow simply closes this screen.
                finish();
            }
            break;
        }
    }
}
