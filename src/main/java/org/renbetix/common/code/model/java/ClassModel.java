/*
 * Builds the source text of a public Java class from parts collected in memory. Callers set a name
 * and package, then add imports, annotations, fields, methods, interfaces and free-form blocks.
 * generateClassString writes these in a fixed order: header comment, package, static imports,
 * imports, javadoc, annotations, declaration, fields, methods, blocks and the closing brace.
 * Fields, methods and interfaces sit in insertion-ordered maps, so output follows the order of the
 * add calls, and a repeated key replaces the earlier entry at its first position. Generating also
 * writes back into the model, because accessors requested by fields are added to the method map.
 */
package org.renbetix.common.code.model.java;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ClassModel {
    
    private String classPackage = null;// 包名
    private String className = ""; // 类名
    private String classComment = null; // 注释
    private String classCommentAuthor = null; // 注释--作者
    private String classCommentVersion = null; // 版本号
    private String classCommentHeader = null; // 类开头注释头
    /**
     * Keyed by the signature string that addMethod builds. Accessors generated for fields are
     * stored here too and stay after generation.
     */
    private Map<String, MethodModel> methods = new LinkedHashMap<String, MethodModel>(); // 方法
    /**
     * Keyed by variable name, so a second variable with the same name replaces the first but keeps
     * its position.
     */
    private Map<String, VariableModel> fields = new LinkedHashMap<String, VariableModel>(); // 属性
    /**
     * Only its simple class name is written after extends; its package is not imported
     * automatically.
     */
    private ClassModel parentClass =null; // 父类
    /**
     * Stays null until the first addInterface call; while it is null, no implements clause is
     * written.
     */
    private Map<String, InterfaceModel> interfaces = null; // 要实现的接口
    /**
     * Names are written as import lines in insertion order, one per entry, so adding a name twice
     * writes it twice.
     */
    private List imports = new LinkedList(); // 需要导入的类
    private List<String> staticImports = new LinkedList<String>(); // 要静态导入的类列表
    private List<AnnotationModel> annotations = new LinkedList<AnnotationModel>();
    /**
     * When false, a blank line is written before each field and method; when true, members are
     * written back to back.
     */
    private boolean codeIndent = false;//代码块缩进
    
    /**
     * Verbatim code strings written after the methods, one per line.
     */
    private List<String> blocks = new LinkedList(); //代码骨架

    public ClassModel() {
        super();
    }

    public ClassModel(String className) {
        this.className = className;
    }
    
    public ClassModel(String className,String classPackage) {
        this.classPackage = classPackage;
        this.className = className;
    }


    /**
     * 添加类要实现的接口
     * 
     * @param interFace
     *            实现的接口
     */
    public void addInterface(InterfaceModel interFace) {
        if (this.interfaces == null) {
            this.interfaces = new LinkedHashMap<String, InterfaceModel>();
        }
        // Keyed by interface name, so two models with the same name leave a single entry.
        this.interfaces.put(interFace.getInterfaceName(), interFace);
    }

    /**
     * 向类中填加新方法
     * 
     * @param method
     */
    public void addMethod(MethodModel method) {
        // Flags the method as a class member before storing it. The key example is foo(String,int);
        // with no params it is foo(). 键只取参数类型，参数名不同的同签名方法只留一个
        method.setMethodInterface(false);
        List<ParamModel> params = method.getParams();
        String methodParams = "";
        for (Iterator<ParamModel> it = params.iterator(); it.hasNext();) {
            ParamModel param = it.next();
            methodParams += param.getParamType();
            if (it.hasNext()) {
                methodParams += ",";
            }
        }
        methods.put(method.getMethodName() + "("
                + (methodParams.equals("") ? "" : methodParams) + ")",
                method);
    }

    /**
     * 向类中填加新属性
     * 
     * @param variable
     */
    public void addVariable(VariableModel variable) {
        fields.put(variable.getVariableName(), variable);
    }
    
    public void addImport(String importstr) {
        imports.add(importstr);
    }
    
    public void addStaticImport(String importstr) {
        staticImports.add(importstr);
    }
    
    public void addBlock(String str) {
        blocks.add(str);
    }

    /**
     * @return classPackage
     */
    public String getClassPackage() {
        return classPackage;
    }

    /**
     * @param classPackage
     *            要设置的 classPackage
     */
    public void setClassPackage(String classPackage) {
        this.classPackage = classPackage;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * @return classComment
     */
    public String getClassComment() {
        return classComment;
    }

    /**
     * @param classComment
     *            要设置的 classComment
     */
    public void setClassComment(String classComment) {
        this.classComment = classComment;
    }

    /**
     * @return className
     */
    public String getClassName() {
        return className;
    }
    
    /**
     * Joins package and name with a dot; for example, package com.x and name Foo give com.x.Foo.
     */
    public String getFullClassName() {
        return classPackage + "." + className;
    }
    
    /**
     * @return classCommentAuthor
     */
    public String getClassCommentAuthor() {
        return classCommentAuthor;
    }

    /**
     * @param classCommentAuthor
     *            要设置的 classCommentAuthor
     */
    public void setClassCommentAuthor(String classCommentAuthor) {
        this.classCommentAuthor = classCommentAuthor;
    }

    /**
     * @return classCommentVersion
     */
    public String getClassCommentVersion() {
        return classCommentVersion;
    }

    /**
     * @param classCommentVersion
     *            要设置的 classCommentVersion
     */
    public void setClassCommentVersion(String classCommentVersion) {
        this.classCommentVersion = classCommentVersion;
    }

    /**
     * @return classCommentHeader
     */
    public String getClassCommentHeader() {
        return classCommentHeader;
    }

    /**
     * @param classCommentHeader
     *            要设置的 classCommentHeader
     */
    public void setClassCommentHeader(String classCommentHeader) {
        this.classCommentHeader = classCommentHeader;
    }

    /**
     * @return parentClass
     */
    public ClassModel getParentClass() {
        return parentClass;
    }

    /**
     * @param parentClass
     *            要设置的 parentClass
     */
    public void setParentClass(ClassModel parentClass) {
        this.parentClass = parentClass;
    }
    
    /**
     * Returns the live list, so changes made through it affect the generated output.
     */
    public List getAnnnotations() {
        return annotations;
    }

    public void addAnnnotation(AnnotationModel anno) {
        annotations.add(anno);
    }
    
    public boolean isCodeIndent() {
        return codeIndent;
    }

    public void setCodeIndent(boolean codeIndent) {
        this.codeIndent = codeIndent;
    }
    
    /**
     * A null or empty class name fails the check.
     */
    private boolean check(){
        return this.className!=null&&!this.className.equals("");
    }
    
    /**
     * Returns the whole class as one string, or null after printing an error when the class name
     * is missing. It has a side effect: setters and getters requested by fields are added to the
     * method map and remain there.
     */
    public String generateClassString(){
        if(!check()){
            System.err.println("类名不能为空!");
            return null;
        }
        StringBuffer sb=new StringBuffer();
        //导入注释
        if(this.classCommentHeader!=null&&!this.classCommentHeader.equals("")){
            // The header block is written only for a non-empty header string, and it names the
            // file after the class.
            sb.append("/*\n");
            sb.append(" * @(#) "+this.className+".java\n");
            sb.append(" * "+this.classCommentHeader+"\n");
            sb.append(" */\n\n");
        }
        //导入包
        if(this.classPackage!=null) sb.append("package "+this.classPackage+";\n");
        //导入静态类
        Iterator<String> its=this.staticImports.iterator();
        // Static imports are written before normal imports, each on its own line as import static
        // name;.
        while(its.hasNext()){
        	sb.append("import static "+its.next()+";");
            sb.append("\n");
        }
        //导入类
        for(Iterator it=this.imports.iterator();it.hasNext();){
        	sb.append("import "+it.next()+";");
            sb.append("\n");
        }
        //类注释
        sb.append("\n/**\n");
        // Without a class comment, the class name becomes the first javadoc line.
        sb.append(" * "+(classComment!=null?classComment:className)+"\n");
        if(this.classCommentAuthor!=null)
            sb.append(" * @author "+this.classCommentAuthor+"\n");
        if (this.classCommentVersion != null) {
            sb.append(" * @version " + this.classCommentVersion + "\n");
        }
        sb.append(" */\n");
        
        //annotations
        if (this.annotations.size() > 0) {
            // Each annotation is rendered by AnnotationModel.toString on its own line, directly
            // above the declaration.
            for(AnnotationModel anno:this.annotations){
                sb.append(anno.toString()+"\n");
            }
        }
        
        // Every generated class is declared public; no setter changes this.
        String accesstype="public ";
        //类定义开头
        sb.append(accesstype+"class " + this.className);
        if (this.parentClass != null) {
            sb.append(" extends " + this.parentClass.getClassName());
        }
        // Interface names are joined with commas, in the order they were first added.
        if (this.interfaces != null) {
            sb.append(" implements ");
            Iterator<String> it = this.interfaces.keySet().iterator();
            while (it.hasNext()) {
                String itf = it.next();
                sb.append(this.interfaces.get(itf).getInterfaceName());
                if (it.hasNext()) {
                    sb.append(",");
                }
            }
        }
        sb.append("{\n");
        //属性
        for (Iterator it = this.fields.keySet().iterator(); it.hasNext();) {
            String var = (String) it.next();
            VariableModel vm = this.fields.get(var);
            if(!this.codeIndent)
                sb.append("\n");
            sb.append(vm.generateVariableString());
            //生成set、get方法
            if (vm.ifSet())
                this.addMethod(MethodModel.generateSetMethod(new ParamModel(vm)));
            if (vm.ifGet())
                this.addMethod(MethodModel.generateGetMethod(new ParamModel(vm)));
        }
        
        //方法
        for (Iterator it2 = this.methods.keySet().iterator(); it2.hasNext();) {
            // Methods are written in map order: those added by hand come first, followed by
            // accessors newly added in the field loop.
            String method = (String) it2.next();
            MethodModel me = this.methods.get(method);
            if(!this.codeIndent)
                sb.append("\n");
            sb.append(me.generateMethodString());
        }
        
        //骨架
        sb.append("\n");
        // Blocks follow the methods, separated from them by one newline.
        Iterator its2=blocks.iterator();
        while(its2.hasNext()){
            sb.append(its2.next());
            sb.append("\n");
        }
        
        //类定义结尾
        sb.append("\n");
        sb.append("\n");
        sb.append("}");
        
        return sb.toString();
    }
}
