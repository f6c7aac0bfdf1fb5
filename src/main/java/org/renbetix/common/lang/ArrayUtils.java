/*
 * Static helpers for arrays: growing and joining them, comparing them as unordered multisets,
 * splitting two arrays into common and one-sided parts, joining elements into strings, slicing
 * with a narrowed element type, and turning collections into typed arrays. isEmpty0 and join0 take
 * a plain Object and read it through java.lang.reflect.Array, so they also accept primitive
 * arrays. The class keeps no state, and element conversion is handed to ObjectUtils, StringUtils
 * and BeanUtils.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.exception.ConvertException;

public class ArrayUtils
{
	/**
	 * A null elm is never stored, so src comes back as it is. Otherwise the result is a new array
	 * one longer than src, with elm last.
	 */
	public static Object[] append(Object[] src, Object elm)
	{
		if (src == null)
		{
			if (elm == null)
			{
				src = null;
			}
			else
			{
				src = new Object[] { elm };
			}
		}
		else if(elm != null)
		{
			Object[] dst = new Object[src.length + 1];
			System.arraycopy(src, 0, dst, 0, src.length);
			dst[src.length] = elm;
			src = dst;
		}
		return src;
	}
	public static Object[] concat(Object[] thisParam, List another)
	{
		return concat(thisParam,toArray(another));
	}
	/**
	 * Returns thisParam itself, possibly null, when another is null or empty. Otherwise it returns
	 * a new array with thisParam's elements followed by another's, and a null thisParam counts as
	 * empty.
	 */
	public static Object[] concat(Object[] thisParam,Object[] another)
	{
		if(another != null && another.length != 0)
		{
			if(thisParam == null)
			{
				thisParam = new Object[0];
			}
			Object[] dst=new Object[thisParam.length+another.length];
			System.arraycopy(thisParam, 0, dst, 0, thisParam.length);
			System.arraycopy(another, 0, dst, thisParam.length, another.length);
			thisParam=dst;
		}
		return thisParam;
	}
	/**
	 * Compares the arrays as unordered multisets: each element of thisObject must remove one equal
	 * element from a list copy of another. So {1,3,true} equals {1,true,3}, but {a,a,b} differs
	 * from {a,b,b}; null equals only null.
	 */
	public static boolean equals(Object[] thisObject, Object[] another)
	{
		boolean b = true;

		if ((thisObject == null) && (another == null))
		{
			b = true;
		}
		else if ((thisObject == null) || (another == null))
		{
			b = false;
		}
		else if (thisObject.length != another.length)
		{
			b = false;
		}
		else
		{
			try
			{
				Collection col2 = CollectionUtils.toCollection(another);
				for (Object val : thisObject)
				{
					if (col2.contains(val))
					{
						col2.remove(val);
					}
					else
					{
						return false;
					}
				}
				b = col2.size() == 0 ? true : false;
			}
			catch (ConvertException e)
			{
				throw new RuntimeException(e);
			}
		}
		return b;
	}
	public static List[] getCross(Object[] a,Object[] b)
	{
		return getCross0(a,b);
	}
	/**
	 * 
	 * @param a
	 * @param b
	 * @return [List:common,List:a-common,List:b-common]
	 */
	public static List[] getCross0(Object a, Object b)
	{
		List retCommon = new LinkedList();
		a = (a == null) ? new Object[0] : a;
		b = (b == null) ? new Object[0] : b;
		List l1 = ListUtils.toList0(a);
		List l2 = ListUtils.toList0(b);
		boolean hasCommon = false;

		// Walking a from the end keeps the lower indexes valid after a removal. Each element of a
		// removes every equal element of b and, if any matched, moves to the front of the common
		// list. Example: a=[1,2,2] and b=[2,3] give common [2], a-only [1,2] and b-only [3],
		// because the later 2 already took b's only 2.
		for (int i = l1.size() - 1; i >= 0; i--)
		{
			Object e = l1.get(i);
			hasCommon = false;
			for (int j = l2.size() - 1; j >= 0; j--)
			{
				if (l2.get(j).equals(e))
				{
					l2.remove(j);
					hasCommon = true;
				}
			}

			if (hasCommon)
			{
				retCommon.add(0, e);
				l1.remove(i);
			}
		}
		List[] returnLists = new List[3];
		returnLists[0] = retCommon;
		returnLists[1] = l1;
		returnLists[2] = l2;
		return returnLists;
	}
	/**
	 * Returns the first index whose element equals item by the element's equals, or -1; the array
	 * and its elements must be non-null.
	 */
	public static int getIdx(Object[] array, Object item)
	{
		for (int i = 0; i < array.length; i++)
		{
			if (array[i].equals(item))
			{
				return i;
			}
		}
		return -1;
	}
	public static boolean hasEmpty(Object[] a)
	{
		if(!isEmpty(a))
		{
			for(Object aa:a)
			{
				if(aa==null)
				{
					return true;
				}
			}
			return false;
		}
		return true;
	}
	public static boolean isEmpty(Object[] a)
	{
		return (a == null) || (a.length == 0);
	}
	public static boolean isEmpty0(Object a)
	{
		return (a == null) || (Array.getLength(a) == 0);
	}
	/**
	 * A null or empty array gives null rather than an empty string, and a null separator joins the
	 * elements with nothing between them.
	 */
	public static String join(String[] array, String joinStr)
	{
		if ((array == null) || (array.length == 0))
		{
			return null;
		}
		if (joinStr == null)
		{
			joinStr = "";
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < array.length; i++)
		{
			if (i != 0)
			{
				buf.append(joinStr);
			}
			buf.append(StringUtils.null2Empty(array[i]));
		}
		return buf.toString();
	}

	/**
	 * Reflective form of join, so primitive arrays also work; each element is rendered by
	 * StringUtils.toString0.
	 */
	public static String join0(Object a, String joinStr)
	{
		String retStr = null;
		if (a == null)
		{
			return retStr;
		}
		int len = Array.getLength(a);
		if (len == 0)
		{
			return retStr;
		}
		if (joinStr == null)
		{
			joinStr = "";
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < len; i++)
		{
			if (i != 0)
			{
				buf.append(joinStr);
			}
			buf.append(StringUtils.toString0(Array.get(a, i)));
		}
		return buf.toString();
	}
	public static void main(String[] args)
	{
		System.out.println(equals(new Object[]{"1","3",true},new Object[]{"1",true,"3"}));
	}
	/**
	 * The copy's element class is the first element's runtime class, or the declared component
	 * type if that element is null. It falls back to the declared type when a non-null element in
	 * the range is not an instance. len is clipped to the end of src, so Object[]{"a","b",1} with
	 * begin 1 and len 5 gives len 2 and Object[]{"b",1}. With begin 0 and len 2 the same array
	 * gives String[]{"a","b"}.
	 */
	public static Object subArray(Object[] src, int begin, int len)
	{
		Object dst = null;
		// An empty src, or a begin past the end, yields null. A begin equal to the length gives a
		// zero-length array.
		if ((src.length == 0) || (src.length < begin))
		{
			return null;
		}
		else
		{
			Class cls = (src[0] == null) ? src.getClass().getComponentType() : src[0].getClass();

			if (src.length < (begin + len))
			{
				len = src.length - begin;
			}
			for (int i = begin; i < begin + len; i++)
			{
				if ((src[i] != null) && !cls.isInstance(src[i]))
				{
					cls = src.getClass().getComponentType();
					break;
				}
			}
			dst = Array.newInstance(cls, len);
			System.arraycopy(src, begin, dst, 0, len);
		}
		return dst;
	}
	public static Object[] toArray(Collection array)
	{
		return toArray(array, Object.class);
	}
	public static Object[] toArray(Collection array, Class type)
	{
		return (Object[]) toArray0(array, type);
	}
	/**
	 * Fills an array of the given component type in iteration order, converting each element with
	 * ObjectUtils.toObject0. Any failure surfaces as a RuntimeException, and a null collection
	 * gives null.
	 */
	public static Object toArray0(Collection array, Class type)
	{
		Object result = null;
		if (array != null)
		{
			result = Array.newInstance(type, array.size());
			Iterator itr = array.iterator();
			for (int i = 0; itr.hasNext(); i++)
			{
				try
				{
					Array.set(result, i, ObjectUtils.toObject0(itr.next(), type));
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}

			}
		}
		return result;
	}
	
	
	/**
	 * Each element of data becomes an Object[] row of the values named by props. A Map is read by
	 * key, and any other object through BeanUtils.getProperty; a failed bean read leaves that slot
	 * null.
	 */
	@SuppressWarnings("all")	
	public static Object toArrays(Collection data, Object[] props)
	{
		Collection temp=new LinkedList();
		for(Object obj:data)
		{
			Object line=Array.newInstance(Object.class, props.length);
			for(int i=0,len=props.length;i<len;i++)
			{
				Object prop=props[i];
				Object propValue=null;
				if(obj instanceof Map)
				{
					propValue=((Map)obj).get(prop);
				}
				else
				{
					try
					{
						propValue = BeanUtils.getProperty(obj,prop.toString());
					}
					catch(Exception e)
					{
						//ignor
						continue;
					}
				}
				Array.set(line,i,propValue);
			}
			temp.add(line);
		}
		return temp.toArray();
	}
}
