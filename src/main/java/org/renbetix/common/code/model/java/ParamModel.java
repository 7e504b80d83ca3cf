/*
 * Holds one method parameter's name, type and optional description for MethodModel, which writes
 * the name and type into the signature and the description into an @param line. A parameter can
 * also be built from a VariableModel's name, type and comment. The check method decides whether
 * MethodModel keeps the parameter when it is added and again when it is rendered.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;

/**
 * 参数模型
 */
public class ParamModel implements Serializable {

    //参数紧凑生成
    private boolean codeIndent = false;

    /**
     * 参数名
     */
    private String paramName;

    /**
     * 参数类型
     */
    private String paramType;

    /**
     * 参数注释	可选
     */
    private String paramComment;

    /**
     * All fields stay null, so check fails until both name and type are set.
     */
    public ParamModel() {
    }

    public ParamModel(String paramName, String paramType) {
        this(paramName, paramType, null);
    }

    public ParamModel(String paramName, String paramType, String paramComment) {
        this.paramName = paramName;
        this.paramType = paramType;
        this.paramComment = paramComment;
    }

    /**
     * Copies name, type and comment from the variable; its access type, static flag and default
     * value are not carried over.
     */
    public ParamModel(VariableModel variables) {
        this(variables.getVariableName(), variables.getVariableType(), variables.getVariableComment());
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getParamComment() {
        return paramComment;
    }

    public void setParamComment(String paramComment) {
        this.paramComment = paramComment;
    }

    public boolean isCodeIndent() {
        return codeIndent;
    }

    public void setCodeIndent(boolean codeIndent) {
        this.codeIndent = codeIndent;
    }

    /**
     * Both name and type must be non-null and non-empty; the comment is optional.
     */
    public boolean check() {
        return paramName != null && !paramName.equals("") && paramType != null && !paramType.equals("");
    }
}
