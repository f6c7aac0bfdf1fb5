/*
 * Loads and updates java.util.Properties files. The read overloads parse a File, a path or a
 * caller's stream, and turn failures into RuntimeException; the caller's stream is not closed
 * here. write loads any existing properties from the path, sets one key and stores all entries
 * back, rewriting the whole file.
 */
package org.renbetix.common.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {
	public static Properties read(File file){
		Properties p=new Properties();
		try {
			try (FileInputStream fis = new FileInputStream(file)) {
				p.load(new BufferedInputStream(fis));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return p;
	}
	public static Properties read(InputStream in){
		Properties p=new Properties();
		try {
			p.load(new BufferedInputStream(in));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return p;
	}
	public static Properties read(String filepath){
		return read(new File(filepath));
	}
	public static void write(String filepath,String key,String value){
		Properties p=new Properties();
		try {
			// 先读取已有内容, 再打开输出流(打开输出流会清空文件)
			if(new File(filepath).exists())
				try (FileInputStream fis = new FileInputStream(filepath)) {
					p.load(fis);
				}
			try (FileOutputStream fos = new FileOutputStream(filepath)) {
				p.setProperty(key, value);
				// store writes entries in Properties' own order. Comments that were in the file
				// are not kept.
				p.store(fos, "");
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
			
	}
}
