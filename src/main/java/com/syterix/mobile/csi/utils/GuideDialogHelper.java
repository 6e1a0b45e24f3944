/*
 * Shows full-screen guide overlays through one shared instance. showGuide puts a text label over
 * the guide drawable and wraps it in a dialog built by createDialog. A tap on the label dismisses
 * the dialog and then passes the tap to the listener set with setClickListener. That listener is
 * stored on the shared instance, so it applies to every later guide until it is replaced.
 */
package com.syterix.mobile.csi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syterix.mobile.csi.R;

public class GuideDialogHelper {

    /**
     * Action keys for showGuide, which strips the "_guide_action" suffix, so HOME_GUIDE_ACTION is
     * shown as "home".
     */
    public static final String HOME_GUIDE_ACTION = "home_guide_action";
    public static final String MARK_GUIDE_ACTION = "mark_guide_action";
    public static final String BUY_GUIDE_ACTION = "buy_guide_action";
    public static final String SELL_GUIDE_ACTION = "sell_guide_action";
    public static final String IN_FUND_GUIDE_ACTION = "in_fund_guide_action";

    private View.OnClickListener clickListener;
    private static GuideDialogHelper instance;

    /**
     * Creates the shared instance on the first call. The null check has no lock, so one instance
     * is certain only when calls come from a single thread.
     */
    public static GuideDialogHelper getInstance() {
        if (instance == null) {
            instance = new GuideDialogHelper();
        }

        return instance;
    }

    /**
     * Wraps contentView in a dialog with the fullscreen style. When cancelable is false, the key
     * listener below also consumes every key, so only a dismiss() call from code closes it.
     */
    private Dialog createDialog(final Activity cxt, View contentView, boolean cancelOnTouchOutside, boolean cancelable) {
        Dialog dlg = new Dialog(cxt, R.style.dialog_fullscreen);
        dlg.setContentView(contentView);

        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(cancelOnTouchOutside);

        if (!cancelable) {
           // swallow all key events, including back, so the dialog cannot be dismissed
           dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
               @Override
               public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                   return true;
               }
           });
        }

        return dlg;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Shows the guide for the action full screen: the guide image with the action's name on it. A tap
     * closes it and is handed on to the click listener, when one is set.
     */
    public void showGuide(final Activity cxt, String action) {
        TextView guide = new TextView(cxt);
        guide.setBackgroundResource(R.drawable.guide_1);
        guide.setGravity(Gravity.CENTER);
        guide.setTextColor(Color.WHITE);
        // The label is the action without its suffix: "buy_guide_action" becomes "buy". A null
        // action throws here.
        guide.setText(action.replace("_guide_action", ""));
        // Outside taps and back also close this dialog, but they do not reach the click listener.
        final Dialog dlg = createDialog(cxt, guide, true, true);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        dlg.show();
    }
}
