/*
 * Collects the paths of files under a directory whose names match an extension and whose contents
 * contain a given substring.
 */
package org.renbetix.common.fan;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.renbetix.common.file.FileUtils;

public class FindString {

	/**
	 * 从目录中,查找指定后缀文件中,是否带有指定字符串,并返回正确文件路径
	 * 
	 * @param dir
	 * @param extension
	 * @param str
	 * @return
	 */
	public static List findString(String dir, String extension,final String str) {
		Set files = FileUtils.getSubFilePathes(dir, new String[] { ".*\\." + extension }, true);
		List<String> right=new LinkedList<String>();
		for(Object objFile:files){
			// Reads each whole file into a string; a match anywhere adds its path, in the set's
			// iteration order.
			if(FileUtils.readFile(new File(objFile.toString())).indexOf(str)>=0){
				right.add(objFile.toString());
			}
		}
		
		return right;				
	}

}
