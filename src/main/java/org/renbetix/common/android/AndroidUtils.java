/*
 * Helpers for Android apps that resolve resource ids from an R class by reflection, build and
 * drive a progress dialog, and start JSON-RPC requests on background CT threads. Dialog work is
 * packed as a Result into a Message and handled by the static handler, which dismisses, shows or
 * runs an Execution depending on the CMDType. creatRequestDialog stores its R class in dialogR,
 * which later show messages without their own R use to find the text view. Screen size and density
 * helpers read the default display through the given Context.
 */
package org.renbetix.common.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

import org.renbetix.common.android.Result.CMDType;
import org.renbetix.common.file.PropertiesUtils;
import org.renbetix.common.http.HttpClient;
import org.renbetix.common.js.JSONArray;
import org.renbetix.common.js.JSONObject;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.StringUtils;

public class AndroidUtils {
	/**
	 * Created when the class loads with the no-argument Handler constructor, so it binds to the
	 * looper of that thread; the Result is read from the same "result" key that newMessage writes.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			Result result = (Result) b.getSerializable("result");
			CMDType cmdType = result.cmdType;
			String text = result.text;
			Dialog dialog = result.dialog;
			// Dismisses first, then runs execution only if one is set.
			if (cmdType.equals(CMDType.hideDialog)) {
				dialog.dismiss();
				if (result.execution != null) {
					result.execution.execute();
				}
			} else if (cmdType.equals(CMDType.showDialog)) {
				if (dialog instanceof AlertDialog) {
					dialog.setTitle(text);
				} else {
					// A non-AlertDialog without result.R uses the R of the last request dialog.
					setDailogText(result.R, dialog, text);
				}
				dialog.show();
				// With autoclose the dialog is dismissed and then execution runs, after
				// result.closeTime milliseconds when one is set, else while handling the same
				// message.
				if (result.autoclose) {
					result.scheduleClose();
				}
			} else if (cmdType.equals(CMDType.execution)) {
				// This branch expects a non-null Execution.
				result.execution.execute();
			}
		}
	};

	/**
	 * Written by creatRequestDialog and MyDialog.getInstance; read as the fallback R in
	 * setDailogText.
	 */
	static Class dialogR;
	/**
	 * R must have inner classes id and string containing tvLoad and sending_request. Empty text
	 * falls back to sending_request. A null R falls back to the R of the last request dialog.
	 */
	public static void setDailogText(Class R, Dialog dialog, String text) {
		if (R == null) R = dialogR;
		TextView tv_load = (TextView) dialog.findViewById(getRId(R, "tvLoad"));
		if (StringUtils.isEmpty(text)) {
			tv_load.setText(AndroidUtils.getRString(R, "sending_request"));
		} else {
			tv_load.setText(text);
		}
	}

	public static Dialog creatRequestDialog(Class R, Context context, String text) {
		dialogR = R;
		// R must contain style dialog and layout dialog_layout, or getR throws a RuntimeException.
		Dialog dialog = new Dialog(context, AndroidUtils.getRStyle(R, "dialog"));
		dialog.setContentView(AndroidUtils.getRLayout(R, "dialog_layout"));
		Window w = dialog.getWindow();
		LayoutParams lp = w.getAttributes();
		int width = getScreenWidth(context);
		// 60% of the screen width, truncated; a width of 1080 gives 648.
		lp.width=(int)(width*0.6);
		setDailogText(R, dialog, text);
		return dialog;
	}

	/**
	 * Sends three batched requests with a callback that prints the returned array when the state
	 * of its first item matches a fixed value, and prints a message otherwise.
	 */
	public static void main(String[] args) {
		HttpClient util=new HttpClient();
		Callback callback=new Callback(){
			public void execute(Context context, Object jsonResult) {
				JSONArray ja=(JSONArray)jsonResult;
				if(ja!=null&&ja.size()>0&&((JSONObject)ja.get(0))._getString("state").equals("费率变更"))
					System.out.println(ja);
				else System.out.println("itp版本过低！");
			}
		};
		Object[][]muti=new Object[][] {
				new Object[]{"hb1","coreRPC", "changeSafecode" ,new Object[]{}}
				,new Object[]{"hb2","coreRPC", "changeSafecode" ,new Object[]{}}
				,new Object[]{"hb3","coreRPC", "changeSafecode" ,new Object[]{}}
				};
		call(util, "http://127.0.0.1:8081/its/mmvc/jsonrpc/call",null,muti,null
				,callback,null,6000,6000);
		
	}

	/**
	 * Each call overload starts a new CT thread and returns at once; the callback runs on that
	 * worker thread, not on the caller's.
	 */
	public static void call(HttpClient httpUtils, String url, Context context,Object[][]muti, String mutiReturn, Callback callback, ErrorHandler errorHandler,int connectTimeout,int readTimeout){
		new CT(httpUtils, url, context,muti,mutiReturn,callback,errorHandler,connectTimeout,readTimeout).start();
	}
	public static void call(HttpClient httpUtils, String url, Context context, String rpc, String method, List params, Callback callback, ErrorHandler errorHandler,int connectTimeout,int readTimeout) {
		new CT(httpUtils, url, context, rpc,method,params,callback,errorHandler,connectTimeout,readTimeout).start();
	}
	/**
	 * Timeouts are left to CT, which uses 6000 for both.
	 */
	public static void call(HttpClient httpUtils, String url, Context context,String rpc,String method,List params, Callback callback, ErrorHandler errorHandler) {
		new CT(httpUtils, url, context, rpc,method,params,callback,errorHandler).start();
	}

	/**
	 * Looks up R.<t>.<name> as a static int: the inner class, then the field, then its value read
	 * with a null receiver. A null R, a missing class or field, or a non-Integer value is wrapped
	 * in a RuntimeException, so callers get an id or an unchecked exception, never a fallback.
	 */
	public static int getR(Class R, String t, String name) {
		try {
			if (R == null) {
				throw new Exception("R类未指定");
			}
			Class r = ClassUtils.getInnerClass(R, t);
			if (r == null) {
				throw new Exception("未找R中的" + t + "类");
			}
			Field field = ClassUtils.getField(r, name);
			if (field == null) {
				throw new Exception("未找R." + t + "中的" + name + "属性");
			}
			return (Integer) field.get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static int getRString(Class R, String name) {
		return getR(R, "string", name);
	}

	public static int getRId(Class R, String name) {
		return getR(R, "id", name);
	}

	public static int getRLayout(Class R, String name) {
		return getR(R, "layout", name);
	}

	public static int getRStyle(Class R, String name) {
		return getR(R, "style", name);
	}

	/**
	 * Returns null when external storage is not mounted or pcm/config.properties is absent under
	 * its root; otherwise whatever PropertiesUtils.read returns.
	 */
	public static Properties readPropFromSD(String name) {
		Properties prop = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 如果外部存储可用
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			File file = new File(sdcard + "/pcm/config.properties");
			// 读取property配置文件时预先在SD卡中建立好pcm目录，并将config.properties文件放到该目录中。
			if (file.exists()) {// 如果文件存在
				prop = PropertiesUtils.read(file);
			}
		}
		return prop;
	}

	/*
	 * 获取当前屏幕的分辨率大小
	 */
	public static int getScreenWidth(Context context) {
		 WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
       return wm.getDefaultDisplay().getWidth();
	   
	}
	
	/*
	 * 获取当前屏幕的分辨率大小
	 */
	public static int getScreenHeight(Context context) {
		 WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
       return wm.getDefaultDisplay().getHeight();
	}
	
	public static float getScreenDensity(Context context){
		// Stays at 1.0 when reading the metrics throws.
		float  density = 1.0f; 
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        Display display = wm.getDefaultDisplay();
	        display.getMetrics(dm);
        	density =dm.density;
		} catch (Exception e) {
		}
		return density;
	} 
	
	public static Result getResult(Message msg) {
		return (Result)msg.getData().getSerializable("result");
	}

	public static Message newMessage(Result result) {
		Message msg = new Message();
        Bundle b = new Bundle();
        b.putSerializable("result", result);
        msg.setData(b);
        return msg;
	}

	/**
	 * Turns each row into rpc and method, adding params only when the row has a third element;
	 * each row needs at least two elements and carries no rekey, unlike the four-element rows
	 * CT.connect expects.
	 */
	public static JSONArray toMuti(Object[][] objs) {
		JSONArray muti = new JSONArray();
		for (int i = 0; i < objs.length; i++) {
			Object[] objs2 = objs[i];
			JSONObject jo2 = new JSONObject();
			jo2._put("rpc", objs2[0]);
			jo2._put("method", objs2[1]);
			if (objs2.length > 2) {
				jo2._put("params", objs2[2]);
			}
			muti.add(jo2);
		}
		return muti;
	}


	/**
	 * Empty text is replaced with a default message before the show request is queued.
	 */
	public static void wait(String text, Dialog dialog) {
		if (StringUtils.isEmpty(text)) {
			text = "正在处理...";
		}
		handler.sendMessage(newMessage(new Result(CMDType.showDialog, text, dialog)));
	}
	
	
	/**
	 * Passes text unchanged, so for a non-AlertDialog empty text falls back to the sending_request
	 * string in setDailogText.
	 */
	public static void error(String text, Dialog dialog) {
		handler.sendMessage(newMessage(new Result(CMDType.showDialog, text,dialog)));
	}

	public static void show(View... views) {
		for (View view : views) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE keeps the views' layout space, unlike GONE.
	 */
	public static void hide(View... views) {
		for (View view : views) {
			view.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Queues a show with null text, so a non-AlertDialog gets the sending_request string and an
	 * AlertDialog gets a null title.
	 */
	public static void show(Dialog dialog) {
		handler.sendMessage(newMessage(new Result(CMDType.showDialog, dialog)));
	}
	public static void hide(Dialog dialog) {
		handler.sendMessage(newMessage(new Result(CMDType.hideDialog, dialog)));
	}
	
	/**
	 * The dialog travels with the message but the execution branch does not touch it.
	 */
	public static void execute(Execution exe, Dialog dialog) {
		handler.sendMessage(newMessage(new Result(CMDType.execution, exe, dialog)));
	}
}
