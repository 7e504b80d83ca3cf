/*
 * Finds elements in raw markup by scanning strings, not by parsing a document. findCouples extends
 * each occurrence of a literal start marker to its matching closing tag, counting nested opens of
 * the same name; findCouple takes the first result. analyze runs a char-by-char state machine over
 * STATUS that reports one element's span and double-quoted attributes under the ANALYZE_* keys.
 * replace then swaps that span for new text.
 */
package org.renbetix.common.text;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TagUtils {

	/**
	 * Returns null, not an empty string, when nothing is found.
	 */
	public static String findCouple(String text, String tagStart, String tagName) {

		List list = findCouples(text, tagStart, tagName);

		if ((list != null) && (list.size() > 0)) {

			return (String) list.get(0);

		}

		return null;

	}

	/**
	 * Each result runs from tagstart to the end of its matching </tagName>, and an element whose
	 * close never appears is left out. For "<a><a></a></a>x<a></a>" with tagstart "<a": the inner
	 * open raises the level to 2, and two closes bring it to 0 at index 14. The search then
	 * resumes past that point and adds "<a></a>".
	 */
	public static List findCouples(String text, String tagstart, String tagName) {

		List result = new LinkedList();

		int start = text.indexOf(tagstart);

		int pos;

		pos = tagstart.length() + start;

		if (start < 0) {

			return result;

		}

		// 当前嵌套层数
		int level = 1;

		int nextOpen;

		int nextClose;

		// Any tag whose name merely starts with tagName, such as <ab for a, also counts as a
		// nested open.
		String openTag = "<" + tagName;

		String closeTag = "</" + tagName + ">";

		do {

			nextOpen = text.indexOf(openTag, pos);

			nextClose = text.indexOf(closeTag, pos);

			if ((nextOpen >= 0) && ((nextOpen < nextClose) || (nextClose < 0))) {

				level++;

				pos = nextOpen + openTag.length();

			} else if ((nextClose >= 0) && ((nextOpen > nextClose) || (nextOpen < 0))) {

				if (level >= 0) {

					level--;

				}

				pos = nextClose + closeTag.length();

				if (level == 0) {

					result.add(text.substring(start, pos));

					nextOpen = text.indexOf(tagstart, pos);

					if (nextOpen >= 0) {

						start = nextOpen;

						pos = tagstart.length() + nextOpen;

						level = 1;

					} else {

						break;

					}

				}

			} else {

				break;

			}

		} while (true);

		return result;

	}

	/**
	 * These are the keys of the map analyze returns: the start and end indexes, both inclusive and
	 * boxed as Integer, the scanned char array and the attribute map.
	 */
	public static String ANALYZE_ATTRIBUTES = "ANALYZE_ATTRIBUTES";

	public static String ANALYZE_STARTPOINT = "ANALYS_STARTPOINT";

	public static String ANALYZE_ENDPOINT = "ANALYS_ENDPOINT";

	public static String ANALYZE_SOURCECHARS = "ANALYZE_SOURCECHARS";

	/**
	 * Returns null unless a whole element is found. The span runs from the '<' of the opening tag
	 * to the '>' of its "/>" or of the first closing tag with the same name; nesting is not
	 * counted. node must be non-empty, because its first char is read after every '<'.
	 */
	public static Map analyze(String text, String node,
			Map attributes, boolean mini) {

		int length=text.length();
		
		char[] textChars=new char[length];
		
		text.getChars(0, length, textChars, 0);
		
		length=node.length();
		
		char[] nodeChars=new char[length];
		
		node.getChars(0, length, nodeChars, 0);
		
		int len;
		
		len=length;
		
		STATUS status = STATUS.END;

		Map final_attributes = new HashMap();

		Map result = null;

		boolean completed = false;

		// 开始标签已读完：元素内的其他标签不再改动起点和属性
		boolean opened = false;

		int targetCounter=0;

		int tagStart_cursor = -1;

		int tagEnd_cursor = -1;

		int attr_cursor = -1;

		String attr_name = null;

		for (int i=0;i<textChars.length&&!completed;i++) {

			// The body runs once; each break leaves only the switch.
			do{
			switch (status) {

			case END:

				if (textChars[i] == '<') {

					status = STATUS.TARG_BEGIN;

					targetCounter = 0;

					if (!opened) {

						tagStart_cursor = i;

						final_attributes.clear();

					}

					break;

				}
				
				break;

			case TARG_BEGIN:
				
				System.err.println("TARG_BEGIN");

				if (textChars[i] == nodeChars[targetCounter]) {

					int matched = targetCounter + 1;

					if (matched == len) {

						status = STATUS.TARGNAME_END;

						break;

					} else {

						status = STATUS.TARGNAME_BEGIN;

						targetCounter = matched;

						break;

					}

				} else if (textChars[i] == '/') {

					status = STATUS.FOOT_TARGNAME_BEGIN;

					break;

				} else {

					// The char that breaks a match is not examined again, so in "<<a>" the second
					// '<' never starts a tag.
					status = STATUS.END;

					targetCounter = 0;

					break;

				}

			case TARGNAME_BEGIN:
				
				System.err.println("TARGNAME_BEGIN");

				if (textChars[i] == nodeChars[targetCounter]) {

					int matched = targetCounter + 1;

					if (matched == len) {

						status = STATUS.TARGNAME_END;

						break;

					} else {

						targetCounter = matched;

						break;

					}

				} else {

					status = STATUS.END;

					targetCounter = 0;

					break;

				}

			case TARGNAME_END:
				
				System.err.println("TARGNAME_END");

				// After the full name only whitespace, '>' or '/' keeps the match, so node "a"
				// rejects "<ab>".
				if (new String(new char[] { textChars[i]}).matches("\\s")) {

					status = STATUS.TARGNAME_SPACE;

				} else if (textChars[i] == '>') {

					status = STATUS.HEAD_TARG_END;

				} else if (textChars[i] == '/') {

					status = STATUS.HEAD_BEGIN_CLOSE;

				} else {

					status = STATUS.END;

				}

				break;

			case TARGNAME_SPACE:

				String charStr = new String(new char[] { textChars[i]});

				if (!charStr.matches("\\s")) {

					// Attribute names must start with an ASCII letter, and attr_cursor marks where
					// the name begins.
					if (charStr.matches("[a-zA-Z]")) {

						status = STATUS.ATTRNAME_BEGIN;
						attr_cursor = i;

					} else if (textChars[i] == '>') {

						status = STATUS.HEAD_TARG_END;

					} else if (textChars[i] == '/') {

						status = STATUS.HEAD_BEGIN_CLOSE;

					} else {

						status = STATUS.END;

					}

				}

				break;

			case ATTRNAME_BEGIN:

				String curr_char = new String(new char[] { textChars[i]});

				// A name goes on over letters, digits, $ and _. A hyphen, as in data-x, or a name
				// with no value, as in disabled>, ends the match.
				if (curr_char.matches("[0-9a-zA-Z$_]")) {

				} else {
					// attr name end
					attr_name = new String(textChars, attr_cursor, i - attr_cursor);

					if (textChars[i] == '=') {

						// attr name end with eq sign

						status = STATUS.ATTRNAME_EQUAL;

					} else if (curr_char.matches("\\s")) {

						// attr name end with space

						status = STATUS.ATTRNAME_SPACE;

					} else {

						status = STATUS.END;

					}

				}

				break;

			case ATTRNAME_SPACE:

				if (!(new String(new char[] { textChars[i]}))
						.matches("\\s")) {

					if (textChars[i] == '=') {

						status = STATUS.ATTRNAME_EQUAL;

					} else {

						status = STATUS.END;

					}

				}

				break;

			case ATTRNAME_EQUAL:

				String curr_charStr = new String(new char[] { textChars[i]});

				if (textChars[i] == '"') {

					status = STATUS.ATTRVALUE_BEGIN;
					attr_cursor = i + 1;

					break;

				}

				// A non-whitespace char other than a quote ends the attempt. Control then runs
				// into the next case, whose quote test cannot match this char, so END stands.
				status = STATUS.END;
				
				if (curr_charStr.matches("\\s")) {

					status = STATUS.ATTRNAME_EQUAL;

					break;

				}

			case ATTRVALUE_BEGIN:

				// The value runs to the next double quote with no escape handling, and a repeated
				// attribute name keeps the later value.
				if (textChars[i] == '"') {

					status = STATUS.TARGNAME_END;
					final_attributes.put(attr_name, new String(textChars, attr_cursor, i - attr_cursor));

					break;

				} else {

					break;

				}

			case HEAD_BEGIN_CLOSE:

				if (!new String(new char[] { textChars[i]}).matches("\\s")) {

					if (textChars[i] == '>') {

						status = STATUS.TAG_END;

						tagEnd_cursor = i;

						completed = true;

					} else {

						status = STATUS.END;

					}

				}

				if (textChars[i] == '<') {

					status = STATUS.TARG_BEGIN;

				}

				break;
				
			case HEAD_TARG_END:

				opened = true;

				if(textChars[i] == '<'){
					
					status = STATUS.TARG_BEGIN;
					// The reset is needed because this path skips END, and targetCounter still
					// holds the last index matched in the opening name.
					targetCounter = 0;
					
				}
				
				break;
				
			// This state is reached from TARG_BEGIN on '/'. A closing tag met before any opening
			// one also completes, and the span then covers only that closing tag.
			case FOOT_TARGNAME_BEGIN:

				if (textChars[i] == nodeChars[targetCounter]) {

					int matched = targetCounter + 1;

					if (matched == len) {

						status = STATUS.FOOT_TARGNAME_END;

						break;

					} else {

						targetCounter = matched;

						break;

					}

				} else {

					status = STATUS.END;

					targetCounter = 0;

					break;

				}

			case FOOT_TARGNAME_END:

				if (new String(new char[] { textChars[i]}).matches("\\s")) {

					status = STATUS.FOOT_TARGNAME_END;

					break;

				} else if (textChars[i] == '>') {

					status = STATUS.TAG_END;

					tagEnd_cursor = i;

					completed = true;

					break;

				}else{

					status = STATUS.END;

					break;
					
				}
				
			case TAG_END:

				status = STATUS.END;
				
				completed=true;
				
				break;

			}
			
			}while(false);

			// The end is set only when a closing '>' is recorded, and the loop stops right after
			// because completed is set.
			if (tagEnd_cursor > 0) {

				result = new HashMap();

				result.put(ANALYZE_STARTPOINT, tagStart_cursor);

				result.put(ANALYZE_ENDPOINT, tagEnd_cursor);

				result.put(ANALYZE_SOURCECHARS, textChars);

				result.put(ANALYZE_ATTRIBUTES,final_attributes);

			}

		}

		return result;

	}

	/**
	 * For text x<img src="a.png"/>y and node "img", analyze gives start 1 and end 18 with
	 * src=a.png, so the result is x, then newChars, then y. With no match the text comes back
	 * unchanged.
	 */
	public String replace(String text, String node,
			Map attributes, String newChars) {

		int length=text.length();
		
		char[] buf=new char[length];
		
		text.getChars(0, length, buf, 0);
		
		Map span=analyze(text, node, attributes, false);
		
		if(span==null){
			
			return text;
			
		}
		
		int start=(Integer)span.get(ANALYZE_STARTPOINT);
		
		int end=(Integer)span.get(ANALYZE_ENDPOINT);
		
		return new StringBuffer().append(buf,0,start).append(newChars).append(buf,end+1,length-end-1).toString();
		
	}

	public static void main(String[] args) {

	}

	public static enum STATUS {

		END, TARG_BEGIN, TARGNAME_BEGIN, TARGNAME_END, TARGNAME_SPACE, ATTRNAME_BEGIN, ATTRNAME_SPACE, ATTRNAME_EQUAL, ATTRVALUE_BEGIN, HEAD_BEGIN_CLOSE,HEAD_TARG_END, FOOT_TARGNAME_BEGIN, FOOT_TARGNAME_END, TAG_END;

	}

}
