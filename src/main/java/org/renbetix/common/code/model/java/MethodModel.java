/*
 * Describes one Java method (access, static and abstract flags, return type, parameters,
 * annotation strings, throws clause, comment and body) and renders its source with
 * generateMethodString. The shorter constructors chain to the five-argument one, defaulting to
 * public, void, non-static and no comment. Static factories build getters and setters from a
 * ParamModel, which ClassModel uses for fields. codeIndent chooses between two layouts, and the
 * interface or abstract flag decides whether a body is written.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.renbetix.common.text.WordUtils;

/**
 * 方法模型，用于生成Java方法源码
 */
public class MethodModel implements Serializable {

	public static String ACCESSTYPE_PRIVATE = "private";

	public static String ACCESSTYPE_PUBLIC = "public";

	public static String ACCESSTYPE_PROTECTED = "protected";

	public static String RETURNTYPE_VOID = "void";

	/**
	 * These defaults apply to the no-argument constructor; the chained constructors supply their
	 * own values.
	 */
	private String methodAccessType = ACCESSTYPE_PUBLIC;

	private String methodName = null;

	private String methodComment = null;

	private boolean methodStatic = false;

	private String methodReturnType = RETURNTYPE_VOID;

	private String methodBody = null;

	private boolean methodInterface = false;

	private boolean methodAbstract = false;

	/**
	 * Text after throws, written verbatim, e.g. IOException, SQLException; null means no throws
	 * clause.
	 */
	private String methodException = null;

	private boolean codeIndent = false;

	private List<String> methodAnnnotations = new LinkedList<String>();

	private List<ParamModel> params = new LinkedList<ParamModel>();

	public MethodModel() {
	}

	public MethodModel(String methodName) {
		this(methodName, RETURNTYPE_VOID);
	}

	public MethodModel(String methodName, String returnType) {
		this(methodName, returnType, ACCESSTYPE_PUBLIC);
	}

	public MethodModel(String methodName, String returnType, String accessType) {
		this(methodName, returnType, accessType, false);
	}

	public MethodModel(String methodName, String returnType, String accessType, boolean isStatic) {
		this(methodName, returnType, accessType, isStatic, null);
	}

	public MethodModel(String methodName, String returnType, String accessType, boolean isStatic, String comment) {
		this.methodAccessType = accessType;
		this.methodName = methodName;
		this.methodStatic = isStatic;
		this.methodComment = comment;
		this.methodReturnType = returnType;
	}

	/**
	 * Only the name is required; a null or empty name makes generateMethodString return null.
	 */
	private boolean check() {
		return methodName != null && !methodName.equals("");
	}

	/**
	 * For a parameter named count of type int, builds a public method named get plus the name
	 * passed through WordUtils.firstToUpperCase. It returns int, has the body return this.count;
	 * and its comment is 获取 followed by the parameter comment.
	 */
	public static MethodModel generateGetMethod(ParamModel vm) {
		MethodModel mm = new MethodModel("get" + WordUtils.firstToUpperCase(vm.getParamName()), vm.getParamType(), ACCESSTYPE_PUBLIC);
		mm.setMethodComment("获取" + vm.getParamComment());
		mm.setMethodBody("\t\treturn this." + vm.getParamName() + ";");
		return mm;
	}

	/**
	 * Builds the matching void setter, whose body assigns this.name from a parameter of the same
	 * name and type. That parameter is a new ParamModel built from vm's values, so the setter does
	 * not hold vm itself.
	 */
	public static MethodModel generateSetMethod(ParamModel vm) {
		MethodModel mm = new MethodModel("set" + WordUtils.firstToUpperCase(vm.getParamName()), RETURNTYPE_VOID, ACCESSTYPE_PUBLIC);
		mm.setMethodComment("设置" + vm.getParamComment());
		mm.setMethodBody("\t\tthis." + vm.getParamName() + "=" + vm.getParamName() + ";");
		ParamModel pm = new ParamModel(vm.getParamName(), vm.getParamType(), vm.getParamComment());
		mm.addParam(pm);
		return mm;
	}

	public void addAnnotaion(String value) {
		methodAnnnotations.add(value);
	}

	public void addParam(ParamModel pm) {
		// Parameters without both a name and a type are dropped, with a message on standard error,
		// instead of failing.
		if (!pm.check()) {
			System.err.println("方法参数设置错误,丢弃");
		} else
			params.add(pm);
	}

	/**
	 * Every element is cast to ParamModel, so any other element type throws ClassCastException;
	 * valid ones are added in list order.
	 */
	public void addParams(List list) {
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ParamModel pm = (ParamModel) iterator.next();
			addParam(pm);
		}
	}

	public String generateMethodString() {
		String re = null;
		if (check()) {
			StringBuffer sb = new StringBuffer();
			// Compact mode puts the comment on one line and omits @param tags; the full layout
			// lists one @param per parameter, with its comment when present.
			if (codeIndent) {
				sb.append("\n\t/** ");
				if (methodComment != null && !methodComment.equals(""))
					sb.append(methodComment);
				else
					sb.append(methodName);
				sb.append(" */\n");
			} else {
				sb.append("\n\n\t/**\n");
				sb.append("\t * ");
				if (methodComment != null && !methodComment.equals(""))
					sb.append(methodComment);
				else
					sb.append(methodName);

				sb.append("\n");
				if (params.size() > 0) {
					for (Iterator iterator = params.iterator(); iterator.hasNext();) {
						ParamModel pm = (ParamModel) iterator.next();
						sb.append("\t * @param ");
						sb.append(pm.getParamName());
						if (pm.getParamComment() != null && !pm.getParamComment().equals(""))
							sb.append(" " + pm.getParamComment());
						if (iterator.hasNext())
							sb.append("\n");
					}
					sb.append("\n");
				}
				sb.append("\t */" + "\n ");
			}

			if (methodAnnnotations.size() > 0) {
				for (Iterator iterator = methodAnnnotations.iterator(); iterator.hasNext();) {
					String string = (String) iterator.next();
					sb.append("\t" + string + "\n");
				}
			}

			sb.append("\t").append(methodAccessType);
			if (isMethodStatic())
				sb.append(" static");
			if (isMethodAbstract())
				sb.append(" abstract");
			// 静态必须在后面加空格，否则不能正常识别为静态方法
			sb.append(" " + methodReturnType);
			sb.append(" " + methodName);
			sb.append("(");
			// Parameters are checked again because getParams returns the stored list and
			// ParamModel has setters, so an entry can become invalid after addParam accepted it.
			if (params.size() > 0) {
				by: for (Iterator iterator = params.iterator(); iterator.hasNext();) {
					ParamModel pm = (ParamModel) iterator.next();
					if (!pm.check()) {
						System.err.println("方法参数设置错误,丢弃");
						continue by;
					}
					sb.append(pm.getParamType());
					sb.append(" " + pm.getParamName());
					if (iterator.hasNext())
						sb.append(",");
				}
				// A skipped last parameter leaves the comma written after the previous one; e.g.
				// valid a then invalid b gives int a, before this trim.
				if (sb.charAt(sb.length() - 1) == ',')
					sb.setLength(sb.length() - 1);
			}
			sb.append(")");
			if (methodException != null)
				sb.append(" throws " + methodException);
			// Interface and abstract methods end with a semicolon and never print the body, even
			// if one is set.
			if (isMethodInterface() || isMethodAbstract()) {
				sb.append(";\n");
			} else {
				// Compact mode trims the body and keeps the braces on the signature line;
				// otherwise the body goes in verbatim on its own lines, closed by a tab-indented
				// brace.
				if (codeIndent) {
					sb.append("{");
					if (methodBody != null && !methodBody.equals(""))
						sb.append(methodBody.trim());
					sb.append("}");
				} else {
					sb.append("{\n");
					if (methodBody != null && !methodBody.equals("")) {
						sb.append(methodBody);
						sb.append("\n");
					}
					sb.append("\t}");
				}
			}
			re = sb.toString();
		} else
			System.err.println("方法参数设置错误!");
		return re;
	}

	public String getMethodAccessType() {
		return methodAccessType;
	}

	public String getMethodBody() {
		return methodBody;
	}

	public String getMethodComment() {
		return methodComment;
	}

	public String getMethodException() {
		return methodException;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getMethodReturnType() {
		return methodReturnType;
	}

	public List<ParamModel> getParams() {
		return params;
	}

	public boolean isCodeIndent() {
		return codeIndent;
	}

	public boolean isMethodAbstract() {
		return methodAbstract;
	}

	public boolean isMethodInterface() {
		return methodInterface;
	}

	public boolean isMethodStatic() {
		return methodStatic;
	}

	public void setCodeIndent(boolean codeIndent) {
		this.codeIndent = codeIndent;
	}

	public void setMethodAbstract(boolean methodAbstract) {
		this.methodAbstract = methodAbstract;
	}

	public void setMethodAccessType(String methodAccessType) {
		this.methodAccessType = methodAccessType;
	}

	public void setMethodBody(String methodBody) {
		this.methodBody = methodBody;
	}

	public void setMethodComment(String methodComment) {
		this.methodComment = methodComment;
	}

	public void setMethodException(String methodException) {
		this.methodException = methodException;
	}

	public void setMethodInterface(boolean methodInterface) {
		this.methodInterface = methodInterface;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setMethodReturnType(String methodReturnType) {
		this.methodReturnType = methodReturnType;
	}

	public void setMethodStatic(boolean methodStatic) {
		this.methodStatic = methodStatic;
	}

}
