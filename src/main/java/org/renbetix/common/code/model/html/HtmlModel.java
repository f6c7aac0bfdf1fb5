/*
 * Holds one HTML body string; generateHtmlString returns it exactly as set, and it stays null
 * until setHtmlBody is called.
 */
package org.renbetix.common.code.model.html;

/**
 * HTML代码模型
 */
public class HtmlModel {
	
	private String htmlBody;

	public HtmlModel() {
	}

	/**
	 * 生成html字符串
	 * @return
	 */
	public String generateHtmlString() {
		return htmlBody;
	}

	public String getHtmlBody() {
		return htmlBody;
	}

	public void setHtmlBody(String htmlBody) {
		this.htmlBody = htmlBody;
	}
}
