package com.calnobex.spyglass.data.history;

public enum LinkTypeFilter { ALL_LINK_TYPES, DOFOLLOW, NOFOLLOW, HREF_LINKS, REDIRECTS }
