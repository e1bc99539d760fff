package com.calnobex.spyglass.data.api;

import com.calnobex.commons.util.UnicodeURL;

public interface IBacklinkDomain {
	long getId();
	UnicodeURL getUrl();
}
