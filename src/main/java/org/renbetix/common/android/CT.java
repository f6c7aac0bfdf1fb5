/*
 * Runs one JSON-RPC style HTTP POST on its own thread and passes the response, parsed as a
 * JSONArray, to a Callback. A request is either a batch, when muti is set, or a single rpc, method
 * and params call; muti wins if both are present. Failures go to the ErrorHandler together with
 * this object, whose reconnect repeats the same request; with no handler the exception is rethrown
 * unchecked on the worker thread. clone copies every field into a new, unstarted thread, since a
 * Thread can be started only once.
 */
package org.renbetix.common.android;

import android.content.Context;

import java.util.List;

import org.renbetix.common.http.HttpClient;
import org.renbetix.common.js.JSONArray;
import org.renbetix.common.js.JSONObject;
import org.renbetix.common.js.JSONUtils;
import org.renbetix.common.lang.StringUtils;
import org.renbetix.common.net.URLUtils;

public class CT extends Thread {
	HttpClient httpUtils;
	Callback callback;
	String rpc;
	String method;
	List params;
	Object[][]muti;
	String mutiReturn;
	Context context;
	ErrorHandler errorHandler;
	String url;
	int connectTimeout;
	int readTimeout;

	/**
	 * Full constructor used by clone; its argument order differs from the public overloads.
	 */
	public CT(Context context, String rpc, String method, List params, Callback callback, ErrorHandler errorHandler, HttpClient httpUtils, String url,int connectTimeout,int readTimeout,Object[][]muti,String mutiReturn) {
		super();
		this.context = context;
		this.rpc = rpc;
		this.method = method;
		this.params = params;
		this.callback = callback;
		this.errorHandler=errorHandler;
		this.httpUtils = httpUtils;
		this.url = url;
		this.connectTimeout =connectTimeout;
		this.readTimeout = readTimeout;
		this.muti= muti;
		this.mutiReturn = mutiReturn;
	}
	public CT(HttpClient httpUtils, String url, Context context,Object[][]muti,String mutiReturn, Callback callback, ErrorHandler errorHandler,int connectTimeout,int readTimeout) {
		super();
		this.context = context;
		this.muti= muti;
		this.mutiReturn = mutiReturn;
		this.callback = callback;
		this.errorHandler=errorHandler;
		this.httpUtils = httpUtils;
		this.url = url;
		this.connectTimeout =connectTimeout;
		this.readTimeout = readTimeout;
	}
	public CT(HttpClient httpUtils, String url, Context context, String rpc, String method, List params, Callback callback, ErrorHandler errorHandler,int connectTimeout,int readTimeout) {
		super();
		this.context = context;
		this.rpc = rpc;
		this.method = method;
		this.params = params;
		this.callback = callback;
		this.errorHandler=errorHandler;
		this.httpUtils = httpUtils;
		this.url = url;
		this.connectTimeout =connectTimeout;
		this.readTimeout = readTimeout;
	}
	public CT(HttpClient httpUtils, String url, Context context, String rpc, String method, List params, Callback callback, ErrorHandler errorHandler) {
		this(httpUtils,url, context,rpc, method, params, callback,errorHandler,6000,6000);
	}

	
	@Override
	public CT clone() {
		return new CT(this.context, this.rpc, this.method, this.params, this.callback,this.errorHandler,this.httpUtils,this.url,this.connectTimeout, this.readTimeout,this.muti,this.mutiReturn);
	}
	public void connect() {
		try {
			String json=null;
			if(muti!=null){
				JSONArray ja=new JSONArray();
				// Each row must have four elements in the order rekey, rpc, method, params; a
				// shorter row throws ArrayIndexOutOfBoundsException, which takes the error path
				// below.
				for(int i=0;i<muti.length;i++){
					Object[]objs=muti[i];
					JSONObject jo=new JSONObject();
					jo._put("rekey", objs[0]);
					jo._put("rpc", objs[1]);
					jo._put("method", objs[2]);
					jo._put("params", objs[3]);
					ja.add(jo);
				}
				// The whole batch is URL-encoded into one form field; mutiReturn is appended
				// unencoded and only when non-empty.
				json = "muti=" + URLUtils.encode(ja.toString())+(StringUtils.isEmpty(mutiReturn)?"":"&mutiReturn="+mutiReturn) ;
			}else json = "rpc=" + rpc + "&method=" + method + "&params=" + URLUtils.encode(JSONUtils.toString(params));
			httpUtils.postHTML(url, json, "UTF-8", connectTimeout,readTimeout);
			JSONArray json1 = new JSONArray(httpUtils.getReponseText());
			callback.execute(context, json1);
		} catch (Exception e) {
			// Without a handler the stack trace is printed and the exception rethrown, ending this
			// thread with an uncaught exception.
			if(errorHandler==null){
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			errorHandler.onError(e, context, this);
		}
	}
	/**
	 * Repeats the request synchronously on the calling thread rather than restarting this one.
	 */
	public void reconnect(){
		connect();
	}

	@Override
	public void run() {
		connect();
	}

}
