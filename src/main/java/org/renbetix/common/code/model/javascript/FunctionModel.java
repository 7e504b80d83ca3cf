/*
 * Builds the source of one JavaScript function from a name, a doc comment, parameters and a body
 * that grows by string concatenation through the add methods. addParam filters parameters through
 * their own check, and the variable helpers format assignment lines. generateFunctionString then
 * joins a JSDoc-style comment, the signature and the body into one string. The name must be set
 * before generating, or the result is null.
 */
package org.renbetix.common.code.model.javascript;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.renbetix.common.code.model.java.ParamModel;

public class FunctionModel {

	private String functionName=null;
	
	private String functionComment=null;
	
	/**
	 * Stays null until the first addBlock or setFunctionBody; generation treats null and empty
	 * alike as no body.
	 */
	private String functionBody=null;
	
	private List<ParamModel> params=new LinkedList<ParamModel>();
	
	public FunctionModel()
	{
	}
	
	public FunctionModel(String functionName)
	{
		this.functionName=functionName;
	}
	
	public FunctionModel(String functionName,String functionComment)
	{
		this.functionComment=functionComment;
		this.functionName=functionName;
	}
	
	/**
	 * A parameter that fails ParamModel.check is reported on stderr and not stored, so it never
	 * reaches the doc comment or the signature.
	 */
	public void addParam(ParamModel pm){
		if(!pm.check()){
			System.err.println("方法参数设置错误,丢弃");
			return;
		}
		this.params.add(pm);
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionComment() {
		return functionComment;
	}

	public void setFunctionComment(String functionComment) {
		this.functionComment = functionComment;
	}

	public void setFunctionBody(String functionBody) {
		this.functionBody = functionBody;
	}
	
	public void addBlock(String blockStr){
		if(functionBody==null){
			functionBody="";
		}
		functionBody=functionBody+blockStr;
	}
	
	public void addBlockLine(String blockStr){
		addBlock(blockStr+"\n");
	}
	
	public void addNewVariableLine(String variableName,String variableValueStr,String comment){
		this.addVariable(variableName,variableValueStr,comment,true,true);
	}
	
	public void addVariableLine(String variableName,String variableValueStr,String comment){
		this.addVariable(variableName,variableValueStr,comment,false,true);
	}
	
	/**
	 * Builds one statement line; with codeLine set, a missing value becomes the literal null.
	 * Example: addNewVariableLine("x", null, "count") appends "\nvar x=null;//count\n", while
	 * addVariableLine("x", "1", null) appends "\nx=1;\n".
	 */
	private void addVariable(String variableName,String variableValueStr,String comment,boolean isNew,boolean codeLine){
		if(variableValueStr==null && codeLine){
			variableValueStr="null";
		}
		addBlock(new StringBuilder("\n").append(isNew?"var ":"")
				.append(variableName)
				.append(variableValueStr!=null?("="+variableValueStr):"")
				.append(";").append(comment!=null?("//"+comment):"").append("\n").toString());
	}
	
	public void addBlockLine(String blockStr,int line){
		addBlock("\n"+blockStr+"\n");
	}

	public String getFunctionBody() {
		return functionBody;
	}

	public List<ParamModel> getParams() {
		return params;
	}
	
	private boolean check() {
		if(this.functionName==null || this.functionName.equals("")){
			return false;
		}
		return true;
	}

	public String generateFunctionString() {
		if(!check()){
			System.err.println("方法参数设置错误!");
			return null;
		}
		StringBuffer stb=new StringBuffer();
		stb.append("\n/**\n");
		stb.append(" * ");
		// An empty comment falls back to the function name, so the doc block always has a summary
		// line.
		if((this.functionComment==null || this.functionComment.equals(""))){
			stb.append(this.functionName);
		}else{
			stb.append(this.functionComment);
		}
		stb.append("\n");
		if(this.params.size()>0){
			Iterator<ParamModel> ite=this.params.iterator();
			while(ite.hasNext()){
				ParamModel pm=ite.next();
				stb.append(" * @param ");
				stb.append(pm.getParamName());
				if(pm.getParamComment()!=null && !pm.getParamComment().equals("")){
					stb.append(" "+pm.getParamComment());
				}
				// The newline goes only between entries; the one after the loop closes the last
				// @param line.
				if(ite.hasNext()){
					stb.append("\n");
				}
			}
			stb.append("\n");
		}
		stb.append(" */\n");
		stb.append("function "+this.functionName);
		stb.append("(");
		if(this.params.size()>0){
			Iterator ite=this.params.iterator();
			while(ite.hasNext()){
				ParamModel pm=(ParamModel)ite.next();
				if(!pm.check()){
					System.err.println("方法参数设置错误,丢弃");
					continue;
				}
				stb.append(pm.getParamName());
				if(ite.hasNext()){
					stb.append(",");
				}
			}
			// 末尾的参数被丢弃时去掉多出的逗号
			if(stb.charAt(stb.length()-1)==',') stb.setLength(stb.length()-1);
		}
		stb.append(")");
		stb.append("{\n");
		if(functionBody!=null && !functionBody.equals("")){
			stb.append(functionBody);
			stb.append("\n");
		}
		stb.append("}\n");
		return stb.toString();
	}

}
