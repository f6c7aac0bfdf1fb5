/*
 * Equality, emptiness and type-conversion helpers. toObject returns a value unchanged when it
 * already fits and sends simple targets to toObject0. Otherwise it unwraps JSONObject and
 * JSONArray values, then builds arrays, collections, maps or beans, recursing through toObject for
 * array elements. Every conversion failure surfaces as ConvertException.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.js.JSONArray;
import org.renbetix.common.js.JSONObject;
import org.renbetix.common.js.JSONUtils;

public class ObjectUtils {

	public static boolean equal(Object o1, Object o2) {
		// Null-safe: two nulls are equal through ==, and a null o1 against a non-null o2 is false.
		return o1 == o2 || (o1 != null && o1.equals(o2));
	}

	/**
	 * o是否等于values中的某一个
	 */
	public static boolean in(Object o, Object[] values) {
		if (values == null) {
			return false;
		}
		for (Object v : values) {
			// Uses equal, so a null o matches a null entry in values.
			if (equal(o, v)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * null、空白字符串、空集合、空Map、长度为0的数组为空
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		// Any CharSequence becomes a String first, so a StringBuilder follows the same blank rule.
		if (o instanceof CharSequence) {
			return StringUtils.isEmpty(o.toString());
		}
		if (o instanceof Collection) {
			return ((Collection) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map) o).isEmpty();
		}
		// Reached only for values that are neither a Collection nor a Map.
		if (o instanceof JSONObject) {
			return ((JSONObject) o).size() == 0;
		}
		if (o instanceof JSONArray) {
			return ((JSONArray) o).size() == 0;
		}
		if (o.getClass().isArray()) {
			return Array.getLength(o) == 0;
		}
		// Numbers such as 0 and Boolean false are not empty.
		return false;
	}

	/**
	 * 同 StringUtils.isEmpty
	 */
	public static boolean isEpmty(String s) {
		return StringUtils.isEmpty(s);
	}

	/**
	 * 转换为type类型。除toObject0支持的简单类型外，还支持数组、集合、Map、JSONObject、JSONArray，
	 * 以及由Map（或JSON对象文本）按成员名填充的JavaBean。null返回null。
	 */
	public static Object toObject(Object value, Class type) throws ConvertException {
		// A value that is already an instance of the target type is returned as is.
		if (value == null || type == null || type.isInstance(value)) {
			return value;
		}
		if (isSimpleType(type)) {
			return toObject0(value, type);
		}
		if (type == JSONObject.class) {
			return JSONObject.toJSONObject(value);
		}
		if (type == JSONArray.class) {
			return JSONArray.toJSONArray(value);
		}
		if (value instanceof JSONObject) {
			value = ((JSONObject) value).toMap();
		} else if (value instanceof JSONArray) {
			value = ((JSONArray) value).toList();
		}
		// Checked again after unwrapping, so a JSONObject requested as Map comes back as the map
		// from its toMap.
		if (type.isInstance(value)) {
			return value;
		}
		if (type.isArray()) {
			Collection c = CollectionUtils.toCollection0(value);
			Class componentType = type.getComponentType();
			Object result = Array.newInstance(componentType, c.size());
			int i = 0;
			for (Iterator it = c.iterator(); it.hasNext(); i++) {
				// Each element is converted to the component type; for example, the list ["1","2"]
				// to int[] gives Integers 1 and 2, which Array.set stores as ints.
				Array.set(result, i, toObject(it.next(), componentType));
			}
			return result;
		}
		if (ClassUtils.isCollection(type)) {
			Collection c = CollectionUtils.toCollection0(value);
			Collection result;
			// Types that LinkedList can stand for, such as List or Collection, get a LinkedList;
			// types that LinkedHashSet can stand for, such as Set, get a LinkedHashSet; any other
			// type must be concrete with a no-argument constructor.
			if (type.isAssignableFrom(LinkedList.class)) {
				result = new LinkedList();
			} else if (type.isAssignableFrom(LinkedHashSet.class)) {
				result = new LinkedHashSet();
			} else {
				result = (Collection) newInstance(type);
			}
			// Elements are copied as they are; unlike array elements, they are not converted.
			result.addAll(c);
			return result;
		}
		if (ClassUtils.isMap(type)) {
			Map m = MapUtils.toMap0(value);
			if (type.isInstance(m)) {
				return m;
			}
			// Map, HashMap and other types that LinkedHashMap can stand for get a LinkedHashMap,
			// which keeps entry order; entries are not converted.
			Map result = type.isAssignableFrom(LinkedHashMap.class) ? new LinkedHashMap() : (Map) newInstance(type);
			result.putAll(m);
			return result;
		}
		// JavaBean：按同名成员填充，成员值再经toObject转换
		Map properties;
		if (value instanceof Map) {
			properties = (Map) value;
		} else if (value instanceof String) {
			// A string is read as JSON object text and then used to fill the bean.
			properties = JSONUtils.toMap((String) value);
		} else {
			throw new ConvertException("不支持到" + type.getName() + "的转换:" + value.getClass().getName());
		}
		Object bean = newInstance(type);
		ClassUtils.setFields(bean, type, properties);
		return bean;
	}

	/**
	 * 转换为简单类型：String、数字（含基本类型、BigDecimal、BigInteger）、boolean、char、Date、枚举、Class。
	 * null返回null，已是该类型的原样返回，其他类型抛出ConvertException。
	 */
	public static Object toObject0(Object value, Class type) throws ConvertException {
		if (value == null || type == null || type == Object.class || type.isInstance(value)) {
			return value;
		}
		try {
			if (ClassUtils.isString(type)) {
				return StringUtils.toString0(value);
			} else if (ClassUtils.isInt(type)) {
				return Integer.valueOf(NumberUtils.toInt(value));
			} else if (ClassUtils.isLong(type)) {
				return Long.valueOf(NumberUtils.toLong(value));
			} else if (ClassUtils.isDouble(type)) {
				return Double.valueOf(NumberUtils.toDouble(value));
			} else if (ClassUtils.isFloat(type)) {
				return Float.valueOf((float) NumberUtils.toDouble(value));
			} else if (ClassUtils.isShort(type)) {
				// Short and byte are narrowed from int and wrap on overflow; for example, 300
				// converted to byte gives 44.
				return Short.valueOf((short) NumberUtils.toInt(value));
			} else if (ClassUtils.isByte(type)) {
				return Byte.valueOf((byte) NumberUtils.toInt(value));
			} else if (ClassUtils.isBigDecimal(type)) {
				return new BigDecimal(StringUtils.toString0(value).trim());
			} else if (ClassUtils.isBigInteger(type)) {
				// The value goes through BigDecimal, so a fractional string truncates; for
				// example, "12.7" gives 12.
				return new BigDecimal(StringUtils.toString0(value).trim()).toBigInteger();
			} else if (ClassUtils.isBoolean(type)) {
				return Boolean.valueOf(BooleanUtils.toBoolean0(value));
			} else if (ClassUtils.isChar(type)) {
				String s = StringUtils.toString0(value);
				if (s.length() != 1) {
					throw new ConvertException("无法转换为char:" + s);
				}
				return Character.valueOf(s.charAt(0));
			} else if (ClassUtils.isDate(type)) {
				// A Number is taken as milliseconds since the epoch; a string goes through
				// DateUtils.toDate.
				Date date = value instanceof Number ? new Date(((Number) value).longValue()) : DateUtils.toDate(StringUtils.toString0(value));
				if (date == null || type == Date.class) {
					return date;
				}
				// Date subclasses are built through their constructor that takes a long, and the
				// conversion fails if they lack one.
				return type.getConstructor(long.class).newInstance(date.getTime());
			} else if (type.isEnum()) {
				// The trimmed text must be an exact constant name; otherwise Enum.valueOf throws
				// and the catch below wraps the error.
				return Enum.valueOf(type, StringUtils.toString0(value).trim());
			} else if (ClassUtils.isClass(type)) {
				return ClassUtils.forName(StringUtils.toString0(value).trim());
			}
		} catch (ConvertException e) {
			// ConvertException is rethrown untouched, so its own message is not wrapped a second
			// time.
			throw e;
		} catch (Exception e) {
			throw new ConvertException("无法转换为" + type.getName() + ":" + value, e);
		}
		// Reached when the target type matched none of the branches above.
		throw new ConvertException("不支持到" + type.getName() + "的转换:" + value.getClass().getName());
	}

	/**
	 * 每个元素都转换为cls，结果为cls类型的数组（基本类型用其包装类）
	 */
	public static Object[] toObjects(Object[] values, Class cls) throws ConvertException {
		if (values == null) {
			return null;
		}
		// Primitive element types use their wrapper, because an Object[] cannot hold primitives;
		// for example, int.class gives an Integer[]. A null cls gives an Object[] whose values are
		// left unchanged.
		Class componentType = cls == null ? Object.class : cls.isPrimitive() ? ClassUtils.getEncapClass(cls) : cls;
		if (componentType == null) {
			throw new ConvertException("不支持到" + cls.getName() + "的转换");
		}
		Object[] result = (Object[]) Array.newInstance(componentType, values.length);
		for (int i = 0; i < values.length; i++) {
			result[i] = toObject(values[i], cls);
		}
		return result;
	}

	/**
	 * 第i个元素转换为classes[i]，两者长度必须相同
	 */
	public static Object[] toObjects(Object[] values, Class[] classes) throws ConvertException {
		if (values == null) {
			return null;
		}
		// Checked up front; for example, 2 classes for 3 values throws before any element is
		// converted.
		if (classes == null || classes.length != values.length) {
			throw new ConvertException("类型个数(" + (classes == null ? 0 : classes.length) + ")与值个数(" + values.length + ")不一致");
		}
		Object[] result = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = toObject(values[i], classes[i]);
		}
		return result;
	}

	private static boolean isSimpleType(Class type) {
		// Primitives count as simple, so toObject sends a target such as int.class to toObject0.
		return type.isPrimitive() || ClassUtils.isString(type) || ClassUtils.isNumber(type) || ClassUtils.isBoolean(type)
				|| ClassUtils.isChar(type) || ClassUtils.isDate(type) || type.isEnum() || ClassUtils.isClass(type);
	}

	private static Object newInstance(Class type) throws ConvertException {
		// Interfaces and abstract classes cannot be instantiated, so they are rejected before
		// reflection is tried.
		if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
			throw new ConvertException("无法实例化:" + type.getName());
		}
		try {
			java.lang.reflect.Constructor c = type.getDeclaredConstructor();
			// Lets private no-argument constructors work as well.
			c.setAccessible(true);
			return c.newInstance();
		} catch (Exception e) {
			throw new ConvertException("无法实例化:" + type.getName(), e);
		}
	}
}
