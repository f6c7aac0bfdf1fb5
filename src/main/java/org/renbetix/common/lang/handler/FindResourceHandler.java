package org.renbetix.common.lang.handler;

import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.renbetix.common.exception.HandleException;

/**
 * ClassUtils.findResource 找到资源时的回调
 */
public interface FindResourceHandler {
	/**
	 * jar中的资源，resName如 "org.a.B"
	 */
	void handleJar(String resName, JarFile jarFile, JarEntry jarEntry) throws HandleException;

	/**
	 * 目录中的资源，path为文件的绝对路径
	 */
	void handleFile(String resName, String path) throws HandleException;
}
