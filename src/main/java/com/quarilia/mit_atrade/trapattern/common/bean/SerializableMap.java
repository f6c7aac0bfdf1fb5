/*
 * Carries one string map inside a Serializable holder; serializing it succeeds only if the map
 * instance it holds is itself serializable, such as a HashMap.
 */
package com.quarilia.mit_atrade.trapattern.common.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的Map包装（推送数据在广播中传递的一行）
 */
public class SerializableMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
