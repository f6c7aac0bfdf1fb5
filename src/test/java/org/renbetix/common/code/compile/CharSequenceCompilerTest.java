/*
 * Compiles Java source held in strings at run time and loads the resulting class. compile takes a
 * class name, the source and the types the class must be assignable to. A class that builds but
 * lacks such a type throws ClassCastException whose message is that type's name. A source error
 * throws CharSequenceCompilerException carrying the class names and the compiler's diagnostics.
 */
package org.renbetix.common.code.compile;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

public class CharSequenceCompilerTest {

	@Test
	public void compilesLoadsAndChecksContracts() throws Exception {
		CharSequenceCompiler<Callable<String>> compiler = new CharSequenceCompiler<Callable<String>>(null, null);
		Class<Callable<String>> c = compiler.compile("demo.Hello",
				"package demo; public class Hello implements java.util.concurrent.Callable<String> {"
						+ " public String call() { return \"hi \" + (6 * 7); } }",
				new Class[] { Callable.class });
		// 6 * 7 is evaluated inside the compiled call, giving hi 42.
		assertEquals("hi 42", c.getDeclaredConstructor().newInstance().call());
		try {
			compiler.compile("demo.Plain", "package demo; public class Plain {}", new Class[] { Runnable.class });
			fail();
		} catch (ClassCastException e) {
			assertEquals("java.lang.Runnable", e.getMessage());
		}
	}

	@Test
	public void sourceErrorGivesDiagnostics() {
		try {
			new CharSequenceCompiler<Object>(null, null).compile("demo.Bad", "package demo; public class Bad { int x = \"s\"; }", null);
			fail();
		} catch (CharSequenceCompilerException e) {
			assertTrue(e.getClassNames().contains("demo.Bad"));
			assertEquals(1, e.getDiagnostics().getDiagnostics().size());
			assertEquals(1, e.getDiagnostics().getDiagnostics().get(0).getLineNumber());
		}
	}
}
