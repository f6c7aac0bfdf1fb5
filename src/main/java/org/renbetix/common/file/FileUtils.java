/*
 * Static helpers for file paths and file contents. The path helpers work only on strings and
 * accept both '/' and '\\' as separators. The writing helpers create missing parent directories
 * before they write. delete, clearDir, copyFile, moveFile and endWithBytes declare IOException,
 * while several others wrap it in RuntimeException. delete recurses depth-first and clearDir calls
 * it for each child. Directory listings come from _getSubFilePathes, which gathers full paths into
 * one insertion-ordered set across its recursion.
 */
package org.renbetix.common.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.renbetix.common.lang.IOUtils;
import org.renbetix.common.lang.NumberUtils;
import org.renbetix.common.lang.StringUtils;

public class FileUtils {
	/**
	 * Collects the paths of plain files (not directories) under filepath. When isDeep is set it
	 * recurses, passing the same set down so every result lands in it. The suffix filter applies
	 * to every name in the listing, so with exts set a subdirectory is only visited if its own
	 * name ends with one of exts.
	 */
	private static Set _getSubFilePathes(String filepath,final String[] exts,boolean isDeep,Set existPathes){
		if(existPathes==null)
			existPathes=new LinkedHashSet();
		String[] names=null;
		File file=new File(filepath);
		
		if(file.exists()&&file.isDirectory()){
			if(exts!=null)
				names=file.list(new FilenameFilter(){
					public boolean accept(File dir,String name){
						return isExt(name, exts);
					}
				});
			else
				names=file.list();
			int length=names.length;
			for(int i=0;i<length;i++){
				String name=names[i];
				// Each path is built as the parent's path plus separator plus name, so results
				// keep the form of the given filepath; a relative input gives relative results.
				File file_t=new File(file.getPath()+File.separator+name);
				if(file_t.isDirectory()){
					if(isDeep)
						existPathes.addAll(_getSubFilePathes(file_t.getPath(),exts,isDeep,existPathes));
				}else
					existPathes.add(file.getPath()+File.separator+name);
			}
		}else
			existPathes=new HashSet();
		return existPathes;
	}
	/**
	 * 向文件追加内容
	 * @param filepath
	 * @param data
	 * @return
	 */
	public static File append(String filepath,byte[] data){
		RandomAccessFile raf=null;
		try {
			// Creates missing parent directories and the file itself. It then opens the file
			// read-write and seeks to its current length, so data lands after the existing bytes.
			// The method returns a new File for the same path.
			File parent=new File(filepath).getAbsoluteFile().getParentFile();
			if(!parent.exists())
				parent.mkdirs();
			File file=new File(filepath);
			if(!file.exists()){
				file.createNewFile();
			}
			raf = new RandomAccessFile(filepath, "rw");
			raf.seek(raf.length());
			raf.write(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}finally{
			if(raf!=null)
				try {
					raf.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
		}
		return new File(filepath);
	}
	/**
	 * 清空目录
	 * @param file
	 * @throws IOException 
	 */
	public static void clearDir(File file) throws IOException{
		if(!file.isDirectory())
			throw new IOException("待清理的对象不是文件夹:"+file.getAbsolutePath());
		// Removes everything under the directory and leaves the directory itself, empty. A
		// non-directory, including a missing path, is rejected above.
		for(File child:file.listFiles()){
			delete(child);
		}
	}
	
	/**
	 * 清空目录
	 * @param folder
	 * @throws IOException 
	 */
	public static void clearDir(String folder) throws IOException{
		clearDir(new File(folder));
	}
	/**
	 * 文件拷贝
	 * @throws IOException 
	 */
	public static void copyFile(String filepath,String newFilepath) throws IOException{
		// The destination's parents are created first. The copy runs in 1024-byte chunks and
		// writes only the count each read returned. An existing destination is truncated by
		// FileOutputStream and overwritten.
		File file=new File(newFilepath);
		File parent=file.getAbsoluteFile().getParentFile();
		if(!parent.exists())
			parent.mkdirs();
		InputStream is=new FileInputStream(filepath);
		FileOutputStream fos=new FileOutputStream(newFilepath);
		byte[] buff=new byte[1024];
		int read;
		while((read=is.read(buff))!=-1){
			fos.write(buff, 0, read);
		}
		is.close();
		fos.close();
	}
	/**
	 * 剪切文件
	 * @param filepath
	 * @param length
	 */
	public static void cuteFile(String filepath,long length){
		FileInputStream is=null;
		FileOutputStream os=null;
		try{
			File file=new File(filepath);
			String name=file.getName();
			String path=file.getAbsoluteFile().getParentFile().getAbsolutePath();
			File file_new=null;
			// Picks a sibling temporary name made of the original name plus the current
			// millisecond time, and retries until no such file exists.
			while(true){
				file_new=new File(path+File.separator+name+System.currentTimeMillis());
				if(!file_new.exists())
					break;
			}
			file_new.createNewFile();
			is=new FileInputStream(file);
			os=new FileOutputStream(file_new);
			
			byte[] buff=new byte[1024];
			int read;
			// condition is the number of bytes to keep, which truncates length bytes from the end.
			// For example, a 3000-byte file with length 500 keeps 2500: two full chunks bring
			// hasRead to 2048, the third read of 952 would pass 2500, so only 452 more bytes are
			// written.
			long condition=file.length()-length,hasRead=0;
			while((read=is.read(buff))!=-1){
				if(hasRead+read>condition){
					os.write(buff, 0, NumberUtils.toInt(condition-hasRead));
					break;
				}
				os.write(buff, 0, read);
				hasRead+=read;
				os.flush();
			}
			// The streams are closed before the original is deleted and the temporary file is
			// renamed onto its path. Any exception is printed, and the method returns normally.
			os.close();
			is.close();	
			file.delete();
			file_new.renameTo(new File(filepath));
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(os!=null)
					os.close();
				if(is!=null)
					is.close();
			}catch(Exception e){
				throw new RuntimeException(e);
			}
		}
	}
	/**
	 * 删除文件
	 * @param file
	 * @throws IOException 
	 */
	public static void delete(File file) throws IOException{
		// A missing file does nothing. A directory is emptied depth-first through this same method
		// before it is removed. A file that fails to delete is made writable and tried once more.
		// Either failure raises an IOException naming the absolute path.
		if(file.exists()){
			if(file.isDirectory()){
				String[] list=file.list();
				for(String path:list){
					File file_t=new File(file.getPath()+File.separator+path);
					delete(file_t);
				}
				if(!file.delete())
					throw new IOException("文件夹删除失败:"+file.getAbsolutePath());
			}else{
				if(!file.delete()){
					file.setWritable(true);
					if(!file.delete())
						throw new IOException("文件删除失败:"+file.getAbsolutePath());
				}
			}
		}
	}
	/**
	 * 删除文件
	 * @param filepath
	 * @throws IOException 
	 */
	public static void delete(String filepath) throws IOException{
		delete(new File(filepath));
	}
	/**
	 * 获取文件内容 最后是否是某个字符串 
	 * @param filepath
	 * @param target
	 * @return
	 * @throws IOException 
	 */
	public static boolean endWithBytes(String filepath,byte[] target) throws IOException{
		RandomAccessFile raf=null;
		try{
			boolean end=false;
			raf=new RandomAccessFile(filepath, "r");
			long length=raf.length();
			// A file shorter than target gives false. An empty target gives true, since the
			// comparison loop never runs.
			if(length<target.length)
				end=false;
			else{
				end=true;
				raf.seek(length-target.length);
				byte[] bytes=new byte[target.length];
				raf.read(bytes);
				// Every byte is compared, and any mismatch leaves the result false.
				for(int i=bytes.length-1;i>=0;i--){
					if(bytes[i]!=target[i]){
						end=false;
					}
				}
			}
			return end;
		}catch(IOException e){
			throw e;
		}finally{
			if(raf!=null)
				try {
					raf.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
		}
	}
	/**
	 * 格式化文件路径
	 * @param filepath
	 * @return
	 */
	public static String formatFilepath(String filepath){
		return new File(filepath).getAbsolutePath();
	}
	/**
	 * 格式化路径
	 * @param filepath
	 * @return
	 */
	public static String formatPath(String filepath){
		// Any run of '\\', '/' or '|' characters becomes a single '/'. For example, a\\b//c
		// becomes a/b/c.
		return filepath.replaceAll("[\\\\|/]+", "/");
	}
	
	/**
	 * Trailing separators are removed with StringUtils.removeEnd. The method keeps the text after
	 * the last '/' or '\\' and splits it at the last dot. name=true returns the part before that
	 * dot and name=false the part after. When there is no dot, a leading dot or a trailing dot,
	 * name mode returns the whole segment and extension mode returns null. For example,
	 * "dir/a.tar.gz" gives "a.tar" and "gz", and ".bashrc" gives ".bashrc" and null.
	 */
	private static String _getFileNameEles(String filepath,boolean name){
		String filepath_t=filepath;
		filepath_t=StringUtils.removeEnd(StringUtils.removeEnd(filepath_t, "/"), "\\");
		int index=Math.max(-1, filepath_t.lastIndexOf("/"));
		index=Math.max(index, filepath_t.lastIndexOf("\\"));
		if(index>=0)
			filepath_t=filepath_t.substring(index+1);
		int index_name=filepath_t.lastIndexOf(".");
		if(index_name<=0||index_name==filepath_t.length()-1){
			if(!name)
				filepath_t=null;
		}else
			if(name)
				filepath_t=filepath_t.substring(0, index_name);
			else
				filepath_t=filepath_t.substring(index_name+1);
		return filepath_t;
	}
	/**
	 * 获取文件扩展名
	 * @param filepath
	 * @return
	 */
	public static String getFileExtension(String filepath){
		return _getFileNameEles(filepath, false);
	}
	/**
	 * 获取文件名
	 * @param filepath
	 * @return
	 */
	public static String getFileName(String filepath){
		filepath=formatPath(filepath);
		String str=null;
		// Yields null for a path ending in '/'.
		if(!filepath.endsWith("/")){
			// With no '/' the index is -1, so the whole string is returned.
			int index=filepath.lastIndexOf("/");
			str=filepath.substring(index+1);
		}
		return str;
	}
	/**
	 * 获取文件纯净名
	 * @param filepath
	 * @return
	 */
	public static String getFilePureName(String filepath){
		return _getFileNameEles(filepath, true);
	}
	/**
	 * 获取父目录路径
	 * @param filepath
	 * @return
	 */
	public static String getParentPath(String filepath){
		// One trailing '/' is dropped first, so "a/b/" gives "a". A path without '/' gives null,
		// and "/x" gives the empty string.
		filepath=formatPath(filepath);
		if(filepath.endsWith("/"))
			filepath=filepath.substring(0,filepath.length()-1);
		int index=filepath.lastIndexOf("/");
		if(index>=0)
			return filepath.substring(0,index);
		else
			return null;
	}
	/**
	 * 获取路径
	 * @param url
	 * @return
	 */
	public static String getPath(URL url){
		// url.getFile() returns the path together with any query string.
		String path=url.getFile();
		// Every percent escape is decoded; a "+" stays a plus.
		return URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
	}
	/**
	 * 获取文件夹下所有文件路径
	 * @param folderPath
	 * @param isDeep
	 * @return
	 */
	public static Set getSubFilePathes(String folderPath,boolean isDeep){
		return  _getSubFilePathes(folderPath,null,isDeep,null);
	}
	/**
	 * 获取文件夹下所有文件路径
	 * @param folderPath
	 * @param isDeep
	 * @return
	 */
	public static Set getSubFilePathes(String folderPath,String[] exts,boolean isDeep){
		// exts are plain suffixes matched case-sensitively with endsWith. Writing ".txt" rather
		// than "txt" keeps names like "mytxt" from matching.
		return  _getSubFilePathes(folderPath,exts,isDeep,null);
	}
	/**
	 * 字符串是否以某个后缀结尾
	 * @param str
	 * @param exts
	 * @return
	 */
	public static boolean isExt(String str,String[] exts){
		// An empty exts array gives false. An empty string in exts matches any name.
		boolean b=false;
		for(int i=0;i<exts.length;i++){
			if(str.endsWith(exts[i])){
				b=true;
				break;
			}
		}
		return b;
	}
	/**
	 * 创建文件(序列化对象)
	 * @param filepath
	 * @param content
	 * @return
	 */
	public static File makeFile(String filepath,Serializable content){
		return makeFile(filepath, SerializeUtils.toBytes(content));
	}
	/**
	 * 创建文本文件
	 * @param filepath
	 * @param content
	 * @return
	 */
	public static File makeFile(String filepath,String content){
		// getBytes() encodes with the platform default charset.
		return makeFile(filepath, content.getBytes());
	}
	/**
	 * 创建文件 
	 * @param filepath
	 * @param data
	 * @return
	 */
	public static File makeFile(String filepath,byte[] data){
		FileOutputStream os=null;
		try {
			// Any existing file is deleted and a new one is created before data is written. The
			// file therefore holds exactly data, and any IOException becomes a RuntimeException.
			File parent=new File(filepath).getAbsoluteFile().getParentFile();
			if(!parent.exists())
				parent.mkdirs();
			File file=new File(filepath);
			if(file.exists())
				file.delete();
				
			file.createNewFile();
			os=new FileOutputStream(file);
			os.write(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}finally{
			if(os!=null)
				try {
					os.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
		}
		return new File(filepath);
	}
	/**
	 * 文件移动
	 * @param originPath
	 * @param destPath
	 * @throws IOException 
	 */
	public static void moveFile(String originPath,String destPath) throws IOException{
		// A missing origin is ignored. Otherwise an existing destination is deleted and the
		// destination's parent is created before renameTo. renameTo is retried once after making
		// the origin writable, and a second failure raises IOException.
		File origin=new File(originPath);
		if(origin.exists()){
			File dest=new File(destPath);
			if(dest.exists()){
				dest.delete();
			}
			if(!dest.getAbsoluteFile().getParentFile().exists()){
				dest.getAbsoluteFile().getParentFile().mkdirs();
			}
			if(!origin.renameTo(dest)){
				origin.setWritable(true);
				if(!origin.renameTo(dest))
					throw new IOException("无法重命名文件:"+originPath);
			}
		}
	}
	/**
	 * 文件转为字节数组 
	 * @param filepath
	 * @return
	 */
	public static byte[] read2Bytes(String filepath){
		try {
			return IOUtils.getBytes(IOUtils.getInputStreamByFilepath(filepath));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * 文件转为字符串
	 * @param file
	 * @return
	 */
	public static String read2String(File file){
		try {
			return IOUtils.getString(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * 文件转为字符串
	 * @param filepath
	 * @return
	 */
	public static String read2String(String filepath){
		return IOUtils.getString(IOUtils.getInputStreamByFilepath(filepath));
	}
	/**
	 * 文件转为字符串<p>同read2String(filepath) 不过filepath一定是一个真实路径</p>
	 * @param file
	 * @return
	 */
	public static String readFile(File file){
		try {
			return IOUtils.getString(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * 移除尾分隔符
	 * @param str
	 * @return
	 */
	public static String removeEndSeperator(String str){
		// Strips every trailing '\\' or '/'. For example, "a/b//" becomes "a/b" and "///" becomes
		// "".
		while(true){
			if(str.endsWith("\\")||str.endsWith("/"))
				str=str.substring(0, str.length()-1);
			else
				break;
		}
		return str;
	}
	/**
	 * 移除扩展名
	 * @param filepath
	 * @return
	 */
	public static String removeExtension(String filepath){
		// Cuts the extension and its dot from the end of the whole path, so "dir/a.tar.gz" gives
		// "dir/a.tar". When getFileExtension returns null or an empty string, the path is returned
		// unchanged.
		String extension=getFileExtension(filepath);
		if(!StringUtils.isEmpty(extension))
			filepath=filepath.substring(0,filepath.length()-extension.length()-1);
		return filepath;
	}
	/**
	 * 移除头分隔符
	 * @param str
	 * @return
	 */
	public static String removeStartSeperator(String str){
		// Strips every leading '\\' or '/', so "//a/b" becomes "a/b".
		while(true){
			if(str.startsWith("\\")||str.startsWith("/"))
				str=str.substring(1);
			else
				break;
		}
		return str;
	}
	/**
	 * 写入文件
	 * @param file
	 * @param data
	 */
	public static void writeFile(File file,byte[] data){
		FileOutputStream os=null;
		try {
			// Unlike makeFile, this does not create parent directories. It overwrites any existing
			// content.
			os=new FileOutputStream(file);
			os.write(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}finally{
			if(os!=null)
				try {
					os.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
		}
	}
}
