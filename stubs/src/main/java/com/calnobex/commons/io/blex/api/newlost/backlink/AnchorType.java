// Stand-in for the maker's cloud backlink index (Blex) API: anchor type filter of backlink history (text or image links).
package com.calnobex.commons.io.blex.api.newlost.backlink;

public enum AnchorType { TEXT, IMAGE }
