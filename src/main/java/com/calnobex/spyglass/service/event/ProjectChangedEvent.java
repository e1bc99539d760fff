package com.calnobex.spyglass.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

public class ProjectChangedEvent {
	private final Object source;
	private final ProjectId projectId;

	public ProjectChangedEvent(Object source, ProjectId projectId) {
		this.source = source;
		this.projectId = projectId;
	}

	public Object getSource() { return source; }
	public ProjectId getProjectId() { return projectId; }
}
