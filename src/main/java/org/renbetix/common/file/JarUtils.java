/*
 * Finds jar files and lists their entries through the class loader that loaded FileUtils or
 * JarUtils. A class or resource path is looked up with getResources, and each URL is opened. A
 * JarURLConnection then yields the JarFile, whose entries can be filtered by a regex built from a
 * wildcard pattern. getJar(URL) and getJarFile instead wrap a file location in a jar URL of the
 * form jar:file:...!/.
 */
package org.renbetix.common.file;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.StringUtils;
import org.renbetix.common.log.Log;

public class JarUtils {
	/**
	 * 获取jar包
	 * 指定class所在的jar
	 * @param cls
	 * @return
	 */
	public static JarFile getJar(Class cls){
		// Turns the class name into a resource path: dots become slashes and ".class" is appended,
		// so org.x.Foo becomes org/x/Foo.class.
		return getJar(cls.getName().replaceAll("\\.", "/")+".class");
	}
	/**
	 * 获取jar包
	 * 获取class所在的jar
	 * @param classpath
	 * @return
	 */
	public static JarFile getJar(String classpath){
		// Returns the JarFile of the first resource URL that opens as a JarURLConnection.
		// Resources served from directories are skipped. The result is null when none comes from a
		// jar or when any exception is logged.
		try {
			Enumeration<URL> resources = FileUtils.class.getClassLoader().getResources(classpath);
			URL url;
			while (resources.hasMoreElements()) {
				url = resources.nextElement();
				System.out.println("JGP:"+url.getPath());
				URLConnection connection = url.openConnection();
				if (connection instanceof JarURLConnection) {
					return ((JarURLConnection) connection).getJarFile();
				}
			}
		} catch (Exception e) {
			Log.error("getJar faild :" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 获取jar
	 * @param url
	 * @return
	 */
	public static JarFile getJar(URL url){
		try {
			// A URL whose protocol ends in "file" is turned into jar:<url>!/, which points at the
			// jar root. Other URLs are opened and cast as they are.
			if(url.getProtocol().endsWith("file")){
				url=new URL("jar:"+url.toString()+"!/");
			}
			return ((JarURLConnection)url.openConnection()).getJarFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * 获取所有jar入口
	 * @param cls
	 * @return
	 */
	public static List getJarEntrys(Class cls){
		return getJarEntrys(cls, null);
	}
	/**
	 * 获取所有jar入口
	 * @param cls
	 * @param ps
	 * @return
	 */
	public static List getJarEntrys(Class cls,String ps){
		return getJarEntrys(cls.getName().replaceAll("\\.", "/")+".class", ps);
	}
	/**
	 * 获取jar包所有入口
	 * @param classpath
	 * @return
	 */
	public static List getJarEntrys(String classpath){
		return getJarEntrys(classpath, null);
	}
	/**
	 * 获取jar包所有入口
	 * 
	 * @param classpath 资源路径
	 * @param ps 正则表达式 
	 * @return
	 */
	public static List getJarEntrys(String classpath,String ps){
		List list=new LinkedList();
		try {
			ps=ClassUtils.removePreClasspath(ps);
			// A null pattern keeps every entry, as an empty one does.
			if(ps==null) ps="";
			ps=ps.replaceAll("\\.", "\\\\.").replaceAll("\\*", ".*");
			Enumeration resources = FileUtils.class.getClassLoader().getResources(classpath);
			while(resources.hasMoreElements()){
				URL url=(URL)resources.nextElement();
				// Every resource URL is cast to JarURLConnection. Any exception stops the scan and
				// is printed, and the entries gathered so far are returned.
				JarFile jf=((JarURLConnection)url.openConnection()).getJarFile();
				Enumeration<JarEntry> entrys=jf.entries();
				while(entrys.hasMoreElements()){
					JarEntry je=entrys.nextElement();
					if(!StringUtils.isEmpty(ps)&&!je.getName().matches(ps))
							continue;
					list.add(je);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 获取jar下所有文件入口地址
	 * @param classpath
	 */
	public static List getJarEntrysByClasspath(String classpath){
		// Looks up the package directory given by ClassUtils.getPackagepath. Entries are matched
		// against ClassUtils.getClasspathRegex of the classpath with its prefix removed. A
		// resource not served from a jar, or any other failure, raises RuntimeException.
		String packagepath=ClassUtils.getPackagepath(classpath);
	    String regex=ClassUtils.getClasspathRegex(ClassUtils.removePreClasspath(classpath));
	    List list=new LinkedList();
	    try {
	    	final Enumeration<URL> resources = JarUtils.class.getClassLoader().getResources(packagepath);
	        while (resources.hasMoreElements()) {
	            final URL url = resources.nextElement();
	            final URLConnection connection = url.openConnection();
	            if (!(connection instanceof JarURLConnection)&&!JarURLConnection.class.isAssignableFrom(connection.getClass()))
	                throw new RuntimeException("无法处理:"+url.toURI());
	            final JarFile jarFile = ((JarURLConnection) connection).getJarFile();
	            // and iterate all its entries ...
	            for (final Enumeration<JarEntry> entryEnum = jarFile.entries(); entryEnum.hasMoreElements();) {
	                // if this entry is not of our interest, carry on with the next
	                // one:
	                final JarEntry jarEntry = entryEnum.nextElement();
	                // if this entry matches our filter, add it to the list of
	                // candidate resources;
	                if (!jarEntry.getName().matches(regex))
	                    continue;
	                list.add(jarEntry);
	            }
	        }
	    } catch (Exception e) {
	        throw new RuntimeException(e);
	    }
	    return list;
	}

	/**
	 * 获取jar包
	 * @param filepath 文件路径 可以是相对路径  以当前工作目录作为根目录
	 * @return
	 */
	public static JarFile getJarFile(String filepath){
		try {
			filepath=FileUtils.formatFilepath(filepath);
			// The absolute path gets a leading '/' when it lacks one, so a drive-letter path still
			// forms a jar:file:/...!/ URL.
			if(!filepath.startsWith("/"))
				filepath="/"+filepath;
			return ((JarURLConnection)new URL("jar:file:"+filepath+"!/").openConnection()).getJarFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * 获取指定class的资源路径
	 * @return
	 */
	public static String getJarPath(Class cls){
		// Returns the URL string of the class's .class resource, which takes the form
		// jar:file:...!/... when the class sits in a jar. A null cls gives null.
		if(cls==null) return null;
		String classpath=cls.getName().replaceAll("\\.", "/")+".class";
		// 指定类的资源url
		return FileUtils.class.getClassLoader().getResource(classpath).toString();
	}

	public static void main(String[] args) throws Exception {
	}
}
