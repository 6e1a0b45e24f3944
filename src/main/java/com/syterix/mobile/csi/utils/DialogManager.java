/*
 * Keeps one reusable NormDialog and shows it in several preset forms, routing its button clicks
 * back to the screens that asked for them. init must run first: it creates the dialog for a
 * Context and installs one right, one left and one close handler, and every show method returns
 * silently while the dialog is still null. Each show method fills the title, text lines and
 * buttons, tags the dialog with a POS_ constant through setOnclickPosition, and may store caller
 * listeners in shared fields. The handlers switch on the position they receive to dismiss, dismiss
 * and finish the activity, or dismiss and forward to a stored listener.
 */
package com.syterix.mobile.csi.utils;

import android.content.Context;

import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.widget.NormDialog;
import com.syterix.mobile.csi.widget.NormDialog.CloseButtOnClickListener;
import com.syterix.mobile.csi.widget.NormDialog.LeftButtOnClickListener;
import com.syterix.mobile.csi.widget.NormDialog.RightButtOnClickListener;

import java.util.List;
import java.util.Map;

public class DialogManager {

    /**
     * On the right button, positions 0 to 6 dismiss and finish the activity only when the finish
     * flag is set; 7 only dismisses; 9 to 16 dismiss and pass the same value on to the stored
     * rightListener. No constant uses 8.
     */
    public static final int POS_CONFIRM_FINISH = 0;
    public static final int POS_GO_CERTIFY = 1;                    // 去认证
    public static final int POS_CONFIRM_MESSAGE = 2;               // 显示确认信息
    public static final int POS_REAL_NAME_NOTICE = 3;              // 实名认证提示
    public static final int POS_GO_SETTINGS = 4;                   // 去设置
    public static final int POS_UNBIND_CARD = 5;                   // 去绑卡
    public static final int POS_RECHARGE = 6;                      // 充值
    public static final int POS_BANK_OPEN_FAILED = 7;              // 银行开户失败
    public static final int POS_LIST_CONFIRM = 9;                  // 带列表数据的回调
    public static final int POS_CUSTOM_PAIR = 10;                  // 自定义对话框-双按钮
    public static final int POS_CUSTOM_DUAL = 11;                  // 自定义对话框-双按钮
    public static final int POS_CUSTOM_LISTENERS = 12;             // 自定义单按钮对话框
    public static final int POS_EID_LOGIN = 13;                    // eID登录
    public static final int POS_EID_WITHDRAW = 14;                 // eID提现
    public static final int POS_EID_CERTIFY = 15;                  // eID认证
    public static final int POS_NFC_MISSING = 16;                  // 无NFC

    /**
     * The single shared instance, so its dialog and listener fields are shared by every screen
     * that uses this class.
     */
    private static DialogManager instance;
    /**
     * Created by init and reused by every show method, so at most one form is on screen at a time.
     */
    private NormDialog dialog;
    /**
     * Listeners saved by the show methods and called from the handlers installed in init; they are
     * not cleared after a click, so each stays in place until a later show method overwrites it.
     */
    private RightButtOnClickListener rightListener;
    private LeftButtOnClickListener leftListener;
    private CloseButtOnClickListener closeListener;
    /**
     * Default text, replaced by the message each showCertifyDialog call passes and shown as that
     * form's second line.
     */
    private String auditFailMessage = "审核失败";

    /**
     * Creates the instance lazily on the first call, with no locking, and returns the same one
     * afterwards; a new instance has a null dialog until init is called.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Must run before any show method. The handlers capture this context, so a finishing click
     * finishes the activity that scanForActivity finds from it; calling init again builds a new
     * dialog and binds later clicks to the new context.
     */
    public void init(final Context context) {
        dialog = new NormDialog(context, R.style.my_card_dialog_style);
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setBtnRightEvent(new RightButtOnClickListener() {
            @Override
            public void onClick(int position) {
                // Matches the position against the constants the show methods pass to
                // setOnclickPosition. For 0 to 6 the flag set by setIsFishActivity decides whether
                // the host activity is finished after dismissing; for example, showConfirmDialog
                // sets it to true, so its confirm button always closes the current screen.
                switch (position) {
                    case POS_CONFIRM_FINISH:
                        dismiss();
                        if (dialog != null && dialog.getisFishActivity()) {
                            dialog.scanForActivity(context).finish();
                        }
                        break;
                    case POS_GO_CERTIFY:
                        dismiss();
                        if (dialog != null && dialog.getisFishActivity()) {
                            dialog.scanForActivity(context).finish();
                        }
                        break;
                    case POS_CONFIRM_MESSAGE:
                        dismiss();
                        if (dialog != null && dialog.getisFishActivity()) {
                            dialog.scanForActivity(context).finish();
                        }
                        break;
                    case POS_REAL_NAME_NOTICE:
                        dismiss();
                        if (dialog != null && dialog.getisFishActivity()) {
                            dialog.scanForActivity(context).finish();
                        }
                        break;
                    case POS_GO_SETTINGS:
                        dismiss();
                        if (dialog != null && dialog.getisFishActivity()) {
                            dialog.scanForActivity(context).finish();
                        }
                        break;
                    case POS_UNBIND_CARD:
                        dismiss();
                        if (dialog != null && dialog.getisFishActivity()) {
                            dialog.scanForActivity(context).finish();
                        }
                        break;
                    case POS_RECHARGE:
                        dismiss();
                        if (dialog != null && dialog.getisFishActivity()) {
                            dialog.scanForActivity(context).finish();
                        }
                        break;
                    // The right button of the bank-open-failed form only dismisses; the listener
                    // stored for that form is reached through the left button.
                    case POS_BANK_OPEN_FAILED:
                        dismiss();
                        break;
                    case POS_LIST_CONFIRM:
                        // Each forwarding case dismisses first, so the listener finds the shared
                        // dialog closed and may show another form at once; showDualButtonDialog
                        // would otherwise return without showing anything.
                        dismiss();
                        // No show method in this class sets POS_LIST_CONFIRM, so this calls
                        // whichever rightListener was stored last.
                        if (rightListener != null) {
                            rightListener.onClick(POS_LIST_CONFIRM);
                        }
                        break;
                    case POS_CUSTOM_PAIR:
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(POS_CUSTOM_PAIR);
                        }
                        break;
                    case POS_CUSTOM_DUAL:
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(POS_CUSTOM_DUAL);
                        }
                        break;
                    case POS_CUSTOM_LISTENERS:
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(POS_CUSTOM_LISTENERS);
                        }
                        break;
                    case POS_EID_LOGIN:
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(POS_EID_LOGIN);
                        }
                        break;
                    case POS_EID_WITHDRAW:
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(POS_EID_WITHDRAW);
                        }
                        break;
                    case POS_EID_CERTIFY:
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(POS_EID_CERTIFY);
                        }
                        break;
                    case POS_NFC_MISSING:
                        dismiss();
                        if (rightListener != null) {
                            rightListener.onClick(POS_NFC_MISSING);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClick(int position, List<Map<String, Object>> received) {
                // Only POS_LIST_CONFIRM is handled here; the received list is passed unchanged to
                // the stored listener, and any other position is ignored.
                if (position == POS_LIST_CONFIRM) {
                    dismiss();
                    if (rightListener != null) {
                        rightListener.onClick(POS_LIST_CONFIRM, received);
                    }
                }
            }
        });

        dialog.setBtnLeftEvent(new LeftButtOnClickListener() {
            @Override
            public void onClick(int position) {
                // Only the bank-open-failed form and the two custom forms react to the left
                // button; for any other position a left click does nothing here, not even dismiss.
                switch (position) {
                    case POS_BANK_OPEN_FAILED:
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(POS_BANK_OPEN_FAILED);
                        }
                        break;
                    case POS_CUSTOM_PAIR:
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(POS_CUSTOM_PAIR);
                        }
                        break;
                    case POS_CUSTOM_DUAL:
                        dismiss();
                        if (leftListener != null) {
                            leftListener.onClick(POS_CUSTOM_DUAL);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        dialog.setCloseButtOnClickEvent(new CloseButtOnClickListener() {
            @Override
            public void onClick(int position) {
                // Only the dual-button form and the result form react to the close button; for the
                // dual form closeListener is null when it was shown with isFinish true, and then
                // the click only dismisses.
                if (position == POS_CUSTOM_PAIR || position == POS_CUSTOM_LISTENERS) {
                    dismiss();
                    if (closeListener != null) {
                        closeListener.onClick(position);
                    }
                }
            }
        });
    }

    public void dismiss() {
        // Does nothing before init or while the dialog is hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 激活账户
     *
     * @param isFinish 确认后是否finish当前界面
     */
    public void showActivateDialog(boolean isFinish) {
        // Like most single-button forms, this returns quietly before init and dismisses any form
        // already on screen before refilling the shared dialog.
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(DialogManager.POS_CONFIRM_FINISH);
        dialog.setIsFishActivity(isFinish);
        // Body text is looked up by code in ErrorCodeManager; the second line is set empty so text
        // from an earlier form does not remain.
        dialog.setContent1(ErrorCodeManager.getInstance().getPromptMessage(130060));
        dialog.setContent2("");
        // Hides the left button that an earlier two-button form may have left visible.
        dialog.hideLeftButton();
        dialog.setRightButtonText("确认");
        dialog.show();
    }

    /**
     * 显示去认证提示
     *
     * @param finish 是否finish当前界面
     * @param message 认证失败信息
     */
    public void showCertifyDialog(boolean finish, String message) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The message is kept in auditFailMessage and shown as the second line beneath the
        // looked-up prompt.
        this.auditFailMessage = message;
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_GO_CERTIFY);
        dialog.setIsFishActivity(finish);
        dialog.setContent1(ErrorCodeManager.getInstance().getPromptMessage(200024));
        dialog.setContent2(auditFailMessage);
        dialog.hideLeftButton();
        dialog.setRightButtonText("去认证");
        dialog.show();
    }

    /**
     * 显示确认信息，确定后finish当前界面
     *
     * @param message 对话框下部文本
     */
    public void showConfirmDialog(String message) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_CONFIRM_MESSAGE);
        // The finish flag is fixed to true, so confirming always closes the current activity.
        dialog.setIsFishActivity(true);
        dialog.setContent1(ErrorCodeManager.getInstance().getPromptMessage(600097));
        dialog.setContent2(message);
        dialog.hideLeftButton();
        dialog.setRightButtonText("确定");
        dialog.show();
    }

    /**
     * 通过确定或者X关闭对话框
     *
     * @param message 对话框内容
     * @param confirm 确定点击事件
     * @param close x点击事件
     */
    public void showResultDialog(String message, RightButtOnClickListener confirm, CloseButtOnClickListener close) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A right click forwards POS_CUSTOM_LISTENERS to confirm, and a close click forwards it to
        // close.
        this.rightListener = confirm;
        this.closeListener = close;
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_CUSTOM_LISTENERS);
        dialog.setIsFishActivity(false);
        dialog.setContent1(ErrorCodeManager.getInstance().getPromptMessage(600097));
        dialog.setContent2(message);
        dialog.hideLeftButton();
        dialog.setRightButtonText("确定");
        dialog.show();
    }

    /**
     * 确认实名认证
     *
     * @param finish 是否finish当前界面
     */
    public void showRealNameDialog(boolean finish) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_REAL_NAME_NOTICE);
        dialog.setIsFishActivity(finish);
        dialog.setContent1("为保障您的资金安全，请您进行实名认证。");
        dialog.setContent2("");
        dialog.hideLeftButton();
        dialog.setRightButtonText("去认证");
        dialog.show();
    }

    /**
     * 去设置页面
     *
     * @param isLost 是否finish当前界面
     */
    public void showSettingsDialog(boolean isLost) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setTitle("温馨提示");
        // Position 4 takes the plain path: the right handler only dismisses and, if isLost is
        // true, finishes the activity; no listener is called.
        dialog.setOnclickPosition(POS_GO_SETTINGS);
        dialog.setIsFishActivity(isLost);
        dialog.setContent1(ErrorCodeManager.getInstance().getPromptMessage(500026));
        dialog.setContent2("");
        dialog.hideLeftButton();
        dialog.setRightButtonText("去设置");
        dialog.show();
    }

    /**
     * 去绑卡
     *
     * @param isLost 是否finish当前界面
     */
    public void showUnbindDialog(boolean isLost) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setTitle("温馨提示");
        // Same plain path as the settings form, under position 5.
        dialog.setOnclickPosition(POS_UNBIND_CARD);
        dialog.setIsFishActivity(isLost);
        dialog.setContent1(ErrorCodeManager.getInstance().getPromptMessage(500028));
        dialog.setContent2("");
        dialog.hideLeftButton();
        dialog.setRightButtonText("去绑卡");
        dialog.show();
    }

    /**
     * 去账户充值
     *
     * @param isLost 是否finish当前界面
     */
    public void showRechargeDialog(boolean isLost) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_RECHARGE);
        dialog.setIsFishActivity(isLost);
        dialog.setContent1(ErrorCodeManager.getInstance().getPromptMessage(200025));
        dialog.setContent2("");
        dialog.hideLeftButton();
        dialog.setRightButtonText("去充值");
        dialog.show();
    }

    /**
     * 去账户充值，对话框已显示时不处理
     *
     * @param isLost 是否finish当前界面
     */
    public void showRechargeDialogIfNotShowing(boolean isLost) {
        if (dialog == null) {
            return;
        }
        // Unlike showRechargeDialog, a visible form is left in place and this call is dropped, so
        // a form shown earlier is never replaced by this one.
        if (dialog.isShowing()) {
            return;
        }
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_RECHARGE);
        dialog.setIsFishActivity(isLost);
        dialog.setContent1(ErrorCodeManager.getInstance().getPromptMessage(200025));
        dialog.setContent2("");
        dialog.hideLeftButton();
        dialog.setRightButtonText("去充值");
        dialog.show();
    }

    /**
     * 银行开户失败提示
     *
     * @param leftListener 核查资料按钮事件
     */
    public void showBankOpenFailedDialog(LeftButtOnClickListener leftListener) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The parameter shadows the field; only the left click reaches this listener, while the
        // right button only dismisses.
        this.leftListener = leftListener;
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(DialogManager.POS_BANK_OPEN_FAILED);
        dialog.setIsFishActivity(false);
        dialog.setContent1("银行开户失败");
        dialog.setContent2(ErrorCodeManager.getInstance().getPromptMessage(600043));
        dialog.setLeftButtonText("核查资料");
        dialog.setRightButtonText("重试");
        dialog.show();
    }

    /**
     * 双按钮对话框
     *
     * @param leftString    左侧标题
     * @param rightString   右侧标题
     * @param content1      上文本
     * @param content2      下文本
     * @param leftListener  左侧点击事件
     * @param rightListener 右侧点击事件
     * @param closeListener x点击事件，仅在isFinish为false时设置
     * @param isFinish      是否finish当前界面
     */
    public void showDualButtonDialog(String leftString, String rightString, String content1, String content2,
                                     LeftButtOnClickListener leftListener, RightButtOnClickListener rightListener, CloseButtOnClickListener closeListener, boolean isFinish) {
        if (dialog == null) {
            return;
        }
        // Returns without change if any form is showing, instead of replacing it as most other
        // forms do.
        if (dialog.isShowing()) {
            return;
        }
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        // With isFinish true no close listener is kept, so a close click only dismisses.
        this.closeListener = isFinish ? null : closeListener;
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(DialogManager.POS_CUSTOM_PAIR);
        // isFinish is stored, but the POS_CUSTOM_PAIR handlers forward to listeners without
        // reading it.
        dialog.setIsFishActivity(isFinish);
        // Each text line is hidden when EditTextFilters.isEmptyText reports it empty, or else
        // shown and filled, so a line hidden by an earlier form comes back.
        if (EditTextFilters.isEmptyText(content1)) {
            dialog.hideContent1();
        } else {
            dialog.showContent1();
            dialog.setContent1(content1);
        }
        if (EditTextFilters.isEmptyText(content2)) {
            dialog.hideContent2();
        } else {
            dialog.showContent2();
            dialog.setContent2(content2);
        }
        // A null or empty label hides that button; a non-empty one only sets its text, with no
        // showLeftButton or showRightButton call in this method.
        if (leftString == null || "".equals(leftString) ) {
            dialog.hideLeftButton();
        } else {
            dialog.setLeftButtonText(leftString);
        }
        if (rightString == null || "".equals(rightString) ) {
            dialog.hideRightButton();
        } else {
            dialog.setRightButtonText(rightString);
        }
        dialog.show();
    }

    /**
     * 自定义Dialog
     *
     * @param title         标题
     * @param leftString    左侧文本
     * @param rightString   右侧文本
     * @param content1      中间上部文本
     * @param content2      中间下部文本
     * @param leftListener  左侧点击事件
     * @param rightListener 右侧点击事件
     * @param finish        设置是否finish当前界面
     */
    public void showCustomDialog(String title, String leftString, String rightString, String content1, String content2,
                                 LeftButtOnClickListener leftListener, RightButtOnClickListener rightListener, boolean finish) {
        if (dialog == null) {
            return;
        }
        // Unlike showDualButtonDialog, this replaces a visible form.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // No close listener is stored; the close handler in init ignores POS_CUSTOM_DUAL.
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        // The title is taken from the caller as given, not the fixed title the other forms use.
        dialog.setTitle(title);
        dialog.setOnclickPosition(DialogManager.POS_CUSTOM_DUAL);
        dialog.setIsFishActivity(finish);
        if (EditTextFilters.isEmptyText(content1)) {
            dialog.hideContent1();
        } else {
            dialog.showContent1();
            dialog.setContent1(content1);
        }
        if (EditTextFilters.isEmptyText(content2)) {
            dialog.hideContent2();
        } else {
            dialog.showContent2();
            dialog.setContent2(content2);
        }
        // Here a non-empty label both sets the text and shows the button again, so a button hidden
        // by an earlier form reappears.
        if (leftString != null && !"".equals(leftString)) {
            dialog.setLeftButtonText(leftString);
            dialog.showLeftButton();
        } else {
            dialog.hideLeftButton();
        }
        if (rightString != null && !"".equals(rightString)) {
            dialog.setRightButtonText(rightString);
            dialog.showRightButton();
        } else {
            dialog.hideRightButton();
        }
        dialog.show();
    }

    /**
     * eID登录对话框
     *
     * @param isFinish 是否finish当前界面
     * @param listener 登录按钮事件
     */
    public void showEidLoginDialog(boolean isFinish, RightButtOnClickListener listener) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The eID and NFC forms share this shape: store the listener, set their own position, hide
        // the left button. The right click dismisses and then calls the listener with that
        // position; isFinish is stored, but that path does not read it.
        this.rightListener = listener;
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_EID_LOGIN);
        dialog.setIsFishActivity(isFinish);
        dialog.setContent1("eID账号校验成功，是否登录平台？");
        dialog.setContent2("");
        dialog.hideLeftButton();
        dialog.setRightButtonText("登录");
        dialog.show();
    }

    /**
     * eID提现对话框
     *
     * @param isFinish 是否finish当前界面
     * @param listener 继续按钮事件
     */
    public void showEidWithdrawDialog(boolean isFinish, RightButtOnClickListener listener) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        this.rightListener = listener;
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_EID_WITHDRAW);
        dialog.setIsFishActivity(isFinish);
        dialog.setContent1("eID账号校验成功，是否继续提现操作？");
        dialog.setContent2("");
        dialog.hideLeftButton();
        dialog.setRightButtonText("继续");
        dialog.show();
    }

    /**
     * eID认证对话框
     *
     * @param isFinish 是否finish当前界面
     * @param listener 认证按钮事件
     */
    public void showEidCertifyDialog(boolean isFinish, RightButtOnClickListener listener) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        this.rightListener = listener;
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_EID_CERTIFY);
        dialog.setIsFishActivity(isFinish);
        dialog.setContent1("eID账号校验成功，是否继续认证？");
        dialog.setContent2("");
        dialog.hideLeftButton();
        dialog.setRightButtonText("认证");
        dialog.show();
    }

    /**
     * 无NFC提示对话框
     *
     * @param isFinish 是否finish当前界面
     * @param listener 去开启按钮事件
     */
    public void showNfcMissingDialog(boolean isFinish, RightButtOnClickListener listener) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Position 16 is what reaches the listener, so one listener can serve several of these
        // forms by checking the value it gets.
        this.rightListener = listener;
        dialog.setTitle("温馨提示");
        dialog.setOnclickPosition(POS_NFC_MISSING);
        dialog.setIsFishActivity(isFinish);
        dialog.setContent1("未检测到nfc功能，将无法检测到eID！");
        dialog.setContent2("");
        dialog.hideLeftButton();
        dialog.setRightButtonText("去开启");
        dialog.show();
    }
}
