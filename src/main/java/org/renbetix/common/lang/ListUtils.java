/*
 * Static helpers over raw Lists whose elements are either Maps or beans. Each element-wise method
 * reads a named value with Map.get for Map elements and with BeanUtils.getProperty otherwise. On
 * that access rule sit projection (extract, extract2Array), indexing into ordered maps
 * (extract2Map, extract2MapList), filtering by property values (fetch0, fetchs), merging rows
 * (overlay), and sorting by a field. overlay, sort, moveUp, moveDown and both add methods change
 * the list passed in.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.js.JSONUtils;

public class ListUtils{

  /**
   * Swaps the elements at index and changePosition. A null list, or either position outside
   * 0..size-1, leaves the list unchanged, so moving the first element up or the last element down
   * does nothing.
   */
  private static void _moveUp(List list, int index, int changePosition){
    if (list == null){
      return;
    }
    int size = list.size();

    if (index > size - 1 || changePosition > size - 1){
      return;
    }
    if (index < 0 || changePosition < 0){
      return;
    }

    Object o = list.get(index);
    list.set(index, list.get(changePosition));
    list.set(changePosition, o);
    return;
  }

  public static List add(List list, Object[] values){
    for (Object object : values){
      list.add(object);
    }
    return list;
  }

  /**
   * index advances after each insert so the values keep their order: inserting [x, y] at 1 into
   * [a, b] gives [a, x, y, b].
   */
  public static List add(List list, Object[] values, int index){
    for (Object object : values){
      list.add(index, object);
      index++;
    }
    return list;
  }

  public static List extract(List list, String objectPropertyName){
    return extract(list, objectPropertyName, false, false);
  }

  /**
   * 
   * @param objectPropertyName
   *          属性
   * @param notEmpty
   *          跳过空值
   * @param distinct
   *          去重
   */
  public static List extract(List list, String objectPropertyName, boolean notEmpty, boolean distinct){
    // Elements whose bean property cannot be read are skipped, while a Map without the key
    // contributes null.
    List lst = new LinkedList();
    for (int i = 0; i < list.size(); i++){
      Object object = list.get(i);
      Object value = null;
      if (object instanceof Map){
        value = ((Map) object).get(objectPropertyName);
      }else{
        try{
          value = BeanUtils.getProperty(object, objectPropertyName);
        }catch (Exception e){
          continue;
        }
      }

      // With notEmpty the value is cast to String before the check, so this option expects
      // String-valued properties.
      if (notEmpty && (ObjectUtils.isEpmty((String) value))){
        continue;
      }
      // distinct uses List.contains, so equality is by equals and the first occurrence is kept.
      if (distinct && lst.contains(value)){
        continue;
      }
      lst.add(value);
    }
    return lst;
  }

  public static Object[] extract2Array(List list, String objectPropertyName){
    return extract2Array(list, objectPropertyName, Object.class);
  }

  public static Object[] extract2Array(List list, String objectPropertyName, Class componentType){
    return ArrayUtils.toArray(extract(list, objectPropertyName, false, false), componentType);
  }

  public static Object[] extract2Array(List list, String objectPropertyName, boolean notEmpty, boolean distinct,
      Class componentType){
    return ArrayUtils.toArray(extract(list, objectPropertyName, notEmpty, distinct), componentType);
  }

  public static Object extract2Array0(List list, String objectPropertyName, Class componentType){
    return ArrayUtils.toArray0(extract(list, objectPropertyName, false, false), componentType);
  }

  public static Map extract2Map(List list, String keyPropName){
    return extract2Map(list, keyPropName, null);
  }

  /**
   * Keys come from keyPropName, and each value is either the whole element (when valuePropName is
   * null) or its valuePropName value. A repeated key overwrites the earlier value but keeps its
   * first position in the LinkedHashMap. Beans whose key cannot be read are skipped, and a bean
   * whose value cannot be read adds no entry.
   */
  public static Map extract2Map(List list, String keyPropName, String valuePropName){
    Map map = new LinkedHashMap();
    if (list == null){
      return map;
    }
    int size = list.size();
    for (int i = 0; i < size; i++){
      Object object = list.get(i);
      if (object instanceof Map){
        Map classRecord = (Map) object;
        Object keyPropNameValue = classRecord.get(keyPropName);
        if (valuePropName == null){
          map.put(keyPropNameValue, classRecord);
        }else{
          map.put(keyPropNameValue, classRecord.get(valuePropName));
        }
      }else{
        Object keyPropValue = null;
        try{
          keyPropValue = BeanUtils.getProperty(object, keyPropName);
        }catch (Exception e){
          continue;
        }

        if (valuePropName == null){
          map.put(keyPropValue, object);
        }else{
          try{
            map.put(keyPropValue, BeanUtils.getProperty(object, valuePropName));
          }catch (Exception e){
          }
        }
      }
    }

    return map;
  }

  public static Map extract2MapList(List list, String keyPropName){
    return extract2MapList(list, keyPropName, null);
  }

  /**
   * Groups instead of overwriting: each key maps to a LinkedList of all matching elements or
   * values in list order, e.g. rows with types a, b, a give {a=[row1, row3], b=[row2]}.
   */
  public static Map extract2MapList(List list, String keyPropName, String valuePropName){
    Map map = new LinkedHashMap();
    if (list == null){
      return map;
    }
    int size = list.size();
    for (int i = 0; i < size; i++){
      Object object = list.get(i);
      if (object instanceof Map){
        Map classRecord = (Map) object;
        Object keyPropNameValue = classRecord.get(keyPropName);
        // A missing key starts a new list, and null is accepted as a key here.
        if (!map.containsKey(keyPropNameValue)){
          map.put(keyPropNameValue, new LinkedList());
        }
        List tmpValueList = (List) map.get(keyPropNameValue);
        if (valuePropName == null){
          tmpValueList.add(classRecord);
        }else{
          tmpValueList.add(classRecord.get(valuePropName));
        }
      }else{
        Object keyPropValue = null;
        try{
          keyPropValue = BeanUtils.getProperty(object, keyPropName);
        }catch (Exception e){
          continue;
        }

        if (!map.containsKey(keyPropValue)){
          map.put(keyPropValue, new LinkedList());
        }
        List tmpValueList = (List) map.get(keyPropValue);

        if (valuePropName == null){
          tmpValueList.add(object);
        }else{
          // A failed value read drops only this element, though its key's list may already have
          // been created.
          try{
            tmpValueList.add(BeanUtils.getProperty(object, valuePropName));
          }catch (Exception e){
          }
        }
      }
    }

    return map;
  }

  public static Object fetch(List list, Object propertyName, Object propertyValue){
    return fetch0(list, new Object[] { propertyName }, new Object[] { propertyValue });
  }

  /**
   * Returns the first non-null element whose every propertyNames[i] equals propertyValues[i] under
   * ObjectUtils.equal, or null if none matches. propertyValues needs at least as many entries as
   * propertyNames. With empty propertyNames the first non-null element matches. Exceptions from
   * BeanUtils.getProperty are not caught here.
   */
  public static Object fetch0(List list, Object[] propertyNames, Object[] propertyValues){
    for (Object tmpObject : list){
      if (tmpObject == null){
        continue;
      }
      boolean match = true;
      for (int i = 0; i < propertyNames.length; i++){
        Object propertyName = propertyNames[i];
        Object propertyValue = propertyValues[i];
        if (tmpObject instanceof Map){
          Object tmpPropertyValue = ((Map) tmpObject).get(propertyName);
          if (!ObjectUtils.equal(tmpPropertyValue, propertyValue)){
            match = false;
            break;
          }
        }else{
          Object tmpPropertyValue = BeanUtils.getProperty(tmpObject, propertyName.toString());
          if (!ObjectUtils.equal(tmpPropertyValue, propertyValue)){
            match = false;
            break;
          }
        }
      }
      if (match){
        return tmpObject;
      }
    }
    return null;
  }

  public static List fetchs(List list, Object propertyName, Object propertyValue){
    return fetchs(list, new Object[] { propertyName }, new Object[] { propertyValue });
  }

  /**
   * Uses the same matching rule as fetch0 but collects every match in list order.
   */
  public static List fetchs(List list, Object[] propertyNames, Object[] propertyValues){
    List returnList = new LinkedList();
    for (Object tmpObject : list){
      if (tmpObject == null){
        continue;
      }
      boolean match = true;
      for (int i = 0; i < propertyNames.length; i++){
        Object propertyName = propertyNames[i];
        Object propertyValue = propertyValues[i];
        if (tmpObject instanceof Map){
          Object tmpPropertyValue = ((Map) tmpObject).get(propertyName);
          if (!ObjectUtils.equal(tmpPropertyValue, propertyValue)){
            match = false;
            break;
          }
        }else{
          Object tmpPropertyValue = BeanUtils.getProperty(tmpObject, propertyName.toString());
          if (!ObjectUtils.equal(tmpPropertyValue, propertyValue)){
            match = false;
            break;
          }
        }
      }
      if (match){
        returnList.add(tmpObject);
      }
    }
    return returnList;
  }

  /**
   * Converts each element into objectClass with ObjectUtils.toObject; any failure is rethrown as a
   * RuntimeException.
   */
  public static List format(List list, Class objectClass){
    List rtnList = new LinkedList();
    try{
      int size = list.size();
      for (int i = 0; i < size; i++){
        Object obj = list.get(i);
        Object objBean = ObjectUtils.toObject(obj, objectClass);
        rtnList.add(objBean);
      }
    }catch (Exception e){
      throw new RuntimeException(e);
    }
    return rtnList;
  }

  public static void moveDown(List list, int index){
    _moveUp(list, index, index + 1);
  }

  public static void moveUp(List list, int index){
    _moveUp(list, index, index - 1);
  }

  public static List overlay(List<Map> mts, List<Map> wts, String pn){
    return overlay(mts, wts, pn, new String[] {});
  }

  public static List overlay(List<Map> mts, List<Map> wts, String pn, Map colsMap){
    return overlay(mts, wts, pn, (String[]) ArrayUtils.toArray0(colsMap.keySet(), String.class), colsMap);
  }

  public static List overlay(List<Map> mts, List<Map> wts, String pn, String[] cols){
    return overlay(mts, wts, pn, cols, null);
  }

  /**
   * For each row of mts, looks up the wts row whose pn value equals this row's, and copies that
   * row's cols values into the mts row in place. A key is renamed through colsMap when colsMap has
   * an entry for it. Rows with no partner are left unchanged.
   */
  public static List overlay(List<Map> mts, List<Map> wts, String pn, String[] cols, Map colsMap){
    for (Map mt : mts){
      Map wt = (Map) CollectionUtils.fetch(wts, pn, mt.get(pn));
      if (wt != null){
        // cols is reassigned here, so an empty cols is filled from the first matched wts row's
        // keys, and that same key list is then used for every later row.
        if (ArrayUtils.isEmpty(cols)){
          cols = (String[]) ArrayUtils.toArray0(wt.keySet(), String.class);
        }
        for (int i = 0, c = cols.length; i < c; i++){
          String key = cols[i];
          Object returnKey = key;
          if (colsMap != null){
            if (colsMap.containsKey(key)){
              returnKey = colsMap.get(key);
            }
          }
          mt.put(returnKey, wt.get(key));
        }
      }
    }
    return mts;
  }

  /**
   * Sorts in place by field. Nulls come first in ascending order and, because the result is
   * negated, last in descending order. Values must be mutually Comparable, and when the first
   * compared element is a Map the second is cast to Map too.
   */
  public static void sort(List list, final String field, final boolean is_asc){
    Comparator comparator = new Comparator(){

      @Override
      @SuppressWarnings("unchecked")
      public int compare(Object o1, Object o2){
        Object f1v = null;
        Object f2v = null;
        if (o1 instanceof Map){
          Map m1 = (Map) o1;
          Map m2 = (Map) o2;
          f1v = m1.get(field);
          f2v = m2.get(field);
        }else{
          f1v = BeanUtils.getProperty(o1, field);
          f2v = BeanUtils.getProperty(o2, field);
        }
        Comparable c1 = (Comparable) f1v;
        Comparable c2 = (Comparable) f2v;
        int result;
        if (c1 == null || c2 == null){
          // null 值排在前面
          result = c1 == c2 ? 0 : (c1 == null ? -1 : 1);
        }else{
          result = c1.compareTo(c2);
        }
        if (!is_asc){
          result = -result;
        }

        return result;
      }

    };
    Collections.sort(list, comparator);
  }

  /**
   * Returns a subList view that starts at index and holds at most size elements, e.g. 10 elements
   * with index 8 and size 5 give min(10, 13) = 10, so elements 8 and 9. Changes to the view affect
   * the original list, and index must lie within 0..size of the list.
   */
  public static List sub(List list, int index, int size){
    if (list == null){
      return null;
    }
    int sz = Math.min(list.size(), index + size);
    return list.subList(index, sz);
  }

  public static List toList(String str, String regexp){
    // String.split takes a regular expression and drops trailing empty strings.
    String[] arr = str.split(regexp);
    return toList(arr);
  }

  public static List toList(Collection collection){
    List list = new LinkedList();
    for (Object obj : collection){
      list.add(obj);
    }
    return list;
  }

  public static List toList(Object[] array){
    List list = toList0(array);
    return list;
  }

  /**
   * Dispatches on the runtime type. null gives null, a Collection is copied, a String is parsed
   * with JSONUtils.toList, and an array is read through reflection, so primitive arrays come back
   * boxed. Any other type throws.
   */
  public static List toList0(Object arrayObject){
    List list = null;
    if (arrayObject == null){
      return null;
    }else if (arrayObject instanceof Collection){
      list = toList((Collection) arrayObject);
    }else if (arrayObject instanceof String){
      list = JSONUtils.toList((String) arrayObject);
    }else if (arrayObject.getClass().isArray()){
      list = new LinkedList();
      int len = Array.getLength(arrayObject);
      for (int i = 0; i < len; i++){
        list.add(Array.get(arrayObject, i));
      }
    }else{
      throw new RuntimeException("无法转换");
    }
    return list;
  }
}
