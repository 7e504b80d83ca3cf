/*
 * Exception raised when an in-memory compile fails or its classes cannot be loaded. It carries the
 * set of requested class names and the compiler's collected diagnostics, and each constructor
 * stores a copy of the names and the collector as given.
 */
package org.renbetix.common.code.compile;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;

/**
 * Signals that errors have occurred while compiling a CharSequence in memory.
 */
public class CharSequenceCompilerException extends Exception
{

	private Set<String> classNames;

	public CharSequenceCompilerException (final Set<String> names, final Throwable cause,
					final DiagnosticCollector<JavaFileObject> diagnostics)
	{
		super(cause);
		this.setClassNames(names);
		this.setDiagnostics(diagnostics);
	}

	public CharSequenceCompilerException (final String message, final Set<String> names,
					final DiagnosticCollector<JavaFileObject> diagnostics)
	{
		super(message);
		this.setClassNames(names);
		this.setDiagnostics(diagnostics);
	}

	public CharSequenceCompilerException (final String message, final Set<String> names, final Throwable cause,
					final DiagnosticCollector<JavaFileObject> diagnostics)
	{
		super(message, cause);
		this.setClassNames(names);
		this.setDiagnostics(diagnostics);
	}

	/**
	 * Marked transient, so the diagnostics are not kept if the exception is serialized.
	 */
	private transient DiagnosticCollector<JavaFileObject>	diagnostics;

	public Collection<String> getClassNames ()
	{
		// Callers get a read-only view of the copy made in setClassNames, so later changes to the
		// caller's set do not show here.
		return Collections.unmodifiableSet(this.classNames);
	}

	public DiagnosticCollector<JavaFileObject> getDiagnostics ()
	{
		return this.diagnostics;
	}

	private void setClassNames (final Set<String> names)
	{
		this.classNames = new HashSet<String>(names);
	}

	private void setDiagnostics (final DiagnosticCollector<JavaFileObject> diagnostics)
	{
		this.diagnostics = diagnostics;
	}

}
