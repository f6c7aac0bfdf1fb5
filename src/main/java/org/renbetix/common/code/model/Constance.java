/*
 * Holds string constants for code models, such as the access modifier keyword public.
 */
package org.renbetix.common.code.model;

/**
 * 代码模型常量
 */
public class Constance {
	/**
	 * 访问权限
	 */
	public static class AccsessType {
		public static final String PUBLIC = "public";
	}
}
