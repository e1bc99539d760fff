// Stand-in for the maker's backlink scan status: the outcome of checking a linking page.
package com.calnobex.commons.io.searchengine.validator.scanstatus;

public enum ScanStatus {
	LINK_FOUND, LINK_MISSING, PAGE_NOT_FOUND, SITE_IS_DOWN
}
