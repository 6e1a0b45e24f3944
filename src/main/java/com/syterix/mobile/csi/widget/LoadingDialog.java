package com.syterix.mobile.csi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.syterix.mobile.csi.R;

/**
 * A small dialog with a spinner and a message. Callers set the message before show(), when the
 * view does not exist yet, so the text is kept and applied in onCreate.
 */
public class LoadingDialog extends Dialog {
    private String title;
    private TextView messageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gray);
        messageView = (TextView) findViewById(R.id.tv_loding_msg);
        setLoadingDialogTitle(title);
    }

    public void setLoadingDialogTitle(String title) {
        this.title = title;
        if (messageView != null && title != null) {
            messageView.setText(title);
        }
    }
}
