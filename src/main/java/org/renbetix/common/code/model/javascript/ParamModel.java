package org.renbetix.common.code.model.javascript;

/**
 * javascript函数的参数
 */
public class ParamModel {
	
	/**
	 * 参数名称
	 */
	private String paramName;
	
	/** 参数说明 */
	private String paramComment;
	
	/**
	 * 构造函数
	 */
	public ParamModel(){		
	}
	
	/**
	 * 构造函数
	 * @param paramName
	 */
	public ParamModel( final String paramName ){
		this.paramName = paramName;
	}
	
	/**
	 * 构造函数
	 * @param paramName
	 * @param paramComment
	 */
	public ParamModel( final String paramName , final String paramComment ){
		this.paramName = paramName;
		this.paramComment = paramComment;
	}
	
	/**
	 * 校验数据
	 * @return
	 * 
	 */
	public boolean check(){
		// A parameter is valid only with a non-null, non-empty name. FunctionModel drops invalid
		// ones both in addParam and when writing the signature.
		return ( this.paramName == null || this.paramName.equals( "" ) ? false : true );
	}
	
	/**
	 * 获得javascript函数参数说明
	 * @return
	 * 
	 */
	public String getParamComment() {
		return paramComment;
	}
	
	/**
	 * 获得javascript函数参数名称
	 * @return
	 * 
	 */
	public String getParamName() {
		return paramName;
	}
	
	/**
	 * 设置javascript函数参数说明
	 * @param paramComment
	 * 
	 */
	public void setParamComment( final String paramComment ) {
		this.paramComment = paramComment;
	}
	
	/**
	 * 设置javascript函数参数名称
	 * @param paramName
	 * 
	 */
	public void setParamName( final String paramName ) {
		this.paramName = paramName;
	}
}
