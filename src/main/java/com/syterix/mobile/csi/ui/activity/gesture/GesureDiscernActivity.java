/*
 * Unlocks the app by having the user draw the saved gesture, while showing the stored avatar and
 * the masked phone of the last login. The lock view runs in VERIFY mode and reports each attempt
 * through onGestureEvent, and onUnmatchedExceedBoundary once attempts run out; both route into
 * showDiscernState. A correct drawing returns RESULT_OK to the caller and closes the screen.
 * Running out clears the session and offers a re-login dialog. The static instance field lets the
 * reset screens close this one when they finish.
 */
package com.syterix.mobile.csi.ui.activity.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syterix.mobile.csi.BaseActivity;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.utils.DialogManager;
import com.syterix.mobile.csi.utils.LocalDbManager;
import com.syterix.mobile.csi.utils.PrefsUtil;
import com.syterix.mobile.csi.utils.CommonUtils;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.widget.GestureDiscernEnum;
import com.syterix.mobile.csi.widget.GestureEnum;
import com.syterix.mobile.csi.widget.GestureLockViewGroup;
import com.syterix.mobile.csi.widget.NormDialog;
import com.syterix.mobile.csi.widget.RoundImageView;

import java.util.List;
import java.util.Map;

public class GesureDiscernActivity extends BaseActivity implements View.OnClickListener, GestureLockViewGroup.OnGestureLockViewListener {

    private RoundImageView headView;
    private TextView accountView;
    private TextView tipView;
    private GestureLockViewGroup lockView;
    private Button forgetButton;
    private Button switchButton;

    private LocalDbManager store;
    private Handler handler8 = new Handler();
    private String mobile = "";

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so
     * destroying an older instance never clears a newer one. GestureResetActivity reads it to
     * close this screen.
     */
    public static GesureDiscernActivity instance;
    private String loginPassword = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_discern);
        instance = this;
        loginPassword = getIntent().getStringExtra("loginPSW");
        // Phone of the last login, shown masked and passed on to the reset screen.
        mobile = PrefsUtil.getString2(GesureDiscernActivity.this, "lastMobile", "");
        createImageUri();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    private void createImageUri() {
        store = new LocalDbManager(this);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        headView = (RoundImageView) findViewById(R.id.img_user_head);
        accountView = (TextView) findViewById(R.id.tv_user_account);
        tipView = (TextView)findViewById(R.id.tv_edit_tip);
        lockView = (GestureLockViewGroup) findViewById(R.id.gesture_edit_lockView);
        lockView.setGestureType(GestureEnum.VERIFY);
        forgetButton = (Button) findViewById(R.id.btn_forget);
        switchButton = (Button) findViewById(R.id.btn_switch_account);
        // A stored headerPhotoUrl is loaded with ImageLoader first. Otherwise the stored sex code
        // picks ic_org_head for "1", mine_gg for "2" or mine_mm for "3". With neither stored, the
        // layout's default image stays.
        if (!EditTextFilters.isEmptyText(PrefsUtil.getString2(GesureDiscernActivity.this, "headerPhotoUrl", ""))) {
            ImageLoader.getInstance().displayImage(PrefsUtil.getString2(GesureDiscernActivity.this, "headerPhotoUrl", ""), headView);

        } else if (!EditTextFilters.isEmptyText(PrefsUtil.getString2(this, "sex", ""))) {
            String sex = PrefsUtil.getString2(this, "sex", "");

            if ("1".equals(sex)) {
                headView.setImageResource(R.drawable.ic_org_head);
            }
            if ("2".equals(sex)) {
                headView.setImageResource(R.drawable.mine_gg);
            }
            if ("3".equals(sex)) {
                headView.setImageResource(R.drawable.mine_mm);
            }

        }
        accountView.setText(CommonUtils.maskPhone11(mobile));
    }

    private void bindListeners() {
        lockView.setOnGestureLockViewListener(this);
        forgetButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_forget: { //忘记密码
                // This screen stays open under the reset flow, which later closes it through
                // instance.
                Intent intent = new Intent(GesureDiscernActivity.this, ResetGestureByLoginPasswordActivity.class);
                intent.putExtra("mobile", mobile);
                startActivity(intent);

            }
            break;
            case R.id.btn_switch_account: { //切换账号
                // Any session is cleared before appPwdLogin() is called in the shared web view and
                // this screen closes.
                if (AppConfig.isAuthenticated()) {
                    AppConfig.clearSession();
                }
                CommonWebActivity.webView.loadUrl("javascript:appPwdLogin()");
                finish();
            }
        }
    }

    @Override
    public void onBlockSelected(int cId) {
    }

    /**
     * Re-login dialog handler: clears any remaining session, closes this screen and calls
     * loginOut() in the shared web view.
     */
    private NormDialog.RightButtOnClickListener logoutListener = new NormDialog.RightButtOnClickListener() {
        @Override
        public void onClick(int which, List<Map<String, Object>> dataList) {

        }

        @Override
        public void onClick(int which) {

            if (AppConfig.isAuthenticated()) {
                AppConfig.clearSession();
            }
            finish();
            CommonWebActivity.webView.loadUrl("javascript:loginOut()");
        }

    };

    /**
     * tryTimes comes from the lock view and is shown to the user as the number of drawings still
     * allowed.
     */
    @Override
    public void onGestureEvent(boolean matched, int tryTimes) {

        if (!matched) {
            showDiscernState(GestureDiscernEnum.DISCERN_PSW_FAIL, tryTimes);
        } else {
            showDiscernState(GestureDiscernEnum.DISCERN_PSW_RIGHT, tryTimes);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUnmatchedExceedBoundary() {

        // Passes 0 because this state shows a dialog and does not use the count.
        showDiscernState(GestureDiscernEnum.DISCERN_PSW_TRY_COUTN_OVER,0);

    }

    private void showDiscernState(GestureDiscernEnum state,int tryTime) {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        switch (state) {
            case DISCERN_PSW_INIT:
                tipView.setText("请绘制解锁图案");
                tipView.setTextColor(getResources().getColor(R.color.color_777777));
                break;
            case DISCERN_PSW_RIGHT:
                Intent intent = new Intent();
                intent.putExtra("aa","aaa");
                // The caller learns that verification passed through RESULT_OK, set before the
                // screen closes.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case DISCERN_PSW_FAIL:
                // Example: tryTimes 3 makes the tip report three remaining drawings, in red with a
                // shake.
                tipView.setText("密码绘制错误，您还可以绘制" + tryTime + "次");
                tipView.setTextColor(getResources().getColor(R.color.color_f15151));
                tipView.startAnimation(animation);
                break;
            case DISCERN_PSW_TRY_COUTN_OVER:
                // The session is cleared before the dialog appears, so the user is logged out even
                // if the dialog is never answered. The saved DISCERN_PSW_TRY_COUTN_OVER flag keeps
                // a record of the lockout in preferences.
                if (AppConfig.isAuthenticated()) {
                    AppConfig.clearSession();
                }
                DialogManager.getInstance().showDualButtonDialog("", "重新登录", "", "您已连续5次输错手势，由于您的账户存在风险，请使用登录密码重新登录。", null, logoutListener, null, true);
                PrefsUtil.putBoolean(GesureDiscernActivity.this, "DISCERN_PSW_TRY_COUTN_OVER", true);
                break;
        }
    }


    private void showError(final String message) {
        ToastUtils.showAutoToast(this, message);
    }

}
