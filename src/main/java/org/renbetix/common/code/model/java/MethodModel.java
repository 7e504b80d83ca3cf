/*
 * Describes one Java method and renders it as source text, built either through the constructors
 * and setters or, for a field's accessors, through generateSetMethod and generateGetMethod.
 * Parameters are ParamModel objects kept in insertion order and filtered through ParamModel.check
 * when added with addParam. Annotations are raw strings. generateMethodString reads all of this
 * state in one pass and emits a doc comment, the annotations, the declaration and then either a
 * body or a trailing semicolon. The codeIndent flag switches the comment and body between a
 * one-line form and a multi-line form.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.renbetix.common.text.WordUtils;

/**
 * 方法模型
 */
public class MethodModel implements Serializable {
    /**
     * The access constants are written verbatim as the first word of the generated declaration;
     * any other string passed as access type is written the same way.
     */
    public static String ACCESSTYPE_PRIVATE = "private";

    public static String ACCESSTYPE_PROTECTED = "protected";

    public static String ACCESSTYPE_PUBLIC = "public";

    /**
     * Default return type for the shorter constructors and for every setter built by
     * generateSetMethod.
     */
    public static String RETURNTYPE_VOID = "void";

    /**方法可见性*/
    private String methodAccessType = ACCESSTYPE_PUBLIC;

    /**方法名*/
    private String methodName = null;

    /**方法描述*/
    private String methodComment = null;

    /**静态方法*/
    private boolean methodStatic = false;

    /**方法返回类型*/
    private String methodReturnType = RETURNTYPE_VOID;

    /**方法体*/
    private String methodBody = null;

    /**接口方法，只用定义，没有实体*/
    private boolean methodInterface = false;

    /**抽象方法，只用定义，没有实体*/
    private boolean methodAbstract = false;

    /**
     * Text placed after "throws" in the declaration; when null, no throws clause is written.
     */
    private String methodException = null;

    /**生成紧凑的代码*/
    private boolean codeIndent = false;

    //注解
    private List<String> methodAnnnotations = new LinkedList();

    //参数
    private List<ParamModel> params = new LinkedList();

    /**
     * Leaves methodName null, so generateMethodString returns null until a non-empty name is set.
     */
    public MethodModel() {

    }

    /**
     * The shorter constructors fill in void, then public, then non-static, then a null comment,
     * and all end in the five-argument form.
     */
    public MethodModel(String methodName) {
        this(methodName, RETURNTYPE_VOID);
    }

    public MethodModel(String methodName, String methodReturnType) {
        this(methodName, methodReturnType, ACCESSTYPE_PUBLIC);
    }

    public MethodModel(String methodName, String methodReturnType, String methodAccessType) {
        this(methodName, methodReturnType, methodAccessType, false);
    }

    public MethodModel(String methodName, String methodReturnType, String methodAccessType, boolean methodStatic) {
        this(methodName, methodReturnType, methodAccessType, methodStatic, null);
    }

    /**
     * Fields not taken here keep their initial values: no body, no exception, not interface or
     * abstract, and the one-line layout switched off.
     */
    public MethodModel(String methodName, String methodReturnType, String methodAccessType, boolean methodStatic, String comment) {

        this.methodAccessType = methodAccessType;
        this.methodName = methodName;
        this.methodStatic = methodStatic;
        this.methodComment = comment;
        this.methodReturnType = methodReturnType;
    }

    /**
     * A parameter that fails ParamModel.check is logged to standard error and dropped rather than
     * stored; a null argument throws NullPointerException at the check call.
     */
    public void addParam(ParamModel pm) {
        if (!pm.check()) {
            System.err.println("方法参数设置错误,丢弃");
            return;
        }
        params.add(pm);
    }

    /**
     * The raw list is cast per element by the enhanced for loop, so an element that is not a
     * ParamModel raises ClassCastException partway through, after earlier elements were already
     * added.
     */
    public void addParams(List paramList) {
        for (ParamModel model : (List<ParamModel>) paramList) {
            addParam(model);
        }
    }

    public String getMethodAccessType() {
        return methodAccessType;
    }

    public void setMethodAccessType(String methodAccessType) {
        this.methodAccessType = methodAccessType;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public boolean isMethodStatic() {
        return methodStatic;
    }

    public void setMethodStatic(boolean methodStatic) {
        this.methodStatic = methodStatic;
    }

    public String getMethodComment() {
        return methodComment;
    }

    public void setMethodComment(String methodComment) {
        this.methodComment = methodComment;
    }

    public void setMethodBody(String body) {
        this.methodBody = body;
    }

    public String getMethodBody() {
        return this.methodBody;
    }

    public String getMethodReturnType() {
        return methodReturnType;
    }

    public void setMethodReturnType(String methodReturnType) {
        this.methodReturnType = methodReturnType;
    }

    public boolean isMethodInterface() {
        return methodInterface;
    }

    public void setMethodInterface(boolean methodInterface) {
        this.methodInterface = methodInterface;
    }

    public boolean isMethodAbstract() {
        return methodAbstract;
    }

    public void setMethodAbstract(boolean methodAbstract) {
        this.methodAbstract = methodAbstract;
    }

    /**
     * Returns the live list itself, so parameters added through it skip addParam's check; that is
     * why generateMethodString checks each one again.
     */
    public List<ParamModel> getParams() {
        return params;
    }

    public String getMethodException() {
        return methodException;
    }

    public void setMethodException(String methodException) {
        this.methodException = methodException;
    }

    public boolean isCodeIndent() {
        return codeIndent;
    }

    public void setCodeIndent(boolean codeIndent) {
        this.codeIndent = codeIndent;
    }

    //方法有效性校验
    private boolean check() {
        // Only the name is required; return type, access type and parameters are not validated.
        return methodName != null && !methodName.equals("");
    }

    /**
     * 添加方法注解
     * @param annotation
     */
    public void addAnnotaion(String annotation) {
        this.methodAnnnotations.add(annotation);
    }

    /**
     * 生成方法
     */
    public String generateMethodString() {
        // Without a name, nothing is rendered and the caller gets null instead of a string.
        if (!check()) {
            System.err.println("方法参数设置错误!");
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        //生成方法注释
        if (codeIndent) {
            // The one-line layout writes a single doc line holding the comment, or the method name
            // when the comment is null or empty, and it writes no @param lines.
            buffer.append("\n\t/** ");
            if (this.methodComment != null && !this.methodComment.equals("")) {
                buffer.append(this.methodComment);
            } else {
                buffer.append(this.methodName);
            }
            buffer.append(" */\n");
        } else {
            // The multi-line layout starts with a blank line, then writes the summary and one
            // @param line per stored parameter; parameters that will be dropped from the signature
            // still get an @param line here.
            buffer.append("\n\n\t/**\n");
            buffer.append("\t * ");
            if (this.methodComment != null && !this.methodComment.equals("")) {
                buffer.append(this.methodComment);
            } else {
                buffer.append(this.methodName);
            }
            buffer.append("\n");
            if (params.size() > 0) {

                for (Iterator<ParamModel> it = params.iterator(); it.hasNext();) {

                    ParamModel paramModel = it.next();
                    buffer.append("\t * @param ");
                    buffer.append(paramModel.getParamName());
                    //可能参数注释为空,应该不需要注释
                    if (paramModel.getParamComment() != null && !paramModel.getParamComment().equals("")) {
                        buffer.append(" " + paramModel.getParamComment());
                    }
                    if (it.hasNext()) {
                        buffer.append("\n");
                    }
                }
                buffer.append("\n");
            }
            buffer.append("\t */\n ");
        }
        // Each annotation string is copied as given onto its own tab-indented line just above the
        // declaration.
        if (this.methodAnnnotations.size() > 0) {
            for (Iterator it = this.methodAnnnotations.iterator(); it.hasNext();) {
                String ann = (String) it.next();
                buffer.append("\t" + ann + "\n");
            }
        }

        //生成方法声明
        buffer.append("\t");
        // Modifiers are written in the fixed order access, static, abstract, each separated by one
        // space.
        buffer.append(this.methodAccessType);
        if (isMethodStatic()) {
            buffer.append(" static");
        }
        if (isMethodAbstract()) {
            buffer.append(" abstract");
        }
        buffer.append(" " + this.methodReturnType);
        buffer.append(" " + this.methodName);
        buffer.append("(");
        //生成参数
        if (params.size() > 0) {
            for (Iterator<ParamModel> it = params.iterator(); it.hasNext();) {
                ParamModel paramModel = it.next();
                // Re-validates each parameter because entries added through getParams or changed
                // afterwards never passed addParam's check.
                if (!paramModel.check()) {
                    System.err.println("方法参数设置错误,丢弃");
                    continue;
                }
                buffer.append(paramModel.getParamType());
                buffer.append(" " + paramModel.getParamName());
                // hasNext also counts entries that will be skipped later, so a dropped final
                // parameter leaves a trailing comma, which the following step removes.
                if (it.hasNext()) {
                    buffer.append(",");
                }
            }
            // 末尾的参数被丢弃时去掉多出的逗号
            if (buffer.charAt(buffer.length() - 1) == ',') buffer.setLength(buffer.length() - 1);
        }
        buffer.append(")");

        // The string is inserted unchanged, so several exceptions must already be comma-separated
        // by the caller.
        if (methodException != null) {
            buffer.append(" throws " + methodException);
        }

        // Interface and abstract methods end in a semicolon, and any stored body is ignored.
        if (isMethodInterface() || isMethodAbstract()) {
            buffer.append(";\n");
        } else {
            if (codeIndent) {
                // The one-line layout trims the body and places it directly between the braces
                // with no newlines.
                buffer.append("{");
                if (this.methodBody != null && !this.methodBody.equals("")) {
                    buffer.append(this.methodBody.trim());
                }
                buffer.append("}");
            } else {
                buffer.append("{\n");
                if (this.methodBody != null && !this.methodBody.equals("")) {
                    buffer.append(this.methodBody);
                    buffer.append("\n");
                }
                buffer.append("\t}");
            }
        }

        return buffer.toString();
    }

    /**
     * 生成设置一个属性的方法
     * @param param
     */
    public static MethodModel generateSetMethod(ParamModel param) {

        // The setter name is "set" followed by the property name passed through
        // WordUtils.firstToUpperCase, and the body assigns the argument to the same-named field.
        // The parameter is a new ParamModel with the same name, type and comment, and it goes
        // through addParam, so a property with an empty type gets a setter with no parameter.
        MethodModel setMethod = new MethodModel("set" + WordUtils.firstToUpperCase(param.getParamName()), RETURNTYPE_VOID, ACCESSTYPE_PUBLIC);
        setMethod.setMethodComment("设置" + param.getParamComment());
        setMethod.setMethodBody("\t\tthis." + param.getParamName() + "=" + param.getParamName() + ";");
        setMethod.addParam(new ParamModel(param.getParamName(), param.getParamType(), param.getParamComment()));
        return setMethod;
    }

    /**
     * 生成获取一个属性的方法
     * @param param
     */
    public static MethodModel generateGetMethod(ParamModel param) {
        // The getter returns the property's type, takes no parameters and has a body that returns
        // the same-named field.
        MethodModel getMethod = new MethodModel("get" + WordUtils.firstToUpperCase(param.getParamName()), param.getParamType(), ACCESSTYPE_PUBLIC);
        getMethod.setMethodComment("获取" + param.getParamComment());
        getMethod.setMethodBody("\t\treturn this." + param.getParamName() + ";");
        return getMethod;
    }
}
