package com.quarilia.mit_atrade.trapattern.common.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 可放入 Intent/Bundle 的 Map
 */
public class SerializableMap implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<String, String> map;

    public Map<String, String> getMap() { return map; }
    public void setMap(Map<String, String> map) { this.map = map; }
}
