/*
 * Keeps the compiler's files in memory. Sources registered with putFileForInput are stored under a
 * URI built from location, package and file name, and getFileForInput finds them by building the
 * same URI before it falls back to the wrapped manager. Each class output request creates a
 * JavaFileObjectImpl and adds it to the shared ClassLoaderImpl, so compiled bytes land where that
 * loader can define them. list merges these in-memory files with the wrapped manager's listing.
 */
package org.renbetix.common.code.compile;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardLocation;

import org.renbetix.common.file.FileUtils;

/**
 * A file manager that serves in-memory source files registered with
 * putFileForInput and hands compiled class output to the ClassLoaderImpl.
 *
 * @see org.renbetix.common.code.compile.JavaFileObjectImpl
 */
final class FileManagerImpl extends ForwardingJavaFileManager<JavaFileManager> {
    /** The in-memory input files, keyed by their URI. */
	private final Map<URI, JavaFileObject> fileObjects = new HashMap<URI, JavaFileObject>();
    /** Reference to the ClassLoader that this JavaFileManager will use. */
	private final ClassLoaderImpl classLoader;

	FileManagerImpl(final JavaFileManager fileManager, final ClassLoaderImpl classLoader) {
		super(fileManager);
		this.classLoader = classLoader;
	}
	
	private String formatPath(final String path){
		String p = path;
		if(!p.startsWith("/")){
			p = "/" + p;
		}
		return FileUtils.formatFilepath(p);
	}

	/**
	 * Joins the location name, package and relative name with slashes. SOURCE_PATH, package a.b
	 * and Test.java give SOURCE_PATH/a.b/Test.java, which Utils.toURI then turns into the key.
	 * Storing and lookup must both use this method or their keys will not match.
	 */
	private URI uri(final JavaFileManager.Location location, String packageName, final String relativeName) {
		StringBuilder path = new StringBuilder(location.getName());
		path.append('/');
		path.append(packageName);
		path.append('/');
		path.append(relativeName);
		return Utils.toURI(path.toString());
	}

	@Override
	public final ClassLoader getClassLoader(final JavaFileManager.Location location) {
		// Returns one loader for every location, so the classes the compiler loads and the output
		// files registered below share the same class map.
		return this.classLoader;
	}
	
	@Override
	public final FileObject getFileForInput(final JavaFileManager.Location location, final String packageName, final String relativeName) throws IOException {
		final FileObject o = this.fileObjects.get(this.uri(location, packageName, relativeName));
		return o==null?super.getFileForInput(location, packageName, relativeName):o;
	}

	/**
	 * Associates the fully qualified class name with a Java file object for input.
	 * @param location The location of the file.
	 * @param packageName The name of the package.
	 * @param relativeName The relative name of the file, like Test.java
	 * @param file The Java file object.
	 */
	final void putFileForInput(final StandardLocation location, final String packageName, final String relativeName, final JavaFileObject file) {
		this.fileObjects.put(uri(location, packageName, relativeName), file);
	}

	@Override
	public final JavaFileObject getJavaFileForOutput(final JavaFileManager.Location location, final String qualifiedClassName, final JavaFileObject.Kind kind, final FileObject outputFile) throws IOException {
		// Output is captured in memory under the qualified class name. A second request for the
		// same name replaces the earlier entry in the loader's map.
		final JavaFileObjectImpl file = new JavaFileObjectImpl(qualifiedClassName, kind);
		this.classLoader.add(qualifiedClassName, file);
		return file;
	}

	@Override
	public final String inferBinaryName(final JavaFileManager.Location location, final JavaFileObject file) {
		// Gives in-memory files their own name as the binary name and asks the wrapped manager for
		// all others.
		return (file instanceof JavaFileObjectImpl) ? file.getName() : super.inferBinaryName(location, file);
	}

	@Override
	public final Iterable<JavaFileObject> list(final JavaFileManager.Location location, final String packageName, final Set<JavaFileObject.Kind> kinds, final boolean recurse) throws IOException {
		final Set<JavaFileObject> result = new LinkedHashSet<JavaFileObject>();
		// For class-path class lookups, adds in-memory class files whose name starts with the
		// package. It also adds every file the loader already holds, whatever its package.
		if(location==StandardLocation.CLASS_PATH && kinds.contains(JavaFileObject.Kind.CLASS)) {
			for(final JavaFileObject file : this.fileObjects.values()) {
				if(file.getKind()==JavaFileObject.Kind.CLASS && file.getName().startsWith(packageName)) {
					result.add(file);
				}
			}
			for(final JavaFileObjectImpl file : this.classLoader.files()) {
				result.add(file);
			}
		} else if(location==StandardLocation.SOURCE_PATH && kinds.contains(JavaFileObject.Kind.SOURCE)) {
			for(final JavaFileObject file : this.fileObjects.values()) {
				if(file.getKind()==JavaFileObject.Kind.SOURCE && file.getName().startsWith(packageName)) {
					result.add(file);
				}
			}
		}
		// The wrapped manager's files come last. The LinkedHashSet keeps this order and drops any
		// file object that is already present.
		for(final JavaFileObject file : super.list(location, packageName, kinds, recurse)) {
			result.add(file);
		}
		
		// For the listed package prefixes, prints each listed file to standard output. Both
		// branches return the same set.
		if(packageName.startsWith("com.example") || packageName.startsWith("org.renbetix") || packageName.startsWith("org.dom4j")){
			for(final JavaFileObject f : result){
				System.out.println(packageName+":"+f.getName());
			}
			return result;
		}else{
			return result;
		}
	}
	
	class SimpleJavaFileObjectImpl extends SimpleJavaFileObject{

		public SimpleJavaFileObjectImpl(URI uri, JavaFileObject.Kind kind) {
			super(uri, kind);
		}
		
	}
}
