package org.renbetix.common.code.model.javascript;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * javascript函数
 */
public class FunctionModel {
	
	/**
	 * 函数名称
	 */
	private String functionName=null;
	
	/**
	 * 函数注解
	 */
	private String functionComment=null;
	
	/**
	 * 函数体
	 */
	private String functionBody=null;
	
	/**
	 * 函数参数
	 */
	private List<ParamModel> params=new LinkedList();
	
	/**
	 * 构造函数
	 */
	public FunctionModel(){		
	}
	
	/**
	 * 构造函数
	 * @param functionName
	 */
	public FunctionModel( final String functionName ){
		this.functionName=functionName;		
	}
	
	/**
	 * 构造函数
	 * @param functionName 函数名
	 * @param functionComment 函数注释
	 */
	public FunctionModel( final String functionName , final String functionComment ){
		this.functionComment=functionComment;
		this.functionName=functionName;
	}
	
	/**
	 * addVariable
	 * @param constance
	 * @param value
	 * @param comment
	 * @param newVariable
	 * @param writeComment
	 * 
	 */
	private void addVariable( final String constance , final String value ,final String comment , final boolean newVariable ,final boolean writeComment ){
		// Both public callers pass writeComment true, so a null value is written as =null.
		// Example: constance a, value null, comment x gives a=null;//x between newlines. The text
		// is used as given; newVariable puts var before it.
		String _value=value;
		if( _value==null && writeComment ){
			_value="null";
		}
		this.addBlock("\n" + (newVariable ? "var " : "") + constance + (_value!=null ? "=" +_value : "" )	+ ";" + (comment!=null ? "//" + comment : "" ) + "\n" );
	}
	
	/**
	 * 校验数据
	 * @return
	 * 
	 */
	private boolean check(){
		return ( this.functionName == null || this.functionName.equals( "" ) ? false : true );
	}
	
	/**
	 * javascript模块
	 * @param javascriptBlock
	 * 
	 */
	public void addBlock( final String javascriptBlock ){
		// Starts from an empty string so the first append does not begin with the text null.
		if( this.functionBody==null ){
			this.functionBody="";
		}
		this.functionBody+=javascriptBlock;
	}
	
	/**
	 * javascript模块
	 * @param constanceOfLine
	 * 
	 */
	public void addBlockLine( final String constanceOfLine ){
		this.addBlock( constanceOfLine + "\n" );
	}
	
	/**
	 * javascript模块
	 * @param constanceOfLine
	 * @param indent
	 * 
	 */
	public void addBlockLine( final String constanceOfLine , int indent ){
		// Puts a newline both before and after the line.
		this.addBlock( "\n" + constanceOfLine + "\n" );
	}
	
	/**
	 * javascript变量
	 * @param constance
	 * @param value
	 * @param comment
	 * 
	 */
	public void addNewVariableLine( final String constance , final String value , final String comment ){
		this.addVariable( constance , value , comment , true , true );
	}
	
	/**
	 * javascript函数参数
	 * @param paramModel
	 * 
	 */
	public void addParam( final ParamModel paramModel ){
		// An invalid parameter is dropped with a message on stderr instead of an exception.
		if( !paramModel.check() ){
			System.err.println( "方法参数设置错误,丢弃" );
		}
		else {
			this.params.add( paramModel );
		}
	}
	
	/**
	 * 添加不必为new 的新变量
	 * @param constance
	 * @param value
	 * @param comment
	 * 
	 */
	public void addVariableLine( final String constance , final String value , final String comment ){
		this.addVariable( constance , value , comment , false , true );
		
	}
	
	/**
	 * 生成函数
	 * @return
	 * 
	 */
	public String generateFunctionString(){
		// Returns null when the name is null or empty, and JsModel writes that result as the text
		// null.
		if( !check() ){
			System.err.println( "方法参数设置错误!" );
			return null;
		}
		StringBuffer sb=new StringBuffer();
		sb.append( "\n" + "/**\n" );
		sb.append( " * " );
		if( this.functionComment==null || this.functionComment.equals( "" )){
			sb.append( this.functionName );
		}
		else {
			sb.append( this.functionComment );
		}
		sb.append( "\n");
		// Writes one @param line per parameter, with a line break between entries and after the
		// last.
		if( this.params.size()>0 ){
			for( Iterator<ParamModel> iterator = this.params.iterator();iterator.hasNext();){
				ParamModel paramModel=iterator.next();
				sb.append( " * @param " ).append( paramModel.getParamName() );
				if( paramModel.getParamComment()!=null && !paramModel.getParamComment().equals( "" )){
					sb.append( " " + paramModel.getParamComment() );
				}
				if( iterator.hasNext() ){
					sb.append( "\n" );
				}
			}
			sb.append( "\n" );
		}
		sb.append( " */\n" );
		sb.append( "function " + this.functionName );
		sb.append( "(" );
		if( this.params.size()>0 ){
			for( Iterator<ParamModel> iterator = this.params.iterator();iterator.hasNext();){
				ParamModel paramModel=iterator.next();
				// Checked again because getParams returns the live list, so entries can be added
				// or changed without going through addParam.
				if( !paramModel.check() ){
					System.err.println( "方法参数设置错误,丢弃" );
				}
				else {
					sb.append( paramModel.getParamName() );
					if( iterator.hasNext() ){
						sb.append( "," );
					}
				}
			}
		}
		sb.append( ")");
		sb.append( "{\n" );
		// The body is written only when non-empty, followed by a newline.
		if( this.functionBody!=null && !this.functionBody.equals( "" )){
			sb.append( this.functionBody );
			sb.append( "\n" );
		}
		sb.append( "}\n" );
		return sb.toString();
	}
		
	/**
	 * 获得函数体
	 * @return
	 * 
	 */
	public String getFunctionBody() {
		return functionBody;
	}
	
	/**
	 * 获得函数注释
	 * @return
	 * 
	 */
	public String getFunctionComment() {
		return functionComment;
	}
	
	/**
	 * 获得函数名称
	 * @return
	 * 
	 */
	public String getFunctionName() {
		return functionName;
	}
	
	/**
	 * 获得函数参数
	 * @return
	 * 
	 */
	public List<ParamModel> getParams() {
		return params;
	}
	
	/**
	 * 设置函数体
	 * @param functionBody
	 * 
	 */
	public void setFunctionBody( final String functionBody ) {
		this.functionBody = functionBody;
	}
	
	/**
	 * 设置函数注释
	 * @param functionComment
	 * 
	 */
	public void setFunctionComment( final String functionComment ) {
		this.functionComment = functionComment;
	}
	
	/**
	 * 设置函数名称
	 * @param functionName
	 * 
	 */
	public void setFunctionName( final String functionName ) {
		this.functionName = functionName;
	}
}
