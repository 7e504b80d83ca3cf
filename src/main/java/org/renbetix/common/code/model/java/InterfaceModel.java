/*
 * Builds the source text of a public Java interface from an in-memory model. Callers add imports,
 * constant variables and methods, then call generateInterfaceString, which writes the header
 * comment, package, imports, javadoc, declaration, variables and methods in that order. Variables
 * and methods sit in insertion-ordered maps keyed by name or signature, so a repeated key replaces
 * the earlier entry at its original position. Unlike the class builder, it has no static imports,
 * annotations, parent type or accessor generation, and each member is preceded by a blank line.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class InterfaceModel implements Serializable {
    private String interfacePackage = null;// 包名
    private String interfaceName = ""; // 接口名
    private String interfaceComment = null; // 注释
    private String interfaceCommentAuthor = null; // 注释--作者
    private String interfaceCommentVersion = null; // 版本号
    private String interfaceCommentHeader = null; // 文件头注释
    /**
     * Keyed by signature strings that include parameter names, so two methods that differ only in
     * parameter names are both kept.
     */
    private Map<String, MethodModel> methods = new LinkedHashMap<String, MethodModel>(); // 方法
    /**
     * Each variable is switched to static during generation, and that flag stays set on the model.
     */
    private Map<String, VariableModel> variables = new LinkedHashMap<String, VariableModel>(); // 属性
    /**
     * Names written as import lines in insertion order.
     */
    private List imports = new LinkedList(); // 需要导入的类

    public InterfaceModel() {
        super();
    }

    public InterfaceModel(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public InterfaceModel(String interfaceName, String interfacePkg) {
        this.interfacePackage = interfacePkg;
        this.interfaceName = interfaceName;
    }

    /**
     * 向接口中填加新方法
     * 
     * @param method
     */
    public void addMethod(MethodModel method) {
        // Flags the method as an interface member before storing it. Keys hold parameter types and
        // names, e.g. foo(String a,int b).
        method.setMethodInterface(true);
        List<ParamModel> params = method.getParams();
        String methodParams = "";
        for (Iterator<ParamModel> it = params.iterator(); it.hasNext();) {
            ParamModel param = it.next();
            methodParams += param.getParamType() + " "
                    + param.getParamName();
            if (it.hasNext()) {
                methodParams += ",";
            }
        }
        methods.put(method.getMethodName() + "("
                + (methodParams.equals("") ? "" : methodParams) + ")",
                method);
    }

    /**
     * 向接口中填加新属性
     * 
     * @param variable
     */
    public void addVariable(VariableModel variable) {
        variables.put(variable.getVariableName(), variable);
    }

    public void addImport(String importstr) {
        imports.add(importstr);
    }

    /**
     * @return interfacePackage
     */
    public String getInterfacePackage() {
        return interfacePackage;
    }

    /**
     * @param interfacePackage
     *            要设置的 interfacePackage
     */
    public void setInterfacePackage(String interfacePackage) {
        this.interfacePackage = interfacePackage;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /**
     * @return interfaceComment
     */
    public String getInterfaceComment() {
        return interfaceComment;
    }

    /**
     * @param interfaceComment
     *            要设置的 interfaceComment
     */
    public void setInterfaceComment(String interfaceComment) {
        this.interfaceComment = interfaceComment;
    }

    /**
     * @return interfaceName
     */
    public String getInterfaceName() {
        return interfaceName;
    }

    /**
     * @return interfaceCommentAuthor
     */
    public String getInterfaceCommentAuthor() {
        return interfaceCommentAuthor;
    }

    /**
     * @param interfaceCommentAuthor
     *            要设置的 interfaceCommentAuthor
     */
    public void setInterfaceCommentAuthor(String interfaceCommentAuthor) {
        this.interfaceCommentAuthor = interfaceCommentAuthor;
    }

    /**
     * @return interfaceCommentVersion
     */
    public String getInterfaceCommentVersion() {
        return interfaceCommentVersion;
    }

    /**
     * @param interfaceCommentVersion
     *            要设置的 interfaceCommentVersion
     */
    public void setInterfaceCommentVersion(String interfaceCommentVersion) {
        this.interfaceCommentVersion = interfaceCommentVersion;
    }

    /**
     * @return interfaceCommentHeader
     */
    public String getInterfaceCommentHeader() {
        return interfaceCommentHeader;
    }

    /**
     * @param interfaceCommentHeader
     *            要设置的 interfaceCommentHeader
     */
    public void setInterfaceCommentHeader(String interfaceCommentHeader) {
        this.interfaceCommentHeader = interfaceCommentHeader;
    }
    
    /**
     * A null or empty interface name fails the check.
     */
    private boolean check(){
        return this.interfaceName!=null&&!this.interfaceName.equals("");
    }
    
    /**
     * Returns the interface source, or null with an error on stderr when the name is missing.
     */
    public String generateInterfaceString(){
        if(!check()){
            System.err.println("接口名不能为空!");
            return null;
        }
        StringBuffer sb=new StringBuffer();
        //导入注释
        if(this.interfaceCommentHeader!=null&&!this.interfaceCommentHeader.equals("")){
            // The header block appears only for a non-empty header string.
            sb.append("/*\n");
            sb.append(" * @(#) "+this.interfaceName+".java\n");
            sb.append(" * "+this.interfaceCommentHeader+"\n");
            sb.append(" */\n\n");
        }
        //导入包
        if(this.interfacePackage!=null) sb.append("package "+this.interfacePackage+";\n");
        //导入类
        for(Iterator it=this.imports.iterator();it.hasNext();){
            // Each entry becomes import name; on its own line, so the caller supplies neither the
            // keyword nor the semicolon.
            sb.append("import "+it.next()+";");
            sb.append("\n");
        }
        //接口注释
        sb.append("\n/**\n");
        // Falls back to the interface name when no comment was set.
        sb.append(" * "+(interfaceComment!=null?interfaceComment:interfaceName)+"\n");
        if(this.interfaceCommentAuthor!=null)
            sb.append(" * @author "+this.interfaceCommentAuthor+"\n");
        if (this.interfaceCommentVersion != null) {
            sb.append(" * @version " + this.interfaceCommentVersion + "\n");
        }
        sb.append(" */\n");
        
        // Interfaces are always emitted as public.
        String accesstype="public ";
        //接口定义开头
        sb.append(accesstype+"interface " + this.interfaceName);
        sb.append("{\n");
        //属性
        for (Iterator it = this.variables.keySet().iterator(); it.hasNext();) {
            String var = (String) it.next();
            VariableModel vm = this.variables.get(var);
            // Marks the variable static before rendering it. The change is made on the stored
            // VariableModel, so it persists after this call and affects any other output built
            // from the same object.
            vm.setVariableStatic(true);
            sb.append("\n");
            sb.append(vm.generateVariableString());
        }
        
        //方法
        for (Iterator it2 = this.methods.keySet().iterator(); it2.hasNext();) {
            // Each method here was flagged with setMethodInterface(true) in addMethod before it is
            // rendered.
            String method = (String) it2.next();
            MethodModel me = this.methods.get(method);
            sb.append("\n");
            sb.append(me.generateMethodString());
        }
        
        
        //接口定义结尾
        sb.append("\n");
        sb.append("\n");
        sb.append("}");
        
        return sb.toString();
    }
}
