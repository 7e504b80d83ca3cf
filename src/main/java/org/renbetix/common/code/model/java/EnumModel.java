/*
 * Renders a Java enum declaration as one line of source from a name and a list of constant names;
 * for example, values A and B with isStatic set give static enum Color{A,B}.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class EnumModel implements Serializable {
    
    public String enumName;
    public boolean isInner=false;
    public boolean isStatic=false;
    
    public List values=new LinkedList();
    
    /**
     * Appends to the existing values instead of replacing them.
     */
    public void setValues(String[] vals) {
        for (int i = 0; i < vals.length; i++) {
            this.values.add(vals[i]);
        }
    }
    
    public void addValue(){
        
    }
    
    public String generateEnumString(){
        return (isStatic?"static ":"")+"enum "+enumName+"{"+String.join(",",values)+"}";
    }
    
}
