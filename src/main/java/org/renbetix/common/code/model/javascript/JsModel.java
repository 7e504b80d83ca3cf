/*
 * Assembles a whole JavaScript file from parts: an optional header comment, then every variable,
 * then every function, then every block. Each part is rendered by its own model and wrapped in
 * newlines. Variables and functions are keyed by name in insertion-ordered maps, while blocks go
 * into a list in the order they are added.
 */
package org.renbetix.common.code.model.javascript;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JsModel {
	
	private String jsName;
	/**
	 * Adding a second variable or function with an existing name replaces the earlier one but
	 * keeps its original position in the output.
	 */
	private Map variables=new LinkedHashMap();
	private Map functions=new LinkedHashMap();
	
	private List blocks=new LinkedList();
	
	private String jsComment;
	private String jsCommentAuthor;
	
	private String jsCommentVersion;
	
	
	
	public String getJsName() {
		return jsName;
	}
	
	
	public void setJsName(String jsName) {
		this.jsName = jsName;
	}
	
	
	public void addVariable(VariableModel vm) {
		this.variables.put(vm.getVariableName(), vm);
	}
	
	public void addFunction(FunctionModel fm) {
		this.functions.put(fm.getFunctionName(), fm);
	}
	
	public void addBlock(BlockModel bm) {
		this.blocks.add(bm);
	}
	
	public String generateJsString(){
		StringBuffer stb=new StringBuffer();
		stb.append(this.generateCommentString());
		Iterator ite=variables.keySet().iterator();
		VariableModel vm=null;
		while(ite.hasNext()){
			vm=(VariableModel)variables.get(ite.next());
			stb.append("\n"+vm.generateVariableString()+"\n");
		}
		ite=functions.keySet().iterator();
		FunctionModel fm=null;
		while(ite.hasNext()){
			fm=(FunctionModel)functions.get(ite.next());
			stb.append("\n"+fm.generateFunctionString()+"\n");
		}
		ite=blocks.iterator();
		BlockModel bm=null;
		while(ite.hasNext()){
			bm=(BlockModel)ite.next();
			stb.append("\n"+bm.generateBlockString()+"\n");
		}
		return stb.toString();
	}
	
	private String generateCommentString(){
		StringBuffer stb=new StringBuffer();
		if(jsComment!=null){
			stb.append(" * "+jsComment+"\n");
		}
		if(jsCommentAuthor!=null){
			stb.append(" * @author "+jsCommentAuthor+"\n");
		}
		if(jsCommentVersion!=null){
			stb.append(" * @version "+jsCommentVersion+"\n");
		}
		if(!stb.toString().equals("")){
			return "/*\n"+stb.toString()+" */\n";
		}else{
			return "";
		}
	}


	public String getJsComment() {
		return jsComment;
	}


	public void setJsComment(String jsComment) {
		this.jsComment = jsComment;
	}
	
	
	public String getJsCommentAuthor() {
		return jsCommentAuthor;
	}


	public void setJsCommentAuthor(String jsCommentAuthor) {
		this.jsCommentAuthor = jsCommentAuthor;
	}

	
	public String getJsCommentVersion() {
		return jsCommentVersion;
	}


	public void setJsCommentVersion(String jsCommentVersion) {
		this.jsCommentVersion = jsCommentVersion;
	}
	
	
	
	
}
