/*
 * Wraps a java.util.List as a JSON array. Constructors and toJSONArray fill or adopt the list,
 * typed add overloads box primitives before storing, and typed getters cast or wrap the stored
 * element on the way out. A list passed in, or produced by JSONUtils.toList, is kept by reference,
 * so toList, the wrappers from getJSONArray and the caller's own list all see the same elements.
 * toString hands the list to JSONUtils.toString for rendering.
 */
package org.renbetix.common.js;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

/**
 * JSON 数组
 *
 */
public class JSONArray {
    
	/**
	 * Backing store, shared with any caller that passed it in or obtained it through toList; it is
	 * not copied here.
	 */
	private List list;

    /**
     * 初始化JSON 数组
     */
    public JSONArray() {
        // Default storage is a LinkedList, so index-based get and add walk the list from one end.
        this.list = new LinkedList();
    }

    /**
     * 初始化JSON 数组
     */
    public JSONArray(List list) {
        this.list = list;
    }
    
    /**
     * 初始化JSON 数组
     * @param text
     * @throws ConvertException
     */
    public JSONArray(String text) throws ConvertException {
        // Parses the text with JSONUtils.toList and adopts the resulting list; parse failures
        // surface as ConvertException.
        this(JSONUtils.toList(text));
    }
    
    /**
     * 初始化JSON 数组
     * @param objects
     */
    public JSONArray(Object[] objects) {
        // Copies the array elements into a new list, so later changes to the array are not seen
        // here.
        this.list = new LinkedList();
        
        for(int i=0; i<objects.length; i++) {
            this.list.add(objects[i]);
        }
    }
    
    /**
     * 转换成JSONArray
     * @param object
     * @return
     * @throws ConvertException
     */
    public static JSONArray toJSONArray(Object object) throws ConvertException {
        // A null input yields null rather than an empty array.
        if(object == null) return null;

        JSONArray result = null;

        Class cls = object.getClass();
        
        // Exact class check, so a subclass of JSONArray is not returned as is and falls through to
        // the later tests.
        if(cls.equals(JSONArray.class)) {
            result = (JSONArray) object;
        } else if(cls.isArray()) {
            List list = new LinkedList();

            // Arrays are read through reflection, which also boxes primitive arrays element by
            // element, e.g. int[]{1, 2} becomes a list of two Integers.
            int length = Array.getLength(object);

            for (int index = 0; index < length; ++index) {
                list.add(Array.get(object, index));
            }
            
            result = new JSONArray(list);
        } else if(ClassUtils.isString(cls)) {
            result = new JSONArray((String) object);
        } else if(ClassUtils.isList(cls)) {
            // Lists are adopted by reference; other collections are copied into a new LinkedList
            // in their iteration order.
            result = new JSONArray((List) object);
        } else if(ClassUtils.isCollection(cls)) {
            List list = new LinkedList();
            list.addAll((Collection) object);
            
            result = new JSONArray(list);
        } else {
            throw new ConvertException("不支持到JSONArray的转换:" + cls.getName());
        }
        
        return result;
    }
    
    /**
     * Appends any object with no boxing or type check, unlike the typed add overloads.
     */
    public void _add(Object object) {
        this.list.add(object);
    }

    /**
     * 添加值
     * @param value
     */    
    public void add(double value) {
        this.list.add(Double.valueOf(value));
    }

    /**
     * 添加值
     * @param value
     */
    public void add(int value) {
        this.list.add(Integer.valueOf(value));
    }

    /**
     * 添加值
     * @param value
     */
    public void add(int index, double value) {
        // Indexed inserts shift later elements right; the index must lie between 0 and length(),
        // as List.add requires.
        this.list.add(index, Double.valueOf(value));
    }

    /**
     * 添加值
     * @param value
     */
    public void add(int index, int value) {
        this.list.add(index, Integer.valueOf(value));
    }
    
    /**
     * 添加值
     * @param value
     */
    public void add(int index, String value) {
        this.list.add(index, value);
    }

    /**
     * 添加值
     * @param value
     */
    public void add(int index, JSONArray value) {
        this.list.add(index, value);
    }

    /**
     * 添加值
     * @param value
     */
    public void add(int index, JSONObject value) {
    	this.list.add(index, value);
    }

    /**
     * 添加值
     * @param value
     */
    public void add(int index, boolean value) {
        this.list.add(index, Boolean.valueOf(value));
    }
    
    /**
     * 添加值
     * @param value
     */
    public void add(String value) {
        this.list.add(value);
    }

    /**
     * 添加值
     * @param value
     */
    public void add(JSONArray value) {
        this.list.add(value);
    }

    /**
     * 添加值
     * @param value
     */
    public void add(JSONObject value) {
        this.list.add(value);
    }

    /**
     * 添加值
     * @param value
     */
    public void add(boolean value) {
        this.list.add(Boolean.valueOf(value));
    }

    /**
     * 获得指定位置的boolean值
     * @param index
     * @return
     */
    public boolean getBoolean(int index) {
        // Casts the stored element directly: a value stored as another type throws
        // ClassCastException, and a null element throws NullPointerException on unboxing. No
        // numeric conversion is done, so getDouble on a stored Integer fails the same way.
        Boolean value = (Boolean)this.list.get(index);
        return value.booleanValue();
    }

    /**
     * 获得指定位置的double值
     * @param index
     * @return
     */
    public double getDouble(int index) {
        Double value = (Double)this.list.get(index);
        return value.doubleValue();
    }
    
    /**
     * 获得指定位置的int值
     * @param index
     * @return
     */
    public int getInt(int index) {
        Integer value = (Integer)this.list.get(index);
        return value.intValue();
    }

    /**
     * 获得指定位置的JSONArray
     * @param index
     * @return
     */
    public JSONArray getJSONArray(int index) {
        // Elements parsed from text may be raw Lists; these are wrapped in a new JSONArray that
        // shares the list, so changes through the wrapper show here too.
        Object object = this.list.get(index);

        JSONArray result;
        
        if(object instanceof List) {
            result = new JSONArray((List) object);
        } else {
            result = (JSONArray)object;
        }
        
        return result;
    }
    
    /**
     * 获得指定位置的JSONObject
     * @param index
     * @return
     */
    public JSONObject getJSONObject(int index) {
        // Raw Maps are wrapped in a new JSONObject over the same map; any other non-null type
        // throws ClassCastException.
        Object object = this.list.get(index);

        JSONObject result;
        
        if(object instanceof Map) {
            result = new JSONObject((Map) object);
        } else {
            result = (JSONObject)object;
        }
        
        return result;
    }

    /**
     * 获得指定位置的List
     * @param index
     * @return
     */
    public List getList(int index) {
        List result = (List) this.list.get(index);
        
        return result;
    }
    
    /**
     * 获得指定位置的Map
     * @param index
     * @return
     */
    public Map getMap(int index) {
        Map result = (Map) this.list.get(index);
        
        return result;
    }
    
    /**
     * 获得指定位置的Object
     * @param index
     * @return
     */
    public Object getObject(int index) {
        return this.list.get(index);
    }

    /**
     * 获得指定位置的Object，同 getObject
     * @param index
     * @return
     */
    public Object get(int index) {
        return getObject(index);
    }
    
    /**
     * 获得指定位置的String值
     * @param index
     * @return
     */
    public String getString(int index) {
        // Turning the element into text is left to StringUtils.toString0.
        return StringUtils.toString0(this.list.get(index));
    }
    
    /**
     * 获得长度
     */
    public int length() {
        return this.list.size();
    }
    
    /**
     * 移除指定位置的数据
     * @param index
     */
    public void remove(int index) {
        this.list.remove(index);
    }
    
    /**
     * 移除指定对象
     * @param object
     */
    public void removeObject(Object object) {
        // Calls List.remove(Object), so an Integer argument removes an equal element rather than a
        // position; only the first equal element goes.
        this.list.remove(object);
    }
    
    /**
     * 长度
     * @return
     */
    public int size() {
        return this.list.size();
    }
    
    /**
     * 获取对象数据列表
     * @return
     */
    public List toList() {
        // Returns the backing list itself, not a copy.
        return this.list;
    }
    
    /**
     * 按类型解析本体
     * @return
     * @throws ConvertException
     */
    public Object[] toOjects(Class cls) throws ConvertException {
        // Elements are copied into an array and converted by ObjectUtils.toObjects; the overload
        // below passes a class array instead of one class.
        return ObjectUtils.toObjects(this.list.toArray(), cls);
    }

    /**
     * 按类型解析本体
     * @return
     * @throws ConvertException
     */
    public Object[] toOjects(Class[] classes) throws ConvertException {
        return ObjectUtils.toObjects(this.list.toArray(), classes);
    }
    
    @Override
    public String toString() {
        return JSONUtils.toString(this.list);
    }

}
