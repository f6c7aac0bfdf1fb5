/*
 * Builds the source text of one Java annotation: a name plus either a single quoted body or an
 * ordered set of key=value elements, which toString renders.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.renbetix.common.lang.StringUtils;

/**
 * 注解模型，toString()输出注解代码
 */
public class AnnotationModel implements Serializable {

	// 注释内容
	public String annotationBody;

	/**
	 * Keeps insertion order, so elements print in the order they were added; a repeated key
	 * overwrites its value but keeps its first position.
	 */
	private Map<String, Object> eles = new LinkedHashMap<String, Object>();

	public String annotationName;

	public AnnotationModel(String annotationName) {
		super();
		this.annotationName = annotationName;
	}

	/**
	 * 添加非字符串的注解内容
	 * 
	 * @param key
	 * @param value
	 */
	public void add(String key, String value) {
		eles.put(key, value);
	}

	/**
	 * 添加字符串型值
	 * 
	 * @param key
	 * @param value
	 */
	public void addString(String key, String value) {
		eles.put(key, "\"" + value + "\"");
	}

	/**
	 * 设置注解
	 */
	public void setBody(String annotationBody) {
		this.annotationBody = annotationBody;
	}

	@Override
	public String toString() {
		String re = "@" + annotationName;
		// A non-empty body wins and the elements are ignored. For example, name Ann with
		// add("id","1") and addString("n","x") prints @Ann(id=1,n="x"), and with neither set it
		// prints just @Ann.
		if (!StringUtils.isEmpty(annotationBody))
			re += "(\"" + annotationBody + "\")";
		else {
			if (eles.keySet().size() > 0) {
				re += "(";
				int index = 0;
				for (String string : eles.keySet()) {
					if (index != 0)
						re += ",";
					re += string + "=" + eles.get(string);
					index = 1;
				}
				re += ")";
			}
		}
		return re;
	}
}
