/*
 * Builds a Named interface and a Person class from models, generates both sources and compiles
 * them together, so the generated text is checked by running it, not by comparing strings. Person
 * implements Named, gets a private name field with every accessor generated, and a greet method
 * whose body is given as raw text.
 */
package org.renbetix.common.code.model.java;

import static org.junit.Assert.*;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.code.compile.CharSequenceCompiler;

public class ClassModelTest {

	/** The generated interface and class compile, and the generated getter, setter and method work. */
	@Test
	public void generatedSourceCompilesAndRuns() throws Exception {
		InterfaceModel im = new InterfaceModel("Named", "gen");
		im.addMethod(new MethodModel("getName", "String"));
		ClassModel cm = new ClassModel("Person", "gen");
		cm.addInterface(im);
		cm.addVariable(new VariableModel("name", "String", "private", VariableModel.GENERATE_ALL));
		MethodModel greet = new MethodModel("greet", "String");
		greet.addParam(new ParamModel("who", "String"));
		ParamModel emptied = new ParamModel("n", "int");
		greet.addParam(emptied);
		// The type is blanked after addParam, so the check runs at generation rather than when the
		// param is added; greet keeps only its who parameter.
		emptied.setParamType(""); // fails the check at generation and is dropped
		greet.setMethodBody("\t\treturn \"hi \" + who + \" from \" + name;");
		cm.addMethod(greet);
		String src = cm.generateClassString();
		assertTrue(src, src.contains("public String greet(String who){"));
		Map<String, CharSequence> sources = new LinkedHashMap<String, CharSequence>();
		sources.put("gen.Named", im.generateInterfaceString());
		sources.put("gen.Person", src);
		// Both sources go into one compile call because Person implements gen.Named and needs it
		// visible.
		Map<String, Class<Object>> classes = new CharSequenceCompiler<Object>(null, null).compile(sources);
		Class<Object> person = classes.get("gen.Person");
		Object p = person.getDeclaredConstructor().newInstance();
		person.getMethod("setName", String.class).invoke(p, "Ann");
		assertTrue(classes.get("gen.Named").isInstance(p));
		assertEquals("Ann", person.getMethod("getName").invoke(p));
		assertEquals("hi Bo from Ann", person.getMethod("greet", String.class).invoke(p, "Bo"));
		// A class model with an empty name generates null instead of source.
		assertNull(new ClassModel("").generateClassString());
	}
}
