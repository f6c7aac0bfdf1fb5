package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.renbetix.common.code.model.Constance;

/**
 * 变量-java
 */
public class VariableModel implements Serializable{
	
	/** 标识此变量有set方法 */
	public static int GENERATE_SET=3;
	
	/** 标识此变量有get方法 */
	public static int GENERATE_GET=5;
	
	/** 标识此变量有set,get方法 */
	public static int GENERATE_ALL=GENERATE_SET*GENERATE_GET;
	
	/** 标识此变量不生成方法 */
	public static int GENERATE_DISABLED=1;
	
	/** 访问权限描述,默认为public */
	private String variableAccessType=Constance.AccsessType.PUBLIC;
	
	/**  变量名称  */
	private String variableName;
	
	/** 变量类型 */
	private String variableType;
	
	/** 变量默认值 */
	private String variableDefaultValue;
	
	/** 变量说明 */
	private String variableComment;
	
	/** 是否是static变量 */
	private boolean variableStatic=false;
	
	/** 变量的annotation */
	private List<AnnotationModel> annotations=new LinkedList<AnnotationModel>();
	
	/** 是否生成get set方法 */
	private int generateMode=GENERATE_DISABLED;
	
	/** 是否将注释整理为1行 */
	private boolean codeIndent=false;
	
	/**
	 * 默认构造函数
	 */
	public VariableModel(){		
	}
	
	/**
	 * 带参构造函数
	 * @param variableName 变量名称
	 * @param variableType 变量类型
	 * @param variableAccessType 变量访问权限修饰
	 */
	public VariableModel( final String variableName,  final String variableType , final String variableAccessType ){
		// The literal false selects the boolean variableStatic constructor, not the int
		// generateMode one. The result is a non-static variable with GENERATE_DISABLED and no
		// default value or comment.
		this( variableName ,  variableType ,  variableAccessType , false );
	}
	
	/**
	 * 带参构造函数
	 * @param variableName 变量名称
	 * @param variableType 变量类型
	 * @param variableAccessType 变量访问权限修饰 
	 * @param generateMode 是否有get set方法
	 * @see #GENERATE_SET
	 * @see #GENERATE_GET
	 */
	public VariableModel( final String variableName, final String variableType , final String variableAccessType , final int generateMode  ){
		// variableStatic stays false, and the default value and comment stay null. The given
		// access type replaces the public default, even when it is null.
		super();
		this.variableName = variableName;
		this.variableType = variableType;
		this.generateMode=generateMode;
		this.variableAccessType=variableAccessType;
	}
	
	/**
	 * 带参构造函数
	 * @param variableName 变量名称
	 * @param variableType 变量类型
	 * @param variableAccessType 变量访问权限修饰 
	 * @param generateMode 是否有get set方法
	 * @param variableComment 变量注释
	 * @see #GENERATE_SET
	 * @see #GENERATE_GET
	 */
	public VariableModel( final String variableName, final String variableType , final String variableAccessType , final int generateMode ,String variableComment ){
		// Same as the four-argument form plus the comment. variableStatic stays false and the
		// default value stays null.
		super();
		this.variableName = variableName;
		this.variableType = variableType;
		this.variableComment=variableComment;
		this.generateMode=generateMode;
		this.variableAccessType=variableAccessType;
	}
	
	/**
	 * 带参构造函数
	 * @param variableName 变量名称
	 * @param variableType 变量类型
	 * @param variableAccessType 变量访问权限修饰
	 * @param variableStatic 是否是static变量
	 */
	public VariableModel( final String variableName,  final String variableType , final String variableAccessType , final boolean variableStatic  ){
		this( variableName ,  variableType ,  variableAccessType , variableStatic , GENERATE_DISABLED );
	}
	
	/**
	 * 构造函数 
	 * @param variableName
	 * @param variableType
	 * @param variableAccessType
	 * @param variableStatic
	 * @param generateMode
	 */
	public VariableModel( final String variableName,  final String variableType , final String variableAccessType , final boolean variableStatic , final int generateMode ){
		this( variableName ,  variableType ,  variableAccessType , variableStatic ,  generateMode ,  null );		
	}
	
	/**
	 * 构造函数
	 * @param variableName
	 * @param variableType
	 * @param variableAccessType
	 * @param variableStatic
	 * @param generateMode
	 * @param variableDefaultValue
	 */
	public VariableModel( final String variableName,  final String variableType , final String variableAccessType , final boolean variableStatic , final int generateMode , final String variableDefaultValue  ){
		this( variableName ,  variableType ,  variableAccessType , variableStatic ,  generateMode ,  variableDefaultValue , null );
		
	}
	
	/**
	 * 构造函数
	 * @param variableName
	 * @param variableType
	 * @param variableAccessType
	 * @param variableStatic
	 * @param generateMode
	 * @param variableDefaultValue
	 * @param variableComment
	 */
	public VariableModel(final String variableName, final String variableType, final String variableAccessType, final boolean variableStatic, final int generateMode ,  final String variableDefaultValue , final String variableComment){
		// Nothing is validated here, so call check() before generating to catch an empty name or
		// type.
		super();
		this.variableName = variableName;
		this.variableType = variableType;
		this.variableAccessType = variableAccessType;
		this.variableStatic = variableStatic;
		this.generateMode = generateMode;
		this.variableDefaultValue=variableDefaultValue;
		this.variableComment=variableComment;
	}
	
	/**
	 * 添加变量annotation
	 * @param annotationModel
	 * 
	 */
	public void addAnnnotation( final AnnotationModel annotationModel ){
		this.annotations.add( annotationModel );
	}
	
	/**
	 * 校验数据是否合适（名称和类型都不能为空）
	 * @return 
	 * 
	 */
	public boolean check(){
		// True only when name and type are both non-null and non-empty. A name made of spaces
		// still passes.
		boolean result=false;
		if( this.variableName==null || this.variableName.equals( "" )){
			
		}
		else if( this.variableType==null || this.variableType.equals( "" )){
			
		}
		else {
			result=true;
		}
		return result;
	}
	
	/**
	 * 生成代码
	 * @return
	 * 
	 */
	public String generateVariableString(){
		// Builds the field declaration with its doc comment, indented by one tab. Example:
		// private, static, type String, name a, default x gives private static String a="x"; after
		// the comment. Quotes are added only when the type is exactly String, and any other
		// default is written as given. When a default value is set the type must be non-null,
		// since equals is called on it.
		StringBuffer sb=new StringBuffer();
		// This is the single-line comment form. In both forms a null comment falls back to the
		// variable name.
		if( this.codeIndent ){
			sb.append( "\n	/** " ).append( this.getVariableComment()!=null ? this.getVariableComment() : this.getVariableName() ).append( " */\n" ); 
		}
		else {
			sb.append( "\n" );
			sb.append( "	/**\n" );
			sb.append( "	 * " ).append( this.getVariableComment()!=null ? this.getVariableComment() : this.getVariableName() ).append( "\n");
			sb.append( "	 */\n" );
		}
		// Annotations are written one per line, in the order they were added, using their
		// toString.
		if( this.annotations.size()>0 ){
			for( Iterator iterator = this.annotations.iterator();iterator.hasNext();){
				AnnotationModel annotationModel=( AnnotationModel ) iterator.next();
				sb.append( "	" + annotationModel.toString() + "\n" );
			}
		}		
		sb.append( "	" + this.getVariableAccessType() ).append( this.isVariableStatic() ? " static" : "" ).append( " " ).append( this.getVariableType() ).append( " " ).append( this.getVariableName() ).append( this.getVariableDefaultValue()!=null ? "=" + ( this.getVariableType().equals( "String" ) ? "\"" : "" )  + this.getVariableDefaultValue() + ( this.getVariableType().equals( "String" ) ? "\"" : "" ) : "").append(";");
		return sb.toString();
	}
	
	/**
	 * 获得annotation
	 * @return
	 * 
	 */
	public List getAnnnotations(){
		// Returns the internal list itself, so annotations added through it appear in the
		// generated code.
		return this.annotations;
	}

	/**
	 * 获得变量修饰关键字
	 * @return
	 * 
	 */
	public String getVariableAccessType() {
		return variableAccessType;
	}
	
	/**
	 * 获得注释
	 * @return
	 * 
	 */
	public String getVariableComment() {
		return variableComment;
	}
	
	/**
	 * 获得默认值
	 * @return
	 * 
	 */
	public String getVariableDefaultValue() {
		return variableDefaultValue;
	}
	
	/**
	 * 是否有get方法
	 * @return
	 * 
	 */
	public boolean ifGet() {
		// generateMode holds a product of the prime flags, so a divisibility test checks each
		// flag. GENERATE_ALL is 15 and is divisible by both 3 and 5, while GENERATE_DISABLED is 1
		// and matches neither. A mode of 0 would pass every test.
		return generateMode % VariableModel.GENERATE_GET == 0 ? true : false;
	}
	
	/**
	 * 是否有set方法
	 * @return
	 * 
	 */
	public boolean ifSet() {
		// Divisible by 3 means the set flag is present, so 3 or 15 pass but 5 does not.
		return generateMode % VariableModel.GENERATE_SET == 0 ? true : false;
	}
	
	/**
	 * 是否有get set 方法
	 * @return
	 * 
	 */
	public boolean ifSetGet() {
		// Both factors are needed, so only multiples of 15 pass.
		return generateMode % ( VariableModel.GENERATE_GET * VariableModel.GENERATE_SET ) == 0 ? true : false;
	}
	
	/**
	 * 获得变量名称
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
	 * 是否将注释整理为1行
	 * @return
	 * 
	 */
	public boolean isCodeIndent() {
		return codeIndent;
	}
	
	/**
	 * 是否是static变量
	 * @return
	 * 
	 */
	public boolean isVariableStatic() {
		return variableStatic;
	}

	/**
	 * 是否将注释整理为1行
	 * @param codeIndent
	 * 
	 */
	public void setCodeIndent(boolean codeIndent) {
		this.codeIndent = codeIndent;
	}


	/**
	 * 设置变量是否有get set方法
	 * @param generateMode
	 * @see #GENERATE_SET
	 * @see #GENERATE_GET
	 * 
	 */
	public void setVaraibleMethodAvalible( int generateMode ) {
		// Expects a product of the flags, e.g. GENERATE_SET*GENERATE_GET for both methods. ifGet
		// and ifSet test this same value.
		this.generateMode=generateMode;
	}
	
	/**
	 * 设置变量修饰关键字
	 * @param variableAccessType
	 * 
	 */
	public void setVariableAccessType( final String variableAccessType ) {
		this.variableAccessType = variableAccessType;
	}
	
	/**
	 * 设置变量注释
	 * @param variableComment
	 * 
	 */
	public void setVariableComment( final String variableComment ){
		this.variableComment = variableComment;
	}
	
	/**
	 * 
	 * @param variableDefaultValue
	 * 
	 */
	public void setVariableDefaultValue( final String variableDefaultValue ) {
		this.variableDefaultValue = variableDefaultValue;
	}
	
	/**
	 * 设置变量名称
	 * @param variableName
	 * 
	 */
	public void setVariableName( final String variableName ) {
		this.variableName = variableName;
	}
	
	/**
	 * 
	 * @param variableStatic
	 * 
	 */
	public void setVariableStatic( final boolean variableStatic ) {
		this.variableStatic = variableStatic;
	}
	
	/**
	 * 
	 * @param variableType
	 * 
	 */
	public void setVariableType( final String variableType ) {
		this.variableType = variableType;
	}	
}
