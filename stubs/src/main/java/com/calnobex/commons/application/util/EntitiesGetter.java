// Stand-in for the maker's application utilities: hands over a list of entities.
package com.calnobex.commons.application.util;

import java.util.List;

@FunctionalInterface
public interface EntitiesGetter<T> {
	List<T> getEntities();
}
