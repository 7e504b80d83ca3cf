/*
 * Builds an element tree in memory and serializes it as XML-style markup. Each tag holds a name,
 * ordered attributes, child tags and optional body text. Passing a parent to a constructor appends
 * the new tag to that parent's child list, and addChildTag sets the back link. getXml walks the
 * tree depth-first and writes children in the order they were added.
 */
package org.renbetix.common.text;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.lang.StringUtils;

public class Tag {

	private String tagName = "";

	/**
	 * Insertion-ordered, so getXml writes attributes in the order they were first set; setting an
	 * existing key again replaces its value but keeps its place.
	 */
	private Map attributes = new LinkedHashMap();

	private List childTags = new LinkedList();

	/**
	 * getXml writes this only when the tag has no children.
	 */
	public String bodyText = null;

	/**
	 * This text goes before each attribute. Each tag uses its own, so changing it on a parent does
	 * not change how children are written.
	 */
	public String spacer=" ";
	
	private Tag parentTag = null;

	public Tag(Tag parentTag, String tagName, String bodyText) {

		if (parentTag != null) {

			this.parentTag = parentTag;

			this.parentTag.addChildTag(this);

		}

		this.tagName = tagName;

		this.bodyText = bodyText;

	}

	public Tag(Tag parentTag, String tagName) {

		this(parentTag, tagName, null);

	}

	public Tag(String tagName) {

		this(null, tagName, null);

	}

	public Tag(String tagName, String bodyText) {

		this(null, tagName, bodyText);

	}

	public Tag setAttribute(String key, String value) {

		attributes.put(key, value);

		return this;

	}

	public Tag setAttribute(String key, int value) {

		return setAttribute(key, String.valueOf(value));

	}

	public Tag setAttribute(String key, long value) {

		return setAttribute(key, String.valueOf(value));

	}

	public Tag setAttribute(String key, boolean value) {

		return setAttribute(key, String.valueOf(value));

	}

	public Tag setAttribute(String key, float value) {

		return setAttribute(key, String.valueOf(value));

	}

	public Tag setAttribute(String key, double value) {

		return setAttribute(key, String.valueOf(value));

	}

	public String getAttribute(String key) {

		return (String) attributes.get(key);

	}

	public Tag getParentTag() {

		return parentTag;

	}

	public Tag setParentTag(Tag parentTag) {

		this.parentTag = parentTag;

		return this;

	}

	/**
	 * Adding the same tag twice lists it twice. A tag taken from another parent stays in that
	 * parent's list while its parent link moves here.
	 */
	public Tag addChildTag(Tag tag) {

		childTags.add(tag);

		tag.setParentTag(this);

		return this;

	}

	public String getTagName() {

		return tagName;

	}

	public Tag setTagName(String tagName) {

		this.tagName = tagName;

		return this;

	}

	public Map getAttributes() {

		return attributes;

	}

	public List getChildTags() {

		return childTags;

	}

	public String getBodyText() {

		return bodyText;

	}

	public Tag setBodyText(String bodyText) {

		this.bodyText = bodyText;

		return this;

	}
	
	/**
	 * Every tag gets an explicit closing tag, and attribute values and body text are copied
	 * without escaping; new Tag("body").setAttribute("bgColor", "white") starts with <body
	 * bgColor="white">.
	 */
	public String getXml(){
		
		StringBuffer result=new StringBuffer();
		
		result.append("<");
		
		result.append(this.tagName);
			
			if(this.attributes.keySet().size()>0){
				
				for(Object key:this.attributes.keySet()){
					
					String value=(String)this.attributes.get(key);
					
					value=StringUtils.null2Empty(value);
					
					result.append(spacer).append(key).append("=").append("\"").append(value).append("\"");
					
				}
				
			}
			
		result.append(">");	
			
			if(this.childTags.size()>0){
				
				for(int i=0;i<this.childTags.size();i++){
					
					Tag child=(Tag)this.childTags.get(i);
					
					result.append(child.getXml());
					
				}
				
			}else if(!StringUtils.isEmpty(bodyText)){
				
				result.append(StringUtils.null2Empty(this.bodyText));
				
			}
			
		result.append("</"+tagName+">");		
		
		return result.toString();
		
	}

	public static void main(String[] args) {
		
		Tag html=new Tag("html");
		
		Tag head=new Tag(html,"head");
		
		head.setBodyText("THIS IS A TEST");
		
		Tag body=new Tag(html,"body");
		
		body.setAttribute("bgColor","white");
		
		System.err.println(html.getXml());
		
	}
}
