/*
 * A notice that shows itself as soon as it is constructed. For message code "402" it clears the
 * stored session and disables caching before opening the login web page. The OK button and the
 * close icon dismiss it, but they open the login page only for "402". The third text view opens
 * the chat web page for any code. The back key dismisses the dialog and opens the login page
 * whatever the code.
 */
package com.syterix.mobile.csi.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;
import com.syterix.mobile.csi.ui.activity.common.WebActivity;
import com.syterix.mobile.csi.utils.CsiCommonUtils;

public class RepeatedLoginDialog extends AlertDialog implements View.OnClickListener{
	private Context context ;
	private TextView tvContent1;
	private TextView tvContent2;
	private TextView tvCountent3;
	private TextView tvtvCountent4;
	private ImageView ivClose;
	private Button btnOK;
	private String content1;
	private String content2;
	private String content4;
	private String msgCode;
	/**
	 * content fills the first text line. msgCode is compared as a string, so only exactly "402"
	 * triggers the session clearing.
	 */
	public RepeatedLoginDialog(Context context , String content, String msgCode) {
		super(context);
		this.context = context;
		this.content1 = content;
		this.msgCode = msgCode;
		if(isShowing()){
			cancel();
		}
		// show triggers onCreate, so tvContent1 exists once the constructor returns and
		// SetContent1 can be called on the new object.
		show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_repeated_login);
		tvContent1 = (TextView) findViewById(R.id.repeat_login_content1);
		tvContent1.setText(content1);
		findViewById(R.id.btn_dialog_ok).setOnClickListener(this);
		findViewById(R.id.img_clean_close).setOnClickListener(this);
		findViewById(R.id.repeat_login_content3).setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
	}
	
	public void SetContent1(String content){
		if(content == null){
			return;
		}
		tvContent1.setText(content);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		}
		// 屏蔽返回键；
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if("402".equals(msgCode)){
				AppConfig.setCacheEnabled(false);
				AppConfig.clearSession();
			}
			this.dismiss();
			Intent intent = new Intent(context, CommonWebActivity.class);
			// The extra key is the target class name, and the value is the H5 base URL followed
			// by the login page path.
			intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl()+CsiCommonUtils.loginPagePath);
			intent.putExtra("type", 2);
			context.startActivity(intent);
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}
	@Override
	public void onClick(View v) {
		// For "402", the session is cleared for any clicked view, including the chat link, before
		// the switch runs.
		if("402".equals(msgCode)){
			AppConfig.setCacheEnabled(false);
			AppConfig.clearSession();
		}
		dismiss();
		switch (v.getId()) {
		case R.id.btn_dialog_ok:
			if("402".equals(msgCode)){
				Intent intent = new Intent(context, CommonWebActivity.class);
				intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl()+CsiCommonUtils.loginPagePath);
				intent.putExtra("type", 2);
			  	context.startActivity(intent);
			}
			break;
		case R.id.img_clean_close:
			if("402".equals(msgCode)){
				Intent intent = new Intent(context, CommonWebActivity.class);
				intent.putExtra(CommonWebActivity.class.getName(), AppConfig.getWebBaseUrl()+CsiCommonUtils.loginPagePath);
				intent.putExtra("type", 2);
				context.startActivity(intent);
			}
			break;
		// The chat page opens regardless of msgCode.
		case R.id.repeat_login_content3:
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra(WebActivity.class.getName(), CsiCommonUtils.robotChatUrl);
			context.startActivity(intent);
			
			break;
		}
	}

}
