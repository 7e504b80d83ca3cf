package org.renbetix.common.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class CreateFileFilter extends FileFilter {
	private String[] acceptNames;

	public CreateFileFilter(String[] isAccNames, boolean isAccDir) {
		acceptNames = isAccNames;
	}

	@Override
	public boolean accept(File f) {
		// A null name list accepts every file. Otherwise a null file is rejected.
		if (acceptNames == null) {
			return true;
		}
		if (f == null) {
			return false;
		}
		for (int i = 0; i < acceptNames.length; i++) {

		}
		return true;
	}

	@Override
	public String getDescription() {
		return null;
	}
}
