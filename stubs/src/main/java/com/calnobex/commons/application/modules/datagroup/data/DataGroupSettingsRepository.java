// Stand-in for the maker's data-group settings: the host's store of the chosen data groups.
package com.calnobex.commons.application.modules.datagroup.data;

import java.util.Collection;

@FunctionalInterface
public interface DataGroupSettingsRepository<T> {
	void setSelectedDataGroups(Collection<T> dataGroups);
}
