// Stand-in for the maker's task blocker: marks tasks that may not run at the same time (equal locks exclude each other).
package com.calnobex.commons.application.modules.blockermanager;

public interface TaskLock {
}
