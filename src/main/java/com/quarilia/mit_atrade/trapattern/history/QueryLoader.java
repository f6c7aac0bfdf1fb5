/*
 * Runs service requests off the calling thread and hands each result map back through the Handler
 * given at construction. Each query method wraps its input in a Runnable and submits it to a
 * four-thread pool shared by every QueryLoader. Each task sends one message whose what code tells
 * which request it answers: 10110 for a ware lookup, 10010 for a parameter query, 10002 for the
 * default query.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 查询数据加载器：在线程池中执行请求，结果通过Handler回传
 *
 */
public final class QueryLoader {
	Handler handler;
	public static ExecutorService executor = Executors.newFixedThreadPool(4);
	
	private UserSession listController;
	
	public QueryLoader(Handler handler){
		this.handler = handler;
		// The session reference is read once here, so if ATradeApp.userSession is later
		// reassigned, this loader keeps the old one.
		listController = ATradeApp.userSession;
	}
	
	/**
	 * 返回OTC类型对应的会话对象
	 */
	public UserSession getListController() {
		return listController;
	}

	public void queryByWareId(final String wareId){
		executor.execute(new WareQueryTask(QueryLoader.this,wareId));
	}
	
	public void queryWithParams(final Map<String, Object> params){
		executor.execute(new MapQueryTask(params));
	}
	
	//默认查询无需参数的
	public void queryDefault(){
		executor.execute(new DefaultQueryTask(QueryLoader.this));
	}
	
	private final class MapQueryTask  implements Runnable{
		/**
		 * The caller's map is kept by reference, not copied, so changes made to it before the task
		 * runs reach the request.
		 */
		private Map<String, Object> params;
		public MapQueryTask(Map<String, Object> params) { 
			this.params = params; 
		} 

		@Override
		public final void run() {
			Message message = handler.obtainMessage(10010);
			Map<String, Object> result = new HashMap<String, Object>();
			MidServiceApi midServiceApi = new MidServiceApi();
			try {
				result = midServiceApi.requestBp2200(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			message.obj = result;
			message.sendToTarget();
		}
	}
}
