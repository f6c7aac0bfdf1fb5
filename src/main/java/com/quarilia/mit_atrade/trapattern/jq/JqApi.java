package com.quarilia.mit_atrade.trapattern.jq;

import com.quarilia.mit_atrade.request.RequestBase;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

import java.util.Map;

/**
 * Each method forwards the caller's map with a fixed function code, always with the flag true. The
 * codes must match the server's names exactly.
 */
public class JqApi extends RequestBase {

	/** 日志标签 */
	private static final String TAG = AppLogger.getTag(JqApi.class);

	/**
	 * 构造函数
	 */
	public JqApi() {
		// The base path concatenates to "otcAdapter.ylsoft?" and is shared by every request below.
		super("otcAdapter" + ".ylsoft?");
	}

	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestMtjq1004(Map<String, String> requestMap) {
		return request(requestMap, "MTJQ1004", true);
	}
	
	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestTfs2012(Map<String, String> requestMap) {
		return request(requestMap, "TFS2012", true);
	}
	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestMtjq1005(Map<String, String> requestMap) {
		return request(requestMap, "MTJQ1005", true);
	}
	

	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestTfs2010(Map<String, String> requestMap) {
		return request(requestMap, "TFS2010", true);
	}

	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestMtjq1001(Map<String, String> requestMap) {
		return request(requestMap, "MTJQ1001", true);
	}

	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestTfs2007(Map<String, String> requestMap) {
		return request(requestMap, "TFS2007", true);
	}

	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestTft2000(Map<String, String> requestMap) {
		return request(requestMap, "TFT2000", true);
	}

	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestTft2001(Map<String, String> requestMap) {
		return request(requestMap, "TFT2001", true);
	}

	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestTfs2009(Map<String, String> requestMap) {
		return request(requestMap, "TFS2009", true);
	}
	
	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestTfs2008(Map<String, String> requestMap) {
		return request(requestMap, "TFS2008", true);
	}
	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestTfs2010Variant(Map<String, String> requestMap) {
		// Sends "TFS2010", the same code as requestTfs2010. Any difference between the two calls
		// comes only from requestMap.
		return request(requestMap, "TFS2010", true);
	}

	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestMtjq1008(Map<String, String> requestMap) {
		return request(requestMap, "MTJQ1008", true);
	}
	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestMtjq1007(Map<String, String> requestMap) {
		return request(requestMap, "MTJQ1007", true);
	}

	/**
	 * @param requestMap 请求参数
	 * @return 返回内容
	 */
	public final Map<String, Object> requestMtjq1011(Map<String, String> requestMap) {
		return request(requestMap, "MTJQ1011", true);
	}
}
