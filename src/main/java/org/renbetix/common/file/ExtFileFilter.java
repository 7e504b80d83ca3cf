/*
 * Accepts or rejects files by extension, name substring and last-modified time range, while
 * directories always pass. Each criterion is skipped when its field is null, and a file must
 * satisfy every criterion that is set.
 */
package org.renbetix.common.file;

import java.io.File;
import java.io.FileFilter;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.lang.DateUtils;

class ExtFileFilter implements FileFilter {
	private String ext;
	private String name;
	private String startDate;
	private String endDate;

	public static ExtFileFilter getInstance(String ext,String name,String startDate,String endDate) {
		return new ExtFileFilter(ext, name, startDate, endDate);
	}
	
	ExtFileFilter(String ext, String name, String startDate, String endDate) {
		super();
		this.ext = ext;
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public boolean accept(File file) {
		if(file.isDirectory())
			return true;
		
		String fn = file.getName();
		
		// The extension comparison ignores case.
		if(ext!=null && !FileUtils.getFileExtension(fn).equalsIgnoreCase(ext))
			return false;
		
		// The name match is a case-sensitive substring test.
		if(name!=null && fn.indexOf(name)<0)
			return false;
		
		if(startDate!=null || endDate!=null){
			long time = file.lastModified();
			// Bounds are inclusive: with a start time T in milliseconds, a file modified exactly
			// at T passes. The date strings are parsed again on every accept call.
			try {
				if(startDate!=null && time<DateUtils.toDate(startDate).getTime())
					return false;
				if(endDate!=null && time>DateUtils.toDate(endDate).getTime())
					return false;
			} catch (ConvertException e) {
				// accept cannot throw a checked exception, so a date that DateUtils cannot parse
				// surfaces as an unchecked exception.
				throw new RuntimeException(e);
			}
		}
		return true;
	}
}
