package org.renbetix.common.code.compile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.tools.JavaFileObject;

import org.renbetix.common.lang.IOUtils;

/**
 * A ClassLoader that uses the known mapping of class names to JavaFileObjectImpl
 * to find and load classes.  If a class is not found in this mapping, it is
 * looked up with Class.forName and then with the default lookup.
 *
 * @see org.renbetix.common.code.compile.JavaFileObjectImpl
 */
final class ClassLoaderImpl extends ClassLoader {
    /** This map is a table of class names and their corresponding Java compiled code. */
	private final Map<String,JavaFileObjectImpl> classes = new HashMap<String,JavaFileObjectImpl>();

	ClassLoaderImpl(final ClassLoader parentClassLoader) {
		super(parentClassLoader);
	}

	/**
	 * Add a Java file object that represents compiled code to this ClassLoader.
	 * @param qualifiedClassName The class name.
	 * @param javaFile The Java file object that represents the compiled code.
	 */
	protected final void add(final String qualifiedClassName, final JavaFileObjectImpl javaFile) {
		// A later output with the same qualified name replaces the earlier one.
		this.classes.put(qualifiedClassName, javaFile);
	}

	protected final Collection<JavaFileObjectImpl> files() {
		return Collections.unmodifiableCollection(this.classes.values());
	}

	@Override
	protected final Class<?> findClass(final String qualifiedClassName) throws ClassNotFoundException {
		final JavaFileObject file = this.classes.get(qualifiedClassName);
		if(file!=null){
			try{
				// Bytes come from the in-memory class output. On an IOException the lookups below
				// are tried instead.
				byte[] bytes = IOUtils.getBytes(file.openInputStream());
				return this.defineClass(qualifiedClassName, bytes, 0, bytes.length);
			}catch(final IOException e){
				// fall back to the lookups below
			}
		}
		
		Class<?> cz = null;
		try {
			// Class.forName uses the loader that defined this class. super.findClass is reached
			// only when that lookup fails, and it throws ClassNotFoundException.
			cz = Class.forName(qualifiedClassName);
		} catch (ClassNotFoundException e) {
			cz = super.findClass(qualifiedClassName);
		}
		return cz;
	}

	@Override
	public final InputStream getResourceAsStream(final String name) {
		if(name.endsWith(".class")){
			// Strips the six characters of ".class" and turns slashes into dots, so "a/b/C.class"
			// becomes "a.b.C".
			final String qualifiedClassName = name.substring(0, name.length()-6).replace('/', '.');
			final JavaFileObjectImpl file = this.classes.get(qualifiedClassName);
			if(file!=null){
				try{
					return new ByteArrayInputStream(IOUtils.getBytes(file.openInputStream()));
				}catch(final IOException e){
					return super.getResourceAsStream(name);
				}
			}
		}

		return super.getResourceAsStream(name);
	}

	@Override
	public final Class<?> loadClass(final String qualifiedClassName) throws ClassNotFoundException {
		return super.loadClass(qualifiedClassName);
	}

	@Override
	protected final synchronized Class<?> loadClass(final String qualifiedClassName, final boolean resolve) throws ClassNotFoundException {
		return super.loadClass(qualifiedClassName, resolve);
	}
}
