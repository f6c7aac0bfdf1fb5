/*
 * Builds a script from a comment, a variable, one function and a top-level block, then compares
 * the whole generated text, so this test fixes the exact layout of blank lines, comments and JSDoc
 * params.
 */
package org.renbetix.common.code.model.javascript;

import static org.junit.Assert.*;

import org.junit.Test;

public class JsModelTest {

	@Test
	public void generatesScript() {
		JsModel js = new JsModel();
		js.setJsComment("demo");
		js.addVariable(new VariableModel("n", "1", "count"));
		FunctionModel f = new FunctionModel("add");
		f.addParam(new ParamModel("a"));
		f.addParam(new ParamModel("")); // no name: dropped
		f.addParam(new ParamModel("b", "second"));
		f.addNewVariableLine("s", "a+b", null);
		// A null value still writes the assignment, as n=null, with the comment after it.
		f.addVariableLine("n", null, "reset");
		f.addBlockLine("return s;");
		js.addFunction(f);
		js.addBlock(new BlockModel("add(n,2);"));
		assertEquals("/*\n * demo\n */\n\nvar n=1;//count\n"
				+ "\n\n/**\n * add\n * @param a\n * @param b second\n */\nfunction add(a,b){\n"
				+ "\nvar s=a+b;\n\nn=null;//reset\nreturn s;\n\n}\n\n"
				+ "\nadd(n,2);\n", js.generateJsString());
	}
}
