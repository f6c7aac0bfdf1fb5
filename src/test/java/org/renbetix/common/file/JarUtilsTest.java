/*
 * Checks JarUtils against the JUnit jar on the test classpath. The jar is located from Test.class,
 * reopened by resource name, URL and path, and its entry lists and wildcard filters are compared
 * with that same JarFile.
 */
package org.renbetix.common.file;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.junit.Test;

public class JarUtilsTest {
	/**
	 * Returns false for an empty list, so a filter that matched nothing fails the assertion
	 * instead of passing vacuously.
	 */
	static boolean allStartWith(List entries, String prefix) {
		for (Object e : entries) if (!((JarEntry) e).getName().startsWith(prefix)) return false;
		return !entries.isEmpty();
	}

	@Test
	public void opensTheJarOfAClassAndListsItsEntries() throws Exception {
		JarFile jar = JarUtils.getJar(Test.class);
		assertTrue(jar.getName().endsWith(".jar"));
		assertEquals(jar.getName(), JarUtils.getJar("org/junit/Test.class").getName());
		assertNotNull(JarUtils.getJar(new File(jar.getName()).toURI().toURL()).getEntry("org/junit/Test.class"));
		assertNotNull(JarUtils.getJarFile(jar.getName()).getEntry("org/junit/runner/JUnitCore.class"));
		assertTrue(JarUtils.getJarPath(Test.class).matches("jar:file:.*\\.jar!/org/junit/Test\\.class"));
		assertEquals(jar.size(), JarUtils.getJarEntrys(Test.class).size());
		assertTrue(allStartWith(JarUtils.getJarEntrys(Test.class, "org/junit/runner/*"), "org/junit/runner/"));
		List byCp = JarUtils.getJarEntrysByClasspath("org/junit/runner/*.class");
		assertTrue(allStartWith(byCp, "org/junit/runner/"));
		// Index 17 is the length of "org/junit/runner/"; finding no further slash after it shows
		// that a single * does not descend into subpackages.
		for (Object e : byCp) assertFalse(((JarEntry) e).getName().substring(17).contains("/"));
		try {
			// This package sits in a class directory rather than a jar, so the classpath lookup is
			// expected to throw.
			JarUtils.getJarEntrysByClasspath("org/renbetix/common/file/*.class");
			fail("a class directory is no jar");
		} catch (RuntimeException expected) {
		}
	}
}
