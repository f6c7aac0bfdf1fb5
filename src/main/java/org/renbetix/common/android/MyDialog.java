package org.renbetix.common.android;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import org.renbetix.common.lang.StringUtils;

/**
 * Holds one Dialog for the whole process. Later calls with the same context ignore text and return
 * the same dialog; a call with a different context creates a new dialog for that context.
 */
public class MyDialog {
	private static Dialog dialog =null;
	private static Context dialogContext =null;
	static public Dialog getInstance(Class R,Context context,String text){
		if(dialog==null || dialogContext!=context){
			dialogContext=context;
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
