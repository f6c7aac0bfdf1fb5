/*
 * Holds one parameter's name, type and comment. MethodModel uses check to accept or drop
 * parameters, and accessor generation copies a field's data in through the VariableModel
 * constructor.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;

/**
 * 方法参数模型
 */
public class ParamModel implements Serializable {

	private boolean codeIndent = false;

	private String paramName;

	private String paramType;

	private String paramComment;

	public ParamModel() {
	}

	public ParamModel(String paramName, String paramType) {
		this(paramName, paramType, null);
	}

	public ParamModel(String paramName, String paramType, String paramComment) {
		this.paramName = paramName;
		this.paramType = paramType;
		this.paramComment = paramComment;
	}

	/**
	 * Copies the variable's name, type and comment values, so later setter calls on vm do not
	 * reach this parameter.
	 */
	public ParamModel(VariableModel vm) {
		this(vm.getVariableName(), vm.getVariableType(), vm.getVariableComment());
	}

	/**
	 * Both name and type must be non-null and non-empty; the comment may be null.
	 */
	public boolean check() {
		return paramName != null && !paramName.equals("") && paramType != null && !paramType.equals("");
	}

	public String getParamComment() {
		return paramComment;
	}

	public String getParamName() {
		return paramName;
	}

	public String getParamType() {
		return paramType;
	}

	public boolean isCodeIndent() {
		return codeIndent;
	}

	public void setCodeIndent(boolean codeIndent) {
		this.codeIndent = codeIndent;
	}

	public void setParamComment(String paramComment) {
		this.paramComment = paramComment;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

}
