package org.renbetix.common.code.compile;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;

/**
 * CharSequenceCompilerException is an exception that contains a list of the qualified
 * name of the Java classes that it was attempting to compile when the compilation
 * failure occurred.
 *
 * @see org.renbetix.common.code.compile.CharSequenceCompiler
 */
public class CharSequenceCompilerException extends Exception {
    /** The qualified class names of the classes that could not be compiled. */
	private Set<String> classNames;
    /** This diagnostics contains info about the compilation failure. */
	private transient DiagnosticCollector<JavaFileObject> diagnostics;
	/**
	 * Constructs a CharSequnceCompilerException with a message indicating the classes
	 * that could not be compiled, a Throwable cause, and a DiagnosticCollector containing
	 * information about the compilation failure.
	 * @param message A human-readable description of the failure in compilation.
	 * @param classNames The qualified names of the classes that could not be compiled.
	 * @param cause The Throwable that causes the compilation failure.
	 * @param diagnostics The DiagnosticCollector containing information about the compilation failure.
	 */
	public CharSequenceCompilerException(final String message, final Set<String> classNames, final Throwable cause, final DiagnosticCollector<JavaFileObject> diagnostics) {
		super(message, cause);
		setClassNames(classNames);
		setDiagnostics(diagnostics);
	}

	/**
	 * Constructs a CharSequnceCompilerException with a message indicating the classes
	 * that could not be compiled, and a DiagnosticCollector containing information about
	 * the compilation failure.
	 * @param message A human-readable description of the failure in compilation.
	 * @param classNames The qualified names of the classes that could not be compiled.
	 * @param diagnostics The DiagnosticCollector containing information about the compilation failure.
	 */
	public CharSequenceCompilerException(final String message, final Set<String> classNames, final DiagnosticCollector<JavaFileObject> diagnostics) {
		super(message);
		setClassNames(classNames);
		setDiagnostics(diagnostics);
	}

	/**
	 * Constructs a CharSequnceCompilerException with a Throwable cause, and a DiagnosticCollector
	 * containing information about the compilation failure.
	 * @param classNames The qualified names of the classes that could not be compiled.
	 * @param cause The Throwable that causes the compilation failure.
	 * @param diagnostics The DiagnosticCollector containing information about the compilation failure.
	 */
	public CharSequenceCompilerException(final Set<String> classNames, final Throwable cause, final DiagnosticCollector<JavaFileObject> diagnostics) {
		super(cause);
		setClassNames(classNames);
		setDiagnostics(diagnostics);
	}

	/**
	 * Sets the classes that could not be compiled.
	 * @param classNames The classes that could not be compiled.
	 */
	private void setClassNames(final Set<String> classNames) {
		// Copies the set, so later changes to the caller's set do not show here. A null set makes
		// the HashSet constructor throw NullPointerException.
		this.classNames = new HashSet<String>(classNames);
	}

	/**
	 * Sets the diagnostics for this exception.
	 * @param diagnostics A DiagnosticCollector containing info on the compilation failure.
	 */
	private void setDiagnostics(final DiagnosticCollector<JavaFileObject> diagnostics) {
		this.diagnostics = diagnostics;
	}

	/**
	 * Returns the classes that failed to compile.
	 * @return The classes that could not be compiled.
	 */
	public Collection<String> getClassNames() {
		// Returns a read-only view, so callers cannot change the names held by the exception.
		return Collections.unmodifiableSet(this.classNames);
	}

	/**
	 * Returns a DiagnosticCollector with info on the compilation failure.
	 * @return A DiagnosticCollector with info on the compilation failure.
	 */
	public DiagnosticCollector<JavaFileObject> getDiagnostics() {
		// This is the same collector the compiler wrote to, not a snapshot.
		return this.diagnostics;
	}
}
