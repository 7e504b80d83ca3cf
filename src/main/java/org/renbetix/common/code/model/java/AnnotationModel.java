/*
 * Renders one Java annotation as source text, either with a single quoted body or with named
 * elements. The elements are used only when no body is set; a non-empty body is written as
 * @Name("body") and any elements are ignored.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.renbetix.common.lang.StringUtils;

public class AnnotationModel implements Serializable {
    
    public String annotationName;
    public String annotationBody;
    
    /**
     * Maps element names to already-rendered value text in insertion order; re-adding a name
     * replaces its value but keeps its place.
     */
    private Map<String,Object> eles=new LinkedHashMap<String, Object>();
    
    @Override
    public String toString() {
        String body="@"+annotationName;
        // Example: add("a","1") then addString("b","x") renders as @N(a=1,b="x"); with no elements
        // the result is just @N.
        if(StringUtils.isEmpty(annotationBody)){//首选单个值的注解
            if(eles.keySet().size()>0){
                body+="(";
                int i=0;
                for(String ele:eles.keySet()){
                    if(i!=0)
                        body+=",";
                    body+=ele+"="+eles.get(ele);
                    i++;
                }
                body+=")";
            }
        }else{
            body+="(\""+annotationBody+"\")";
        }
        return body;
    }

    public AnnotationModel(String annotationName) {
        super();
        this.annotationName = annotationName;
    }
    
    public void setBody(String s){
        this.annotationBody=s;
    }
    
    public void addString(String name,String value){
        // Wraps the value in double quotes so it renders as a string literal.
        this.eles.put(name,"\""+value+"\"");
    }
    
    public void add(String name,String value){
        // Stores the value verbatim, for text that is not a string literal, such as a number or a
        // class literal.
        this.eles.put(name,value);
    }

}
