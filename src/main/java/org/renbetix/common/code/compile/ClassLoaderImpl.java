/*
 * Class loader that defines classes from bytecode the compiler wrote into memory. FileManagerImpl
 * registers each output file by class name through add. findClass then reads that file's bytes and
 * defines the class, and getResourceAsStream serves the same bytes for .class resource lookups.
 */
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

final class ClassLoaderImpl extends ClassLoader
{
	private final Map<String, JavaFileObjectImpl>	classes	= new HashMap<String, JavaFileObjectImpl>();

	ClassLoaderImpl (final ClassLoader parentClassLoader)
	{
		super(parentClassLoader);
	}

	@Override
	public InputStream getResourceAsStream (final String name)
	{
		if (name.endsWith(".class"))
		{
			// Serve the bytes of classes compiled in memory
			final String directoryAndClass = name.substring(0, name.length() - ".class".length()).replace('/', '.');
			// The path, e.g. a/b/C.class, has become the key a.b.C used by add; unknown names and
			// read failures fall through to the parent lookup.
			final JavaFileObjectImpl file = classes.get(directoryAndClass);
			if (file != null)
			{
				try
				{
					return new ByteArrayInputStream(IOUtils.getBytes(file.openInputStream()));
				}
				catch (IOException ex)
				{
				}
			}
		}
		return super.getResourceAsStream(name);
	}

	protected void add (final String name, final JavaFileObjectImpl file)
	{
		classes.put(name, file);
	}

	protected Collection<JavaFileObjectImpl> files ()
	{
		return Collections.unmodifiableCollection(classes.values());
	}

	@Override
	protected Class<?> findClass (final String name) throws ClassNotFoundException
	{
		// Reached after the parent loader fails. The lookup order is in-memory bytes first, then
		// Class.forName through this class's own defining loader, and finally super.findClass,
		// which throws ClassNotFoundException.
		JavaFileObject file = classes.get(name);
		if (file != null)
		{
			try
			{
				byte[] bytes = IOUtils.getBytes(file.openInputStream());
				return defineClass(name, bytes, 0, bytes.length);
			}
			catch (IOException ex)
			{
			}
		}
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
		}
		return super.findClass(name);
	}

	@Override
	protected synchronized Class<?> loadClass (final String name, final boolean resolve) throws ClassNotFoundException
	{
		return super.loadClass(name, resolve);
	}

	@Override
	public Class<?> loadClass (final String name) throws ClassNotFoundException
	{
		return super.loadClass(name);
	}

}
