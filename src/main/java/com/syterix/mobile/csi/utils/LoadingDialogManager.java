/*
 * Keeps one process-wide LoadingDialog and shows, retitles or dismisses it from any thread. Calls
 * on the main thread act at once. Calls from other threads post a Runnable to mainHandler, so the
 * dialog is only touched on the main thread, and that work runs later. dialog and dialogContext
 * carry over between calls. A new dialog is built when none exists or when the caller passes a
 * different context; otherwise the same dialog is reused with a new title.
 */
package com.syterix.mobile.csi.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.widget.LoadingDialog;

public class LoadingDialogManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LoadingDialogManager instance;
    private LoadingDialog dialog;
    private Context dialogContext;
    /**
     * Bound to the main Looper, so posted tasks run on the UI thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    public void showLoading(final Context context, final String title) {
        // A dialog that is already showing only gets its title changed, even when context is a
        // different screen (off the main thread this is done in the posted task).
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && dialog != null && dialog.isShowing()) {
            dialog.setLoadingDialogTitle(title);
            return;
        }

        // Dialogs are created and shown on the main thread, so off it the work is posted. That
        // path reuses an existing dialog only for the same context and skips the isFinishing check.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.setLoadingDialogTitle(title);
                        return;
                    }

                    // Contexts are compared by identity; a dialog built for another screen is
                    // replaced here, not reused.
                    if (dialog == null || dialogContext != context) {
                        dialog = new LoadingDialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogContext = context;
                    }

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.setLoadingDialogTitle(title);
                    dialog.show();
                }
            });
        } else {

            if (context == null) {
                return;
            }

            if (dialog == null) {
                dialog = new LoadingDialog(context, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            } else if (dialogContext != context) {

                dialog = new LoadingDialog(context, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            dialogContext = context;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setLoadingDialogTitle(title);
            // context is cast to Activity, so a non-Activity context throws ClassCastException
            // here; the dialog is not shown while that Activity is finishing.
            if (null != context && !((Activity) context).isFinishing()) dialog.show();
        }
    }


    public void dismissLoading() {
        // On the main thread, an early return when nothing is showing means the dismiss in the
        // else branch always has a live, showing dialog.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && (dialog == null || !dialog.isShowing())) {
            return;
        }

        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // The state is checked again inside the task, because the dialog may be gone or hidden
            // by the time it runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dialog == null) {
                        return;
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                }
            });
        } else {
            dialog.dismiss();
        }
    }

}
