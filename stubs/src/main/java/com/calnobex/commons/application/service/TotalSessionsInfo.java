// Stand-in for the maker's application services: when the site's sessions were last checked.
package com.calnobex.commons.application.service;

import java.util.Date;

public interface TotalSessionsInfo {
	Date getLastSiteSessionsCheckDate();
}
