package com.syterix.mobile.csi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.ui.view.CTShareView;
import com.syterix.mobile.csi.utils.ErrorCodeManager;
import com.syterix.mobile.csi.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The share sheet: a dialog at the bottom of the screen holding a CTShareView for the share type.
 * It shows itself on construction and closes when the view reports back (a pick or cancel). The
 * extra params may hold any values; the view gets them as strings.
 */
public class MineShareDialog extends Dialog {

    /** Shares the article a web page handed over (type 11), or says there is nothing to share. */
    public static void showArticleShare(Context context, Map<String, ?> article) {
        if (article == null) {
            ToastUtils.showAutoToast(context, ErrorCodeManager.getInstance().getPromptMessage(600047));
        } else {
            new MineShareDialog(context, 11, article);
        }
    }

    public MineShareDialog(Context context, int type) {
        this(context, type, null);
    }

    public MineShareDialog(Context context, int type, Map<String, ?> params) {
        super(context, R.style.dialog);
        CTShareView shareView = new CTShareView(context, null);
        setContentView(shareView);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setWindowAnimations(R.style.shareAnimBottom);
        Map<String, Object> state = new HashMap<>();
        state.put("callback", (CTShareView.ViewShareControlEvent) this::dismiss);
        shareView.setState(state);
        Map<String, String> subMap = null;
        if (params != null) {
            subMap = new HashMap<>();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Type 11 callers (the web screens' articles) give title/content/link, which the
                // share reads as shareTitle/shareContent/shareLink.
                String key = type == 11 && e.getKey().matches("title|content|link")
                        ? "share" + Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1) : e.getKey();
                subMap.put(key, e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        shareView.init(type, subMap);
        show();
    }
}
