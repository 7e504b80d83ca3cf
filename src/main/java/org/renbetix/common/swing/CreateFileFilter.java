package org.renbetix.common.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.renbetix.common.lang.ArrayUtils;

public class CreateFileFilter extends FileFilter {
	private String[] acceptNames;
	private boolean accDir;

	public CreateFileFilter(String[] accNames, boolean isAccDir) {
		acceptNames = accNames;
		accDir = isAccDir;
	}

	@Override
	public boolean accept(File f) {
		// A null name list accepts every file. Otherwise a null file is rejected, a directory
		// follows isAccDir, and a file must end with one of the names (case ignored).
		if (acceptNames == null) {
			return true;
		}
		if (f == null) {
			return false;
		}
		if (f.isDirectory()) {
			return accDir;
		}
		for (int i = 0; i < acceptNames.length; i++) {
			if (f.getName().toLowerCase().endsWith(acceptNames[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return acceptNames == null ? "*" : ArrayUtils.join(acceptNames, ",");
	}
}
