/*
 * Reflection and classpath helpers. Classpath patterns with "**" and "*" wildcards are turned into
 * a regex by getClasspathRegex and rooted at a directory by getPackagepath. The scanners then walk
 * class-loader jar and directory resources to list class or resource names, or pass each match to
 * a handler. Field and method lookup funnels through getFields0 and getMethods0, which build on
 * getExtendFields and getExtendMethods and filter by name, type and modifier. These four keep
 * per-class results in static HashMaps while cache is true. The type filters and getConstructor
 * compare types with isEqualImpl, which treats a primitive and its wrapper as equal and accepts
 * subtypes.
 */
package org.renbetix.common.lang;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.renbetix.common.code.describer.CNull;
import org.renbetix.common.exception.AmbiguousException;
import org.renbetix.common.exception.HandleException;
import org.renbetix.common.exception.InvokeException;
import org.renbetix.common.exception.NoFoundException;
import org.renbetix.common.exception.UnSupportException;
import org.renbetix.common.file.FileUtils;
import org.renbetix.common.js.JSONObject;
import org.renbetix.common.lang.handler.FindResourceHandler;
import org.renbetix.common.regex.RegexUtils;

public class ClassUtils{
	public static ClassLoader cl;
	/**
	 * When true, getExtendFields, getExtendMethods, getFields0 and getMethods0 both read and fill
	 * their static maps. When false, every call recomputes and nothing is stored.
	 */
	public static boolean cache=true;
	/**
	 * Maps a class to an inner map from a string form of the query arguments to a Field[]. It is
	 * read through cache_return and written through cache_update.
	 */
	private static Map caches_getFields0=new HashMap();
	/**
	 * Maps a class directly to the result of getExtendFields for that class.
	 */
	private static Map caches_getExtendFields=new HashMap();
	private static Map caches_getMethods0=new HashMap();
	private static Map caches_getExtendMethods=new HashMap();
	/**
	 * 别名类型
	 */
	public static Map nicktypes=MapUtils.toMap(new Object[][]{
		{"string",String.class},{"int",int.class},{"long",long.class},{"boolean",boolean.class},
		{"double",double.class},{"float",float.class},{"char",char.class},{"byte",byte.class},
		{"date",Date.class},{"map",Map.class},{"list",List.class},{"object",Object.class},{"jsonobject",JSONObject.class},{"jsonarray",org.renbetix.common.js.JSONArray.class},
		
	});
	/**
	 * Wrapper classes searched by getEncapClass through their static TYPE field. void is not
	 * listed, so getEncapClass(void.class) finds nothing.
	 */
	private static Class[] encapClasses=new Class[]{Integer.class,
									   Long.class,
									   Double.class,
									   Float.class,
									   Boolean.class,
									   Byte.class,
									   Character.class,
									   Short.class};
	
	/**
	 * Null becomes "", giving "classpath:/". The prefix is added, and the path trimmed, only when
	 * "classpath:/" appears nowhere in the text; for example "a/b.xml" becomes
	 * "classpath:/a/b.xml".
	 */
	public static String addPreClasspath(String path){
		if(path==null) path="";
		if(path.indexOf("classpath:/")<0) return "classpath:/"+path.trim();
		return path;
	}
	/**
	 * Returns CNull.class as a miss marker so callers can tell "not cached" apart from any stored
	 * value. The per-class inner map is created on first touch.
	 */
	private static Object cache_return(Map cacher,Class type,Object key){
		if(!cacher.containsKey(type)){
			cacher.put(type,new HashMap());
		}
		Map caches=(Map)cacher.get(type);
		if(caches.containsKey(key)){
			return caches.get(key);
		}
		return CNull.class;
	}
	/**
	 * Creates the per-class inner map if needed, then stores value under key.
	 */
	private static void cache_update(Map cacher,Class type,Object key,Object value){
		if(!cacher.containsKey(type)){
			cacher.put(type,new HashMap());
		}
		Map caches=(Map)cacher.get(type);
		caches.put(key,value);
	}
	/**
	 * Strips the prefix and resolves the name through this class's own loader. The result is the
	 * URL path text, so characters such as spaces stay percent-encoded. It returns null when no
	 * resource is found.
	 */
	public static String classpath2Filepath(String classpath){
		URL url=ClassUtils.class.getClassLoader().getResource(removePreClasspath(classpath));
		if(url==null) return null;
		return url.getPath();
	}
	public static void findResource(String classpath,FindResourceHandler handler) throws HandleException{
		// The regex is matched against jar entry names prefixed with "/" and against file names
		// built from the root, so patterns are expected to begin with "/".
		String patternResName=classpath==null?null:getClasspathRegex(classpath);;
		String doattern=getPackagepath(classpath);
		// ClassLoader.getResources takes names without a leading slash, so "/com/x" becomes
		// "com/x".
		String doatternResName=StringUtils.removeStart(doattern.replaceAll("\\.", "/"),"/");
		Set<ClassLoader> cls=getClassLoaders();
		try{
			for(ClassLoader cl:cls){
				Enumeration<URL> urls=cl.getResources(doatternResName);
				while(urls.hasMoreElements()){
					URL url=urls.nextElement();
					if("jar".equals(url.getProtocol())){
						URLConnection urlConnection = url.openConnection();
		                if (urlConnection instanceof JarURLConnection) {
		                    JarURLConnection jarURLConnection=(JarURLConnection) urlConnection;
		                    JarFile jarFile = jarURLConnection.getJarFile();
		                    Enumeration<JarEntry> enumeration = jarFile.entries();
		                    while (enumeration.hasMoreElements()){
		                        JarEntry jarEntry = enumeration.nextElement();
		                        if (!jarEntry.isDirectory()){
		                        	// The handler gets a dotted name with any ".class" removed,
		                        	// for example "com/x/A.class" gives "com.x.A". The regex is
		                        	// still tested on the raw entry name.
		                        	String resourceName=StringUtils.removeEnd(jarEntry.getName().replaceAll("[\\\\/]", "."),".class");
		                            if(patternResName!=null&&!("/"+jarEntry.getName()).matches(patternResName)) continue;
		                            handler.handleJar(resourceName, jarFile, jarEntry);
		                        }
		                    }
		                }
					}else if("file".equals(url.getProtocol())){
						File file=new File(FileUtils.getPath(url));
		                if (file.exists()){
		                    // The length of the root directory's path is used to cut that prefix
		                    // off each file path found below it.
		                    int l = file.getPath().length();
		                    Set<String> filepathes = FileUtils.getSubFilePathes(file.getAbsolutePath(), null, true);
		                    for(String path:filepathes){
		                        // The name is the root plus the relative path with backslashes
		                        // turned to slashes, so root "/com/x" and file part "\a\B.class"
		                        // give "/com/x/a/B.class".
		                        String resourceName = doattern + path.substring(l).replaceAll("\\\\", "/");
		                        if(patternResName!=null&&!resourceName.matches(patternResName)) continue;
		                        handler.handleFile(resourceName, path);
		                    }
		                }
					}
				}
			}
		}catch(IOException e){
			// I/O failures are rethrown unchecked. The scan stops there, and any matches already
			// handed to the handler have been processed.
			throw new RuntimeException(e);
		}
	}
	/**
	 * Uses the thread's context loader. ClassLoader.loadClass does not run static initialisers and
	 * does not resolve primitive names such as "int".
	 */
	public static Class forName(String className) throws ClassNotFoundException{
		 return Thread.currentThread().getContextClassLoader().loadClass(className);
	}
	/**
	 * One trailing "[]" is stripped, the alias or full class name is resolved, and a
	 * one-dimensional array class is built from it. "int[]" gives int[].class and "string[]" gives
	 * String[].class. "int[][]" is passed to Class.forName as "int[]" and fails with
	 * ClassNotFoundException.
	 */
	public static Class getClassByNicktype(String type) throws ClassNotFoundException{
		boolean list=false;
		if(type.endsWith("[]")){
			type=type.substring(0,type.length()-2);
			list=true;
		}
		Class clazz=null;
		if(nicktypes.containsKey(type)) clazz=(Class)nicktypes.get(type);
		if(clazz==null) clazz=Class.forName(type);
		if(list) clazz=Array.newInstance(clazz, 1).getClass();
		return clazz;
	}
	/**
	 * Orders loaders child to parent, starting from the context loader. The bootstrap loader is
	 * represented by a null parent, so it ends the loop and is not added.
	 */
	public static Set getClassLoaders(){
		Set result=new LinkedHashSet();
		ClassLoader l=Thread.currentThread().getContextClassLoader();
        result.add(l);
        while((l=l.getParent())!=null){
        	 result.add(l);
        }
        return result;
	}
	public static String[] getClassNames(Class[] clazzs){
		String[] names=new String[clazzs.length];
		for(int i=0;i<names.length;i++){
			names[i]=clazzs[i].getName();
		}
		return names;
	}
	/**
	 * The same directory and jar walk as findResource, but for one loader only. Matches are turned
	 * into dotted names by resName2ClassName. Matching files that are not classes are listed too,
	 * so "/com/x/a.xml" becomes "com.x.a.xml".
	 */
	public static Set <String> getClassNamesByClasspath(ClassLoader cl,String classpath){
		String patternResName=classpath==null?null:getClasspathRegex(classpath);;
		String doattern=getPackagepath(classpath);
		String doatternResName=StringUtils.removeStart(doattern.replaceAll("\\.", "/"),"/");
		Set <String> result=new LinkedHashSet();
		try{
			Enumeration<URL> urls=cl.getResources(doatternResName);
			while(urls.hasMoreElements()){
				URL url=urls.nextElement();
				if("jar".equals(url.getProtocol())){
					URLConnection urlConnection = url.openConnection();
	                if (urlConnection instanceof JarURLConnection) {
	                    JarURLConnection jarURLConnection=(JarURLConnection) urlConnection;
	                    Enumeration<JarEntry> enumeration = jarURLConnection.getJarFile().entries();
	                    while (enumeration.hasMoreElements()){
	                        JarEntry jarEntry = enumeration.nextElement();
	                        if (!jarEntry.isDirectory()){
	                        	String resourceName=StringUtils.removeEnd(jarEntry.getName().replaceAll("[\\\\/]", "."),".class");
	                            if(patternResName!=null&&!("/"+jarEntry.getName()).matches(patternResName)) continue;
	                            result.add(resName2ClassName(resourceName));
	                        }
	                    }
	                }
				}else if("file".equals(url.getProtocol())){
					File file=new File(FileUtils.getPath(url));
	                if (file.exists()){
	                    int l = file.getPath().length();
	                    Set<String> filepathes = FileUtils.getSubFilePathes(file.getAbsolutePath(), null, true);
	                    for(String path:filepathes){
	                        String resourceName = doattern + path.substring(l).replaceAll("\\\\", "/");
	                        if(patternResName!=null&&!resourceName.matches(patternResName)) continue;
	                        result.add(resName2ClassName(resourceName));
	                    }
	                }
				}
			}
		}catch(Exception e){
			// Any failure, not only I/O, is printed and then rethrown unchecked.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
        return result;
	}
	public static Set <String> getClassNamesByClasspath(String classpath){
		return getClassNamesByClasspath(Thread.currentThread().getContextClassLoader(),classpath);
	}
	/**
	 * 按文件目录，查找类
	 */
	public static Set <String> getClassNamesByFilepath(final String classpath,String dirpath){
		// Returns null rather than an empty set when the directory does not exist.
		Set <String> result=null;
		File file=new File(dirpath);
		if(file.exists()){
			result=new LinkedHashSet ();
			Set<String> filepathes = FileUtils.getSubFilePathes(file.getAbsolutePath(), null, true);
			int l = file.getPath().length();
			String patternResName=classpath==null?null:getClasspathRegex(classpath);
			for(String path:filepathes){
				// The path is taken relative to the given directory, so "<dir>/org/a/B.class"
				// becomes "/org/a/B.class". The pattern must therefore be written from that
				// directory down.
				String resName = path.substring(l).replaceAll("\\\\", "/");
				if(patternResName!=null&&!resName.matches(patternResName)) continue;
				result.add(resName2ClassName(resName));
			}
		}
		return result;
	}
    /**
     * Scans only the given jar. A null classpath accepts every non-directory entry.
     */
    public static Set <String> getClassNamesByJarFile(final String classpath,JarFile jarFile){
        Set <String> result=new LinkedHashSet();
        String patternResName=classpath==null?null:getClasspathRegex(classpath);
        Enumeration<JarEntry> enumeration = jarFile.entries();
        while (enumeration.hasMoreElements()){
            JarEntry jarEntry = enumeration.nextElement();
            if (!jarEntry.isDirectory()){
            	String resName=StringUtils.removeEnd(jarEntry.getName().replaceAll("[\\\\/]", "."),".class");
                if(patternResName!=null&&!("/"+jarEntry.getName()).matches(patternResName)) continue;
                result.add(resName2ClassName(resName));
            }
        }
        return result;
    }
	public static Set getClassNamesByPackageName(ClassLoader cl,String packageName){
		return getClassNamesByClasspath(cl,"/"+packageName.replaceAll("\\.", "/")+"/**/*.class");
	}
	public static Set getClassNamesByPackageName(String packageName){
		return getClassNamesByPackageName(Thread.currentThread().getContextClassLoader(),packageName);
	}
	/**
	 * Uses Class.forName, which resolves through the caller's loader and initialises each class,
	 * unlike forName above.
	 */
	public static Class[] getClassesByNames(String[] clazzs) throws ClassNotFoundException{
		Class[] cls=new Class[clazzs.length];
		for(int i=0;i<cls.length;i++){
			cls[i]=Class.forName(clazzs[i]);
		}
		return cls;
	}
	/**
	 * A null array gives null. Each element must be non-null, because its runtime class is read.
	 */
	public static Class[] getClassesByObjs(Object... objs){
		 if(objs!=null){
			Class[] cls=new Class[objs.length];
			for(int i=0;i<cls.length;i++){
				cls[i]=objs[i].getClass();
			}
			return cls;
		}
		return null;
	}
	public static String getClasspathRegex(String classpath){
		return classpath.replaceAll("(\\*\\*/)","@")
			            .replaceAll("\\.","\\\\.")
			            .replaceAll("\\*","[^/]*").replaceAll("@",".*")
			            .replaceAll("\\$", "\\\\\\$");
	}
	public static Constructor getConstructor(Class clazz,Class[] paramTypes){
		// A null type list is treated as a no-argument lookup.
		paramTypes=paramTypes==null?new Class[0]:paramTypes;
		// Only public constructors are considered. The first one whose parameters accept
		// paramTypes under isEqualImpl is returned.
		Constructor[] constructors=clazz.getConstructors();
		for(Constructor constructor:constructors){
			Class[] paramClazzs=constructor.getParameterTypes();
			if(isEqualImpl(paramTypes,paramClazzs)) return constructor;
		}
		return null;
	}
	/**
	 * Compares each wrapper's TYPE with clazz, so int.class gives Integer.class. A non-primitive
	 * argument returns null.
	 */
	public static Class getEncapClass(Class clazz){
		if(clazz.isPrimitive()){
			for(Class cls:encapClasses){
				boolean equals;
				try{
					equals=cls.getField("TYPE").get(null).equals(clazz);
				}catch(Exception e){
					throw new RuntimeException(e);
				}
				if(equals) return cls;
			}
		}
		return null;
	}
	/**
	 * Collects declared fields, including private and static ones, from clazz and then each
	 * superclass, stopping before Object. A field whose name was already collected from a subclass
	 * is skipped, so the subclass field hides the superclass field of the same name. Interface
	 * constants are not included.
	 */
	public static Field[] getExtendFields(Class clazz){
		Field[] result;
		if(cache&&caches_getExtendFields.containsKey(clazz)){
			result=((Field[])caches_getExtendFields.get(clazz));
		}else{
			Class type=clazz;
			Set fields=new LinkedHashSet();
			while(clazz!=null&&clazz!=Object.class){
				Field[] currentClzzFields=clazz.getDeclaredFields();
				for(Field field:currentClzzFields){
					boolean exists=false;
					for(Iterator it=fields.iterator();it.hasNext();){
						Field existedField=(Field)it.next();
						if(field.getName().equals(existedField.getName())){
							exists=true;
							break;
						}
					}
					if(!exists) fields.add(field);
				}
				clazz=clazz.getSuperclass();
			}
			result=(Field[])ArrayUtils.toArray(fields, Field.class);
			// The result is cached under the original class, because clazz has been walked up to
			// its superclasses by this point.
			if(cache) caches_getExtendFields.put(type,result);
		}
		return result;
	}
	 /**
	  * Collects declared methods from clazz and then each superclass, stopping before Object. A
	  * method with the same name and parameter types as one already taken from a subclass is
	  * skipped, so overrides hide the methods they override. The return type is not compared.
	  */
	 public static Method[] getExtendMethods(Class clazz){
		 Method[] result;
		 if(cache&&caches_getExtendMethods.containsKey(clazz)){
			 result=(Method[])caches_getExtendMethods.get(clazz);
		 }else{
			  Class type=clazz;
			  Set methods=new LinkedHashSet ();
		      while(clazz!=null&&clazz!=Object.class){
		        Method[] currentClzzMethods=clazz.getDeclaredMethods();
		        for(Method m:currentClzzMethods){
			        boolean exists=false;
			        for(Iterator it=methods.iterator();it.hasNext();){
				        Method existedMethod=(Method)it.next();
				        if(m.getName().equals(existedMethod.getName())
				         &&StringUtils.toString(m.getParameterTypes()).equals(StringUtils.toString(existedMethod.getParameterTypes()))){
					       exists=true;
					       break;
				        }
			         }
			        if(!exists) methods.add(m);
		            }
		      	 clazz=clazz.getSuperclass();
		         }
		         result=(Method[])ArrayUtils.toArray(methods, Method.class);
		         if(cache) caches_getExtendMethods.put(type,result);
		         }
		      return result;
          }
	/**
	 * The name may contain "*" wildcards. The first match in subclass-first order is returned, or
	 * null when there is none.
	 */
	public static Field getField(Class clazz,String name)  {
		Field[] fields=getFields0(clazz,new String[]{name},null,null);
		if(fields==null||fields.length==0) return null;
		return fields[0];
	}
	/**
	 * Throws NoFoundException instead of returning null.
	 */
	public static Class getFieldClass(Class clazz,String name) throws NoFoundException {
		Field f=getField(clazz,name);
		if(f==null) throw new NoFoundException(clazz.getName()+" 未找到成员"+name);
		return f.getType();
	}
	/**
	 * 爆力获取(支持私有、禁止私有检测)
	 */
	public static Field getFieldForce(Class clazz,String name) {
		return getFieldForce(clazz, name, true);
	}
	/**
	 * 爆力获取
	 * @param force   支持私有字段
	 */
	public static Field getFieldForce(Class clazz,String name,boolean force)  {
		// getFieldsForce lists only fields declared on clazz itself, so unlike getField this does
		// not find inherited fields. Names are compared exactly, with no wildcards.
		Field[] fs=getFieldsForce(clazz);
		for(Field f:fs) if(f.getName().equals(name)){
			if(force) f.setAccessible(true);
			return f;
		}
		return null;
	}
	/**
	 * The field is looked up on the runtime class through getField, so inherited fields and
	 * wildcard names apply.
	 */
	public static Object getFieldValue(Object obj,String fname) throws InvokeException,NoFoundException{
		Field f=getField(obj.getClass(),fname);
		if(f==null) throw new NoFoundException(obj.getClass().getName()+" 未找到成员"+fname);
		return getFieldValue(obj,f);
	}
	public static Object getFieldValue(Object obj,Field field) throws InvokeException,NoFoundException{
		// Making the field accessible lets private fields be read. For a static field the obj
		// argument is ignored.
		if(!field.isAccessible()) field.setAccessible(true);
		try{
			return field.get(obj);
		}catch(Exception e){
			// Any reflective failure becomes an InvokeException carrying the message text.
			throw new InvokeException(e.getMessage());
		}
	}

	public static Field[] getFields(Class clazz){
		return getFields0(clazz, null, null, null);
	}

	public static Field[] getFields(Class clazz,String name)  {
		return getFields0(clazz,new String[]{name},null,null);
	}

	/**
	 * Every flag in modifier must be set on the field. For example {Modifier.STATIC,
	 * Modifier.FINAL} keeps only static final fields.
	 */
	public static Field[] getFields(Class clazz,String name,Class type,int[] modifier){
		return getFields0(clazz,new String[]{name},type,modifier);
	}
	/**
	 * A field passes when its name matches one of the patterns, a null pattern matching any name.
	 * The type test is isEqualImpl(type, fieldType), which accepts the same type, its primitive or
	 * wrapper counterpart, or a field type that is a supertype of type. So type String accepts an
	 * Object field.
	 */
	public static Field[] getFields0(Class clazz,String[] names,Class type,int[] modifier){
		if(cache){
			// The cache key is the string form of the whole argument list within the class's own
			// map.
			String key=StringUtils.toString(new Object[]{clazz,names,type,modifier});
			Object result=cache_return(caches_getFields0,clazz,key);
			if(result!=CNull.class) return (Field[])result;
		}
		Set filterfields=new LinkedHashSet();
		Set clzzFieldNames=new LinkedHashSet();
		// Calls getExtendFields on clazz and again on each superclass. The superclass results are
		// already included in the first call, so names seen once are skipped and subclass-first
		// order is kept.
		while(true){
			Field[] currentClzzFields=getExtendFields(clazz);
			for(Field field:currentClzzFields){
				if(clzzFieldNames.contains(field.getName())) continue;
				if(names!=null&&names.length>0){
					boolean continueFlag=true;
					for(String name:names){
						// "$" and "." are escaped and "*" becomes ".*", so "user*" matches
						// "userName" and "a.b" matches only those literal characters.
						name=name==null?".*":name.replaceAll("\\$", "\\\\\\$").replaceAll("\\.","\\\\.").replaceAll("\\*",".*");
						if(field.getName().matches(name)){
							continueFlag=false;
							break;
						}
					}
					if(continueFlag) continue;
				}
				if((type!=null&&!isEqualImpl(type,field.getType()))||(modifier!=null&&!java.util.Arrays.stream(modifier).allMatch(f->(field.getModifiers()&f)==f))) continue;
				filterfields.add(field);
				clzzFieldNames.add(field.getName());
			}
			clazz=clazz.getSuperclass();
			// The loop ends after the last class below Object, or at once for an interface, whose
			// superclass is null.
			if(clazz==null||clazz.equals(Object.class)) break;
		}
		Field[] result=(Field[])ArrayUtils.toArray(filterfields, Field.class);
		if(cache) cache_update(caches_getFields0, clazz, null, result);
		return result;
	}
	/**
	 * 获取类自身声明的所有字段(含私有字段)
	 * @param clazz    目标类型
	 */
	public static Field[] getFieldsForce(Class clazz) {
		// Calls Class's private getDeclaredFields0 reflectively with false, which asks for all
		// declared fields rather than only public ones. Any reflective failure is rethrown as
		// RuntimeException.
		try {
			Method getDeclaredFields0=Class.class.getDeclaredMethod("getDeclaredFields0", new Class[]{Boolean.TYPE});
			getDeclaredFields0.setAccessible(true);
			return (Field[])getDeclaredFields0.invoke(clazz, new Object[]{false});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public static Class getInnerClass(Class clazz,String classSimpleName){
		// Matches member classes of any access by simple name, ignoring case. The first match is
		// returned.
		Class[] cls=clazz.getDeclaredClasses();
		for(Class cl:cls){
			if(cl.getSimpleName().equalsIgnoreCase(classSimpleName)) return cl;
		}
		return null;
	}
	public static List getInnerClasses(Class clazz,String simpleNameRegex){
		Class[] cls=(Class[])clazz.getDeclaredClasses();
		List result=new LinkedList ();
		for(Class cl:cls)
			if(RegexUtils.matches(cl.getSimpleName(),(simpleNameRegex==null?null:simpleNameRegex.replaceAll("\\.","\\\\.").replaceAll("\\*",".*")),true)) result.add(cl);
		return result;
	}
	/**
	 * 获取所有接口
	 */
	public static Set getInterfaces(Class clazz){
			// Gathers interfaces of clazz and of every superclass, recursing into superinterfaces.
			// If clazz is itself an interface it is included. A LinkedHashSet removes repeats and
			// keeps discovery order.
			Set result=new LinkedHashSet();
			Class target=clazz;
			while(target!=null){
				if(target.isInterface()) result.add(target);
				Class[] intfs=target.getInterfaces();
				if(intfs!=null&&intfs.length>0){
					for(int i=0;i<intfs.length;i++){
						result.add(intfs[i]);
						Set supercls=getInterfaces(intfs[i]);
						if(supercls!=null&&supercls.size()>0) result.addAll(supercls);
					}
				}
				// For an interface getSuperclass returns null, so only one round runs.
				target=target.getSuperclass();
				if(target==null) break;
			}
			return result;
    }
	public static Method getMethod(Class clazz,String name) throws AmbiguousException{
		// Every getMethod overload passes -1 for "any parameter count", null for unused filters
		// and false for isRegex, then delegates to getMethod0.
		return getMethod0(clazz,name,null,-1,null,null,false);
	}
	public static Method getMethod(Class clazz,String name,int paramLen) throws AmbiguousException{
		return getMethod0(clazz,name,null,paramLen,null,null,false);
	}
	public static Method getMethod(Class clazz,String name,int paramLen,Class returnType,int[] modifier) throws AmbiguousException{
		return getMethod0(clazz,name,null,paramLen,returnType,modifier,false);
	}
	public static Method getMethod(Class clazz,String name,int paramLen, boolean isRegex) throws AmbiguousException{
		return getMethod0(clazz,name,null,paramLen,null,null,isRegex);
	}
	public static Method getMethod(Class clazz,String name,int paramLen,int[] modifier) throws AmbiguousException{
		return getMethod0(clazz,name,null,paramLen,null,modifier,false);
	}

	public static Method getMethod(Class clazz,String name, boolean isRegex) throws AmbiguousException{
		return getMethod0(clazz, name, null, -1, null, null, isRegex);
	}

	public static Method getMethod(Class clazz,String name,int[] modifier) throws AmbiguousException{
		return getMethod0(clazz,name,null,-1,null,modifier,false);
	}
	public static Method getMethod(Class clazz, String name, Class[] paramTypes) throws AmbiguousException {
		return getMethod0(clazz, name, paramTypes, -1, null, null, false);
	}
	public static Method getMethod(Class clazz, String name, Class[] paramTypes, Class returnType, int[] modifier) throws AmbiguousException {
		return getMethod0(clazz, name, paramTypes, -1, returnType, modifier, false);
	}
	public static Method getMethod(Class clazz, String name, Class[] paramTypes, int[] modifier) throws AmbiguousException {
		return getMethod0(clazz, name, paramTypes, -1, null, modifier, false);
	}
	/**
	 * The expected form is "pkg.Cls#name(p1,p2)". Without "(" any overload is accepted, so
	 * "a.B#run" matches by name only. "a.B#run()" requires zero parameters.
	 */
	public static Method getMethod(String fullMethodName) throws ClassNotFoundException, AmbiguousException {
		boolean anyFlag=false;
		if(fullMethodName.indexOf("(")<0){
			anyFlag=true;
			fullMethodName+="()";
		}
		// A missing "#" makes substring fail with StringIndexOutOfBoundsException.
		String clzzName=fullMethodName.substring(0,fullMethodName.indexOf("#"));
		String mName=fullMethodName.substring(fullMethodName.indexOf("#")+1,fullMethodName.indexOf("("));
		Class clzz=forName(clzzName);
		if(!anyFlag){
			// Parameter names are split on "," without trimming, so spaces become part of the
			// class name. They are resolved through forName, so primitive names such as "int" are
			// not found.
			String[] paramClzzNames=fullMethodName.endsWith("()")?new String[0]:fullMethodName.substring(fullMethodName.indexOf("(")+1,fullMethodName.length()-1).split(",");
			Class[] paramClazzs=new Class[paramClzzNames.length];
			for(int i=0;i<paramClazzs.length;i++){
				paramClazzs[i]=forName(paramClzzNames[i]);
			}
			return getMethod(clzz, mName, paramClazzs);
		}else{
			return getMethod(clzz, mName);
		}
	}
	public static Method getMethod0(Class clazz,String name,Class[] paramTypes,int paramLen,Class returnType,int[] modifier) throws AmbiguousException{
		return getMethod0(clazz,name,paramTypes,paramLen,returnType,modifier,false);
	}
	public static Method getMethod0(Class clazz,String name,Class[] paramTypes,int paramLen,Class returnType,int[] modifier,boolean isRegex) throws AmbiguousException{
		// More than one match throws AmbiguousException. None returns null.
		Method[] ms= getMethods0(clazz,new String[]{name},paramTypes,paramLen,returnType,modifier,isRegex);
		if(ms.length>1) throw new AmbiguousException("无法识别"+clazz.getName()+"#"+name+"多个方法");
		if(ms==null||ms.length==0) return null;
		return ms[0];
	}
	public static Method[] getMethods(Class clazz){
		// Lists every method of the class chain, excluding those declared by Object.
		return getMethods0(clazz,null,null,-1,null,null);
	}
	public static Method[] getMethods(Class clazz,String name,Class[] paramTypes,int paramLen,Class returnType,int[] modifier){
		return getMethods0(clazz,new String[]{name},paramTypes,paramLen,returnType,modifier);
	}

	public static Method[] getMethods(Class clazz,String name,Class[] paramTypes,Class returnType){
		return getMethods(clazz,name,paramTypes,-1,returnType,null);
	}
	public static Method[] getMethods(Class clazz,String name,Class[] paramTypes,int[] modifier){
		return getMethods(clazz,name,paramTypes,-1,null,modifier);
	}
	public static Method[] getMethods0(Class clazz,String[] names,Class[] paramTypes,int paramLen,Class ReturnType,int[] modifier){
		return getMethods0(clazz, names, paramTypes, paramLen, ReturnType, modifier, false);
	}

	/**
	 * @param names    支持通配符
	 * @param paramLen 参数小于0时，不过滤
	 */
	public static Method[] getMethods0(Class clazz,String[] names,Class[] paramTypes,int paramLen,Class ReturnType,int[] modifier, boolean isRegex){
		// isRegex is part of the cache key, so the same name queried in both modes is cached
		// separately.
		if(cache){
			String key=StringUtils.toString(new Object[]{clazz,names,paramTypes,paramLen,ReturnType,modifier, isRegex});
			Object result=cache_return(caches_getMethods0,clazz,key);
			if(result!=CNull.class) return (Method[])result;
		}
		Set filterMethods=new LinkedHashSet ();
		Set clzzNameMs=new LinkedHashSet ();
		while(true){
			Method[] currentClzzMethods=getExtendMethods(clazz);
			for(Method m:currentClzzMethods){
				Class[] paramClazzs=m.getParameterTypes();
				StringBuilder sb=new StringBuilder();
				// The key is the name, "#" and the parameter types, such as "run#" plus their
				// string form. It keeps one entry per signature, taking the subclass method first.
				sb.append(m.getName()).append("#").append(StringUtils.toString(paramClazzs));
				String key=sb.toString();
				if(clzzNameMs.contains(key)) continue;
				if(names!=null&&names.length>0){
					boolean continueFlag=true;
					for(String name:names){
						// The wildcard escaping runs even when isRegex is true, and the result is
						// then matched by RegexUtils. A null name is passed on unchanged.
						name=name==null?null:name.replaceAll("\\$", "\\\\\\$").replaceAll("\\.","\\\\.").replaceAll("\\*",".*");
						if(RegexUtils.matches(m.getName(), name, isRegex)){
							continueFlag=false;
							break;
						}
					}
					if(continueFlag) continue;
				}
				// All filters must pass. paramTypes: each given type must equal, box or unbox to,
				// or be a subtype of the declared parameter. paramLen: an exact count when it is 0
				// or more. modifier: every bit set. ReturnType: the declared return type must
				// equal, box to, or be a subtype of it, so Object accepts a method returning
				// String.
				if((paramTypes!=null&&!isEqualImpl(paramTypes,paramClazzs))
				  ||(paramLen>=0&&paramClazzs.length!=paramLen)
				  ||(modifier!=null&&!java.util.Arrays.stream(modifier).allMatch(f->(m.getModifiers()&f)==f))
				  ||(ReturnType!=null&&!isEqualImpl(m.getReturnType(),ReturnType))) continue;
				filterMethods.add(m);
				clzzNameMs.add(key.toString());
			}
			clazz=clazz.getSuperclass();
			if(clazz==null||clazz.equals(Object.class)) break;
		}
		Method[] result=(Method[])ArrayUtils.toArray(filterMethods, Method.class);
		if(cache){
			cache_update(caches_getMethods0,clazz,null,result);
		}
		return result;
	}
	/**
	 * "a.b.C" gives "a.b". A name without a dot gives null.
	 */
	public static String getPackageNameByClassName(String className){
		int i=className.lastIndexOf(".");
		if(i>=0) return className.substring(0,i);
		return null;
	}
	public static String getPackagepath(String classpath){
		String packagepath;
		int pIndex=classpath.indexOf("*");
		if(pIndex>0){
			int d=classpath.substring(0,pIndex).lastIndexOf("/");
			packagepath=classpath.substring(0,d);
		}else if(pIndex==0){
			packagepath="/";
		}else{
			int d=classpath.lastIndexOf("/");
			if(d>0){
				packagepath= classpath.substring(0,d);
			}else{
				packagepath=classpath;
			}
		}
		return packagepath;
	}
	/**
	 * The same walk as findResource over every loader, collecting names instead of calling a
	 * handler.
	 */
	public static Set getResNamesByClasspath(String classpath,String ext){
		String patternResName=classpath==null?null:getClasspathRegex(classpath);;
		String doattern=getPackagepath(classpath);
		String doatternResName=StringUtils.removeStart(doattern.replaceAll("\\.", "/"),"/");
		Set<ClassLoader> cls=getClassLoaders();
		Set<String> result=new LinkedHashSet();
		try{
			for(ClassLoader cl:cls){
				Enumeration<URL> urls=cl.getResources(doatternResName);
				while(urls.hasMoreElements()){
					URL url=urls.nextElement();
					if("jar".equals(url.getProtocol())){
						URLConnection urlConnection = url.openConnection();
		               if (urlConnection instanceof JarURLConnection) {
		                   JarURLConnection jarURLConnection=(JarURLConnection) urlConnection;
		                   Enumeration<JarEntry> enumeration = jarURLConnection.getJarFile().entries();
		                   while (enumeration.hasMoreElements()){
		                       JarEntry jarEntry = enumeration.nextElement();
		                       if (!jarEntry.isDirectory()){
		                       	   // Jar names are dotted and lose "."+ext, so "conf/app.xml" with
		                       	   // ext "xml" becomes "conf.app".
		                       	   String resName=StringUtils.removeEnd(jarEntry.getName().replaceAll("[\\\\/]", "."),
		                       	   			"."+ext);
		                           if(patternResName!=null&&!("/"+jarEntry.getName()).matches(patternResName)) continue;
		                           result.add(resName);
		                       }
		                   }
		               }
					}else if("file".equals(url.getProtocol())){
						File file=new File(FileUtils.getPath(url));
		                if (file.exists()){
		                   int l = file.getPath().length();
		                   Set<String> filepathes = FileUtils.getSubFilePathes(file.getAbsolutePath(), null, true);
		                   for(String path:filepathes){
		                       // Directory names are slash paths from the root with the extension
		                       // kept, for example "/conf/app.xml".
		                       String resName = doattern + path.substring(l).replaceAll("\\\\", "/");
		                       if(patternResName!=null&&!resName.matches(patternResName)) continue;
		                       result.add(resName);
		                   }
		               }
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
        return result;
	}
	/**
	 * 获取静态属性值
	 */
	public static Object getStaticFieldValue(Class clazz,String fieldName) throws InvokeException,NoFoundException{
		// The field is found through getField, so inherited fields and wildcards apply. For a
		// non-static field, get(null) throws NullPointerException, which surfaces as an
		// InvokeException.
		Field field=getField(clazz,fieldName);
		if(field==null) throw new NoFoundException(clazz.getName()+" 未找到成员"+fieldName);
		if(!field.isAccessible()) field.setAccessible(true);
		try{
			return field.get(null);
		}catch(Exception e){
			throw new InvokeException(e.getMessage());
		}
	}
	/**
	 * 获取类型转换方法
	 */
    public static Method getToMethod(Class clazz,Class returnType) {
    	// The method name is "to" plus the simple name of returnType, so String looks for a public
    	// no-argument toString returning String or a subtype. Returns null when absent. Ambiguity
    	// becomes a RuntimeException.
    	String name=toSimpleName(returnType.getName());
		try{
			return getMethod(clazz, "to"+name, 0, returnType, new int[]{Modifier.PUBLIC});
		}catch(AmbiguousException  e){
			throw new RuntimeException(e);
		}
	}
	public static Object invoke(Object obj,Method method) throws InvokeException{
		// Invokes with an empty argument array.
		return invoke(obj,method,new Object[]{});
	}
	public static Object invoke(Object obj,Method method,Object[] args) throws InvokeException{
		try{
			// Does not change accessibility. Every exception, including InvocationTargetException
			// from the target, is wrapped in InvokeException.
			return method.invoke(obj, args);
		}catch(Exception e){
			throw new InvokeException(e);
		}
	}
	public static boolean isBigDecimal(Class clazz){
		return clazz.equals(BigDecimal.class);
	}
	public static boolean isBigInteger(Class clazz){
		return clazz.equals(BigInteger.class);
	}
	public static boolean isBoolean(Class clazz){
		return clazz.equals(boolean.class)||clazz.equals(Boolean.class);
	}
	public static boolean isByte(Class clazz){
		return clazz.equals(byte.class)||clazz.equals(Byte.class);
	}
	public static boolean isChar(Class clazz){
		 return clazz.equals(char.class)||clazz.equals(Character.class);
	}
	public static boolean isClass(Class clazz){
		return clazz.equals(Class.class);
	}
	public static boolean isClasspath(String classpath){
		// Checks the prefix "classpath:" after trimming. addPreClasspath and removePreClasspath
		// look for "classpath:/" instead.
		return classpath.trim().startsWith("classpath:");
	}
	public static boolean isCollection(Class clazz){
		return Collection.class.isAssignableFrom(clazz);
	}
	public static boolean isDate(Class clazz){
		return Date.class.isAssignableFrom(clazz);
	}
	public static boolean isDouble(Class clazz){
		return clazz.equals(double.class)||clazz.equals(Double.class);
	}
	public static boolean isEqual(Class c1,Class c2){
		 // True for the same class or a primitive/wrapper pair. int and Integer give true, int and
		 // Long give false.
		 return c1.equals(c2)
				||(c1.isPrimitive()&&c2.equals(getEncapClass(c1)))
				||(c2.isPrimitive()&&c1.equals(getEncapClass(c2)));
	}
	/**
	 * 判断两个类相等
	 */
	public static boolean isEqualImpl(Class c1,Class c2){
		// Peels matching array dimensions, then applies isEqual or c2.isAssignableFrom(c1).
		// (String[], Object[]) is true, (Object, String) is false, and (int[], Integer[]) is true
		// through the component types. A difference in array depth returns false.
		while(true){
			if(c1.isArray()==c2.isArray()){
				if(c1.isArray()){
					c1=c1.getComponentType();
					c2=c2.getComponentType();
					continue;
				} else return isEqual(c1,c2)||c2.isAssignableFrom(c1);
			} else return false;
		}
	}
	/**
	 * 判断两个类可实例化相等（主要指扩展类和父类相等）
	 */
	public static boolean isEqualImpl(Class[] cls,Class[] targets){
		// Requires equal lengths and a positional match for each pair, so two empty arrays match.
		if(cls.length==targets.length){
			for(int i=0;i<cls.length;i++){
				if(!isEqualImpl(cls[i],targets[i])) return false;
			}
			return true;
		}
		return false;
	}
	public static boolean isFloat(Class clazz){
		return clazz.equals(float.class)||clazz.equals(Float.class);
	}
	public static boolean isInt(Class clazz){
		return clazz.equals(int.class)||clazz.equals(Integer.class);
	}
	public static boolean isList(Class clazz){
		return List.class.isAssignableFrom(clazz);
	}
	public static boolean isLong(Class clazz){
		return clazz.equals(long.class)||clazz.equals(Long.class);
	}
	public static boolean isMap(Class clazz){
		 return Map.class.isAssignableFrom(clazz);
	}
	public static boolean isNumber(Class clazz){
		 // Covers Number subclasses such as BigDecimal, plus the numeric primitives. char and
		 // boolean are excluded.
		 return Number.class.isAssignableFrom(clazz)||isInt(clazz)||isLong(clazz)||isDouble(clazz)||isByte(clazz)||isFloat(clazz)||isShort(clazz);
	}
	public static boolean isSet(Class clazz){
		return Set.class.isAssignableFrom(clazz);
	}
	public static boolean isShort(Class clazz){
		return  clazz.equals(short.class)||clazz.equals(Short.class);
	}
	public static boolean isString(Class clazz){
		return  clazz.equals(String.class);
	}
	public static boolean isVoid(Class clazz){
	  return clazz.equals(void.class)||clazz.equals(Void.class);
	}
	/**
	 * 修饰符匹配
	 */
	public static boolean matchModifier(int accessFlag){
		// True when any of the tested flag bits is set. 0 gives false, and so does a value with
		// only the synchronized bit 0x20, since that bit is not tested.
		return Modifier.isPublic(accessFlag)||Modifier.isPrivate(accessFlag)||Modifier.isStatic(accessFlag)||Modifier.isFinal(accessFlag)
			 ||Modifier.isProtected(accessFlag)||Modifier.isAbstract(accessFlag)||Modifier.isInterface(accessFlag)||Modifier.isNative(accessFlag)
			 ||Modifier.isStrict(accessFlag)||Modifier.isTransient(accessFlag)||Modifier.isVolatile(accessFlag);
	}
	public static boolean matchModifiers(int... accessFlags){
		// Every flag must pass. An empty argument list returns true.
		for(int accessFlag: accessFlags){
			if(!matchModifier(accessFlag)) return false;
		}
		return true;
	}
	public static String readResouceText(String name) throws NoFoundException{
		// Asks loaders child to parent and reads the first stream found as text. The name takes no
		// leading slash, as ClassLoader expects.
		Set<ClassLoader> ls=ClassUtils.getClassLoaders();
		for(ClassLoader l:ls){
			InputStream ins=l.getResourceAsStream(name);
			if(ins!=null){
				return IOUtils.getString(ins);
			}
		}
		throw new NoFoundException("未找到资源:"+name);
	}
	public static String removePreClasspath(String classpath){
		// Null stays null. When the prefix is present the text is trimmed and every "classpath:/"
		// is removed, so "classpath:/a/b.xml" becomes "a/b.xml". Other strings are returned
		// untouched.
		if(classpath==null) classpath=null;
		else if(classpath.indexOf("classpath:/")>=0) classpath=classpath.trim().replaceAll("classpath:/","");
		return classpath;
	}
	public static String resName2ClassName(String resName){
		// "/com/x/A.class" gives "com.x.A". A name already dotted only loses ".class".
		return StringUtils.removeEnd(StringUtils.removeStart(resName, "/").replaceAll("/", "."),".class");
	}
	public static void setField(Object obj,String fieldName,Object value) throws NoFoundException,InvokeException,UnSupportException{
		// The field is resolved on the runtime class, so inherited fields and wildcard names
		// apply.
		Field field=getField(obj.getClass(),fieldName);
		if(field==null) throw new NoFoundException("未找到成员"+obj.getClass().getName()+"#"+fieldName);
		setField(obj,field,value);
	}
	public static void setField(Object obj,Field field,Object value) throws UnSupportException,InvokeException{
		if(!field.isAccessible()) field.setAccessible(true);
		// A null target is allowed only for static fields. It is rejected before any value is
		// converted.
		if(obj==null&&!Modifier.isStatic(field.getModifiers())){
			throw new UnSupportException("非静态成员"+field.getDeclaringClass().getName()+"#"+field.getName()+"不能静态方式设置");
		}
		try{
			// The value is converted to the field's type by ObjectUtils.toObject before
			// assignment.
			field.set(obj, ObjectUtils.toObject(value, field.getType()));
		}catch(Exception e){
			throw new InvokeException(e.getMessage());
		}
	}
	public static void setFields(Object obj,Class clazz,Map properties) throws UnSupportException,InvokeException{
		// Each map key must be a String. It is matched exactly against the fields from
		// getExtendFields, so a superclass field hidden by a subclass field of the same name is
		// not set. Keys with no matching field are ignored.
		Field[] fields=getExtendFields(clazz);
		for(Iterator it=properties.keySet().iterator();it.hasNext();){
			String key=(String)it.next();
			Object value=properties.get(key);
			for(Field f:fields){
				if(f.getName().equals(key)) setField(obj,f,value);
			}
		}
	}
	public static void setFields(Object obj,Map properties) throws UnSupportException,InvokeException{
		setFields(obj,obj.getClass(),properties);
	}
	public static void setStaticField(Class clazz,String fieldName,Object value) throws UnSupportException,InvokeException,NoFoundException{
		  Field field=getField(clazz,fieldName);
		  if(field==null) throw new NoFoundException("未找到成员"+clazz.getName()+"#"+fieldName);
		  setField(null,field,value);
	}

	public static void setStaticFields(Class clazz,Map properties) throws InvokeException,UnSupportException{
		  // With a null target every matching field must be static; the first non-static one
		  // throws UnSupportException.
		  setFields(null, clazz, properties);
	}
	public static String toSimpleName(String fullName){
		// "a.b.C" gives "C". A name without a dot is returned whole.
		return fullName.substring(fullName.lastIndexOf(".")+1);
	}
	public static void main(String[] args){
		 // Prints the class names found by getClassNamesByFilepath for a fixed pattern under a
		 // fixed local directory.
		 System.out.println(getClassNamesByFilepath("/org/renbetix/eos/*/rpc/*RPC.class"
				 ,"D:/WOR_HOME/ECLIPSE_WORKSPACE/eos/trunk/WebRoot/WEB-INF/classes"));
	}







}
