/*
 * Parses a whole XML stream into a dom4j Document with SAXReader, rethrowing parse errors as
 * RuntimeException with the parser's message appended.
 */
package org.renbetix.common.file;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

public class XMLUtils {

	/**
	 * 描述:从输入流读取XML文档，解析失败抛出RuntimeException
	 */
	public static Document readDocument(InputStream input) {
		try {
			return new SAXReader().read(input);
		} catch (DocumentException e) {
			throw new RuntimeException("XML解析失败:" + e.getMessage(), e);
		}
	}

}
