/*
 * Lets the user set a gesture pattern by drawing it twice on a lock grid, then saves it on the
 * server and locally. The lock view reports each finished drawing to onChooseWay, which uses
 * editState as a small state machine. A first drawing of at least four points is stored in path
 * and echoed on the dot preview, and each later drawing is compared with path in order. A matching
 * second drawing goes through submitGesture and saveGestureToServer. Only after
 * AccountApi.modGesturePwd succeeds is an MD5 copy saved for the phone and the gesture switch
 * turned on.
 */
package com.syterix.mobile.csi.ui.activity.gesture;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.syterix.mobile.csi.BaseActivity;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.ResultCallback;
import com.syterix.mobile.csi.sdk.api.AccountApi;
import com.syterix.mobile.csi.utils.LocalDbManager;
import com.syterix.mobile.csi.utils.PrefsUtil;
import com.syterix.mobile.csi.utils.EditTextFilters;
import com.syterix.mobile.csi.utils.ToastUtils;
import com.syterix.mobile.csi.utils.Md5Utils;
import com.syterix.mobile.csi.widget.DotViewGroup;
import com.syterix.mobile.csi.widget.GestureEditEnum;
import com.syterix.mobile.csi.widget.GestureEnum;
import com.syterix.mobile.csi.widget.GestureLockViewGroup;
import com.syterix.mobile.csi.widget.NormDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GestureEditActivity extends BaseActivity implements View.OnClickListener,GestureLockViewGroup.OnGestureLockViewListener {


    /**
     * After EDIT_FEW the state is put back to EDIT_INIT, but after EDIT_FIRST or EDIT_NOT_MATCH
     * any further drawing is compared with path.
     */
    private GestureEditEnum editState = GestureEditEnum.EDIT_INIT;//第一次进入页面默认画图一次
    private DotViewGroup dotView;
    private TextView tipView;
    private GestureLockViewGroup lockView;

    /**
     * Holds the first accepted drawing as point indices and is filled once in onChooseWay;
     * createImageUri must create it before the first lock-view callback adds to it.
     */
    private List<Integer> path = null;
    private Button skipButton;
    private LocalDbManager store = new LocalDbManager(this);
    private boolean fromRegister = false;
    private String phone = "";
    private String loginPassword = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        fromRegister = getIntent().getBooleanExtra("isFromRegister",false);
        // phone keys both the local gesture record and the enabled flag; getStringExtra gives null
        // when the extra is missing, replacing the empty default.
        phone = getIntent().getStringExtra("phone");
        if(getIntent().hasExtra("loginPSW")){
            loginPassword = getIntent().getStringExtra("loginPSW");
        }
        createImageUri();
    }

    private void createImageUri() {
        path = new ArrayList<>();
        bindViews();
        bindListeners();

    }

    private void bindViews() {
        dotView = (DotViewGroup) findViewById(R.id.dotview);
        tipView = (TextView) findViewById(R.id.tv_edit_tip);
        lockView = (GestureLockViewGroup) findViewById(R.id.gesture_edit_lockView);
        lockView.setGestureType(GestureEnum.EDIT);
        skipButton = (Button) findViewById(R.id.btn_skip);
    }

    private void bindListeners() {
        skipButton.setOnClickListener(this);
        lockView.setOnGestureLockViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_skip: { //跳过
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
     * Receives the point indices of a finished drawing; null or empty input is ignored. Example: a
     * first drawing [0,1,2] has three points, so the EDIT_FEW tip is shown and nothing is stored.
     * A first drawing [0,1,2,5] is stored and moves to EDIT_FIRST, and a second [0,1,2,5] then
     * matches and is submitted.
     */
    @Override
    public void onChooseWay(List<Integer> choose) {
        if (choose == null || choose.size() == 0) {
            return;
        }

        if (editState == GestureEditEnum.EDIT_INIT) {
            if (choose.size() < 4) {
                editState = GestureEditEnum.EDIT_FEW;
                // EDIT_FEW is set only long enough to render its tip; restoring EDIT_INIT keeps
                // the next drawing counted as a first attempt.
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
     * Right-button handler of the success dialog; dismissing the dialog closes this screen.
     */
    private NormDialog.RightButtOnClickListener finishListener = new NormDialog.RightButtOnClickListener() {
        @Override
        public void onClick(int which, List<Map<String, Object>> dataList) {

        }

        @Override
        public void onClick(int which) {
            finish();
        }
    };

    private void submitGesture() {
        if (this.path == null || this.path.size() == 0) {
            return;
        }
        String gestroString = "";
        // Indices are joined without separators, e.g. [0,1,2,5] becomes "0125"; the server gets
        // this string and the local record stores its MD5.
        for (int i = 0; i < this.path.size(); i++) {
            gestroString += String.valueOf(this.path.get(i));
        }
        if (EditTextFilters.isEmptyText(gestroString)) {
            return;
        }

        saveGestureToServer(gestroString);
    }


    private void saveGestureToServer(final String gesture) {
        AccountApi.modGesturePwd("", gesture, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                super.onSuccess(response);
                store.saveGesture(phone, Md5Utils.md5(gesture));
                if (!EditTextFilters.isEmptyText(phone)) {
                    // Marks gesture login as enabled for this phone, keyed by the phone number
                    // itself; skipped when phone is empty or null.
                    PrefsUtil.putBoolean(GestureEditActivity.this, phone, true);

                }
                com.syterix.mobile.csi.utils.DialogManager.getInstance().showDualButtonDialog("", "知道了", "手势密码设置成功", "", null, finishListener, null, true);
                //打开手势开关
                AccountApi.changeGestureSwitchState("1", new ResultCallback() {
                });

            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                ToastUtils.showAutoToast(GestureEditActivity.this, message);

            }
        });

    }

    /**
     * Order matters: [0,1,2,5] and [5,2,1,0] use the same points but differ at each position, so
     * they do not match.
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
     * Only the red states also shake the tip; EDIT_INIT and EDIT_FIRST change just the text and
     * color.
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
