/*
 * Gathers files with a given extension under a directory and copies them all into one folder,
 * numbering the copies.
 */
package org.renbetix.common.fan;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.renbetix.common.file.FileUtils;

public class ImageSearch {

	/**
	 * 将上一级文件夹下面的图片统一复制到下一级,并按0,1,2序列命名
	 * 
	 * @param dir
	 * @param output
	 * @param extension
	 * @throws IOException 
	 */
	public static void pickupImage(String dir,String output,final String extension,boolean override) throws IOException{
		Set objs=FileUtils.getSubFilePathes(dir, new String[]{".*\\."+extension}, true);
		int i=0;
		// Copies go to output/extension, which is created if it does not exist.
		File outputFile=new File(output+File.separator+extension);
		if(!outputFile.exists()){
			outputFile.mkdirs();
		}
		for(Object obj:objs){			
			File file=new File(obj.toString());
			if(file.exists()){
				String name=FileUtils.getFilePureName(file.getName());
				// The counter rises only after a copy, so each output gets a distinct "_i" before
				// the extension and equal source names do not collide.
				String outputName=outputFile.getAbsolutePath()+File.separator+name+"_"+i+"."+extension;
				FileUtils.copyFile(obj.toString(), outputName);			
				i++;
			}
		}
		
		
	}
	
}
