package com.calnobex.spyglass.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

public class ProjectChangedEvent {
	public ProjectChangedEvent(Object source, ProjectId projectId) {
	}
}
