/*
 * Adapts the shared total-sessions consumer to a SpyGlass project by routing each of its three
 * callbacks (check date, new totals, clearing) to the site-session methods of the project's total
 * sessions service.
 */
package com.calnobex.spyglass.task.operation.common;

import com.calnobex.commons.application.util.update.TotalSessionsConsumer;
import com.calnobex.spyglass.service.SpyGlassProjectService;

import java.util.Date;
import java.util.List;

/** Stores checked total site sessions in the project's total sessions service.
 */
public class TotalRefferalSessionsConsumer extends TotalSessionsConsumer<SpyGlassProjectService> {
    
    @Override
    protected void setLastSessionsCheckDate(SpyGlassProjectService projectService, Date date) {
        // The check date is stored apart from the session totals, so clearing totals leaves it
        // untouched here.
        projectService.getTotalSessionsService().setLastSiteSessionsCheckDate(date);
    }

    @Override
    protected void addTotalSessions(SpyGlassProjectService projectService, List<Integer> totalSessions) {
        projectService.getTotalSessionsService().addTotalSiteSessions(totalSessions);
    }

    @Override
    protected void clearSessions(SpyGlassProjectService projectService) {
        projectService.getTotalSessionsService().clearTotalSiteSessions();
    }
}
