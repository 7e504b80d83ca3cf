/*
 * Describes one top-level JavaScript variable and renders it as a single var statement with an
 * optional initial value and a trailing line comment.
 */
package org.renbetix.common.code.model.javascript;

public class VariableModel {

	private String variableName;
	
	private String variableType;
	
	private String variableComment;
	
	private String variableDefaultValue;
	
	public VariableModel()
	{
	}
	
	public VariableModel(String variableName)
	{
		this.variableName=variableName;
	}
	
	
	public VariableModel(String variableName,String variableDefaultValue,String variableComment)
	{
		this.variableName=variableName;
		this.variableDefaultValue=variableDefaultValue;
		this.variableComment=variableComment;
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


	public String getVariableDefaultValue() {
		return variableDefaultValue;
	}


	public void setVariableDefaultValue(String variableDefaultValue) {
		this.variableDefaultValue = variableDefaultValue;
	}


	/**
	 * A null or empty name fails; the value, type and comment may all be absent.
	 */
	public boolean check() {
		if(this.variableName==null || this.variableName.equals("")){
			return false;
		}
		return true;
	}

	/**
	 * Example: name "count", default "0" and comment "total" give "var count=0;//total", and with
	 * no default and no comment the result is just "var count;". The default is inserted verbatim,
	 * so string values must already carry their quotes.
	 */
	public String generateVariableString() {
		StringBuffer stb=new StringBuffer();
		stb.append(
				new StringBuilder()
					.append("var ").append(this.getVariableName())
					.append(this.getVariableDefaultValue()!=null?("="+this.getVariableDefaultValue()):"")
				.append(";")
				.append(this.getVariableComment()!=null?("//"+this.getVariableComment()):"")
				.toString());
		return stb.toString();
	}
	
	
}
