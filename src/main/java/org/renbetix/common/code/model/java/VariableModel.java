/*
 * Describes one Java field and renders it as a declaration line, preceded by a doc comment and any
 * annotations. generateMode packs the getter and setter choice into one integer using the
 * GENERATE_ constants, and ifGet, ifSet and ifSetGet read it back by divisibility.
 * generateVariableString reads the name, type, access type, static flag, default value, comment
 * and annotations in one pass, with codeIndent choosing a one-line or multi-line doc comment.
 * check is separate from rendering, so callers decide whether to validate first.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.renbetix.common.code.model.Constance;

public class VariableModel implements Serializable {

    /**
     * GET and SET are the distinct primes 5 and 3, so a mode records each choice as a factor and
     * is tested with a remainder.
     */
    public static int GENERATE_GET = 5;

    public static int GENERATE_SET = 3;

    /**
     * 15 is divisible by both 3 and 5, so ifGet, ifSet and ifSetGet all return true.
     */
    static public int GENERATE_ALL = GENERATE_SET * GENERATE_GET;

    /**
     * 1 is divisible by neither prime, so all three checks return false; a mode of 0 passes all
     * three, since 0 % n is 0.
     */
    public static int GENERATE_DISABLED = 1;

    //访问权限
    private String variableAccessType = Constance.AccsessType.PUBLIC;

    //静态变量
    private boolean variableStatic = false;

    //默认值
    private String variableDefaultValue;

    //注解
    private List<AnnotationModel> annotations = new LinkedList<AnnotationModel>();

    /**
     * 参数名
     */
    private String variableName;

    /**
     * 参数类型
     */
    private String variableType;

    /**
     * 属性描述
     */
    private String variableComment;

    //方法生成开关
    private int generateMode = GENERATE_DISABLED;

    //生成紧凑的代码
    private boolean codeIndent = false;

    public VariableModel() {

    }

    /**
     * Leaves the field non-static with no default value and no comment.
     */
    public VariableModel(String variableName, String variableType, String variableAccessType, int generateMode) {
        this.variableName = variableName;
        this.variableType = variableType;
        this.generateMode = generateMode;
        this.variableAccessType = variableAccessType;
    }

    public VariableModel(String variableName, String variableType, String variableAccessType, int generateMode, String comment) {
        this.variableName = variableName;
        this.variableType = variableType;
        this.variableComment = comment;
        this.generateMode = generateMode;
        this.variableAccessType = variableAccessType;
    }

    /**
     * These constructors chain to the seven-argument form, filling in non-static, then
     * GENERATE_DISABLED, then no default value, then no comment.
     */
    public VariableModel(String variableName, String variableType, String variableAccessType) {
        this(variableName, variableType, variableAccessType, false);
    }

    public VariableModel(String variableName, String variableType, String variableAccessType, boolean variableStatic) {
        this(variableName, variableType, variableAccessType, variableStatic, GENERATE_DISABLED);
    }

    public VariableModel(String variableName, String variableType, String variableAccessType, boolean variableStatic, int generateMode) {
        this(variableName, variableType, variableAccessType, variableStatic, generateMode, null);
    }

    public VariableModel(String variableName, String variableType, String variableAccessType, boolean variableStatic, int generateMode, String defaultValue) {
        this(variableName, variableType, variableAccessType, variableStatic, generateMode, defaultValue, null);
    }

    public VariableModel(String variableName, String variableType, String variableAccessType, boolean variableStatic, int generateMode, String defaultValue, String comment) {
        this.variableName = variableName;
        this.variableType = variableType;
        this.variableAccessType = variableAccessType;
        this.variableStatic = variableStatic;
        this.generateMode = generateMode;
        this.variableDefaultValue = defaultValue;
        this.variableComment = comment;
    }

    public String getVariableAccessType() {
        return variableAccessType;
    }

    public void setVariableAccessType(String variableAccessType) {
        this.variableAccessType = variableAccessType;
    }

    /**
     * Sets the same generateMode that the constructors take and that ifGet and ifSet read.
     */
    public void setVaraibleMethodAvalible(int generateMode) {
        this.generateMode = generateMode;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public void setVariableType(String variableType) {
        this.variableType = variableType;
    }

    public void setVariableComment(String variableComment) {
        this.variableComment = variableComment;
    }

    public String getVariableName() {
        return variableName;
    }

    public String getVariableType() {
        return variableType;
    }

    public String getVariableComment() {
        return variableComment;
    }

    public boolean isCodeIndent() {
        return codeIndent;
    }

    public void setCodeIndent(boolean codeIndent) {
        this.codeIndent = codeIndent;
    }

    /**
     * Returns the live annotation list, so changes made through it show up in the next rendering.
     */
    public List getAnnnotations() {
        return annotations;
    }

    /**
     * 添加标注
     * @param annotation
     */
    public void addAnnnotation(AnnotationModel annotation) {
        this.annotations.add(annotation);
    }

    /**
     * True when the mode has 5 as a factor, as in 5 or 15; 3 alone gives false.
     */
    public boolean ifGet() {
        return generateMode % GENERATE_GET == 0;
    }

    public boolean ifSet() {
        return generateMode % GENERATE_SET == 0;
    }

    /**
     * Needs both factors, so only multiples of 15 pass; 3 or 5 alone gives false.
     */
    public boolean ifSetGet() {
        return generateMode % (GENERATE_GET * GENERATE_SET) == 0;
    }

    public String getVariableDefaultValue() {
        return variableDefaultValue;
    }

    public void setVariableDefaultValue(String variableDefaultValue) {
        this.variableDefaultValue = variableDefaultValue;
    }

    public boolean isVariableStatic() {
        return variableStatic;
    }

    public void setVariableStatic(boolean variableStatic) {
        this.variableStatic = variableStatic;
    }

    /**
     * generateVariableString does not call this, so an invalid variable still renders, with "null"
     * or empty text in place.
     */
    public boolean check() {
        return variableName != null && !variableName.equals("") && variableType != null && !variableType.equals("");
    }

    /**
     * 生成属性行
     */
    public String generateVariableString() {
        StringBuffer buffer = new StringBuffer();
        //描述
        if (codeIndent) {
            buffer.append("\n\t/** ");
            // Falls back to the name only when the comment is null; an empty comment leaves the
            // doc line empty.
            buffer.append(getVariableComment() != null ? getVariableComment() : getVariableName());
            buffer.append(" */\n");
        } else {
            buffer.append("\n");
            buffer.append("\t/**\n");
            buffer.append("\t * " + (getVariableComment() != null ? getVariableComment() : getVariableName()) + "\n");
            buffer.append("\t */\n");
        }
        //annotation
        if (annotations.size() > 0) {
            for (Iterator it = annotations.iterator(); it.hasNext();) {
                AnnotationModel annotation = (AnnotationModel) it.next();
                // Each annotation is written through its own toString, one per tab-indented line.
                buffer.append("\t" + annotation.toString() + "\n");
            }
        }
        //body
        buffer.append("\t" + getVariableAccessType() + (isVariableStatic() ? " static" : "") + " " + getVariableType() + " " + getVariableName()
                + (getVariableDefaultValue() != null ? "=" + (getVariableType().equals("String") ? "\"" : "") + getVariableDefaultValue()
                + (getVariableType().equals("String") ? "\"" : "") : "") + ";");
        return buffer.toString();
    }
}
