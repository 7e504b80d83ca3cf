package org.renbetix.common.code.compile;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaCompiler.CompilationTask;
import javax.tools.JavaFileObject;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

/**
 * Compile a Java source file in memory.
 * 
 * Example:
 * 
 * String className = "A";
 * 
 * CharSequence sourceCode = "public class A { public boolean foo=true;}";
 * CharSequenceCompiler<A> compiler=new CharSequenceCompiler<A>(null,null);
 * Class<A> compiledAClass=compiler.compile(className,sourceCode,null);
 * Field field = compiledAClass.getDeclaredField("foo");
 * Object a = compiledAClass.newInstance();
 * field.get(a);//true
 */
public class CharSequenceCompiler<T>
{
	/**
	 * 可执行java编译
	 */
	private final JavaCompiler	compiler	= ToolProvider.getSystemJavaCompiler();

	/**
	 * 类加载器
	 */
	private final ClassLoaderImpl classLoader;

	/**
	 * Java 文件管理器
	 */
	private final FileManagerImpl javaFileManager;

	private final List<String>					options;
	private DiagnosticCollector<JavaFileObject>	diagnostics;

	/**
	 * create a CharSequenceCompiler.
	 * 
	 * @param classloader : the classloader used when compiling
	 * @param options : this parameter, a List of Strings, specifies options
	 *            for the compiler itself (see the --help command line option).
	 */
	public CharSequenceCompiler (final ClassLoader classloader, final Collection<String> options)
	{
		// getSystemJavaCompiler() returns null when only a runtime without the compiler is
		// available, so fail early rather than on the first compile.
		if (compiler == null) throw new IllegalStateException("系统java编译器无法找到，请确认类路径中已经包含tools.jar（注：JDK 6中默认自带，JRE 6中默认不带）。");
		// Without a loader, this class's own loader becomes the parent of the in-memory loader.
		if (classloader == null) classLoader = new ClassLoaderImpl(getClass().getClassLoader());
		else classLoader = new ClassLoaderImpl(classloader);

		this.options = new ArrayList<String>();
		if (options != null) this.options.addAll(options);

		this.diagnostics = new DiagnosticCollector<JavaFileObject>();
		// The file manager shares classLoader, so every class file javac writes is registered
		// there and can be loaded by name afterwards. The source charset must match the
		// "-encoding" option callers pass.
		javaFileManager = new FileManagerImpl(compiler.getStandardFileManager(this.diagnostics, null, Charset.forName(Utils.ENCODING)),classLoader);
	}

	/**
	 * compile your files by JavaCompiler
	 * 
	 * @param classes full qualified class names mapped to their source code
	 * @return the compiled classes by full qualified name
	 * @throws CharSequenceCompilerException
	 */
	public synchronized Map<String, Class<T>> compile (final Map<String, CharSequence> classes) throws CharSequenceCompilerException
	{
		List<JavaFileObjectImpl> compilationUnits = new ArrayList<JavaFileObjectImpl>();
		String packageName;
		// Entries with null source are not compiled, but their names are still looked up at the
		// loading step below.
		for (Entry<String, CharSequence> e : classes.entrySet())
		{
			final String fullClassName = e.getKey();
			final CharSequence sourceCode = e.getValue();
			if (sourceCode != null)
			{
				int i = fullClassName.lastIndexOf('.');
				String className;
				if (i == -1)
				{
					className = fullClassName;
				}
				else
				{
					className = fullClassName.substring(i + 1);
				}
				// A name without a dot lands in the default package (""). The source is registered
				// as package/ClassName.java under SOURCE_PATH.
				packageName = i == -1 ? "" : fullClassName.substring(0, i);
				JavaFileObjectImpl javaFileObject = new JavaFileObjectImpl(className, sourceCode);
				compilationUnits.add(javaFileObject);
				javaFileManager.putFileForInput(StandardLocation.SOURCE_PATH, packageName,
								className + ".java", javaFileObject);
			}
		}

		// diagnostics keeps collecting across calls to this overload. Only the single-class
		// overload starts a fresh collector.
		CompilationTask compileTask = this.compiler.getTask(null, javaFileManager, this.diagnostics, this.options, null, compilationUnits);
		Boolean result = compileTask.call();
		// call() returns a Boolean, and null is treated as failure like false.
		if (result == null || !result.booleanValue())
		{
			StringBuffer messages = new StringBuffer();
			for (Diagnostic<? extends JavaFileObject> diagnostic : this.diagnostics.getDiagnostics())
			{
				messages.append(diagnostic.toString() + "\n");
			}
			throw new CharSequenceCompilerException("Compilation failed.\n" + messages.toString(), classes.keySet(),
				this.diagnostics);
		}
		try
		{
			Map<String, Class<T>> retmap = new HashMap<String, Class<T>>();
			// Every requested name is loaded through the in-memory loader, which asks its parent
			// first.
			for (String clsName : classes.keySet())
			{
				retmap.put(clsName, loadClass(clsName));
			}
			return retmap;
		}
		catch (ClassNotFoundException ex)
		{
			throw new CharSequenceCompilerException(classes.keySet(), ex, this.diagnostics);
		}
		catch (IllegalArgumentException ex)
		{
			throw new CharSequenceCompilerException(classes.keySet(), ex, this.diagnostics);
		}
		catch (SecurityException ex)
		{
			throw new CharSequenceCompilerException(classes.keySet(), ex, this.diagnostics);
		}
	}

	/**
	 * compile your files by JavaCompiler
	 * 
	 * code template:
	 * <pre>
	 * 
	 * compiler.compile("Test",sourceCode,null);
	 * </pre>
	 * @param fullClassName full qualified name eg.com.demo.Sample
	 * @param sourceCode class string
	 * @param interfaces types the compiled class must be assignable to, or null
	 * @return the complied class
	 * @throws CharSequenceCompilerException
	 */
	public synchronized Class<T> compile (final String fullClassName, final CharSequence sourceCode, Class[] interfaces) throws CharSequenceCompilerException, ClassCastException
	{
		// A fresh collector per call keeps errors from earlier compiles out of this call's
		// exception message.
		this.diagnostics = new DiagnosticCollector<JavaFileObject>();
		final Map<String, CharSequence> classes = new HashMap<String, CharSequence>(1);
		classes.put(fullClassName, sourceCode);
		Map<String, Class<T>> clss = this.compile(classes);
		Class<T> cls = clss.get(fullClassName);
		// Each listed type must be assignable from the compiled class, else a ClassCastException
		// names the first type that fails.
		if (interfaces != null)
		{
			for (Class i : interfaces)
			{
				if (!i.isAssignableFrom(cls)) throw new ClassCastException(i.getName());
			}
			return cls;
		}
		else return cls;
	}
	
	/**
	 * loading class from memory by classloader.
	 * 
	 * @param fullClassName
	 * @return
	 * @throws ClassNotFoundException
	 */
	private Class<T> loadClass (final String fullClassName) throws ClassNotFoundException
	{
		/*****************************************************************/
		/* 加载类
		/*****************************************************************/
		return (Class<T>) this.classLoader.loadClass(fullClassName);
	}

}
