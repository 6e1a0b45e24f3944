/*
 * A bottom-anchored, full-width sheet with camera, gallery and cancel buttons, whose clicks all go
 * to the listener passed in, so closing it is left to that listener or the caller. Both
 * constructors style the window and call show, which runs onCreate. The type decides only whether
 * the camera button is shown.
 */
package com.syterix.mobile.csi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syterix.mobile.csi.R;

public class SelectPhotoDialog extends Dialog implements View.OnClickListener{

	public static final int INSTALL_PACKAGES_REQUESTCODE = 1;//安装权限
	private Context mContext;
	private View.OnClickListener callback;
	private int mType = 0;//0 显示拍照按钮 1 隐藏拍照按钮
	public SelectPhotoDialog(Context context,int type,View.OnClickListener listener) {
		super(context, R.style.dialog);
		Window win = getWindow();
		mContext = context;
		mType = type;
		// Zero decor padding together with MATCH_PARENT width lets the sheet span the full screen
		// width at the bottom.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setWindowAnimations(R.style.shareAnimBottom); 
		win.setAttributes(lp);
		callback = listener;
		show();
	
	}
	/**
	 * This constructor leaves mType at 0, so the camera button is shown.
	 */
	public SelectPhotoDialog(Context context,View.OnClickListener listener) {
		super(context, R.style.dialog);
		Window win = getWindow();
		mContext = context;
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setWindowAnimations(R.style.shareAnimBottom); 
		win.setAttributes(lp);
		callback = listener;
		show();
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_camer_pic);
		// Neither the back key nor a touch outside the sheet closes it.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		findViewById(R.id.btn_cancel).setOnClickListener(callback);
		findViewById(R.id.btn_camer).setOnClickListener(callback);
		findViewById(R.id.btn_pic).setOnClickListener(callback);
		// Any type other than 0 or 1 leaves the camera button at the layout's own visibility.
		if(mType == 0){
			findViewById(R.id.btn_camer).setVisibility(View.VISIBLE);		
		}else if(mType == 1){
			findViewById(R.id.btn_camer).setVisibility(View.GONE);		
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}

}
