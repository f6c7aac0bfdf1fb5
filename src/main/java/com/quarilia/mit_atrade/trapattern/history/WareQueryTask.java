/*
 * Runs on a pool thread. It sends the given ware id under the WAREID key to requestBp2221 and
 * delivers the result map to the loader's handler as message 10110.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Message;

import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 按WAREID查询的任务，结果通过Handler回传
 *
 */
final class WareQueryTask  implements Runnable{
	  final QueryLoader owner;
	  private String wareId;
	  WareQueryTask(QueryLoader owner,String wareId) {
	    this.owner = owner;
	    this.wareId = wareId;
	  }
	  
	  @Override
	  public final void run() {
		  Message message = this.owner.handler.obtainMessage();
		  message.what = 10110;
		  Map<String, Object> result = new HashMap<String, Object>();
		  MidServiceApi midServiceApi = new MidServiceApi();
		  Map<String, Object> queryParams = new HashMap<String, Object>();
		  queryParams.put("WAREID", wareId);
		  try {
			  result = midServiceApi.requestBp2221(queryParams);
			  // A null return and an exception both leave result as an empty map, so the handler
			  // always gets a non-null map in obj, even when wareId is null.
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
