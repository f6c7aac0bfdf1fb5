/*
 * Helpers that search collections by a named property, index into any collection, and turn arrays,
 * JSON strings or collections into a Collection. A Map element is read by key and any other object
 * through BeanUtils.getProperty, so one lookup serves both maps and beans.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.js.JSONUtils;

public class CollectionUtils
{
	public static void addAll(Collection dest, Object[] src)
	{
		for (Object o : src)
		{
			dest.add(o);
		}
	}
	/**
	 * Returns the first element whose property equals propValue, or null if none does.
	 * propValue.equals is called, so propValue must not be null.
	 */
	@SuppressWarnings("all")	
	public static Object fetch(Collection col, String propName, Object propValue)
	{
		Object retObj = null;
		for (Iterator itr = col.iterator(); itr.hasNext();)
		{
			Object obj = itr.next();
			Object tempPropValue;
			if (obj instanceof Map)
			{
				tempPropValue = ((Map) obj).get(propName);
			}
			else
			{
				tempPropValue = BeanUtils.getProperty(obj, propName);
			}

			if (propValue.equals(tempPropValue))
			{
				retObj = obj;
				break;
			}
		}
		return retObj;
	}
	/**
	 * Collects into a new list every non-null element whose property matches value by
	 * ObjectUtils.equal; null elements are skipped.
	 */
	@SuppressWarnings("all")	
	public static Collection fetchs(Collection col, String name, String value)
	{
		List retCol = new LinkedList();
		for (Object obj : col)
		{
			if (obj == null)
			{
				continue;
			}
			if (obj instanceof Map)
			{
				if (ObjectUtils.equal(((Map) obj).get(name), value))
				{
					retCol.add(obj);
				}
			}
			else
			{
				if (ObjectUtils.equal(BeanUtils.getProperty(obj, name), value))
				{
					retCol.add(obj);
				}
			}
		}
		return retCol;
	}
	/**
	 * 通过下标得到对象
	 * @param col
	 * @param index
	 * @return
	 */
	public static Object get(Collection col, int index)
	{
		// Counts elements in iteration order. A negative index, or one past the last element,
		// never matches and throws ArrayIndexOutOfBoundsException, as get with index 9 on the
		// four-element set in main does.
		int i = -1;
		for (Iterator itr = col.iterator(); itr.hasNext();)
		{
			Object obj = itr.next();
			if (++i == index)
			{
				return obj;
			}
		}
		throw new ArrayIndexOutOfBoundsException();
	}
	public static boolean isEmpty(Collection list)
	{
		return (list == null) || (list.size() == 0);
	}
	public static void main(String[] args)
	{
		Set temp = new LinkedHashSet();
		temp.add("SS1");
		temp.add("SS2");
		temp.add("SS3");
		temp.add("SS4");
		System.out.println(get(temp, 9));
	}
	public static Collection toCollection(String param) throws ConvertException
	{
		return JSONUtils.toList(param);
	}
	public static Collection toCollection(Object[] param) throws ConvertException
	{
		return CollectionUtils.toCollection0(param);
	}
	/**
	 * A Collection is returned as the same instance, and an array of any component type is copied
	 * into a new LinkedList. A String is parsed as a JSON list, null gives null, and any other
	 * type throws ConvertException.
	 */
	public static Collection toCollection0(Object param) throws ConvertException
	{
		Collection ret;
		if (param == null)
		{
			ret = null;
		}
		else
		{
			Class paramType = param.getClass();
			if (ClassUtils.isCollection(paramType))
			{
				ret = (Collection) param;
			}
			else
			{
				if (paramType.isArray())
				{
					ret = toCollectionByArray(param);
				}
				else if (ClassUtils.isString(paramType))
				{
					ret = toCollection((String) param);
				}
				else
				{
					throw new ConvertException("不支持到Collection的转换:" + paramType.getName());
				}
			}
		}
		return ret;
	}
	@SuppressWarnings("all")	
	public static Collection toCollectionByArray(Object param)
	{
		List ret = new LinkedList();
		int len = Array.getLength(param);
		for (int i = 0; i < len; i++)
		{
			ret.add(Array.get(param, i));
		}
		return ret;
	}
}
