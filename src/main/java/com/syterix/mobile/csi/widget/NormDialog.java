/*
 * A reusable dialog with a title, two text lines, two buttons and a close icon, whose text, colors
 * and visibility can be set before or after it is shown. Each setter stores its value in a field
 * and, once onCreate has looked up the views, also writes it straight to the view. onCreate
 * replays every stored field, so values set before the first show are not lost. A click on either
 * button or on the close icon dismisses the dialog and passes the stored clickPosition to the
 * matching listener. With isFishActivity set, the left button, the close icon and the back key
 * also finish the Activity found behind the dialog's context.
 */
package com.syterix.mobile.csi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterix.mobile.csi.R;

import java.util.List;
import java.util.Map;

public class NormDialog extends Dialog  implements View.OnClickListener{
	private Button btn_dialog_left;
	private Button btn_dialog_right;
	private TextView tv_dialog_title;
	private ImageView img_dialog_close;
	private TextView tv_dialog_content_1;//上一级
	private TextView tv_dialog_content_2;//下一级
	private String title = "";
	private String content1 = "";
	private String content2 = "";
	/**
	 * 0 means no color was set, so onCreate keeps the layout's own color. A string that parses to
	 * 0, such as "#00000000", is applied only if the view already exists.
	 */
	private int content1Color = 0;
	private int content2Color = 0;
	/**
	 * This value is handed to every listener callback, and it stays 0 unless setOnclickPosition is
	 * called.
	 */
	private int clickPosition = 0;
	private boolean isHideLeftButton = false;
	private boolean isHideRightButton = false;
	private boolean isHideConten1 = false;
	private boolean isHideConten2 = false;
	//是否是鱼的详情页进来的
	private boolean isFishActivity = false;
	private LeftButtOnClickListener btnLeftEvent;
	private RightButtOnClickListener btnRightEvent;
	private CloseButtOnClickListener closeEvent;
	//左按钮文字
	private String leftButtonText = "";
	private String rightButtonText = "";
	/**
	 * 左按钮监听事件
	 *
	 */
	public interface LeftButtOnClickListener{
		public void onClick(int clickPos);
	}
	/**
	 * 中间关闭按钮监听事件
	 *
	 */
	public interface CloseButtOnClickListener{
		public void onClick(int clickPos);
	}
	/**
	 * 右按钮监听事件
	 *
	 */
	public interface RightButtOnClickListener{
		/**
		 * Only this single-argument onClick is called from this class.
		 */
		public void onClick(int clickPos);
		public void onClick(int clickPos, List<Map<String, Object>> clickDatas);
	}
	public NormDialog(Context context) {
		super(context);
	}

	public NormDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set and the views looked up before any setText below, because
		// initView is what makes the view fields non-null. Until then the setters only store their
		// values.
		this.setContentView(R.layout.dialog_norm);
		initView();
		initEvent();
		tv_dialog_title.setText(title);
		tv_dialog_content_1.setText(content1);
		tv_dialog_content_2.setText(content2);
		// The span is rebuilt here because setContent2 may have run before the views existed, in
		// which case it only stored the plain string.
		if(content2.contains("如有疑问，请联系客服")){
			SpannableString ss = new SpannableString(content2);
			// Only characters 0 to 29 (or to the end of a shorter text) are colored, counted from
			// the start of the text rather than from where the marker phrase appears.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ed2b46")), 0, Math.min(29, content2.length()) , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_dialog_content_2.setText(ss);
		}
		btn_dialog_left.setText(leftButtonText);
		btn_dialog_right.setText(rightButtonText);

		// Each flag is applied both ways rather than only hiding. For example, hideLeftButton
		// followed by showLeftButton before the dialog is shown leaves the flag false, so the
		// button ends up VISIBLE.
		if(isHideLeftButton){
			btn_dialog_left.setVisibility(View.GONE);
		}else{
			btn_dialog_left.setVisibility(View.VISIBLE);
		}
		if(isHideRightButton){
			btn_dialog_right.setVisibility(View.GONE);
		}else{
			btn_dialog_right.setVisibility(View.VISIBLE);
		}

		if(isHideConten1){
			tv_dialog_content_1.setVisibility(View.GONE);
		}else{
			tv_dialog_content_1.setVisibility(View.VISIBLE);
		}
		if(isHideConten2){
			tv_dialog_content_2.setVisibility(View.GONE);
		}else{
			tv_dialog_content_2.setVisibility(View.VISIBLE);
		}
		if(content1Color != 0){
			tv_dialog_content_1.setTextColor(content1Color);
		}
		if(content2Color != 0){
			tv_dialog_content_2.setTextColor(content2Color);
		}
	}

	private void initView(){
		tv_dialog_title=(TextView)findViewById(R.id.tv_dialog_title);
		img_dialog_close=(ImageView)findViewById(R.id.img_dialog_close);
		tv_dialog_content_1=(TextView)findViewById(R.id.tv_dialog_content_1);
		tv_dialog_content_2=(TextView)findViewById(R.id.tv_dialog_content_2);
		btn_dialog_left=(Button)findViewById(R.id.btn_dialog_left);
		btn_dialog_right=(Button)findViewById(R.id.btn_dialog_right);
	}
	private void initEvent(){
		btn_dialog_left.setOnClickListener(this);
		btn_dialog_right.setOnClickListener(this);
		img_dialog_close.setOnClickListener(this);
	}
	//设置左按钮监听
	public void setBtnLeftEvent(LeftButtOnClickListener mBtnLeftEvent){
		this.btnLeftEvent=mBtnLeftEvent;
	}
	//设置右按钮监听
	public void setBtnRightEvent(RightButtOnClickListener mBtnRightEvent){
		this.btnRightEvent=mBtnRightEvent;
	}
	//设置中间关闭按钮监听
	public void setCloseButtOnClickEvent(CloseButtOnClickListener mCloseButtOnClickEvent){
		this.closeEvent=mCloseButtOnClickEvent;
	}
	//判断现在的Acitity是不是鱼池详情页
	public void setIsFishActivity(boolean isFishActivity){
		this.isFishActivity=isFishActivity;
	}
	//获取是否是鱼池详情页
	public boolean getisFishActivity(){
		return isFishActivity;
	}
	public void setTitle(String mTitle){
		this.title=mTitle;
		// The views stay null until onCreate runs on the first show. Before that, only the field
		// is updated and onCreate applies it.
		if(tv_dialog_title!=null){
			tv_dialog_title.setText(mTitle);
		}
	}

	//设置当前点击的位置或者fishid
	public void setOnclickPosition(int onclickPosition) {
		this.clickPosition = onclickPosition;
	}

	public void setContent1(String mContent1){
		this.content1=mContent1;
		if(tv_dialog_content_1!=null){
			tv_dialog_content_1.setText(mContent1);
		}
	}
	public void setContent2(String mContent2){
		this.content2=mContent2;
		if(tv_dialog_content_2!=null){
			// This uses the same coloring rule as onCreate, so text set after showing looks the
			// same as text set before it.
			if(content2.contains("如有疑问，请联系客服")){
				SpannableString ss = new SpannableString(content2);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ed2b46")), 0, Math.min(29, content2.length()) , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_dialog_content_2.setText(ss);
			}else{
				tv_dialog_content_2.setText(mContent2);
			}

		}
	}
	public void setContent1Color(String color){
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
		// one without a leading '#'. In that case the stored color keeps its previous value.
		content1Color = Color.parseColor(color);
		if(tv_dialog_content_1!=null){
			tv_dialog_content_1.setTextColor(content1Color);
		}
	}
	public void setContent2Color(String color){
		content2Color = Color.parseColor(color);
		if(tv_dialog_content_2!=null){
			tv_dialog_content_2.setTextColor(content2Color);
		}
	}
	//隐藏左按钮
	public void hideLeftButton(){
		isHideLeftButton = true;
		if(btn_dialog_left!=null){
			btn_dialog_left.setVisibility(View.GONE);
		}
	}
	//显示左按钮
	public void showLeftButton() {
		isHideLeftButton = false;
		if (btn_dialog_left != null) {
			btn_dialog_left.setVisibility(View.VISIBLE);
		}
	}
	//隐藏右按钮
	public void hideRightButton(){
		isHideRightButton = true;
		if(btn_dialog_right!=null){
			btn_dialog_right.setVisibility(View.GONE);
		}
	}
	//显示右按钮
	public void showRightButton() {
		isHideRightButton = false;
		if (btn_dialog_right != null) {
			btn_dialog_right.setVisibility(View.VISIBLE);
		}
	}
	//隐藏上一级内容
	public void hideContent1(){
		isHideConten1 = true;
		if(tv_dialog_content_1!=null){
			tv_dialog_content_1.setVisibility(View.GONE);
		}
	}
	//隐藏下一级内容
	public void hideContent2(){
		isHideConten2 = true;
		if(tv_dialog_content_2!=null){
			tv_dialog_content_2.setVisibility(View.GONE);
		}
	}


	//显示上一级内容
	public void showContent1() {
		isHideConten1 = false;
		if (tv_dialog_content_1 != null) {
			tv_dialog_content_1.setVisibility(View.VISIBLE);
		}
	}

	//显示下一级内容
	public void showContent2() {
		isHideConten2 = false;
		if (tv_dialog_content_2 != null) {
			tv_dialog_content_2.setVisibility(View.VISIBLE);
		}
	}

	//设置左按钮文字
	public void setLeftButtonText(String text){
		this.leftButtonText=text;
		if(btn_dialog_left!=null){
			btn_dialog_left.setText(text);
		}
	}
	//设置右按钮文字
	public void setRightButtonText(String text){
		this.rightButtonText=text;
		if(btn_dialog_right!=null){
			btn_dialog_right.setText(text);
		}
	}

	//设置弹窗的显示动画
	public void setAnimation(int associativeRes){
		// getWindow is available right after construction, so this can be called before show.
		this.getWindow().setWindowAnimations(associativeRes);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The close listener is told about the back press, but the dialog is not dismissed here.
		// If isFishActivity is set, the Activity is finished and true is returned, so the dialog's
		// default back handling is skipped. Otherwise super handles the key as usual.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(closeEvent!=null){
				closeEvent.onClick(clickPosition);
			}
			if(isFishActivity){
				//如果是买鱼页面，触发Activity的finish()方法
				Activity activity = scanForActivity(getContext());
				if(activity!=null){
					activity.finish();
				}
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Walks down the chain of ContextWrapper base contexts until it reaches an Activity. It
	 * returns null when the chain ends in a context that is neither. For example, an application
	 * context is unwrapped once and then yields null.
	 */
	public Activity scanForActivity(Context context) {
		if (context == null) return null;

		if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {

			return scanForActivity(((ContextWrapper) context).getBaseContext());
		}

		return null;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_left:
			// The dialog is dismissed before the listener runs, so the listener sees it already
			// closed.
			dismiss();
			if (btnLeftEvent != null) {
				btnLeftEvent.onClick(clickPosition);
			}
			//如果是买鱼页面，触发Activity的finish()方法
			if(isFishActivity){
				Activity activity = scanForActivity(getContext());
				if(activity!=null){
					activity.finish();
				}
			}
			break;
		// Unlike the left button and the close icon, the right button never finishes the Activity,
		// even when isFishActivity is set.
		case R.id.btn_dialog_right:
			dismiss();
			if (btnRightEvent != null) {
				btnRightEvent.onClick(clickPosition);
			}
			break;
		case R.id.img_dialog_close:
			dismiss();
			if (closeEvent != null) {
				closeEvent.onClick(clickPosition);
			}
			//如果是买鱼页面，触发Activity的finish()方法
			if(isFishActivity){
				Activity activity = scanForActivity(getContext());
				if(activity!=null){
					activity.finish();
				}
			}
			break;
	}
	}
	public interface PickButtOnClickListener {
		public void onClick(List<Map<String, Object>> pickValue);
	}
	public interface LuckyButtOnClickListener {
		public void onClick(List<Map<String, Object>> luckyValue);
	}
}
