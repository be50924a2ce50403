/*
 * Wraps an Android Dialog around an inflated LinearLayout whose message views and buttons stay
 * hidden until a show method looks each one up by resource name, sets its text, size or listener,
 * and makes it visible. The dialog width comes from a dimension resource. show and dismiss do
 * nothing while the activity is finishing or when the dialog is already in the requested state, so
 * repeated calls are harmless.
 */
package com.jaldara.sdk.pay.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldara.sdk.utils.ResourceUtils;

public class MzwPayDialog{

	private Dialog dialog;
	private LinearLayout layout;
	private Activity activity;
	
	private TextView msg1;
	private TextView msg2;
	private Button btn1;
	private Button btn2;
	
    
	public MzwPayDialog(Activity activity,int id,int width){
		this.activity = activity;
		LayoutInflater inflater=LayoutInflater.from(activity);
		layout=(LinearLayout)inflater.inflate(id, null);
		dialog = new Dialog(activity, 
				ResourceUtils.getStyleID(activity, "FullHeightDialog"));
		dialog.setContentView(layout);
		Window window= dialog.getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		// The value -1 selects the default mzw_sdk_dialog_width dimension; any other value is read
		// as a dimension resource id, not as pixels.
		if(width==-1){
			attr.width=activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenID(activity,"mzw_sdk_dialog_width"));
		}else{
			attr.width=activity.getResources().getDimensionPixelSize(width);
		}
		dialog.onWindowAttributesChanged(attr);
	}
	public void setCancelable(boolean cancelable){
		dialog.setCancelable(cancelable);
	}
	public MzwPayDialog(Activity activity,int id){
		this(activity,id,-1);
	}
	
	/**
	 * Unlike the String overload, this one also shows the dialog.
	 */
	public void showView1(int txtID,String size){
		showView1(activity.getString(txtID), size);
		show();
	}
	
	public void showView1(String msg,String size){
		msg1=(TextView) layout.findViewById(ResourceUtils.getID(activity,"msg1"));
		msg1.setVisibility(View.VISIBLE);
		msg1.setText(msg);
		// A null or empty size keeps the layout's text size; otherwise the string is parsed as a
		// float and applied in sp, so "18" gives 18sp and a non-numeric string throws
		// NumberFormatException.
		if(size==null||size.equals("")){
			
		}else{
			float fsize=Float.parseFloat(size);
			msg1.setTextSize(fsize);
		}
		
	}
	public void showView2(String msg,String size){
		msg2=(TextView)layout.findViewById(ResourceUtils.getID(activity,"msg2"));
		msg2.setVisibility(View.VISIBLE);
		msg2.setText(msg);
		if(size==null||size.equals("")){
			
		}else{
			float fsize=Float.parseFloat(size);
			msg2.setTextSize(fsize);
		}
	}
	
	/**
	 * This overload keeps whatever text the layout gives btn1.
	 */
	public void showCancelBtn(View.OnClickListener clickListener){
		btn1=(Button)layout.findViewById(ResourceUtils.getID(activity,"btn1"));
		btn1.setVisibility(View.VISIBLE);
		btn1.setOnClickListener(clickListener);
	}
	
	public void showCancelBtn(String btn1text,View.OnClickListener clickListener){
		btn1=(Button)layout.findViewById(ResourceUtils.getID(activity,"btn1"));
		btn1.setText(btn1text);
		btn1.setVisibility(View.VISIBLE);
		btn1.setOnClickListener(clickListener);
	}
	
	public void showNativeBtn(String btn2text,View.OnClickListener clickListener){
		btn2=(Button)layout.findViewById(ResourceUtils.getID(activity,"btn2"));
		btn2.setText(btn2text);
		btn2.setVisibility(View.VISIBLE);
		btn2.setOnClickListener(clickListener);
	}
	
	public void show(){
		if (!activity.isFinishing()&&dialog!=null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}
	
	public void dismiss(){
		if (!activity.isFinishing()&&dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
