/*
 * Payload for AndroidUtils.handler: a CMDType says whether to dismiss a dialog, show it with text,
 * or run an Execution, and the other fields carry what that command needs. run applies the same
 * three commands directly on the caller's thread, and scheduleClose is the autoclose step that
 * both paths share. Instances travel in a Bundle under the "result" key as a Serializable.
 */
package org.renbetix.common.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.io.Serializable;

public class Result implements Serializable {
	public enum CMDType {
		hideDialog,showDialog,execution
	};
	public Class R;
	public CMDType cmdType;
	public String text;
	public Dialog dialog;
	public Execution execution;
	/**
	 * Milliseconds; only values above zero delay the autoclose.
	 */
	public long closeTime;
	public boolean autoclose;
	public Context context;
	public Object jsonResult;
	public Class activityClass;

	public Result() {
	}

	/**
	 * Wires the AlertDialog's two buttons to executions[0] and executions[1]; both arrays need at
	 * least two entries and dialog must be an AlertDialog, or the cast throws. A null Execution
	 * makes that button do nothing extra.
	 */
	public Result(CMDType cmdType,String text, String[] buttonTexts, final Execution[] executions, Dialog dialog) {
		super();
		this.cmdType = cmdType;
		this.text = text;
		this.dialog = dialog;
		AlertDialog alertDialog=(AlertDialog)dialog;
		alertDialog.setButton(buttonTexts[0], new OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				if (executions[0] != null) {
						executions[0].execute();
				}
			}
			
		});
		alertDialog.setButton2(buttonTexts[1], new OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				if (executions[1] != null) {
						executions[1].execute();
				}
			}
			
		});
	}
	/**
	 * This is the only constructor that sets R; without it showDialog uses the R of the last
	 * request dialog for non-AlertDialogs.
	 */
	public Result(Class R,CMDType cmdType, Execution execution, long closeTime, boolean autoclose, String text, Class activityClass, Dialog dialog) {
		super();
		this.cmdType = cmdType;
		this.execution = execution;
		this.closeTime = closeTime;
		this.autoclose = autoclose;
		this.text = text;
		this.activityClass = activityClass;
		this.dialog = dialog;
		this.R = R;
	}

	public Result(CMDType cmdType, String text, Dialog dialog) {
		super();
		this.cmdType = cmdType;
		this.text = text;
		this.dialog = dialog;
	}

	public Result(CMDType cmdType, boolean autoclose, String text, Dialog dialog) {
		super();
		this.cmdType = cmdType;
		this.autoclose = autoclose;
		this.text = text;
		this.dialog = dialog;
	}

	public Result(CMDType cmdType, Dialog dialog) {
		super();
		this.cmdType = cmdType;
		this.dialog = dialog;
	}

	public Result(CMDType cmdType, Execution execution, Dialog dialog) {
		super();
		this.cmdType = cmdType;
		this.execution = execution;
		this.dialog = dialog;
	}

	public Result(CMDType cmdType, boolean autoclose, String text, Execution execution, Dialog dialog) {
		super();
		this.cmdType = cmdType;
		this.execution = execution;
		this.autoclose = autoclose;
		this.text = text;
		this.dialog = dialog;
	}

	/**
	 * The autoclose step of a shown dialog, here and in AndroidUtils.handler: dismisses it and
	 * runs execution, after closeTime milliseconds when one is set, else at once.
	 */
	void scheduleClose() {
		Runnable close = new Runnable() {
			public void run() {
				dialog.dismiss();
				if (execution != null) {
					execution.execute();
				}
			}
		};
		// A positive closeTime posts the close to handler's thread, so 2000 waits two seconds;
		// zero or a negative value closes within the current call.
		if (closeTime > 0) {
			AndroidUtils.handler.postDelayed(close, closeTime);
		} else {
			close.run();
		}
	}

	/**
	 * Same branches as AndroidUtils.handler, but runs on the calling thread instead of going
	 * through a Message.
	 */
	public void run() {
		if (cmdType.equals(CMDType.hideDialog)) {
			dialog.dismiss();
			if (execution != null) {
				execution.execute();
			}
		} else if (cmdType.equals(CMDType.showDialog)) {
			if (dialog instanceof AlertDialog) {
				dialog.setTitle(text);
			} else {
				AndroidUtils.setDailogText(R,dialog,text);
			}
			dialog.show();
			if (autoclose) {
				scheduleClose();
			}
		}else if (cmdType.equals(CMDType.execution)) {
			execution.execute();
		}
	}
}
