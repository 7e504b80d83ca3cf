/*
 * Reads streams fully into strings or byte arrays and opens input streams from files or classpath
 * resources. Both getString overloads funnel into the three-argument form, which defaults to UTF-8
 * and 1024-char chunks. The classpath lookups use different loader strategies:
 * getInputStreamByClasspath fails loudly, while getStreamBytesByPath returns null.
 */
package org.renbetix.common.lang;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.renbetix.common.buffer.ByteBuffer;

public class IOUtils {
	public static String getString(InputStream ins) {
		return getString(ins,"UTF-8",1024);
	}
	
	public static String getString(InputStream ins,String charset) {
		return getString(ins,charset,1024);
	}
	
	/**
	 * Reads bufferSize chars at a time until read reports no more data. Both the raw stream and
	 * the reader are closed in finally. An unsupported charset or read error is rethrown
	 * unchecked.
	 */
	public static String getString(InputStream ins,String charset,int bufferSize) {
		InputStreamReader insr = null;
		try {
			insr = new InputStreamReader(ins,charset);
			char buffer[] = new char[bufferSize];
			int len = 0;
			StringBuffer sb = new StringBuffer();
			while((len = insr.read(buffer)) > 0) {
				sb.append(buffer, 0, len);
			}
			return sb.toString();
		} catch(Exception e) {
			throw new RuntimeException(e);
		} finally {
			if(ins != null) {
				try {ins.close();} catch(Exception e) {e.printStackTrace();}
			}
			if(insr != null) {
				try {insr.close();} catch(Exception e) {e.printStackTrace();}
			}
		}
	}
	
	
	/**
	 * 读取流中的全部内容,读完之后关闭流
	 */
	public static byte[] getBytes(InputStream ins) throws IOException {
		byte buffer[] = new byte[1024];
		int len = 0;
		ByteBuffer bb = new ByteBuffer();
		// Appends 1024-byte chunks until end of stream; an IOException from read propagates to the
		// caller.
		while((len = ins.read(buffer)) > 0) {
			bb.append(buffer, 0, len);
		}
		ins.close();
		return bb.getBytes();
	}
	
	public static InputStream getInputStreamByFile(File file) {
		try {
			return new FileInputStream(file);
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static InputStream getInputStreamByFilepath(String path) {
		return getInputStreamByFile(new File(path));
	}
	
	/**
	 * Tries each loader from ClassUtils.getClassLoaders in order, and the first non-null stream
	 * wins. Only then does it fall back to this class's own lookup, which resolves a path without
	 * a leading slash relative to this package.
	 */
	public static InputStream getInputStreamByClasspath(String path) {
		Iterator it = ClassUtils.getClassLoaders().iterator();
		while(it.hasNext()) {
			InputStream ins = ((ClassLoader)it.next()).getResourceAsStream(path);
			if(ins != null) {
				return ins;
			}
		}
		InputStream ins = IOUtils.class.getResourceAsStream(path);
		if(ins != null) {
			return ins;
		}
		throw new RuntimeException("未找到资源:"+path);
	}
	
	/**
	 * 根据classpath路径读取二进制文件
	 */
	public static byte[] getStreamBytesByPath(String path) {
		path = ClassUtils.removePreClasspath(path);
		// Leading separators are stripped because ClassLoader resource names are never absolute,
		// so a path like "/a.bin" would otherwise not be found.
		while(path.startsWith(File.separator)) {
			path = path.substring(1);
		}
		ClassLoader cl = ClassLoader.getSystemClassLoader();
		InputStream ins = cl.getResourceAsStream(path);
		if(ins == null) {
			return null;
		}
		try {
			ByteBuffer bb = new ByteBuffer();
			byte buffer[] = new byte[1024];
			int len = 0;
			while((len = ins.read(buffer)) > 0) {
				bb.append(buffer, 0, len);
			}
			return bb.getBytes();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {ins.close();} catch(Exception e) {e.printStackTrace();}
		}
		return null;
	}
}
