package org.renbetix.common.code.compile;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

/**
 * Compiles Java source held in character sequences in memory and loads the
 * resulting classes.  Several classes can be compiled together, so that they
 * may depend on each other.
 */
public class CharSequenceCompiler<T> {
    private final JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    private final ClassLoaderImpl classLoader;
    private final List<String> options;
    private DiagnosticCollector<JavaFileObject> diagnostics;
    private final FileManagerImpl javaFileManager;

	/**
	 * Creates a compiler that use a parent class loader for resolving dependent classes.
	 * The compiled classes will be defined relative to the provided parent
	 * ClassLoader.  Therefore, this compiler will be able to compile classes
	 * that are accessible to the given parent ClassLoader.
	 * @param parent A parent ClassLoader to be used in the compilation.
	 * @param compilerOptions List of String compiler options.
	 */
	public CharSequenceCompiler(final ClassLoader parent, final Collection<String> compilerOptions) {
		// The system compiler is null when only a runtime without the compiler tools is present.
		// Failing here stops every later call from hitting a null compiler.
		if(compiler==null)
			throw new IllegalStateException("系统java编译器无法找到，请确认类路径中已经包含tools.jar（注：JDK 6中默认自带，JRE 6中默认不带）。");
		// With no parent given, classes this class's own loader can see resolve during compilation
		// and loading.
		if(parent==null)
			this.classLoader = new ClassLoaderImpl(this.getClass().getClassLoader());
		else
			this.classLoader = new ClassLoaderImpl(parent);
		
		// The caller's options are copied, so later changes to that collection do not affect
		// compilations.
		this.options = new ArrayList<String>();
		if(compilerOptions!=null)
			this.options.addAll(compilerOptions);
		this.diagnostics = new DiagnosticCollector<JavaFileObject>();

		// create our FileManager which is used by the compiler to create where the output should go
		final JavaFileManager fileManager = compiler.getStandardFileManager(this.diagnostics, null, Charset.forName(Utils.ENCODING));
		this.javaFileManager = new FileManagerImpl(fileManager, this.classLoader);
	}

	private Class<T> loadClass(final String qualifiedClassName) throws ClassNotFoundException {
		return (Class<T>) this.classLoader.loadClass(qualifiedClassName);
	}

	/**
	 * Compiles the given character sequence and returns the Java Class if it compiles
	 * successfully.  The <pre>className</pre> must be the fully qualified name of
	 * the class.  The <pre>contents</pre> must be the content of a valid Java
	 * class file.
	 * @param className The fully qualified name of the class.
	 * @param contents The content of the class to compile.
	 * @param contentTypes The reference types (contracts) which the compiled class should implement.
	 * @return a compiled java class file.
	 * @throws CharSequenceCompilerException if compilation fails
	 * @throws ClassCastException if contentTypes contains a type which the loaded class does
	 * not implement or extends.
	 */
	public synchronized Class<T> compile(final String className, final CharSequence contents, final Class[] contentTypes) throws CharSequenceCompilerException, ClassCastException {
		//清除原有异常信息
		diagnostics = new DiagnosticCollector<JavaFileObject>();
		// The single class goes in under its qualified name, so the result map is looked up by
		// that same key.
		final Map<String,CharSequence> contentsMap = new HashMap<String,CharSequence>(1);
		contentsMap.put(className,contents);
		Class<T> c = this.compile(contentsMap).get(className);
		if(contentTypes!=null){
    		for(final Class t : contentTypes){
    			// Each contract type must be a supertype of the compiled class, otherwise
    			// ClassCastException is thrown after the class has already loaded.
    			if(!t.isAssignableFrom(c))
    				throw new ClassCastException(t.getName());
    		}
		}
		return c;
	}

	/**
	 * Compiles the given character sequences and returns the Java Classes if they compile
	 * successfully.  The keys must be the fully qualified names of
	 * the classes.  Entries with null contents are not compiled.
	 * @param classes A Map of class names and their corresponding content.
	 * @return A Map of class names and their corresponding compiled Java Class file.
	 * @throws CharSequenceCompilerException if compilation fails.
	 */
	public synchronized Map<String,Class<T>> compile(final Map<String,CharSequence> classes) throws CharSequenceCompilerException {
		List<JavaFileObject> fileObject = new ArrayList<JavaFileObject>();
		for(final Map.Entry<String,CharSequence> e : classes.entrySet()){
			final String name = e.getKey();
			final CharSequence contents = e.getValue();
			if(contents==null)
				continue;
			// Splits the qualified name at the last dot. For example, "a.b.C" gives class "C" in
			// package "a.b", and "C" gives the default package "".
			int i1 = name.lastIndexOf('.');
			String className = (i1==-1)?name:name.substring(i1+1);
			String packageName = (i1==-1)?"":name.substring(0,i1);

			final JavaFileObjectImpl javaFileObject = new JavaFileObjectImpl(className, contents);
			fileObject.add(javaFileObject);
			// Registered under the same location, package and file name that the compiler later
			// passes to getFileForInput, so the URI keys match.
			this.javaFileManager.putFileForInput(StandardLocation.SOURCE_PATH, packageName, className + ".java", javaFileObject);
		}
		
		// The task reports success as a Boolean. A null result is treated as failure too.
		final Boolean result = this.compiler.getTask(null, javaFileManager, this.diagnostics, this.options, null, fileObject).call();
		if(result==null || !result.booleanValue()){
			List<Diagnostic<? extends JavaFileObject>> diagnost = diagnostics.getDiagnostics();
			StringBuffer info = new StringBuffer();
			for(Object o : diagnost){
				info.append(o.toString()+"\n");
			}			
			throw new CharSequenceCompilerException("Compilation failed."+"\n"+info.toString(), classes.keySet(), this.diagnostics);
		}
		try {
			final Map<String,Class<T>> compiled = new HashMap<String,Class<T>>();
			// Every key is loaded, including entries skipped for null contents. Those must already
			// be resolvable through the class loader or its parent.
			for(final String name : classes.keySet()){
				compiled.put(name, this.loadClass(name));
			}
			
			return compiled;
		}catch (final ClassNotFoundException e) {
			throw new CharSequenceCompilerException(classes.keySet(), e, this.diagnostics);
		}catch (final IllegalArgumentException e) {
			throw new CharSequenceCompilerException(classes.keySet(), e, this.diagnostics);
		}catch (final SecurityException e) {
			throw new CharSequenceCompilerException(classes.keySet(), e, this.diagnostics);
		}
	}
}
