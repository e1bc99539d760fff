/*
 * Counts the backlinks found during a collect run and tracks which backlink sources have not yet
 * finished searching. The collect is finished once every source given to the constructor has
 * reported that it is done. A result exists once at least one backlink has been counted.
 */
package com.calnobex.spyglass.task.operation.rebuild;

import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class CollectBacklinksOperationStatistics implements OperationStatistic {
    /**
     * Atomic, so backlinkAdded can be called from several search threads without losing
     * increments.
     */
    private AtomicInteger backlinksFound = new AtomicInteger(0);
    /**
     * Sources still searching. Entries are removed as each source reports that it is finished.
     */
    private Set<BacklinkSourceType> pendingSources = new HashSet<BacklinkSourceType>();
    public static boolean trackingEnabled;

    /**
     * The collection is copied into the set, so duplicate sources count once. With an empty
     * collection, isCollectFinished is true at once.
     */
    public CollectBacklinksOperationStatistics(Collection<BacklinkSourceType> sources) {
        pendingSources.addAll(sources);
    }

    public int getBacklinksFoundCount() {
        return backlinksFound.get();
    }

    public void backlinkAdded() {
        backlinksFound.incrementAndGet();
    }

    @Override
    public boolean hasResult() {
        // Zero backlinks means there is no result, even after every source has finished.
        return backlinksFound.get() > 0;
    }

    /**
     * Removing a source that is not pending, or one removed earlier, changes nothing.
     */
    public void searchFinished(BacklinkSourceType sourceType){
        pendingSources.remove(sourceType);
    }

    /**
     * For example, with sources A and B, this returns true only after both searchFinished(A) and
     * searchFinished(B) have been called.
     */
    public boolean isCollectFinished(){
        return pendingSources.isEmpty();
    }
}
