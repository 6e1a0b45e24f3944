/*
 * Sets a new gesture pattern by having the user draw it twice, then resets it on the server using
 * the last login phone and the login password from the intent. Drawing and confirming follow the
 * same editState steps as the edit screen. A confirmed pattern goes submitGesture, then
 * resetGesture, then AccountApi.resetGesturePwd. On success the MD5 of the pattern is stored
 * locally. If no session is active, checkLoginPassword logs in again with the same password and
 * saves the profile fields the lock screen reads for its avatar. The flow ends by closing this
 * screen together with ResetGestureByLoginPasswordActivity and GesureDiscernActivity through their
 * static instance fields.
 */
package com.syterix.mobile.csi.ui.activity.gesture;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterix.mobile.csi.BaseActivity;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.utils.AesCrypto;
import com.syterix.mobile.csi.utils.CsiCommonUtils;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.CommonUtils;
import com.syterix.mobile.csi.utils.LocalDbManager;
import com.syterix.mobile.csi.utils.Md5Utils;
import com.syterix.mobile.csi.utils.PrefsUtil;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.widget.DotViewGroup;
import com.syterix.mobile.csi.widget.GestureEditEnum;
import com.syterix.mobile.csi.widget.GestureEnum;
import com.syterix.mobile.csi.widget.GestureLockViewGroup;
import com.syterix.mobile.csi.widget.NormDialog;
import com.syterix.mobile.csi.widget.RepeatedLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestureResetActivity extends BaseActivity implements View.OnClickListener, GestureLockViewGroup.OnGestureLockViewListener {

    private GestureEditEnum editState = GestureEditEnum.EDIT_INIT;//第一次进入页面默认画图一次
    private DotViewGroup dotView;
    private TextView tipView;
    private GestureLockViewGroup lockView;
    private List<Integer> path = null;
    private Button skipButton;
    private ImageView backButton;
    private TextView titleView;

    private Handler handler7 = new Handler();

    /**
     * Filled from the "loginPSW" extra and stays empty when it is absent; sent to resetGesturePwd
     * and, when no session exists, reused for the login call.
     */
    private String loginPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_reset);
        createImageUri();
    }


    private void createImageUri() {
        if(getIntent().hasExtra("loginPSW")){
            loginPassword = getIntent().getStringExtra("loginPSW");
        }
        path = new ArrayList<>();
        bindViews();
        bindListeners();

    }

    private void bindViews() {
        //左上角返回
        backButton = (ImageView) findViewById(R.id.img_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        dotView = (DotViewGroup) findViewById(R.id.dotview);
        tipView = (TextView) findViewById(R.id.tv_edit_tip);


        lockView = (GestureLockViewGroup) findViewById(R.id.gesture_edit_lockView);
        lockView.setGestureType(GestureEnum.EDIT);
        skipButton = (Button) findViewById(R.id.btn_skip);
        // A shared category value of "0" shows the set-gesture title; any other value shows the
        // reset title.
        if ("0".equals(CsiCommonUtils.defaultCategory)) {
            titleView.setText("设置手势密码");
        } else {
            titleView.setText("重设手势密码");
        }
    }

    private void bindListeners() {
        skipButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        lockView.setOnGestureLockViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_skip: { //跳过
                finish();
            }
            break;
            case R.id.img_back: { //返回
                finish();
            }
            break;

        }
    }

    @Override
    public void onBlockSelected(int cId) {
    }

    @Override
    public void onGestureEvent(boolean matched, int tryTimes) {
    }

    @Override
    public void onUnmatchedExceedBoundary() {
    }

    /**
     * A first drawing under four points is rejected. A valid one is stored in path, and each later
     * drawing is compared with it in order until one matches and is submitted.
     */
    @Override
    public void onChooseWay(List<Integer> choose) {
        if (choose == null || choose.size() == 0) {
            return;
        }

        if (editState == GestureEditEnum.EDIT_INIT) {
            if (choose.size() < 4) {
                editState = GestureEditEnum.EDIT_FEW;
                showState(editState);
                editState = GestureEditEnum.EDIT_INIT;
                return;
            }
            dotView.setPath(choose);
            path.addAll(choose);
            editState = GestureEditEnum.EDIT_FIRST;

        } else if (isSameGesture(choose, path)) { // 2次手势相同
            editState = GestureEditEnum.EDIT_MATCH;
            submitGesture();
        } else { // 2次手势不同
            editState = GestureEditEnum.EDIT_NOT_MATCH;
        }

        showState(editState);
    }

    /**
     * Runs when the success dialog is dismissed. Besides this screen it closes the login-password
     * and gesture-verification screens, checking each static instance for null first.
     */
    private NormDialog.RightButtOnClickListener finishListener = new NormDialog.RightButtOnClickListener() {
        @Override
        public void onClick(int which, List<Map<String, Object>> dataList) {

        }

        @Override
        public void onClick(int which) {
            finish();
            if (ResetGestureByLoginPasswordActivity.instance != null) {
                ResetGestureByLoginPasswordActivity.instance.finish();
            }

            if (GesureDiscernActivity.instance != null) {
                GesureDiscernActivity.instance.finish();
            }

        }

    };


    private void submitGesture() {

        if (this.path == null || this.path.size() == 0) {
            return;
        }
        // Indices are joined without separators, e.g. [3,4,5,8] gives "3458"; both the server call
        // and the local MD5 record use this form.
        String gestroString = "";
        for (int i = 0; i < this.path.size(); i++) {
            gestroString += String.valueOf(this.path.get(i));
        }

        if (EditTextFilters.isEmptyText(gestroString)) {
            return;
        }
        resetGesture(gestroString);

    }

    private void resetGesture(final String gesture) {
        // The loading indicator stays up until a callback dismisses it; on the unauthenticated
        // path only the later login callback dismisses it.
        showLoading(ErrorCodeManager.getInstance().getPromptMessage(400010));
        // The phone number comes from the last login stored in preferences, not from the intent;
        // without it the reset request is never sent.
        String mobile = PrefsUtil.getString2(GestureResetActivity.this, "lastMobile", "");

        if (TextUtils.isEmpty(mobile)) {
            dismissLoading();
            showError("未找到登录手机号，手势密码重置失败");
            return;
        }

        com.syterix.mobile.csi.sdk.api.AccountApi.resetGesturePwd(mobile, gesture, loginPassword, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                super.onSuccess(response);
                // lastMobile is read again, so the local record and flag use whatever is stored
                // when the response arrives.
                String mobile = PrefsUtil.getString2(GestureResetActivity.this, "lastMobile", "");
                // The lock screen checks the pattern against this local copy.
                new LocalDbManager(GestureResetActivity.this).saveGesture(mobile, Md5Utils.md5(gesture));
                // Sends goToRoot() to the static CommonWebActivity.webView, so that web view must
                // already exist when the reset succeeds.
                CommonWebActivity.webView.loadUrl("javascript:goToRoot()");
                if (!EditTextFilters.isEmptyText(mobile)) {
                    PrefsUtil.putBoolean(GestureResetActivity.this, mobile, true);

                }
                //检验登录密码,
                if (!AppConfig.isAuthenticated()) {
                    // With no active session the success dialog is shown first. A login with the
                    // stored phone and the same password then restores the session while the
                    // dialog is up.
                    com.syterix.mobile.csi.utils.DialogManager.getInstance().showDualButtonDialog("", "知道了", "手势密码设置成功", "", null, finishListener, null, true);

                    //重置手势密码成功 ，调登录接口

                    checkLoginPassword(PrefsUtil.getString2(GestureResetActivity.this, "lastMobile", ""), loginPassword);
                } else {
                    //打开手势开关
                    AccountApi.changeGestureSwitchState("1", new ResultCallback() {
                    });
                    // An authenticated user only needs the gesture switch turned on, so the
                    // loading indicator is dismissed right away and the other two screens are
                    // closed before the dialog appears.
                    dismissLoading();
                    if (ResetGestureByLoginPasswordActivity.instance != null) {
                        ResetGestureByLoginPasswordActivity.instance.finish();
                    }

                    if (GesureDiscernActivity.instance != null) {
                        GesureDiscernActivity.instance.finish();
                    }

                    com.syterix.mobile.csi.utils.DialogManager.getInstance().showDualButtonDialog("", "知道了", "手势密码设置成功", "", null, finishListener, null, true);

                }

            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
                // A failed reset leaves the local record and preferences untouched and shows the
                // server's message as a toast.
                showError(message);
            }
        });


    }

    /**
     * Logs in with the phone and the password encrypted by AesCrypto.encryptWithDefaultKey to
     * restore the session after a reset. The response is read as
     * response["result"]["PageInfoOrganInfo"]. If either level is missing, or the activity is
     * finishing, nothing is saved and the other screens stay open.
     */
    private void checkLoginPassword(final String mobile, String password) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cellPhone", mobile);
        params.put("loginPwd", AesCrypto.encryptWithDefaultKey(password));

        com.syterix.mobile.csi.sdk.api.AccountApi.login(params, new ResultCallback() {

            @Override
            public void onSuccess(Map<String, Object> response) {
                super.onSuccess(response);

                // Dismissed before any early return, so the indicator from resetGesture never
                // stays on screen.
                dismissLoading();

                if (response == null) {
                    return;
                }

                if (isFinishing()) {
                    return;
                }
                Map<String, Object> result = (Map<String, Object>) response.get("result");
                Map<String, Object> pageInfoOrganInfo = result == null ? null : (Map<String, Object>) result.get("PageInfoOrganInfo");
                if (pageInfoOrganInfo == null) {
                    return;
                }
                String borganInfoEO = "";
                Map organInfo = null;

                String headerPhotoUrlStr = "";
                String sex = "2";//GG
                if (pageInfoOrganInfo.containsKey("shortName")) {
                    borganInfoEO = String.valueOf(pageInfoOrganInfo.get("shortName"));
                }

                if (pageInfoOrganInfo.containsKey("borganInfoEO")) {
                    organInfo = (Map) pageInfoOrganInfo.get("borganInfoEO");
                    if (organInfo != null && organInfo.containsKey("organAbbreviation")) {
                        headerPhotoUrlStr = String.valueOf(organInfo.get("organAbbreviation"));
                    }
                }

                // A businessCode of "401" opens the repeated-login dialog, but the rest of this
                // handler still runs.
                if (pageInfoOrganInfo.containsKey("businessCode") && "401".equals(String.valueOf(pageInfoOrganInfo.get("businessCode")))) {
                    new RepeatedLoginDialog(GestureResetActivity.this, "您已在示例应用手机端/Web端同时登录", "401");
                }
                if (pageInfoOrganInfo.containsKey("bindedMobile")) {
                    String bindedMobile = String.valueOf(pageInfoOrganInfo.get("bindedMobile"));
                }
                // "1"机构用户，"2"男性个人用户，"3"女性个人用户
                if (pageInfoOrganInfo.containsKey("organTypeCode")) {
                    // Example: organTypeCode "2" with bpersonalUserEO.sex 0 yields "3". Any other
                    // sex value yields "2", and a missing bpersonalUserEO keeps the default "2",
                    // as does any type code other than "1" or "2".
                    if ("1".equals(String.valueOf(pageInfoOrganInfo.get("organTypeCode")))) {
                        sex = "1";
                    } else if ("2".equals(String.valueOf(pageInfoOrganInfo.get("organTypeCode")))) {
                        if (pageInfoOrganInfo.containsKey("bpersonalUserEO")) {
                            organInfo = (Map) pageInfoOrganInfo.get("bpersonalUserEO");
                            if (organInfo != null && organInfo.containsKey("sex")) {
                                if ("0".equals(CommonUtils.toIntString(organInfo.get("sex")))) {
                                    sex = "3";
                                } else {
                                    sex = "2";
                                }
                            }
                        }

                    }
                }
                com.syterix.mobile.csi.sdk.api.AccountApi.changeGestureSwitchState("1", new ResultCallback() {
                });
                // GesureDiscernActivity reads lastMobile for its label and sex to pick a default
                // avatar when no headerPhotoUrl is stored.
                PrefsUtil.putString(GestureResetActivity.this, "lastMobile", mobile);
                PrefsUtil.putString(GestureResetActivity.this, "sex", sex);
                // Unlike finishListener, this closes the screens only when both are alive; if just
                // one exists it stays open.
                if (ResetGestureByLoginPasswordActivity.instance != null && GesureDiscernActivity.instance != null) {
                    ResetGestureByLoginPasswordActivity.instance.finish();
                    GesureDiscernActivity.instance.finish();
                }

            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();

                showError(message);


            }
        });
    }




    private void showError(final String message) {
        ToastUtils.showAutoToast(this, message);
    }


    /**
     * Equal only with the same length and an equal index at every position.
     */
    private boolean isSameGesture(List<Integer> chosen, List<Integer> orig) {

        if (chosen.size() != orig.size()) {
            return false;
        }

        for (int i = 0; i < chosen.size(); i++) {
            if (!(chosen.get(i).equals(orig.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The red states shake the tip; EDIT_MATCH shows its text while the server call is still
     * running.
     */
    private void showState(GestureEditEnum state) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        switch (state) {
            case EDIT_INIT:
                tipView.setText("绘制图案");
                tipView.setTextColor(getResources().getColor(R.color.color_777777));
                break;
            case EDIT_FIRST:
                tipView.setText("再次绘制图案");
                tipView.setTextColor(getResources().getColor(R.color.color_777777));
                break;
            case EDIT_NOT_MATCH:
                tipView.setText("与上次绘制不一致，请重新绘制");
                tipView.setTextColor(getResources().getColor(R.color.color_f15151));
                tipView.startAnimation(animation);
                break;
            case EDIT_MATCH:
                tipView.setText("设置成功");
                tipView.setTextColor(getResources().getColor(R.color.color_f15151));

                tipView.startAnimation(animation);

                break;
            case EDIT_FEW:
                tipView.setText("至少连续绘制四个点");
                tipView.setTextColor(getResources().getColor(R.color.color_f15151));
                tipView.startAnimation(animation);
                break;
        }
    }
}
