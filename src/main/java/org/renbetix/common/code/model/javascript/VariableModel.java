/*
 * Holds one global JavaScript variable: its name, an optional default value and an optional
 * comment. generateVariableString renders these as a single var statement and leaves out any part
 * that is null. The stored type is kept and returned but never appears in the generated text.
 * check tests only the name, and generateVariableString does not call it.
 */
package org.renbetix.common.code.model.javascript;

/**
 * javascript变量
 */
public class VariableModel {
	
	/** 变量名称  */
	private String variableName;
	
	/** 变量类型 */
	private String variableType;
	
	/** 变量默认值 */
	private String variableDefaultValue;
	
	/** 变量说明 */
	private String variableComment;
	
	/**
	 * 默认构造函数
	 */
	public VariableModel(){
	}
	
	/**
	 * 参数构造函数
	 * @param variableName
	 */
	public VariableModel( final String variableName ){
		this.variableName = variableName;
	}
	
	/**
	 * 参数构造函数
	 * @param variableName
	 * @param variableDefaultValue
	 * @param variableComment
	 */
	public VariableModel( final String variableName , final String variableDefaultValue , final String variableComment ){
		this.variableName = variableName;
		this.variableDefaultValue=variableDefaultValue;
		this.variableComment = variableComment;
	}
	
	/**
	 * 校验数据
	 * @return
	 * 
	 */
	public boolean check(){
		// A null or empty name fails the check. A name made only of spaces passes, because it is
		// not equal to "".
		return ( this.variableName == null || this.variableName.equals( "" ) ? false : true );
	}
	
	/**
	 * 生成javascript变量定义
	 * @return
	 * 
	 */
	public String generateVariableString(){
		StringBuffer sb=new StringBuffer();
		// For example, name i, default 0 and comment counter give var i=0;//counter, while a null
		// default and comment give var i;. The default is written verbatim with no quoting added,
		// so a string value must already carry its own quotes.
		sb.append( "var " + getVariableName()		+ ( this.getVariableDefaultValue() != null ? "=" +this.getVariableDefaultValue() : "" )	+ ";" + ( this.getVariableComment() != null ? "//" +this.getVariableComment() : "" )   );
		return sb.toString();
	}
	
	/**
	 * get注释
	 * @return
	 * 
	 */
	public String getVariableComment() {
		return variableComment;
	}
	
	/**
	 * get默认值
	 * @return
	 * 
	 */
	public String getVariableDefaultValue() {
		return variableDefaultValue;
	}
	
	/**
	 * 获得变量名字
	 * @return
	 * 
	 */
	public String getVariableName() {
		return variableName;
	}
	
	/**
	 * 获得变量类型
	 * @return
	 * 
	 */
	public String getVariableType() {
		return variableType;
	}
	
	/**
	 * set注释
	 * @param variableComment
	 * 
	 */
	public void setVariableComment( final String variableComment ) {
		this.variableComment = variableComment;
	}
	
	/**
	 * set默认值
	 * @param variableDefaultValue
	 * 
	 */
	public void setVariableDefaultValue( final String variableDefaultValue ) {
		this.variableDefaultValue = variableDefaultValue;
	}
	
	/**
	 * set变量名称
	 * @param variableName
	 * 
	 */
	public void setVariableName( final String variableName ) {
		this.variableName = variableName;
	}
	
	/**
	 * set变量类型
	 * @param variableType
	 * 
	 */
	public void setVariableType( final String variableType ) {
		this.variableType = variableType;
	}
}
