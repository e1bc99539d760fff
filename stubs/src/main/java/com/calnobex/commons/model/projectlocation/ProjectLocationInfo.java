// Stand-in for the maker's project model: where a project is saved (a file).
package com.calnobex.commons.model.projectlocation;

import java.io.File;

public class ProjectLocationInfo {
	private final File file;

	public ProjectLocationInfo(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
