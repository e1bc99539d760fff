// Stand-in for the maker's cloud backlink index (Blex) API: link type filter of backlink history (href links or redirects).
package com.calnobex.commons.io.blex.api.newlost.backlink;

public enum LinkType { HREF, REDIRECT }
