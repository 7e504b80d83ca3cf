/*
 * Converts between plain text and HTML fragments and builds HTML markup from data. html2Text and
 * text2HTML map line breaks and spaces in opposite directions. genHTMLSelect renders a select
 * element and passes every option value and label through the private entity encoder. escape turns
 * text into numeric character references.
 */
package org.renbetix.common.web;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.lang.CharUtils;
import org.renbetix.common.lang.StringUtils;

public class HTMLUtils {

    /**
     * Expects a non-null string. The order of steps matters: each <br> becomes a newline and each
     * &nbsp; becomes a space before every remaining tag is deleted, because the tag pattern would
     * otherwise delete <br> too. Other entities, such as &amp;, are left as they are.
     */
    public static String html2Text(String htmlStr) {
        return htmlStr.replaceAll("<br>", "\n").replaceAll("&nbsp;", " ").replaceAll("</?[^>]+>", "");
    }

    public static String text2HTML(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        // Null or empty text gives "". Every space becomes its own &nbsp;, so runs of spaces keep
        // their width.
        return text.replaceAll(" ", "&nbsp;").replaceAll("\n", "<br>");
    }

    /**
     * Builds one option per item, in iteration order. theForValue and theForDisplay name the key
     * or property read for each option's value and label. The id, name and style attributes are
     * written only when non-empty.
     */
    public static String genHTMLSelect(Collection options, String theForDisplay, String theForValue, String id, String name, String style) {
        StringBuffer selectCode = new StringBuffer();
        selectCode.append("<select ");
        if (!StringUtils.isEmpty(id)) {
            selectCode.append(" id=\"" + id + "\" ");
        }
        if (!StringUtils.isEmpty(name)) {
            selectCode.append(" name=\"" + name + "\" ");
        }
        if (!StringUtils.isEmpty(style)) {
            selectCode.append(" style=\"" + style + "\" ");
        }
        selectCode.append(">");
        // A placeholder option with an empty value always comes first, even when options is null
        // or empty.
        selectCode.append("<option value=\"\">请选择</option>");
        if (options != null && options.size() > 0) {
            // Only the first item is checked. If it is a Map, every item is cast to Map; otherwise
            // every item is read as a bean. A missing key or a null value gives an empty string.
            if (options.iterator().next() instanceof Map) {
                for (Iterator iterator = options.iterator(); iterator.hasNext();) {
                    Map option = (Map) iterator.next();
                    Object tmpObj = option.get(theForValue);
                    String theForValueText = tmpObj == null ? "" : tmpObj.toString();
                    tmpObj = option.get(theForDisplay);
                    String theForDisplayText = tmpObj == null ? "" : tmpObj.toString();
                    selectCode.append("<option value=\"" + encodeHTML(theForValueText) + "\">" + encodeHTML(theForDisplayText) + "</option>");
                }
            } else {
                for (Iterator iterator = options.iterator(); iterator.hasNext();) {
                    Object option = iterator.next();
                    String theForValueText = "";
                    try {
                        Object value = BeanUtils.getProperty(option, theForValue);
                        theForValueText = value == null ? "" : value.toString();
                    } catch (Exception e) {
                        // If reading either property throws, that item is left out and the loop
                        // goes on to the next one.
                        continue;
                    }
                    String theForDisplayText = "";
                    try {
                        Object value = BeanUtils.getProperty(option, theForDisplay);
                        theForDisplayText = value == null ? "" : value.toString();
                    } catch (Exception e) {
                        continue;
                    }
                    selectCode.append("<option value=\"" + encodeHTML(theForValueText) + "\">" + encodeHTML(theForDisplayText) + "</option>");
                }
            }
        }
        selectCode.append("</select>");
        return selectCode.toString();
    }

    /**
     * Replaces the five characters that are special in HTML text and attributes, so a<"b" becomes
     * a&lt;&quot;b&quot;. The argument must not be null.
     */
    private static String encodeHTML(String str) {
        StringBuffer buff = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '&': buff.append("&amp;"); break;
                case '<': buff.append("&lt;"); break;
                case '>': buff.append("&gt;"); break;
                case '"': buff.append("&quot;"); break;
                case '\'': buff.append("&#39;"); break;
                default: buff.append(c);
            }
        }
        return buff.toString();
    }

    public static String escape(String str) {
        char[] charArray = CharUtils.toChars(StringUtils.null2Empty(str));
        StringBuffer buff = new StringBuffer();
        for (char c : charArray) {
            if (c == '\n') {
                buff.append("<br>");
            } else {
                // Every other char, ASCII included, becomes its decimal UTF-16 code, e.g. 'A'
                // gives "&#65"; a character outside the BMP gives two codes.
                buff.append("&#").append((int) c);
            }
        }
        return buff.toString();
    }

    /**
     * Prints the numeric-reference form of a sample string to standard output.
     */
    public static void main(String[] args) {
        System.out.println(escape("实习单位签字（章）"));
    }
}
