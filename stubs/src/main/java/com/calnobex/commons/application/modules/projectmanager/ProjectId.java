// Stand-in for the maker's project manager: a project's id, a random UUID.
package com.calnobex.commons.application.modules.projectmanager;

import java.io.Serializable;
import java.util.UUID;

public final class ProjectId implements Serializable {
	private final String id = UUID.randomUUID().toString();

	@Override
	public boolean equals(Object o) {
		return o instanceof ProjectId && ((ProjectId) o).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
