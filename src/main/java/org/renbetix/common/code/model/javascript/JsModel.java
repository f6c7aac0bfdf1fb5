/*
 * Puts together one JavaScript source text from a header comment, global variables, functions and
 * free blocks. Variables and functions are kept in LinkedHashMaps keyed by name, and blocks are
 * kept in a list. generateJsString writes the header, then every variable, then every function,
 * then every block, each in the order it was added. Each item renders its own text through its
 * generate method, and JsModel only adds newlines around that text.
 */
package org.renbetix.common.code.model.javascript;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * javascript
 */
@SuppressWarnings("unchecked")
public class JsModel {
	
	/** javascript名称 */
	private String jsName;
	
	/** javascript注释 */
	private String jsComment;
	
	/** javascript版本号 */
	private String jsCommentVersion;
	
	/** javascript作者 */
	private String jsCommentAuthor;
	
	/** 全局新变量 */
	private Map variables=new LinkedHashMap< String, VariableModel >();
	
	/** 函数 */
	private Map functions=new LinkedHashMap< String , FunctionModel>();
	
	/** 块*/
	private List blocks=new LinkedList();
	
	/**
	 * 默认构造方法
	 */
	public JsModel(){
	}	
	
	/**
	 * javascript注释
	 * @return
	 * 
	 */
	private String generateCommentString(){
		StringBuffer sb=new StringBuffer();
		if( this.jsComment != null ){
			sb.append( " * " + this.jsComment + "\n" );
		}
		if( this.jsCommentAuthor !=null ){
			sb.append( " * @author " + this.jsCommentAuthor + "\n" );
		}
		if( this.jsCommentVersion != null ){
			sb.append( " * @version " + this.jsCommentVersion + "\n" );
		}
		return sb.toString().equals( "" ) ? "" :  "/*\n" + sb.toString() + " */\n";
	}
	
	/**
	 * 添加javascript块
	 * @param blockModel
	 * 
	 */
	public void addBlock( final BlockModel blockModel ){
		this.blocks.add( blockModel );
	}
	
	/**
	 * 添加javascript函数
	 * @param functionModel
	 * 
	 */
	public void addFunction( final FunctionModel functionModel ){
		// Keyed by function name. Adding a second function with the same name replaces the first
		// one but keeps its original position in the output order.
		this.functions.put( functionModel.getFunctionName(), functionModel );
	}
	
	/**
	 * 添加变量
	 * @param variableModel
	 * 
	 */
	public void addVariable( final VariableModel variableModel ){
		// Keyed by variable name. A repeated name overwrites the earlier model but keeps its first
		// position, so each name is declared once.
		this.variables.put( variableModel.getVariableName(), variableModel );
	}
	
	/**
	 * 生成javascript代码
	 * @return
	 * 
	 */
	public String generateJsString(){
		StringBuffer sb=new StringBuffer();
		
		//写注释
		sb.append( this.generateCommentString() );
		
		//写变量
		for( Iterator iterator = this.variables.keySet().iterator();iterator.hasNext();){
			Object key=iterator.next();
			VariableModel variableModel=( VariableModel ) this.variables.get( (String)key );
			// Each declaration gets a newline before and after it, so consecutive variables end up
			// separated by a blank line.
			sb.append( "\n" + variableModel.generateVariableString() + "\n" );
		}
		
		//写函数
		for( Iterator iterator = this.functions.keySet().iterator();iterator.hasNext();){
			Object key=iterator.next();
			FunctionModel functionModel=( FunctionModel ) this.functions.get( ( String ) key);
			// When a function fails its name check, generateFunctionString returns null, and the
			// concatenation writes that as the text null.
			sb.append( "\n" + functionModel.generateFunctionString() + "\n" );
		}
		
		//写模块
		for( Iterator iterator = this.blocks.iterator();iterator.hasNext();){
			BlockModel blockModel=( BlockModel ) iterator.next();
			// Blocks are kept in a list rather than a map, so they have no key, may repeat, and
			// are written in the order they were added.
			sb.append( "\n" + blockModel.generateBlockString() + "\n" );
		}
		
		return sb.toString();
	}
	

	/**
	 * 获得javascript注释
	 * @return
	 * 
	 */
	public String getJsComment() {
		return jsComment;
	}
	
	
	/**
	 * 获得javascript注释作者
	 * @return
	 * 
	 */
	public String getJsCommentAuthor() {
		return jsCommentAuthor;
	}
	
	/**
	 * get js 注释的版本
	 * @return
	 * 
	 */
	public String getJsCommentVersion() {
		return jsCommentVersion;
	}
	
	/**
	 * 获得javascript名称
	 * @return
	 * 
	 */
	public String getJsName() {
		return jsName;
	}
	
	/**
	 * set js注释
	 * @param comment
	 * 
	 */
	public void setJsComment( final String comment ) {
		this.jsComment = comment;
	}
	
	/**
	 * 设置js注释作者名称
	 * @param commentAuthor
	 * 
	 */
	public void setJsCommentAuthor( final String commentAuthor ) {
		this.jsCommentAuthor = commentAuthor;
	}
	
	/**
	 * 设置js注释的版本
	 * @param commentVersion
	 * 
	 */
	public void setJsCommentVersion( final String commentVersion ) {
		this.jsCommentVersion = commentVersion;
	}
	
	/**
	 * 设置js名称
	 * @param jsName
	 * 
	 */
	public void setJsName( final String jsName ) {
		this.jsName = jsName;
	}	
}
