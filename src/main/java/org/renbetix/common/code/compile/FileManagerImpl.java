/*
 * Java file manager that keeps source and class files in memory for the compiler and passes
 * everything else to the wrapped standard manager. Sources registered with putFileForInput are
 * served back by getFileForInput and list. Every class the compiler writes becomes a
 * JavaFileObjectImpl handed to ClassLoaderImpl under its class name, which is how compiled bytes
 * reach the loader.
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
import javax.tools.JavaFileObject.Kind;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardLocation;

import org.renbetix.common.file.FileUtils;

final class FileManagerImpl extends ForwardingJavaFileManager<JavaFileManager> {
	private final Map<URI, JavaFileObject> fileObjects = new HashMap<URI, JavaFileObject>();

	private final ClassLoaderImpl classLoader;

	FileManagerImpl(final JavaFileManager fileManager, final ClassLoaderImpl classLoader) {
		super(fileManager);
		this.classLoader = classLoader;
	}

	@Override
	public ClassLoader getClassLoader(final Location location) {
		// Returns the in-memory loader for every location, not only for class output.
		return this.classLoader;
	}

	@Override
	public FileObject getFileForInput(final Location location, final String packageName, final String relativeName)
			throws IOException {
		final FileObject o = this.fileObjects.get(uri(location, packageName, relativeName));
		if (o != null) {
			return o;
		}
		return super.getFileForInput(location, packageName, relativeName);
	}

	@Override
	public JavaFileObject getJavaFileForOutput(final Location location, final String className, final Kind kind,
			final FileObject sibling) throws IOException {
		// The returned object is registered with the loader before the compiler writes to it, so
		// findClass can later read its bytes by className.
		final JavaFileObjectImpl file = new JavaFileObjectImpl(className, kind);
		this.classLoader.add(className, file);
		return file;
	}

	@Override
	public String inferBinaryName(final Location location, final JavaFileObject file) {
		// In-memory objects report their own name as binary name; all others go to the standard
		// manager.
		if (file instanceof JavaFileObjectImpl) {
			return file.getName();
		} else {
			return super.inferBinaryName(location, file);
		}
	}

	private String fmt(String url){
		if(!url.startsWith("/")) url = "/"+url;
		return FileUtils.formatFilepath(url);
	}
	
	@Override
	public Iterable<JavaFileObject> list(Location location, String packageName, Set<Kind> kinds, boolean recurse)
			throws IOException {
		Set<JavaFileObject> result = new LinkedHashSet<JavaFileObject>();
		// In-memory entries are matched by name prefix. Classes held by the loader are added only
		// for their own package. The LinkedHashSet keeps them ahead of the delegate's entries and
		// drops duplicates.
		if (location == StandardLocation.CLASS_PATH && kinds.contains(Kind.CLASS)) {
			for (JavaFileObject file : fileObjects.values()) {
				if (file.getKind() == Kind.CLASS && file.getName().startsWith(packageName)) {
					result.add(file);
				}
			}
			for (JavaFileObject file : classLoader.files()) {
				String n = file.getName();
				// The package is the name up to its last dot: a.b.C gives a.b, and a name without
				// a dot gives the empty default package.
				if (n.substring(0, Math.max(n.lastIndexOf('.'), 0)).equals(packageName)) result.add(file);
			}
		} else if (location == StandardLocation.SOURCE_PATH && kinds.contains(Kind.SOURCE)) {
			for (JavaFileObject file : fileObjects.values()) {
				if (file.getKind() == Kind.SOURCE && file.getName().startsWith(packageName)) {
					result.add(file);
				}
			}
		}

		for (JavaFileObject file : super.list(location, packageName, kinds, recurse)) {
			result.add(file);
		}
		// For these package prefixes, every listed entry is printed to standard output as
		// package:name.
		if(packageName.startsWith("com.ylsoft") 
				|| packageName.startsWith("org.renbetix")
				|| packageName.startsWith("org.dom4j")){
			for(JavaFileObject jfo : result){
				System.out.println(packageName+":"+jfo.getName());
			}
		}
		return result;
	}
	
	void putFileForInput(
			StandardLocation location,
			String packageName,
			String relativeName,
			JavaFileObject file)
			{
			// Stored under the same URI that getFileForInput rebuilds, so a later lookup with the
			// same location, package and relative name finds it.
			this.fileObjects.put(uri(location, packageName, relativeName), file);
			}
			
			private URI uri(
			Location location,
			String packageName,
			String relativeName)
			{
			// E.g. SOURCE_PATH, com.demo and Sample.java give SOURCE_PATH/com.demo/Sample.java;
			// the package keeps its dots.
			return Utils.toURI(location.getName() + '/' + packageName + '/'
			+ relativeName);
			}

	class SimpleJavaFileObjectImpl extends SimpleJavaFileObject {

		public SimpleJavaFileObjectImpl(URI uri, Kind kind) {
			super(uri, kind);
		}

	}

}
