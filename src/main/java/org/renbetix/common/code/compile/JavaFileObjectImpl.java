/*
 * Holds one compilation unit in memory for javac: either source text handed in by the caller, or a
 * class file that javac writes through openOutputStream and that is later read back through
 * openInputStream. Which kind an object is depends only on the constructor that built it.
 */
package org.renbetix.common.code.compile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.tools.SimpleJavaFileObject;

/**
 * 内存中的java文件：源代码，或javac输出的class字节
 */
final class JavaFileObjectImpl extends SimpleJavaFileObject {

	/**
	 * 类的二进制名，源文件为null
	 */
	private final String binaryName;

	private final CharSequence source;

	private ByteArrayOutputStream byteCode;

	/**
	 * 源文件，URI以类名.java结尾
	 */
	JavaFileObjectImpl(final String simpleClassName, final CharSequence source) {
		super(Utils.toURI(simpleClassName + Kind.SOURCE.extension), Kind.SOURCE);
		this.binaryName = null;
		this.source = source;
	}

	/**
	 * javac的输出文件
	 */
	JavaFileObjectImpl(final String binaryName, final Kind kind) {
		// Dots become slashes, so p.Hello as a class file gives the URI p/Hello.class.
		super(Utils.toURI(binaryName.replace('.', '/') + kind.extension), kind);
		this.binaryName = binaryName;
		this.source = null;
	}

	@Override
	public String getName() {
		return binaryName == null ? super.getName() : binaryName;
	}

	@Override
	public CharSequence getCharContent(final boolean ignoreEncodingErrors) {
		if (source == null) {
			throw new UnsupportedOperationException("getCharContent()");
		}
		return source;
	}

	@Override
	public InputStream openInputStream() {
		// openOutputStream must have run first, since byteCode is only created there.
		return new ByteArrayInputStream(byteCode.toByteArray());
	}

	@Override
	public OutputStream openOutputStream() {
		// Each call starts a fresh buffer and discards any bytes written before.
		return byteCode = new ByteArrayOutputStream();
	}

}
