/*
 * Reads named properties either from maps or from objects through public getters found by
 * reflection. getProperty asks getGetMethod for the accessor and turns every failure into
 * InvokeException.
 */
package org.renbetix.common.bean;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.renbetix.common.exception.InvokeException;

public class BeanUtils {
	/**
	 * 读取属性：Map按key取值，其他对象调用属性的get/is方法。
	 * bean为null时返回null；没有该属性或读取出错时抛出InvokeException。
	 */
	public static Object getProperty(Object bean, String prop) {
		if (bean == null) {
			return null;
		}
		if (bean instanceof Map) {
			// A map is read by key, so a missing key gives null instead of an exception.
			return ((Map) bean).get(prop);
		}
		Method m = getGetMethod(bean.getClass(), prop);
		if (m == null) {
			throw new InvokeException("属性不存在:" + bean.getClass().getName() + "#" + prop);
		}
		// A failure to open access is ignored; any access problem then comes out of invoke below
		// as InvokeException.
		try {
			// 非public类的public方法需要打开访问
			m.setAccessible(true);
		} catch (RuntimeException e) {
		}
		try {
			return m.invoke(bean);
		} catch (Exception e) {
			throw new InvokeException("读取属性出错:" + bean.getClass().getName() + "#" + prop, e);
		}
	}

	/**
	 * 属性的public get方法（boolean属性也可以是is方法），没有时返回null。
	 * 如 name 对应 getName，xName 对应 getXName 或 getxName。
	 */
	public static Method getGetMethod(Class clazz, String prop) {
		if (clazz == null || prop == null || prop.length() == 0) {
			return null;
		}
		String cap = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
		// Candidates are tried in this order; for example, "xName" tries getXName, getxName,
		// isXName, then isxName, and the first acceptable one wins.
		String[] names = new String[] { "get" + cap, "get" + prop, "is" + cap, "is" + prop };
		for (int i = 0; i < names.length; i++) {
			Method m;
			try {
				// getMethod finds only public methods, including inherited ones, and here only
				// methods with no parameters.
				m = clazz.getMethod(names[i]);
			} catch (NoSuchMethodException e) {
				continue;
			}
			Class rt = m.getReturnType();
			if (Modifier.isStatic(m.getModifiers()) || rt == void.class) {
				continue;
			}
			// The is-forms (index 2 and 3) count only when they return boolean or Boolean.
			if (i >= 2 && rt != boolean.class && rt != Boolean.class) {
				continue;
			}
			return m;
		}
		return null;
	}
}
