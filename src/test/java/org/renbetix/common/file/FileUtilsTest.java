/*
 * Exercises FileUtils, PropertiesUtils and SerializeUtils on a TemporaryFolder that is fresh for
 * each test. fileOperations chains writes, copies, moves, listing and clearing through shared
 * paths, so each step depends on the files left by the one before. The last test loads Pt through
 * a second class loader to check that revert maps the object back to this loader's class.
 */
package org.renbetix.common.file;

import static org.junit.Assert.*;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Public and static with a public field and no-arg constructor, so the second loader can build
	 * one reflectively and set x.
	 */
	public static class Pt implements Serializable {
		public int x;
	}

	@Test
	public void fileOperations() throws Exception {
		String dir = tmp.getRoot().getPath(), a = dir + "/n/a.txt";
		// makeFile creates the missing n directory.
		FileUtils.makeFile(a, "hello");
		FileUtils.append(a, " world".getBytes("UTF-8"));
		assertEquals("hello world", FileUtils.read2String(a));
		assertTrue(FileUtils.endWithBytes(a, "world".getBytes()));
		assertFalse(FileUtils.endWithBytes(a, "hello".getBytes()));
		// "hello world" is 11 bytes; cutting 6 from the end leaves the 5 bytes "hello".
		FileUtils.cuteFile(a, 6);
		assertEquals("hello", FileUtils.readFile(new File(a)));
		// The fixed seed 1 makes the 2500 bytes the same on every run.
		byte[] big = new byte[2500];
		new Random(1).nextBytes(big);
		FileUtils.writeFile(new File(a), big);
		// copyFile creates the missing c directory, and moveFile then creates n/m and removes the
		// source.
		FileUtils.copyFile(a, dir + "/c/b.bin");
		assertArrayEquals(big, FileUtils.read2Bytes(dir + "/c/b.bin"));
		FileUtils.moveFile(dir + "/c/b.bin", dir + "/n/m/b.bin");
		assertFalse(new File(dir + "/c/b.bin").exists());
		// The recursive listing returns paths built the same way as dir + "/...", so exact string
		// sets compare equal.
		assertEquals(new HashSet<>(Arrays.asList(a, dir + "/n/m/b.bin")), FileUtils.getSubFilePathes(dir + "/n", true));
		assertEquals(Collections.singleton(a), FileUtils.getSubFilePathes(dir + "/n", new String[] { ".txt" }, true));
		// Without recursion, only files directly in n are returned, so m/b.bin is left out.
		assertEquals(Collections.singleton(a), FileUtils.getSubFilePathes(dir + "/n", false));
		try {
			// clearDir refuses a plain file with an IOException.
			FileUtils.clearDir(a);
			fail("a.txt is no directory");
		} catch (IOException expected) {
		}
		FileUtils.clearDir(dir + "/n");
		// clearDir empties the directory but keeps it: list() returns an empty array, not null.
		assertEquals(0, new File(dir + "/n").list().length);
	}

	@Test
	public void pathParts() throws Exception {
		assertEquals("gz", FileUtils.getFileExtension("dir/a.tar.gz"));
		assertEquals("a.tar", FileUtils.getFilePureName("dir\\a.tar.gz"));
		// A name that is only a leading dot has no extension.
		assertNull(FileUtils.getFileExtension(".cfg"));
		assertEquals("a.txt", FileUtils.getFileName("/a.txt"));
		assertEquals("c.txt", FileUtils.getFileName("a\\b//c.txt"));
		// A trailing separator leaves no file name, while getParentPath ignores it.
		assertNull(FileUtils.getFileName("a/b/"));
		assertEquals("a", FileUtils.getParentPath("a/b/"));
		// Backslashes and doubled slashes all become single '/'.
		assertEquals("a/b/c", FileUtils.formatPath("a\\b//c"));
		assertEquals("a/b", FileUtils.removeExtension("a/b.txt"));
		assertEquals("a", FileUtils.removeEndSeperator("a//\\"));
		assertEquals("a/", FileUtils.removeStartSeperator("\\/a/"));
		// The path comes back URL-decoded, so %20 becomes a space.
		assertEquals("/x y/z", FileUtils.getPath(new URL("file:/x%20y/z")));
		assertEquals(new File("rel").getAbsolutePath(), FileUtils.formatFilepath("rel"));
	}

	@Test
	public void propertiesKeepEarlierKeys() throws Exception {
		String p = tmp.getRoot().getPath() + "/c.properties";
		// The second write keeps the host key written first.
		PropertiesUtils.write(p, "host", "127.0.0.1");
		PropertiesUtils.write(p, "port", "8081");
		assertEquals("127.0.0.1", PropertiesUtils.read(p).getProperty("host"));
		assertEquals("8081", PropertiesUtils.read(new FileInputStream(p)).getProperty("port"));
		try {
			// A missing file surfaces as a RuntimeException.
			PropertiesUtils.read(new File(tmp.getRoot(), "none.properties"));
			fail();
		} catch (RuntimeException expected) {
		}
	}

	// revert re-creates an object of a class from another loader as this loader's class.
	@Test
	public void serializeAndRevertThroughThisLoader() throws Exception {
		Pt p = new Pt();
		p.x = 5;
		File f = FileUtils.makeFile(tmp.getRoot().getPath() + "/p.ser", p);
		assertArrayEquals(SerializeUtils.toBytes(p), FileUtils.read2Bytes(f.getPath()));
		assertEquals(5, ((Pt) new ObjectInputStream(new FileInputStream(f)).readObject()).x);
		// An object whose class is already from this loader comes back as the same instance.
		assertSame(p, SerializeUtils.revert(p));
		URL classes = Pt.class.getProtectionDomain().getCodeSource().getLocation();
		// The parent is the platform loader, so this loader defines its own Pt from the same class
		// location instead of delegating to the test's loader.
		try (URLClassLoader other = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())) {
			Object o = other.loadClass(Pt.class.getName()).getConstructor().newInstance();
			o.getClass().getField("x").set(o, 7);
			// revert yields this loader's Pt with the field value 7 preserved, so the cast
			// succeeds.
			assertEquals(7, ((Pt) SerializeUtils.revert(o)).x);
		}
	}
}
