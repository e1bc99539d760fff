/*
 * Writes a finished collect result into the project's services. It first stores statistics, new
 * and lost lists, counts and favicon. Then it merges the collected backlinks into the stored
 * backlinks, matching them by URL plus anchor or by page depending on the source type. Last, it
 * merges linking domains by their key. It must run on the Swing event dispatch thread.
 */
package com.calnobex.spyglass.task.operation.rebuild;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.BacklinkCollectResult;
import com.calnobex.spyglass.data.BacklinkKey;
import com.calnobex.spyglass.data.CollectBacklinksResult;
import com.calnobex.spyglass.data.LinkingDomainKey;
import com.calnobex.spyglass.data.StatisticsMode;
import com.calnobex.spyglass.data.api.BacklinkRecord;
import com.calnobex.spyglass.data.api.IBacklinkDomain;
import com.calnobex.spyglass.service.BacklinkService;
import com.calnobex.spyglass.service.LinkingDomainService;
import com.calnobex.spyglass.service.SpyGlassProjectService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public class CollectBacklinksResultConsumer implements Consumer<CollectBacklinksResult> {
    private final SpyGlassProjectService projectService;
    private final boolean updateStatisticsMode;

    public CollectBacklinksResultConsumer(SpyGlassProjectService projectService, boolean updateStatisticsMode) {
        this.projectService = projectService;
        this.updateStatisticsMode = updateStatisticsMode;
    }

    @Override
    public void accept(CollectBacklinksResult result) {

        // Project services are changed only on the dispatch thread.
        // CollectBacklinksOperationConsumer sends calls here through that thread.
        assert SwingUtilities.isEventDispatchThread();

        // Plain project fields are set first, then backlinks, then linking domains. The backlink
        // sync also applies the factor result map.
        applyResult(result);
        syncBacklinks(result);
        syncLinkingDomains(result);
    }

    private void applyResult(CollectBacklinksResult result) {
        // Without statistics, neither the statistics nor the mode is changed.
        result.getStatistics().ifPresent(statistics -> {
            if(updateStatisticsMode) {
                projectService.setStatisticsMode(resolveStatisticsMode(result.getBacklinkCollectResults().size(), statistics.getTotalBacklinksCount()));
            }
            projectService.setStatistics(statistics);
        });
        projectService.setNewBacklinks(result.getNewBacklinks());
        projectService.setLostBacklinks(result.getLostBacklinks());
        projectService.setNewLinkingDomains(result.getNewLinkingDomains());
        projectService.setLostLinkingDomains(result.getLostLinkingDomains());
        projectService.setNewLostBacklinksCount(result.getBacklinksCounts());
        projectService.setNewLostDofollowBacklinksCount(result.getDofollowBacklinksCounts());
        projectService.setNewLostLinkingDomainsCount(result.getLinkingDomainsCounts());
        result.getFavicon().ifPresent(projectService::setFavicon);
    }

    /**
     * Example: 120 backlinks found against a total of 100 gives PROJECT, while 80 or 100 found
     * against 100 gives BLEX. Only a count strictly greater than the total selects PROJECT.
     */
    private StatisticsMode resolveStatisticsMode(int backlinksFoundCount, long totalBacklinksCount) {
        return backlinksFoundCount > totalBacklinksCount ? StatisticsMode.PROJECT : StatisticsMode.BLEX;
    }

    private void syncBacklinks(CollectBacklinksResult result) {

        BacklinkService service = projectService.getBacklinkService();

        // The source type decides how a backlink is identified: by URL plus anchor (true) or by
        // page only (false). getOrDefault below covers a group that has no entries.
        final Map<Boolean, List<BacklinkCollectResult>> resultsByAnchor = result.getBacklinkCollectResults().stream()
                .collect(Collectors.groupingBy(r -> r.getBacklinkSourceType().useAnchorForBacklinkUnique()));


        // URL-plus-anchor results are merged into existing records before the page-only results
        // are added, so the page-only check also sees records added here.
        updateOrAddBacklinks(resultsByAnchor.getOrDefault(true, Collections.emptyList()), service);

        addBacklinksByPage(resultsByAnchor.getOrDefault(false, Collections.emptyList()), service);

        // Factor values from the rank analysis are applied after the backlinks are added or
        // updated.
        service.updateBacklinks(result.getFactorResultMap());
        service.updateTrial();
    }

    /**
     * Each result updates every record with the same URL and anchor. When there is none, it takes
     * over a record on the same page. When there is no such record either, it is added as a new
     * backlink.
     */
    private void updateOrAddBacklinks(List<BacklinkCollectResult> results, BacklinkService service) {
        if(results.isEmpty()) {
            return;
        }

        // The map is built once from the stored backlinks and is not refreshed when a backlink is
        // added.
        final Map<BacklinkKey, List<BacklinkRecord>> existingBacklinksMap = this.groupByBacklinkKey(service.getBacklinks());

        results.stream().forEach(backlink -> {
            boolean trackingEnabled = CollectBacklinksOperationStatistics.trackingEnabled;
            //Trying to find backlinks with the same URL + Anchor. If not exists - trying to find at least one backlink with the same Page

            final List<BacklinkRecord> backlinksByKey = existingBacklinksMap.get(new BacklinkKey(backlink.getBacklinkResult()));
            // No record matches the URL and anchor, so records on the same page are tried instead.
            if (backlinksByKey == null) {
                List<BacklinkRecord> backlinksByPage = existingBacklinksMap.get(new BacklinkKey(backlink.getBacklinkResult().getUrl()));
                BacklinkRecord firstRecord;
                if (backlinksByPage != null && !backlinksByPage.isEmpty()) {
                    // Removing the first record from the shared list means each later fallback on
                    // the same page takes the next record. Example: page P has records A and B. A
                    // first new anchor updates A (with the false flag) and B. A second new anchor
                    // updates B. A third finds the list empty and is added.
                    firstRecord = backlinksByPage.remove(0);
                    service.updateBacklink(firstRecord.getId(), backlink, false);
                    backlinksByPage.forEach((record) -> {
                        service.updateBacklink(record.getId(), backlink);
                    });
                    if (trackingEnabled) {
                        service.addBacklink(backlink);
                    }
                } else {
                    service.addBacklink(backlink);
                }
                if (!trackingEnabled) {
                    return;
                }
            }

            // Every record sharing the URL-plus-anchor key is updated with the same collected
            // backlink.
            if (backlinksByKey != null) {
                backlinksByKey.forEach((record) -> {
                    service.updateBacklink(record.getId(), backlink);
                });
            }

        });
    }

    /**
     * Keeps at most one backlink per page: existing pages are skipped, and each added page goes
     * into the set.
     */
    private void addBacklinksByPage(List<BacklinkCollectResult> results, BacklinkService service) {
        if(results.isEmpty()) {
            return;
        }

        final Set<UnicodeURL> existingBacklinksPages = collectBacklinkPages(service.getBacklinks());

        results.stream().forEach(backlink -> {
            final UnicodeURL page = backlink.getBacklinkResult().getUrl();
            // Example: two results for a new page P arrive in one batch. The first is added, and
            // the second is skipped because P is now in the set.
            if (!existingBacklinksPages.contains(page)) {
                service.addBacklink(backlink);
                existingBacklinksPages.add(page);
            }
        });
    }

    @NotNull
    private Map<BacklinkKey, List<BacklinkRecord>> groupByBacklinkKey(List<BacklinkRecord> backlinks) {
        // Records with equal BacklinkKey values share one list. The parallel stream changes only
        // how the grouping is computed.
        return backlinks.stream().parallel().collect(Collectors.groupingBy(BacklinkKey::new));
    }

    @NotNull
    private Set<UnicodeURL> collectBacklinkPages(List<BacklinkRecord> backlinks) {
        return backlinks.stream().parallel().map(BacklinkRecord::getPage).collect(Collectors.toSet());
    }

    /**
     * Each collected domain updates every stored domain with the same key, or it is added when
     * there is none. The map is not refreshed after an add, so two results with the same key that
     * are both missing are both added.
     */
    private void syncLinkingDomains(CollectBacklinksResult result) {
        LinkingDomainService service = projectService.getLinkingDomainService();

        Map<LinkingDomainKey, List<IBacklinkDomain>> linkingDomains = groupByLinkingDomainKey(service.getLinkingDomains());
        result.getLinkingDomainCollectResults().forEach((collectResult) -> {
            boolean trackingEnabled = CollectBacklinksOperationStatistics.trackingEnabled;
            // The lookup key is built from the collected domain's URL, the same way the stored
            // domains were grouped.
            final List<IBacklinkDomain> domains = linkingDomains.get(new LinkingDomainKey(collectResult.getUrl()));
            if (domains == null) {
                service.addLinkingDomain(collectResult);
                if (!trackingEnabled) {
                    return;
                }
            }

            // Runs only when stored domains matched. Each of them gets the values of the collected
            // result.
            if (domains != null) {
                domains.forEach((domain) -> {
                    service.updateLinkingDomain(domain.getId(), collectResult);
                });
            }

        });
    }

    @NotNull
    private Map<LinkingDomainKey, List<IBacklinkDomain>> groupByLinkingDomainKey(List<IBacklinkDomain> linkingDomains) {
        return linkingDomains.stream().parallel().collect(Collectors.groupingBy(LinkingDomainKey::new));
    }
}
