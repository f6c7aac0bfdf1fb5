/*
 * Classifies reflection Types by parsing their toString text, and main demonstrates this on the
 * parameters of say.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class TypeUtils {
	/**
	 * Class.toString prefixes "class " for classes and "interface " for interfaces, so the prefix
	 * decides the kind; generic types such as List<String> contain "<" after the raw name.
	 */
	public static boolean isClass(Type type) {
		return type.toString().indexOf("class ") == 0;
	}

	public static boolean isGeneric(Type type) {
		return (type.toString().indexOf("<") > 0);
	}

	public static boolean isInterface(Type type) {
		return type.toString().indexOf("interface ") == 0;
	}

	/**
	 * Primitive classes print as their bare keyword, e.g. int.class gives "int", so exact matches
	 * against the eight names detect them.
	 */
	public static boolean isPremitive(Type type) {
		return (type.toString().equals("int") || type.toString().equals("short") || type.toString().equals("long") || type.toString().equals("float") || type.toString().equals("double") || type.toString().equals("boolean") || type.toString().equals("char") || type
				.toString().equals("byte"));
	}

	public static void main(String[] args) throws Exception {
		Method m = ClassUtils.getMethod(TypeUtils.class, "say");
		Class[] types = m.getParameterTypes();
		Type[] tppe2s = m.getGenericParameterTypes();
		// Indexes follow say: 0 is raw List, 1 the nested generic List, 2 String, 3 int.
		System.out.println(TypeUtils.isInterface((Type) tppe2s[0]));
		System.out.println(TypeUtils.isClass((Type) tppe2s[2]));
		System.out.println(TypeUtils.isPremitive((Type) tppe2s[3]));
		System.out.println(TypeUtils.isGeneric((Type) tppe2s[1]));
		for (Class clz : types)
			System.out.println(clz.getName());
		for (Type tpp : tppe2s)
			System.out.println(tpp.toString());
	}

	public void say(List l, List<Map<String,Map<String,Map>>> list, String b, int u, Object aqu,List<String> e,Map<String,String[]> su) {

	}
}
