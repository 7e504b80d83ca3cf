/*
 * Finds the url-pattern that a web.xml style descriptor maps to a servlet class, and splits query
 * strings into maps. The stream overload parses the XML into a dom4j Document. It then defers to
 * the Document overload, which matches the class to a servlet name and that name to a mapping.
 */
package org.renbetix.common.web;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.renbetix.common.file.XMLUtils;
import org.renbetix.common.lang.StringUtils;

public class ServletUtils {

    public static String getMappingUrl(InputStream input,
                                       String targetServletClass) {
        Document document = XMLUtils.readDocument(input);
        return ServletUtils.getMappingUrl(document, targetServletClass);
    }

    public static String getMappingUrl(Document document,
                                       String targetServletClass) {
        List servlets = document.getRootElement().elements("servlet");
        List servletMappings = document.getRootElement().elements("servlet-mapping");
        if (servlets == null || servlets.size() == 0 || servletMappings == null
                || servletMappings.size() == 0)
            return null;
        // Returns null when there are no servlet or servlet-mapping elements, when no servlet has
        // the class, or when no mapping for its name has a url-pattern. Each step takes the first
        // match in document order.
        String servletName = null;
        for (Iterator iter = servlets.iterator(); iter.hasNext();) {
            Element element = (Element) iter.next();
            if (targetServletClass.equals(element.elementText("servlet-class"))) {
                servletName = element.elementText("servlet-name");
                break;
            }
        }
        if (servletName == null) {
            return null;
        }
        Element servletMapping = null;
        String urlPattern = null;
        Node servletNameNode = null;
        Node urlPatternNode = null;
        for (Iterator iter = servletMappings.iterator(); iter.hasNext();) {
            servletMapping = (Element) iter.next();
            servletNameNode = servletMapping.element("servlet-name");
            urlPatternNode = servletMapping.element("url-pattern");
            if (urlPatternNode != null
                    && servletName.equals(servletNameNode.getText())) {
                urlPattern = urlPatternNode.getText();
                break;
            }
        }
        return urlPattern;

    }

    /**
     * The greedy first group splits each pair at its last =, so a=b=c gives key a=b and value c. A
     * pair without = keeps its whole text as both key and value. Empty keys are dropped, later
     * duplicates overwrite earlier ones, and nothing is URL-decoded.
     */
    public static Map parseQueryString(String queryString) {
        Map map = new HashMap();
        if (StringUtils.isEmpty(queryString)) {
            return map;
        }
        String pairs[] = queryString.split("&");
        for (int i = 0; i < pairs.length; i++) {
            String key = pairs[i].replaceAll("(.*)=(.*)", "$1");
            String value = pairs[i].replaceAll("(.*)=(.*)", "$2");
            if (!StringUtils.isEmpty(key)) {
                map.put(key, value);
            }
        }
        return map;
    }

}
