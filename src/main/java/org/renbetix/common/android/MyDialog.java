package org.renbetix.common.android;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import org.renbetix.common.lang.StringUtils;

/**
 * Holds one Dialog for the whole process. Later calls ignore context and text and return the first
 * dialog.
 */
public class MyDialog {
	private static Dialog dialog =null;
	static public Dialog getInstance(Class R,Context context,String text){
		if(dialog==null){
			AndroidUtils.dialogR=R;
			dialog = new Dialog(context, AndroidUtils.getRStyle(R, "dialog"));
			dialog.setContentView(AndroidUtils.getRLayout(R, "dialog_layout"));
			Window w = dialog.getWindow();
			LayoutParams lp = w.getAttributes();
			int width = AndroidUtils.getScreenWidth(context);
			lp.width=(int)(0.6*width);
			setText(R, text);
		}
		return dialog;
	}
	/**
	 * Call this only after getInstance has created the dialog.
	 */
	static public void  setText(Class R,String text){
		TextView tv_load = (TextView) dialog.findViewById(AndroidUtils.getRId(R, "tvLoad"));
		if (StringUtils.isEmpty(text)) {
			tv_load.setText(AndroidUtils.getRString(R, "sending_request"));
		} else {
			tv_load.setText(text);
		}
	}
}
