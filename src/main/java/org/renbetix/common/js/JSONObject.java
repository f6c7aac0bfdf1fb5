/*
 * Wraps a java.util.Map as a JSON object. Constructors and toJSONObject build or adopt the map,
 * typed put overloads store values, and getters either convert through the number and boolean
 * helpers or cast and wrap the stored value. The map given to the constructor or produced by
 * JSONUtils.toMap is the same instance that toMap and keySet expose, so changes through any of
 * them are shared. Nested raw Maps and Lists are wrapped on read into JSONObject and JSONArray
 * views over the same data, and toString renders the map through JSONUtils.toString.
 */
package org.renbetix.common.js;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.lang.BooleanUtils;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.MapUtils;
import org.renbetix.common.lang.NumberUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

/**
 * JSON 对象
 *
 */
public class JSONObject {
    
    private Map map;

    /**
     * 初始化JSON Object
     */
    public JSONObject() {
        // LinkedHashMap keeps keys in insertion order, which keySet and toString then follow.
        this.map = new LinkedHashMap();
    }

    /**
     * 初始化JSON Object
     */
    public JSONObject(String text) throws ConvertException {
        this(JSONUtils.toMap(text));
    }

    /**
     * 初始化JSON Object
     */
    public JSONObject(Map map) {
        this.map = map;
    }

    public JSONObject(Object[][] objects) {
        // Builds the map from the two-dimensional array through MapUtils.toMap.
        this.map = MapUtils.toMap(objects);
    }

    /**
     * 转换成JSONObject
     * @param object
     * @return
     * @throws ConvertException
     */
    public static JSONObject toJSONObject(Object object) throws ConvertException {

        // A null argument throws NullPointerException here, unlike JSONArray.toJSONArray, which
        // returns null.
        Class cls = object.getClass();
        
        JSONObject result;
        
        if(ClassUtils.isString(cls)) {
            result = new JSONObject((String) object);
        } else if(ClassUtils.isMap(cls)) {
            result = new JSONObject((Map) object);
        } else {
            // Neither a String nor a Map: the object is turned into a map by MapUtils.toMap0, then
            // wrapped.
            result = new JSONObject(MapUtils.toMap0(object));
        }

        return result;
    }

    /**
     * Stores any value under the key, bypassing the typed put overloads.
     */
    public void _put(String key, Object value) {
        this.map.put(key, value);
    }
    
    /**
     * 是否包含key
     * @param key
     * @return
     */
    public boolean containsKey(String key) {
        return this.map.containsKey(key);
    }

    /**
     * 提取boolean值
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        try {
            // Delegates conversion to BooleanUtils.toBoolean0 and rethrows its checked
            // ConvertException wrapped in a RuntimeException, so callers see an unchecked failure;
            // getDouble, getInt and getLong follow the same pattern with NumberUtils.
            return BooleanUtils.toBoolean0(this.map.get(key));
        } catch (ConvertException e) {

            throw new RuntimeException(e);
        }
    }
    
    /**
     * 提取double值
     * @param key
     * @return
     */
    public double getDouble(String key) {
        try {
            return NumberUtils.toDouble(this.map.get(key));
        } catch (ConvertException e) {

            throw new RuntimeException(e);
        }
    }
    
    /**
     * 提取int值
     * @param key
     * @return
     */
    public int getInt(String key) {
        try {
            return NumberUtils.toInt(this.map.get(key));
        } catch (ConvertException e) {

            throw new RuntimeException(e);
        }
    }
    
    /**
     * 提取JSONArray对象，没有结果，返回null
     * @param key
     * @return
     */
    public JSONArray getJSONArray(String key) {
        // A raw List, as parsed from text, is wrapped in a new JSONArray that shares it. A missing
        // key reaches the cast branch and gives null, and any other type throws
        // ClassCastException.
        Object object = this.map.get(key);
        
        JSONArray result;
        
        if(object instanceof List) {
            result = new JSONArray((List) object);
        } else {
            result = (JSONArray)object;
        }
        
        return result;
    }
    
    /**
     * 提取JSONObject对象，没有结果，返回null
     * @param key
     * @return
     */
    public JSONObject getJSONObject(String key) {
        // Same scheme for objects: a raw Map is wrapped in a JSONObject sharing it, and a missing
        // key gives null.
        Object object = this.map.get(key);
        
        JSONObject result;
        
        if(object instanceof Map) {
            result = new JSONObject((Map) object);
        } else {
            result = (JSONObject)object;
        }
        
        return result;
    }

    /**
     * 获得指定key的List
     * @param key
     * @return
     */
    public List getList(String key) {
        List result = (List) this.map.get(key);
        
        return result;
    }
    
    /**
     * 提取long值
     * @param key
     * @return
     */
    public long getLong(String key) {
        try {
            return NumberUtils.toLong(this.map.get(key));
        } catch (ConvertException e) {

            throw new RuntimeException(e);
        }
    }
    
    /**
     * 获得指定key的Map
     * @param key
     * @return
     */
    public Map getMap(String key) {
        Map result = (Map) this.map.get(key);
        
        return result;
    }
    
    /**
     * 获得指定key的Object
     * @param key
     * @return
     */
    public Object getObject(String key) {
        return this.map.get(key);
    }
    
    /**
     * 提取String对象，没有结果，返回null
     * @param key
     * @return
     */
    public String getString(String key) {
        Object obj = this.map.get(key);
        
        // Missing keys and null values both give null; only a non-null value reaches
        // StringUtils.toString0.
        return obj == null ? null : StringUtils.toString0(obj);
    }

    /**
     * 提取String对象，同 getString
     * @param key
     * @return
     */
    public String _getString(String key) {
        return getString(key);
    }
    
    /**
     * keys
     * @return
     */
    public Set keySet() {
        // The key set is a live view of the map, so removing a key from it removes the entry here.
        return this.map.keySet();
    }
    
    /**
     * 添加值
     * @param key
     * @param value
     */    
    public void put(String key, Number value) {
        this.map.put(key, value);
    }

    /**
     * 添加值
     * @param key
     * @param value
     */    
    public void put(String key, String value) {
        this.map.put(key, value);
    }

    /**
     * 添加值
     * @param key
     * @param value
     */    
    public void put(String key, List value) {
        this.map.put(key, value);
    }

    /**
     * 添加值
     * @param key
     * @param value
     */    
    public void put(String key, Map value) {
        this.map.put(key, value);
    }

    /**
     * 添加值
     * @param key
     * @param value
     */    
    public void put(String key, JSONArray value) {
        this.map.put(key, value);
    }

    /**
     * 添加值
     * @param key
     * @param value
     */    
    public void put(String key, JSONObject value) {
        this.map.put(key, value);
    }
    
    /**
     * 添加值
     * @param key
     * @param value
     */    
    public void put(String key, boolean value) {
        // The boolean is autoboxed to Boolean before it is stored.
        this.map.put(key, value);
    }

    /**
     * 移除指定key的数据
     * @param key
     */
    public void remove(String key) {
        this.map.remove(key);
    }
    
    /**
     * 移除指定对象
     * @param object
     */
    public void removeObject(Object object) {
        // Map.remove takes its argument as a key, so this removes the entry whose key equals the
        // object, not an entry holding that value.
        this.map.remove(object);
    }
    
    /**
     * 长度
     * @return
     */
    public int size() {
        return this.map.size();
    }
    
    /**
     * 获取对象数据列表
     * @return
     */
    public Map toMap() {
        // Returns the backing map itself, so edits through it change this object.
        return this.map;
    }
    
    /**
     * 按类型解析本体
     * @return
     * @throws ConvertException
     */
    public Object toOject(Class cls) throws ConvertException {
        // Maps the backing map onto an instance of cls through ObjectUtils.toObject.
        return ObjectUtils.toObject(this.map, cls);
    }

    /**
     * 转成String输出
     * @return
     */
    @Override
    public String toString() {
        return JSONUtils.toString(this.map);
    }

}
