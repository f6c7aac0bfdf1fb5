/*
 * Collects the parts of a Java class (package, imports, comment tags, annotations, parent,
 * interfaces, fields, methods and raw code blocks) and renders them into one source string in
 * generateClassString. Fields and methods sit in insertion-ordered maps, so the output follows the
 * order of the add calls. Rendering also changes the model: each field that asks for a setter or
 * getter gets one built and stored through addMethod, after the methods added earlier. Null is
 * returned while the class name is empty.
 */
package org.renbetix.common.code.model.java;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 类模型，用于生成Java类源码
 */
public class ClassModel {

	private String classPackage = null;// 包名

	private String className = ""; // 类名
	private String classComment = null;// 类注释
	private String classCommentAuthor = null; // 作者
	private String classCommentVersion = null; // 版本
	private String classCommentHeader = null; // 版权、标记等等信息

	/**
	 * Keyed by the signature string built in addMethod, so adding a method whose name and
	 * parameter list match an existing one replaces it in place.
	 */
	private Map<String, MethodModel> methods = new LinkedHashMap<String, MethodModel>();// 方法存放类。有序，直接根据put的顺序写入
	/**
	 * Keyed by variable name; a second field with the same name replaces the first.
	 */
	private Map<String, VariableModel> fields = new LinkedHashMap<String, VariableModel>();// 属性存放类，有序，直接根据put的顺序写入

	private ClassModel parentClass = null; // 如果不为空就extends它

	/**
	 * Created on the first addInterface call, so null means no implements clause is printed.
	 */
	private Map<String, InterfaceModel> interfaces = null; // 如果不为null就是用implements

	private List<String> imports = new LinkedList<String>(); // import java.xx.xx. ==> java.xx.xx. 的内容

	private List<String> staticImports = new LinkedList<String>(); // import static java.xx.xx. ==> java.xx.xx. 的内容

	private List<AnnotationModel> annotations = new LinkedList<AnnotationModel>();

	/**
	 * When false, a blank line is written before each field and each method.
	 */
	private boolean codeIndent = false;

	/**
	 * Raw code strings, each written verbatim on its own line after all methods.
	 */
	private List<String> blocks = new LinkedList<String>();

	public ClassModel() {
	}

	public ClassModel(String className) {
		this.className = className;
	}

	public ClassModel(String className, String classPackage) {
		this.classPackage = classPackage;
		this.className = className;
	}

	/**
	 * Guards generateClassString: a null or empty class name fails it.
	 */
	private boolean check() {
		return className != null && !className.equals("");
	}

	public void addAnnnotation(AnnotationModel am) {
		annotations.add(am);
	}

	public void addBlock(String code) {
		blocks.add(code);
	}

	/**
	 * 该类所包含的import的值，如：java.util.*==>java.util.*
	 * 
	 * @param importName
	 */
	public void addImport(String importName) {
		imports.add(importName);
	}

	/**
	 * 添加实现的接口
	 * 
	 * @param im
	 */
	public void addInterface(InterfaceModel im) {
		// Interfaces are keyed by name, so a second one with the same name replaces the first but
		// keeps its position.
		if (interfaces == null)
			interfaces = new LinkedHashMap<String, InterfaceModel>();
		interfaces.put(im.getInterfaceName(), im);
	}

	public void addMethod(MethodModel mm) {
		// Forces class-style rendering with a body, even if the same model was earlier added to an
		// interface.
		mm.setMethodInterface(false);// 不是接口
		// Builds the key from the name plus comma-joined type-and-name pairs. For save with
		// (String name, int age) the key is save(String name,int age). Parameter names are part of
		// the key, so overloads that differ only in names are stored separately.
		String params = "";
		Iterator<ParamModel> pt = mm.getParams().iterator();
		while (pt.hasNext()) {
			ParamModel pm = pt.next();
			params += pm.getParamType() + " " + pm.getParamName();
			if (pt.hasNext())
				params += ",";
		}
		// 以方法签名为键，同签名的方法会被替换
		methods.put(mm.getMethodName() + "(" + (params.equals("") ? "" : params) + ")", mm);
	}

	public void addStaticImport(String importName) {
		staticImports.add(importName);
	}

	/**
	 * 添加属性
	 * 
	 * @param vm
	 */
	public void addVariable(VariableModel vm) {
		fields.put(vm.getVariableName(), vm);
	}

	/**
	 * 生成类字符串
	 * 
	 * @return
	 */
	public String generateClassString() {
		if (check()) {
			StringBuffer sb = new StringBuffer();
			// The header block is written only for a non-empty header, and it comes before the
			// package line.
			if (classCommentHeader != null && !classCommentHeader.equals("")) {
				sb.append("/*\n");
				sb.append(" * @(#) " + className + ".java\n");
				sb.append(" * " + classCommentHeader + "\n");
				sb.append(" */\n\n");
			}

			if (classPackage != null)
				sb.append("package " + classPackage + ";\n");

			// Static imports always come before normal imports, each group in the order added.
			for (String objects : staticImports) {
				sb.append("import static " + objects + ";");
				sb.append("\n");
			}

			for (String objects : imports) {
				sb.append("import " + objects + ";");
				sb.append("\n");
			}

			sb.append("\n/**\n");
			// Without a class comment, the class name itself becomes the first Javadoc line.
			sb.append(" * " + (classComment != null ? classComment : className) + "\n");
			if (classCommentAuthor != null)
				sb.append(" * @author " + classCommentAuthor + "\n");
			if (classCommentVersion != null)
				sb.append(" * @version " + classCommentVersion + "\n");
			sb.append(" */\n");
			if (annotations.size() > 0) {
				for (AnnotationModel str : annotations) {
					sb.append(str.toString() + "\n");
				}
			}
			sb.append("public class " + className);
			// Only the parent's simple name is written; no import for it is added.
			if (parentClass != null)
				sb.append(" extends " + parentClass.getClassName());

			if (interfaces != null) {// 输出接口信息
				sb.append(" implements ");
				// Names are joined with a bare comma, e.g. implements A,B.
				for (Iterator<String> it = interfaces.keySet().iterator(); it.hasNext();) {
					String str = it.next();
					InterfaceModel im = interfaces.get(str);
					sb.append(im.getInterfaceName());
					if (it.hasNext())
						sb.append(",");
				}
			}
			sb.append("{\n");

			VariableModel vm;
			for (Iterator<String> it = fields.keySet().iterator(); it.hasNext();) {
				String key = it.next();
				vm = fields.get(key);
				if (!codeIndent)
					sb.append("\n");
				sb.append(vm.generateVariableString());
				// Accessors go through addMethod, so calling generateClassString again rebuilds
				// them under the same keys and replaces them rather than duplicating them.
				if (vm.ifSet())
					addMethod(MethodModel.generateSetMethod(new ParamModel(vm)));
				if (vm.ifGet())
					addMethod(MethodModel.generateGetMethod(new ParamModel(vm)));
			}

			MethodModel mm; // 方法的输出
			// Runs after the field loop so that accessors added there are included.
			for (Iterator<String> it = methods.keySet().iterator(); it.hasNext();) {
				String key = it.next();
				mm = methods.get(key);
				// 紧凑模式下方法之间不额外换行
				if (!codeIndent)
					sb.append("\n");
				sb.append(mm.generateMethodString());
			}
			// 额外的代码块
			sb.append("\n");

			for (String code : blocks) {
				sb.append(code);
				sb.append("\n");
			}

			sb.append("\n");
			sb.append("\n");
			sb.append("}");

			return sb.toString();
		} else {
			// A null or empty name only prints a message to standard error, and callers receive
			// null.
			System.err.println("类名不能为空!");
			return null;
		}
	}

	// 获取Annotation

	public List getAnnnotations() {
		return annotations;
	}

	public String getClassComment() {
		return classComment;
	}

	public String getClassCommentAuthor() {
		return classCommentAuthor;
	}

	public String getClassCommentHeader() {
		return classCommentHeader;
	}

	public String getClassCommentVersion() {
		return classCommentVersion;
	}

	public String getClassName() {
		return className;
	}

	public String getClassPackage() {
		return classPackage;
	}

	public String getFullClassName() {
		return classPackage + "." + className;
	}

	public ClassModel getParentClass() {
		return parentClass;
	}

	public boolean isCodeIndent() {
		return codeIndent;
	}

	public void setClassComment(String classComment) {
		this.classComment = classComment;
	}

	public void setClassCommentAuthor(String classCommentAuthor) {
		this.classCommentAuthor = classCommentAuthor;
	}

	public void setClassCommentHeader(String classCommentHeader) {
		this.classCommentHeader = classCommentHeader;
	}

	public void setClassCommentVersion(String classCommentVersion) {
		this.classCommentVersion = classCommentVersion;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassPackage(String classPackage) {
		this.classPackage = classPackage;
	}

	public void setCodeIndent(boolean codeIndent) {
		this.codeIndent = codeIndent;
	}

	public void setParentClass(ClassModel parentClass) {
		this.parentClass = parentClass;
	}
}
