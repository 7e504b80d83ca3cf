/*
 * Holds a free-form chunk of JavaScript text that callers grow piece by piece and render for a
 * generated script, optionally preceded by a one-line doc comment.
 */
package org.renbetix.common.code.model.javascript;

public class BlockModel {
	private StringBuffer blockBody=new StringBuffer("");
	
	private String blockComment=null;
	
	public BlockModel()
	{
		blockBody=new StringBuffer();
	}
	
	public BlockModel(String blockBody)
	{
		this.blockBody=new StringBuffer();
		this.blockBody.append(blockBody);
	}
	
	

	public String getBlockBody() {
		return blockBody.toString();
	}

	public void setBlockBody(String blockBody) {
		this.blockBody = new StringBuffer(blockBody);
	}

	public String getBlockComment() {
		return blockComment;
	}

	public void setBlockComment(String blockComment) {
		this.blockComment=blockComment;
	}
	
	
	/**
	 * Each piece ends with CRLF, so append("a") then append("b") yields "a\r\nb\r\n".
	 */
	public void append(String bodyCodeStr)
	{
		this.blockBody.append(bodyCodeStr).append("\r\n");
	}
	
	
	public String generateBlockString() {
		StringBuffer blockBuffer=new StringBuffer();
		if(blockComment!=null){
			blockBuffer.append("\n/** "+blockComment+" */\n");
		}
		blockBuffer.append(blockBody);
		return blockBuffer.toString();
	}

}
