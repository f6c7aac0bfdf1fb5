/*
 * Runs on a pool thread. It calls requestBp2220 with an empty parameter map and sends the result
 * map to the loader's handler as message 10002.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Message;

import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 无参数的默认查询任务，结果通过Handler回传
 *
 */
final class DefaultQueryTask  implements Runnable{
	final QueryLoader owner;

	DefaultQueryTask(QueryLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Message message = this.owner.handler.obtainMessage();
		message.what = 10002;
		Map<String, Object> result = new HashMap<String, Object>();
		MidServiceApi midServiceApi = new MidServiceApi();
		try {
			// A null return and an exception both leave result as an empty map, so the handler
			// always gets a non-null map in obj.
			result = midServiceApi.requestBp2220(new HashMap<String,Object>());
			if(result == null){
				result = new HashMap<String, Object>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		message.obj = result;
		message.sendToTarget();
	}
}
