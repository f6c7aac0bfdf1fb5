/*
 * Static helpers that open input streams from the classpath or the file system, and drain streams
 * into a byte array or a decoded string. Reads go in fixed-size chunks into a ByteBuffer or
 * StringBuffer until read reports no more data. Failures are handled differently per method: some
 * rethrow as RuntimeException, getStreamBytesByPath returns null, and getBytes lets IOException
 * through.
 */
package org.renbetix.common.lang;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Set;

import org.renbetix.common.buffer.ByteBuffer;

public class IOUtils{

  /**
   * Reads 1024 bytes at a time until read reports end of stream, then closes the stream, so the
   * caller hands the stream over to this method.
   */
  public static byte[] getBytes(InputStream inputStream) throws IOException{
    byte[] bs = new byte[1024];
    int len = 0;

    ByteBuffer b = new ByteBuffer();

    while ((len = inputStream.read(bs)) > 0){
      b.append(bs, 0, len);
    }

    inputStream.close();

    return b.getBytes();
  }

  /**
   * 依次用已知的 classloader 及本类加载资源流
   * 
   * @param path
   *          路径
   * @return InputStream
   */
  public static InputStream getInputStreamByClasspath(String path){
    // Loaders are tried in the set's iteration order and the first non-null stream wins; the
    // caller must close the returned stream.
    Set<ClassLoader> loaders = ClassUtils.getClassLoaders();
    InputStream inputStream;
    for (ClassLoader loader : loaders){
      inputStream = loader.getResourceAsStream(path);
      if (inputStream != null){
        return inputStream;
      }
    }
    // Class.getResourceAsStream resolves a path without a leading slash relative to this class's
    // package, unlike the loaders above.
    inputStream = IOUtils.class.getResourceAsStream(path);
    if (inputStream != null){
      return inputStream;
    }else{
      throw new RuntimeException("未找到资源:" + path);
    }
  }

  public static InputStream getInputStreamByFile(File file){
    InputStream returnInputStream = null;
    try{
      // A missing or unreadable file surfaces as FileNotFoundException, which is rethrown
      // unchecked.
      returnInputStream = new FileInputStream(file);
    }catch (Exception e){
      throw new RuntimeException(e);
    }
    return returnInputStream;
  }

  public static InputStream getInputStreamByFilepath(String filepath){
    return getInputStreamByFile(new File(filepath));
  }

  /**
   * 功能描述 : 用系统 classloader 读取相对路径资源的字节
   * 
   * @param assignClasspath
   *          相对路径
   * @return byte[]
   */
  public static byte[] getStreamBytesByPath(String assignClasspath){
    String input_classpath = ClassUtils.removePreClasspath(assignClasspath);
    // Leading separators are stripped because ClassLoader resource names take no leading slash;
    // File.separator is the platform separator, so only that character is removed.
    while (input_classpath.startsWith(File.separator)){
      input_classpath = input_classpath.substring(1);
    }
    ClassLoader urlClassLoader = ClassLoader.getSystemClassLoader();
    InputStream inputStream = urlClassLoader.getResourceAsStream(input_classpath);
    // A missing resource yields null rather than an exception, and a read error below also yields
    // null.
    if (inputStream == null){
      return null;
    }else{
      try{
        ByteBuffer b = new ByteBuffer();
        byte[] bs = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(bs)) > 0){
          b.append(bs, 0, len);
        }
        return b.getBytes();
      }catch (Exception e){
        e.printStackTrace();
        return null;
      }finally{
        try{
          inputStream.close();
        }catch (IOException e){
          e.printStackTrace();
        }
      }
    }
  }

  public static String getString(InputStream inputStream){
    return getString(inputStream, "UTF-8", 1024);
  }

  public static String getString(InputStream inputStream, String charsetName){
    return getString(inputStream, charsetName, 1024);
  }

  /**
   * Decodes the whole stream with the named charset, reading bufferLength chars at a time, then
   * closes both the stream and the reader. An unknown charset or a read error becomes a
   * RuntimeException. A bufferLength of zero reads nothing and returns an empty string.
   */
  public static String getString(InputStream inputStream, String charsetName, int bufferLength){
    String tmpStr;
    InputStreamReader isr = null;
    try{
      String charset = charsetName;
      isr = new InputStreamReader(inputStream, charset);
      String streamStr = "";
      int bf = bufferLength;
      char[] ba = new char[bf];
      int len = 0;
      StringBuffer sb = new StringBuffer();
      while ((len = isr.read(ba)) > 0){
        sb.append(ba, 0, len);
      }
      streamStr = sb.toString();
      tmpStr = streamStr;
    }catch (Exception e){
      throw new RuntimeException(e);
    }finally{
      if (inputStream != null){
        try{
          inputStream.close();
        }catch (Exception e){
          e.printStackTrace();
        }
      }
      if (isr != null){
        try{
          isr.close();
        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }
    return tmpStr;
  }
}
