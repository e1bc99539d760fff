// Stand-in for the maker's cloud backlink index (Blex) API: follow filter of backlink history.
package com.calnobex.commons.io.blex.api.newlost.backlink;

public enum Follow { DOFOLLOW, NOFOLLOW }
