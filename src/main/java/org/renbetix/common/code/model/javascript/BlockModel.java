/*
 * Builds a block of JavaScript text from a comment and a body held in a StringBuffer. Lines added
 * with append end in CRLF, and generateBlockString puts an optional one-line doc comment before
 * the body.
 */
package org.renbetix.common.code.model.javascript;

/**
 * javascript模块
 */
public class BlockModel {
	
	/** 模块体  */
	private StringBuffer blockBody=new StringBuffer( "" );
	
	/** 
	 * 模块注解
	 */
	private String blockComment=null;
	
	/**
	 * 默认构造函数
	 */
	public BlockModel(){
		this.blockBody=new StringBuffer();
	}
	
	/**
	 * 
	 * @param blockBody
	 */
	public BlockModel( final String blockBody ){
		this.blockBody=new StringBuffer();
		// Appends the text as given, with no line ending added. A null argument is appended as the
		// text null.
		this.blockBody.append( blockBody );
	}
	
	/**
	 * 追加内容
	 * @param constance
	 * 
	 */
	public void append( final String constance ){
		// Each call ends with CRLF, so append("a") then append("b") gives a\r\nb\r\n.
		this.blockBody.append( constance ).append( "\r\n" );
	}

	/**
	 * 生成模块代码
	 * @return
	 * 
	 */
	public String generateBlockString(){
		StringBuffer sb=new StringBuffer();
		if( this.blockComment!=null ){
			sb.append( "\n" + "/** " + this.blockComment +" */\n" );
		}
		sb.append( this.blockBody );
		return sb.toString();
	}
	
	/**
	 * getBlockBody
	 * @return
	 * 
	 */
	public String getBlockBody() {
		return this.blockBody.toString();
	}

	/**
	 * 获得模块注释
	 * @return
	 * 
	 */
	public String getBlockComment() {
		return blockComment;
	}

	/**
	 * 设置模块体
	 * @param blockBody
	 * 
	 */
	public void setBlockBody( final String blockBody ) {
		// Replaces the whole buffer, so all text added earlier with append is dropped. A null
		// argument throws NullPointerException from the StringBuffer constructor.
		this.blockBody = new StringBuffer( blockBody ) ;
	}
	
	/**
	 * 设置block注释
	 * @param blockComment
	 * 
	 */
	public void setBlockComment( final String blockComment ) {
		this.blockComment = blockComment;
	}	
}
