// Stand-in for the maker's sessions check: stores a sessions check result in the project.
package com.calnobex.commons.application.util.update;

import java.util.Date;
import java.util.List;

public abstract class TotalSessionsConsumer<P> {
	public void accept(P project, CheckTotalSessionsOperation.Result result) {
		if (result.isFullCheck()) clearSessions(project);
		addTotalSessions(project, result.getTotalSessions());
		setLastSessionsCheckDate(project, result.getCheckDate());
	}

	protected abstract void setLastSessionsCheckDate(P project, Date date);

	protected abstract void addTotalSessions(P project, List<Integer> totalSessions);

	protected abstract void clearSessions(P project);
}
