/*
 * Static helpers that copy, read, invert and convert raw Maps, plus conversions between maps and
 * n×2 key-value arrays. toMap0 is the general entry point: it dispatches on the runtime type to
 * the array path, the JSON-string path or the bean path. A bean is converted with a to-method
 * found by ClassUtils when one exists, and otherwise by calling the getter of each field.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.js.JSONUtils;

public class MapUtils{

  /**
   * With coverSame false, keys already in desMap keep their values; desMap is modified and
   * returned.
   */
  public static Map copy(Map desMap, Map srcMap, boolean coverSame){
    Set keys = srcMap.keySet();
    Iterator iterator = keys.iterator();
    while (iterator.hasNext()){
      Object key = iterator.next();
      if (!coverSame && desMap.containsKey(key)){
        continue;
      }
      desMap.put(key, srcMap.get(key));
    }
    return desMap;
  }

  /**
   * Falls back to defaultValue when the key is absent or its value is empty under
   * ObjectUtils.isEmpty.
   */
  public static Object get(Map map, Object key, Object defaultValue){
    Object returnObject = defaultValue;
    if (map.containsKey(key)){
      Object tmpObject = map.get(key);
      if (!ObjectUtils.isEmpty(tmpObject)){
        returnObject = tmpObject;
      }
    }
    return returnObject;
  }

  public static boolean isEmpty(Map map){
    return map == null || map.keySet().size() == 0;
  }

  public static void main(String[] args){
    Map map = new HashMap();
    map.put("a", 1);
    map.put("b", 2);
    System.out.println(toArrays(map).length);
  }

  public static Map reverseKeyValue(Map b){
    try{
      // The result is a new instance of the same Map class, which needs an accessible no-argument
      // constructor; failures become a RuntimeException. When two keys share a value, the key
      // iterated last ends up in the result.
      Map c = (Map) b.getClass().newInstance();
      Set s = b.keySet();
      Iterator i = s.iterator();
      while (i.hasNext()){

        Object k = i.next();
        Object v = b.get(k);
        c.put(v, k);
      }
      return c;
    }catch (Exception e){
      throw new RuntimeException(e);
    }
  }

  public static Object[][] toArrays(Map map){
    // Array.newInstance with dimensions {n, 2} creates n rows of [key, value], which are filled in
    // key iteration order.
    int[] pns = new int[] { map.keySet().size(), 2 };
    Object[][] pps = (Object[][]) Array.newInstance(Object.class, pns);
    Iterator i = map.keySet().iterator();
    int j = 0;
    while (i.hasNext()){
      Object k = i.next();
      Object v = map.get(k);
      pps[j][0] = k;
      pps[j][1] = v;
      j++;
    }
    return pps;
  }

  public static Map toMap(String vlv) throws ConvertException{
    try{
      return JSONUtils.toMap(vlv);
    }catch (Exception e){
      throw new ConvertException(e);
    }
  }

  public static Map toMap(Object[][] vlv){
    return toMapByArray(vlv);
  }

  public static Map toMap0(Object vlv) throws ConvertException{
    Class clazz;
    Map map;
    if (vlv == null){
      map = null;
    }else if (ClassUtils.isMap(clazz = vlv.getClass())){
      map = ((Map) vlv);
    }else if (clazz.isArray()){
      map = toMapByArray(vlv);
    }else if (ClassUtils.isString(clazz)){
      map = toMap((String) vlv);
    }else{
      Method toMethod = ClassUtils.getToMethod(vlv.getClass(), Map.class);
      if (toMethod == null){
        // Without a to-method, each field from ClassUtils.getExtendFields that has a getter is
        // read into a HashMap under its field name. A failing getter aborts the conversion with a
        // ConvertException.
        Field[] fields = ClassUtils.getExtendFields(clazz);
        map = new HashMap();
        for (Field field : fields){
          String pn = field.getName();
          try{
            Method getMethod = BeanUtils.getGetMethod(vlv.getClass(), pn);
            if (getMethod != null){
              map.put(pn, getMethod.invoke(vlv));
            }
          }catch (Exception e){
            throw new ConvertException(e);
          }
        }
      }else{
        try{
          map = (Map) toMethod.invoke(vlv);
        }catch (Exception e){
          throw new ConvertException(e);
        }
      }
    }
    return map;
  }

  /**
   * Each element must itself be an array of at least two items, read as key at index 0 and value
   * at index 1; later duplicate keys overwrite earlier ones.
   */
  public static Map toMapByArray(Object arrayObject){
    Map map = new LinkedHashMap();
    int len = Array.getLength(arrayObject);
    for (int i = 0; i < len; i++){
      Object a = Array.get(arrayObject, i);
      map.put(Array.get(a, 0), Array.get(a, 1));
    }
    return map;
  }
}
