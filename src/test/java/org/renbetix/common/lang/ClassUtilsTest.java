/*
 * Drives ClassUtils reflection helpers against the nested Base/Sub pair: member lookup by
 * wildcard, type, parameter count and modifier, then field writes with value conversion and method
 * invocation. It also scans directories and jars for class and resource names, and resolves short
 * type names and TypeUtils classifications. Base.count is static and shared, so setting it in one
 * test is visible to the others.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.*;

import org.junit.Test;
import org.renbetix.common.exception.*;
import org.renbetix.common.file.FileUtils;
import org.renbetix.common.file.JarUtils;
import org.renbetix.common.js.JSONArray;
import org.renbetix.common.js.JSONObject;
import org.renbetix.common.lang.handler.FindResourceHandler;

public class ClassUtilsTest {
	/**
	 * Supplies a private field, a public field, a static field and a private to-method, so
	 * modifier filters and forced access each have a target.
	 */
	public static class Base {
		private int id;
		public String name;
		public static int count;
		/**
		 * It is private on purpose, so the lookups with a PUBLIC modifier filter and getToMethod
		 * must skip it.
		 */
		private JSONObject toJSONObject() { return null; }
		public String toString() { return name + "#" + id; }
	}
	/**
	 * The two set overloads make a lookup by name alone ambiguous; adding parameter types
	 * separates them.
	 */
	public static class Sub extends Base {
		public long total;
		public Sub() {}
		public Sub(String name) { this.name = name; }
		public int set(int a) { return a * 2; }
		public void set(String s) { name = s; }
	}

	@Test
	public void findsMembersByWildcardTypeCountAndModifier() throws Exception {
		// The "na*" pattern also finds fields inherited from Base.
		assertEquals("name", ClassUtils.getFields(Sub.class, "na*")[0].getName());
		// Four fields: id, name and count from Base, plus total.
		assertEquals(4, ClassUtils.getExtendFields(Sub.class).length);
		// The modifier array keeps only the static field, count.
		Field[] statics = ClassUtils.getFields(Sub.class, "*", null, new int[] { Modifier.STATIC });
		assertEquals(1, statics.length);
		assertEquals("count", statics[0].getName());
		// A null name pattern with a type of long selects by type only.
		assertEquals("total", ClassUtils.getFields(Sub.class, null, long.class, null)[0].getName());
		assertEquals("id", ClassUtils.getFieldForce(Base.class, "id").getName());
		// Integer matches the primitive int parameter, so boxed and primitive types resolve to the
		// same overload.
		assertEquals(int.class, ClassUtils.getMethod(Sub.class, "set", new Class[] { Integer.class }).getReturnType());
		// The string form is binary class name, '#', method name, and parameter types in
		// parentheses.
		assertEquals(void.class, ClassUtils.getMethod("org.renbetix.common.lang.ClassUtilsTest$Sub#set(java.lang.String)").getReturnType());
		// Matching by parameter count alone finds the private method; adding a PUBLIC modifier
		// filter below rejects it.
		assertNotNull(ClassUtils.getMethod(Base.class, "toJSONObject", 0));
		assertNull(ClassUtils.getMethod(Base.class, "toJSONObject", 0, new int[] { Modifier.PUBLIC }));
		assertNull(ClassUtils.getMethod(Base.class, "toJSONObject", new Class[0], new int[] { Modifier.PUBLIC }));
		// The private toJSONObject is not returned as a to-method.
		assertNull(ClassUtils.getToMethod(Base.class, JSONObject.class));
		// Sub inherits toString, so the method found is declared by Base.
		assertEquals(Base.class, ClassUtils.getToMethod(Sub.class, String.class).getDeclaringClass());
		assertEquals(1, ClassUtils.getConstructor(Sub.class, new Class[] { String.class }).getParameterCount());
		// The name "SUB" matches the class Sub, so the lookup ignores case.
		assertEquals(Sub.class, ClassUtils.getInnerClass(ClassUtilsTest.class, "SUB"));
		// "B*" matches Base but not Sub.
		assertEquals(Arrays.asList(Base.class), ClassUtils.getInnerClasses(ClassUtilsTest.class, "B*"));
		assertTrue(ClassUtils.getInterfaces(ArrayList.class).containsAll(Arrays.asList(List.class, Collection.class, Iterable.class)));
		try {
			ClassUtils.getMethod(Sub.class, "set");
			fail("two set methods");
		} catch (AmbiguousException expected) {
		}
	}

	@Test
	public void readsWritesFieldsAndInvokes() throws Exception {
		Sub s = new Sub("a");
		Map<String, Object> props = new HashMap<>();
		props.put("id", "42");
		props.put("total", 7);
		props.put("unknown", 1);
		// "42" is converted to the int id, 7 is widened to the long total, and the "unknown" key
		// is skipped without an error.
		ClassUtils.setFields(s, props);
		assertEquals(42, ClassUtils.getFieldValue(s, "id"));
		assertEquals(7L, s.total);
		ClassUtils.setField(s, "name", "b");
		// toString prints name#id, which confirms both writes.
		assertEquals("b#42", ClassUtils.invoke(s, ClassUtils.getMethod(Sub.class, "toString", 0)));
		assertEquals(10, ClassUtils.invoke(s, ClassUtils.getMethod(Sub.class, "set", new Class[] { int.class }), new Object[] { 5 }));
		// The string "3" is converted for the static int field; reading it through Sub reaches the
		// same field.
		ClassUtils.setStaticField(Base.class, "count", "3");
		assertEquals(3, ClassUtils.getStaticFieldValue(Sub.class, "count"));
		try {
			// id is not static, so a static write is rejected rather than ignored.
			ClassUtils.setStaticFields(Base.class, Collections.singletonMap("id", 1));
			fail("id is an instance field");
		} catch (UnSupportException expected) {
		}
		try {
			ClassUtils.getFieldValue(s, "missing");
			fail();
		} catch (NoFoundException expected) {
		}
	}

	@Test
	public void scansClassPathDirectoriesAndJars() throws Exception {
		String name = "org.renbetix.common.file.JarUtils";
		assertTrue(ClassUtils.getClassNamesByClasspath("/org/renbetix/common/file/*.class").contains(name));
		// The directory holding the compiled main classes, taken from FileUtils' code source,
		// serves as the scan root.
		String dir = new File(FileUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// ** crosses package levels, and only JarUtils matches Jar* under that tree.
		Set<String> inDir = ClassUtils.getClassNamesByFilepath("/org/renbetix/common/**/Jar*.class", dir);
		assertEquals(Collections.singleton(name), inDir);
		// A name in the parent package is excluded, so the scan stays inside org.junit.runner.
		Set junit = ClassUtils.getClassNamesByPackageName("org.junit.runner");
		assertTrue(junit.contains("org.junit.runner.JUnitCore"));
		assertFalse(junit.contains("org.junit.Test"));
		Set<String> inJar = ClassUtils.getClassNamesByJarFile("/org/junit/*.class", JarUtils.getJar(Test.class));
		assertTrue(inJar.contains("org.junit.Test") && !inJar.contains("org.junit.runner.JUnitCore"));
		// With the "properties" type the result is the slash path; with "class" below it is the
		// dotted class name.
		assertTrue(ClassUtils.getResNamesByClasspath("/com/android/tools/*.properties", "properties")
				.contains("/com/android/tools/test_config.properties"));
		assertTrue(ClassUtils.getResNamesByClasspath("/org/junit/runner/*.class", "class").contains("org.junit.runner.JUnitCore"));
		final List<String> found = new ArrayList<>();
		// Both callbacks record the same name, so the assertion holds whether the package comes
		// from a jar or a directory.
		ClassUtils.findResource("/org/junit/runners/model/*.class", new FindResourceHandler() {
			public void handleJar(String resName, java.util.jar.JarFile jf, java.util.jar.JarEntry je) { found.add(resName); }
			public void handleFile(String resName, String path) { found.add(resName); }
		});
		assertTrue(found.contains("org.junit.runners.model.Statement"));
	}

	@Test
	public void resolvesTypeNamesAndClassifies() throws Exception {
		// Short names map to classes, including primitive arrays, lowercase aliases and array
		// forms of full class names.
		assertEquals(int[].class, ClassUtils.getClassByNicktype("int[]"));
		assertEquals(JSONArray.class, ClassUtils.getClassByNicktype("jsonarray"));
		assertEquals(Date[].class, ClassUtils.getClassByNicktype("java.util.Date[]"));
		assertArrayEquals(new Class[] { String.class, Integer.class }, ClassUtils.getClassesByObjs("a", 1));
		assertArrayEquals(new Class[] { Sub.class }, ClassUtils.getClassesByNames(new String[] { Sub.class.getName() }));
		assertEquals(Long.class, ClassUtils.getEncapClass(long.class));
		assertTrue(ClassUtils.isEqual(int.class, Integer.class) && !ClassUtils.isEqual(int.class, Long.class));
		// Array types are compared by element assignability, so Sub[] counts as implementing
		// Base[].
		assertTrue(ClassUtils.isEqualImpl(new Class[] { Sub[].class }, new Class[] { Base[].class }));
		// The check is one-way: Base does not implement Sub.
		assertFalse(ClassUtils.isEqualImpl(Base.class, Sub.class));
		assertTrue(ClassUtils.isNumber(short.class) && !ClassUtils.isNumber(char.class));
		assertTrue(ClassUtils.isList(ArrayList.class) && ClassUtils.isMap(TreeMap.class) && ClassUtils.isDate(java.sql.Date.class));
		// The seven types are the declared generic parameter types of TypeUtils.say; only how each
		// one is classified is checked.
		Type[] ts = TypeUtils.class.getMethod("say", List.class, List.class, String.class, int.class, Object.class, List.class, Map.class).getGenericParameterTypes();
		assertTrue(TypeUtils.isInterface(ts[0]) && !TypeUtils.isClass(ts[0]) && !TypeUtils.isGeneric(ts[0]));
		assertTrue(TypeUtils.isGeneric(ts[1]) && !TypeUtils.isInterface(ts[1]));
		assertTrue(TypeUtils.isClass(ts[2]) && TypeUtils.isPremitive(ts[3]) && TypeUtils.isPremitive(double.class));
		assertFalse(TypeUtils.isPremitive(Integer.class));
		try {
			// A misspelled short name falls through to ClassNotFoundException.
			ClassUtils.getClassByNicktype("strng");
			fail();
		} catch (ClassNotFoundException expected) {
		}
	}

	@Test
	public void readsClassPathResources() throws Exception {
		// robolectric.properties on the test classpath holds only "sdk=35"; trim removes any
		// trailing newline.
		assertEquals("sdk=35", ClassUtils.readResouceText("robolectric.properties").trim());
		assertTrue(ClassUtils.classpath2Filepath("classpath:/robolectric.properties").endsWith("/robolectric.properties"));
		// The leading space is dropped, and "classpath:/" is added once.
		assertEquals("classpath:/a/b.txt", ClassUtils.addPreClasspath(" a/b.txt"));
		assertEquals("a/b.txt", ClassUtils.removePreClasspath("classpath:/a/b.txt"));
		assertEquals("org.a.B", ClassUtils.resName2ClassName("/org/a/B.class"));
		assertEquals("sdk=35", IOUtils.getString(IOUtils.getInputStreamByClasspath("robolectric.properties")).trim());
		assertEquals("sdk=35", new String(IOUtils.getStreamBytesByPath("classpath:/robolectric.properties")).trim());
		// The byte reader returns null for a missing path, while readResouceText below throws
		// NoFoundException.
		assertNull(IOUtils.getStreamBytesByPath("no/such.txt"));
		try {
			ClassUtils.readResouceText("no/such.txt");
			fail();
		} catch (NoFoundException expected) {
		}
	}
}
