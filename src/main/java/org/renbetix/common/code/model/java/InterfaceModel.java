/*
 * Collects the parts of a Java interface (package, imports, comment tags, constants and methods)
 * and renders them in generateInterfaceString. Methods are stored by signature and marked as
 * interface methods, so each prints as a declaration ending in a semicolon. Variables are forced
 * static when rendered. Unlike ClassModel, the output has no static imports, annotations or
 * supertypes, and an empty name yields null.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 接口模型，用于生成Java接口源码
 */
public class InterfaceModel implements Serializable {

	private String interfacePackage = null;// 包名

	private String interfaceName = ""; // 接口名
	private String interfaceComment = null;// 接口注释
	private String interfaceCommentAuthor = null; // 作者
	private String interfaceCommentVersion = null; // 版本
	private String interfaceCommentHeader = null; // 版权、标记等等信息

	/**
	 * Keyed by the signature built in addMethod; a matching name and parameter list replaces the
	 * stored method.
	 */
	private Map<String, MethodModel> methods = new LinkedHashMap<String, MethodModel>();// 方法存放类。有序，直接根据put的顺序写入
	/**
	 * Keyed by variable name, so duplicates replace earlier entries.
	 */
	private Map<String, VariableModel> variables = new LinkedHashMap<String, VariableModel>();// 属性存放类，有序，直接根据put的顺序写入
	/**
	 * Raw list of import targets, each printed as import X; in the order added.
	 */
	private List imports = new LinkedList(); // import java.xx.xx. ==> java.xx.xx. 的内容

	public InterfaceModel() {
	}

	public InterfaceModel(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public InterfaceModel(String interfaceName, String interfacePackage) {
		this.interfacePackage = interfacePackage;
		this.interfaceName = interfaceName;
	}

	/**
	 * Both a null and an empty name fail, which stops generation.
	 */
	private boolean check() {
		return interfaceName != null && !interfaceName.equals("");
	}

	/**
	 * 该接口所包含的import的值，如：java.util.*==>java.util.*
	 * 
	 * @param importName
	 */
	public void addImport(String importName) {
		imports.add(importName);
	}

	public void addMethod(MethodModel mm) {
		// Marks the method so generateMethodString prints only its signature and a semicolon, with
		// no body.
		mm.setMethodInterface(true); // 接口方法
		// The key is the name plus comma-joined type-and-name pairs, e.g. find(String id,int
		// page); with no parameters it is just find().
		String params = "";
		Iterator pt = mm.getParams().iterator();
		while (pt.hasNext()) {
			ParamModel pm = (ParamModel) pt.next();
			params += pm.getParamType() + " " + pm.getParamName();
			if (pt.hasNext())
				params += ",";
		}
		// 以方法签名为键，同签名的方法会被替换
		methods.put(mm.getMethodName() + "(" + (params.equals("") ? "" : params) + ")", mm);
	}

	public void addVariable(VariableModel vm) {
		variables.put(vm.getVariableName(), vm);
	}

	/**
	 * 生成接口字符串
	 * 
	 * @return
	 */
	public String generateInterfaceString() {
		if (check()) {
			StringBuffer sb = new StringBuffer();
			// A header block appears only for a non-empty header, above the package line.
			if (interfaceCommentHeader != null && !interfaceCommentHeader.equals("")) {
				sb.append("/*\n");
				sb.append(" * @(#) " + interfaceName + ".java\n");
				sb.append(" * " + interfaceCommentHeader + "\n");
				sb.append(" */\n\n");
			}

			if (interfacePackage != null)
				sb.append("package " + interfacePackage + ";\n");
			for (Iterator it = imports.iterator(); it.hasNext();) {
				Object objects = it.next();
				sb.append("import " + objects + ";");
				sb.append("\n");
			}
			sb.append("\n/**\n");
			// The interface name stands in for a missing comment as the first Javadoc line.
			sb.append(" * " + (interfaceComment != null ? interfaceComment : interfaceName) + "\n");
			if (interfaceCommentAuthor != null)
				sb.append(" * @author " + interfaceCommentAuthor + "\n");
			if (interfaceCommentVersion != null)
				sb.append(" * @version " + interfaceCommentVersion + "\n");
			sb.append(" */\n");
			sb.append("public interface " + interfaceName);

			sb.append("{\n");
			VariableModel vm;
			for (Iterator it = variables.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				vm = (VariableModel) variables.get(key);
				// Sets the flag on the stored model itself, so it stays static after this call
				// wherever that VariableModel is used later.
				vm.setVariableStatic(true);
				// Unlike ClassModel, a blank line always comes before each member; there is no
				// compact mode here.
				sb.append("\n");
				sb.append(vm.generateVariableString());
			}

			MethodModel mm; // 方法的输出
			for (Iterator it = methods.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				mm = (MethodModel) methods.get(key);
				sb.append("\n");
				sb.append(mm.generateMethodString());
			}
			sb.append("\n");
			sb.append("\n");
			sb.append("}");

			return sb.toString();
		} else {
			// Reports to standard error and returns null rather than throwing.
			System.err.println("接口名不能为空!");
			return null;
		}
	}

	public String getInterfaceComment() {
		return interfaceComment;
	}

	public String getInterfaceCommentAuthor() {
		return interfaceCommentAuthor;
	}

	public String getInterfaceCommentHeader() {
		return interfaceCommentHeader;
	}

	public String getInterfaceCommentVersion() {
		return interfaceCommentVersion;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public String getInterfacePackage() {
		return interfacePackage;
	}

	public void setInterfaceComment(String interfaceComment) {
		this.interfaceComment = interfaceComment;
	}

	public void setInterfaceCommentAuthor(String interfaceCommentAuthor) {
		this.interfaceCommentAuthor = interfaceCommentAuthor;
	}

	public void setInterfaceCommentHeader(String interfaceCommentHeader) {
		this.interfaceCommentHeader = interfaceCommentHeader;
	}

	public void setInterfaceCommentVersion(String interfaceCommentVersion) {
		this.interfaceCommentVersion = interfaceCommentVersion;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public void setInterfacePackage(String interfacePackage) {
		this.interfacePackage = interfacePackage;
	}

}
