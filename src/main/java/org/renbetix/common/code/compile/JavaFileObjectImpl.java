/*
 * In-memory file objects for the Java compiler API. A source object hands its stored text to the
 * compiler. An output object keeps the bytes the compiler writes, so they can be read back through
 * openInputStream.
 */
package org.renbetix.common.code.compile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.tools.SimpleJavaFileObject;

/**
 * 内存中的Java文件：源码（SOURCE）或编译器写出的字节码（CLASS）。
 * 输出文件的getName()就是类的限定名，FileManagerImpl.inferBinaryName依赖这一点。
 */
final class JavaFileObjectImpl extends SimpleJavaFileObject {
	/** 编译器写出的字节码 */
	private ByteArrayOutputStream byteCode;
	/** 源码，输出文件为null */
	private final CharSequence source;

	/**
	 * 源码文件
	 * @param baseName 类的简单名，如 Test
	 * @param source 源码
	 */
	JavaFileObjectImpl(final String baseName, final CharSequence source) {
		super(Utils.toURI(baseName + ".java"), Kind.SOURCE);
		this.source = source;
	}

	/**
	 * 编译输出文件
	 * @param name 类的限定名
	 * @param kind 文件类型
	 */
	JavaFileObjectImpl(final String name, final Kind kind) {
		super(Utils.toURI(name), kind);
		this.source = null;
	}

	@Override
	public CharSequence getCharContent(final boolean ignoreEncodingErrors) throws UnsupportedOperationException {
		// Output objects hold no text, so asking them for it fails.
		if (source == null) {
			throw new UnsupportedOperationException("getCharContent()");
		}
		return source;
	}

	@Override
	public InputStream openInputStream() {
		// Before anything has been written, this gives an empty stream rather than failing.
		return new ByteArrayInputStream(byteCode == null ? new byte[0] : byteCode.toByteArray());
	}

	@Override
	public OutputStream openOutputStream() {
		// Each call starts a new buffer, so a second write replaces the earlier bytecode instead
		// of adding to it.
		byteCode = new ByteArrayOutputStream();
		return byteCode;
	}
}
